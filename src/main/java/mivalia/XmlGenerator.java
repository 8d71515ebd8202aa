package mivalia;

import java.awt.Color;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;

import jutils.S;

import mivalia.parser.IParser;
import mivalia.parser.ParserFactory;

/**
 * A collection of static methods to generate XML. Supports the following types
 * without requiring any help from the class: primitive types, arrays, Lists,
 * Sets, Maps
 * <P>
 * Any object that calls this class to generate xml should either implement
 * DontObfuscate or Xmlable, else a warning is issued.
 * 
 */
public class XmlGenerator extends Util
{
    private static final String UTF8 = "UTF-8";
    private static final String HEADER1 = "<?xml version=\"1.0\" encoding=\"";
    private static final String HEADER2 = "\"?>\n";
    /**
     * This falls back to UTF-8 when the file.encoding property is unset.
     */
    private static final String ENCODING = 
    	System.getProperty("file.encoding", XmlGenerator.UTF8); 
    
    public static final String OLD_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    /**
     * This header declares the platform encoding. It matches only if the caller writes the
     * returned string's bytes in that same encoding.
     */
    public static final String NEW_HEADER = XmlGenerator.HEADER1 +
    		XmlGenerator.ENCODING + XmlGenerator.HEADER2;
    /**
     * Use this header for fragments that will be embedded in other XML.
     */
    public static final String EMTPY_HEADER = "";
    
    /**
     * This element marks null array cells, list and set entries and map values.
     */
    static final String NULL_ELEMENT = "<null/>\n";
    
    /**
     * These flags are static and shared by every caller in the process.
     */
    private static boolean s_issueObfuscationWarnings = true;
    private static boolean s_allowSelfReferentialTypes = true;
    
    /**
     * The objects whose xml is being written on this thread, from the top down. One met again
     * inside itself (a back reference, such as a child's parent) is left out.
     */
    private static final ThreadLocal s_objectsBeingWritten = ThreadLocal.withInitial(() ->
    	Collections.newSetFromMap(new IdentityHashMap()));
    
    /**
     * If true (default) issue warnings when a class is not DontObfuscate 
     * or Xmlable
     * @param val true or false
     */
    public static void issueObfuscationWarnings(boolean val)
    {
    	s_issueObfuscationWarnings = val;
    }
    
    /**
     * If true (which is the default) allow types to include fields that are of 
     * their own type. When false, a field whose value is an instance of a
     * subclass of its declared type is skipped.
     * @param val a boolean
     */
    public static void allowSelfReferentialTypes(boolean val)
    {
    	s_allowSelfReferentialTypes = val;
    }
    
    /**
     * Create an xml string for an object. 
     * 
     * @param obj
     *            an object
     * @return a string containing the xml definition for the object
     */
    public static String getXml(Object obj)
    {
        return getXml(obj, false);
    }

    /**
     * Create an xml string for an object. 
     * @param obj an Object
     * @param addType a boolean telling whether to add a class Type tag
     * @return a String
     */
    public static String getXml(Object obj, boolean addType)
    {
        // By default the header always declares UTF-8, whatever the platform encoding is.
        return getXml(obj, OLD_HEADER, addType);
    }

    /**
     * Create an xml string for an object, preceded by the given header.
     * @param obj an object
     * @param header the header to put before the xml
     * @return a string containing the xml definition for the object
     */
    public static String getXml(Object obj, String header)
    {
        return getXml(obj, header, false);
    }

    /**
     * Create an xml string for an object, preceded by the given header.
     * @param obj an object
     * @param header the header to put before the xml
     * @param addType a boolean telling whether to add a class Type tag
     * @return a string containing the xml definition for the object
     */
    public static String getXml(Object obj, String header, boolean addType)
    {
        StringBuffer buf = new StringBuffer();

        buf.append(header);

        // At the top level there is no field name, the tag is the class name, and the declared
        // type is the runtime class.
        getAllXml(obj, 0, buf, (obj != null) ? getClassName(obj) : null, addType);
        
        return buf.toString();
    }

    /**
     * get the XML
     * 
     * @param obj
     * @param tab
     * @param buf
     * @param tagName
     */
    public static void getAllXml(Object obj, int tab, 
    	StringBuffer buf, String tagName)
    {
        getAllXml(obj, tab, buf, tagName, false);
    }

