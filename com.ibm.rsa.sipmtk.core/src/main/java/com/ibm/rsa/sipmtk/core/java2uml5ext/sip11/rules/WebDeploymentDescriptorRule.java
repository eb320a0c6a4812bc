/*
 * Reads a project's web deployment descriptor into the web servlet map created by InitializeRule,
 * keyed by servlet class name, for GenerateStereoTypeRule to look up. It works like the SIP
 * descriptor rule but fills only this one map.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.rsa.sipmtk.core.descriptor.utils.Web25Project;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * 
 * This rule reads the HTTP Servlet deployment descriptors
 * of the project into the transformation context.
 *
 */
public class WebDeploymentDescriptorRule extends AbstractRule {

    @Override
    public boolean canAccept(ITransformContext context) {
        boolean bRet = false;
        Object src = context.getSource();
        // Only IProject sources are accepted; any other source is passed over.
        if (src instanceof IProject) {
            bRet = true;
        }
        return (bRet);
    }
    
    @SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) throws Exception {
        try {
            IProgressMonitor progressMonitor = getProgressMonitor(context);
            progressMonitor.subTask(ResourceManager.Reading_web_deployment_decriptor);
            Map<String, SIPWebServletDescriptor> webServletMap = (Map<String, SIPWebServletDescriptor>) context.getPropertyValue(InitializeRule.WEB_SERVLET_MAP_ID);
            org.eclipse.uml2.uml.Package model = (org.eclipse.uml2.uml.Package) context.getTargetContainer();
            IProject project = (IProject) context.getSource();
            IJavaProject javaProject = JavaCore.create(project);
            Web25Project webProject = new Web25Project(javaProject);
            // The servlet descriptors are read only after reverseEngineerServlets has been called
            // on the target package.
            webProject.reverseEngineerServlets(model);
            Collection<SIPWebServletDescriptor> webServletDescriptors = webProject.getWebServletDescriptors();
            for (SIPWebServletDescriptor webDesc : webServletDescriptors) {
                // A repeated servlet class overwrites the earlier entry.
                webServletMap.put(webDesc.getServletClass(), webDesc);
            }
            return null;
        } catch (Exception e) {
            // Errors are logged with code 1010 and not rethrown; the map then holds only the
            // descriptors added before the failure.
            Log.error(Activator.getDefault(), 1010, ResourceManager.Web25_xml_error_in_update, e, context);
        }
        return null;
    }
}
