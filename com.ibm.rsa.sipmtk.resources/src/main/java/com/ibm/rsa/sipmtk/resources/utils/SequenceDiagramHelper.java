/*
 * Builds UML sequence-diagram content in code: lifelines in an interaction whose owner is a
 * collaboration, asynchronous call messages between lifelines, and a sequence diagram that shows
 * the interaction. Each message gets a send and a receive occurrence-specification fragment. Their
 * names come from a static counter shared by every call in the process, so callers who want names
 * to restart call resetSeqCounter first. The operation variant of createMessage also binds both
 * message ends to send and receive operation events kept in the interaction's nearest package.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.ui.diagram.IUMLDiagramHelper;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.UMLPackage;

public class  SequenceDiagramHelper {
	/**
	 * Suffix for fragment names. Both ends of one message use the same value, one value is used up
	 * per message, and because the field is static it runs on across all interactions.
	 */
	private static int seqCounter = 0;
	
	public static org.eclipse.uml2.uml.Lifeline createLifeline(Interaction interaction, String name, Classifier represents){
		// The cast requires the interaction to be owned by a Collaboration; any other owner throws
		// ClassCastException before the lifeline is created.
		Collaboration collaboration = (Collaboration) interaction.getOwner(); 
		Lifeline lifeline = interaction.createLifeline(name);
		if(represents != null){
			// The represented part is a new collaboration attribute with the lifeline's name and
			// the given type, so each call adds one attribute. With a null classifier the lifeline
			// represents nothing.
			Property property = collaboration.createOwnedAttribute(name, represents);
			lifeline.setRepresents(property);
		}
		return lifeline;	
	}

	public static org.eclipse.uml2.uml.Message createMessage(Interaction interaction, Lifeline source, Lifeline target, Operation operation){
		MessageOccurrenceSpecification send  = (MessageOccurrenceSpecification)interaction.createFragment("MessageEnd-1"+seqCounter, org.eclipse.uml2.uml.UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		// The post-increment runs after both names are built: with the counter at 3 the ends are
		// named MessageEnd-13 and MessageEnd-23, and the counter becomes 4.
		MessageOccurrenceSpecification recv  = (MessageOccurrenceSpecification)interaction.createFragment("MessageEnd-2"+seqCounter++, org.eclipse.uml2.uml.UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		send.getCovereds().add(source);
		recv.getCovereds().add(target);
		String name = operation.getName();
		org.eclipse.uml2.uml.Message message = interaction.createMessage(name);
		message.setMessageSort(org.eclipse.uml2.uml.MessageSort.ASYNCH_CALL_LITERAL);
		message.setSendEvent(send);
		send.setMessage(message);
		
		org.eclipse.uml2.uml.Package pkg = interaction.getNearestPackage();
		// The last argument creates the event in the nearest package if none with this name
		// exists. An event found for another operation of the same name is left to it, and a new
		// one is created.
		SendOperationEvent sendEvent = (SendOperationEvent) pkg.getPackagedElement(name, false, UMLPackage.eINSTANCE.getSendOperationEvent(), true);
		// A found event is reused when it has no operation yet or is already bound to this one.
		if (sendEvent.getOperation() != null && sendEvent.getOperation() != operation) {
			sendEvent = (SendOperationEvent) pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getSendOperationEvent());
		}
		sendEvent.setOperation(operation);
		send.setEvent(sendEvent);
		message.setSendEvent(send);

		ReceiveOperationEvent recvEvent = (ReceiveOperationEvent) pkg.getPackagedElement(name, false, UMLPackage.eINSTANCE.getReceiveOperationEvent(), true);		
		if (recvEvent.getOperation() != null && recvEvent.getOperation() != operation) {
			recvEvent = (ReceiveOperationEvent) pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getReceiveOperationEvent());
		}
		recvEvent.setOperation(operation);
		recv.setEvent(recvEvent);
		message.setReceiveEvent(recv);
		recv.setMessage(message);
		
		return message;
	}

	public static org.eclipse.uml2.uml.Message createMessage(Interaction interaction, Lifeline source, Lifeline target, String name){
		// Wires the ends and the message the same way as the operation variant, but attaches no
		// send or receive events, so the message names no operation.
		MessageOccurrenceSpecification send  = (MessageOccurrenceSpecification)interaction.createFragment("MessageEnd-1"+seqCounter, org.eclipse.uml2.uml.UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		MessageOccurrenceSpecification recv  = (MessageOccurrenceSpecification)interaction.createFragment("MessageEnd-2"+seqCounter++, org.eclipse.uml2.uml.UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		send.getCovereds().add(source);
		recv.getCovereds().add(target);
		org.eclipse.uml2.uml.Message message = interaction.createMessage(name);
		message.setMessageSort(org.eclipse.uml2.uml.MessageSort.ASYNCH_CALL_LITERAL);
		message.setSendEvent(send);
		send.setMessage(message);
	    message.setReceiveEvent(recv);
		recv.setMessage(message);
		return message;
	}
	
	public static Diagram createInteractionDiagram(Interaction interaction){
		IUMLDiagramHelper dgmHelper = UMLModeler.getUMLDiagramHelper();
		// The diagram is owned by the interaction, shows it and takes its name from it.
		Diagram dgm = dgmHelper.createDiagram(interaction, UMLDiagramKind.SEQUENCE_LITERAL, interaction);
		dgm.setName(interaction.getName());
		return dgm;
		
	}

	public static void resetSeqCounter() {
	    // Later fragment names start again from MessageEnd-10 and MessageEnd-20, so they can
	    // repeat names already in the model.
	    seqCounter = 0;	
	}
}
