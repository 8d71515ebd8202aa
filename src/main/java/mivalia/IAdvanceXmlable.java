package mivalia;

import org.w3c.dom.Element;

// used for advanced case 
// when requires full control over the XML generation
public interface IAdvanceXmlable extends DontObfuscate {

    /**
     * Must read back what addToXml writes for this object.
     */
    public abstract void setFromXml(Element el);
    
    public abstract void addToXml(int depth, StringBuffer buff, String name, boolean expandIfEmpty);

}
