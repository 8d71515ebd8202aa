package jutils;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** calls onLinkClicked() when the hyperlink whose description
    equals the given link is activated
*/ 

public abstract class HyperlinkAdapter implements HyperlinkListener {
    
    private final String m_link;
    
    public abstract void onLinkClicked();
    
    /** constructor */
    public HyperlinkAdapter(String link) {
        // Must be non-null, or activating any link throws.
        m_link = link;
    }
    
    /** HyperlinkListener interface method */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation counts; hover enter and exit are ignored. Matching uses the description,
        // so links that are not valid URLs still match.
        if(HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
            String link = e.getDescription();
            if( m_link.equals( link)) {
                onLinkClicked();
            }
        }
    }    
    
}
