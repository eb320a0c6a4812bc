/*
 * Builds UML sequence-diagram content: lifelines in an interaction, asynchronous messages joined
 * to their two occurrence ends, and a sequence diagram drawn for an interaction. Both
 * createMessage overloads share the static seqMsgCounter to name the end fragments, so those names
 * stay distinct only until resetSeqMsgCounter sets it back to zero. The Operation overload also
 * links each end to send and receive operation events kept in the interaction's nearest package.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.ui.diagram.IUMLDiagramHelper;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Utilities to help in creating things for sequence diagrams.
 * 
 */
public class SequenceDiagramHelper 
{
   /**
    * Shared by both createMessage overloads and by resetSeqMsgCounter. Because it is static, one
    * count covers every interaction built in the same run until it is reset.
    */
   private static int seqMsgCounter = 0;
   
   /**
    * Add a lifeline to the given interaction.
    * @param interaction
    * @param name
    * @return new lifeline
    */
   @SuppressWarnings("unchecked")
   public static Lifeline createLifeline(Interaction interaction, String name, Classifier represents)
   {
      // The interaction's owner must be a Collaboration, or this cast fails. The collaboration
      // holds the property that the lifeline can represent.
      Collaboration collaboration = (Collaboration) interaction.getOwner();
      
      Lifeline lifeline = interaction.createLifeline(name);
      
      // With a null classifier the lifeline has no represented property, and the collaboration is
      // left unchanged.
      if (represents != null)
      {
         Property property = collaboration.createOwnedAttribute(name, represents);
         lifeline.setRepresents(property);
      }
      
      return lifeline;
   }
   
   /**
    * Add a message to the given interaction.
    * @param interaction
    * @param operation
    * @return new message
    */
   public static org.eclipse.uml2.uml.Message createMessage(Interaction interaction, Lifeline source, Lifeline target,
               Operation operation)
   {
      // Both ends use the same counter value, and the counter advances only after the second name.
      // For example, a counter of 3 gives MessageEnd-13 and MessageEnd-23 and leaves the counter
      // at 4.
      MessageOccurrenceSpecification mos1 = (MessageOccurrenceSpecification) 
                  interaction.createFragment("MessageEnd-1" + seqMsgCounter, //$NON-NLS-N$
                         UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
      MessageOccurrenceSpecification mos2 = (MessageOccurrenceSpecification)
                  interaction.createFragment("MessageEnd-2" + seqMsgCounter++, //$NON-NLS-N$
                         UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
      // The send end covers the source lifeline and the receive end covers the target lifeline.
      mos1.getCovereds().add(source);
      mos2.getCovereds().add(target);
      
      String name = operation.getName();
      
      org.eclipse.uml2.uml.Message message = interaction.createMessage(name);
      message.setMessageSort(MessageSort.ASYNCH_CALL_LITERAL);
      message.setSendEvent(mos1);
      mos1.setMessage(message);
      
      org.eclipse.uml2.uml.Package pkg = interaction.getNearestPackage();
      // With the last argument true, this UML2 lookup returns the packaged SendOperationEvent of
      // this name if one exists and creates it otherwise. As a result, messages for operations
      // with the same name share one event.
      SendOperationEvent sendEvent = (SendOperationEvent)pkg.getPackagedElement(name, false,
               UMLPackage.eINSTANCE.getSendOperationEvent(), true);
      sendEvent.setOperation(operation);
      mos1.setEvent(sendEvent);
      message.setSendEvent(mos1);
      
      // Looked up by the same name but a different event type, so the receive event is a separate
      // element from the send event found above.
      ReceiveOperationEvent receiveEvent = (ReceiveOperationEvent)
         pkg.getPackagedElement(name, false, UMLPackage.eINSTANCE.getReceiveOperationEvent(), true);
      receiveEvent.setOperation(operation);
      mos2.setEvent(receiveEvent);
      message.setReceiveEvent(mos2);
      mos2.setMessage(message);
      return message;
   }

   /**
    * Add a message to the given interaction.
    * @param interaction
    * @param name
    * @return new message
    */
   public static org.eclipse.uml2.uml.Message createMessage(Interaction interaction, Lifeline source, Lifeline target,
               String name)
   {
      // Uses the same end naming and counter step as the Operation overload. This version attaches
      // no events to the ends, only the message.
      MessageOccurrenceSpecification mos1 = (MessageOccurrenceSpecification) 
                  interaction.createFragment("MessageEnd-1" + seqMsgCounter, //$NON-NLS-N$
                         UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
      MessageOccurrenceSpecification mos2 = (MessageOccurrenceSpecification)
                  interaction.createFragment("MessageEnd-2" + seqMsgCounter++, //$NON-NLS-N$
                         UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
      mos1.getCovereds().add(source);
      mos2.getCovereds().add(target);
      
      Message message = interaction.createMessage(name);
      message.setMessageSort(MessageSort.ASYNCH_CALL_LITERAL);
      message.setSendEvent(mos1);
      mos1.setMessage(message);
      
      message.setReceiveEvent(mos2);
      mos2.setMessage(message);
      return message;
   }

   /**
    * @param interaction 
    * @return
    */
   public static Diagram createInteractionDiagram(Interaction interaction)
   {      
      
      IUMLDiagramHelper dgmHelper = UMLModeler.getUMLDiagramHelper();
      // The interaction serves as both the diagram's owner and its element, and the diagram takes
      // the interaction's name.
      Diagram dgm = dgmHelper.createDiagram(interaction, UMLDiagramKind.SEQUENCE_LITERAL, interaction);    
      dgm.setName(interaction.getName());
      return dgm;
   }

   /**
    * After a reset the next message ends are numbered from zero again, so names already used in an
    * interaction can repeat.
    */
   public static void resetSeqMsgCounter()
   {
      seqMsgCounter = 0;
   }

}
