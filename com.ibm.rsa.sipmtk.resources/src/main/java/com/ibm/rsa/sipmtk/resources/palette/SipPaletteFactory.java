package com.ibm.rsa.sipmtk.resources.palette;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.Tool;
import org.eclipse.gmf.runtime.diagram.ui.services.palette.PaletteFactory;
import org.eclipse.gmf.runtime.diagram.ui.tools.CreationTool;

// PaletteFactory with description of tools on palette
public class SipPaletteFactory extends PaletteFactory.Adapter {

    /**
     * Constants for tool ids used to identify Tools when creating them from
     * this factory.
     */
    public static final String TOOL_SIPLET = "Siplet"; //$NON-NLS-1$
    public static final String TOOL_HTTPSERVLET = "HttpServlet"; //$NON-NLS-1$
    public static final String TOOL_CONVERGEDSERVLET = "ConvergedServlet"; //$NON-NLS-1$
    public static final String TOOL_SIPLISTENER = "SipListener"; //$NON-NLS-1$
    
    /**
     * Each id maps to one CreationTool built here, and every createTool call returns that same
     * instance.
     */
    public SipPaletteFactory() {
        // Build map of tool ids to tools to be created by the factory
        toolMap.put(TOOL_SIPLET, new CreationTool(SipSemanticTypes.SIPLET));
        toolMap.put(TOOL_HTTPSERVLET, new CreationTool(SipSemanticTypes.HTTPSERVLET));
        toolMap.put(TOOL_CONVERGEDSERVLET, new CreationTool(SipSemanticTypes.CONVERGEDSERVLET));
        toolMap.put(TOOL_SIPLISTENER, new CreationTool(SipSemanticTypes.SIPLISTENER));
    }

    /**
     * Field initializers run before the constructor body, so the map already exists when the
     * constructor fills it.
     */
    private Map toolMap = new HashMap();
    
    public Tool createTool(String toolId) {
        // An unknown id gives null.
        CreationTool tool = (CreationTool)toolMap.get(toolId);
        return tool;
    }
}
