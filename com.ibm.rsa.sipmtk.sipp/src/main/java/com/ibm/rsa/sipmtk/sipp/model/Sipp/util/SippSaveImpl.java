/*
 * Customizes EMF XML saving for the scenario model so that its comment strings are written as real
 * XML comments rather than attributes. Comments on a ScenarioType go before the root element, and
 * comments on send, recv and pause elements go just before each such element, indented. When
 * writing to a stream, the output starts with a fixed XML declaration and a sipp.dtd DOCTYPE.
 */
package com.ibm.rsa.sipmtk.sipp.model.Sipp.util;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMLSaveImpl;

/**
 * This extension overrides to save the comments appropriately
 * while serializing the EMF model
 *
 */
@SuppressWarnings("unchecked")
public class SippSaveImpl extends XMLSaveImpl {

	public SippSaveImpl(XMLHelper helper) {
		super(helper);
	}
	
	@Override
	protected Object writeTopObject(EObject top) {
		// Each scenario comment becomes its own XML comment, with two spaces passed to
		// SipMtkUtils.appendTxtToNewLines and the text wrapped in line breaks.
		if (top instanceof ScenarioType) {
			List<String> comments = ((ScenarioType) top).getComments();
			if (comments != null && !comments.isEmpty()) {
				Iterator<String> iter = comments.iterator();
				while (iter.hasNext()) {
					String comment = iter.next();
					comment = SipMtkUtils.appendTxtToNewLines(comment, "  ");
					comment = "\n" + comment + "\n";
					doc.addComment(comment);
				}

			}
		}
		return super.writeTopObject(top);
	}
	
	@Override
	protected void saveElement(EObject o, EStructuralFeature f) {
		// Only SendType, RecvType and PauseType carry a comment; for other elements getComment
		// returns null and nothing extra is written.
		String comment = getComment(o);
		if (comment != null) {
			doc.addText("");
			doc.addLine();
			doc.add("  ");
			comment = SipMtkUtils.appendTxtToNewLines(comment, "    ");
			comment = "\n" + comment + "\n";
			// The trailing two spaces set the indent of the comment's closing marker.
			comment += "  ";
			doc.addComment(comment);
			doc.addLine();
		}
		super.saveElement(o, f);
		// Every saved element is followed by a line break, whether or not it had a comment.
		doc.addLine();
	}

	private String getComment(EObject o) {
		if (o instanceof SendType) {
			return ((SendType) o).getComments();
		} else if (o instanceof RecvType) {
			return ((RecvType) o).getComments();
		} else if (o instanceof PauseType) {
			return ((PauseType) o).getComments();
		}
		return null;
	}
	
	@Override
	protected void endSaveFeatures(EObject o, int elementType, String content) {
		// Only send, recv and pause elements get two spaces appended to their content.
		if (o instanceof SendType || o instanceof RecvType || o instanceof PauseType) {
			content += "  ";
		}
		super.endSaveFeatures(o, elementType, content);
	}
	
	@Override
	protected void saveDataTypeSingle(EObject o, EStructuralFeature f) {
		// Skipped by name, so a comments value is never saved as an attribute, only as the XML
		// comments written above.
		if (f.getName().equals("comments")) {
			return;
		}
		super.saveDataTypeSingle(o, f);
	}
	
	@Override
	public void traverse(List<? extends EObject> contents) {
		// The prolog is text, so it is written only when saving to a stream, not to a DOM. It
		// replaces the base class's XML declaration.
		if (!toDOM) {
			declareXML = false;
			doc.add("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
	        doc.add("<!DOCTYPE scenario SYSTEM \"sipp.dtd\">\n\n\n");
		}
		super.traverse(contents);
	}
	
}
