/*
 * Hands parsing and writing to the object itself: parse casts to IAdvanceXmlable and calls its
 * setFromXml, and getXml calls its addToXml; usePopulatedFieldObjects is ignored.
 */
package mivalia.parser;

import mivalia.IAdvanceXmlable;

import org.w3c.dom.Element;

class AdvanceXmlableParser implements IParser{
    public Class getSupportedClass(){ return IAdvanceXmlable.class;}
    
    public void parse( Object obj, Element element, boolean usePopulatedFieldObjects) {
	IAdvanceXmlable advanceXmlable = (IAdvanceXmlable)obj;
	advanceXmlable.setFromXml( element);
    }
    
    /**
     * Returning true tells callers, as IParser describes, that getXml is implemented for this
     * type.
     */
    public boolean generatesXml() { return true; }
    
    public void getXml( Object obj, int tab, StringBuffer buf, String fieldName, boolean addType){
	IAdvanceXmlable advanceXmlable = (IAdvanceXmlable)obj;
	advanceXmlable.addToXml( tab, buf, fieldName, addType);
    }

}
