/*
 * Fills a ListOfXmlables whose entries are of one stored class, or of classes in one package named
 * by each element. Without usePopulatedFieldObjects, or for native element types, the list is
 * cleared and each child is appended. Otherwise an iterator walks the existing entries in step
 * with the xml children, and entries of the matching class are refilled in place without being
 * readResolved.
 */
package mivalia.parser;

import java.util.Iterator;

import jutils.S;

import mivalia.ListOfXmlables;
import mivalia.NativeValueConverter;
import mivalia.Util;
import mivalia.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListOfXmlablesParser extends ParserOnlyParser{
    
    public Class getSupportedClass() { return ListOfXmlables.class;}
    
    public void parse( Object obj, Element element, boolean usePopulatedFieldObjects) {
	setListFromXml( (ListOfXmlables)obj, element, usePopulatedFieldObjects);
    }
    
    private static void setListFromXml( ListOfXmlables list, Element element, 
	    boolean usePopulatedFieldObjects) {
	try{
	    Object obj;
	    Class cls = list.getStoredClass();
	    String packageName = list.getPackageName();
	    // one and only one of class and package name can be specified
	    S.jtsAssert( ( cls != null) ^ ( packageName != null));
	    boolean isNative = Util.isNative( cls);
	    if ( ! usePopulatedFieldObjects || isNative)
		list.clear();
	    NodeList nodeList = element.getChildNodes();
	    // The iterator advances once per element child, null tags included, so child i of the xml
	    // lines up with entry i of the list.
	    Iterator iter = usePopulatedFieldObjects ? list.iterator() : null;
	    for( int ctr = 0; ctr < nodeList.getLength(); ctr++) {
		Node node = nodeList.item( ctr);  
		if ( node instanceof Element){
		    if ( Util.NULL_TAG.equals( node.getNodeName())){ // a null entry keeps its place
			if ( ! usePopulatedFieldObjects || isNative)
			    list.add( null);
			else if ( iter.hasNext())
			    iter.next();
			continue;
		    }
		    if ( packageName != null){
			// With a package name the class is chosen per element: the name derived by
			// Util.toClassName and getClassName is appended to the package and loaded, so cls can
			// differ from one item to the next.
			String className = Util.getClassName( Util.toClassName( (Element) node));
			cls = Class.forName( packageName + "." + className);
		    }
		    obj = null;
		    if ( isNative){
			String strVal = Util.getNodeValue( node);
			if ( strVal == null){
			    S.err( "Error: null value node in list");
			    // Skipped native values add no entry, so the list can end up shorter than the
			    // number of children.
			    continue;
			}
			obj = NativeValueConverter.valueOf( cls, strVal);
			if ( obj == null){
			    S.err( "Error: null value for native from string " + strVal);
			    continue;
			}
		    }else{
			boolean objIsNotAPlaceHolder = true; // placeholders are not set from xml or readResolved
			Element fieldElement = (Element)node;
			if ( usePopulatedFieldObjects){
			    Object listObj = iter.hasNext() ? iter.next() : null;
			    // Only an exact class match is reused; a subclass or any other type gets a fresh
			    // instance.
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
			    if ( ! usePopulatedFieldObjects)
				obj = Util.readResolve( obj);			    
			}
		    }
		    if ( ! usePopulatedFieldObjects || isNative)
			list.add(obj);
		}
	    }
	}catch (Exception ex){
	    S.err( ex);
	}
    }
}
