package mivalia;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import jutils.S;

import mivalia.parser.IParser;
import mivalia.parser.ParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** This class is used to generate java objects from xml (after parsing through the DOM document). 
 * 
 * NOTE:Native objects (such as Strings and Ints) will not be readResolved. */ 
public class XmlParser extends Util{
    /** After parsing the string into a DOM document, this method is called to create object form*/
    public static Object createFromXml(String xml) {	
	return createFromXml(xml, null);
    }
    
    /** After parsing the string into a DOM document, this method is called to create object form*/
    public static Object createFromXml(String xml, Object candidateResult) {
	return createFromXml( new ByteArrayInputStream(xml.getBytes( StandardCharsets.UTF_8)), candidateResult);
    }
    public static Object createFromXml(InputStream is) {
	return createFromXml(is, null);
    }
    public static Object createFromXml(InputStream is, Object candidateResult) {
	return createFromXml(is, candidateResult, null);
    }
    
    public static Object createFromXml(String xml, Object candidateResult, String packageName) {
	return createFromXml( new ByteArrayInputStream(xml.getBytes( StandardCharsets.UTF_8)), candidateResult, packageName);
    }
    
    public static Object createFromXml(InputStream is, Object candidateResult, String packageName) {
	Object obj = null;
	Document document = null;
	try{
	    document = getBuilder().parse(is);
	    Element root = document.getDocumentElement();
	    String rootName = root.getTagName();
	    boolean useCandidateResult = candidateResult != null && 
					  getClassName( candidateResult).equals(rootName) &&
					  ( packageName == null || getPackageName( candidateResult).equals( packageName));
	    
	    if ( useCandidateResult)
		obj = candidateResult;
	    else{
		String objectTypeStr;
		if ( packageName == null)
		    objectTypeStr = root.getAttribute(TYPE_DEFINITION);
		else
		    objectTypeStr = packageName + "." + rootName;
		
		if ( rootName.equals( ARRAY_TAG))
		    obj = createArrayFrom( root, objectTypeStr);
		else
		    obj = Util.instantiate( Class.forName( objectTypeStr));
	    }
	    setFromXml(obj, root, obj == candidateResult);
	}catch (Exception ex){
	    obj = ex;
	}
	return obj;
    }

    public static Object createArrayFrom(Element root, String typeAttribute) 
    throws ClassNotFoundException{
	int arraySize = 0;
	NodeList nodeList = root.getElementsByTagName("*");
	for(int ctr = 0; ctr < nodeList.getLength(); ctr++){
	    Node node = nodeList.item( ctr);
	    if ( node.getParentNode() == root)
		arraySize ++;
	}
	Class componentClass = null;
	try{
	    componentClass = Class.forName( typeAttribute);
	}catch (ClassNotFoundException ex){
	    componentClass = getPrimitiveClass( typeAttribute);
	    if ( componentClass == null)
		throw new ClassNotFoundException( ex.getMessage());
	}
	return Array.newInstance( componentClass, arraySize);
    }
    
    /** Sets object from xml. 
     * @param obj object to set from xml
     * @param xml is only the DATA of the xml (that would be passed to getXml). For a parser
     * that just wants to parse the first tag <name></name>, then don't pass 
     * <?xml version="1.0" encoding="UTF-8" standalone="no" ?>   */
    public static void setFromXml(Object obj, String xml) 
    throws XmlParseException{
	setFromXml(obj, xml, false);
    }
    
