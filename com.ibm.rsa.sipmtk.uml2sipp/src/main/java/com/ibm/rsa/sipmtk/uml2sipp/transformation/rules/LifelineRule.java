/*
 * Builds one in-memory SIPp scenario resource per UML lifeline. createTarget places a .sipp
 * resource in the target folder, or in a subfolder chain derived from the collaboration when
 * folder generation is on, and records it and its folder in the context list and map that SippUtil
 * manages. It then fills a scenario from the lifeline's asynchronous messages: outgoing ones
 * become send or pause elements and incoming ones become recv elements. The resource is returned
 * unsaved; the context records let a later rule save it.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformation.rules;

import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SippFactoryImpl;
import com.ibm.rsa.sipmtk.uml2sipp.util.SippUtil;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;

public class LifelineRule extends AbstractRule {
	
	public static final String CDATA_BEGIN = "<![CDATA["; //$NON-NLS-1$
	public static final String CDATA_END = "]]>"; //$NON-NLS-1$

	/**
	 * Set on each createTarget call and read by getComments, getParentFolder and
	 * addSippResourceInCache, so those only work once it is set.
	 */
	private ITransformContext context;
	
	protected Object createTarget(ITransformContext context) throws Exception {
		this.context = context;
		// 1. get target container;
		IContainer targetContainer = (IContainer) context.getTargetContainer();
		// 2. get a .sipp file;
		Lifeline source = (Lifeline) context.getSource();

		Resource sippResource = getSippResource(source, targetContainer);
		// 3. select necessary messages from source lifeline to do transformation, then populate the .sipp file;
		populateSippResource(source, sippResource);
		// 4. return the populated .sipp resource.
		return sippResource;
	}

	private void populateSippResource(Lifeline source, Resource sippResource) {
		// create sipp scenario
		String scenarioName = getScenarioName(source);
		// The scenario is added to the resource even when the lifeline has no qualifying messages.
		ScenarioType scn = createSippScenario(scenarioName, sippResource);
		// populate scenario comments
		addScenarioComments(scn, source);
		// retrieve message from source lifeline
		EList<InteractionFragment> coveredBys = source.getCoveredBys();
		// Fragments are visited in covering order; the scenario's send, pause and recv lists are
		// views of its one element group, so the elements keep that order.
		Iterator<InteractionFragment> iter = coveredBys.iterator();
		while (iter.hasNext()) {
			InteractionFragment frag = iter.next();
			// handle only the message occurrences on this lifeline
			if (frag instanceof MessageOccurrenceSpecification) {
				MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification) frag;
				Event event =  mos.getEvent();
				// get the corresponding message
				Message msg = mos.getMessage();
				MessageSort sort = msg.getMessageSort();
				// Only asynchronous calls become SIPp elements; synchronous calls, replies and
				// other message sorts on the lifeline are skipped.
				if (sort != MessageSort.ASYNCH_CALL_LITERAL) {
					continue;  //filter non-asynchronous message
				}
				// The pause check runs at both ends, so a pause self-message yields one pause at
				// its send end and its receive end is dropped in the branch below.
				if (event instanceof SendOperationEvent) {
					if (isPauseMessage(msg)) {
						PauseType pause = createPause(msg);
						pause.setMilliseconds(getMilliseconds(msg));
						pause.setComments(getComments(msg));
						scn.getPause().add(pause);
					} else {
						SendType send = createSend(msg);
						send.setComments(getComments(msg));
						scn.getSend().add(send);
					}
				} else if (event instanceof ReceiveOperationEvent) {
					if (!isPauseMessage(msg)) {
						RecvType recv = createRecv(msg);
						recv.setComments(getComments(msg));
						scn.getRecv().add(recv);
					}
				}
			}
		}
		
	}
	
	/**
	 * The collaboration comment comes first, then the lifeline's; each is left out when
	 * getComments returns null, so the list may be empty.
	 */
	private void addScenarioComments (ScenarioType scn, Lifeline source){
		List<String> comments = new ArrayList<String>();
		String cfComment = getComments(resolveCollaboration(source));
		if (cfComment != null)
			comments.add(cfComment);
		String lifelineCmt = getComments(source);
		if (lifelineCmt != null)
			comments.add(lifelineCmt);
		scn.setComments(comments);
	}

	/**
	 * For "pause 500 ms", "ms" starts at index 10 and the number starts six chars after "pause",
	 * so substring(6, 9) gives "500"; a name without "ms" yields null.
	 */
	private String getMilliseconds(Message msg) {
		String ms = null;
		String msgName = msg.getName();
		int idxms = msgName.indexOf("ms");
		if (idxms != -1) {
			ms = msgName.substring(msgName.indexOf("pause")+6,idxms-1);
		}
		return ms;
	}

	private PauseType createPause(Message msg) {
		return SippFactoryImpl.eINSTANCE.createPauseType();
	}

	private boolean isPauseMessage(Message msg) {
		//filter out the pause events
		Lifeline originated=null;
		Lifeline terminated=null;

		MessageEnd sendEnd = msg.getSendEvent();
		MessageEnd recvEnd = msg.getReceiveEvent();

		if (sendEnd instanceof MessageOccurrenceSpecification){
			originated = getLifeline(originated, sendEnd);
		}
		if (recvEnd instanceof MessageOccurrenceSpecification){
			terminated = getLifeline(terminated, recvEnd);	
		}
		//ready to decide if it is pause message
		if (hasPauseName(msg)&&originated==terminated){
			return true; //it is pause message
		} else {
			return false;
		}
	}

	private boolean hasPauseName(Message msg) {
		// find() searches anywhere in the name, so any name containing "pause" matches whether or
		// not the "N ms" part is present.
		String regex = "\\s*pause(\\s+\\d+\\s+ms)?\\s*";//pause message conform to this format
		Pattern pattern = Pattern.compile(regex);
		
		Matcher matcher = pattern.matcher(msg.getName());
		if (matcher.find()){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses only the first covered element; when it is not a Lifeline the passed fallback is
	 * returned. The end must cover at least one element or get(0) throws.
	 */
	private Lifeline getLifeline(Lifeline fallback, MessageEnd messageEnd) {
		MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification)messageEnd;
		EObject covered = mos.getCovereds().get(0);
		if(covered instanceof Lifeline){
			fallback = (Lifeline)covered;
		}
		return fallback;
	}

	/**
	 * Only the first owned comment is used, and only when UML doc generation is on. Null stands
	 * for no usable comment, and a null element (no collaboration) has none.
	 */
	private String getComments(NamedElement element) {
		if (element != null && SippUtil.generateUMLDoc(context)) {
			List<Comment> comments = element.getOwnedComments();
			if (!comments.isEmpty()) {
				Comment comment = comments.get(0);
				String commentStr = comment.getBody();
				if (commentStr != null && !commentStr.equals("")) {	//$NON-NLS-1$ 
					return commentStr;
				}
			}
		}
		return null;
	}

	private RecvType createRecv(Message msg) {
		RecvType recv = SippFactoryImpl.eINSTANCE.createRecvType();
		// A recv carries no message body; only the label decides whether it waits for a response
		// or a request.
		recv.setCdata("\n");

		String label = msg.getLabel();
		SIPMessageAdapter sipmsg = new SIPMessageAdapter(msg);
		recv.setOptional(getOptional(sipmsg));  // set optional attribute if needed
		// set recv element
		int pos = label.indexOf(' ');
		if (pos > 0) {
			String respCode = label.substring(0,pos).trim();
			recv.setResponse(respCode);
		} else {
			recv.setRequest(label);
		}			
		return recv;
	}

	private OptionalType getOptional(SIPMessageAdapter sipmsg) {
		boolean optional = sipmsg.getOptional();
		if (optional)
			return OptionalType.TRUE;
		return OptionalType.FALSE;
	}

	private SendType createSend(Message msg){
		SendType send = SippFactoryImpl.eINSTANCE.createSendType();
		send.setCdata(getCdata(msg));
		return send;
	}
	
	/**
	 * Text from the adapter's toStringStripLastHeaders is indented six spaces per line and wrapped
	 * in literal CDATA markers, which TIM2SippRule's save options write unescaped.
	 */
	private String getCdata(Message msg) {
		// create the message to be sent
		SIPMessageAdapter sipmsg = new SIPMessageAdapter(msg);
		String cdata = "\n    <![CDATA[\n\n";
		String text = sipmsg.toStringStripLastHeaders();
		text = SipMtkUtils.appendTxtToNewLines(text, "      ");
		cdata += text;
		cdata += "\n\n    ]]>\n";
		return cdata;
	}

	/**
	 * @param scenarioName
	 * @param sippResource
	 */
	private ScenarioType createSippScenario(String scenarioName,
			Resource sippResource) {
		ScenarioType scn = SippFactoryImpl.eINSTANCE.createScenarioType();
		scn.setName(scenarioName);
		sippResource.getContents().add(scn);
		return scn;
	}

	private Resource getSippResource(Lifeline source,
			IContainer targetContainer) {
		//find out parent collaboration
		Collaboration collaboration = resolveCollaboration(source);
	
		//generate a path with sipp name (collaboration + '_' + lifeline property)
		String scenarioName = getScenarioName(source);
		
		//put the .sipp file in subfolder if needed
		IContainer container = getParentFolder(targetContainer, collaboration);
		// Each lifeline gets its own resource set; the resource is only created here, not loaded
		// or saved, so an existing file is not read.
		ResourceSet resourceSet = new ResourceSetImpl();
		// The path is the container's file-system location plus the scenario name and ".sipp",
		// e.g. ".../Call_uac.sipp".
		String filePath = container.getLocationURI().getPath()+"/"+getSippFileName(scenarioName);
		URI fileURI = URI.createFileURI(filePath);
		Resource sippResource = resourceSet.createResource(fileURI);
		
		// Recording the resource and its folder lets TIM2SippRule find, save and convert it later.
		addSippResourceInCache(sippResource, container);
		return sippResource;
	}

	private void addSippResourceInCache(Resource sippResource,
			IContainer container) {
		ArrayList<Resource> sippresources = SippUtil.getSIPpResources(context);
		sippresources.add(sippResource);
		HashMap<Resource,IContainer> sippresourcefoldermap = SippUtil.getResourcesFolderMap(context);
		sippresourcefoldermap.put(sippResource,container);
	}

	private String getScenarioName(Lifeline source) {
		Property property = (Property)source.getRepresents();
		Collaboration collaboration = resolveCollaboration(source);
		// Scenario and file names are "<collaboration>_<property>", e.g. collaboration "Call" with
		// property "uac" gives "Call_uac".
		return  SippUtil.getValidName(collaboration)+"_"+SippUtil.getValidName(property);
	}

	/**
	 * Null when the property the lifeline represents is not owned by a Collaboration.
	 */
	private Collaboration resolveCollaboration(Lifeline source) {
		Collaboration collaboration = null;
		Property property = (Property)source.getRepresents();
		Element owner = property.getOwner();
		if (owner instanceof Collaboration){
			collaboration = (Collaboration)owner;
		}
		return collaboration;
	}

	private IContainer getParentFolder(IContainer targetContainer,
			Collaboration collaboration) {
		IContainer container = targetContainer;
		// With folder generation off the file goes straight into the target container.
		if (SippUtil.generateFolder(context)){
			List<String> parentFolders = SippUtil.getParentFoldersNames(collaboration);
			container = getParentFolder(parentFolders,targetContainer);
		}
		return container;
	}

	/**
	 * Each name nests one level below the previous folder, creating missing ones; an empty list
	 * returns targetContainer itself.
	 */
	public static IContainer getParentFolder(List<String> parentFolders, IContainer targetContainer) {
		Iterator<String> pfIter = parentFolders.iterator();
		Object current = targetContainer;
		while (pfIter.hasNext()){
			String strFolderName = pfIter.next();
			current = getFolder(strFolderName, (IContainer)current);
		}
		return (IContainer)current;
	}

	private static IFolder  getFolder(String strName, IContainer parent) 
	{
		IFolder folder = parent.getFolder(new Path(strName));

		if (!folder.exists()){
			try
			{
				// force and local are both true; a CoreException is only printed and the folder
				// handle is still returned.
				folder.create(true, true,null);
			}
			catch (CoreException e)
			{
				e.printStackTrace();
			}
		}
		return folder;
	}
	
	public static String getSippFileName(String scenarioName){
		return scenarioName+".sipp";
	}
}
