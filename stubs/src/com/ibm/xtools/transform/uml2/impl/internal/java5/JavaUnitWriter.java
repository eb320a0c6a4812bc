/*
 * Stand-in for the host workbench's UML-to-Java 5 transformation: the part that writes the Java files (a plain
 * stand-in for its JMerge merge) and remembers what a run made.
 */
package com.ibm.xtools.transform.uml2.impl.internal.java5;

import com.ibm.xtools.transform.uml2.java5.internal.model.CompilationUnitProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;

/**
 * Writes the units of a run into the project's first source folder ("src" when the project has no Java
 * classpath). An existing file is merged by the JMerge rules file the run names: members of the existing
 * type whose Javadoc matches the rules' <code>block</code> pattern (e.g. "@generated NOT") are kept in
 * place of the generated ones; without a rules file or a block pattern the file is overwritten.
 */
public class JavaUnitWriter {

	private final IProject project;
	private final String recordName;

	/**
	 * @param project the target project
	 */
	public JavaUnitWriter(IProject project) {
		this(project, "com.ibm.xtools.transform.uml2.java5.generated.properties"); //$NON-NLS-1$
	}

	/**
	 * @param project the target project
	 * @param recordName the name of the run record file in the project's .settings folder
	 */
	public JavaUnitWriter(IProject project, String recordName) {
		this.project = project;
		this.recordName = recordName;
	}

