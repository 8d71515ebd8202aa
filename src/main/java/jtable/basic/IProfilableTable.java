package jtable.basic;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Uses JTable's own method signatures, so a JTable subclass only needs to add tableName and
 * defaultColumnWidths.
 */
public interface IProfilableTable
{
	public String tableName();

	public int getColumnCount();

        /**
         * Return the number of the column in the view for the given model column.
         * @param modelIndex
         * @return the index of the corresponding column in the view
         */
        public int convertColumnIndexToView(int modelIndex);

        public TableColumnModel getColumnModel();

	public TableModel getModel();

	public JTableHeader getTableHeader();
	/**
	 * Default widths of the columns
	 */
	public int[] defaultColumnWidths();
	public String getColumnName(int column);
}
