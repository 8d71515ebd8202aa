/*
 * A base column that is visible by default. Its mouse and header click handlers do nothing, and it
 * has no header renderer. Subclasses supply the rest of IColumn and override only the events they
 * need.
 */
package jtable.basic;

import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;

import mivalia.DontObfuscate;

public abstract class ShowableColumn implements IColumn, DontObfuscate {

    /**
     * Changed only through shown(boolean); the model never reads it in the shown code.
     */
    private boolean m_shown = true;
    
    public boolean shown() {
        return m_shown;
    }
    
    public void released( JtsTableModel model, Object row, MouseEvent e) {
	}
    public void pressed( JtsTableModel model, Object row, MouseEvent e) {
	}
	
    public void clicked( JtsTableModel model, Object row, MouseEvent e) {
    }

    public void rightClicked( JtsTableModel model, Object row, MouseEvent e) {
	}

	public void doubleClicked( JtsTableModel model, Object row, MouseEvent e) {
	}

	public void headerClicked( JtsTable table, MouseEvent e) {
	}
	
	public TableCellRenderer getHeaderRenderer() {
	    return null;
	}
	
	public void shown(boolean v) {
	    m_shown = v;
	}

	/**
	 * Returns the header text, so lists that display the column by toString show its header.
	 */
	public String toString() {
	    return getHeaderText();
	}

}
