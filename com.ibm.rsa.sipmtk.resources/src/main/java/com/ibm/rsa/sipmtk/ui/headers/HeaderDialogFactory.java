package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Factory to create dialogs for SIP header
 *
 */
public class HeaderDialogFactory {
	
	/**
	 * Mapping of header names to dialogs
	 */
	private final static Map<String, Class> headerDialogs;
	
	
	static {
		// Keys are lower-case full header names. Lookups lower-case the name first, so matching
		// ignores case.
		headerDialogs = new HashMap<String, Class>();
		headerDialogs.put(null, CustomHeaderDialog.class);
		headerDialogs.put("custom", CustomHeaderDialog.class);
		headerDialogs.put("authorization", AuthorizationHeaderDialog.class);
		headerDialogs.put("proxy-authorization", AuthorizationHeaderDialog.class);
		headerDialogs.put("to", ToHeaderDialog.class);
		headerDialogs.put("from", FromHeaderDialog.class);
		headerDialogs.put("via", ViaHeaderDialog.class);
		headerDialogs.put("proxy-authenticate", AuthenticateHeaderDialog.class);
		headerDialogs.put("www-authenticate", AuthenticateHeaderDialog.class);
		headerDialogs.put("contact", ContactHeaderDialog.class);
		headerDialogs.put("date", DateHeaderDialog.class);
	}
	
	
	/**
     * Creates a dialog for the given header, falling back to the custom header dialog
     * 
     * @param shell shell for the dialog
     * @param header header to create a dialog for
     * @return the dialog created, null if it could not be created
     */
    public static HeaderDialog createDialog(Shell shell, Header header) {
        HeaderDialog dlg = null;
        
        String fullName = header.getFullName();
        // Any name without an entry falls back to the custom header dialog.
        Class cls = headerDialogs.get(fullName.toLowerCase());
        if (cls == null) 
        	cls =  CustomHeaderDialog.class;

        try {
			// Every mapped class must declare a constructor with exactly (Shell, Header). A
			// constructor taking a narrower type would not match.
			Class[] parameterTypes = { Shell.class, Header.class };
			Constructor ctor = cls.getDeclaredConstructor(parameterTypes );
			Object[] args = { shell, header };
			// An exception thrown inside the dialog constructor, such as a failed cast, arrives as
			// InvocationTargetException. Every failure is only printed and null is returned, so
			// callers must check for null.
			dlg = (HeaderDialog) ctor.newInstance( args );
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
        return dlg;
    }

	/**
     * Creates a dialog for the given header type
     * 
     * @param shell shell for the dialog
     * @param headerType full name of the header to create a dialog for
     * @return the dialog created, null if it could not be created
     */
	public static HeaderDialog createDialog(Shell shell, String headerType) {
		// Builds a fresh header for the type name, so the dialog chosen depends on that header's
		// full name.
		Header header = HeaderFactory.create(headerType);
		return createDialog(shell, header);
	}    
}
