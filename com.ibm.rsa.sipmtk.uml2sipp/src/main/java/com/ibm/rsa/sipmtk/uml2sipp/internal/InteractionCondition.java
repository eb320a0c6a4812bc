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

	/**
	 * Only the first owned behavior of the owning collaboration counts as the main interaction.
	 * Any later interaction in the same collaboration is rejected.
	 */
	public boolean isSatisfied(Object object) {

		boolean satisfied = false;
		if (!(object instanceof Interaction)) {
			return false;
		} else {
			Interaction i = (Interaction) object;

			Element elt = i.getOwner();
			// An interaction whose owner is anything other than a collaboration never qualifies.
			if (elt instanceof Collaboration) {
				Collaboration c = (Collaboration) elt;

				List<Behavior> behaviors = c.getOwnedBehaviors();

				Behavior behavior = behaviors.get(0);
				if (behavior == i) {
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
