/*
 * Static helpers for an XML-based object serializer: escaping text for XML, reading child
 * elements, attributes and text from DOM trees, writing indented elements into a StringBuffer,
 * inspecting classes by reflection, and creating instances even without a public no-argument
 * constructor. Two static flags, set through public setters, change later behavior. One decides
 * whether instantiate throws or returns null. The other decides whether existing entity sequences
 * survive escaping, so the same setting must be in force when text is escaped and when it is
 * unescaped. The DOM builder is created on the first getBuilder call and shared afterwards, while
 * the lookup tables are built once in static initializers and wrapped unmodifiable.
 */
package mivalia;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jutils.ArPair;
import jutils.JARSClassLoader;
import jutils.S;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//=======================================================================================
public class Util {
//------------------------------------------------------------------------------------
	private static DocumentBuilder DOCUMENT_BUILDER;

	/**
	 * When true, instantiate throws IllegalAccessException after all three creation strategies
	 * fail; when false it returns null, and callers must handle that null.
	 */
	private static boolean s_throwExceptionWhenInstantiationIsImpossible = true;
	/**
	 * When true, escaping first swaps existing "&lt;", "&gt;" and "&quot;" sequences for
	 * placeholder markers, and unescaping restores them, so those sequences do not appear as
	 * "&amp;lt;" and the like in the XML text.
	 */
	private static boolean s_maintainXmlSubstitutionsInStrings = false;
	
//------------------------------------------------------------------------------------
	public static void throwExceptionWhenInstantiationIsImpossible( boolean val){
		// Static, so the setting applies process-wide to every later instantiate call.
		s_throwExceptionWhenInstantiationIsImpossible = val;
	}
//------------------------------------------------------------------------------------
	public static void maintainXmlSubstitutionsInStrings( boolean val){
		s_maintainXmlSubstitutionsInStrings = val;
	}
//------------------------------------------------------------------------------------
	final static String ARRAY_TAG = "Array";
	/**
	 * Returned by getStoredType when a name has neither the "ListOf" nor the "Ar" prefix.
	 */
	final static String UNKNOWN_OBJECT_TAG = "Object";
//------------------------------------------------------------------------------------
	public final static String NULL_TAG = "null";
//------------------------------------------------------------------------------------
	public final static String VARNAME_DEFINITION = "varName";
	/**
	 * Attribute holding a fully qualified class name; toClassName prefers it over the tag name,
	 * and instantiateByTypeTag loads the class it names.
	 */
	public final static String TYPE_DEFINITION = "type";
//------------------------------------------------------------------------------------
	private static Integer STATIC_INTEGER;
	/**
	 * Sample arguments tried in a fixed order by instantiateViaOneParameterConstructor; each has a
	 * different wrapper type, so a single-argument constructor declared with exactly that type can
	 * be found.
	 */
	private static String STATIC_STRING;
	private static Double STATIC_DOUBLE;
	private static Float STATIC_FLOAT;
	private static Long STATIC_LONG;
	private static Character STATIC_CHARACTER;
	private static Byte STATIC_BYTE;
//------------------------------------------------------------------------------------
	static{
		STATIC_INTEGER = new Integer( Integer.MAX_VALUE);
		STATIC_STRING = "";
		STATIC_DOUBLE = new Double( Double.MAX_VALUE);
		STATIC_FLOAT = new Float( Float.MAX_VALUE);
		STATIC_LONG = new Long( Long.MAX_VALUE);
		STATIC_CHARACTER = new Character( 'a');
		STATIC_BYTE = new Byte( (byte) 'b');
	}
//------------------------------------------------------------------------------------
	private static final Set NATIVE_CLASSES = Collections.unmodifiableSet( createNativeClassesSet());
	/**
	 * Maps primitive type names such as "int" or "void" to their Class objects, e.g.
	 * getPrimitiveClass("double") returns double.class.
	 */
	private static final Map PRIMITIVE_CLASS_MAP = Collections.unmodifiableMap( createPrimitiveClassesMap());
	/**
	 * Package names matched by the package check below; a match is exact on the full name, so
	 * subpackages are not included.
	 */
	private static final Set NON_OBFUSCATED_PACKAGES = Collections.unmodifiableSet( createNonObfuscatedPackagesSet());
//------------------------------------------------------------------------------------
	private static final String LESS_THAN_XML = "&lt;"; 
	private static final String GREATER_THAN_XML = "&gt;";
	private static final String QUOTE_XML = "&quot;";
	/**
	 * These placeholders stand in for the three entity sequences during escaping; they contain
	 * none of the characters in XML_TRANSLATIONS, so the escaping pass leaves them untouched.
	 */
	private static final String PREPROCESS_LESS_THAN_XML = "#l-t-u-n-l-i-k-e-l-y#;"; 
	private static final String PREPROCESS_GREATER_THAN_XML = "#g-t-u-n-l-i-k-e-l-y#;";
	private static final String PREPROCESS_QUOTE_XML = "#q-u-o-t-u-n-l-i-k-e-l-y#;";
//------------------------------------------------------------------------------------
	private static final String[][] XML_TRANSLATIONS = {	{ "&", "&amp;"},
									{ "<", LESS_THAN_XML},
									{ ">", GREATER_THAN_XML},
									{ "\'", "&apos;"},
									{ "\"", QUOTE_XML} };	
//------------------------------------------------------------------------------------
	private static final String[][] PREPROCESS_XML_TRANSLATIONS = {	{ LESS_THAN_XML, PREPROCESS_LESS_THAN_XML},
								{ GREATER_THAN_XML, PREPROCESS_GREATER_THAN_XML},
								{ QUOTE_XML, PREPROCESS_QUOTE_XML} };	
//------------------------------------------------------------------------------------
	private static String arrayTransformed( String val, String[][] theArray, int sourceIndex, int destIndex){
		// Applies the pairs first to last, each as a regular-expression replace over the whole
		// string. Order matters for XML_TRANSLATIONS: "&" is escaped first, so the "&lt;" produced
		// from "<" is not turned into "&amp;lt;" by a later pass. Example: "a<b" becomes "a&lt;b".
		for( int ctr = 0; ctr < theArray.length; ctr++){
			val = val.replaceAll( theArray[ctr][sourceIndex], theArray[ctr][destIndex]);
		}
		return val;
	}
//------------------------------------------------------------------------------------
	private static String arrayReverseTransformed( String val, String[][] theArray, int sourceIndex, int destIndex){
		// Applies the pairs last to first, so decoding undoes escaping in the opposite order.
		// "&amp;" is restored last, so "&amp;lt;" becomes "&lt;" and not "<".
		for( int ctr = theArray.length - 1; ctr >= 0; ctr--){
			val = val.replaceAll( theArray[ctr][sourceIndex], theArray[ctr][destIndex]);
		}
		return val;
	}
//------------------------------------------------------------------------------------
	public static String translateCharsToXMLCompatible( String value){
		// value must be non-null; replaceAll on a null string throws NullPointerException.
		String retVal = value;
		if( s_maintainXmlSubstitutionsInStrings){
			// The placeholder swap has to come before the escaping pass; otherwise the "&" inside
			// "&lt;" would already have become "&amp;".
			retVal = arrayTransformed( retVal, PREPROCESS_XML_TRANSLATIONS, 0, 1);	
		}
		retVal = arrayTransformed( retVal, XML_TRANSLATIONS, 0, 1);	
		return retVal;
	}
//------------------------------------------------------------------------------------
	public static String translateCharsFromXMLCompatible( String value){
		String retVal = value;
		// A null value is passed through unchanged, unlike in the escaping direction.
		if( retVal != null){
			retVal = arrayReverseTransformed( retVal, XML_TRANSLATIONS, 1, 0);
			if( s_maintainXmlSubstitutionsInStrings){
				// Runs after the entity pass, so placeholders turn back into entity text only once
				// real characters are restored. In the other order, the restored "&lt;" would
				// itself be decoded to "<".
				retVal = arrayReverseTransformed( retVal, PREPROCESS_XML_TRANSLATIONS, 1, 0);
			}
		}
		return retVal;
	}
//------------------------------------------------------------------------------------
	public static String toClassName( Element e){
		// Example: <Foo type="a.b.Bar"> yields "a.b.Bar", and <Integer> yields "Integer".
		return e.hasAttribute( TYPE_DEFINITION) 
			? e.getAttribute( TYPE_DEFINITION)
			: e.getNodeName();
	}
//------------------------------------------------------------------------------------
	public static Element getChildElement( Element e, String xmlTag){
		// Delegates with varnameAllowed true, so elements carrying a varName attribute still
		// match.
		return getChildElement( e, xmlTag, true);
	}
//------------------------------------------------------------------------------------
	public static Element
	getChildElement( Element e, String xmlTag, boolean varnameAllowed){
		// Only direct children are scanned, in document order, and the first match wins; text and
		// comment nodes are skipped.
		NodeList list = e.getChildNodes();
		for ( int i = 0; i < list.getLength(); i++){
			Node listItem = list.item( i);
			if ( listItem.getNodeType() == Node.ELEMENT_NODE){ 
				Element element = (Element) listItem;
				// With varnameAllowed true, S.isNull receives null. Otherwise it receives the
				// varName attribute, which DOM returns as "" when absent, and the element matches
				// only when S.isNull accepts that value.
				String attr = varnameAllowed ? null : element.getAttribute( VARNAME_DEFINITION);
				if ( element.getNodeName().equals( xmlTag) && S.isNull( attr)){ 
					return element;
				}
			}
		}
		// Returns null when no direct child has the tag.
		return null;
	}
//------------------------------------------------------------------------------------
	public static Element getChildElementByFieldName( Element e, String varName){
		Element ret = null;
		// Finds the first direct child element whose varName attribute equals varName, whatever
		// its tag name; returns null if none matches.
		NodeList list = e.getChildNodes();
		for ( int i = 0; i < list.getLength(); i++){
			Node listItem = list.item( i);
			if ( listItem.getNodeType() == Node.ELEMENT_NODE && elementHasField( (Element) listItem, varName)){
				ret = (Element) listItem;
				break;
			}
		}
		return ret;
	}
//------------------------------------------------------------------------------------
	private static boolean elementHasField( Element element, String varName){
		boolean ret = false;
		// DOM getAttribute returns "" for a missing attribute, not null; the comparison is made
		// only when S.isNotNull accepts the value.
		String attr = element.getAttribute( VARNAME_DEFINITION);
		if( S.isNotNull( attr)){
			ret = attr.equals( varName);
		}
		return ret;
	}
//------------------------------------------------------------------------------------
	public static String getElementAttributeValue( Element element, String attributeName){
		return element.getAttribute( attributeName);
	}
//------------------------------------------------------------------------------------
	public static String getChildElementValue( Element parent, String childXmlTag){
		// Returns null both when the child is missing and when it is tagged "null", and "" when it
		// exists but has no children.
		Element childElement = getChildElement( parent, childXmlTag);
		return childElement != null ? getNodeValue( childElement) : null;
	}
//------------------------------------------------------------------------------------
	public static String getNodeValue( Node node){
		// An element named by NULL_TAG encodes a null value, distinct from an empty element, which
		// yields "".
		if ( node.getNodeName().equals( NULL_TAG)){
			return null;	
		}
		Node firstChild = node.getFirstChild();
		// Reads only the first child node; if that child is an element rather than text, its DOM
		// node value is null.
		return firstChild != null ? firstChild.getNodeValue() : "";
	}
//------------------------------------------------------------------------------------
	public static void tab( int tab, StringBuffer buf){
		// Appends one tab character per level; zero or a negative count appends nothing.
		for(int i = 0; i < tab; i++){
			buf.append( '\t');
		}
	}
//------------------------------------------------------------------------------------
	public static ArPair fetchPairs( Element element){
		// Collects each direct child element as a tag-name/value pair in document order.
		// Non-element nodes are skipped, and repeated tag names are each added.
		ArPair ret = new ArPair();
		NodeList nodeList = element.getChildNodes();
		for( int i = 0; i < nodeList.getLength(); i++){
			Node node = nodeList.item( i);
			if ( node instanceof Element){
				Element fieldElement = (Element) node;
				ret.add( fieldElement.getNodeName(), getNodeValue( fieldElement));
			}
		}	
		return ret;
	}
//------------------------------------------------------------------------------------
	public static void addElement( int tab, StringBuffer buffer, String name, String value){
		// value is appended as given, without escaping, so callers pass text through
		// translateCharsToXMLCompatible first when it may contain markup characters. Each element
		// ends with a newline.
		tab( tab, buffer);
		buffer.append( "<" + name + ">");
		buffer.append( value);
		buffer.append( "</" + name + ">");
		buffer.append( "\n");
	}
//------------------------------------------------------------------------------------
	public static void append( int tab, StringBuffer buf, String str){
		tab( tab, buf);
		buf.append( str);
	}
//------------------------------------------------------------------------------------
	public static boolean isA( Object subObj, Class baseCls){
		// Equivalent to subObj instanceof baseCls; a null subObj gives false.
		return baseCls.isInstance( subObj);
	}
//------------------------------------------------------------------------------------
	public static Class getRootThatImplements( Class cls, Class interfc){
		// Walks up the superclass chain and returns the first class that itself lists interfc. If
		// none does, it returns the top of the chain (Object for an ordinary class), so the result
		// is non-null even without a match.
		if ( thisImplements( cls, interfc)){
			return cls;
		}
		Class superCls = cls.getSuperclass();	
		return superCls == null ? cls : getRootThatImplements( superCls, interfc);
	}
//------------------------------------------------------------------------------------
	public static boolean anyImplements( Class cls, Class interfc){
		// Same walk as getRootThatImplements but returns a boolean; interfaces reached only
		// through superinterfaces are not found.
		if ( thisImplements( cls, interfc)){
			return true;
		}
		Class superCls = cls.getSuperclass();	
		return superCls == null ? false : anyImplements( superCls, interfc);
	}
//------------------------------------------------------------------------------------
	public static boolean thisImplements( Class cls, Class interfc){
		// getInterfaces lists only the interfaces named directly in this class's declaration,
		// compared by identity. For class A implements List, thisImplements(A, Collection) is
		// false.
		Class[] all = cls.getInterfaces();
		for( int i = 0; i < all.length; i++){
			if ( all[ i] == interfc){
				return true;
			}
		}	
		return false;
	}
//------------------------------------------------------------------------------------
	public static String getPackageName( Object obj){
		return obj.getClass().getPackage().getName();
	}
//------------------------------------------------------------------------------------
	public static String getClassName( Object obj){
		return getClassName( obj.getClass());
	}
//------------------------------------------------------------------------------------
	public static String getClassName( Class cls){
		return getClassName( cls.getName());
	}
//------------------------------------------------------------------------------------
	public static String getClassName( String name){
		// Strips the package part: "java.lang.Integer" gives "Integer", a name without dots such
		// as "int" is returned as is, and a nested class keeps its "$" part, e.g. "Outer$Inner".
		int i = name.lastIndexOf( '.');
		return i == -1 ? name : name.substring( i + 1);
	}	
//------------------------------------------------------------------------------------
	public static Class guessClass( String className, Class[] classes){
		Class ret = null;
		// Linear scan comparing simple names; when several classes share a name the first in the
		// array wins, and null is returned if none matches.
		for( int i =0; i < classes.length; i++){
			if ( getClassName( classes[ i]).equals( className)){
				ret = classes[ i];
				break;
			}
		}	
		return ret;
	}
//------------------------------------------------------------------------------------
	public static String getFieldName( String str){
		// "m_price" becomes "price"; names without the prefix are unchanged.
		return str.startsWith( "m_") ? str.substring( 2) : str;
	}
//------------------------------------------------------------------------------------
	protected static String getStoredType( String str){ 
		// Checked before "Ar". Drops the prefix and the final character, so "ListOfPrices" gives
		// "Price"; the bare name "ListOf" makes substring throw.
		if ( str.startsWith( "ListOf")){
			return str.substring( 6, str.length() - 1);
		}
		if ( str.startsWith( "Ar")){
			// "ArInt" gives "Int".
			return str.substring( 2);
		}

		return UNKNOWN_OBJECT_TAG;
	}
//------------------------------------------------------------------------------------
	public static boolean isNative( Class cls){
		// True for the primitive and wrapper types, String, Color and Class held in
		// NATIVE_CLASSES, and for any class assignable to INative. A null cls gives false, since
		// the set lookup accepts null and the second check tests for it.
		if ( NATIVE_CLASSES.contains( cls)){
			return true;
		}
		if ( cls != null && INative.class.isAssignableFrom( cls)){
				return true;
		}
		return false;
	}
//------------------------------------------------------------------------------------
	public static Class getPrimitiveClass( String name){
		// Returns null for names not in the map, including wrapper names such as "Integer".
		return (Class) PRIMITIVE_CLASS_MAP.get( name);
	}
//------------------------------------------------------------------------------------
	static boolean isNonObfuscatedPackage( Package pack){
		// A null package gives false.
		if (pack != null && NON_OBFUSCATED_PACKAGES.contains( pack.getName())){
			return true;
		}
		return false;
	}
//------------------------------------------------------------------------------------
	private static Map createPrimitiveClassesMap(){
		Map map = new HashMap();
		// getClassName of a primitive Class returns its keyword, e.g. "int", since such names
		// contain no dot.
		map.put( getClassName( Integer.TYPE), Integer.TYPE);
		map.put( getClassName( Byte.TYPE), Byte.TYPE);
		map.put( getClassName( Boolean.TYPE), Boolean.TYPE);
		map.put( getClassName( Long.TYPE), Long.TYPE);
		map.put( getClassName( Void.TYPE), Void.TYPE);
		map.put( getClassName( Character.TYPE), Character.TYPE);
		map.put( getClassName( Short.TYPE), Short.TYPE);
		map.put( getClassName( Float.TYPE), Float.TYPE);
		map.put( getClassName( Double.TYPE), Double.TYPE);
		map.put( getClassName( Character.TYPE), Character.TYPE);
		return map;
	}
//------------------------------------------------------------------------------------
	private static Set createNativeClassesSet(){
		// Holds both the primitive and the wrapper Class for each boxed type, so isNative accepts
		// fields of either kind.
		Set set = new HashSet( 17);
		set.add( Integer.TYPE);	
		set.add( Integer.class);	
		set.add( Byte.TYPE);	
		set.add( Byte.class);	
		set.add( Boolean.TYPE);	
		set.add( Boolean.class);	
		set.add( Long.TYPE);	
		set.add( Long.class);	
		set.add( Character.TYPE);	
		set.add( Character.class);	
		set.add( Double.TYPE);	
		set.add( Double.class);	
		set.add( Float.TYPE);	
		set.add( Float.class);	
		set.add( String.class);	
		set.add( java.awt.Color.class);	
		set.add( Class.class);	
		
		return set;
	}
//------------------------------------------------------------------------------------
	private static Set createNonObfuscatedPackagesSet(){
		Set set = new HashSet( 4);
		set.add( "jsetting");
		set.add( "jfa");
		set.add( "mivalia");
		set.add( "java.awt");
		set.add( "com.ib.support.indicator");
		return set;
	}
//------------------------------------------------------------------------------------
	public static DocumentBuilder getBuilder() throws ParserConfigurationException {
		// Created lazily on the first call and kept in a static field, so every caller shares one
		// DocumentBuilder.
		if ( DOCUMENT_BUILDER == null) {
			/*
			 * enable support for Java-specific character
                         * encodings (such as "Big5") where the parser supports it.
                         */
						 String attributeAllowEncoding = "http://apache.org/xml/features/allow-java-encodings";

                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // Parsers that do not support this attribute throw here; the failure
                            // is only logged and building continues.
                            factory.setAttribute(attributeAllowEncoding, new Boolean(true));
                        } catch (Exception ignored){
                            S.log("attribute [" + attributeAllowEncoding + "] "
            				+ "is not supported by parser ["
            				+ factory.getClass().getPackage()
            				+ "]");
                        }

                        // keep external entities and DTDs out of parsed documents
                        try {
                            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        } catch (Exception ignored){
                            // parser without these features
                        }

                        // A ParserConfigurationException from here propagates and leaves the field
                        // null, so the next call tries again.
                        DOCUMENT_BUILDER = factory.newDocumentBuilder();
		}
		return DOCUMENT_BUILDER;
	}
