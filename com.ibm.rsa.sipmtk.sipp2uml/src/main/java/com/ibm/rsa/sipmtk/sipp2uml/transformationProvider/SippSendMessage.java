package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A send step. Its message text is the trimmed CDATA with leading blank lines dropped.
 */
public class SippSendMessage extends SippMessage {
	
	public String contents = null;

	@Override
	public void parse(Element element) {
		NodeList children = element.getChildNodes();
		int len = children.getLength();
		for (int i = 0; i < len; i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
				CDATASection data = (CDATASection) child;
				String text = data.getNodeValue();
				// Reset for each CDATA section, so the last section wins. Only lines ending in a
				// newline are copied.
				contents = "";  
				boolean justSkippedBlankLine = true;
				int pos = text.indexOf('\n');
                int lastPos = 0;
                // Remove all empty lines from contents, but keep track of
                // those that separate the header from body
				while (pos >= 0){
					String line = text.substring(lastPos,pos);
					if (line.trim().length() > 0) {
						if (contents.length() > 0)
							contents = contents + '\n';
						contents = contents + line.trim();
						justSkippedBlankLine = false;					
					} else {
						// Only keep blank lines once a non-blank line has been seen
						if (justSkippedBlankLine == false)
							contents = contents + '\n';
					}
					lastPos = pos+1;
					pos = text.indexOf('\n', pos + 1);
				}
			}
		}
	}

	/**
	 * @return SIP address of destination (may be null if none found)
	 */
	public String destination() {
		String destination = null;
		if (contents != null) {
			// The first line of a request gives the text between its first and last spaces.
			// "INVITE sip:b@h SIP/2.0" gives "sip:b@h". Responses give null.
			int eol = contents.indexOf('\n');
			String firstLine = (eol < 0 ? contents : contents.substring(0,eol)).trim();
			if (!firstLine.startsWith(ResourceManager.SIP_Version)) {
				int p1 = firstLine.indexOf(' ');
				int p2 = firstLine.lastIndexOf(' ');
				if (p2 > p1)
					destination = firstLine.substring(p1,p2).trim();
			}
		}
		
		return destination;		
	}

}
