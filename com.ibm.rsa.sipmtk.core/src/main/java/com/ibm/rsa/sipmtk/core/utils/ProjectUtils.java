/*
 * Locates the parts of a SIP web project that the transformations use. The web content folder is
 * read from the component settings file under .settings, and WEB-INF is derived from it or from
 * the user preference. sip.xml is looked up inside WEB-INF, and a missing folder or file is logged
 * under code 1010. Projects are found by walking a transform context up its parent chain until the
 * target container is a project. The sip.xml document is parsed with DTDs resolved by
 * SipAppDtdEntityResolver, and every method is static with no shared state.
 */
package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.MemberValuePair;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProjectUtils 
{
	public static String getWebContentFolderName( IProject aProject )
	{
		// Stays null when no settings file exists, parsing fails or no matching element is found.
		String sourcePath = null;
		IFolder settingsFolder = aProject.getFolder(".settings");
		IFile componentsFile = settingsFolder.getFile("org.eclipse.wst.common.component");
		// Falls back to the file name .component when org.eclipse.wst.common.component is absent.
		if ( !componentsFile.exists() )
			componentsFile = settingsFolder.getFile(".component");
		if ( !componentsFile.exists() )
			return null;
		try 
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// external entities and DTDs are never loaded
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputStream is = componentsFile.getContents();
			Document document = builder.parse( is );
			Element root = document.getDocumentElement();
			// The element is requested from XMLUtils by tag wb-resource, attribute deploy-path and
			// value "/", and its source-path attribute becomes the result.
			Element wb = XMLUtils.findDOMElementAttributeKey(root, "wb-resource", "deploy-path", "/");
			if ( wb != null )
				sourcePath = wb.getAttribute("source-path");
		}
		catch (ParserConfigurationException e) {
			// Every parse or read failure is only printed, so callers see null, the same as for an
			// undeclared folder.
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sourcePath;
	}
	
	/**
	 * Returns the web content folder of aProject as declared in its .settings component file,
	 * or null if none is declared.
	 * @param aProject
	 * @return
	 */
	public static IFolder getWebContentFolder(IProject aProject)
	{
		IFolder folder = null;
		String folderName = getWebContentFolderName(aProject);
		if ( folderName != null )
		{
			// The name is a project-relative path, so "WebContent" maps to the WebContent folder
			// of aProject; unlike getWebInfFolder, existence is not checked.
			IPath path = new Path(folderName);
			folder = aProject.getFolder(path);
			return folder;
		}
		return folder;
	}
	
	/**Returns the WEB-INF folder under the web content folder.<br>
	 * If no web content folder is declared, the location from the user preferences is used.<br>
	 * Returns null if the folder does not exist.
	 * @param aProject
	 * @return
	 */
	public static IFolder getWebInfFolder( IProject aProject )
	{
		IFolder folder = null;
		String folderName = getWebContentFolderName(aProject);
		if ( folderName == null )
		{
			// Without a declared web content folder the preference value is used as the WEB-INF
			// path directly, with nothing appended.
			folderName = SipMtkPreferences.getWebInfLocation();
		}
		else
		{
			folderName = getWebContentFolderName(aProject);
			// For example "WebContent" becomes "WebContent/WEB-INF".
			folderName += "/WEB-INF";
		}
		
		// An empty or missing preference value yields null before any folder handle is made.
		if ( folderName == null || folderName.equals("") )
			return folder;
		
		IPath path = new Path(folderName);
		folder = aProject.getFolder(path);
		// Only an existing folder is returned; a declared but absent WEB-INF gives null.
		if ( folder.exists() )
			return folder;
		
		return null;
	}

	/**
	 * Recurses through parent contexts until a target container is an IProject; reaching a null
	 * context returns null.
	 */
	public static IProject findProject(
			ITransformContext aContext ) 
	{
		IProject project = null;
		if ( aContext != null )
		{
			Object targetContainer = aContext.getTargetContainer();
			if ( targetContainer instanceof IProject )
			{
				project = (IProject) targetContainer;
			}
			else
			{
				ITransformContext parentContext = aContext.getParentContext();
				project = findProject(parentContext);
			}
		}
		return project;
	}
	
	public static IPath getSourcePath(IJavaProject project)
	{
        try 
        {
        	IClasspathEntry[] classpath = project.getResolvedClasspath(true);
            for (int i = 0; i < classpath.length; i++) 
            {
                IClasspathEntry entry = classpath[i];
                // Only the first source entry of the resolved classpath is used, so a project with
                // several source folders yields the first one.
                if ( entry.getEntryKind() == IClasspathEntry.CPE_SOURCE )
                {
				    IPath path = entry.getPath();
				    /**
				     * Remove the project name which is the first segment of the source path.
				     */
				    path = path.removeFirstSegments(1);
				    return path;
                }
            }
		} catch (JavaModelException e) {
			// A classpath failure is printed and the method returns null, as it does when no
			// source entry exists.
			e.printStackTrace();
		}
		return null;
	}

	public static IJavaProject findJavaProject(
			ITransformContext aContext) 
	{
		// aContext must not be null here, since it is dereferenced before any check, unlike
		// findProject.
		Object container = aContext.getTargetContainer();
		if( container instanceof IProject ){
			// The IProject is wrapped with JavaCore.create without checking that it has the Java
			// nature.
			IJavaProject javaProject = JavaCore.create((IProject)container);
			return javaProject;
		}else{
			ITransformContext parentContext = aContext.getParentContext();
			if( parentContext != null ){
				return findJavaProject(parentContext);
			}	
		}
		return null;
	}

	/**
	 * Appends the pair aMemberName = value to annotation. value must belong to the same AST as annotation.
	 */
	public static void createAnnotationMember(
			NormalAnnotation annotation,
			String aMemberName,
			Expression value) 
	{
		// The new name and pair nodes are created from the annotation's own AST so they can be
		// attached to it.
		AST ast = annotation.getAST();
		MemberValuePair pair = ast.newMemberValuePair();
		pair.setName(ast.newSimpleName(aMemberName));
		pair.setValue(value);
		annotation.values().add(pair);
	}
	
	public static IFile getSipXML( IProject aProject,org.eclipse.uml2.uml.Class umlCls,ITransformContext current_context )
	{
		// Returns WEB-INF/sip.xml when both exist; otherwise logs error 1010 naming umlCls and
		// returns null.
		IFolder webInf = getWebInfFolder(aProject);
		if ( webInf != null )
		{
			IFile sipXml = webInf.getFile("sip.xml");
			if ( sipXml.exists() )
				return sipXml;
			else
				Log.error(Activator.getDefault(), 1010, 
						ResourceManager.getMessage(ResourceManager.Sip_xml_file_not_found, umlCls.getName()),
						null,current_context);
		}
		else
		{
			Log.error(Activator.getDefault(),1010,
					 ResourceManager.getMessage(ResourceManager.Sip_Web_inf_location_not_found, umlCls.getName()),
					 			null,current_context);
		}
		
		return null;
	}
	
	/**
	 * Same lookup as the overload above but logs the default messages, which take no class name.
	 */
	public static IFile getSipXML( IProject aProject,ITransformContext current_context )
	{
		IFolder webInf = getWebInfFolder(aProject);
		if ( webInf != null )
		{
			IFile sipXml = webInf.getFile("sip.xml");
			if ( sipXml.exists() )
				return sipXml;
			else
				Log.error(Activator.getDefault(), 1010, 
						ResourceManager.Sip_xml_file_not_found_default,null,current_context);
		}
		else
		{
			Log.error(Activator.getDefault(),1010,
					 ResourceManager.Sip_Web_inf_location_not_found_default,
					 			null,current_context);
		}
		
		return null;
	}
	
    /**
     * Parses sip.xml without validation, resolving DTDs through SipAppDtdEntityResolver. A missing
     * sip.xml or WEB-INF, read and parse failures are passed to the caller.
     */
    public static org.w3c.dom.Document getSipXMLDoc(IProject aProject, org.eclipse.uml2.uml.Class umlCls, ITransformContext current_context) throws CoreException, ParserConfigurationException, SAXException, IOException {
        IFile sipXML = ProjectUtils.getSipXML(aProject, umlCls, current_context);
		// A null result was already logged by getSipXML; the exception carries the same message to
		// the caller.
		if (sipXML == null)
			throw new CoreException(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 1010,
					ResourceManager.getMessage(ResourceManager.Sip_xml_file_not_found, umlCls.getName()), null));
    	InputStream is = sipXML.getContents();
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    	// Validation is off, so the DTD is only used through the resolver for entity lookup.
    	factory.setValidating(false);
    	DocumentBuilder builder = factory.newDocumentBuilder();
    	SipAppDtdEntityResolver resolver = new SipAppDtdEntityResolver();
    	builder.setEntityResolver(resolver);
    	org.w3c.dom.Document document = builder.parse(is);
    	return document;
    }
    public static org.w3c.dom.Document getSipXMLDoc(IProject aProject, ITransformContext current_context) throws CoreException, ParserConfigurationException, SAXException, IOException {
        // Same as the overload above, but the lookup and the thrown status use the default
        // messages without a class name.
        IFile sipXML = ProjectUtils.getSipXML(aProject, current_context);
		if (sipXML == null)
			throw new CoreException(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 1010,
					ResourceManager.Sip_xml_file_not_found_default, null));
    	InputStream is = sipXML.getContents();
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    	factory.setValidating(false);
    	DocumentBuilder builder = factory.newDocumentBuilder();
    	SipAppDtdEntityResolver resolver = new SipAppDtdEntityResolver();
    	builder.setEntityResolver(resolver);
    	org.w3c.dom.Document document = builder.parse(is);
    	return document;
    }
}
