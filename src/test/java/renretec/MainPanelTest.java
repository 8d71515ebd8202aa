/*
 * Starts the whole program through MainPanel.main, connected to an HmdsStandIn that listens on a
 * free local port and serves a temporary data file. Tests steer it by rewriting that file and
 * waiting until the underlyings table shows the expected "SYMBOL=count" rows. One panel, table,
 * file and server are shared by all tests and never reset, so each test first brings the data to a
 * known state with showData. Every read or event on Swing components goes through onEdt. Each wait
 * polls every 50 ms and fails after 15 seconds.
 */
package renretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

import hmds.HmdsStandIn;

/** The program as main() starts it, against the hmds stand-in on a free local port. */
public class MainPanelTest {
    /**
     * AAPL has three contracts; BASE adds one IBM and two MSFT, so BASE shows as "AAPL=3 IBM=1
     * MSFT=2".
     */
    private static final String AAPL = "AAPL,1,A1,20270115,200.0,C\nAAPL,2,A2,20270115,200.0,P\nAAPL,3,A3,20270115,210.0,C\n";
    private static final String BASE = AAPL + "IBM,4,I1,20270115,150.0,C\nMSFT,5,M1,20270115,400.0,C\nMSFT,6,M2,20270115,400.0,P\n";

    private static File s_data;
    /**
     * The file's modification time, advanced by 2 seconds on every write so that each rewrite gets
     * a new stamp.
     */
    private static long s_stamp = System.currentTimeMillis();
    private static int s_port;
    private static HmdsStandIn s_hmds;
    private static MainPanel s_panel;
    private static JTable s_table;

