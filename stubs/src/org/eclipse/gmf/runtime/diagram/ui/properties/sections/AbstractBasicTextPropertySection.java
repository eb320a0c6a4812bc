/*
 * Stand-in for GMF's text property section (org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractBasicTextPropertySection),
 * which is not served here. Only the members the project calls: a label and a text field; an edited
 * value is written on Enter or when the field loses focus, to each selected object in its own undoable
 * write command of the object's editing domain.
 */
package org.eclipse.gmf.runtime.diagram.ui.properties.sections;

import com.ibm.xtools.modeler.ui.UMLModeler;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A section that edits one text property of the selected objects.
 */
public abstract class AbstractBasicTextPropertySection extends AbstractModelerPropertySection {

	private Composite sectionComposite;

	private Text textWidget;

	/** The text the field showed after the last refresh. */
	private String shownValue = ""; //$NON-NLS-1$

	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		sectionComposite = getWidgetFactory().createFlatFormComposite(parent);
		textWidget = getWidgetFactory().createText(sectionComposite, ""); //$NON-NLS-1$
		FormData data = new FormData();
		data.left = new FormAttachment(0, getStandardLabelWidth(sectionComposite, getPropertyNameStringsArray()));
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		textWidget.setLayoutData(data);

		CLabel label = getWidgetFactory().createCLabel(sectionComposite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textWidget, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(textWidget, 0, SWT.CENTER);
		label.setLayoutData(data);

		textWidget.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				updateModel();
			}
		});
		textWidget.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				updateModel();
			}
		});
	}

	/**
	 * Writes the field's text to every selected object when it differs from the shown value.
	 */
	private void updateModel() {
		if (textWidget == null || textWidget.isDisposed() || textWidget.getText().equals(shownValue)) {
			return;
		}
		final String value = textWidget.getText();
		for (Object o : getEObjectList()) {
			final EObject object = (EObject) o;
			TransactionalEditingDomain domain = domainOf(object);
			domain.getCommandStack().execute(new RecordingCommand(domain, getPropertyChangeCommandName()) {
				protected void doExecute() {
					setPropertyValue(object, value);
				}
			});
		}
		refresh();
	}

	private static TransactionalEditingDomain domainOf(EObject object) {
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(object);
		return domain != null ? domain : UMLModeler.getEditingDomain();
	}

	public void refresh() {
		if (textWidget == null || textWidget.isDisposed() || getEObject() == null) {
			return;
		}
		RunnableWithResult.Impl read = new RunnableWithResult.Impl() {
			public void run() {
				setResult(getPropertyValueString());
			}
		};
		try {
			domainOf(getEObject()).runExclusive(read);
		} catch (InterruptedException e) {
			return;
		}
		shownValue = read.getResult() == null ? "" : (String) read.getResult(); //$NON-NLS-1$
		textWidget.setText(shownValue);
	}

	/**
	 * @return the labels of the section's group; the label column is as wide as the widest
	 */
	protected String[] getPropertyNameStringsArray() {
		return new String[] { getPropertyNameLabel() };
	}

	/**
	 * @return the text field
	 */
	protected Text getTextWidget() {
		return textWidget;
	}

	/**
	 * @return the composite that holds the label and the field
	 */
	public Composite getSectionComposite() {
		return sectionComposite;
	}

	/**
	 * @return the label of the property
	 */
	protected abstract String getPropertyNameLabel();

	/**
	 * @return the property's value as text (read in a read transaction)
	 */
	protected abstract String getPropertyValueString();

	/**
	 * Sets the property (runs in a write transaction).
	 * @param object one of the selected objects
	 * @param value the new text
	 */
	protected abstract void setPropertyValue(EObject object, Object value);

	/**
	 * @return the label of the undoable change
	 */
	protected abstract String getPropertyChangeCommandName();
}
