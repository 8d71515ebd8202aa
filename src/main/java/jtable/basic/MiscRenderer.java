/*
 * A cell renderer that reuses one component for every cell and lets the cell's column, via the
 * model, set that component up for the row being drawn.
 */
package jtable.basic;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MiscRenderer implements TableCellRenderer {

	public static final TableCellRenderer CHECKBOX_RENDERER = new MiscRenderer( new JCheckBox());
	public static final TableCellRenderer BUTTON_RENDERER = new MiscRenderer( new JButton());
	
	private Component m_component;

	public MiscRenderer( Component renderingComponent) {
		m_component = renderingComponent;
	}

	public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Requires a JtsTableModel; the value argument is ignored and the column index is mapped
		// to model order.
		JtsTableModel model = (JtsTableModel) table.getModel();
		model.render( m_component, row, table.convertColumnIndexToModel( column), isSelected, hasFocus);			
		
		return m_component;
	}

}