    @BeforeClass
    public static void startProgram() throws Exception {
        s_data = File.createTempFile("contracts", ".txt");
        s_data.deleteOnExit();
        writeData(BASE);
        // Port 0 lets the OS choose a free port; the socket is closed so HmdsStandIn can bind it,
        // and s_port is kept so the reconnect test can start a new server on the same port.
        ServerSocket free = new ServerSocket(0);
        s_port = free.getLocalPort();
        free.close();
        s_hmds = new HmdsStandIn(s_port, s_data);

        MainPanel.main(new String[] { "localhost", String.valueOf(s_port) });
        // Polls the open frames until one has a MainPanel as the first component of its content
        // pane.
        waitFor(new Callable() {
            public Object call() {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof JFrame && ((JFrame)frame).getContentPane().getComponent(0) instanceof MainPanel) {
                        s_panel = (MainPanel)((JFrame)frame).getContentPane().getComponent(0);
                    }
                }
                return s_panel != null;
            }
        });
        // The first JTable found depth-first in the panel is the underlyings table that every
        // helper below reads and clicks.
        s_table = (JTable)find(s_panel, JTable.class, null);
    }

    @Test
    public void underlyingsFillTheTableAndChangedCountsAreColouredOrRemoved() throws Exception {
        showData(BASE, "AAPL=3 IBM=1 MSFT=2");

        // AAPL goes from 3 to 4, so its count is coloured up; MSFT goes from 2 to 1, so it is
        // coloured down; IBM has no contracts left, so its row must disappear.
        showData(AAPL + "AAPL,7,A7,20270115,220.0,C\nMSFT,5,M1,20270115,400.0,C\n", "AAPL=4 MSFT=1");
        assertEquals(ColorManager.getColor(ValueChangeState.UP), countColour("AAPL"));
        assertEquals(ColorManager.getColor(ValueChangeState.DOWN), countColour("MSFT"));
    }

    @Test
    public void headerClicksSortAndSecondClickReverses() throws Exception {
        showData(BASE + "QQQ,8,Q1,20270115,500.0,C\nQQQ,9,Q2,20270115,500.0,P\nQQQ,10,Q3,20270115,510.0,C\nQQQ,11,Q4,20270115,510.0,P\n",
                "AAPL=3 IBM=1 MSFT=2 QQQ=4");
        clickHeader(0);
        String first = rows();
        // The first click on column 0 may sort either way, so both orders are accepted; the second
        // click must give the reverse of whichever came first.
        assertTrue(first, first.equals("AAPL=3 IBM=1 MSFT=2 QQQ=4") || first.equals("QQQ=4 MSFT=2 IBM=1 AAPL=3"));
        clickHeader(0);
        assertEquals(first.startsWith("AAPL") ? "QQQ=4 MSFT=2 IBM=1 AAPL=3" : "AAPL=3 IBM=1 MSFT=2 QQQ=4", rows());
        clickHeader(1);
        // On the count column the first click sorts from high to low (4, 3, 2, 1), and the second
        // click from low to high.
        assertEquals("QQQ=4 AAPL=3 MSFT=2 IBM=1", rows());
        clickHeader(1);
        assertEquals("IBM=1 MSFT=2 AAPL=3 QQQ=4", rows());
    }

    @Test
    public void aChangedCountMovesItsRowWhileSortedByCount() throws Exception {
        showData(BASE, "AAPL=3 IBM=1 MSFT=2");
        // Clicking column 0 first makes the next click a first click on the count column, which
        // sorts from high to low.
        clickHeader(0);
        clickHeader(1);
        String ibm = "IBM,7,I7,20270115,160.0,C\nIBM,8,I8,20270115,160.0,P\nIBM,9,I9,20270115,170.0,C\n";
        // IBM rises from 1 to 4 and must move to the top; QQQ then arrives with 1 and must land at
        // the bottom.
        showData(BASE + ibm, "AAPL=3 IBM=4 MSFT=2");
        showData(BASE + ibm + "QQQ,10,Q1,20270115,500.0,C\n", "AAPL=3 IBM=4 MSFT=2 QQQ=1");
        assertEquals("IBM=4 AAPL=3 MSFT=2 QQQ=1", rows());
    }

    @Test
    public void typedLettersSelectTheFirstMatchingSymbolUntilThePrefixClears() throws Exception {
        showData(BASE, "AAPL=3 IBM=1 MSFT=2");
        // Typing "i" then "b" builds the prefix "ib", which selects IBM.
        type('i');
        type('b');
        assertEquals("IBM", selectedSymbol());
        // After 1.8 seconds without typing, "m" starts a new prefix instead of extending "ib" to
        // "ibm", so MSFT is selected.
        Thread.sleep(1800);
        type('m');
        assertEquals("MSFT", selectedSymbol());
        // This wait lets the prefix clear again, so later tests do not type onto a leftover
        // prefix.
        Thread.sleep(1800);
    }

    @Test
    public void subscribingOpensATabOfContractsAndASecondSubscribeSelectsIt() throws Exception {
        showData(BASE, "AAPL=3 IBM=1 MSFT=2");
        final JTabbedPane tabs = (JTabbedPane)find(s_panel, JTabbedPane.class, null);
        // A double-click on a row subscribes to that underlying; the wait holds until its
        // contracts have arrived (IBM 1, then AAPL 3).
        doubleClick("IBM");
        waitForContracts("IBM", 1);
        doubleClick("AAPL");
        waitForContracts("AAPL", 3);
        final int tabCount = tabs.getTabCount();

        onEdt(new Callable() {
            public Object call() {
                // The IBM tab is selected first, so the checks below show that subscribing to AAPL
                // again selects its existing tab instead of adding a tab.
                tabs.setSelectedIndex(s_panel.findUnderlyingIndex("IBM"));
                select("AAPL");
                Rectangle cell = s_table.getCellRect(s_table.getSelectedRow(), 0, true);
                // A right-button press marked as a popup trigger on AAPL's cell opens the context
                // menu; its "Subscribe" item is then searched for from the root pane.
                s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
                ((JMenuItem)find(s_panel.getRootPane(), JMenuItem.class, "Subscribe")).doClick();
                return null;
            }
        });
        assertEquals(tabCount, tabs.getTabCount());
        assertEquals("AAPL", tabs.getTitleAt(tabs.getSelectedIndex()));

        // the stand-in sends the changed underlying's definitions again: the new one is added, the others replaced
        showData(BASE + "AAPL,12,A12,20270115,230.0,C\n", "AAPL=4 IBM=1 MSFT=2");
        waitForContracts("AAPL", 4);
        // After reaching 4, the count is checked again 300 ms later, so any contracts still
        // arriving beyond the fourth would show.
        Thread.sleep(300);
        assertEquals(4, contracts("AAPL"));
    }

    @Test
    public void testRequestIsAnsweredWithAHeartbeat() throws Exception {
        waitFor(new Callable() {
            public Object call() {
                // HmdsStandIn sends a test request after the logon and counts the heartbeats that
                // come back, so one heartbeat proves the answer.
                return s_hmds.heartbeats() > 0;
            }
        });
    }

    @Test
    public void whenHmdsGoesAwayTheTableClearsAndEverythingComesBackOnReconnect() throws Exception {
        showData(BASE, "AAPL=3 IBM=1 MSFT=2");
        onEdt(new Callable() {
            public Object call() {
                // Subscribes to MSFT directly through the panel instead of by clicking, then waits
                // for its two contracts.
                s_panel.addAnUnderlying("MSFT");
                return null;
            }
        });
        waitForContracts("MSFT", 2);

        // Stopping the server drops the connection; the empty expectation "" matches only an empty
        // table.
        s_hmds.stop();
        waitForRows("");
        // The new data adds a third MSFT contract before a new server starts on the same port;
        // after reconnecting, both the table and MSFT's contracts must show 3.
        writeData(BASE + "MSFT,13,M13,20270219,410.0,C\n");
        s_hmds = new HmdsStandIn(s_port, s_data);
        waitForRows("AAPL=3 IBM=1 MSFT=3");
        waitForContracts("MSFT", 3);
    }

    // ---------------------------------------------------------------------------------------------
    private static void writeData(String contracts) throws Exception {
        FileWriter writer = new FileWriter(s_data);
        writer.write(contracts);
        writer.close();
        // HmdsStandIn.checkFile compares the file's last-modified time plus its length with a
        // stored stamp. Without a new time, a rewrite of the same length would go unnoticed.
        s_data.setLastModified(s_stamp += 2000);
    }

    private static void showData(String contracts, String rows) throws Exception {
        writeData(contracts);
        waitForRows(rows);
    }

    /** the rows as "SYMBOL=count", in the table's order */
    private static String rows() throws Exception {
        return (String)onEdt(new Callable() {
            public Object call() {
                List list = new ArrayList();
                for (int i = 0; i < s_table.getRowCount(); i++) {
                    // Row i is read from the panel's table model at the table's row index.
                    UnderlyingNoOfContracts row = s_panel.tableModel().gettRow(i);
                    list.add(row.symbol() + "=" + row.numOfPennyContracts());
                }
                return String.join(" ", list);
            }
        });
    }

    private static void waitForRows(final String expected) throws Exception {
        waitFor(new Callable() {
            public Object call() throws Exception {
                // Padding both ends with spaces makes each match cover a whole entry, so " IBM=1 "
                // cannot match inside " IBM=10 ".
                String rows = " " + rows() + " ";
                for (String row : expected.split(" ")) {
                    if (!rows.contains(" " + row + " ")) {
                        return false;
                    }
                }
                // Rows match in any order but must be the same number. For "", the split gives one
                // empty entry, and an empty table's padded "  " contains "  ", so an empty table
                // matches.
                return rows.trim().split(" ").length == expected.split(" ").length;
            }
        });
    }

    private static int contracts(final String symbol) throws Exception {
        return ((Integer)onEdt(new Callable() {
            public Object call() {
                int index = s_panel.findUnderlyingIndex(symbol);
                // Returns -1 when the panel has no tab for the symbol, so waitForContracts keeps
                // polling.
                return index < 0 ? -1 : s_panel.contractsAt(index).size();
            }
        })).intValue();
    }

    private static void waitForContracts(final String symbol, final int count) throws Exception {
        waitFor(new Callable() {
            public Object call() throws Exception {
                return contracts(symbol) == count;
            }
        });
    }

    private static Color countColour(final String symbol) throws Exception {
        return (Color)onEdt(new Callable() {
            public Object call() {
                // The selection is cleared right after finding the row, so the renderer gives the
                // ordinary count colour instead of the selection colour.
                int row = select(symbol);
                s_table.clearSelection();
                return s_table.prepareRenderer(s_table.getCellRenderer(row, 1), row, 1).getForeground();
            }
        });
    }

    private static int select(String symbol) {
        for (int i = 0; i < s_table.getRowCount(); i++) {
            if (s_panel.tableModel().gettRow(i).symbol().equals(symbol)) {
                s_table.setRowSelectionInterval(i, i);
                return i;
            }
        }
        // A symbol missing from the table fails the test here, instead of returning a row index.
        throw new AssertionError(symbol + " not in the table");
    }

    private static String selectedSymbol() throws Exception {
        return (String)onEdt(new Callable() {
            public Object call() {
                return s_panel.tableModel().gettRow(s_table.getSelectedRow()).symbol();
            }
        });
    }

    private static void clickHeader(final int column) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                JTableHeader header = s_table.getTableHeader();
                Rectangle rect = header.getHeaderRect(column);
                // A single synthetic left click 5 pixels inside the column's header rectangle.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        rect.x + 5, rect.y + 5, 1, false, MouseEvent.BUTTON1));
                return null;
            }
        });
    }

    private static void doubleClick(final String symbol) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                Rectangle cell = s_table.getCellRect(select(symbol), 0, true);
                // Click count 2 makes this a double-click on the symbol's first cell.
                s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
                return null;
            }
        });
    }

    private static void type(final char c) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                long now = System.currentTimeMillis();
                // Each typed character is sent as a KEY_TYPED event carrying the char, followed by
                // a KEY_RELEASED event carrying the char's extended key code.
                s_table.dispatchEvent(new KeyEvent(s_table, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
                s_table.dispatchEvent(new KeyEvent(s_table, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
                return null;
            }
        });
    }

    /** the first component of the type (with the text, when one is given) in the tree */
    private static Component find(Container parent, Class type, String text) {
        for (Component child : parent.getComponents()) {
            // The text is compared only when one is given; in that case the match is cast to
            // JMenuItem, so a text may only be passed with type JMenuItem.
            if (type.isInstance(child) && (text == null || text.equals(((JMenuItem)child).getText()))) {
                return child;
            }
            // The search is depth-first, so a match inside an earlier child wins over a later
            // sibling.
            Component found = child instanceof Container ? find((Container)child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object onEdt(final Callable call) throws Exception {
        // On the event dispatch thread the call runs directly, because
        // SwingUtilities.invokeAndWait throws when called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        final Object[] result = new Object[1];
        // An exception thrown on the EDT is caught there and rethrown on the calling thread, so it
        // fails the test instead of being lost.
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        return result[0];
    }

    private static void waitFor(Callable condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        // Any result other than Boolean.TRUE counts as not yet met; the condition is evaluated on
        // the EDT every 50 ms until the 15-second deadline.
        while (!Boolean.TRUE.equals(onEdt(condition))) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }
}