    /**
     * A method that should be called with caution. When called it decides on
     * the type of object and whether it should be value added and then 
     * handles it
     * 
     * @param obj 
     * 			the object on which to generate xml
     * @param tab 
     * 			a nesting level for pretty printing
     * @param buf
     * 			the buffer on which to add this object's xml
     * @param tagName
     * 			the element tag name the object should be wrapped in
     * @param addType 
     * 			true should put a type attribute in the tag
     */
    public static void getAllXml(Object obj, int tab, 
    	StringBuffer buf, String tagName, boolean addType)
    {        
    	// use the object's own class as its declared type
        getAllXml(obj, tab, buf, tagName, (obj != null) ? obj.getClass() : 
        	null, null, addType);
    }

    /**
     * Write the xml of an object, dispatching on whether it is native, has a
     * parser, is an array, a collection or some other object.
     * 
     * @param obj
     * 			the object on which to generate xml
     * @param tab 
     * 			a nesting level for pretty printing
     * @param buf
     * 			the buffer on which to add this object's xml
     * @param tagName
     * 			the element tag name the object should be wrapped in
     * @param cls
     * 			the declared type of the object
     * @param fieldName
     * 			the name of the field holding the object, or null
     * @param addType 
     * 			true should put a type attribute in the tag
     */
    public static void getAllXml(Object obj, int tab, 
    	StringBuffer buf, String tagName, Class cls, String fieldName, 
    	boolean addType)
    {        
    	// A null object produces no output at all. Null array cells, list and set entries and map
    	// values are written separately, as NULL_ELEMENT, by their writers.
    	if (obj == null)
    	{
    		return;
    	}
    	
    	// treat derived native classes as natives also 
        if ((obj == null) || isNative(cls) || isNative(obj.getClass()))
        {
            // hook this to direct work for non value added types
            getNativeXml(obj, cls, tab, buf, tagName, fieldName);
        }
        else if ((cls != Object.class) || !isNative(obj.getClass()))
        {
    	
        	giveObfuscationWarning(obj, tagName, fieldName);
        	
        	// check to see if a parser is available, if so use it to get the xml
            IParser parser = ParserFactory.getParser(obj);       
           
            // A parser that generates XML takes over completely. It receives the field name, not
            // the tag name, and nothing else is written here.
            if ((parser != null) && parser.generatesXml())
            {
            	parser.getXml(obj, tab, buf, fieldName, addType);
            	
            	return;
            }
            else if (obj.getClass().isArray())
            {
                // hook this to direct work for arrays
                getArrayXml(obj, tab, buf, fieldName);
            }
            else if (obj instanceof List)
            {
                getListXml((List) obj, tab, buf, cls, fieldName, addType);
            }
            else if (obj instanceof Set)
            {
                getSetXml((Set) obj, tab, buf, cls, fieldName, addType);
            }
            else if (obj instanceof Map)
            {
                getMapXml((Map) obj, tab, buf, cls, fieldName, addType);
            }
            else
            {
            	boolean write = true;
            	
            	// This check applies only to field values, because fieldName is null for top level
            	// objects and collection entries. When the declared type is not Object and the
            	// value's runtime class is a strict subclass of it, the field is skipped. For
            	// example, a field declared as Number that holds an Integer is left out.
            	if (!s_allowSelfReferentialTypes && (fieldName != null))  
            	{      		
                	if (cls != Object.class)
                	{
                		if (cls.isInstance(obj))
                		{
                			if (obj.getClass() != cls)
                			{
                				write = false;
                			}
                		}
                	}
            	}
            	
            	if (write)
            	{
	            	getOtherXml(obj, tab, buf, cls, fieldName, addType);
            	}
            }
        }
        else
        {
            // hook this to direct work for non value added types
            getNativeXml(obj, cls, tab, buf, tagName, fieldName);
        }
    }

