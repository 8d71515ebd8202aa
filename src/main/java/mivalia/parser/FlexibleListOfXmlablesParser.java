/*
 * Fills a FlexibleListOfXmlables whose children may be of mixed classes, taking each child's class
 * from its type attribute, else from its tag name. Without usePopulatedFieldObjects the list is
 * cleared and rebuilt in order; with it, the position listCtr walks the existing list, and an
 * entry of the same class is refilled in place while any other is replaced. ListOfColumnsParser
 * adds a lookup by package prefix.
 */
package mivalia.parser;

import jutils.S;

import mivalia.FlexibleListOfXmlables;
import mivalia.NativeValueConverter;
import mivalia.Util;
import mivalia.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlexibleListOfXmlablesParser extends ParserOnlyParser {
    
    public Class getSupportedClass() { return FlexibleListOfXmlables.class;}

    public void parse( Object obj, Element element, boolean usePopulatedFieldObjects){
	setFlexibleListFromXml( (FlexibleListOfXmlables)obj, element, usePopulatedFieldObjects);
    }
    
    private void setFlexibleListFromXml( FlexibleListOfXmlables list, Element element, 
	    boolean usePopulatedFieldObjects) {
	try{
	    // When reusing, the list is not cleared, so entries beyond the last xml child stay as they
	    // are.
	    if ( ! usePopulatedFieldObjects)
		list.clear();
	    Object obj;
	    // getChildNodes also returns text and comment nodes, hence the Element check; listCtr
	    // counts only the elements that reach the list, null tags included.
	    NodeList nodeList = element.getChildNodes();
	    int listCtr = 0;

	    for( int nodeCtr = 0; nodeCtr < nodeList.getLength(); nodeCtr++) {
		Node node = nodeList.item( nodeCtr);  
		if ( node instanceof Element){
		    Element fieldElement = (Element)node;
		    if ( Util.NULL_TAG.equals( fieldElement.getNodeName())){ // a null entry keeps its place
			// listCtr never exceeds list.size(), because each step either sets or appends once, so
			// != means the slot exists; with reuse, size 3 and listCtr 1, index 1 is set to null.
			if ( usePopulatedFieldObjects && listCtr != list.size())
			    list.set( listCtr, null);
			else
			    list.add( null);
			listCtr ++;
			continue;
		    }
		    Class cls = null;
		    String type = fieldElement.getAttribute( Util.TYPE_DEFINITION);
		    if ( S.isNotNull( type)){
			try{
			    // The type attribute is tried before the tag name; a class that cannot be loaded
			    // falls back to getClass on the tag name.
			    cls = Class.forName( type); // better to try it first
			}catch( ClassNotFoundException ce){
			    cls = null;
			}
		    }
		    if ( cls == null)
			cls = getClass( fieldElement.getNodeName(), list);
		    if ( cls == null)
			S.err( "Error: could not find class " + fieldElement.getNodeName() + 
			    "; object will not be added to list");
		    else{
			obj = null;
			boolean isNative = Util.isNative( cls);
			boolean objIsNotAPlaceHolder = true; // placeholders are not set from xml or readResolved
			if ( isNative){
			    String strVal = Util.getNodeValue( node);
			    if ( strVal == null){
				S.err( "Error: null value node in list");
				// The element is skipped without advancing listCtr, so in reuse mode the next item
				// takes this slot.
				continue;
			    }
			    obj = NativeValueConverter.valueOf( cls, strVal);
			    if ( obj == null){
				S.err( "Error: null value for native from string " + strVal);
				continue;
			    }
			}else{
			    if ( usePopulatedFieldObjects){
				Object listObj = listCtr < list.size() ? list.get( listCtr) : null;
				// this code is trying to find the existing object to use by the same class type
				if ( listObj != null && listObj.getClass() == cls)
				    obj = listObj;
			    }
			    if ( obj == null){
				obj = Util.instantiateByTypeTag( fieldElement, cls);
				if ( obj == null){
				    // keep the raw element when no object can be instantiated
				    obj = new XmlableHolder( fieldElement.getTagName(), fieldElement);
				    objIsNotAPlaceHolder = false;
				}
			    }
			    if ( obj != null && objIsNotAPlaceHolder){
				XmlParser.setFromXml( obj, fieldElement, usePopulatedFieldObjects);
				// In reuse mode readResolve is skipped, so the refilled instance itself stays in
				// the list.
				if ( ! usePopulatedFieldObjects)
				    obj = Util.readResolve( obj);			    
			    }
			}
			// Reference comparison: a reused object already sits at listCtr, so set runs only for
			// a new object.
			if ( usePopulatedFieldObjects && listCtr != list.size()){
			    if ( obj != list.get( listCtr))
				list.set( listCtr, obj);
			    // else the reused object is already in place
			}else{
			    list.add(obj);
			}
			listCtr ++;
		    }
		}
	    }
	}catch (Exception ex){
	    S.err( ex);
	}
    }
    
    protected Class getClass( String className, FlexibleListOfXmlables list) {
	return Util.guessClass( className, list.getStoredClasses());
    }
    
    public static class ListOfColumnsParser extends FlexibleListOfXmlablesParser{
	
	public Class getSupportedClass() { return FlexibleListOfXmlables.ListOfColumns.class;}
	
	/**
	 * Tries each package from getPackages in order and returns the first class that loads; with
	 * packages a and b and tag X it tries a.X, then b.X, then Util.guessClass with the stored
	 * classes.
	 */
	protected Class getClass( String className, FlexibleListOfXmlables list) {
	    String [] packages = ((FlexibleListOfXmlables.ListOfColumns)list).getPackages();
	    for ( int index = 0; index < packages.length; index++){
		Class cls = getClass( packages [ index], className);
		if ( cls != null)
		    return cls;
	    }
	    return super.getClass(className, list);
	}
	
	private Class getClass(String packageName, String className) {
	    try{
		// Any exception, not only ClassNotFoundException, yields null so the next package is
		// tried.
		return Class.forName( packageName + "." + className);
	    }catch ( Exception ex){
		return null;
	    }
	}
	
    }
    
    public static void main (String [] args){
	try{
	    Class cls = Class.forName( "jcolumn.SymbolColumn");
	    S.err( "" + cls);
	}catch ( Exception ex){
	    ex.printStackTrace();
	}
    }
}
