/*
 * Redirects proxy elements to types that already exist in models imported into the target model's
 * root, so that no new empty class is created for them. A proxy whose qualified name is found
 * there is bound to the found type and reported as consumed.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ModelRule;
import com.ibm.xtools.transform.java.uml.internal.model.AdaptedElementProxy;

import org.eclipse.uml2.uml.Type;

public class MapVizTypeRule extends ModelRule {
	/**
	 * Holds the result of the last createTarget call and is read back by isSourceConsumed; it is
	 * reset to false on every call.
	 */
	boolean bConsumed = false;
	@Override
	public boolean isSourceConsumed(ITransformContext context) {
		return bConsumed;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean canAccept(ITransformContext context) {

		Object source = context.getSource();

		if (source instanceof AdaptedElementProxy)
			return true;
		else
			return false;
	}

	@Override
	protected Object createTarget(ITransformContext context) throws Exception {
		bConsumed = false;
		AdaptedElementProxy source = (AdaptedElementProxy) context.getSource();
		System.out.println(source.toString());
		String fqn = source.getProxyFullyQualifiedName();
		
		org.eclipse.uml2.uml.Package root = UMLUtils.getRootElement(source.getTransformModel().getTargetRoot());
		Type type = UMLUtils.findReferenceTypeInImportedModels(root, fqn);
		
		Object target = context.getTarget();
		if (type != null) {
			// retarget the proxy to the referenced type so that no new empty Class is generated
			source.setUmlElement(type);
			target = type;
			bConsumed = true;
		}
		return target;
	}
}