    /**
     * Use this method when the object is a native type. Writes the opening
     * tag, the object's value and the closing tag.
     * 
     * @param obj
     *            a Native type object
     * @param cls
     *            the declared type of the object
     * @param tab
     *            a nesting level for pretty print spacing
     * @param buf
     *            the buffer on which to add this object's xml
     * @param tagName
     *            the element tag name the object should be wrapped in
     * @param fieldName
     *            the name of the field holding the object, or null
     */
    private static void getNativeXml(Object obj, Class cls, int tab,
            StringBuffer buf, String tagName, String fieldName)
    {
        try
        {
        	// if cls is Object then get the class from the obj
            if (cls == Object.class)
            {
                // calculate the type since we don't have the class
                tagName = getClassName(cls);
                // The runtime class replaces Object, so the type attribute carries the real class
                // name.
                cls = obj.getClass();
                // The tag is left without a newline so that the value and the closing tag stay on
                // the same line.
                getFullObjectDescriptionTag(tagName, tab, buf, fieldName, cls
                        .getName(), false);
            }
            else
            {
                append(tab, buf, "<" + tagName + ">");
            }

            buf.append(getNativeXml(obj));

            // There is no indent here, because the closing tag follows the value on the same line.
            buf.append(
                    "</" + tagName + ">\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method handles the presentation of native data types.
     * 
     * @param obj
     *            The object of which to get the native xml.
     * @return String a string version of the object
     */
    private static String getNativeXml(Object obj)
    {
        String ret = null;

        if (obj instanceof Color)
        {
            // A Color is stored as its packed ARGB int. For example, opaque red gives 0xFFFF0000,
            // which is written as -65536.
            ret = String.valueOf(((Color) obj).getRGB());
        }
        else if (obj instanceof INative)
        {
            // INative objects are written by their key rather than by toString.
            ret = ((INative) obj).getKey();
        }
        else
        {
            // The text is escaped so that reserved XML characters inside values cannot break the
            // markup.
            ret = XmlGenerator.translateCharsToXMLCompatible(obj.toString());
        }

        return ret;
    }

    /**
     * Get a List's Xml.
     * 
     * @param obj
     *            the List object.
     * @param tab
     *            a depth in a parse tree to facilitate pretty printing
     * @param buf
     *            the buffer for the xml string of the object
     * @param declaredType
     * 			the type according to the object's declared type (which may be
     * 			different than the object's type)
     * @param addType
     * 			if true add a type attribute is added to the xml
     */
    private static void getListXml(List obj, int tab, StringBuffer buf, 
    	Class declaredType, String fieldName, boolean addType)
    {
        try
        {
            String name = obj instanceof Xmlable ? ((Xmlable) obj).getXmlTag()
                    : getClassName(declaredType);
            
            // A type attribute is forced whenever the runtime class differs from the declared
            // type. For example, a field declared as List that holds an ArrayList gets
            // type="java.util.ArrayList". At the top level the declared type is the runtime class,
            // so the attribute appears only when addType is asked for.
            addType |= (declaredType != obj.getClass());

            getFullObjectDescriptionTag(name, tab, buf, fieldName, addType ? 
            	obj.getClass().getName() : null, true);


            for (int i = 0; i < obj.size(); i++)
            {
                Object entryObj = obj.get(i);          
                // A null entry is written as NULL_ELEMENT so that later entries keep their places.
                if (entryObj == null)
                {
                	append(tab + 1, buf, NULL_ELEMENT);
                	continue;
                }
                String storedType = getClassName(entryObj);
                
                // Each entry is tagged with its own class name. A type attribute is requested only
                // when that name is "Object".
                getAllXml(entryObj, tab + 1, buf, storedType, 
                	storedType.equals("Object"));
            }

            append(tab, buf, "</" + name + ">\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Get the Xml for an array.
     * 
     * @param obj
     *            The object representing the array.
     * @param tab
     *            Used as an indention factor for code presentation.
     * @param buf
     *            the buffer for the xml string
     */
    private static void getArrayXml(Object obj, int tab, 
    	StringBuffer buf, String fieldName)
    {
        try
        {
            Class componentType = obj.getClass().getComponentType();        
            
            String componentTypeName = componentType.getName(); 
            String componentTypeClassName = getClassName(componentTypeName);
            
            // The type attribute holds the component type's binary name. For example, String[]
            // gives "java.lang.String", and int[][] gives "[I".
            getFullObjectDescriptionTag(ARRAY_TAG, tab, buf, fieldName, 
            	componentTypeName, true);

            for (int ctr = 0; ctr < Array.getLength(obj); ctr++)
            {
                Object cellObj = Array.get(obj, ctr);

                // Null cells are written as NULL_ELEMENT so that the cell count and cell positions
                // still match the array.
                if(cellObj == null)
                {
                	append(tab + 1, buf, NULL_ELEMENT);
                }
                else
                {	
	                // Every cell uses the component class name as its tag, whatever the cell's
	                // runtime class is.
	                getAllXml(cellObj, tab + 1, buf, componentTypeClassName);
                }    
            }

            append(tab, buf, "</Array>\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Get the xml for a set.
     * 
     * @param obj
     *            the object representing the set.
     * @param tab
     *            a nesting level for pretty printing.
     * @param buf
     *            buffer for the resulting string.
     * @param declaredType
     *            the declared type of the set.
     */
    private static void getSetXml(Set obj, int tab, StringBuffer buf, 
    	Class declaredType, String fieldName, boolean addType)
    {
        try
        {
            String name = obj instanceof Xmlable ? ((Xmlable) obj).getXmlTag()
                    : getClassName(declaredType);
           
            addType |= (declaredType != obj.getClass());

            getFullObjectDescriptionTag(name, tab, buf, fieldName, addType ? 
            	obj.getClass().getName() : null, true);
         
            Iterator it = obj.iterator();

            while (it.hasNext())
            {
                Object entryObj = it.next();
                if (entryObj == null)
                {
                	append(tab + 1, buf, NULL_ELEMENT);
                	continue;
                }
                String storedType = getClassName(entryObj);
                
                // Set entries never ask for a type attribute.
                getAllXml(entryObj, tab + 1, buf, storedType);
            }

            append(tab, buf, "</" + name + ">\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * get the Xml for a map.
     * 
     * @param obj
     *            the Map object.
     * @param tab
     *            the depth at which the parse tree is at to enable pretty
     *            printing.
     * @param buf
     *            the StringBuffer in which to put the Xml definition.
     * @param declaredType
     *            the declared type of the map.
     */
    @SuppressWarnings({"unchecked"})
    private static void getMapXml(Map obj, int tab, StringBuffer buf, 
    	Class declaredType, String fieldName, boolean addType)
    {
        try
        {
            String name = obj instanceof Xmlable ? ((Xmlable) obj).getXmlTag()
                    : getClassName(declaredType);
           
            addType |= (declaredType != obj.getClass());

            getFullObjectDescriptionTag(name, tab, buf, fieldName, addType ? 
           		obj.getClass().getName() : null, true);
            

            Iterator iter = obj.entrySet().iterator();

            Map.Entry entry;

            while (iter.hasNext())
            {
                entry = (Map.Entry) iter.next();

                // Each key is written directly before its value as a sibling element, with no
                // wrapper for the pair. Pairs are written in the map's iteration order; a null value
                // is written as NULL_ELEMENT so that the pairs stay aligned.
                getAllXml(entry.getKey(), tab + 1, buf, getClassName(entry.getKey()));

                if (entry.getValue() == null)
                {
                	append(tab + 1, buf, NULL_ELEMENT);
                }
                else
                {
                	getAllXml(entry.getValue(), tab + 1, buf, getClassName(entry.getValue()));
                }
            }

            append(tab, buf, "</" + name + ">\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Write an opening tag with the varName attribute set to fieldName and
     * the type attribute set to typeName, each only if not null.
     * 
     * @param tagName
     *            the tag name
     * @param tab
     *            the indention
     * @param buf
     *            the buffer to write to
     * @param fieldName
     *            the value of the varName attribute, or null
     * @param typeName
     *            the value of the type attribute, or null
     * @param endWithNewLine
     *            <code>true</code> if the tag should end with a newline, else <code>false</code>
     */
    public static void getFullObjectDescriptionTag(String tagName,
            int tab, StringBuffer buf, String fieldName, String typeName, boolean endWithNewLine)
    {
        // The '>' is added last, after any attributes.
        append(tab, buf, "<" + tagName);
    
        if (fieldName != null)
        {
            buf.append(" varName=\"" + fieldName + "\"");
        }
        
        if (typeName != null)
        {
            buf.append(" type=\"" + typeName + "\"");
        }

        buf.append(">" + (endWithNewLine ? "\n" : ""));
    }
    
    /**
     * Write the xml of an object that is not native, an array or a collection.
     * The tag name is the object's xml tag if it is Xmlable, else the class
     * name of the declared type.
     * 
     * @param obj
     *            the object to parse
     * @param tab
     *            the indention
     * @param buf
     *            the StringBuffer to write the XML definition into.
     * @param declaredType
     *            the declared type of the object
     * @param fieldName
     *            the name of the field holding the object, or null
     * @param addType
     * 			  if true add a type attribute to the xml
     */
    private static void getOtherXml(Object obj, int tab, StringBuffer buf, 
    	Class declaredType, String fieldName, boolean addType)
    {
        Set objectsBeingWritten = (Set) s_objectsBeingWritten.get();
        
        if (!objectsBeingWritten.add(obj))
        {
        	return;
        }
        
        try
        {
            String tagName = obj instanceof Xmlable ? ((Xmlable) obj)
                    .getXmlTag() : getClassName(declaredType);

            // The tag is left open so that attributes can be appended before the '>' is written.
            append(tab, buf, "<" + tagName);

            // don't write out the classname if it can be gleaned from the
            // tag name, unless a type is asked for
            if (addType || (!S.equals(getClassName(obj), tagName)  &&
                // and don't write out the classname if this class
                // implements IReadResolvable
            	!(obj instanceof IReadResolvable)))
            {
                buf.append(" type=\"" + obj.getClass().getName() + "\"");
            }
            
            if (fieldName != null)
            {
                buf.append(" varName=\"" + fieldName + "\"");
            }
            
            buf.append(">\n");

            // The body walk starts at the runtime class, so fields of subclasses beyond the
            // declared type are included.
            getOtherXmlBody(obj.getClass(), obj, tab, buf, tagName, 
                	fieldName);

            append(tab, buf, "</" + tagName + ">\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
        	objectsBeingWritten.remove(obj);
        }
    }

    /**
     * Writes the xml of the fields of obj. The function loops over the class
     * hierarchy to get all of the local fields of a class.
     * 
     * @param cls
     *            the class we're working on
     * @param obj
     *            the object who' xml we want
     * @param tab
     *            the indention
     * @param buf
     *            the buffer to which to write
     * @param ptagName
     *            the tag name of the enclosing element
     * @param pfieldName
     *            the field's name passed to stackup generations   
     */
    private static void getOtherXmlBody(Class cls, Object obj, int tab,  
    	StringBuffer buf, String ptagName, String pfieldName)
    {
    	try
    	{   	
    		// This runs once per class level in the hierarchy, so one object can be reported more
    		// than once.
    		giveObfuscationWarning(obj, ptagName, pfieldName);
    		
        	Class superclass = cls.getSuperclass();
        	
            // Superclass fields are written first, so an object's elements run from ancestor
            // fields down to its own class's fields; the walk stops before java.lang.Object, whose
            // fields are never written.
            if ((superclass != Object.class) 
            	&& (cls.getSuperclass() != null))
            	 
            {
                getOtherXmlBody(cls.getSuperclass(), obj, tab, buf, 
                	ptagName, pfieldName);
            }

            Field[] ownFields = cls.getDeclaredFields();

            Field field;
            Object fieldObj;

            for (int i = 0; i < ownFields.length; i++)
            {
                field = ownFields[i];
                // This allows private fields to be read. If access is refused, the exception is
                // caught below, and the remaining fields of this class level are not written.
                field.setAccessible(true);
                
                if (!Modifier.isStatic(field.getModifiers()) && // don't write out static fields
                    !Modifier.isTransient(field.getModifiers())) // don't write out transient fields
                {
                	fieldObj = field.get(obj);
                	
    	        	// Null fields are omitted entirely, so a reader sees them only as absent
    	        	// elements. Listener holders are never written.
    	        	if ((fieldObj == null) || 
    	        		// make sure to never persist PropertyChangeSupports
    	        		// or EventListenerLists
    	        		(fieldObj instanceof PropertyChangeSupport) ||
    	                (fieldObj instanceof EventListenerList))
    	        	{
    	        		continue;
    	        	}   
                                     
            		String fieldName = getFieldName(field.getName());
                	// The field's declared type is passed as the class. The collection writers and
                	// the self-referential rule compare the value's runtime class against it.
                	getAllXml(fieldObj, tab + 1, buf, fieldName, field.getType(), 
                		fieldName, false);
                }
            }
    	}
        catch (Exception e)
        {
            // Any failure is printed and swallowed, so buf may hold a partly written element.
            e.printStackTrace();
        }

    }
    
    private static void giveObfuscationWarning(Object obj, String tagName, 
    	String fieldName)
    {
    	if(s_issueObfuscationWarnings)
    	{
        	if (!Util.isA(obj, DontObfuscate.class))
        	{
	    		if (!Util.isA(obj, ISetting.class))
	    		{
	    			if (!Util.isArrayOf(obj, 
		        			DontObfuscate.class))
		        	{
		    			if (!Util.isArrayOf(obj, 
		        			ISetting.class))
			    		{
		    				if (!Util.isNonObfuscatedPackage(obj.getClass()
		    					.getPackage()))
							{
			                	if (!Util.isA(obj, 
			                		Xmlable.class))
			                    {
								// This only reports to the error stream. Generation continues
								// unchanged.
								S.err("Warning: class "
			                		+ obj.getClass().getName()
			                		+ " should implement either DontObfuscate "
			                		+ "or Xmlable. tagName = "
			                		+ tagName + " fieldName = "
			                		+ fieldName);
			                	}
		                	
							}
			    		}
		        	}
	    		}
        	}	
    	}
    }
}
