/*
 * A table model holding one row per underlying, kept in the order of the column last sorted by.
 * update inserts new rows with nonzero counts at their binary-searched position, removes rows
 * whose count drops to 0, and re-sorts after a count change. A header click flips that column's
 * direction and re-sorts through sortByColumn, which shares the model's lock with update.
 */
package renretec;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JLabel;

import ji18n.Language;

import jtable.basic.ArIColumn;
import jtable.basic.JtsTable;
import jtable.basic.JtsTableModel;
import jtable.basic.NonEditableColumn;

public class UnderlyingTableModel extends JtsTableModel {

    /**
     * Static, so every model instance shares these two column objects, including their sort
     * directions.
     */
    final static ArIColumn COLUMNS = new ArIColumn();
    static {
        COLUMNS.add(new UnderlyingLabel());
        COLUMNS.add(new NumberOfContracts());
    }

    private final IUnderlyingAcceptor m_mainPanel;
    /**
     * Starts on the symbol column, whose constructor makes it ascending, so new rows first go in
     * alphabetical order.
     */
    private SortableColumn m_currentSortedColumn = (SortableColumn)COLUMNS.get(0);
    private SortableColumn m_numberOfContractColumn = (SortableColumn)COLUMNS.get(1);

    public UnderlyingTableModel(IUnderlyingAcceptor mainPanel) {
        super(COLUMNS);
        m_mainPanel = mainPanel;
    }

    /**
     * A count of 0 removes an existing row and never adds a new one. Events use the index found
     * before the change; a changed count re-sorts the rows and reports them all updated.
     */
    public synchronized void update(UnderlyingNoOfContracts underlying) {
        int index = getRowIndex(underlying);
        if (index < 0) {
            if (underlying.numOfPennyContracts() > 0) {
                // This search relies on the rows already being in the current comparator's order.
                // A negative result encodes the insertion point as -(point) - 1, so -3 becomes
                // index 2.
                int found = Collections.binarySearch(rows().list(), underlying, m_currentSortedColumn);
                if (found < 0) {
                    found = -(found + 1);
                }
                addRow(underlying, found);
                fireTableRowsInserted(found, found);
            }
        } else {
            if (underlying.numOfPennyContracts() == 0) {
                removeRow(underlying);
                fireTableRowsDeleted(index, index);
            } else {
                // When another object with the same symbol arrives, its count is copied into the
                // stored row, which also sets that row's change state. When the stored object
                // itself arrives, it already holds the new count.
                if (underlying != gettRow(index)) {
                    gettRow(index).numOfPennyContracts(underlying.numOfPennyContracts());
                }
                // A changed count can move the row while the rows are sorted by count.
                sortRowsBy(m_currentSortedColumn);
                // The whole range is reported because the sort may have moved the changed row
                // anywhere.
                fireTableRowsUpdated(0, getRowCount() - 1);
            }
        }
    }


    public void clearTable() {
        clearRows();
        fireTableDataChanged();
    }

    public UnderlyingNoOfContracts gettRow(int rowIndex) {
        return (UnderlyingNoOfContracts)getObjRow(rowIndex, 0);
    }


    /**
     * Switching to any other column resets the count column to -1, so its next header click sorts
     * with the largest count first. The symbol column's direction is never reset here.
     */
    private synchronized void sortByColumn(SortableColumn column) {
        m_currentSortedColumn = column;
        if (m_currentSortedColumn != m_numberOfContractColumn) {
            m_numberOfContractColumn.resetAscending();
        }
        sortRowsBy(column);
        fireTableDataChanged();
    }

    void addAUnderlying(String underlying) {
        m_mainPanel.addAnUnderlying(underlying);
    }

    ///-----------------------------------------------------
    ////////// INNER COLUMN CLASSES ////////////////////////
    ///-----------------------------------------------------
    private static abstract class SortableColumn extends NonEditableColumn implements Comparator {
        SortableColumn() {
        }

        /**
         * Acts as a 1 or -1 multiplier on columnCompareTo. headerClicked flips it before sorting,
         * so a column at -1 sorts with 1 on its first click.
         */
        int m_ascending = -1;

        public void headerClicked(JtsTable table, MouseEvent e) {
            m_ascending *= -1;
            ((UnderlyingTableModel)table.getModel()).sortByColumn(this);
        }

        public void resetAscending() {
            m_ascending = -1; // because next headerClicked will change it to 1
        }

        /**
         * Double-clicking any cell passes that row's symbol to the acceptor through the model.
         */
        public void doubleClicked(JtsTableModel model, Object row, MouseEvent e) {
            UnderlyingNoOfContracts data = (UnderlyingNoOfContracts)row;
            ((UnderlyingTableModel)model).addAUnderlying(data.symbol());
        }

        public int compare(Object first, Object second) {
            return columnCompareTo((UnderlyingNoOfContracts)first, (UnderlyingNoOfContracts)second) * m_ascending;
        }

        public abstract int columnCompareTo(UnderlyingNoOfContracts a, UnderlyingNoOfContracts b);
    }

    private static class UnderlyingLabel extends SortableColumn {
        UnderlyingLabel() {
            // Starts at 1 so the initial order runs from A to Z, and the first header click flips
            // it to Z to A.
            m_ascending = 1;
        }

        public String getHeaderText() {
            return Language.getString("Underlying");
        }

        public void render(JtsTableModel model, Object row, Component component, boolean isSelected, boolean hasFocus) {
            JLabel label = (JLabel) component;
            UnderlyingNoOfContracts data = (UnderlyingNoOfContracts) row;
            ColorManager.setLabelBGColor(label, row, model, ColorManager.DESCRIPTION_BACKGROUND, isSelected);
            label.setHorizontalAlignment(JLabel.LEFT);

            label.setText(data.symbol());
        }

        public int columnCompareTo(UnderlyingNoOfContracts a, UnderlyingNoOfContracts b) {
            return a.compareTo(b);
        }
    }

    private static class NumberOfContracts extends SortableColumn {
        NumberOfContracts() {
        }
        public String getHeaderText() {
            return Language.getString("Num_Options");
        }

        public void render(JtsTableModel model, Object row, Component component, boolean isSelected, boolean hasFocus) {
            // Returns with nothing drawn when either argument is null.
            if (component == null || row == null)
                return;

            UnderlyingNoOfContracts data = (UnderlyingNoOfContracts)row;
            JLabel label = (JLabel)component;
            label.setForeground(ColorManager.getColor(data.changeState()));
            ColorManager.setLabelBGColor(label, row, model, ColorManager.NUMBER_BACKGROUND, isSelected);
            label.setHorizontalAlignment(JLabel.RIGHT);
            label.setText(String.valueOf(data.numOfPennyContracts()));
        }

        public int columnCompareTo(UnderlyingNoOfContracts a, UnderlyingNoOfContracts b) {
            // Returns 1 when a has fewer contracts, so with a multiplier of 1 a count of 10 sorts
            // before a count of 3.
            if (a.numOfPennyContracts() == b.numOfPennyContracts())
                return 0;
            else if (a.numOfPennyContracts() < b.numOfPennyContracts())
                return 1;
            else
                return -1;
        }
    }
}
