/*
 * Stand-in for GMF's edit helpers (the command an element type gives for an edit request), which are not
 * served here. The advice bound to the type is asked for its before and after commands first (a before
 * command may set IEditCommandRequest.REPLACE_DEFAULT_COMMAND); then the before commands run, the default
 * edit unless an advice replaced it, and the after commands, all in one write transaction of the request's
 * editing domain. Default edits: create makes an element of the type's metaclass in the container's first
 * containment feature that takes it, names it after the type with the lowest free number and configures it
 * through the type's configure command; configure does nothing more; create relationship applies the
 * target profile to the source package; destroy unapplies a profile application's profile and deletes
 * any other element.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Carries out one edit request of an element type with the type's advice.
 */
class EditCommand extends AbstractTransactionalCommand {

	private final IElementType type;

	private final IEditCommandRequest request;

	/**
	 * @param type the element type
	 * @param request the edit request
	 */
	EditCommand(IElementType type, IEditCommandRequest request) {
		super(request.getEditingDomain(), type.getDisplayName(), null);
		this.type = type;
		this.request = request;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		List<ICommand> before = new ArrayList<ICommand>();
		List<ICommand> after = new ArrayList<ICommand>();
		for (AbstractEditHelperAdvice advice : ElementTypeRegistry.getInstance().getEditHelperAdvice(type)) {
			ICommand command = advice.getBeforeEditCommand(request);
			if (command != null) {
				before.add(command);
			}
			command = advice.getAfterEditCommand(request);
			if (command != null) {
				after.add(command);
			}
		}
		CommandResult result = null;
		for (ICommand command : before) {
			result = run(command, monitor, info);
			if (!ok(result)) {
				return result;
			}
		}
		if (!Boolean.TRUE.equals(request.getParameter(IEditCommandRequest.REPLACE_DEFAULT_COMMAND))) {
			result = doDefault(monitor, info);
			if (!ok(result)) {
				return result;
			}
		}
		for (ICommand command : after) {
			CommandResult afterResult = run(command, monitor, info);
			if (!ok(afterResult)) {
				return afterResult;
			}
		}
		return result == null ? CommandResult.newOKCommandResult() : result;
	}

	private CommandResult doDefault(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		if (request instanceof CreateElementRequest) {
			return create((CreateElementRequest) request, monitor, info);
		}
		if (request instanceof CreateRelationshipRequest) {
			CreateRelationshipRequest create = (CreateRelationshipRequest) request;
			if (type.getEClass() != UMLPackage.Literals.PROFILE_APPLICATION || !(create.getSource() instanceof Package)
					|| !(create.getTarget() instanceof Profile)) {
				return error("Cannot create a " + type.getDisplayName() + " from " + create.getSource()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			Package pkg = (Package) create.getSource();
			Profile profile = (Profile) create.getTarget();
			pkg.applyProfile(profile);
			create.setNewElement(pkg.getProfileApplication(profile));
			return CommandResult.newOKCommandResult(create.getNewElement());
		}
		if (request instanceof DestroyElementRequest) {
			EObject element = ((DestroyElementRequest) request).getElementToDestroy();
			if (element instanceof ProfileApplication) {
				ProfileApplication application = (ProfileApplication) element;
				application.getApplyingPackage().unapplyProfile(application.getAppliedProfile());
			} else {
				EcoreUtil.delete(element, true);
			}
			return CommandResult.newOKCommandResult();
		}
		if (request instanceof ConfigureRequest) {
			return CommandResult.newOKCommandResult(((ConfigureRequest) request).getElementToConfigure());
		}
		return error("Unknown request " + request); //$NON-NLS-1$
	}

	private CommandResult create(CreateElementRequest create, IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		EObject container = create.getContainer();
		EClass eClass = type.getEClass();
		for (EReference feature : container.eClass().getEAllContainments()) {
			if (feature.isChangeable() && !feature.isDerived() && feature.getEReferenceType().isSuperTypeOf(eClass)) {
				EObject element = eClass.getEPackage().getEFactoryInstance().create(eClass);
				if (element instanceof NamedElement) {
					((NamedElement) element).setName(freeName(container));
				}
				if (feature.isMany()) {
					((List<EObject>) container.eGet(feature)).add(element);
				} else {
					container.eSet(feature, element);
				}
				create.setNewElement(element);
				CommandResult configured = run(type.getEditCommand(new ConfigureRequest(getEditingDomain(), element, type)),
						monitor, info);
				return ok(configured) ? CommandResult.newOKCommandResult(element) : configured;
			}
		}
		return error("A " + container.eClass().getName() + " can't own a " + eClass.getName()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The type's name with the lowest number that no named element of the container has. */
	private String freeName(EObject container) {
		List<String> names = new ArrayList<String>();
		for (EObject o : container.eContents()) {
			if (o instanceof NamedElement) {
				names.add(((NamedElement) o).getName());
			}
		}
		String base = type.getDisplayName().replaceAll("\\s", ""); //$NON-NLS-1$ //$NON-NLS-2$
		int n = 1;
		while (names.contains(base + n)) {
			n++;
		}
		return base + n;
	}

	private static CommandResult run(ICommand command, IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		command.execute(monitor, info);
		return command.getCommandResult();
	}

	private static boolean ok(CommandResult result) {
		return result == null || result.getStatus().getSeverity() <= IStatus.WARNING;
	}

	private static CommandResult error(String message) {
		return new CommandResult(new Status(IStatus.ERROR, "stubs", message)); //$NON-NLS-1$
	}
}
