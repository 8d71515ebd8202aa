/*
 * Cell editors shared across tables. The editor's component is filled by the column that owns the
 * cell, when the table uses a JtsTableModel. For other models, the standard DefaultCellEditor
 * behaviour is kept.
 */
package jtable.basic;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import mivalia.DontObfuscate;

public class MiscCellEditor extends DefaultCellEditor implements DontObfuscate.ForQA {
	
	/**
	 * Shared static instances, one component each, so every table using one of them edits through
	 * the same component.
	 */
	public static final MiscCellEditor TEXT_EDITOR = new MiscCellEditor( new JTextField() );
	public static final MiscCellEditor CHECKBOX_EDITOR = new MiscCellEditor(new JCheckBox() );
	public static final MiscCellEditor COMBO_EDITOR = new MiscCellEditor( new JComboBox(), false);
	public static final MiscCellEditor EDITABLE_COMBO_EDITOR = new MiscCellEditor( new JComboBox(),true);
	
	public MiscCellEditor(JTextField editorComponent) {
		super(editorComponent);
		// Starts text editing on a single click, where DefaultCellEditor's text-field default is
		// two.
		this.clickCountToStart = 1;
	}

	public MiscCellEditor(JCheckBox editorComponent) {
		super(editorComponent);
	}

	public MiscCellEditor(JComboBox editorComponent, boolean editable) {
		super(editorComponent);
		editorComponent.setEditable( editable);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		if ( table.getModel() instanceof JtsTableModel) {
			JtsTableModel model = (JtsTableModel) table.getModel();
			// The cell value argument is not used. Only the column is converted to model order;
			// the row index is passed as given.
			model.prepareCellEditor( editorComponent, row, table.convertColumnIndexToModel( column), isSelected);
			return editorComponent;
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
}
