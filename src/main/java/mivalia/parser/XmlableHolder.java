package mivalia.parser;

import mivalia.Xmlable;

//  holds an object together with the xml tag used for it
public class XmlableHolder implements Xmlable {

    private String m_xmlTag;
    private Object m_whatIsHeld;
    
    public XmlableHolder( String xmlTag, Object whatIsHeld) {
        m_xmlTag = xmlTag;
        m_whatIsHeld = whatIsHeld;
    }
    
    public String getXmlTag() {
        return m_xmlTag;
    }

    public Object getWhatIsHeld() {
        return m_whatIsHeld;
    }

}
