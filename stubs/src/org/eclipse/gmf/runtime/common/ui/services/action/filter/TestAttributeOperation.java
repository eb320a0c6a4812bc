/*
 * Stand-in for GMF's action filter service (the operation it asks its providers about), which is not served
 * here: testing one attribute of a target. Nothing here reads more of it than its kind; the target,
 * name and value reach the provider through testAttribute.
 */
package org.eclipse.gmf.runtime.common.ui.services.action.filter;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

/**
 * The test of one attribute of a target object.
 */
public class TestAttributeOperation implements IOperation {
}
