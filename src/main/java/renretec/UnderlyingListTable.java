/*
 * A single-selection underlying table with type-to-find and a right-click menu. Each typed
 * character extends a prefix, and the first row whose symbol starts with the upper-cased prefix is
 * then selected and scrolled into view. Releasing a key lights a fuse that clears the prefix after
 * DELAY_FUSE_TIME passes with no further key release. The menu's single item passes the selected
 * row's symbol to the acceptor.
 */
package renretec;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import ji18n.Language;

import jtable.basic.JtsTable;

import jutils.Fuse;

public class UnderlyingListTable extends JtsTable {

    /**
     * How long the typed prefix survives after the last key release before the fuse clears it.
     */
    private static final int DELAY_FUSE_TIME = 1500;

    private final IUnderlyingAcceptor m_mainPanel;
    private final UnderlyingTableModel m_model;
    private JPopupMenu m_rightPopup;
    /**
     * The prefix typed so far. While it is empty, no search runs.
     */
    private String m_justTypeStr = "";
    private Fuse m_stringResetFuse;

    public UnderlyingListTable(IUnderlyingAcceptor mainPanel, UnderlyingTableModel model, TableColumnModel columnModelIn) {
        super(model, columnModelIn);
        m_mainPanel = mainPanel;
        m_model = model;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setGridColor(Color.black);
        // Typed keys select the first row whose symbol starts with the typed text
        addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                // Keys build up a prefix until the fuse clears it. For example, typing "i" then
                // "b" searches for "IB". The running fuse is stopped so it can't clear the prefix
                // while the key is held; the release lights a new one.
                if (m_stringResetFuse != null) {
                    m_stringResetFuse.interrupt();
                }
                m_justTypeStr += e.getKeyChar();
                moveMatchingUnderlyingToVisible();
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                if (m_stringResetFuse != null) {
                    m_stringResetFuse.interrupt();
                }
                m_stringResetFuse = Fuse.light("cache removal", DELAY_FUSE_TIME, new Fuse.Bomb() {
                    public void explode(Fuse fuse) {
                        m_justTypeStr = "";
                    }
                });
            }
        });
    }

    /**
     * Scans rows in order and stops at the first hit. Only a match at position 0 counts, so "ib"
     * (searched as "IB") selects IBM but not XIB. With no match, the selection stays as it was.
     */
    private void moveMatchingUnderlyingToVisible() {
        if (m_justTypeStr.length() > 0) {
            for (int row = 0; row < getRowCount(); row++) {
                UnderlyingNoOfContracts testRow = m_model.gettRow(row);
                if (testRow.symbol().indexOf(m_justTypeStr.toUpperCase()) == 0) {
                    setRowSelectionInterval(row, row);
                    scrollRectToVisible(getCellRect(row, 0, true));
                    return;
                }

            }
        }
    }

    /**
     * The menu is built once and reused. It opens only when a row is selected, so the Subscribe
     * action has a row to read.
     */
    protected void onPopupTrigger(MouseEvent e) {
        if (m_rightPopup == null) {
            m_rightPopup = new JPopupMenu();
            JMenuItem subsribe = new JMenuItem(Language.getString("Subscribe"));
            subsribe.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addAnUnderlying();
                }
            });
            m_rightPopup.add(subsribe);
        }
        int rowIndex = getSelectedRow();
        if (rowIndex >= 0) {
            m_rightPopup.show(this, e.getX(), e.getY());
        }
    }

    /**
     * Reads the selection when the item is clicked, not when the menu opened.
     */
    private void addAnUnderlying() {
        UnderlyingNoOfContracts row = m_model.gettRow(getSelectedRow());
        m_mainPanel.addAnUnderlying(row.symbol());
    }
}