    /** Sets object from xml. 
     * @param obj object to set from xml
     * @param xml is only the DATA of the xml (that would be passed to getXml). For a parser
     * that just wants to parse the first tag <name></name>, then don't pass 
     * <?xml version="1.0" encoding="UTF-8" standalone="no" ?>   */
    public static void setFromXml(Object obj, String xml, boolean usePopulatedFieldObjects) 
    throws XmlParseException{
	ByteArrayInputStream is = new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8));
	setFromXml(obj, is, usePopulatedFieldObjects);
    }
    
    /** Sets object from xml. 
     * @param obj object to set from xml
     * @param is is an inputstream with ONLY THE CONTENT/XML DATA. For example, no header. 
     * You are expected to pass in xml similar to obj.getXml(). */
    public static void setFromXml(Object obj, InputStream is) 
    throws XmlParseException{
	setFromXml(obj, is, false);
    }
    
    /** Sets object from xml. 
     * @param obj object to set from xml
     * @param is is an inputstream with ONLY THE CONTENT/XML DATA. For example, no header. 
     * You are expected to pass in xml similar to obj.getXml(). */
    public static void setFromXml(Object obj, InputStream is, boolean usePopulatedFieldObjects) 
    throws XmlParseException{
	try{
	    Document d = getBuilder().parse( is);
	    Element root = d.getDocumentElement();
	    setFromXml(obj, root, usePopulatedFieldObjects);
	    try{
		DocumentBuilder builder = getBuilder();
		S.invokePrivateMethod( builder, DocumentBuilder.class, "reset", true);
	    }catch (Exception ex){ 
		// resetting the builder is optional
	    }
	}catch (Exception e){
	    S.err("Error parsing xml - " + e);
	    throw new XmlParseException( e);
	}
    }
    
    /** Sets object from element. */
    public static void setFromXml(Object obj, Element element) {
	setFromXml(obj, element, false);
    }
    
    /** Sets object from element. 
     * @param usePopulatedFieldObjects if true, this method will look for 
     *	the same object that it read from in the previous call and try and use it.
     *	This is especially useful when the object from the previous call is on any
     *	listener or has ReentrantLocks, etc in it that we want notified/to continue
     *	to work properly. This is used when setFromXml called multiple times on same
     *	object (like with chart data)*/
    public static void setFromXml(Object obj, Element element, boolean usePopulatedFieldObjects) {
	IParser parser = ParserFactory.getParser( obj);
	if ( parser != null)
	    parser.parse( obj, element, usePopulatedFieldObjects);
	else if ( obj instanceof List)
	    S.warning( obj.getClass() + " in element " + element + " must implement ListOfXmlables or FlexibleListOfXmlables");
	else if ( obj instanceof Map)
	    S.warning( obj.getClass() + " must implement MapOfXmlables"); 
	else // anything else (pretty shallow handling)
	    setOtherFromXml(obj.getClass(), obj, element, usePopulatedFieldObjects);
    }
    
    /** @param usePopulatedFieldObjects if true, this method will look for 
     *	the same object that it read from in the previous call and try and use it.
     *	This is especially useful when the object from the previous call is on any
     *	listener or has ReentrantLocks, etc in it that we want notified/to continue
     *	to work properly. This is used when setFromXml called multiple times on same
     *	object (like with chart data)*/
    private static void setOtherFromXml( Class cls, Object obj, Element element, boolean usePopulatedFieldObjects) {
	try{
	    Class supr = cls.getSuperclass();
	    if ( supr != null && supr != Object.class)
		setOtherFromXml(cls.getSuperclass(), obj, element, usePopulatedFieldObjects);
	    Field [] fields = cls.getDeclaredFields();
	    for(int index = 0; index < fields.length; index++){
		Field field = fields[ index];
		Class fieldClass = field.getType();
		int modifiers = field.getModifiers();
		if ( ! Modifier.isStatic( modifiers)
				      && ! Modifier.isTransient( modifiers)){
		    field.setAccessible( true);
		    boolean isNative = isNative( fieldClass);
		    if ( isNative){
			String strVal;
			if ( ( strVal = getChildElementValue(element, 
						      getFieldName( field.getName()))) != null){
			    setFieldVal(obj, field, strVal, field.getType());
			}else if ( S.isNotNull( strVal = getElementAttributeValue(element, 
							       getFieldName( field.getName())))){
			    setFieldVal(obj, field, strVal, field.getType());
			}else if ( fieldClass == Color.class){
			    isNative = false;
			}
		    }
		    if ( ! isNative){
			Element fieldElement = getChildElementByFieldName(element, 
							    getFieldName( field.getName()));
			if ( fieldElement == null){ // no fields for this tag, so look for class tag
			    String xmlTag = getXmlTag( fieldClass);
			    fieldElement = getChildElement(element, xmlTag, false);
			}
			if ( fieldElement == null)
			    field.set(obj, null);
			else{
			    String rootName = fieldElement.getTagName();
			    boolean fieldIsAnArray = fieldClass.isArray() || ARRAY_TAG.equals( rootName);
			    String typeAttribute = fieldElement.getAttribute( TYPE_DEFINITION);
			    
			    if ( S.isNull( typeAttribute) && rootName.equals( "FixTriggerMethod")  
				    && fieldClass.getName().equals( "jfix.TwsEnum"))
				typeAttribute = "jfix.FixTriggerMethod";
			    if ( ! fieldIsAnArray && S.isNotNull( typeAttribute)){
				try{
				    fieldClass = Class.forName( typeAttribute);
				}catch ( ClassNotFoundException ex){
				    if ( fieldClass == null)
					throw ex;
				}
			    }
			    if ( ! isNative( fieldClass)){ // a Color is written as its int value, so it is read like the natives below
				Object fieldObj = null;
				if ( usePopulatedFieldObjects)
				    fieldObj = field.get( obj);
				if ( fieldObj == null)
				    fieldObj = fieldIsAnArray ? createArrayFrom(fieldElement, typeAttribute): instantiate(fieldClass, rootName);
				setFromXml(fieldObj, fieldElement, usePopulatedFieldObjects);
				if ( ! fieldIsAnArray)
				    fieldObj = readResolve( fieldObj);
				field.set(obj, fieldObj);
			    }else{
				String strVal;
				if (( strVal = getNodeValue(fieldElement)) != null)
				    setFieldVal(obj, field, strVal, fieldClass);
			    }
			}
		    }
		}
	    }
	}catch (Exception ex){
	    S.err("Error setting other from xml for " + cls, ex);
	}
    }
    
    /** field class may be abstract, so it may be different than xml */
    private static String getXmlTag(Class fieldClass) {
	if ( Util.anyImplements( fieldClass, Xmlable.class)){
	    try{
		Object dummyObj = instantiate( fieldClass);
		return ((Xmlable)dummyObj).getXmlTag();
	    }catch (IllegalAccessException ex){
		S.err( "" + ex);
		return null;
	    }
	}else
	    return getClassName( fieldClass);
    }
    
    private static void setFieldVal(Object obj, Field field, String strVal, Class fieldClass) {
	try{
	    if ( strVal == null);
	    else{
		field.setAccessible( true);
		Object value = NativeValueConverter.valueOf(fieldClass, strVal);
		if ( value != null)
		    field.set(obj, value);
		else
		    S.warning("Unsupported type fieldClass [" + fieldClass + "]" + ", field [" + field + "]"+ ", strVal [" + strVal + "]");
	    }
	}catch ( Exception e){
	    S.err("Error: could not set field " + field + " with value " + strVal + " on object " + obj.getClass(), e);
	}
    }
    
    public static Object getObjFromElement( Element node, Class cls){
	try{
	    Object obj;
	    if ( Util.isNative( cls)){
		String strVal = getNodeValue( node);
		if ( strVal == null){
		    S.err( "Error: null value node in list");
		    return null;
		}
		obj = NativeValueConverter.valueOf( cls, strVal);
		if ( obj == null){
		    S.err( "Error: null value for native from string " + strVal);
		    return null;
		}
	    }else{
		obj = instantiate( cls);
		XmlParser.setFromXml( obj, node);
		obj = Util.readResolve( obj);
	    }
	    return obj;
	}catch (Exception ex){
	    S.err( "Error", ex);
	    return null;
	}
    }
	
    public static Object instantiate( Class clas, String candidate) 
    throws IllegalAccessException{
	try{
	    if ( Modifier.isAbstract( clas.getModifiers())){
		Class concreteClass = Class.forName( clas.getPackage().getName() + "." + candidate);
		return instantiate( concreteClass);
	    }else
		return Util.instantiate( clas);
	}catch (ClassNotFoundException ex){
	    throw new IllegalAccessException( ex.toString()); 
	}
    }
}
