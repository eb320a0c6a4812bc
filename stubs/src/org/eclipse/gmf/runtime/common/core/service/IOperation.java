/*
 * Stand-in for GMF's service framework (org.eclipse.gmf.runtime.common.core.service.IOperation), which is
 * not served here. The project only receives operations (a provider is asked whether it provides one), so
 * the interface has no members.
 */
package org.eclipse.gmf.runtime.common.core.service;

/**
 * An operation a service asks its providers about.
 */
public interface IOperation {
}
