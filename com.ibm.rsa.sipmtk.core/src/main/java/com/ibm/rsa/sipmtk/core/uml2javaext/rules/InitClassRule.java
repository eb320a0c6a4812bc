package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.rules.ClassRule;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.jdom.IDOMCompilationUnit;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;
import org.osgi.framework.Bundle;

/**
 * Handles classes with the SIP::InitializationSource stereotype. When no file exists yet at the
 * class's path, it writes an initial source file produced by a template class. The DOM type itself
 * is returned unchanged.
 */
public class InitClassRule extends ClassRule {

	/**
	 * Creates the target for this rule. Normally implemented in a sub-class to
	 * create the appropriate target. It is called by
	 * <code>AbstractRule.transform()</code>.
	 * 
	 * @param context -
	 *          The context to create the target for.
	 * @return The newly created target for this context.
	 */
	@Override
	protected Object createTarget(ITransformContext context) {
		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class) context.getSource();

		IDOMType type = (IDOMType) context.getTarget();
		IDOMCompilationUnit unit = (IDOMCompilationUnit) type.getParent();

		IProject project = findProject(context);
		IJavaProject javaProject = JavaCore.create(project);
		// If a type with the same qualified name already exists, its file decides the path.
		// Otherwise the path is built under the first source folder from the class's name
		// segments. Example: folder src with segments a, b, C gives src/a/b/C.java.
		ICompilationUnit iComUnit = findCompilationUnit(javaProject, unit, umlCls);
		IPath relativePath = null;
		if (iComUnit == null) {

			relativePath = getSourcePath(javaProject);
			// Without a source folder there is no place for the initial source.
			if (relativePath == null)
				return type;

			List segments = UMLUtils.nameSegments(umlCls);
			for (Iterator iter = segments.iterator(); iter.hasNext();) {
				String segment = (String) iter.next();
				relativePath = relativePath.append(segment);
			}
			relativePath = relativePath.addFileExtension("java");

		} else {
			IResource resource = iComUnit.getResource();
			relativePath = resource.getProjectRelativePath();
		}