//----------------------------------------------------------------------------------------------------------------------
	public static Object instantiateByTypeTag( Element fieldElement, Class clas) throws ClassNotFoundException, IllegalAccessException{
		// The given class is the fallback, used when the element has no usable type attribute.
		Class fieldClass = clas;
	 	String type = fieldElement.getAttribute( Util.TYPE_DEFINITION);
		if ( S.isNotNull( type)){
			try{
				fieldClass = JARSClassLoader.forName( type);
			}
			catch( ClassNotFoundException e){
				S.err( "could not find class [" + type + "]");
				// A lookup failure is only logged when a fallback class was given; with clas null,
				// the ClassNotFoundException is rethrown.
				if ( fieldClass == null){
					throw e;			
				}
			}
		}
		// Propagates IllegalAccessException from instantiate when every strategy fails and the
		// throw flag is on.
		return instantiate( fieldClass);
	}
//----------------------------------------------------------------------------------------------------------------------
	private static Object instantiateViaClassDotNewInstance( Class theClass){
		try{
			// Needs an accessible no-argument constructor. Any exception, including one thrown by
			// the constructor, gives null so that the next strategy runs.
			return theClass.newInstance();
		}
		catch( Exception ex){
			return null;
		}
	}
//----------------------------------------------------------------------------------------------------------------------
	private static Object instantiateViaPrivateDefaultConstructor( Class theClass){
		try{
			// Reaches a no-argument constructor of any access by making it accessible; returns
			// null if the class declares none or construction fails.
			Constructor constructor = theClass.getDeclaredConstructor();
			constructor.setAccessible( true);
			return constructor.newInstance( null);
		}
		catch( Exception ex){
			return null;
		}
	}
