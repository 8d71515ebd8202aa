package jtable.basic;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The default renderer: one label serves every cell, so each cell starts from the table's plain
 * look and the column fills it in. The table's model must be a JtsTableModel.
 */
public class TextRenderer extends JLabel implements TableCellRenderer {
    public static final TextRenderer INSTANCE = new TextRenderer();

    protected TextRenderer() {
        setOpaque( true);
    }

    /** tells the renderer whether the cell it paints next is selected */
    public void selected( boolean selected) {
    }

    public Component getTableCellRendererComponent( JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        selected( isSelected);
        setForeground( isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground( isSelected ? table.getSelectionBackground() : table.getBackground());
        setFont( table.getFont());
        setHorizontalAlignment( LEFT);
        setText( null);
        setToolTipText( null);

        JtsTableModel model = (JtsTableModel) table.getModel();
        model.render( this, row, table.convertColumnIndexToModel( column), isSelected, hasFocus);
        return this;
    }
}
