/*
 * Builds and registers the EMF metamodel for a SIPp scenario schema: a document root, the
 * scenario, pause, recv and send element types, and a two-literal optional enum with its object
 * data type. Callers reach it through the static init(), which builds the single instance in a
 * fixed order: create the empty classifiers and features, then fill in their types, bounds and
 * flags, then add the XML mapping annotations, then freeze and register the package. The getters
 * find features by their position in each class's feature list, so they depend on the order used
 * in createPackageContents. Lookups by namespace URI then return this same registered instance.
 */
package com.ibm.rsa.sipmtk.sipp.model.Sipp.impl;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippFactory;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * The EClass, EEnum and EDataType fields stay null until createPackageContents runs, so no getter
 * below is usable before init() or an explicit create call.
 */
public class SippPackageImpl extends EPackageImpl implements SippPackage {
   
   /**
    * Root class whose features map the top-level XML elements and the namespace declarations of a
    * document.
    */
   private EClass documentRootEClass = null;
   
   private EClass pauseTypeEClass = null;
   
   private EClass recvTypeEClass = null;
   
   private EClass scenarioTypeEClass = null;
   
   private EClass sendTypeEClass = null;
   
   /**
    * Enum behind the recv optional attribute, with literals TRUE and FALSE added in
    * initializePackageContents.
    */
   private EEnum optionalTypeEEnum = null;

   /**
    * Object-wrapper data type over OptionalType, annotated with the enum as its base type.
    */
   private EDataType optionalTypeObjectEDataType = null;

   /**
    * Private so that instances only come from init(); passes the namespace URI and the generated
    * factory to EPackageImpl.
    */
   private SippPackageImpl() {
      super("platform:/resource/library/sipp.xsd", SippFactory.eINSTANCE);
   }

   /**
    * Static guard shared by all callers of init(); once true, init() only looks the package up in
    * the global registry.
    */
   private static boolean isInited = false;

   /**
    * Returns the registered package, building it on the first call and returning the registered
    * instance on later calls.
    */
   public static SippPackage init() {
      if (isInited) {
         // The registry entry was put there by an earlier init(), so the cast holds.
         return (SippPackage)EPackage.Registry.INSTANCE.getEPackage("platform:/resource/library/sipp.xsd");
      }
      // Reuses an instance already registered under the URI if it is this implementation;
      // otherwise it constructs a fresh one.
      SippPackageImpl theSippPackage = (SippPackageImpl)( ( EPackage.Registry.INSTANCE.get("platform:/resource/library/sipp.xsd") instanceof SippPackageImpl ) ? EPackage.Registry.INSTANCE.get("platform:/resource/library/sipp.xsd") : new SippPackageImpl());

      // Set before the contents are built, so a nested call to init() during construction returns
      // through the registry branch instead of starting a second build.
      isInited = true;

      // Touching the XMLType package forces its own initialization and registration, which
      // initializePackageContents needs when it fetches that package from the registry by URI.
      XMLTypePackage.eINSTANCE.eClass();

      // Creation has to come first: initialization reads the classifier fields and the positional
      // getters that this step fills.
      theSippPackage.createPackageContents();

      theSippPackage.initializePackageContents();

      // Marks the finished metamodel as frozen, so later code treats it as fixed.
      theSippPackage.freeze();

      // Registers the ready package under its namespace URI, replacing whatever entry that key
      // held before.
      EPackage.Registry.INSTANCE.put("platform:/resource/library/sipp.xsd", theSippPackage);
      return theSippPackage;
   }

   public EClass getDocumentRoot() {
      return documentRootEClass;
   }

   /**
    * Index 0 matches the first feature created on the document root; every positional getter in
    * this class shares this dependency on creation order.
    */
   public EAttribute getDocumentRoot_Mixed() {
      return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
   }

