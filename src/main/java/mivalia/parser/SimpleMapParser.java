/*
 * Reads and writes an ISimpleMap as XML in which each child element's tag is a simple class name
 * in the map's package. Parsing instantiates that class, fills it from the child element and
 * stores it under the key it reports. Writing emits an opening tag, then every value's XML one
 * level deeper, then the closing tag.
 */
package mivalia.parser;

import java.util.Iterator;

import jutils.S;

import mivalia.ISimpleMap;
import mivalia.ISimpleMapElement;
import mivalia.Util;
import mivalia.XmlGenerator;
import mivalia.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class SimpleMapParser implements IParser {
    
    public Class getSupportedClass() {
        return ISimpleMap.class;
    }

    public void parse(Object obj, Element element, boolean usePopulatedFieldObjects) {
        ISimpleMap map = (ISimpleMap) obj;

        String packageName = map.getPackageName();
        
        NodeList nodeList = element.getChildNodes();

        for ( int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item( i);
            if ( node instanceof Element) {
                try {
                    Element childElement = (Element) node;
                    // The tag is joined to the map's package, e.g. package a.b and tag <Foo> load
                    // a.b.Foo.
                    String className = childElement.getNodeName();

                    Class cls = null; 
                                          
                    try {
                        cls = Class.forName( packageName + "." + className);
                    }
                    catch (Exception e) {
                        // A failed lookup is only logged; cls stays null and any exception from
                        // the next steps is caught by the outer handler for this child.
                        S.err( e);
                    }

                    ISimpleMapElement mapElement = (ISimpleMapElement) Util.instantiate( cls);
                    XmlParser.setFromXml( mapElement, childElement );
                    
                    // The key is read from the element after it has been filled from XML.
                    map.put(mapElement.getKey(), mapElement);
                }
                catch (Exception e) {
                    // Errors are per child: a bad element is logged and the remaining children are
                    // still parsed.
                    S.err( "Error parsing", e);
                }
            }
        }
    }
    public boolean generatesXml() {
        return true;
    }
    public void getXml(Object obj, int tab, StringBuffer buf,
            String fieldName, boolean addType) {
        try {
            ISimpleMap map = (ISimpleMap) obj;
            
            String shortName = Util.getClassName( map);

            // The type attribute is written only when addType is set.
            XmlGenerator.getFullObjectDescriptionTag( shortName, tab, buf, fieldName, addType ? map.getClass().getName() : null, true);
    
            //  now get its Xml by iterating over all elements, regardless of their key
            for (Iterator iter = map.values().iterator(); iter.hasNext();) {
                // Only values are written, without field names; keys are not written because
                // parsing recovers each key from its element.
                XmlGenerator.getAllXml( iter.next(), tab + 1, buf, null);
            }
            
            Util.append(tab, buf, "</" + shortName + ">\n");
            return;
        } catch (Exception e) {
            // Any failure leaves buf partly written, with no closing tag.
            e.printStackTrace();
        }
    }

}
