/*
 * A base column for display-only cells. It has no header or cell tool tips and uses the shared
 * text renderer. It is never editable, so it supplies no editor and ignores set values. It reports
 * width 0 and is not required. Subclasses still supply header text and rendering.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class NonEditableColumn extends ShowableColumn{

	public String getToolTipText() {
	    return null;
    }

	public String getCellToolTipText( JtsTableModel model, Object row, MouseEvent e) {
        return null;
    }
	
	public TableCellRenderer getCellRenderer(JtsTableModel model) {
        return TextRenderer.INSTANCE;
    }
	
	public boolean isCellEditable(JtsTableModel model, Object row) {
		return false;
	}

    public TableCellEditor getCellEditor(JtsTableModel model, Object row) {
        return null;
    }
    
    /**
     * Left empty because the column is never editable.
     */
    public void prepareCellEditor(JtsTableModel model, Object row, Component component, boolean isSelected) {
	}
    
    public void setValue(JtsTableModel model, Object row, Object value) {
	}

    public int getWidth() {
        return 0;
    }

    public boolean isRequired() {
        return false;
    }    
}
