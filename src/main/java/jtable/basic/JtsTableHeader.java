/*
 * A table header that shows per-column tool tips and handles the end of a column drag or resize.
 * Tool tips come from the table model, looked up by model column index. A wait cursor is swapped
 * for the default cursor. The installed UI's mouse listener first offers each drag release to the
 * table's own column-move handling, then reports a resize to the table once the release is done.
 */
package jtable.basic;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JtsTableHeader extends JTableHeader {
	/**
	 * Static, so one switch turns header tool tips on or off for every header at once.
	 */
	public static boolean s_columnTipsEnabled = true;
	/**
	 * setCursor compares this by reference, not by equality. While it is unassigned it is null, so
	 * setCursor(null) then becomes the default cursor.
	 */
	public static Cursor CURSOR_TWS_WAIT;
	
	public JtsTableHeader() {
		setUI(new JtsTableHeaderUI());
	}
	
	/**
	 * Shows the tool tip of the column under the mouse.
	 */
	public final String getToolTipText( MouseEvent event) {
		if ( s_columnTipsEnabled == false) return null;
		// columnAtPoint gives a view index, which is mapped to model order because the model's
		// tips are indexed by model column. A point past the last column yields -1, and the
		// conversion passes that through.
		int column = table.convertColumnIndexToModel( columnAtPoint( event.getPoint() ) );
		
		return ( column != -1) ?  getText( column ) : null;
	}
	
	/** can return null
	 */
    protected String getText( int column) {
    	// Fails with a ClassCastException if the table's model is not a JtsTableModel.
    	return ((JtsTableModel)table.getModel()).getToolTipText( column);
    }

	/**
	 * Replaces the wait cursor with the default cursor.
	 */
	public void setCursor(Cursor cursor) {
		if ( cursor == CURSOR_TWS_WAIT) {
			cursor = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR);
		}
		super.setCursor( cursor);
	}

    private static class JtsTableHeaderUI extends BasicTableHeaderUI {
		
		protected MouseInputListener createMouseInputListener() {
            return new JtsMouseInputListener();
		}
		
		private class JtsMouseInputListener extends MouseInputHandler {
		    
		    public void mouseReleased( MouseEvent e) {
		        TwsTable table = (TwsTable)header.getTable();
		        // When nothing is being dragged, the view index is -1. A true result means the
		        // table handled the move, so the default release handling is skipped.
		        boolean customProcessing = table.onColumnMove( viewIndexForColumn( header.getDraggedColumn() ), header.getDraggedColumn(), e);
		        // Read before super.mouseReleased, because the basic handler clears the header's
		        // resizing column on release.
		        boolean columnResized = header.getResizingColumn() != null;
		        if ( !customProcessing) {
		            super.mouseReleased( e );
		        }
		        if (columnResized) {
		            table.onColumnResized();
		        }
		    }

		    /**
		     * Searches by identity over view order and returns -1 when the column is not in the
		     * model, including for a null column.
		     */
		    private int viewIndexForColumn(TableColumn aColumn) {
		        TableColumnModel cm = header.getColumnModel();
		        for (int column = 0; column < cm.getColumnCount(); column++) {
		            TableColumn tcolumn = cm.getColumn(column);
		            if (tcolumn == aColumn) {
		                return column;
		            }
		        }
		        return -1;
		    }

		}
    }
   
}
