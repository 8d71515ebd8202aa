/*
 * A table model whose rows are JtsRow objects. Each cell call, whether rendering, editing, setting
 * a value, clicking or a tooltip, fetches the row and the column for that cell and delegates to
 * the row, which in turn delegates to the column. When no row is found the call returns null or
 * false, or does nothing. The removal methods take a row out of the model first and then call its
 * destroy.
 */
package jtable.jtsrow;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jtable.basic.ArIColumn;
import jtable.basic.IColumn;
import jtable.basic.IRows;
import jtable.basic.JtsTableModel;

public class JtsRowTableModel extends JtsTableModel{
    public JtsRowTableModel( ArIColumn columns) {
        super( columns);
    }

    /**
     * Supplies ArJtsRow as the row container, which the JtsRow casts in this class rely on.
     */
    protected IRows createRows() { return new ArJtsRow();}

    /**
     * Empties the model and calls destroy on each row.
     */
    public void destroy() {
        this.removeAndDestroyRows();
    }
    
    public final JtsRow getJtsRow(int rowIndex, int columnIndex) {
        // Throws ClassCastException if the stored row object is not a JtsRow.
        return (JtsRow) this.getObjRow( rowIndex, columnIndex);
    }

    public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            // getColumn takes the column index first, the reverse of this method's parameters.
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            return row.getCellRenderer( this, column);
        }
        return null;
    }

    public void render( Component component, int rowIndex, int columnIndex, boolean isSelected, boolean hasFocus) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            row.render( this, column, component, isSelected, hasFocus);
        }
    }

    public boolean isCellEditable( int rowIndex, int columnIndex) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            return row.isCellEditable( this, column);
        }
        return false;
    }

    public TableCellEditor getCellEditor( int rowIndex, int columnIndex) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            return row.getCellEditor( this, column);
        }
        return null;
    }

    public void prepareCellEditor( Component component, int rowIndex, int columnIndex, boolean isSelected) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            row.prepareCellEditor( this, column, component, isSelected);
        }
    }
    
    /**
     * The value is handed to the column's setValue; this model does not store it itself.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            row.setValue( this, column, aValue);
        }
    }

    public void clicked(int rowIndex, int columnIndex, MouseEvent e) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            row.clicked( this, column, e);
        }
    }

    public void doubleClicked( int rowIndex, int columnIndex, MouseEvent e) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            row.doubleClicked( this, column, e);
        }
    }
	
    public String getCellToolTipText(int rowIndex, int columnIndex, MouseEvent e) {
        JtsRow row = getJtsRow( rowIndex, columnIndex);
        if( row != null) {
            IColumn column =  this.getColumn( columnIndex, rowIndex);
            return row.getCellToolTipText( this, column, e);
        }
        return null;
    }
    
    public void removeAndDestroyRow(int rowIndex) {
        // The row is destroyed only after removal, so the model no longer holds it.
        JtsRow row = (JtsRow) super.removeRow( rowIndex);
        row.destroy();
    }
    
    public int removeAndDestroyRow(JtsRow row) {
        // Returns the index reported by super.removeRow.
        int i = super.removeRow( row);
        row.destroy();
        return i;
    }
    
    public void removeAndDestroyRows() {
        // Walking from the last index down keeps removals from shifting indices not yet visited;
        // three rows are removed as 2, 1, 0.
        for( int i = getRowCount() - 1; i >= 0; i--)
            removeAndDestroyRow( i);
    }
}
