/*
 * Stand-in for the host workbench's Java-to-UML transformation: its intermediate model, which is not available
 * here.
 */
package com.ibm.xtools.transform.java.uml.internal.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * The intermediate model of a Java-to-UML run: one proxy per Java type met (the source types and the types
 * they extend or implement), by qualified name, in the order they were met, and the target package.
 */
public class TransformModel {

	private final EObject targetRoot;
	private final Map<String, AdaptedElementProxy> proxies = new LinkedHashMap<String, AdaptedElementProxy>();

	/**
	 * @param targetRoot the target package of the run
	 */
	public TransformModel(EObject targetRoot) {
		this.targetRoot = targetRoot;
	}

	/**
	 * @return the target package of the run
	 */
	public EObject getTargetRoot() {
		return targetRoot;
	}

	/**
	 * @param qualifiedName a Java type name
	 * @param fromSource whether the type is one of the source types (else a type they refer to)
	 * @return the type's proxy, made when first asked for
	 */
	public AdaptedElementProxy getProxy(String qualifiedName, boolean fromSource) {
		AdaptedElementProxy proxy = proxies.get(qualifiedName);
		if (proxy == null) {
			proxy = new AdaptedElementProxy(this, qualifiedName);
			proxies.put(qualifiedName, proxy);
		}
		if (fromSource) {
			proxy.setFromSource(true);
		}
		return proxy;
	}

	/**
	 * @return the proxies: the source types first, then the types they refer to
	 */
	public List<AdaptedElementProxy> getProxies() {
		List<AdaptedElementProxy> result = new ArrayList<AdaptedElementProxy>();
		for (AdaptedElementProxy proxy : proxies.values()) {
			if (proxy.isFromSource()) {
				result.add(proxy);
			}
		}
		for (AdaptedElementProxy proxy : proxies.values()) {
			if (!proxy.isFromSource()) {
				result.add(proxy);
			}
		}
		return result;
	}
}
