/*
 * Fills a MapOfXmlables from the child elements of one XML element, read as alternating key and
 * value elements, with text and other non-element nodes between them skipped. Each key is
 * converted to the map's key type. Each value's class comes from its type attribute, which must be
 * one of the map's value types or a subclass of one; without that attribute the class is guessed
 * from the tag name. Values whose class cannot be resolved are reported and left out, a null-tag
 * value stores null, and any exception ends parsing after an error report, keeping the entries
 * already put.
 */
package mivalia.parser;

import java.util.Arrays;
import java.util.Map;

import jutils.S;

import mivalia.MapOfXmlables;
import mivalia.Util;
import mivalia.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse-only: generatesXml and getXml come from ParserOnlyParser, so this class only reads XML.
 */
public class MapOfXmlablesParser extends ParserOnlyParser {
	
	public Class getSupportedClass() {
		return MapOfXmlables.class;
	}
	
	public void parse(Object obj, Element element, boolean usePopulatedFieldObjects) {
        MapOfXmlables map = (MapOfXmlables) obj;
        setMapFromXml( map, element, usePopulatedFieldObjects);
	}

	private static void setMapFromXml(MapOfXmlables map, Element element, boolean usePopulatedFieldObjects) {
        try {
            NodeList nodeList = element.getChildNodes();

            int idx = 0;
            // Each pass consumes one whole pair; for children [text, <k>, text, <v>, text], pass
            // one reads <k> at 1, skips the text at 2, takes <v> at 3, and the next pass skips the
            // text at 4 and ends.
            while ( idx < nodeList.getLength() ) {  // for each key-value pair
                Node key = nodeList.item( idx++);

                if (key instanceof Element) {
                    Object keyObj = XmlParser.getObjFromElement( (Element) key, map.getKeyType() );

                    //  skip to the next element, which holds the value
                    Node val = nodeList.item(idx++);
                    // Steps past whitespace and other non-element nodes between the key and its
                    // value, stopping at the end of the list.
                    while ( !(val instanceof Element) ) { 
                        if (idx >= nodeList.getLength() ) {
                            break;
                        }
                        val = nodeList.item(idx++);
                    }
                    
                    // A value written as the null tag maps the key to null, with no type lookup.
                    if ( Util.NULL_TAG.equals( val.getNodeName())) { // a null value
                        ((Map) map).put( keyObj, null);
                        continue;
                    }

                    Class clas = null;
                    Element elVal = (Element) val;
                    String className = elVal.getAttribute(Util.TYPE_DEFINITION);
                    if ( S.isNotNull( className) ) {
                        // Loads the class without initializing it, through this class's loader; a
                        // class outside the allowed value types drops this pair but parsing goes
                        // on.
                        clas = Class.forName( className, false, MapOfXmlablesParser.class.getClassLoader() );
                        if ( !isValType( clas, map.getValTypes() ) ) {
                            S.err( "Error: class " + className + " is not in the list " + Arrays.asList( map.getValTypes() ) + "; object will not be added to map");
                            continue;
                        }
                    }

                    //  no explicit type; guess the class from the tag name
                    if ( clas == null) {
                        // Only reached when the type attribute is absent, since a present but
                        // disallowed type has already skipped the pair.
                        clas = Util.guessClass( val.getNodeName(), map.getValTypes() );
                    }

                    if ( clas == null ) {
                        S.err( "Error: could not find class " + val.getNodeName() + " in the list " + Arrays.asList( map.getValTypes() ) + "; object will not be added to map");
                        continue;
                    }

                    Object valObj = XmlParser.getObjFromElement( (Element) val, clas );
                    ((Map) map).put( keyObj, valObj);
                }
            }                                       // processing map entry

        } 
        catch (Exception e) {
            // One failure stops the whole loop, so pairs after the failing one are not read.
            S.err( "Error parsing map", e);
        }

    }

    /** @return true if cls is one of the value types of the map or a subclass of one of them */
    private static boolean isValType(Class cls, Object[] valTypes) {
        if ( valTypes == null) {
            return false;
        }
        // Entries of valTypes that are not Class objects never match.
        for ( int i = 0; i < valTypes.length; i++) {
            if ( valTypes[i] instanceof Class && ((Class) valTypes[i]).isAssignableFrom( cls) ) {
                return true;
            }
        }
        return false;
    }
}
