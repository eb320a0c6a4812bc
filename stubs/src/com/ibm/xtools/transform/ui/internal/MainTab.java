/*
 * Stand-in for the modelling workbench's transformation UI: the configuration editor's main tab
 * (id "com.ibm.xtools.transform.ui.internal.MainTab"), under which the transformations' own tabs sit.
 */
package com.ibm.xtools.transform.ui.internal;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Shows the configuration's source and target container (the editor puts them into the context itself).
 */
public class MainTab extends AbstractTransformConfigTab {

	public static final String ID = "com.ibm.xtools.transform.ui.internal.MainTab"; //$NON-NLS-1$

	private Label source;
	private Label target;

	/**
	 * @param descriptor the transformation
	 */
	public MainTab(ITransformationDescriptor descriptor) {
		super(descriptor, ID, "Main"); //$NON-NLS-1$
	}

	public Control createContents(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		content.setLayout(new GridLayout());
		source = new Label(content, SWT.NONE);
		target = new Label(content, SWT.NONE);
		return content;
	}

	public void populateTab(ITransformContext context) {
		if (source != null && !source.isDisposed()) {
			source.setText("Source: " + context.getSource()); //$NON-NLS-1$
			target.setText("Target: " + context.getTargetContainer()); //$NON-NLS-1$
		}
	}

	public void populateContext(ITransformContext context) {
	}
}