		// An existing file is never overwritten, so its contents survive a rerun.
		if (!project.exists(relativePath)) {
			try {
				copyInitialSource(project, relativePath, umlCls);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return type;

	}

	/**
	 * Missing folders are created one segment at a time from the project root, because a folder
	 * cannot be created before its parent. The file is written last. Its bytes use the platform
	 * default charset.
	 */
	private void copyInitialSource(IProject project, IPath targetSourcePath, org.eclipse.uml2.uml.Class umlCls)
			throws IOException {

		String contents = getCodeTemplate(umlCls);
		// The template failure is already printed; no initial source is written.
		if (contents == null)
			return;

		IFile targetFile = project.getFile(targetSourcePath);
		ByteArrayInputStream is = new ByteArrayInputStream(contents.getBytes());

		try {
			IPath location = targetSourcePath.removeLastSegments(1);
			IFolder folder = null;
			String[] segments = location.segments();
			for (int i = 0; i < segments.length; i++) {
				String segment = segments[i];
				if (folder == null) {
					folder = project.getFolder(segment);
				} else {
					folder = folder.getFolder(segment);
				}
				if (!folder.exists()) {
					folder.create(true, true, null);

				}
			}
			targetFile.create(is, true, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the class named by the TemplateClass stereotype value from the bundle named by
	 * PluginId. It then calls that class's generate(Object) with a map holding packageName and
	 * className. Any failure while loading or invoking is printed, and the result is null.
	 */
	private String getCodeTemplate(org.eclipse.uml2.uml.Class umlCls) {
		Stereotype initStereotype = umlCls.getAppliedStereotype("SIP::InitializationSource");
		String jetTemplateClassName = (String) umlCls.getValue(initStereotype, "TemplateClass");
		String pluginId = (String) umlCls.getValue(initStereotype, "PluginId");
		Bundle bundle = Platform.getBundle(pluginId);
		try {
			Class templateCls = bundle.loadClass(jetTemplateClassName);
			Object template = templateCls.newInstance();
			Class[] argTypes = new Class[] { Object.class };
			Method generateMethod = templateCls.getMethod("generate", argTypes);
			HashMap map = new HashMap();

			org.eclipse.uml2.uml.Package pkg = umlCls.getNearestPackage();
			String packageName = UMLUtils.asFullyQualifiedJavaName(pkg);

			map.put("packageName", packageName);
			String className = umlCls.getName();
			map.put("className", className);
			Object[] args = new Object[] { map };
			String result = (String) generateMethod.invoke(template, args);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Walks up the parent contexts until one has a project as its target container. Returns null
	 * when none does.
	 */
	protected IProject findProject(ITransformContext context) {
		IProject project = null;
		if (context != null) {
			Object targetContainer = context.getTargetContainer();
			if (targetContainer instanceof IProject) {
				project = (IProject) targetContainer;
			} else {
				ITransformContext parentContext = context.getParentContext();
				project = findProject(parentContext);

			}
		}
		return project;
	}

	/**
	 * Returns the first source entry of the resolved classpath with its leading project segment
	 * removed, so /proj/src becomes src. Returns null when there is no source entry or the
	 * classpath cannot be read.
	 */
	protected IPath getSourcePath(IJavaProject javaProject) {

		try {
			IClasspathEntry[] classpath = javaProject.getResolvedClasspath(true);
			for (int i = 0; i < classpath.length; i++) {
				IClasspathEntry entry = classpath[i];
				if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
					IPath path = entry.getPath();
					path = path.removeFirstSegments(1);
					return path;
				}
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Same upward walk as findProject, returning the Java project instead.
	 */
	protected IJavaProject findJavaProject(ITransformContext context) {
		Object container = context.getTargetContainer();
		if (container instanceof IProject) {
			IJavaProject javaProject = JavaCore.create((IProject) container);
			return javaProject;

		}
		ITransformContext parentContext = context.getParentContext();
		if (parentContext != null) {
			return findJavaProject(parentContext);

		}

		return null;
	}

	protected ICompilationUnit findCompilationUnit(IJavaProject javaProject, IDOMCompilationUnit domCu,
			org.eclipse.uml2.uml.Class cls) {

		ICompilationUnit compilationUnit = null;
		// Any lookup failure yields null, which makes createTarget build the path itself.
		String fqn = buildFullyQualifiedName(cls);

		try {
			IType type = javaProject.findType(fqn);
			if (type != null) {
				compilationUnit = type.getCompilationUnit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return compilationUnit;
	}

	/**
	 * Joins names from just below the model or root package down to ne; example: package p holding
	 * class C gives "p.C". The model itself gives the empty string. Every owner on the chain must
	 * be a NamedElement because of the cast.
	 */
	protected String buildFullyQualifiedName(NamedElement ne) {
		if (UMLUtils.isModelOrRootPackage(ne)) {
			return "";
		}
		NamedElement owner = (NamedElement) ne.getOwner();
		String pkgName = buildFullyQualifiedName(owner);
		if (pkgName.length() > 0) {
			pkgName += "." + ne.getName();
		} else {
			pkgName = ne.getName();
		}
		return pkgName;
	}

	/**
	 * Must return true if this object can accept the specified source object for transformation.
	 * 
	 * @param context The context in which the source and target objects exist. The source object
	 * can be obtained by calling <code>context.getSource()</code>.
	 * @return True if the object can be accepted for transformation in the specified context.
	 */
	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context
				.getSource();

		// Accepts only classes that carry the stereotype and have a non-empty TemplateClass value.
		// PluginId is not checked here.
		Stereotype initStereotype = cls.getAppliedStereotype("SIP::InitializationSource");
		if (initStereotype != null) {
			String templateClass = (String) cls.getValue(initStereotype, "TemplateClass");
			if (templateClass != null && templateClass.length() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates whether the the source object should be consumed by this transformation, and thus
	 * not passed on to any other, pending transforms.
	 * 
	 * <p>
	 * Consuming the object is handy if you wish all the transformation rules registered for a
	 * specific stage to get a single crack at consuming the source. Because transformers are
	 * called in the order they get added to a stage, the first transformer added when consuming a
	 * source object prevent other, pending transformers, from getting a shot at the same object.
	 * </p>
	 * 
	 * @param context The context in which to query whether the source object should be consumed
	 * by this transformation, and thus not passed on to any other, pending transforms.
	 */
	public boolean isSourceConsumed(ITransformContext context) {
		// Not consumed, so the usual class rules still generate the type.
		return false;
	}

}
