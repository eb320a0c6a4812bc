/*
 * Accepts UML elements unless they carry the Default::Perspective stereotype or an "Analysis" or
 * "analysis" keyword; objects that are not elements are rejected.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal;

import org.eclipse.emf.query.conditions.Condition;
import org.eclipse.uml2.uml.Element;

public class IsAnalysisCondition extends Condition {

	public boolean isSatisfied(Object object) {
		if (!(object instanceof Element))
			return false;

		Element element = (Element) object;

		boolean excluded = false;

		if (element.getAppliedStereotype("Default::Perspective") != null) {
			excluded = true;
		} else if (element.hasKeyword("Analysis") || element.hasKeyword("analysis")) {
			excluded = true;
		} else {
			excluded = false;
		}

		// The result is negated because the branches above record exclusion, not acceptance.
		return !excluded;
	}
}
