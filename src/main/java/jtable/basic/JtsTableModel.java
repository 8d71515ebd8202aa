/*
 * A table model whose cells are driven by column objects rather than by stored values. Each row is
 * an arbitrary object. For any row/column pair the model looks up the column, fetches the row
 * object, and hands both to the column for rendering, editing, value setting, tool tips and mouse
 * events. getValueAt always yields null, so renderers and editors call back into render and
 * prepareCellEditor to fill their components. The row list also supports insertion, moving,
 * removal and sorting; only moveRowUp, moveRowDown, invalidate and setRows fire table events.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jutils.S;

public class JtsTableModel extends AbstractTableModel {
    
    /**
     * Replaces the column list without firing a structure change, so a view keeps its old columns
     * until it is told otherwise.
     */
    public void columns(ArIColumn columns) {
        m_columns = columns;
    }
    public ArIColumn columns() {
        return m_columns;
    }
    
    public IRows rows() {
        return m_rows;
    }

	private IRows m_rows;
	private ArIColumn m_columns;

	/**
	 * Serves two roles: a "no particular row" argument when looking up a column, and "append" in
	 * addRow(Object, int).
	 */
	public static final int ROW_INDEX__ARBITRARY = -1; // put objects at the end of the table
    
	public JtsTableModel(ArIColumn columns, IRows rows) {
	    m_rows = rows;
	    m_columns = columns; 
	}
	
	
	/**
	 * createRows runs during construction, before a subclass's own field initializers have run.
	 */
	public JtsTableModel( ArIColumn columns) {
		m_rows = createRows();
		m_columns = columns; 
	}
	
	/**
	 * override this to customize behaviour (e.g., sorting)
	 * @return a created <code>IRows</code> object
	 */
	protected IRows createRows() {
		return new ArObject(); // overrides create the proper list
	}
	    
	public String getColumnName( int columnIndex) {
	    IColumn column = getColumn( columnIndex, ROW_INDEX__ARBITRARY);
	    return (column != null) ? column.getHeaderText() : null;
	}
	
	public Object getObjRow( int rowIndex, int colIndex) {
	    Object ret = null;
	    // Out of range, the result is null. Index 0 is not logged, so an empty table asking for
	    // row 0 stays quiet. With 3 rows, rowIndex 5 logs an error and returns null.
	    if ( rowIndex >= 0 && rowIndex < m_rows.size() ) {
	        ret = m_rows.get( rowIndex);
	    } else if ( rowIndex != 0){
	        S.err( "null row in " + getClass() + "  rowIndex=" + rowIndex + "  colIndex=" + colIndex);
	    }
	    return ret;
	}

	public int getColumnCount() {
		if ( m_columns != null) {
			return m_columns.size();
		}
		S.warning( "no column count");
		return 0;
	}

	public IColumn getColumn( int colIndex, int rowIndex) {
		// The row index is ignored, so every row shares one column object per index.
		return m_columns.gett( colIndex); // in our implementation rows are not relevant for getting columns	
	}

	public int getRowCount() {
		return m_rows.size();
	}

	/**
	 * @return always null
	 */
	public final Object getValueAt( int rowIndex, int columnIndex) { 
		// Cell content never passes through here; columns draw it in render and store it in
		// setValue.
		return null;
	}

	public TableCellRenderer getCellRenderer( int rowIndex, int columnIndex) {
		IColumn column = getColumn( columnIndex, rowIndex);
		return ( column != null) ? column.getCellRenderer( this) : null;
	}

	public void render( Component renderer, int rowIndex, int columnIndex, boolean isSelected, boolean hasFocus) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			if ( row != null) {
				column.render( this, row, renderer, isSelected, hasFocus);
			}
		}
	}

	public boolean isCellEditable( int rowIndex, int columnIndex) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			// The row can be null for an out-of-range index and is passed to the column as is.
			return ( column != null) ? column.isCellEditable( this, row) : false;
		}
		return false;
	}

	public TableCellEditor getCellEditor( int rowIndex, int columnIndex) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			return column.getCellEditor( this, row);
		}
		return null;
	}

	public void prepareCellEditor(Component editorComponent, int rowIndex, int columnIndex, boolean selected) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.prepareCellEditor( this, row, editorComponent, selected);
		}
	}

	/**
	 * The column writes the value into the row object; no table event is fired here.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.setValue( this, row, aValue);
		}
	}

	public void clicked( int rowIndex, int columnIndex, MouseEvent event) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.clicked( this, row, event);
		}
	}

	public void pressed(int rowIndex, int columnIndex, MouseEvent event) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.pressed( this, row, event);
		}
	}

	public void released(int rowIndex, int columnIndex, MouseEvent event) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.released( this, row, event);
		}
	}

	public void rightClicked( int rowIndex, int columnIndex, MouseEvent event) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.rightClicked( this, row, event);
		}
	}

	public void doubleClicked( int rowIndex, int columnIndex, MouseEvent event) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			column.doubleClicked( this, row, event);
		}
	}
	
	public void headerClicked(JtsTable table, MouseEvent event, int columnIndex) {
		// Header clicks concern no row, so the "arbitrary" row index is used for the lookup.
		IColumn column = getColumn( columnIndex, ROW_INDEX__ARBITRARY);
		if ( column != null) {
			column.headerClicked( table, event);
		}
	}

	/**
	 * override this method to add special text action
	 * @return can return null
	 */
	public String getToolTipText(int columnIndex) {
	    IColumn column = getColumn( columnIndex, ROW_INDEX__ARBITRARY);
	    return (column != null) ? column.getToolTipText() : null;
	}

	public String getCellToolTipText(int rowIndex, int columnIndex, MouseEvent e) {
		IColumn column = getColumn( columnIndex, rowIndex);
		if ( column != null) {
			Object row = getObjRow( rowIndex, columnIndex);
			return column.getCellToolTipText( this, row, e);
		}
		return null;
	}
	
    public int getRowIndex(Object row) {
        // Returns -1 when the row is not present.
        return m_rows.indexOf( row);
    }
    /**
     * Returns the index it found; -1 means the row is absent, and then no event is fired.
     */
    public final int invalidate( Object row) {
        int rowIndex = getRowIndex( row);
        invalidate( rowIndex);
        return rowIndex;
    }

    public final void invalidate( int rowIndex) {
        if ( rowIndex != -1) {
            fireTableRowsUpdated( rowIndex, rowIndex);
        }
    }
	
	public final void addRows( ArObject rows) {
        Iterator iter = rows.iterator();
        while( iter.hasNext() ) {
            addRow( iter.next() );
        }
	}
	
	public final void addRow( Object row) {
	    addRow( row, m_rows.size() ); 
	}
	/**
	 * Inserts into the row list only and fires no table event. The return value is whatever the
	 * row list's addRow reports.
	 */
	public int addRow( Object row, int rowIndex) {
        if ( rowIndex == ROW_INDEX__ARBITRARY) {
            rowIndex = m_rows.size(); // put it at the end of table
        }
        return m_rows.addRow( rowIndex, row);
	}
	
    /**
     * Moving row 3 up removes it, inserts it at 2 and pushes the old row 2 to 3, then reports rows
     * 2..3 updated. Row 0 and out-of-range indexes return false.
     */
    public boolean moveRowUp( int rowIndex) {
        boolean ret = false;
        if ( rowIndex > 0 && rowIndex < m_rows.size() ) {
            m_rows.addRow( rowIndex - 1, m_rows.remove(  rowIndex) ); // removes it from current position, and moves it up
            fireTableRowsUpdated( rowIndex - 1, rowIndex);
            ret = true;
        }
        return ret;
    }
    
    /**
     * Moving row 2 down is the same as moving row 3 up. The bound size-1 rejects the last row.
     */
    public boolean moveRowDown( int rowIndex) {
        boolean ret = false;
        if ( rowIndex >= 0 && rowIndex < m_rows.size() - 1) {
            ret = moveRowUp( rowIndex + 1); 
        }
        return ret;
    }

	public Object removeRow( int rowIndex) {
		return m_rows.remove( rowIndex);
	}
	
	/**
	 * The index is taken before removal, so it is the removed row's old position, or -1 if the row
	 * was absent.
	 */
	public int removeRow( Object row) { // remove the first row that matches object
        int index = getRowIndex( row);
		m_rows.remove( row );
		return index;
	}
	
	public void clearRows() {
		m_rows.clear();
	}
	
	/**
	 * Unlike clearRows or the add and remove methods, this notifies listeners that all data
	 * changed.
	 */
	protected void setRows( IRows rows) {
	    m_rows = rows;
	    fireTableDataChanged();
	}
	/**
	 * Sorts the backing list in place and fires no event.
	 */
	public void sortRowsBy(Comparator comp) {
	    Collections.sort( m_rows.list(), comp);
	}
	
	public Object[] toArray( Object[] array) {
	    return m_rows.toArray( array);
	}
	protected Iterator iterator() {
	    return m_rows.iterator();
	}

    /**
     * Matches the exact class only, not subclasses, and returns the first matching model index or
     * -1.
     */
    public int getIndexOfColumn( Class columnClass, int rowIndex) {
        int ret = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            IColumn column = getColumn( i, rowIndex);
            if ( column != null) {
                if ( column.getClass() == columnClass) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;

    }
    
    public final boolean rowExist( int index) {
        return ( index >= 0 && index < getRowCount() ) ? true : false;
        
    }
    
    public int [] getWidths() {
    	// Every column must be non-null here, since getWidth is called on each without a check.
    	int[] widths = new int[ getColumnCount() ];
    	for ( int i = 0; i < getColumnCount(); i++) {
			widths[i] = getColumn( i, ROW_INDEX__ARBITRARY).getWidth();
		}
    	return widths;
    }
    /**
     * Returns the first column whose header text equals the name exactly, else -1.
     */
    public int getColumnIndex(String columnName) {
    	for (int i = 0; i < getColumnCount(); i++) {
			IColumn col = getColumn( i, ROW_INDEX__ARBITRARY);
			if ( col != null) {
				if ( col.getHeaderText().equals( columnName) ) {
					return i;
				}
			}
		}
    	return -1;
	}
    
    
    /**
     * Removes first and then inserts at the same index, so the new row takes the old one's
     * position.
     */
    public final void replaceRow( int index, Object row) {
    	removeRow( index);
    	addRow( row, index);
    }
    
}
