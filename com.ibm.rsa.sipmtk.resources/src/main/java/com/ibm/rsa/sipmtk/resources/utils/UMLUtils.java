/*
 * Static helpers that read and edit an Eclipse UML2 model and Java transform contexts. Type lookup
 * by a dotted name checks the caller's nearest package, then the root model, then the root's
 * PrimitiveTypes package, then imported model libraries; when all of these fail, a primitive type
 * is created so callers still get a type back. Operations are matched by name plus parameter
 * types, compared as Java-style dotted names, and that match drives operation reuse, interface
 * realization and removal. Documentation comments rely on a "Documentation" stereotype from an
 * applied "Default" profile, and message helpers attach new operation events to sequence diagram
 * message ends. Most lookups start from getRootElement, so elements must sit in a containment tree
 * whose top is a Package.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;
import com.ibm.xtools.transform.uml2.java5.util.ITypeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * A class of static methods only; there is no instance state, and each method works purely on the
 * model elements passed in.
 */
@SuppressWarnings("unchecked") //$NON-NLS-1$
public class UMLUtils {


    public static String SIP_REFERENCE_11 = "SIPReference 1.1"; //$NON-NLS-1$

    /**
     * Returns the list of exceptions (parameters flagged as exceptions)
     * from the supplied operation.
     *  
     * @param operation Operation whose exceptions are to be located.
     * @return EList  List of exceptions specified for the operation.
     */
    public static EList getExceptions(Operation operation) {
        // A new list is built, so adding or removing entries here never changes the operation's
        // own parameters; order follows the owned parameter order.
        BasicEList list = new BasicEList();
        EList params = operation.getOwnedParameters();
        Iterator iter = params.iterator();
        while (iter.hasNext()) {
            Parameter param = (Parameter) iter.next();
            if (param.isException() == true)
                list.add(param);
        }
        return list;
    }