//----------------------------------------------------------------------------------------------------------------------
	private static Object instantiateViaOneParameterConstructorPrim( Class theClass, Object attemptObj){
		try{
			// Looks up a constructor whose single parameter is exactly the argument's wrapper
			// class, e.g. Integer rather than int, so a constructor with a primitive parameter
			// does not match.
			Constructor constructor = theClass.getDeclaredConstructor( new Class[]{ attemptObj.getClass() });
			constructor.setAccessible( true);
			Object obj = constructor.newInstance( new Object[] { attemptObj });
			// Success through this path is logged as a warning for every class except
			// java.awt.Color.
			if ( theClass != java.awt.Color.class){
				S.err( "Warning, using " + attemptObj.getClass() + "constructor for " + theClass);
			}
			return obj;
		}
		catch( Exception ex){
			return null;
		}
	}
//----------------------------------------------------------------------------------------------------------------------
	private static Object instantiateViaOneParameterConstructor( Class theClass){
		// Tries Integer, Boolean, String, Double, Float, Long, Byte and Character in that order
		// and stops at the first that builds an object. The new instance holds the sample value,
		// e.g. Integer.MAX_VALUE or "".
		Object obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_INTEGER);
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, Boolean.FALSE);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_STRING);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_DOUBLE);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_FLOAT);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_LONG);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_BYTE);
		}
		if ( obj == null){
			obj = instantiateViaOneParameterConstructorPrim( theClass, STATIC_CHARACTER);
		}
		return obj;
	}
