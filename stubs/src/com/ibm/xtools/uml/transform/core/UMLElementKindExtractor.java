/*
 * Stand-in for the modelling workbench's UML transformation framework
 * (com.ibm.xtools.uml.transform.core.UMLElementKindExtractor), which is not available here.
 */
package com.ibm.xtools.uml.transform.core;

import com.ibm.xtools.transform.core.AbstractContentExtractor;
import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;

/**
 * Extracts the elements of one kind (exact metaclass, see IsElementKindCondition) that the source
 * element owns directly, in order.
 */
public class UMLElementKindExtractor extends AbstractContentExtractor {

	private final IsElementKindCondition kindCondition;

	/**
	 * @param id the extractor id
	 * @param transform the transform that gets each element
	 * @param kind the metaclass
	 */
	public UMLElementKindExtractor(String id, AbstractTransform transform, EClass kind) {
		super(id, transform);
		this.kindCondition = new IsElementKindCondition(kind);
	}

	public Collection<?> extractContents(ITransformContext context) {
		Object source = context.getSource();
		List<Object> result = new ArrayList<Object>();
		Collection<? extends EObject> owned;
		if (source instanceof Element) {
			owned = ((Element) source).getOwnedElements();
		} else if (source instanceof EObject) {
			owned = ((EObject) source).eContents();
		} else {
			return result;
		}
		for (EObject element : owned) {
			if (kindCondition.isSatisfied(element)) {
				result.add(element);
			}
		}
		return result;
	}
}
