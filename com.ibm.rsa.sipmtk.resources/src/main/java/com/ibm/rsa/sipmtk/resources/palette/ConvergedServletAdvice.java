/*
 * Sets up a newly created UML class as a converged servlet. The returned command takes over the
 * configure step: it prepares the root package with the SIP imports, applies the converged servlet
 * stereotype, adds a superclass, may add a serialVersionUID, and appends a URL mapping. It uses
 * the static helpers from SipAdvice and reads plugin preferences only when the command runs.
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

public class ConvergedServletAdvice extends SipAdvice {

    @Override
    protected ICommand getBeforeConfigureCommand(final ConfigureRequest request) {
        // This parameter makes the edit helper use the returned command instead of its default
        // configure command.
        request.setParameter("IEditCommandRequest.replaceDefaultCommand", Boolean.TRUE);
        return new ConfigureElementCommand(request) {
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                org.eclipse.uml2.uml.Class umlCls =  (org.eclipse.uml2.uml.Class)request.getElementToConfigure();
    
                // This runs before the stereotype and superclass steps so the root package already
                // has the imports those steps look up.
                configureSipModel(umlCls);
                SipMtkUtils.applyConvergedServletStereotype(umlCls);

                Activator plugin = Activator.getDefault();
                Preferences preferences = plugin.getPluginPreferences();
                String fqn = preferences.getString("SIPMTK_ConvergedServletSuperClass");
                Type type = UMLUtils.findReferenceType(umlCls, fqn);
                // A preferred name that resolves to a Classifier is used. A name that does not
                // resolve, or resolves to another kind of type, falls back to ConvergedServlet in
                // the imported SIP library.
                if (type != null && type instanceof Classifier) {
                    umlCls.createGeneralization((Classifier) type);
                } else {
                    createGeneralization(umlCls, "com.ibm.wsspi.sip.converge", "ConvergedServlet");
                }
                
                boolean generateRandomSerialUID = preferences.getBoolean("SIPMTK_RandomSerializationId");
                if (generateRandomSerialUID) {
                    // nextLong may return any long, negative ones included.
                    Random rnd = new Random(System.currentTimeMillis());
                    long value = rnd.nextLong();
                    createSerialVersionUID(umlCls, value);
                }

                SIPClassAdapter sip = new SIPClassAdapter(umlCls);
                sip.appendUrlMapping("/${class_name}");

                return CommandResult.newOKCommandResult(umlCls);
            }
        };
    }
}