//----------------------------------------------------------------------------------------------------------------------
	public static Object instantiate( Class clas) throws IllegalAccessException{
		// Three strategies, from most to least conventional: a public no-argument constructor, a
		// no-argument constructor of any access, then single-argument constructors with sample
		// values.
		Object o = instantiateViaClassDotNewInstance( clas);
		if ( o == null){
			o = instantiateViaPrivateDefaultConstructor( clas);
		}
		if ( o == null){
			o = instantiateViaOneParameterConstructor( clas);
		}
		// With the flag off, a class that no strategy can build yields null.
		if ( o == null && s_throwExceptionWhenInstantiationIsImpossible){
			throw new IllegalAccessException( "can't instantiate class [" + clas + "]");
		}
		return o;
	}
//----------------------------------------------------------------------------------------------------------------------
	public static Object readResolve( Object o){
		Object ret = o;
		try{
			// getDeclaredMethod finds only a readResolve declared on the runtime class itself, not
			// one inherited from a superclass; o must be non-null.
			Method m = o.getClass().getDeclaredMethod( "readResolve");
			m.setAccessible( true);
			// The returned object replaces o. If the call fails for any reason other than a
			// missing method, the error is logged and o is returned unchanged.
			ret = m.invoke( o, null);
		}
		catch( NoSuchMethodException e){
			// no readResolve method: keep the object as is
		}	
		catch(Exception e){
			S.err( "Error: readResolve failed", e);
		}	
		return ret;
	}
