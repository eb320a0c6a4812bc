package com.ibm.rsa.sipmtk.uml2sipp.internal;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import org.eclipse.emf.query.conditions.Condition;
import org.eclipse.uml2.uml.Collaboration;

/**
 * Condition used to determine if the UML element is a SIPp test <code>Collaboration</code>.
 * 
 */
public class CollaborationCondition extends Condition {

	/**
	 * Accepts only collaborations that carry the call-flow stereotype. Any other object, including
	 * null, fails the instanceof test and is rejected.
	 */
	public boolean isSatisfied(Object object) {
		boolean satisfied = false;
		if (!(object instanceof Collaboration)) {
			return false;
		} else {
			Collaboration collaboration = (Collaboration) object;
			if (SipMtkUtils.getCallFlowStereotype(collaboration) != null) {
				satisfied = true;
			}
		}
		return satisfied;
	}
}
