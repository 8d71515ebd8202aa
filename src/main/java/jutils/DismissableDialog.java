package jutils;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** this class encapsulates the case where an option pane
    resides in a JDialog. The dialog is always started as
    modal using doModal(), but can be stopped from completing
    by another thread from the outside if that thread
    calls dismiss()
*/
public class DismissableDialog {

    private JDialog m_dialog;
    private JOptionPane m_optionPane;
    private boolean m_dismissed = false;
    
    /** constructor */
    public DismissableDialog( JDialog dialog, JOptionPane optionPane) {
        m_dialog = dialog;
        m_optionPane = optionPane;
    }        

    /**
     * Blocks until the modal dialog closes. Returns the pane's value, or null once dismiss() was
     * called, even if a value had been chosen.
     */
    public Object doModal() {
        S.dieIfSynced();
        OnTop.setTop( m_dialog, true);
        
        m_dialog.setVisible( true);  
        Object gotValue = m_optionPane.getValue();
        
        return m_dismissed ? null : gotValue;
    }    
    public void dismiss() {
        // The flag is set before hiding so that doModal(), resuming after setVisible, already sees
        // it. The pane is removed, so the dialog can't show it again.
        m_dismissed = true;
        m_dialog.setVisible( false);
        m_dialog.remove( m_optionPane);
    }
    
}
