/*
 * Fills an array that already has its size from the direct child elements of an element, in
 * document order. Native components are converted from each child's text. Other components are
 * created from the type tag, or through XmlParser.createArrayFrom for nested arrays, then filled
 * recursively through XmlParser.setFromXml and passed through readResolve.
 */
package mivalia.parser;

import java.lang.reflect.Array;

import jutils.S;

import mivalia.NativeValueConverter;
import mivalia.Util;
import mivalia.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ArrayParser extends ParserOnlyParser {
    
    public Class getSupportedClass() { return java.util.Arrays.class;}

    public void parse( Object obj, Element element, boolean usePopulatedFieldObjects) {
	populateArrayFromXml( obj, element, usePopulatedFieldObjects);
    }
    
    private static void populateArrayFromXml( Object arrayObj, Element element, boolean usePopulatedFieldObjects) {
	try{
	    Class arrayClass = arrayObj.getClass();
	    Class componentClass = arrayClass.getComponentType();
	    boolean isNative = Util.isNative( componentClass);
	    Object obj;
	    // getElementsByTagName("*") returns all descendants, so the parent check below keeps only
	    // direct children; the array needs one slot per such child, as XmlParser.createArrayFrom
	    // counts them, or Array.set throws and the catch stops the filling.
	    NodeList nodeList = element.getElementsByTagName("*");
	    int doneCtr = 0;
	    for ( int ctr = 0; ctr < nodeList.getLength(); ctr++){
		Node node = nodeList.item( ctr);
		if ( node.getParentNode() == element){
		    if ( isNative){
			String strVal = Util.getNodeValue( node);
			obj = NativeValueConverter.valueOf( componentClass, strVal);
		    }else{
			Element fieldElement = (Element) node;
			if ( node.getNodeName().equals( Util.NULL_TAG)){ // component was empty/null
			    obj = null;
			}else{
			    obj = componentClass.isArray() ? XmlParser.createArrayFrom( fieldElement, fieldElement.getAttribute( Util.TYPE_DEFINITION))
					: Util.instantiateByTypeTag( fieldElement, componentClass);
			    if ( obj != null){
				XmlParser.setFromXml( obj, fieldElement, usePopulatedFieldObjects);
				obj = Util.readResolve( obj);
			    }
			}
		    }
		    Array.set( arrayObj, doneCtr++, obj);
		}
	    }
	}catch ( Exception ex){
	    S.err( ex);
	}
    }
}
