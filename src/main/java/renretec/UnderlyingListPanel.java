/*
 * Builds a bordered or plain panel holding a scrolling underlying table. The model and the table
 * both wrap the same acceptor, so the model's double-click and the table's popup menu both hand
 * symbols to it.
 */
package renretec;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import trader.common.UICommon;

public class UnderlyingListPanel extends JPanel {

    private final UnderlyingTableModel m_model;
    private final IUnderlyingAcceptor m_mainPanel;
    private final JTable m_table;

    public UnderlyingTableModel tableModel() {
        return m_model;
    }

    public JTable table() {
        return m_table;
    }

    public UnderlyingListPanel(IUnderlyingAcceptor mainPanel, boolean addBorder) {
        super(new BorderLayout());
        m_mainPanel = mainPanel;
        m_model = new UnderlyingTableModel(m_mainPanel);
        // The column model comes from the model class's static column list, so every panel shares
        // those column objects and their sort directions.
        m_table = new UnderlyingListTable(m_mainPanel, m_model, UnderlyingTableModel.COLUMNS.createTableColumnModel());
        JScrollPane scrollPane = new JScrollPane(m_table);
        add(scrollPane, BorderLayout.CENTER);
        if (addBorder) {
            setBorder(UICommon.createBorderByTag("Underlyings"));
        }
    }
}
