/*
 * A JTable with helpers for editing cells from code, mapping mouse clicks to cells, and adjusting
 * its look. similateUserClick queues work on the event thread that scrolls to a cell, selects its
 * row, starts editing and focuses the editor. prepareEditor then makes every JComponent editor
 * hand focus back to the table and use a scaled-down copy of the table font. setFont ties the row
 * height to the font's line height.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jutils.S;

import trader.common.UICommon;

public class TwsTable extends JTable {
    /**
     * Grid color used while goPink(true) is in effect.
     */
    public static final Color PINK = new Color( 255, 100, 255);

    public TwsTable(TableModel dm, TableColumnModel tcm) {
        super( dm, tcm);
    }

    @Override public Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component comp = super.prepareEditor( editor, row, column);
        if( comp instanceof JComponent) {
            JComponent component = (JComponent) comp;
            // Focus leaving the editor component goes back to this table; the check skips
            // re-setting a link that is already in place.
            if( component.getNextFocusableComponent() != this) component.setNextFocusableComponent( this);
            component.setFont( UICommon.scaleDownFont( getFont()));
        }
        return comp;
    }

    /**
     * Runs later on the event dispatch thread, after pending events; a -1 row or column only logs
     * a warning.
     */
    public void similateUserClick(final int rowViewIndex, final int columnViewIndex) {
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    if( columnViewIndex == -1 || rowViewIndex == -1)
                        S.warning("row [" + rowViewIndex + "] or column [" +
                                columnViewIndex + "] index is undefined");
                    else {
                        makeVisible( rowViewIndex, columnViewIndex);
                        getSelectionModel().setSelectionInterval( rowViewIndex, rowViewIndex);
                        // editCellAt returns false for a cell that cannot be edited, and then
                        // neither focus nor repaint happens.
                        if( editCellAt( rowViewIndex, columnViewIndex)) {
                            if( getCellEditor() != null) {
                                // Only a DefaultCellEditor exposes its component here; other
                                // editors are not focused, but the cell is still repainted.
                                if( getCellEditor() instanceof DefaultCellEditor)
                                    ((DefaultCellEditor) getCellEditor()).getComponent().requestFocus();
                                repaintCell( rowViewIndex, columnViewIndex);
                            }
                        }
                    }
                }
            });
    }

    /**
     * The default ignores the drag and returns false.
     */
    public boolean onColumnMove(int newIndex, TableColumn draggedColumn, MouseEvent e) { return false; }

    protected void onColumnResized() { }

    private void repaintCell(int row, int column) {
        Rectangle cellRect = getCellRect( row, column, false);
        repaint( cellRect);
    }

    private void makeVisible(int row, int column) {
        Rectangle cellRect = getCellRect( row, column, false);
        // Scrolling works only inside a scroll pane or another scrolling ancestor.
        if( cellRect != null) scrollRectToVisible( cellRect);
    }

    public ModelCoordinate getClickLocation(MouseEvent e) {
        ModelCoordinate ret = ModelCoordinate.UNKNOWN;
        // The row stays a view index; only the column is converted to its model index below.
        int rowIndex = this.rowAtPoint( e.getPoint());
        // On an empty table a miss on rows becomes row 0, so a hit column still yields a
        // coordinate.
        if( rowIndex == -1 && this.getRowCount() == 0)
            rowIndex = 0;/*select the first row if the user clicked on an empty table*/
        final int viewColumnIndex = this.columnAtPoint( e.getPoint());
        if( rowIndex != -1 && viewColumnIndex != -1) {
            ret = new ModelCoordinate( rowIndex, this.convertColumnIndexToModel( viewColumnIndex));
        }
        return ret;
    }

    /**
     * A point outside rows or columns leaves that axis's selection unchanged.
     */
    public void selectRowAndColumnAtClick(MouseEvent e) {
        final int viewRow = rowAtPoint( e.getPoint());
        final int viewColumn = columnAtPoint( e.getPoint());
        requestFocus();
        if( viewRow != -1) setRowSelectionInterval( viewRow, viewRow);
        if( viewColumn != -1) setColumnSelectionInterval( viewColumn, viewColumn);
    }

    @Override public void setFont(Font font) {
        super.setFont( font);
        // Row height is the font's line height minus 2; for example, a line height of 16 gives
        // 14-pixel rows.
        setRowHeight( this.getFontMetrics( font).getHeight() - 2);
    }

    /**
     * Immutable row and column pair; UNKNOWN, with -1 for both, is returned when a click misses.
     */
    public static class ModelCoordinate {
        public static final ModelCoordinate UNKNOWN = new ModelCoordinate( -1, -1);

        private final int m_row;
        private final int m_column;

        public int row() { return m_row; }
        public int column() { return m_column; }

        public ModelCoordinate(int row, int column) {
            m_row = row;
            m_column = column;
        }
    }

    public void stopCellEditing() {
        // getCellEditor is null unless editing, so the guard is needed; stopping commits the
        // editor's value.
        if( this.isEditing())
            this.getCellEditor().stopCellEditing();
    }

    public void goPink( boolean pink) {
        // false restores the look and feel's default grid color.
        setGridColor( pink ? PINK : UIManager.getColor( "Table.gridColor"));
    }

    public void forceHeaderRepaint() {
        getTableHeader().repaint();
    }
}//TwsTable
