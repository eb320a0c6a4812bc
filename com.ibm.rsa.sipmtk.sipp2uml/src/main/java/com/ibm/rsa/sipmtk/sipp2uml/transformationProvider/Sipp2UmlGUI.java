package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;
import com.ibm.xtools.transform.ui.AbstractTransformGUI;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * This is the main GUI class for the SIPp to UML 2.x transform. 
 * 
 */
public class Sipp2UmlGUI extends AbstractTransformGUI
{
   /**
    * Add the transform tabs to this transform.
    */
   @Override
   public AbstractTransformConfigTab[] getConfigurationTabs(ITransformationDescriptor descriptor)
   {
      // The base tabs are kept in their order, and the options tab is appended last.
      AbstractTransformConfigTab[] currentTabs = super.getConfigurationTabs(descriptor);
      
      List<AbstractTransformConfigTab> newTabs = new ArrayList<AbstractTransformConfigTab>();
      for (int i = 0; i < currentTabs.length; i++)
      {
         AbstractTransformConfigTab tab = currentTabs[i];
         newTabs.add(tab);
      }
      
      //now add ours
      Sipp2UmlOptionsTab tab = new Sipp2UmlOptionsTab(descriptor, "Sipp2UmlTab", //$NON-NLS-1$
               ResourceManager.Filter_participant_options);
      newTabs.add(tab);
      
      // toArray with a zero-length array returns a new array sized to the list.
      AbstractTransformConfigTab[] tabs = new AbstractTransformConfigTab[0];
      tabs = newTabs.toArray(tabs);
      return tabs;
      
   }
   
   /** Only files are shown as sources. */
   public boolean showInSourceTree(ITransformationDescriptor descriptor, Object obj)
   {
      //folders are not shown, but multiple files can be selected
      return (obj instanceof IFile);
      
   }
   
   /**
    * Only UML packages can be picked as the target container.
    */
   public boolean showInTargetContainerTree(ITransformationDescriptor descriptor, Object element)
   {
      return (element instanceof org.eclipse.uml2.uml.Package);
   }
}
