/*
 * Chooses the jmerge rule file for code merging: when the context asks for forced overwrite,
 * JMERGE_FILE_URI points to the overwrite variant in the plugin's templates, otherwise to the
 * regular one. No target is produced.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;

public class MergeOverrideRule extends AbstractRule {

	public MergeOverrideRule(String id, String name) {
		super(id, name);
	}

	public MergeOverrideRule() {
		super();
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		if (ContextPropertyUtil.forceOverwrite(context)){
			// override
			context.setPropertyValue("JMERGE_FILE_URI", "platform:/plugin/com.ibm.rsa.sipmtk.core/templates/jmerge-rules-overwrite-ast.xml");
		}
		else {
			context.setPropertyValue("JMERGE_FILE_URI", "platform:/plugin/com.ibm.rsa.sipmtk.core/templates/jmerge-rules-ast.xml");
		}
		return null;
	}
	
}
