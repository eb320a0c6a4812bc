/*
 * EMF query condition that accepts any UML Model, owned or not, and any other package without an
 * owner, except a profile.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import org.eclipse.emf.query.conditions.Condition;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;

public class IsRootCondition extends Condition {
	@Override
	public boolean isSatisfied(Object object) {
		boolean isModel = object instanceof Model;
		boolean isRootPackage = object instanceof org.eclipse.uml2.uml.Package
				&& ((org.eclipse.uml2.uml.Package) object).getOwner() == null;
		boolean isProfile = object instanceof Profile;
		if (isModel || (isRootPackage && !isProfile))
			return true;
		else
			return false;
	}
}
