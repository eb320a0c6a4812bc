/*
 * Accepts only an Interaction that is the first owned behavior of the Collaboration that directly
 * owns it; every other object is rejected, including interactions owned by something else or
 * listed later.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal;

import java.util.List;

import org.eclipse.emf.query.conditions.Condition;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

/**
 * Condition used to determine if the UML element is the main <code>Interaction</code> part of a SIPp test <code>Collaboration</code>.
 * 
 */
public class InteractionCondition extends Condition {

	public boolean isSatisfied(Object object) {

		boolean satisfied = false;
		if (!(object instanceof Interaction)) {
			return false;
		} else {
			Interaction interaction = (Interaction) object;

			Element owner = interaction.getOwner();
			if (owner instanceof Collaboration) {
				Collaboration collaboration = (Collaboration) owner;

				List<Behavior> behaviors = collaboration.getOwnedBehaviors();

				// Position decides the result: with owned behaviors [A, B], interaction A passes
				// and B fails, even though the same collaboration owns both.
				Behavior behavior = behaviors.get(0);
				if (behavior == interaction) {
					satisfied = true;
				} else {
					satisfied = false;
				}
			} else {
				satisfied = false;
			}
		}

		return satisfied;

	}

}