	/**
	 * @return the project's first source folder
	 */
	public IContainer getSourceFolder() {
		try {
			if (project.hasNature(JavaCore.NATURE_ID)) {
				for (IClasspathEntry entry : JavaCore.create(project).getRawClasspath()) {
					if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
						return entry.getPath().segmentCount() == 1 ? project
								: project.getFolder(entry.getPath().removeFirstSegments(1));
					}
				}
			}
		} catch (CoreException e) {
			// no Java classpath: the plain default below
		}
		return project.getFolder("src"); //$NON-NLS-1$
	}

	/**
	 * @param qualifiedName a Java class name
	 * @return its file in the source folder
	 */
	public IFile getFile(String qualifiedName) {
		return getSourceFolder().getFile(new Path(qualifiedName.replace('.', '/') + ".java")); //$NON-NLS-1$
	}

	/**
	 * Writes (or merges) a unit.
	 * @param unit the unit
	 * @param rulesUri the JMerge rules file, or <code>null</code>
	 * @return the file written
	 */
	public IFile write(CompilationUnitProxy unit, String rulesUri) throws Exception {
		String name = unit.getUnitName().substring(0, unit.getUnitName().length() - ".java".length()); //$NON-NLS-1$
		IFile file = getFile(unit.getPackageName().length() == 0 ? name : unit.getPackageName() + '.' + name);
		CompilationUnit generated = unit.getCompilationUnit();
		String block = rulesUri == null ? null : readBlockPattern(rulesUri);
		if (file.exists() && block != null && block.length() > 0) {
			merge(generated, read(file), Pattern.compile(block));
		}
		writeFile(file, format(generated.toString()));
		return file;
	}

	/**
	 * Deletes the file of a unit, if it exists.
	 */
	public void delete(ICompilationUnit unit) throws CoreException {
		IResource resource = unit.getResource();
		if (resource != null && resource.exists()) {
			resource.delete(true, null);
		}
	}

	/**
	 * @return the previous run's record (element id to qualified name), empty when none
	 */
	public Properties readRecord() throws Exception {
		Properties record = new Properties();
		IFile file = project.getFolder(".settings").getFile(recordName); //$NON-NLS-1$
		if (file.exists()) {
			InputStream in = file.getContents(true);
			try {
				record.load(in);
			} finally {
				in.close();
			}
		}
		return record;
	}

	/**
	 * @param record this run's record (element id to qualified name)
	 */
	public void writeRecord(Properties record) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		record.store(out, null);
		writeFile(project.getFolder(".settings").getFile(recordName), new String(out.toByteArray(), StandardCharsets.ISO_8859_1)); //$NON-NLS-1$
	}

	/**
	 * @return the rules file's <code>block</code> pattern, or <code>null</code>
	 */
	static String readBlockPattern(String rulesUri) throws Exception {
		InputStream in = new URL(rulesUri).openStream();
		try {
			org.w3c.dom.Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			return root.hasAttribute("block") ? root.getAttribute("block") : null; //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			in.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(CompilationUnit generated, String existingSource, Pattern block) {
		ASTParser parser = ASTParser.newParser(generated.getAST().apiLevel());
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setSource(existingSource.toCharArray());
		CompilationUnit existing = (CompilationUnit) parser.createAST(null);
		if (existing.types().isEmpty() || generated.types().isEmpty()
				|| !(existing.types().get(0) instanceof TypeDeclaration)) {
			return;
		}
		TypeDeclaration generatedType = (TypeDeclaration) generated.types().get(0);
		TypeDeclaration existingType = (TypeDeclaration) existing.types().get(0);
		Map<String, BodyDeclaration> generatedMembers = new HashMap<String, BodyDeclaration>();
		for (BodyDeclaration member : (List<BodyDeclaration>) generatedType.bodyDeclarations()) {
			generatedMembers.put(getKey(member), member);
		}
		boolean kept = false;
		for (BodyDeclaration member : (List<BodyDeclaration>) existingType.bodyDeclarations()) {
			Javadoc javadoc = member.getJavadoc();
			if (javadoc == null || !block.matcher(existingSource.substring(javadoc.getStartPosition(),
					javadoc.getStartPosition() + javadoc.getLength())).find()) {
				continue;
			}
			BodyDeclaration replaced = generatedMembers.get(getKey(member));
			BodyDeclaration copy = (BodyDeclaration) ASTNode.copySubtree(generated.getAST(), member);
			if (replaced != null) {
				int index = generatedType.bodyDeclarations().indexOf(replaced);
				generatedType.bodyDeclarations().set(index, copy);
			} else {
				generatedType.bodyDeclarations().add(copy);
			}
			kept = true;
		}
		if (kept) {
			for (ImportDeclaration declaration : (List<ImportDeclaration>) existing.imports()) {
				generated.imports().add(ASTNode.copySubtree(generated.getAST(), declaration));
			}
		}
	}

	private static String getKey(BodyDeclaration member) {
		if (member instanceof MethodDeclaration) {
			MethodDeclaration method = (MethodDeclaration) member;
			return "method " + method.getName().getIdentifier() + '/' + method.parameters().size(); //$NON-NLS-1$
		}
		if (member instanceof FieldDeclaration && !((FieldDeclaration) member).fragments().isEmpty()) {
			return "field " + ((VariableDeclarationFragment) ((FieldDeclaration) member).fragments().get(0)).getName() //$NON-NLS-1$
					.getIdentifier();
		}
		return member.toString();
	}

	/**
	 * @return the source formatted by the JDT formatter (as it is when it cannot be formatted)
	 */
	public static String format(String source) {
		try {
			CodeFormatter formatter = ToolFactory.createCodeFormatter(JavaCore.getOptions());
			TextEdit edit = formatter.format(CodeFormatter.K_COMPILATION_UNIT | CodeFormatter.F_INCLUDE_COMMENTS,
					source, 0, source.length(), 0, "\n"); //$NON-NLS-1$
			if (edit != null) {
				Document document = new Document(source);
				edit.apply(document);
				return document.get();
			}
		} catch (Exception e) {
			// left unformatted
		}
		return source;
	}

	/**
	 * @return the text of a file (UTF-8)
	 */
	public static String read(IFile file) throws Exception {
		InputStream in = file.getContents(true);
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes a file (UTF-8), making its folders.
	 */
	public static void writeFile(IFile file, String text) throws CoreException {
		createFolders(file.getParent());
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
	}

	private static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
