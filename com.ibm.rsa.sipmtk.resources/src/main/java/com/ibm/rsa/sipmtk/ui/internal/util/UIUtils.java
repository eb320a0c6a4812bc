/*
 * Enables or disables a composite together with all of its descendant controls, using a
 * depth-first recursive walk over getChildren.
 */
package com.ibm.rsa.sipmtk.ui.internal.util;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UIUtils {
  // Enable or Disable entire composite including every
  // control of composite recursively.
  public static void setCompositeEnabled(Composite composite, boolean bEnabled) {
    // The composite itself changes first, then its children.
    composite.setEnabled(bEnabled);
    setChildrenCompositeEnabled(composite, bEnabled);
  }

  public static void setChildrenCompositeEnabled(Composite composite, boolean bEnabled) {
    Control[] controls = composite.getChildren();

    for (int i = 0; i < controls.length; i++) {
      Control ctrl = controls[i];

      ctrl.setEnabled(bEnabled);

      // Recursing into nested composites also reaches controls at any depth.
      if (ctrl instanceof Composite)
        setChildrenCompositeEnabled((Composite) ctrl, bEnabled);
    }
  }
}
