/*
 * Turns SIPp scenario XML files into UML call-flow models. For each file it parses the scenario,
 * then runs three recorded commands on the UML editing domain: the first creates a collaboration
 * with an interaction and its lifelines, the second adds one message per send, receive or pause,
 * and the third builds the sequence diagram. The public createTarget accepts a folder or a single
 * file, sets the progress monitor that every later step uses, and calls the private per-file
 * createTarget. The per-file options, the lifeline map, the interaction and the last sent message
 * live in fields shared by the commands and helpers, so the three commands must run in this order.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.SIPHeader;
import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.rsa.sipmtk.sipp2uml.Activator;
import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.sipp2uml.utils.SIPpUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;

public class SippScenarioRule extends AbstractRule {

	private SippFile sippFile;
	private String name;
	private String scenarioName;
	private IProgressMonitor monitor;
	private Package owningPackage;
	/**
	 * Lifelines keyed by participant name. createLifeline adds entries and getLifeline reuses
	 * them, so each name gets one lifeline per file.
	 */
	private HashMap<String, Lifeline> participantLifeLines;
	private Interaction interaction;
	/**
	 * The "Test Agent" lifeline: the source of every send and pause and the target of every
	 * receive.
	 */
	private Lifeline senderLifeLine;
	/**
	 * Option values read from the transform context at the start of each file and used by the
	 * commands and by filterContents.
	 */
	private Boolean _useTwoParticipants;
	private Boolean _addRecvHeaders;
	private Boolean _filterCallIDs;
    private Boolean _filterTags;
    private Boolean _filterBranches;
    
    // A copy of the variable map for use while processing messages
	private static Map<String, String> _variableMap = null;
    
	private int collabVariableId = 0;
	
	// Keep track of the most recent sent SIP message for use
	// in adding To: and From: headers to the recv lifelines.
	private SIPMessageAdapter prevSendMsg;
	
	private String getInteractionName() {
		return this.name;
	}
	
	private Package getOwningPackage() {
		return this.owningPackage;
	}

	private void setInteraction(Interaction i) {
		this.interaction = i;
	}
	
	private SippFile getSippFile() {
		return this.sippFile;
	}
	
	/**
	 * Builds the model for one file. Any exception is logged as a file-reading error and not
	 * rethrown, so a folder run goes on to the next file.
	 */
	private void createTarget(ITransformContext context, IFile srcFile) {

		String fileExtension = srcFile.getFileExtension();
		// Only files with an xml extension, in any letter case, produce a model; any other file is
		// ignored without a message.
		if (fileExtension.equalsIgnoreCase("xml") == false)
			return;
		
		name = (String)context.getPropertyValue("SequenceName");
		// Resets the helper's message counter for each file, before any message of this file is
		// created.
		SequenceDiagramHelper.resetSeqMsgCounter();

		sippFile = new SippFile();
		try {
			
			// A failed parse ends this file with no model changes.
			boolean ok = sippFile.parse(srcFile);
			if (!ok) {
				return;
			}

			Object container = context.getTargetContainer();
			// The target container must be a UML package; otherwise nothing is created.
			if (!(container instanceof Package))
				return;
			owningPackage = (Package)container;
			participantLifeLines = new HashMap<String, Lifeline>();

			_useTwoParticipants = (Boolean) context.getPropertyValue("Sipp2UMLTwoParticipantsOnly");
			_variableMap = Sipp2UmlOptionsTab.buildVariableMap(context);
			_addRecvHeaders = (Boolean) context.getPropertyValue("Sipp2UMLAddRecvHeaders");
			_filterCallIDs = (Boolean) context.getPropertyValue("Sipp2UMLFilterCallIds");
			_filterTags = (Boolean) context.getPropertyValue("Sipp2UMLFilterTags");
			_filterBranches = (Boolean) context.getPropertyValue("Sipp2UMLFilterBranches");
			// Cleared so that a receive never copies headers from a send in a previous file.
			prevSendMsg = null;
            
			this.scenarioName = sippFile.getScenarioName();
			// With no SequenceName property, or an empty one, the scenario's own name names the
			// collaboration and the interaction.
			if (this.name == null || this.name.length() == 0)
				this.name = this.scenarioName;

			String commandLabel = ResourceManager.Create_and_populate_seq_diagram_transform;
			
			TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
			// The first command imports the SIP profile and reference model into the root model,
			// then creates the collaboration, the interaction and the lifelines.
			domain.getCommandStack().execute(new RecordingCommand(domain,commandLabel) {

				@Override
				protected void doExecute() {
					String name = getInteractionName();
					Package pkg = getOwningPackage();
					Package rootmodel = UMLUtils.getRootElement(pkg);
					SipMtkUtils.importSipProfile( rootmodel );
					SipMtkUtils.importSipReferenceModel( rootmodel );
					// getTypeName may adjust the requested name. The interaction takes the
					// resulting name too, through scenarioName.
					name = UMLUtils.getTypeName(pkg, UMLPackage.Literals.COLLABORATION, name);
					Collaboration collaboration = (Collaboration) pkg.createOwnedType(name, UMLPackage.eINSTANCE.getCollaboration());
					SipMtkUtils.applyCallFlowStereotype(collaboration);
					scenarioName = name;
					Interaction interaction = (Interaction) collaboration.createOwnedBehavior(scenarioName, UMLPackage.Literals.INTERACTION);
					setInteraction(interaction);
					SippFile sippFile = getSippFile();
					Set<String> fileParticipants = sippFile.getDestinations();
					
					// First, create the participant lifelines.
					monitor.subTask(ResourceManager.Creating_lifelines);
					// The sender lifeline is made first so that it exists before any message
					// refers to it.
					senderLifeLine = createLifeline("Test Agent");
					// In two-participant mode no destination lifelines are made here; sends and
					// receives then use the "User Agent" lifeline, which getLifeline creates on
					// first use.
					if (!_useTwoParticipants) {
						for (Iterator<String> i=fileParticipants.iterator();i.hasNext();) {
							String address = i.next();
							createLifeline(address);	
							monitor.worked(1);
						}
					}
							
				}});
			
			// A cancel between commands keeps the work already committed and skips the rest.
			if (monitor.isCanceled()) {
				return;
			}
				
			
			domain.getCommandStack().execute(new RecordingCommand(domain,commandLabel) {

				@Override
				protected void doExecute() {

					Package model = UMLUtils.getRootElement(owningPackage);

					// Then, add operation calls to a sequence diagram.
					monitor.subTask(ResourceManager.Adding_messages);
					SippFile sippFile = getSippFile();
					List<SippMessage> messages = sippFile.getMessages();
					for (Iterator<SippMessage> i = messages.iterator(); i.hasNext();) {
						SippMessage sippMessage = i.next();
						// A send without CDATA has no message text and is skipped.
						if (sippMessage instanceof SippSendMessage && ((SippSendMessage)sippMessage).contents != null) {
							SippSendMessage sndMessage = (SippSendMessage)sippMessage;
							Lifeline sendTo = null;
							// In two-participant mode every send goes to "User Agent". Otherwise
							// it goes to the request URI, and a response (null destination) also
							// falls back to "User Agent".
							if (_useTwoParticipants) 
								sendTo = getLifeline(null);
							else {
								String destination = sndMessage.destination();
								sendTo = getLifeline(destination);
							}
							
							// Contents are filtered before the method lookup, so the lookup and
							// the populated message both see the cleaned text.
							String contents = filterContents( sndMessage.contents );
							Operation operation = SipMtkUtils.getSIPMethod(contents, model);
							// An unknown method or code is logged and produces no message, so the
							// diagram leaves it out.
							if (operation != null) {
								Message msg = SequenceDiagramHelper.createMessage(interaction, senderLifeLine, sendTo, "");
								SIPMessageAdapter sipMessage = new SIPMessageAdapter(msg);
								sipMessage.populateMessage(contents,true);
								// Remembered so that a later receive can copy its To and From
								// headers.
								prevSendMsg = sipMessage;
							} else {
								Log.error(
										Activator.getDefault(),
										1010,
										ResourceManager.getMessage(
												ResourceManager.Sipp2Uml_InvalidMessage,SipMtkUtils.getMethodNameOrCode( contents )
											),
										null,
										context);
								
							}
						} else if (sippMessage instanceof SippRecvMessage) {
							SippRecvMessage recvMessage = (SippRecvMessage) sippMessage;
							// Each receive goes from the "User Agent" lifeline to the sender, in
							// either participant mode.
							Lifeline lifeline = getLifeline(null);
							Operation operation = null;
							String opName = null;
							// A receive names either a request method or a response code. With an
							// empty request the code is used: responseCode 200 looks up an
							// operation beginning with "200".
							if (recvMessage.request != null && recvMessage.request.length() != 0) {
								operation = SipMtkUtils.findSIPOperationBeginningWith(model,recvMessage.request);
								opName = recvMessage.request;
							} else {
								String code = Integer.toString(recvMessage.responseCode);
								opName = code;
								operation = SipMtkUtils.findSIPOperationBeginningWith(model, code);
							}
							
							if (operation != null) {
								Message msg = SequenceDiagramHelper.createMessage(interaction, lifeline, senderLifeLine, "");
								SIPMessageAdapter sipMessage = new SIPMessageAdapter(msg); 
								sipMessage.setOptional( recvMessage.optional );
								UMLUtils.setMessageOperation(msg, operation);
								if (_addRecvHeaders)
									addRecvHeaders( sipMessage );
							} else {
								Log.error(
										Activator.getDefault(),
										1010,
										ResourceManager.getMessage(
												ResourceManager.Sipp2Uml_InvalidMessage,opName
											),
										null,
										context);
							}
						} else if (sippMessage instanceof SippPauseMessage) {
							SippPauseMessage pauseMessage = (SippPauseMessage)sippMessage;
							// A pause becomes a self-message on the sender. Its label shows the
							// milliseconds when they are above zero; otherwise it uses the fixed
							// Pause_2 text.
							Message msg = SequenceDiagramHelper.createMessage(interaction, senderLifeLine, senderLifeLine,"");
							if (pauseMessage.milliseconds > 0)
								msg.setName(ResourceManager.getI18NString(ResourceManager.Pause_1,String.valueOf( pauseMessage.milliseconds )));
							else
								msg.setName(ResourceManager.Pause_2);
							UMLUtils.setMessageEvents(msg);
						}

						// Progress advances once per scenario entry, including entries that were
						// skipped or logged.
						monitor.worked(1);							
					}
				}
			});
			
			if (monitor.isCanceled()) {
				return;
			}
			
			// The diagram is created last, once the interaction holds every lifeline and message.
			domain.getCommandStack().execute(new RecordingCommand(domain,commandLabel) {

				@Override
				protected void doExecute() {
					SequenceDiagramHelper.createInteractionDiagram(interaction);
					monitor.subTask(ResourceManager.Finalizing_transaction);
				}});
			
		} catch (Exception e) {
			Log.error(Activator.getDefault(),
					1010,
					ResourceManager.getMessage(ResourceManager.Error_reading_sipp_file, srcFile.getName()),
					e,
					context);
			return;
		}

		
	}

	@Override
	protected Object createTarget(ITransformContext context) throws Exception {
		// The monitor must be set here, before the private createTarget and filterContents use it.
		this.monitor = getProgressMonitor(context);
		Object source = context.getSource();
		if (source instanceof IFolder) {
			IFolder folder = (IFolder)source;
			IResource[] resources = folder.members();
			// The task total counts every folder member, but only files advance it below.
			int numFiles = resources.length;
			monitor.beginTask(ResourceManager.getI18NString( 
					ResourceManager.Processing_files_, String.valueOf( numFiles )),numFiles);
			// A cancel is checked before each member, so the loop stops between files.
			for (int i=0;i<resources.length && !monitor.isCanceled();i++) {
				IResource resource = resources[i];
				if (resource instanceof IFile) {
					IFile file = (IFile)resource;
					// Files rejected by isValidSIPpFile still advance the progress.
					if (SIPpUtils.isValidSIPpFile(file)) {
						monitor.setTaskName(file.getName());
						createTarget(context,file);
					}
					monitor.worked(1);
				}
			}
			
			monitor.done();
		}
		
		if (source instanceof IFile) {
			IFile file = (IFile)source;
			if (SIPpUtils.isValidSIPpFile(file)) {
				monitor.setTaskName(ResourceManager.getI18NString( ResourceManager.Processing_file_1, file.getName()));
				createTarget(context,file);
				monitor.done();
			}
		}
		
		// The model is changed only through the editing-domain commands, so nothing is returned.
		return null;
	}

	/**
	 * @param name
	 * @return lifeline
	 */
	private Lifeline createLifeline(String name) {
		// Each lifeline is typed by the SIP classifier from the imported reference model, which
		// the first command imports.
		Classifier sip = (Classifier)UMLUtils.findReferenceTypeInImportedModels(
			UMLUtils.getRootElement(owningPackage),"InteractionElements.SIP");
		Lifeline lifeline = SequenceDiagramHelper.createLifeline(interaction, name, sip);
		// Adding a lifeline whose name is already in the map replaces the stored entry.
		participantLifeLines.put(name, lifeline);
		return lifeline;
	}

	/**
	 * @param destination destination influences the lifeline that is returned
	 * @return lifeline
	 */
	private Lifeline getLifeline(String destination) {
		if (destination == null) {
			// A null destination comes from two-participant mode, from receives, or from responses
			// with no request URI.
			destination = "User Agent";
		}
		
		Lifeline lifeline = participantLifeLines.get(destination);
		if (lifeline == null) {
			lifeline = createLifeline(destination);
		}
		return lifeline;
	}
	
	/**
	 * Add the To AND From headers from the prev send msg's headers 
	 * @param recvMsg
	 */
	private void addRecvHeaders(SIPMessageAdapter recvMsg) {
		SIPHeader toHeader = null;
		SIPHeader fromHeader = null;
		// Before the first send of the file there is nothing to copy, and the receive gets no
		// extra headers.
		if (prevSendMsg != null) {
			List<SIPHeader> headers = prevSendMsg.getHeaders();
			Iterator i = headers.iterator();
			// Scanning stops as soon as both headers have been found. To is appended before From.
			while (i.hasNext() && (toHeader == null || fromHeader == null)) {
				SIPHeader hdr = (SIPHeader)i.next();
				if (hdr.getHeader().getFullName().equals("To"))
					toHeader = hdr;
				else if (hdr.getHeader().getFullName().equals("From"))
					fromHeader = hdr;
			}
			
			if (toHeader != null) {
				recvMsg.appendHeader(toHeader.toString());
			}
			
			if (fromHeader != null)
				recvMsg.appendHeader(fromHeader.toString());
		}                      
	}
	
	/**
	 * Rewrites send text in a fixed order: it expands [last_*] placeholders into header lines,
	 * then applies the optional removal of Call-ID lines, tag parameters and branch parameters,
	 * then substitutes the user's variables.
	 */
	private String filterContents(String contents) {
        
		monitor.subTask(ResourceManager.Filtering_message_content);
		
        // Start with filtering out the SIPp [last_*] variables.
        //[last_h:]
        int pos = contents.indexOf("[last_");
        // Each [last_X] or [last_X:] becomes a full header line. "[last_Via:]" gives headerName
        // "Via" and is replaced by "Via: [last_Via:]". A match with no newline after it, or with
        // no closing bracket anywhere after it, is left as is.
        while (pos > 0) {
            int rb = contents.indexOf(']',pos+1);
            int lf = contents.indexOf('\n',pos+1);
            if (rb > 0 && lf > 0) {
                if (rb < lf) {
                    String headerName = contents.substring(pos+6, rb);
                    // remove the trailing :, if present, since we'll add it again.
                    if (headerName.endsWith(":"))
                        headerName = headerName.substring(0, headerName.length()-1);
                    String headerLine = headerName + ": [last_" + headerName + ":]";

                    contents = contents.substring(0,pos) + headerLine +
                                contents.substring(rb+1);
                    // pos moves past the inserted line, which itself contains "[last_", so the
                    // same placeholder is not matched again endlessly.
                    int nLen = headerLine.length();
                    pos += nLen;
                } else {
                    // No closing bracket on this line: drop the rest of the line.
                    contents = contents.substring(0, pos) + contents.substring(lf);
                }
            }
            pos = contents.indexOf("[last_",pos+1);                
        }
 
        // Removes the whole Call-ID line together with the newline before it, keeping the newline
        // after it.
        if (_filterCallIDs) {
            pos = contents.indexOf("Call-ID: ");
            if (pos > 0) {
                int p1 = contents.lastIndexOf('\n',pos);
                int p2 = contents.indexOf('\n',pos);
                if (p2 < 0)
                    p2 = contents.length();
                contents = contents.substring(0,p1) + contents.substring(p2);
            }
        }
        
        if (_filterTags) {
            // Filter out all of the tag=nnnnn in headers
            pos = contents.indexOf(";tag=");
            // A tag is cut up to the next semicolon on its line, or else to the end of the line.
            // "<sip:a@h>;tag=12;x" becomes "<sip:a@h>;x".
            while (pos > 0) {
                int semi = contents.indexOf(';',pos+1);
                int lf = contents.indexOf('\n',pos+1);
                if (lf < 0)
                    lf = contents.length();
                if (semi > 0 && lf > 0 && semi < lf) {
                    contents = contents.substring(0,pos) + contents.substring(semi);
                } else {
                    contents = contents.substring(0,pos) + contents.substring(lf);
                }
                pos = contents.indexOf(";tag=",pos+1);
            }            
        }

        if (_filterBranches) {
            // Filter out all of the branch=nnnnn in headers
            pos = contents.indexOf(";branch=");
            while (pos > 0) {
                int semi = contents.indexOf(';',pos+1);
                int lf = contents.indexOf('\n',pos+1);
                if (lf < 0)
                    lf = contents.length();
                if (semi > 0 && lf > 0 && semi < lf) {
                    contents = contents.substring(0,pos) + contents.substring(semi);
                } else {
                    contents = contents.substring(0,pos) + contents.substring(lf);
                }
                pos = contents.indexOf(";branch=",pos+1);
            }            
        }

        // Finally, do any field-value substitutions needed.
        monitor.subTask(ResourceManager.Variables_maps);
        // The map is static and rebuilt for each file from the context. Each [name] occurrence is
        // replaced by its value, in map iteration order.
        if (_variableMap != null) {
            Set<Map.Entry<String,String>> entries = _variableMap.entrySet();
            for (Iterator i = entries.iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                // The name and the value are taken literally. Example: the name "service"
                // matches "[service]".
                String key = "["+entry.getKey()+"]";
                String value = (String)entry.getValue();
                contents = contents.replace(key, value);
            }
        }
        
		return contents;
	}

}
