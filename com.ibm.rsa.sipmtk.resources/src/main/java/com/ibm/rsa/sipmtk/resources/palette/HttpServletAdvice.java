/*
 * Configures a newly created UML class as an HTTP servlet, in the same steps as the converged
 * servlet advice. Its command imports the SIP profile and reference model into the root package
 * and applies the HTTP servlet stereotype. It then links the class to a superclass taken from
 * preferences, or to a fallback one. If preferences ask for it, it adds a random serialVersionUID,
 * and it always appends a URL mapping pattern.
 */
package com.ibm.rsa.sipmtk.resources.palette;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import java.util.Random;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.ConfigureElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Type;

public class HttpServletAdvice extends SipAdvice {

    @Override
    protected ICommand getBeforeConfigureCommand(final ConfigureRequest request) {
        // Marks the command below as a replacement for the default configure command, not an
        // addition to it.
        request.setParameter("IEditCommandRequest.replaceDefaultCommand", Boolean.TRUE);
        return new ConfigureElementCommand(request) {
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                org.eclipse.uml2.uml.Class umlCls =  (org.eclipse.uml2.uml.Class)request.getElementToConfigure();

                // The import step comes first because the stereotype and the fallback superclass
                // lookup both read the root package.
                configureSipModel(umlCls);
                SipMtkUtils.applyHttpServletStereotype(umlCls);
                
                Activator plugin = Activator.getDefault();
                Preferences preferences = plugin.getPluginPreferences();
                String fqn = preferences.getString("SIPMTK_HTTPServletSuperClass");
                Type type = UMLUtils.findReferenceType(umlCls, fqn);
                // The class named by the SIPMTK_HTTPServletSuperClass preference wins only when it
                // resolves to a Classifier. Otherwise javax.servlet.http.HttpServlet from the SIP
                // library is used.
                if (type != null && type instanceof Classifier) {
                    umlCls.createGeneralization((Classifier) type);
                } else {
                    createGeneralization(umlCls, "javax.servlet.http", "HttpServlet");
                }

                boolean generateRandomSerialUID = preferences.getBoolean("SIPMTK_RandomSerializationId");
                if (generateRandomSerialUID) {
                    Random rnd = new Random(System.currentTimeMillis());
                    long value = rnd.nextLong();
                    createSerialVersionUID(umlCls, value);
                }
                
                SIPClassAdapter sip = new SIPClassAdapter(umlCls);
                // The pattern is appended to the class's URL mappings.
                sip.appendUrlMapping("/${class_name}");

                return CommandResult.newOKCommandResult(umlCls);
            }
        };
    }

}
