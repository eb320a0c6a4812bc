package com.ibm.rsa.sipmtk.ui.internal.util;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.uml.ui.diagram.IPaletteContent;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;

public class UIPolicies {
  /**
   * Holds only static methods and is never instantiated.
   */
  private UIPolicies() {
  }

  /**
   * Determines whether to show NGN palette for the diagram document
   * 
   * @param content
   * @return "true" if NGN modeling is enabled for the root model of the diagram
   */
  public static String showNGNPalette(IPaletteContent content) {
    boolean result = false;

    org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(UMLUtils.getDiagramContainer(content.getDiagram()));
    if (SipMtkUtils.isNGNModelingEnabled(model)) {
      result = true;
    }

    // Returned as the string "true" or "false", not as a boolean.
    return Boolean.toString(result);
  }

  /**
   * Determines whether to show NGN palette for the diagram document associated with the edit part
   * 
   * @param diagramEditPart
   * @return "true" if NGN modeling is not enabled or the SIP profile is not applied on the model
   */
  public static String showNGNPalette(DiagramEditPart diagramEditPart) {

    // The palette is shown whenever NGN modeling is off. Otherwise it is shown only if the SIP
    // profile is not applied to the root model.
    boolean result = !SipMtkUtils.isNGNModelingEnabled();
    if (!result) {
      // Throws ClassCastException if the edit part's model is not a View. If the view is neither a
      // Diagram nor directly inside one, the result stays false.
      View model = (View) diagramEditPart.getModel();

      if (model instanceof Diagram) {
        org.eclipse.uml2.uml.Package rootmodel = UMLUtils.getRootElement(UMLUtils.getDiagramContainer((Diagram) model));
        result = !SipMtkUtils.isSipProfileApplied(rootmodel);
      } else if (model.eContainer() instanceof Diagram) {
        org.eclipse.uml2.uml.Package rootmodel = UMLUtils.getRootElement(UMLUtils.getDiagramContainer((Diagram) model
            .eContainer()));
        result = !SipMtkUtils.isSipProfileApplied(rootmodel);
      }
    }

    return Boolean.toString(result);
  }
}