//------------------------------------------------------------------------------------
	public static boolean isArrayOf( Object obj, Class cls){
		// Compares the component type: a String[] counts as an array of Object, but an int[] is
		// not an array of Integer. obj must be non-null.
		if ( obj.getClass().isArray()){
			Class inner = obj.getClass().getComponentType();
			return cls.isAssignableFrom( inner);
		}
		return false;
	}
//------------------------------------------------------------------------------------
	public static Object createByKey( Class clas, String key){
		Object ret = null;
		try{
			// findByKey must be declared on clas itself, take one String and be static, since it
			// is invoked with a null target; any failure is logged and null is returned.
			Method m = clas.getDeclaredMethod( "findByKey", new Class[]{ String.class });
			ret = m.invoke( null, key);
		}
		catch(Exception e){
			S.err( "can't find createByKey method for " + clas, e);
		}	
		return ret;
	}
//------------------------------------------------------------------------------------
	public static void initalizeTransientFields( Object obj){
		if ( obj == null){
			S.warning( "null object");
			return;
		}

		// A fresh instance supplies the reference values: each transient field of obj is
		// overwritten with whatever the fresh instance's constructor left in it.
		Object etalon = null;
		try{
			// If creation throws, the error is logged and obj is left untouched.
			etalon = instantiate( obj.getClass());
		}
		catch( Exception e){
			S.err( e);
			return;
		}
		initalizeTransientFields( obj.getClass(), obj, etalon);
	}
//------------------------------------------------------------------------------------
	private static void initalizeTransientFields( Class clas, Object subject, Object etalon){
		Class superClass = clas.getSuperclass();
		// Recurses first, so superclass fields are set before subclass fields; fields declared in
		// Object are never visited.
		if ( superClass != null && superClass != Object.class){
			initalizeTransientFields( superClass, subject, etalon);
		}

		Field[] fields = clas.getDeclaredFields();	
		for ( int i = 0; i < fields.length; i++) {
			Field field = fields[ i];
			// Only transient fields are copied, and all others keep obj's values. A failure on one
			// field is logged and the loop moves on to the next.
			if( Modifier.isTransient( field.getModifiers())){
				if ( !field.isAccessible()){
					field.setAccessible( true);
				}
				try{
					field.set( subject, field.get( etalon));
				}
				catch( Exception e){
					S.err( e);
				}
			}
		}
	}
//------------------------------------------------------------------------------------
}
//=======================================================================================
