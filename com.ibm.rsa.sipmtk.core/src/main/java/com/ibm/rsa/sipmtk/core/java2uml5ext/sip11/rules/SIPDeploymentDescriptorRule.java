/*
 * Reads a project's SIP deployment descriptor into the servlet and listener maps created by
 * InitializeRule. Entries are keyed by implementation class name, so GenerateStereoTypeRule can
 * find them by a class's qualified name. The rule runs only on project sources and produces no
 * target element.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPListenerDescriptor;
import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.rsa.sipmtk.core.descriptor.utils.Sip11Project;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * 
 * This rule reads the SIP Servlet and SIP listener deployment
 * descriptors of the project into the transformation context.
 * 
 */
public class  SIPDeploymentDescriptorRule extends AbstractRule {

    @Override
    public boolean canAccept(ITransformContext context) {
        boolean bRet = false;
        Object src = context.getSource();
        if (src instanceof IProject) {
            bRet = true;
        }
        return (bRet);
    }

    @SuppressWarnings("unchecked")
    protected Object createTarget(ITransformContext context) throws Exception {
        try {
            // The target container must be a UML package; if the cast fails, that failure ends in
            // the catch block like any other.
            IProgressMonitor progressMonitor = getProgressMonitor(context);
            progressMonitor.subTask(ResourceManager.Reading_sip_deployment_decriptor);
            Map<String, SIPWebServletDescriptor> servletMap = (Map<String, SIPWebServletDescriptor>) context.getPropertyValue(InitializeRule.SIP_SERVLET_MAP_ID);
            Map<String, SIPListenerDescriptor> listenerMap = (Map<String, SIPListenerDescriptor>) context.getPropertyValue(InitializeRule.SIP_LISTENER_MAP_ID);
            org.eclipse.uml2.uml.Package model = (org.eclipse.uml2.uml.Package) context.getTargetContainer();
            IProject project = (IProject) context.getSource();
            IJavaProject javaProject = JavaCore.create(project);
            Sip11Project sipProject = new Sip11Project(javaProject);
            // The descriptor collections are read from the project only after
            // reverseEngineerServlets has been called on the model.
            sipProject.reverseEngineerServlets(model);
            Collection<SIPWebServletDescriptor> sipServletDescriptors = sipProject.getSipServletDescriptors();
            for (SIPWebServletDescriptor sipDesc : sipServletDescriptors) {
                // If two descriptors name the same class, only the later one stays in the map.
                servletMap.put(sipDesc.getServletClass(), sipDesc);
            }
            List<SIPListenerDescriptor> sipListeners = sipProject.getSipListeners();
            for (SIPListenerDescriptor listener : sipListeners) {
                listenerMap.put(listener.getListenerClass(), listener);
            }
            return null;
        } catch (Exception e) {
            // Any failure is logged with code 1010 and the rule returns null, just as on success;
            // entries added before the failure stay in the maps.
            Log.error(Activator.getDefault(), 1010, ResourceManager.Sip11_xml_error_in_update, e, context);
        }
        return null;
    }
}
