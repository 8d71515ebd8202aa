package mivalia.parser;

import org.w3c.dom.Element;

/** Parses objects of a supported class from xml and, if generatesXml returns true,
 * also writes them to xml. */
public interface IParser {
    public Class getSupportedClass();
    public void parse(Object obj, Element element, boolean usePopulatedFieldObjects);
    
    /** If you implement this, you should also implement getXml*/
    public boolean generatesXml();
    public void getXml( Object obj, int tab, StringBuffer buf, String fieldName, boolean addType);
}
