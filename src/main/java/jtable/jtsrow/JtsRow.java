/*
 * Base row that forwards each cell operation to the column passed in, handing the column the model
 * and this row. A null column gives null, false or no action. JtsRowTableModel chooses the column
 * for a cell and calls into these methods.
 */
package jtable.jtsrow;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jtable.basic.IColumn;

public class JtsRow {
	public TableCellRenderer getCellRenderer(JtsRowTableModel model, IColumn column) {
		return column != null ? column.getCellRenderer( model) : null;
	}

	public void render(JtsRowTableModel model, IColumn column, Component component, boolean isSelected, boolean hasFocus) {
		if( column != null)
			column.render( model, this, component, isSelected, hasFocus);
	}

	public boolean isCellEditable(JtsRowTableModel model, IColumn column) {
		// A cell with no column is never editable.
		return column != null ? column.isCellEditable( model, this) : false;
	}

	public TableCellEditor getCellEditor(JtsRowTableModel model, IColumn column) {
		return column != null ? column.getCellEditor( model, this) : null;
	}

	public void prepareCellEditor(JtsRowTableModel model, IColumn column, Component component, boolean isSelected) {
		if( column != null)
			column.prepareCellEditor( model, this, component, isSelected);
	}

	public void setValue(JtsRowTableModel model, IColumn column, Object value) {
		if( column != null)
			column.setValue( model, this, value);
	}

	/**
	 * Reached from JtsRowTableModel.clicked once that model has looked up the cell's row and
	 * column.
	 */
	public void clicked(JtsRowTableModel model, IColumn column, MouseEvent e) {
		if( column != null)
			column.clicked( model, this, e);
	}
	
	public void doubleClicked( JtsRowTableModel model, IColumn column, MouseEvent e) {
		if( column != null)
			column.doubleClicked( model, this, e);
	}
    
	public String getCellToolTipText( JtsRowTableModel model, IColumn column, MouseEvent e) { 
		return column != null ? column.getCellToolTipText( model, this, e) : null;
	}
    
	/**destroy the row. call this when the row is not used anymore*/
	public void destroy() {
	}
}
