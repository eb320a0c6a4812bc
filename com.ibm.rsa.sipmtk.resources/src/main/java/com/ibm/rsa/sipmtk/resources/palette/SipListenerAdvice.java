package com.ibm.rsa.sipmtk.resources.palette;

import com.ibm.rsa.sipmtk.resources.Activator;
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

/**
 * Advice for a new SIP listener class. It only imports the SIP profile, applies the stereotype
 * and, when the preference allows, adds a serialVersionUID.
 */
public class SipListenerAdvice extends SipAdvice {

    @Override
    protected ICommand getBeforeConfigureCommand(final ConfigureRequest request) {
        // Replaces the default configure command with the one below.
        request.setParameter("IEditCommandRequest.replaceDefaultCommand", Boolean.TRUE);
        return new ConfigureElementCommand(request) {
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                org.eclipse.uml2.uml.Class umlCls =  (org.eclipse.uml2.uml.Class)request.getElementToConfigure();

                // The stereotype is taken from the SIP profile applied to the root, so the profile
                // is imported first. No superclass or URL mapping is added.
                SipMtkUtils.importSipProfile(UMLUtils.getRootElement(umlCls));
                SipMtkUtils.applySipListenerStereotype(umlCls);

                Activator plugin = Activator.getDefault();
                Preferences preferences = plugin.getPluginPreferences();
                
                boolean generateRandomSerialUID = preferences.getBoolean("SIPMTK_RandomSerializationId");
                // Each class gets a new random long when this preference is set.
                if (generateRandomSerialUID) {
                    Random rnd = new Random(System.currentTimeMillis());
                    long value = rnd.nextLong();
                    createSerialVersionUID(umlCls, value);
                }

                return CommandResult.newOKCommandResult(umlCls);
            }
        };
    }

}
