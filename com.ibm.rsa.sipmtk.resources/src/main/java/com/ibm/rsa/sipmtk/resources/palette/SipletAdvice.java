/*
 * Configures a newly created UML class as a siplet. It imports the SIP profile and reference
 * model, applies the siplet stereotype, and links the class to a preferred superclass or to
 * SipServlet. When preferences ask for it, it adds a random serialVersionUID. The URL mapping is
 * added only for models without the SIP 1.1 reference model. Unlike the servlet advice classes, it
 * reads its preferences through SipMtkPreferences.
 */
package com.ibm.rsa.sipmtk.resources.palette;

import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import java.util.Random;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.ConfigureElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Type;

public class SipletAdvice extends SipAdvice {

    @Override
    protected ICommand getBeforeConfigureCommand(final ConfigureRequest request) {
        // Tells the edit helper to run this command in place of its default configure command.
        request.setParameter("IEditCommandRequest.replaceDefaultCommand", Boolean.TRUE);
        return new ConfigureElementCommand(request) {
            @SuppressWarnings("deprecation")
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                org.eclipse.uml2.uml.Class umlCls =  (org.eclipse.uml2.uml.Class)request.getElementToConfigure();
    
                // This must precede the stereotype and generalization steps, which look things up
                // in the imported profile and library.
                configureSipModel(umlCls);
                SipMtkUtils.applySipletStereotype(umlCls);

                String fqn = SipMtkPreferences.getPreferredSipletSuperClass();
                Type type = UMLUtils.findReferenceType(umlCls, fqn);
                // Only a UML Class is accepted here, a narrower check than the Classifier test in
                // the servlet advice. Any other result falls back to javax.servlet.sip.SipServlet.
                if (type != null && type instanceof org.eclipse.uml2.uml.Class) {
                    umlCls.createGeneralization((Classifier) type);
                } else {
                    createGeneralization(umlCls, "javax.servlet.sip", "SipServlet");
                }
                
                if (SipMtkPreferences.getPreferredRandomSerializationUID()) {
                    // The generator is seeded from the current time. The value can be negative;
                    // for example -7 is stored as -7L.
                    Random rnd = new Random(System.currentTimeMillis());
                    long value = rnd.nextLong();
                    createSerialVersionUID(umlCls, value);
                }

                org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
                // When the SIP 1.1 reference model is imported, the class gets no URL mapping.
                if (!SipMtkUtils.isSip11ReferenceModelImported(model)) {
                    SIPClassAdapter sip = new SIPClassAdapter(umlCls);
                    sip.appendUrlMapping("/${class_name}");
                }
                
                return CommandResult.newOKCommandResult(umlCls);
            }
        };
    }

}
