package com.ibm.rsa.sipmtk.uml2sipp.internal;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import org.eclipse.emf.query.conditions.Condition;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Condition used to determine if the UML element is a SIPp test <code>Lifeline</code>.
 * 
 */
public class LifelineCondition extends Condition {
	
	/**
	 * Accepts only lifelines with the tester stereotype; null and non-lifelines fail the
	 * instanceof test.
	 */
	public boolean isSatisfied(Object object) {
		boolean satisfied = false;
		if (!(object instanceof Lifeline)) {
			return false;
		} else {
			Lifeline lifeline = (Lifeline) object;
			if (SipMtkUtils.getTesterStereotype(lifeline) != null) {
				satisfied = true;
			}
		}
		return satisfied;
	}
}
