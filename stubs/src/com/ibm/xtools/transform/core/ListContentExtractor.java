/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.ListContentExtractor),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Extracts the elements of a source that is a collection (a single other source is its own content).
 */
public class ListContentExtractor extends AbstractContentExtractor {

	/**
	 * @param id the extractor id
	 * @param transform the transform that gets each element
	 */
	public ListContentExtractor(String id, AbstractTransform transform) {
		super(id, transform);
	}

	public Collection<?> extractContents(ITransformContext context) {
		Object source = context.getSource();
		if (source == null) {
			return Collections.emptyList();
		}
		if (source instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) source);
		}
		return Collections.singletonList(source);
	}
}
