/*
 * Action filter that enables contributions only for elements of models where the SIP profile is
 * applied. testAttribute unwraps the target to a UML Element, either a navigator
 * ModelServerElement or an edit part whose model is a notation View. It then walks to that
 * element's root package and asks SipMtkUtils whether the profile is applied. Any other target, or
 * one that resolves to no Element or root package, yields false. The name and value arguments are
 * ignored.
 */
package com.ibm.rsa.sipmtk.resources.actions;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.ui.services.action.filter.AbstractActionFilterProvider;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;

public class SIPMTKActionFilterProvider
  extends AbstractActionFilterProvider
{
  /**
   * The service asks a provider only when provides accepts the operation; the attribute this
   * filter answers for is named where the provider is registered.
   */
  public boolean provides(IOperation operation) {
    return true;
  }

  public boolean testAttribute(Object target, String name, String value) {
    Element elm = null;
    if (target instanceof ModelServerElement) {
      ModelServerElement mse = (ModelServerElement)target;
      Object obj = mse.getElement();
      if (obj instanceof Element) {
        elm = (Element)obj;
      }
    }
    else if (target instanceof GraphicalEditPart) {
      GraphicalEditPart gep = (GraphicalEditPart)target;
      Object obj = gep.getModel();
      if (obj instanceof View) {
        View view = (View)obj;
        EObject eObj = view.getElement();
        if (eObj instanceof Element) {
          elm = (Element)eObj;
        }
      }
    }
    else if (target instanceof ConnectionEditPart) {
      ConnectionEditPart cep = (ConnectionEditPart)target;
      Object obj = cep.getModel();
      if (obj instanceof View) {
        View view = (View)obj;
        EObject eObj = view.getElement();
        if (eObj instanceof Element) {
          elm = (Element)eObj;
        }
      }
    }
    
    // Null means the target did not resolve to a UML element, so the filter answers false.
    if (elm != null) {
      Package model = UMLUtils.getRootElement(elm);
      if (model != null) {
        return SipMtkUtils.isSipProfileApplied(model);
      }
    }
    return false;
  }
}