   public EReference getDocumentRoot_XMLNSPrefixMap() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
   }

   public EReference getDocumentRoot_XSISchemaLocation() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
   }

   /**
    * Indices 3 to 6 on the document root are the pause, recv, scenario and send element
    * references, in the order they are created.
    */
   public EReference getDocumentRoot_Pause() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
   }

   public EReference getDocumentRoot_Recv() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(4);
   }

   public EReference getDocumentRoot_Scenario() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(5);
   }

   public EReference getDocumentRoot_Send() {
      return (EReference)documentRootEClass.getEStructuralFeatures().get(6);
   }

   public EClass getPauseType() {
      return pauseTypeEClass;
   }

   public EAttribute getPauseType_Milliseconds() {
      return (EAttribute)pauseTypeEClass.getEStructuralFeatures().get(0);
   }

   public EAttribute getPauseType_Comments() {
      return (EAttribute)pauseTypeEClass.getEStructuralFeatures().get(1);
   }

   public EClass getRecvType() {
      return recvTypeEClass;
   }

   /**
    * RecvType features are created as value, request, response, optional, cdata, comments, so
    * value is 0 and optional, declared further down, is index 3.
    */
   public EAttribute getRecvType_Value() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(0);
   }

   public EAttribute getRecvType_Optional() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(3);
   }

   public EAttribute getRecvType_Request() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(1);
   }

   public EAttribute getRecvType_Response() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(2);
   }

   public EAttribute getRecvType_Cdata() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(4);
   }

   public EAttribute getRecvType_Comments() {
      return (EAttribute)recvTypeEClass.getEStructuralFeatures().get(5);
   }

   public EClass getScenarioType() {
      return scenarioTypeEClass;
   }

   /**
    * The group feature map is created first on ScenarioType, so it takes index 0, and the pause,
    * recv and send references follow at 1 to 3.
    */
   public EAttribute getScenarioType_Group() {
      return (EAttribute)scenarioTypeEClass.getEStructuralFeatures().get(0);
   }

   /**
    * Pause, recv and send are views over the group feature map; changing one of them changes
    * group.
    */
   public EReference getScenarioType_Pause() {
      return (EReference)scenarioTypeEClass.getEStructuralFeatures().get(1);
   }

   public EReference getScenarioType_Recv() {
      return (EReference)scenarioTypeEClass.getEStructuralFeatures().get(2);
   }

   public EReference getScenarioType_Send() {
      return (EReference)scenarioTypeEClass.getEStructuralFeatures().get(3);
   }

   public EAttribute getScenarioType_Name() {
      return (EAttribute)scenarioTypeEClass.getEStructuralFeatures().get(4);
   }

   public EAttribute getScenarioType_Comments() {
      return (EAttribute)scenarioTypeEClass.getEStructuralFeatures().get(5);
   }

   public EClass getSendType() {
      return sendTypeEClass;
   }

   public EAttribute getSendType_Value() {
      return (EAttribute)sendTypeEClass.getEStructuralFeatures().get(0);
   }

   public EAttribute getSendType_Retrans() {
      return (EAttribute)sendTypeEClass.getEStructuralFeatures().get(1);
   }

   public EAttribute getSendType_Cdata() {
      return (EAttribute)sendTypeEClass.getEStructuralFeatures().get(2);
   }

   public EAttribute getSendType_Comments() {
      return (EAttribute)sendTypeEClass.getEStructuralFeatures().get(3);
   }

   public EEnum getOptionalType() {
      return optionalTypeEEnum;
   }

   public EDataType getOptionalTypeObject() {
      return optionalTypeObjectEDataType;
   }

   /**
    * The factory given to the constructor is the factory instance, so this cast matches the
    * constructor argument.
    */
   public SippFactory getSippFactory() {
      return (SippFactory)getEFactoryInstance();
   }

   /**
    * Instance guard that makes createPackageContents run its body only once per package object.
    */
   private boolean isCreated = false;

   /**
    * Creates empty classifiers and features, each identified by an ID constant from SippPackage;
    * the order of the calls per class fixes the list indices used by the getters.
    */
   public void createPackageContents() {
      if (isCreated) return;
      isCreated = true;

      // The document root gets one mixed attribute and six references, matching the getters at
      // indices 0 to 6.
      documentRootEClass = createEClass(DOCUMENT_ROOT);
      createEAttribute(documentRootEClass, DOCUMENT_ROOT__MIXED);
      createEReference(documentRootEClass, DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
      createEReference(documentRootEClass, DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
      createEReference(documentRootEClass, DOCUMENT_ROOT__PAUSE);
      createEReference(documentRootEClass, DOCUMENT_ROOT__RECV);
      createEReference(documentRootEClass, DOCUMENT_ROOT__SCENARIO);
      createEReference(documentRootEClass, DOCUMENT_ROOT__SEND);

      pauseTypeEClass = createEClass(PAUSE_TYPE);
      createEAttribute(pauseTypeEClass, PAUSE_TYPE__MILLISECONDS);
      createEAttribute(pauseTypeEClass, PAUSE_TYPE__COMMENTS);

      // Changing the order of these six calls would shift the indices and break the RecvType
      // getters.
      recvTypeEClass = createEClass(RECV_TYPE);
      createEAttribute(recvTypeEClass, RECV_TYPE__VALUE);
      createEAttribute(recvTypeEClass, RECV_TYPE__REQUEST);
      createEAttribute(recvTypeEClass, RECV_TYPE__RESPONSE);
      createEAttribute(recvTypeEClass, RECV_TYPE__OPTIONAL);
      createEAttribute(recvTypeEClass, RECV_TYPE__CDATA);
      createEAttribute(recvTypeEClass, RECV_TYPE__COMMENTS);

      // The group attribute must stay first, because the getter for group reads index 0 and the
      // element references point back to it through the group annotation.
      scenarioTypeEClass = createEClass(SCENARIO_TYPE);
      createEAttribute(scenarioTypeEClass, SCENARIO_TYPE__GROUP);
      createEReference(scenarioTypeEClass, SCENARIO_TYPE__PAUSE);
      createEReference(scenarioTypeEClass, SCENARIO_TYPE__RECV);
      createEReference(scenarioTypeEClass, SCENARIO_TYPE__SEND);
      createEAttribute(scenarioTypeEClass, SCENARIO_TYPE__NAME);
      createEAttribute(scenarioTypeEClass, SCENARIO_TYPE__COMMENTS);

      sendTypeEClass = createEClass(SEND_TYPE);
      createEAttribute(sendTypeEClass, SEND_TYPE__VALUE);
      createEAttribute(sendTypeEClass, SEND_TYPE__RETRANS);
      createEAttribute(sendTypeEClass, SEND_TYPE__CDATA);
      createEAttribute(sendTypeEClass, SEND_TYPE__COMMENTS);

      // Enum and data type have no features; their contents are set in initializePackageContents.
      optionalTypeEEnum = createEEnum(OPTIONAL_TYPE);

      optionalTypeObjectEDataType = createEDataType(OPTIONAL_TYPE_OBJECT);
   }

   /**
    * Instance guard that makes initializePackageContents run its body only once; the body requires
    * that createPackageContents has already run.
    */
   private boolean isInitialized = false;

   /**
    * Sets the package identity, then gives each classifier its Java instance class and each
    * feature its type, bounds and flags, and ends by creating the resource and the XML
    * annotations.
    */
   public void initializePackageContents() {
      if (isInitialized) return;
      isInitialized = true;

      setName("Sipp");
      setNsPrefix("Sipp");
      setNsURI("platform:/resource/library/sipp.xsd");

      // Found through the registry by URI, which relies on the XMLType package having been
      // initialized earlier, as init() does.
      XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/emf/2003/XMLType");

      initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
      // Upper bound -1 means unbounded; the mixed feature map holds text and elements in document
      // order and is not unique, so repeated entries are kept.
      initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      // Transient composite string-to-string maps for namespace prefixes and the schema location;
      // being transient, they are not saved as ordinary features.
      initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      // Upper bound -2 is the unspecified multiplicity used for document-root element features;
      // the reference is derived, transient and volatile, so it stores no value of its own and is
      // computed from the mixed map.
      initEReference(getDocumentRoot_Pause(), getPauseType(), null, "pause", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      initEReference(getDocumentRoot_Recv(), getRecvType(), null, "recv", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      initEReference(getDocumentRoot_Scenario(), getScenarioType(), null, "scenario", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      initEReference(getDocumentRoot_Send(), getSendType(), null, "send", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

      initEClass(pauseTypeEClass, PauseType.class, "PauseType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
      // Pause attributes are single-valued XML NMTOKEN values with lower bound 0, so both are
      // optional.
      initEAttribute(getPauseType_Milliseconds(), theXMLTypePackage.getNMTOKEN(), "milliseconds", null, 0, 1, PauseType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getPauseType_Comments(), theXMLTypePackage.getNMTOKEN(), "comments", null, 0, 1, PauseType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      initEClass(recvTypeEClass, RecvType.class, "RecvType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
      initEAttribute(getRecvType_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getRecvType_Request(), theXMLTypePackage.getNMTOKEN(), "request", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getRecvType_Response(), theXMLTypePackage.getNMTOKEN(), "response", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      // The only unsettable feature here, so an instance can tell an optional attribute that was
      // never set from one set to the default literal.
      initEAttribute(getRecvType_Optional(), this.getOptionalType(), "optional", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getRecvType_Cdata(), theXMLTypePackage.getNMTOKEN(), "cdata", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getRecvType_Comments(), theXMLTypePackage.getNMTOKEN(), "comments", null, 0, 1, RecvType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      initEClass(scenarioTypeEClass, ScenarioType.class, "ScenarioType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
      // Group is the unbounded, non-unique feature map that stores the scenario's pause, recv and
      // send children in the order they appear.
      initEAttribute(getScenarioType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, ScenarioType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      // Each of these three references is derived, transient and volatile, with no storage of its
      // own; its list is a filtered view of group.
      initEReference(getScenarioType_Pause(), getPauseType(), null, "pause", null, 0, -1, ScenarioType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      initEReference(getScenarioType_Recv(), getRecvType(), null, "recv", null, 0, -1, ScenarioType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      initEReference(getScenarioType_Send(), getSendType(), null, "send", null, 0, -1, ScenarioType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
      // Lower bound 1 makes the scenario name the one required feature in the package.
      initEAttribute(getScenarioType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, ScenarioType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      // Scenario comments use the NMTOKENS list type, unlike the single NMTOKEN used for comments
      // on pause, recv and send.
      initEAttribute(getScenarioType_Comments(), theXMLTypePackage.getNMTOKENS(), "comments", null, 0, 1, ScenarioType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      initEClass(sendTypeEClass, SendType.class, "SendType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
      initEAttribute(getSendType_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, SendType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getSendType_Retrans(), theXMLTypePackage.getNMTOKEN(), "retrans", null, 0, 1, SendType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getSendType_Cdata(), theXMLTypePackage.getNMTOKEN(), "cdata", null, 0, 1, SendType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
      initEAttribute(getSendType_Comments(), theXMLTypePackage.getNMTOKEN(), "comments", null, 0, 1, SendType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      // The enum's literals come from the OptionalType Java enum, in the order TRUE then FALSE.
      initEEnum(optionalTypeEEnum, OptionalType.class, "OptionalType");
      addEEnumLiteral(optionalTypeEEnum, OptionalType.TRUE);
      addEEnumLiteral(optionalTypeEEnum, OptionalType.FALSE);

      // Serializable, so values of this type can be converted to and from strings when XML is read
      // and written.
      initEDataType(optionalTypeObjectEDataType, OptionalType.class, "OptionalTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);

      // Puts the package into a resource at its namespace URI, so references to its classifiers
      // have a resource to resolve against.
      createResource("platform:/resource/library/sipp.xsd");

      // Runs last because the annotations are attached to classifiers and features that must
      // already exist and be initialized.
      createExtendedMetaDataAnnotations();
   }

   /**
    * Attaches ExtendedMetaData key/value pairs that tell EMF's XML support which XML element,
    * attribute, simple content or wildcard each feature maps to.
    */
   protected void createExtendedMetaDataAnnotations() {
      String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";		   
	  // Qualified false on the package means local elements and attributes are written without a
	  // namespace prefix.
	  addAnnotation
		(this, 
		 source, 
		 new String[] {
		 "qualified", "false"
	   });		
	  // An empty name with mixed kind marks this class as the document root, the holder for
	  // top-level elements.
	  addAnnotation
		(documentRootEClass, 
		 source, 
		 new String[] {
		 "name", "",
		 "kind", "mixed"
	   });		
	  // The mixed map is the element wildcard that stores any top-level content.
	  addAnnotation
		(getDocumentRoot_Mixed(), 
		 source, 
		 new String[] {
		 "kind", "elementWildcard",
		 "name", ":mixed"
	   });		
	  addAnnotation
		(getDocumentRoot_XMLNSPrefixMap(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "xmlns:prefix"
	   });		
	  addAnnotation
		(getDocumentRoot_XSISchemaLocation(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "xsi:schemaLocation"
	   });		
	  // The ##targetNamespace value puts the element in the package's own namespace; recv,
	  // scenario and send below follow the same pattern.
	  addAnnotation
		(getDocumentRoot_Pause(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "pause",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getDocumentRoot_Recv(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "recv",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getDocumentRoot_Scenario(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "scenario",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getDocumentRoot_Send(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "send",
		 "namespace", "##targetNamespace"
	   });		
	  // The enum and data type names follow EMF's naming for anonymous schema types declared
	  // inline on the optional attribute.
	  addAnnotation
		(optionalTypeEEnum, 
		 source, 
		 new String[] {
		 "name", "optional_._type"
	   });		
	  addAnnotation
		(optionalTypeObjectEDataType, 
		 source, 
		 new String[] {
		 "name", "optional_._type:Object",
		 "baseType", "optional_._type"
	   });		
	  // Empty kind means a pause element has attributes but no content.
	  addAnnotation
		(pauseTypeEClass, 
		 source, 
		 new String[] {
		 "name", "pause_._type",
		 "kind", "empty"
	   });		
	  addAnnotation
		(getPauseType_Milliseconds(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "milliseconds",
		 "namespace", "##targetNamespace"
	   });		
	  // Without a name key, the XML attribute name falls back to the feature name, comments; this
	  // holds for all four comments attributes.
	  addAnnotation
		(getPauseType_Comments(), 
		 source, 
		 new String[] {
		 "kind", "attribute"
	   });		
	  // Simple kind means a recv element carries text content as well as attributes.
	  addAnnotation
		(recvTypeEClass, 
		 source, 
		 new String[] {
		 "name", "recv_._type",
		 "kind", "simple"
	   });		
	  // The name :0 with kind simple binds value to the element's text content rather than to an
	  // attribute.
	  addAnnotation
		(getRecvType_Value(), 
		 source, 
		 new String[] {
		 "name", ":0",
		 "kind", "simple"
	   });		
	  addAnnotation
		(getRecvType_Request(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "request",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getRecvType_Response(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "response",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getRecvType_Optional(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "optional",
		 "namespace", "##targetNamespace"
	   });		
	  // Cdata on recv is also annotated as simple content, the same kind as value.
	  addAnnotation
		(getRecvType_Cdata(), 
		 source, 
		 new String[] {
		 "kind", "simple"
	   });		
	  addAnnotation
		(getRecvType_Comments(), 
		 source, 
		 new String[] {
		 "kind", "attribute"
	   });		
	  // ElementOnly means a scenario holds only child elements, with no mixed text.
	  addAnnotation
		(scenarioTypeEClass, 
		 source, 
		 new String[] {
		 "name", "scenario",
		 "kind", "elementOnly"
	   });		
	  // Group:0 names the feature map that the pause, recv and send element references below tie
	  // themselves to through their group key.
	  addAnnotation
		(getScenarioType_Group(), 
		 source, 
		 new String[] {
		 "kind", "group",
		 "name", "group:0"
	   });		
	  // The group key makes pause a view into group:0, so pause, recv and send entries share one
	  // ordered list.
	  addAnnotation
		(getScenarioType_Pause(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "pause",
		 "namespace", "##targetNamespace",
		 "group", "group:0"
	   });		
	  addAnnotation
		(getScenarioType_Recv(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "recv",
		 "namespace", "##targetNamespace",
		 "group", "group:0"
	   });		
	  addAnnotation
		(getScenarioType_Send(), 
		 source, 
		 new String[] {
		 "kind", "element",
		 "name", "send",
		 "namespace", "##targetNamespace",
		 "group", "group:0"
	   });		
	  addAnnotation
		(getScenarioType_Name(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "name",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getScenarioType_Comments(), 
		 source, 
		 new String[] {
		 "kind", "attribute"
	   });		
	  // Send uses the same simple-content layout as recv, with value as the text and retrans as an
	  // attribute.
	  addAnnotation
		(sendTypeEClass, 
		 source, 
		 new String[] {
		 "name", "send_._type",
		 "kind", "simple"
	   });		
	  addAnnotation
		(getSendType_Value(), 
		 source, 
		 new String[] {
		 "name", ":0",
		 "kind", "simple"
	   });		
	  addAnnotation
		(getSendType_Retrans(), 
		 source, 
		 new String[] {
		 "kind", "attribute",
		 "name", "retrans",
		 "namespace", "##targetNamespace"
	   });		
	  addAnnotation
		(getSendType_Cdata(), 
		 source, 
		 new String[] {
		 "kind", "simple"
	   });		
	  // This closes the annotations; any new feature needs its own entry here to get an explicit
	  // XML mapping.
	  addAnnotation
		(getSendType_Comments(), 
		 source, 
		 new String[] {
		 "kind", "attribute"
	   });
   }

}