    /**
     * Returns the list of exception types (types of parameters flagged as exceptions)
     * from the supplied operation.
     *  
     * @param operation Operation whose exceptions are to be located.
     * @return EList  List of exception types specified for the operation.
     */
    public static EList getExceptionTypes(Operation operation) {
        BasicEList list = new BasicEList();
        EList params = operation.getOwnedParameters();
        Iterator iter = params.iterator();
        while (iter.hasNext()) {
            Parameter param = (Parameter) iter.next();
            if (param.isException() == true) {
                // A parameter with no type set contributes null to the result, so the list can
                // hold nulls.
                Type type = param.getType();
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Appends an exception type to the supplied operation. The exception type is added if
     * it has not already been added to the operation.
     *  
     * @param operation Operation to receive the exception type.
     * @param type Exception type to append to the operation.
     * @return Parameter  The parameter that has been created to hold the exception type.
     */
    public static Parameter appendException(Operation operation, Type type) {
        Parameter param = null;
        // Existing exception types are gathered first so the loop below can reject duplicates
        // before a new parameter is created.
        EList currentExceptionTypes = getExceptionTypes(operation);
        boolean addIt = true;
        Iterator iter = currentExceptionTypes.iterator();
        while (iter.hasNext()) {
            Type exType = (Type) iter.next();
            // A type counts as already present if it is the same object or has the same simple
            // name. For example, an existing "IOException" from one package blocks adding another
            // type called "IOException" from a different package, and the method then returns
            // null.
            if (exType.equals(type)) {
                addIt = false;
            }
            else {
                String exTypeName = exType.getName();
                String typeName = type.getName();
                if (exTypeName.equals(typeName)) {
                    addIt = false;
                    break;
                }
            }
        }
        // The method returns null whenever nothing was added, so callers must not assume a
        // parameter comes back.
        if (addIt) {
            // The new parameter gets the first free name of the form ex1, ex2 and so on, and it is
            // marked as an exception with direction out so it stays apart from ordinary in
            // parameters.
            String name = getNextExceptionName(operation);
            param = operation.createOwnedParameter(name, type);
            param.setIsException(true);
            param.setDirection(ParameterDirectionKind.OUT_LITERAL);
        }
        return param;
    }
    
    /**
     * Appends an exception, in the form of the parameter, to the supplied operation.
     *  
     * @param operation Operation to receive the exception parameter.
     * @param fqn Fully-qualified name of the exception to append to the operation.
     * @return Parameter  The parameter that has been created to hold the exception type.
     */
    public static Parameter appendException(Operation operation, String fqn) {
        // Resolution can create a primitive type in the model when the name is found nowhere, so
        // this call may change the model even when the operation already has that exception.
        Type type = UMLUtils.resolveOrCreateReferenceType(operation, fqn);
        return appendException(operation, type);
    }

    /**
     * Appends an exception to the raised exceptions of the supplied operation.
     *  
     * @param operation  Operation to receive the exception.
     * @param fqn Fully-qualified name of the exception to append to the operation.
     * @return Type  The resolved exception type.
     */
    public static Type appendExceptionAsException(Operation operation, String fqn) {
        // Unlike the parameter form, this records the type in the operation's raised exceptions
        // and creates no parameter.
        Type type = UMLUtils.resolveOrCreateReferenceType(operation, fqn);
        operation.getRaisedExceptions().add(type);
        return type;
    }
 
    /**
     * Counts upward from ex1 until no owned member has that name. With ex1 and ex2 taken it
     * returns ex3; if ex1 is free it returns ex1 even when ex2 exists.
     */
    private static String getNextExceptionName(Operation operation) {
        String name = "ex"; //$NON-NLS-1$
        int suffix = 1;
        NamedElement member = operation.getOwnedMember(name + suffix);
        while (member != null) {
            suffix++;
            member = operation.getOwnedMember(name + suffix);
        }
        return name + suffix;
    }
    
    /**
     * Resolves or creates (if not found) a reference type for the supplied fully-qualified name.
     * 
     * @param elm Element for which the reference type is required, thus enabling
     *     visibility to the model in which the reference should be created.  If no
     *     suitable reference type exists, then the reference will be created as a 
     *     representation of a primitive type.
     *  @param typeName String holding the fully-qualified name of the reference type.
     *  @return Type holding the resolved/created reference type.
     */
    public static Type resolveOrCreateReferenceType(Element elm, String typeName) {
        // When lookup fails, the full dotted name becomes the name of a primitive type. For
        // example, an unresolved "java.io.IOException" yields a PrimitiveType literally named
        // "java.io.IOException" in the root's PrimitiveTypes package.
        Object found = findReferenceType(elm, typeName);
        if (found == null) {
            org.eclipse.uml2.uml.Package model = getRootElement(elm);
            found = findOrCreatePrimitiveType(model, typeName);
        }
        return (Type) found;
    }
    
    /**
     * Resolves a reference type for the supplied fully-qualified name.
     * 
     * @param elm Element for which the reference type is required, thus enabling
     *     visibility to the model in which the reference is looked up.
     *  @param typeName String holding the fully-qualified name of the reference type.
     *  @return Type holding the resolved reference type.  If no reference type was 
     *     found then null is returned.
     */
    public static Type findReferenceType(Element elm, String typeName) {
        Object found = null;
        // Only a simple name with no dot is looked up in the element's nearest package first, so a
        // local type shadows any model-wide match of the same name.
        if (typeName.indexOf('.') < 0) {
            org.eclipse.uml2.uml.Package pkg = elm.getNearestPackage();
            found = pkg.getOwnedType(typeName);
        }
        if (found == null) {
            // The order here sets precedence: nested packages of the root model win over the
            // PrimitiveTypes package, which wins over imported model libraries.
            org.eclipse.uml2.uml.Package model = getRootElement(elm);
            found = findType(model, typeName);
            if (found == null) {
                found = findPrimitiveType(model, typeName);
                if (found == null) {
                    found = findReferenceTypeInImportedModels(model, typeName);
                }
            }
        }
        return (Type) found;
    }

    public static PrimitiveType findOrCreatePrimitiveType(org.eclipse.uml2.uml.Package model, String name) {
        // The final true argument asks UML2 to create the PrimitiveTypes package and the named
        // primitive type on demand, so this returns an existing type or a freshly made one and
        // never leaves the model unchanged when either is missing.
        org.eclipse.uml2.uml.Package primitiveTypesPackage = 
        model.getNestedPackage("PrimitiveTypes", false, UMLPackage.eINSTANCE.getPackage(), true); //$NON-NLS-1$
        PrimitiveType type = 
        (PrimitiveType)primitiveTypesPackage.getOwnedType(name, false, UMLPackage.eINSTANCE.getPrimitiveType(), true);
        return type;
    }

    public static PrimitiveType findPrimitiveType(org.eclipse.uml2.uml.Package model, String name) {
        PrimitiveType type = null;
        org.eclipse.uml2.uml.Package primitiveTypesPackage = 
        model.getNestedPackage("PrimitiveTypes", false, UMLPackage.eINSTANCE.getPackage(), false); //$NON-NLS-1$
        if (primitiveTypesPackage != null) {
            type = 
            (PrimitiveType)primitiveTypesPackage.getOwnedType(name, false, UMLPackage.eINSTANCE.getPrimitiveType(), false);
        }
        return type;
    }
    
    public static Type findType(org.eclipse.uml2.uml.Package model, String fqn) {
        Type type = null;
        // The name splits at the last dot. For example, "com.acme.Foo" gives package path
        // "com.acme" and type name "Foo".
        int pos = fqn.lastIndexOf('.');
        if (pos >= 0) {
            String typeName = fqn.substring(pos+1);
            String pkgName = fqn.substring(0, pos);
            // First tries a single nested package whose name is the whole dotted path, in case the
            // model keeps dotted package names.
            org.eclipse.uml2.uml.Package pkg = model.getNestedPackage(pkgName);
            if (pkg == null) {
                // Walk the nested packages one segment at a time
                org.eclipse.uml2.uml.Package current = model;
                StringTokenizer st = new StringTokenizer(pkgName, "."); //$NON-NLS-1$
                // Falls back to walking one nested package per segment, here "com" then "acme". A
                // missing segment sets current to null, which ends the walk.
                while (st.hasMoreTokens() && current != null) {
                    String segment = st.nextToken();
                    pkg = current.getNestedPackage(segment);
                    current = pkg;
                }
                // The type is looked up only when every segment was consumed and the last package
                // exists; otherwise null is returned.
                if (!st.hasMoreTokens() && current != null) {
                    pkg = current;
                    type = pkg.getOwnedType(typeName);
                }
            }
            else {
                type = pkg.getOwnedType(typeName);
            }
        }
        else {
            // A name without a dot is looked up only among the types owned directly by the given
            // package.
            type = model.getOwnedType(fqn);
        }
        return type;
    }
    
    public static Type findReferenceTypeInImportedModels(org.eclipse.uml2.uml.Package model, String fqn) {
        Type type = null;
        List libraries = UMLUtils.getImportedModels(model);
        Iterator iter = libraries.iterator();
        // Libraries are searched in import order, and the first one that yields a type wins.
        while (iter.hasNext() && type == null) {
            org.eclipse.uml2.uml.Package library = (org.eclipse.uml2.uml.Package)iter.next();
            type = findType(library, fqn);
        }
        return type;
    }
    
    public static List<org.eclipse.uml2.uml.Package> getImportedModels(org.eclipse.uml2.uml.Package model) {
        List<org.eclipse.uml2.uml.Package> importedModels = new ArrayList<org.eclipse.uml2.uml.Package>();
        Iterator iter = model.getImportedPackages().iterator();
        while (iter.hasNext()) {
            org.eclipse.uml2.uml.Package importedPkg = (org.eclipse.uml2.uml.Package)iter.next();
            if (importedPkg instanceof org.eclipse.uml2.uml.Package) {
                org.eclipse.uml2.uml.Package library = importedPkg;
                // Only imported packages flagged as model libraries are kept; ordinary package
                // imports are ignored.
                if (library.isModelLibrary())
                    importedModels.add(library);
            }
        }
        return importedModels;
    }
    
    public static org.eclipse.uml2.uml.Package getImportedModel(org.eclipse.uml2.uml.Package model, String name) {
        org.eclipse.uml2.uml.Package importedModel = null;
        Iterator iter = model.getImportedPackages().iterator();
        // There is no break, so when several imported packages share the name, the last one in
        // import order is returned.
        while (iter.hasNext()) {
            org.eclipse.uml2.uml.Package importedPkg = (org.eclipse.uml2.uml.Package)iter.next();
            if (importedPkg instanceof org.eclipse.uml2.uml.Package) {
                org.eclipse.uml2.uml.Package library = importedPkg;
                if (library.getName().equals(name)) {
                    importedModel = library;
                }
            }
        }
        return importedModel;
    }
    
    public static List nameSegments(NamedElement namedElement) {
        // The qualified name uses the UML separator. For example, "MyModel::com::acme::Foo" splits
        // into [MyModel, com, acme, Foo].
        String name = namedElement.getQualifiedName();
        StringTokenizer st = new StringTokenizer(name, namedElement.separator());
        List segments = new ArrayList();
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            segments.add(token);
        }

        /*
         * If the first segment is the model name, strip it off 
         * and return a list of segments for the remainder of the name.
         */
        org.eclipse.uml2.uml.Package model = getRootElement(namedElement);
        String modelName = model.getName();
        String topSeg = (String)segments.get(0);
        // With a root named "MyModel", the example above becomes [com, acme, Foo]; a name whose
        // first segment differs from the root's name keeps all segments.
        if (topSeg.equals(modelName)) {
            segments.remove(0);
        }
        return segments;
    }

    public static Comment findDocumentation(Element element) {
        Comment documentation = null;
        // Without the Documentation stereotype available, no comment can qualify, so null is
        // returned straight away.
        Stereotype docStereotype = getDocumentationStereotype(element);
        if (docStereotype != null) {
            EList comments = element.getOwnedComments();
            Iterator iter = comments.iterator();
            while (iter.hasNext()) {
                Comment comment = (Comment)iter.next();
                // Only the first owned comment carrying the stereotype counts; any later
                // stereotyped comments are ignored.
                if (comment.isStereotypeApplied(docStereotype)) {
                    documentation = comment;
                    break;
                }
            }
        }
        return documentation;
    }
    
    public static Comment setDocumentation(Element element, String documentation) {
        Comment comment = findDocumentation(element);
        // A new comment is created only when none exists and the stereotype can be applied. If the
        // "Default" profile is not applied, nothing is written and null is returned.
        if (comment == null) {
            Stereotype docStereotype = getDocumentationStereotype(element);
            if (docStereotype != null) {
                comment = element.createOwnedComment();
                comment.applyStereotype(docStereotype);
            }
        }
        if (comment != null) {
            comment.setBody(documentation);
        }
        return comment;
    }

    public static String getDocumentation(Element element) {
        // Returns an empty string when there is no documentation comment; a comment whose body was
        // never set can still give null.
        String documentation = ""; //$NON-NLS-1$
        Comment comment = findDocumentation(element);
        if (comment != null) {
            documentation = comment.getBody();
        }
        return documentation;
    }
    
    protected static Stereotype getDocumentationStereotype(Element element) {
        // The stereotype is searched from the root model's applied profiles, so the profile must
        // be applied at or above the root, not just on a nested package.
        org.eclipse.uml2.uml.Package model = getRootElement(element);
        Stereotype docStereotype = findStereotype(model, "Default", "Documentation"); //$NON-NLS-1$ //$NON-NLS-2$
        return docStereotype;
    }

    public static Stereotype findStereotype(org.eclipse.uml2.uml.Package model, String profile, String stereotype) {
        Stereotype actualStereotype = null;
        // Returns null when no applied profile has the given name or that profile owns no
        // stereotype of that name.
        Profile actualProfile = getAppliedProfile(model, profile);
        if (actualProfile != null) {
            actualStereotype = actualProfile.getOwnedStereotype(stereotype);
        }
        return actualStereotype;
    }
    
    public static void importProfile(org.eclipse.uml2.uml.Package model, URI uri) {
        try {
            Profile profile = UMLModeler.openProfile(uri);
            // The profile is opened from the URI every time, but it is applied only when no
            // applied profile is already named "SIP". The check is by that fixed name, not by the
            // URI.
            if (getAppliedProfile(model, "SIP") == null) { //$NON-NLS-1$
                model.applyProfile(profile);
            }
        }
        catch (IOException e) {
            // An I/O failure is printed and swallowed, so the method returns normally and the
            // model is left without the profile.
            e.printStackTrace();
        }
    }

    public static void importLibrary(org.eclipse.uml2.uml.Package model, URI uri) {
        // Imports are compared by resource URI, so calling this twice with the same URI adds only
        // one package import.
        if (isLibraryImport(model, uri))
            return;
        try {
            org.eclipse.uml2.uml.Package libraryModel = UMLModeler.openModelResource(uri);
            // A resource that opens but is not a model library is loaded and then not imported.
            if (libraryModel.isModelLibrary())
                model.createPackageImport(libraryModel);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static Profile getAppliedProfile(org.eclipse.uml2.uml.Package model, String profile) {
        EList appliedProfiles = model.getAllAppliedProfiles();
        Iterator iter = appliedProfiles.iterator();
        while (iter.hasNext()) {
            Profile appliedProfile = (Profile)iter.next();
            String appliedProfileName = appliedProfile.getName();
            // Profiles with no name are skipped rather than compared, and the first name match
            // among all applied profiles is returned.
            if (appliedProfileName != null && appliedProfileName.equals(profile)) {
                return appliedProfile;
            }
        }
        return null;
    }

    
    public static Operation findOperation(org.eclipse.uml2.uml.Class cls, String name, EList argTypes) {
        EList ops = cls.getOwnedOperations();
        return findOperation(ops, name, argTypes);
    }

    public static Operation findOperation(Interface iface, String name, EList argTypes) {
        EList ops = iface.getOwnedOperations();
        return findOperation(ops, name, argTypes);
    }

    public static Operation findOrCreateOperation(org.eclipse.uml2.uml.Class cls, String name, EList argNames, EList argTypes, Type ret) {
        /*
         * Create operation.
         */ 
        Operation operation = null;
        EList ops = cls.getOwnedOperations();
        // Matching ignores argument names, so an existing operation with the same name and
        // parameter types is reused even if its parameter names differ.
        operation = findOperation(ops, name, argTypes);
        if (operation == null)
            operation = cls.createOwnedOperation(name, argNames, argTypes, ret);
        return operation;
    }

    public static Operation findOrCreateOperation(Interface iface, String name, EList argNames, EList argTypes, Type ret) {
        /*
         * Create operation.
         */ 
        Operation operation = null;
        EList ops = iface.getOwnedOperations();
        // Same find-then-create rule as the class form, applied to the interface's own operations.
        operation = findOperation(ops, name, argTypes);
        if (operation == null)
            operation = iface.createOwnedOperation(name, argNames, argTypes, ret);
        return operation;
    }

    /**
     * Matches by name plus the count and types of the non-exception, non-return parameters in
     * declaration order, compared as Java type names. The first matching operation wins.
     */
    private static Operation findOperation(EList ops, String name, EList argTypes) {
        Operation operation = null;
        Iterator iter = ops.iterator();
        while (iter.hasNext()) {
            Operation op = (Operation)iter.next();
            if (name.equals(op.getName())) {
                int index = 0;
                boolean match = true;
                EList arguments = op.getOwnedParameters();
                Iterator iterator = arguments.iterator();
                while (iterator.hasNext()) {
                    Parameter parameter = (Parameter)iterator.next();
                    // Exception and return parameters are skipped, so only the real arguments line
                    // up against argTypes.
                    if (parameter.isException() || parameter.getDirection().equals(ParameterDirectionKind.RETURN_LITERAL))
                        continue;
                    Type paramType = parameter.getType();
                    // The operation has more real arguments than argTypes. For example, foo(int,
                    // String) against [int] fails when index reaches 1.
                    if (index >= argTypes.size()) {
                        match = false;
                        break;
                    }
                    Type argType = (Type)argTypes.get(index);
                    String paramFqn = asFullyQualifiedJavaTypeName(paramType);
                    String argFqn = asFullyQualifiedJavaTypeName(argType);
                    if (!paramFqn.equals(argFqn)) {
                        match = false;
                        break;
                    }
                    index++;
                }
                // The count check catches the opposite case: foo(int, String) against [int,
                // String, boolean] ends with index 2, not 3, so it does not match.
                if (match && index == argTypes.size()) {
                    operation = op;
                    break;
                }
            }
        }
        return operation;
    }
 
    public static String asFullyQualifiedJavaName(NamedElement namedElement) {
        // The qualified name's separator is swapped for dots. For example,
        // "MyModel::com::acme::Foo" becomes "MyModel.com.acme.Foo".
        String fqn = namedElement.getQualifiedName();
        String sep = namedElement.separator();
        fqn = fqn.replaceAll(sep, "."); //$NON-NLS-1$
        org.eclipse.uml2.uml.Package model = getRootElement(namedElement);
        String modelName = model.getName();
        // The root model's name plus its dot are removed only when the text starts with that name,
        // giving "com.acme.Foo" in the example.
        if (fqn.indexOf(modelName) == 0) {
            int index = modelName.length();
            fqn = fqn.substring(index+1);
        }
        return fqn;
    }
 
    public static String asFullyQualifiedJavaTypeName(Type type) {
        String fqn = type.getName();
        Element owner = type.getOwner();
        // Walks up owners until it reaches a package with no container, so the root model's name
        // is never added. For example, Foo in acme in com gives "com.acme.Foo".
        while (owner != null && !isModelOrRootPackage(owner)) {
            if (owner instanceof org.eclipse.uml2.uml.Package) {
                org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package)owner;
                // A primitive type held in the root's PrimitiveTypes package returns just its own
                // name, for example "int", so created placeholder types keep their full dotted
                // name unchanged.
                if (type instanceof PrimitiveType && 
                    pkg.getName().equals("PrimitiveTypes") && //$NON-NLS-1$
                    isModelOrRootPackage(pkg.getOwner())) {
                    return fqn;
                }
                fqn = pkg.getName() + "." + fqn; //$NON-NLS-1$
            }
            else if (owner instanceof org.eclipse.uml2.uml.Class) {
                org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class)owner;
                fqn = cls.getName() + "." + fqn; //$NON-NLS-1$
            }
            else if (owner instanceof Interface) {
                Interface iface = (Interface)owner;
                fqn = iface.getName() + "." + fqn; //$NON-NLS-1$
            }
            owner = owner.getOwner();
        }
        return fqn;
    }
 
    public static boolean isLibraryImport(org.eclipse.uml2.uml.Package model, URI uri) {
        Iterator iter = model.getImportedPackages().iterator();
        while (iter.hasNext()) {
            org.eclipse.uml2.uml.Package importedPkg = (org.eclipse.uml2.uml.Package)iter.next();
            // The imported package's containing resource URI is compared, which is the same key
            // importLibrary uses to avoid double imports.
            URI importedPackageUri = importedPkg.eResource().getURI();
            if (importedPackageUri.equals(uri)) {
                return true;
            }
        }
        return false;
    }
 
    public static org.eclipse.uml2.uml.Package getImportedLibrary(org.eclipse.uml2.uml.Package model, String pathmap) {
        // The pathmap string is parsed as a URI and compared against each imported package's
        // resource URI; null means no import came from that resource.
        URI uri = URI.createURI(pathmap, false);
        Iterator iter = model.getImportedPackages().iterator();
        while (iter.hasNext()) {
            org.eclipse.uml2.uml.Package importedPkg = (org.eclipse.uml2.uml.Package)iter.next();
            if (importedPkg instanceof org.eclipse.uml2.uml.Package) {
                org.eclipse.uml2.uml.Package library = importedPkg;
                URI importedPackageUri = importedPkg.eResource().getURI();
                if (importedPackageUri.equals(uri)) {
                    return library;
                }
            }
        }
        return null;
    }
 
    public static InterfaceRealization addInterfaceRealization(org.eclipse.uml2.uml.Class cls, String fqn, boolean addMethods) {
        // An existing realization of the named interface is returned as is, so repeated calls
        // neither add a realization nor copy methods again.
        InterfaceRealization interfaceRealization = findInterfaceRealization(cls, fqn);
        if (interfaceRealization != null)
            return interfaceRealization;
        Type type = UMLUtils.findReferenceType(cls, fqn);
        // Nothing is created unless the name resolves to an Interface; an unresolved name or a
        // non-interface type gives null.
        if (type instanceof Interface) {
            EList implementedInterfaces = cls.getInterfaceRealizations();
            Iterator iter = implementedInterfaces.iterator();
            while (iter.hasNext()) {
                InterfaceRealization implementedInterfaceRealization = (InterfaceRealization)iter.next();
                Interface implementedInterface = implementedInterfaceRealization.getContract();
                String implementedFqn = UMLUtils.asFullyQualifiedJavaName(implementedInterface);
                if (implementedFqn.equals(fqn)) {
                    interfaceRealization = implementedInterfaceRealization;
                    break;
                }
            }
            Interface iface = (Interface)type;
            // The realization is created with no name, and the class becomes its owner.
            interfaceRealization = cls.createInterfaceRealization(null, iface);
            // Each interface operation is copied through duplicateOperation, which reuses a class
            // operation that already has the same name and argument types.
            if (addMethods) {
                EList operations = iface.getOwnedOperations();
                Iterator iter2 = operations.iterator();
                while (iter2.hasNext()) {
                    Operation operation = (Operation)iter2.next();
                    duplicateOperation(cls, operation);
                }
             }
        }
        return interfaceRealization;
    }

    /**
     * Copies the name, the return type and the non-return, non-exception parameters' names and
     * types into the class. It returns the existing operation if one already matches.
     */
    public static Operation duplicateOperation(org.eclipse.uml2.uml.Class cls, Operation operation) {
        String name = operation.getName();
        BasicEList argTypes = new BasicEList();
        BasicEList argNames = new BasicEList();
        // The return type comes from the operation's return parameter and may be null for an
        // operation with no return.
        Type ret = operation.getType();
        EList parameters = operation.getOwnedParameters();
        Iterator iter = parameters.iterator();
        while (iter.hasNext()) {
            Parameter parameter = (Parameter)iter.next();
            if (parameter.isException() || parameter.getDirection().equals(ParameterDirectionKind.RETURN_LITERAL))
                continue;
            Type argType = parameter.getType();
            argTypes.add(argType);
            String argName = parameter.getName();
            argNames.add(argName);
        }
        // Argument names are used only when a new operation has to be created; matching goes by
        // name and argument types.
        Operation duplicatedOperation = UMLUtils.findOrCreateOperation(cls, name, argNames, argTypes, ret);
        return duplicatedOperation;
    }

    public static void removeInterfaceRealization(org.eclipse.uml2.uml.Class cls, String fqn, boolean removeMethods) {
        EList implementedInterfaces = cls.getInterfaceRealizations();
        Iterator iter = implementedInterfaces.iterator();
        while (iter.hasNext()) {
            InterfaceRealization implementedInterfaceRealization = (InterfaceRealization)iter.next();
            Interface implementedInterface = implementedInterfaceRealization.getContract();
            String implementedFqn = UMLUtils.asFullyQualifiedJavaName(implementedInterface);
            // Only a realization whose contract has exactly this dotted Java name is affected.
            if (!implementedFqn.equals(fqn))
                continue;
            if (removeMethods) {
                EList<Operation> operations = implementedInterface.getOwnedOperations();
                Iterator<Operation> iterOp = operations.iterator();
                while (iterOp.hasNext()) {
                    Operation operation = iterOp.next();
                    String name = operation.getName();
                    BasicEList argTypes = new BasicEList();
                    // Builds the same argument type list that duplicateOperation would use, so the
                    // class operation copied from this interface operation is found again.
                    EList<Parameter> parameters = operation.getOwnedParameters();
                    Iterator<Parameter> iterParam = parameters.iterator();
                    while (iterParam.hasNext()) {
                        Parameter parameter = iterParam.next();
                        if (parameter.isException() || parameter.getDirection().equals(ParameterDirectionKind.RETURN_LITERAL))
                            continue;
                        Type argType = parameter.getType();
                        argTypes.add(argType);
                    }
                    Operation operationToRemove = UMLUtils.findOperation(cls, name, argTypes);
                    // Destroying the operation also removes it from its owner. A class operation
                    // with no matching signature is left alone.
                    if (operationToRemove != null)
                        operationToRemove.destroy();
                }
            }
            // The break also ends iteration right after destroy has taken the realization out of
            // the list being iterated, and it means only the first matching realization is
            // removed.
            implementedInterfaceRealization.destroy();
            break;
        }
    }

    public static InterfaceRealization findInterfaceRealization(org.eclipse.uml2.uml.Class cls, String fqn) {
        InterfaceRealization interfaceRealization = null;
        EList implementedInterfaces = cls.getInterfaceRealizations();
        Iterator iter = implementedInterfaces.iterator();
        while (iter.hasNext()) {
            InterfaceRealization implementedInterfaceRealization = (InterfaceRealization)iter.next();
            // The contract's dotted Java name is compared, so the same fqn string that
            // addInterfaceRealization accepted finds the realization again.
            Interface implementedInterface = implementedInterfaceRealization.getContract();
            String implementedFqn = UMLUtils.asFullyQualifiedJavaName(implementedInterface);
            if (implementedFqn.equals(fqn)) {
                interfaceRealization = implementedInterfaceRealization;
                break;
            }
        }
        return interfaceRealization;
    }
    
    public static List<Lifeline> getLifelines(Message message) {
        List<Lifeline> lifelines = new ArrayList<Lifeline>();
        MessageEnd sendEvent = message.getSendEvent();
        // Lifelines covered by the send end come first, then those of the receive end. A
        // self-message lists its lifeline twice, and ends that are not occurrence specifications
        // add nothing.
        if (sendEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification spec = (MessageOccurrenceSpecification) sendEvent;
            EList covered = spec.getCovereds();
            lifelines.addAll(covered);
        }
        MessageEnd receiveEvent = message.getReceiveEvent();
        if (receiveEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification spec = (MessageOccurrenceSpecification) receiveEvent;
            EList covered = spec.getCovereds();
            lifelines.addAll(covered);
        }
        return lifelines;
    }
    
    public static void setMessageOperation(Message message, Operation operation) {
        MessageEnd sendEvent = message.getSendEvent();
        if (sendEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification)sendEvent;
            // Three owners up must be a Package, for example message in an Interaction in a
            // Collaboration in a Package; any other layout fails this cast.
            org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package)message.getOwner().getOwner().getOwner();
            String name = getNextAvailableName(pkg, "SendOperationEvent"); //$NON-NLS-1$
            // Every call creates a new event in that package and sets it on the end; events set by
            // earlier calls stay in the package.
            SendOperationEvent soe = (SendOperationEvent)pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getSendOperationEvent());
            soe.setOperation(operation);
            mos.setEvent(soe);
            // The message is renamed to the operation name only when its send end is an occurrence
            // specification.
            message.setName(operation.getName());
        }
        MessageEnd recvEvent = message.getReceiveEvent();
        if (recvEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification)recvEvent;
            org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package)message.getOwner().getOwner().getOwner();
            String name = getNextAvailableName(pkg, "RecvOperationEvent"); //$NON-NLS-1$
            ReceiveOperationEvent roe = (ReceiveOperationEvent)pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getReceiveOperationEvent());
            roe.setOperation(operation);
            mos.setEvent(roe);
        }
    }

    public static void setMessageEvents(Message message) {
        MessageEnd sendEvent = message.getSendEvent();
        if (sendEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification)sendEvent;
            org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package)message.getOwner().getOwner().getOwner();
            String name = getNextAvailableName(pkg, "SendOperationEvent"); //$NON-NLS-1$
            // Same event creation as setMessageOperation, but the events are left with no
            // operation and the message name is not changed.
            SendOperationEvent soe = (SendOperationEvent)pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getSendOperationEvent());
            mos.setEvent(soe);
        }
        MessageEnd recvEvent = message.getReceiveEvent();
        if (recvEvent instanceof MessageOccurrenceSpecification) {
            MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification)recvEvent;
            org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package)message.getOwner().getOwner().getOwner();
            String name = getNextAvailableName(pkg, "RecvOperationEvent"); //$NON-NLS-1$
            ReceiveOperationEvent roe = (ReceiveOperationEvent)pkg.createPackagedElement(name, UMLPackage.eINSTANCE.getReceiveOperationEvent());
            mos.setEvent(roe);
        }
    }

    private static String getNextAvailableName(org.eclipse.uml2.uml.Package pkg, String prefix) {
        String name = prefix;
        int count = 1;
        NamedElement elm = pkg.getOwnedMember(name);
        while (elm != null) {
            // The plain prefix is tried first, then the pre-increment starts suffixes at 2, giving
            // "SendOperationEvent", "SendOperationEvent_2", "SendOperationEvent_3".
            name = prefix + "_" + ++count; //$NON-NLS-1$
            elm = pkg.getOwnedMember(name);
        }
        return name;
    }

    public static String getTypeName(org.eclipse.uml2.uml.Package pkg, EClass eClass, String name) {
        String typeName = name;
        int suffix = 0;
        // Only types of the given EClass count as clashes. For example, with a Class "Foo" present
        // and eClass set to Class, the result is "Foo_1", then "Foo_2" if that is taken too.
        Type existing = pkg.getOwnedType(typeName, false, eClass, false);
        while (existing != null) {
            suffix++;
            typeName = name+"_"+suffix; //$NON-NLS-1$
            existing = pkg.getOwnedType(typeName, false, eClass, false);
        }
        return typeName;
    }


    public static org.eclipse.uml2.uml.Package getRootElement(EObject element) {
        EObject root = element;
        // Climbs the containment chain to the topmost object; a null element falls through and
        // returns null.
        while (root != null && root.eContainer() != null) {
            root = root.eContainer();
        }
        // Returns null when the top container is not a UML Package, so callers that use the result
        // directly need a proper model tree.
        if (root instanceof org.eclipse.uml2.uml.Package) {
            return (org.eclipse.uml2.uml.Package)root;
        }
        return null;
    }

    public static boolean isModelOrRootPackage(Object element) {
        // A root package is any package with no container, which is how the naming helpers know to
        // stop before the model's own name.
        if (element instanceof org.eclipse.uml2.uml.Package && ((org.eclipse.uml2.uml.Package)element).eContainer() == null)
            return true;
        return false;
    }

    public static Element getDiagramContainer(Diagram diagram) {
        Object current = diagram;
        Element element = null;
        // A notation Diagram is not a UML Element, so the loop climbs its containers until the
        // first UML Element is met; null comes back if none is found.
        while (current != null && element == null) {
            if (current instanceof Element) {
                element = (Element)current;
            }
            else {
                current = ((EObject)current).eContainer();
            }
        }
        return element;
    }
    
    public static String getJavaQualifiedTypeName(Type umlCls, ITransformContext context) {
        // The type converter is taken from the transform context, so the result follows whatever
        // type mapping that context is set up with.
        ITypeConverter converter = ContextPropertyUtil.getITypeConverter(context);
        ITypeConverter.TypeResult typeResult = converter.convertType(umlCls, context);
        String fqn = typeResult.qualifiedName;
        return fqn;
    }

    public static String getJavaTypeName(Type umlCls, ITransformContext context) {
        String name = getJavaQualifiedTypeName(umlCls, context);
        // Keeps only the text after the last dot. For example, "java.util.List" gives "List", and
        // a name with no dot is returned whole.
        int nLastDotPos = name.lastIndexOf("."); //$NON-NLS-1$
        if (nLastDotPos != -1) {
        	name = name.substring(nLastDotPos + 1);
        }
        return name;
    }
    
    /**
     * For a given collaboration, determines whether it is a valid model tester or not.
     * A collaboration that is marked as a test model but contains more than one
     * interaction is an invalid tester.
     * 
     * @param collaboration
     *            The collaboration to test
     * @return boolean  true if collaboration is a valid model tester, false otherwise.
     */
    public static boolean validCollaboration(Collaboration collaboration) {
        // The stereotype is looked up by its qualified profile name. A collaboration without
        // "SIP::CallFlow" is always reported valid, whatever it contains.
        Stereotype testerStereotype = collaboration.getAppliedStereotype("SIP::CallFlow"); //$NON-NLS-1$
        if (testerStereotype != null) {
            ArrayList<Interaction> interactions = getContainedInteractions(collaboration);
            if (interactions.size() > 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * For the given collaboration, return a list of interactions contained within it.
     * 
     * @param collaboration
     *            A valid Collaboration 
     * @return ArrayList<Interaction>  Interactions contained in the collaboration.
     */
    public static ArrayList<Interaction> getContainedInteractions(Collaboration collaboration) {
        ArrayList<Interaction> interactions = new ArrayList<Interaction>();
        List<Behavior> behaviors = collaboration.getOwnedBehaviors();
        Iterator<Behavior> iter = behaviors.iterator();
        while (iter.hasNext()) {
            Behavior behavior = iter.next();
            // Only owned behaviors that are Interactions are kept, in owned order; other behavior
            // kinds are skipped.
            if (behavior instanceof Interaction) {
                interactions.add((Interaction) behavior);
            }
        }
        return interactions;
    }

}
