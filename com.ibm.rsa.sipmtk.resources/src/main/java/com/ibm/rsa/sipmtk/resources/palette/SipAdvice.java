/*
 * Holds static model-building helpers that the servlet, siplet and listener advice subclasses call
 * from their configure commands. Each helper starts by finding the root package of the element it
 * is given. configureSipModel adds the SIP imports there, and createGeneralization links a class
 * to a named class inside the imported SIP library. createSerialVersionUID adds or reuses a static
 * long attribute and gives it a literal default.
 */
package com.ibm.rsa.sipmtk.resources.palette;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

public class SipAdvice extends AbstractEditHelperAdvice {

    protected static Property createSerialVersionUID(org.eclipse.uml2.uml.Class umlCls, long value) {
        org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
        Type longType = UMLUtils.resolveOrCreateReferenceType(model, "long");
        // Because create-on-demand is true, an existing attribute with this exact name and type is
        // reused rather than duplicated, and its default is then replaced.
        Property prop = umlCls.getOwnedAttribute(
                "serialVersionUID", longType, false, UMLPackage.eINSTANCE.getProperty(), true);
        // Static and leaf together mark the attribute as class-level and not redefinable.
        prop.setIsStatic(true);
        prop.setIsLeaf(true);
        if (SipMtkUtils.isSip11ReferenceModelImported(model)) {
            OpaqueExpression opExp = (OpaqueExpression)prop.createDefaultValue(null, null, UMLPackage.eINSTANCE.getOpaqueExpression());
            opExp.getLanguages().add("");
            // The default is stored as a long literal in text form: a value of 123 becomes the
            // string 123L.
            prop.setDefault(Long.toString(value) + "L");
        } else {
            prop.createDefaultValue(null, null, UMLPackage.eINSTANCE.getOpaqueExpression());
            prop.setDefault(Long.toString(value) + "L");
        }
        return prop;
    }

    protected static void configureSipModel(Element element) {
        org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(element);
        SipMtkUtils.importSipProfile(model);
        SipMtkUtils.importSipReferenceModel(model);
    }

    protected static Generalization createGeneralization(org.eclipse.uml2.uml.Class special, String pkgName, String clsName) {
        Generalization generalization = null;
        org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(special);
        org.eclipse.uml2.uml.Package sipRef = SipMtkUtils.getImportedSipLibrary(model);
        org.eclipse.uml2.uml.Package pkg = sipRef.getNestedPackage(pkgName);
        // If the library has no nested package by that name, nothing is created and null is
        // returned.
        if (pkg != null) {
            org.eclipse.uml2.uml.Class general = (org.eclipse.uml2.uml.Class)pkg.getOwnedType(clsName);
            generalization = special.createGeneralization(general);
        }
        return generalization;
    }

}
