/*
 * Builds the main window's content from the underlyings list on the west and a tabbed pane in the
 * centre, then routes the hmds connection's callbacks into them. main creates the panel, shows the
 * frame on the Swing thread and only then calls connect(); a logon requests the underlyings and
 * re-requests ticks for every open tab, and a disconnect clears the table and connects again. Each
 * callback that touches the table, a tab or a contract list hands that work to the event thread
 * through invokeLater, while reportState logs at once on the caller's thread. Tabs are titled with
 * the underlying name, which is how findUnderlyingIndex and the secdef handler find them, and
 * contractsAt relies on the tab layout that addAnUnderlying builds.
 */
package renretec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jutils.S;

/**
 * The main window's panel: the underlyings list beside a tab per subscribed underlying, fed by the
 * connection to hmds.
 */
public class MainPanel extends JPanel implements IConnectionMessageHandler, IUnderlyingAcceptor {
	/**
	 * Base window title; reportState appends " - " and the latest state, e.g. "Penny contracts -
	 * Logged on to hmds".
	 */
	private static final String TITLE = "Penny contracts";
	/**
	 * Milliseconds, handed to the HmdsConnection when the panel is built.
	 */
	private static final int CONNECT_TIMEOUT_MS = 5000;
	/**
	 * Pause in milliseconds between connection attempts, passed to connectAndRetry by connect().
	 */
	private static final int RETRY_PAUSE_MS = 2000;

	private final UnderlyingListPanel m_underlyingListPanel;
	private final RenreTecTabbedPane m_tabbedPane;
	/**
	 * One image shared by the tabbed pane and every tab added later.
	 */
	private final Image m_background;
	private final HmdsConnection m_hmdsConnection;

	public UnderlyingTableModel tableModel() { return m_underlyingListPanel.tableModel(); }

	public MainPanel(String host, int port) throws IOException {
		super( new BorderLayout() );
		// A one-pixel white image is the background for the tabbed pane and every tab.
		BufferedImage blank = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB);
		blank.setRGB( 0, 0, Color.WHITE.getRGB() );
		m_background = blank;
		m_underlyingListPanel = new UnderlyingListPanel( this, true);
		m_tabbedPane = new RenreTecTabbedPane( m_background);
		add( m_underlyingListPanel, BorderLayout.WEST);
		add( m_tabbedPane, BorderLayout.CENTER);
		// The connection is created last, after the table and tabs it feeds exist; connecting is
		// left to connect().
		m_hmdsConnection = new HmdsConnection( host, port, this, CONNECT_TIMEOUT_MS);
	}

	/** usage: MainPanel host port */
	public static void main(String[] args) throws IOException {
		// Any argument count other than two prints the usage and exits with status 1; a port that
		// is not an integer makes parseInt throw NumberFormatException.
		if ( args.length != 2) {
			System.err.println( "usage: MainPanel <hmds host> <hmds port>");
			System.exit( 1);
		}
		final MainPanel panel = new MainPanel( args[0], Integer.parseInt( args[1]) );
		// The frame is built and shown on the event thread.
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				JFrame frame = new JFrame( TITLE);
				frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add( panel);
				frame.setSize( 800, 500);
				frame.setVisible( true);
				// Connecting only after the panel sits in the frame lets reportState find that
				// frame; without one getAncestorOfClass returns null and the title stays
				// unchanged.
				panel.connect();
			}
		});
	}

	public void connect() {
		// Also called again from onDisconnectedFromHmds, so every drop from hmds starts a new
		// round of attempts spaced by RETRY_PAUSE_MS.
		m_hmdsConnection.connectAndRetry( 0, RETRY_PAUSE_MS);
	}

	/**
	 * The state is logged right away on the calling thread, while the title change waits for the
	 * event thread.
	 */
	private void reportState(final String state) {
		S.err( state);
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass( JFrame.class, MainPanel.this);
				if ( frame != null) {
					frame.setTitle( TITLE + " - " + state);
				}
			}
		});
	}

	//==================================================================================================
	//				IConnectionMessageHandler
	public void onConnectedToHmds() {
		reportState( "Connected to hmds");
	}

	public void onConnectedToFarm() {
		reportState( "Connected to farm");
	}

	/**
	 * The error code appears in the title, e.g. "Disconnected from hmds (3)"; the table is cleared
	 * on the event thread and a reconnect starts right away from this thread.
	 */
	public void onDisconnectedFromHmds(int errorCode, FixConnection conn) {
		reportState( "Disconnected from hmds (" + errorCode + ")");
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				tableModel().clearTable();
			}
		});
		connect();
	}

	public void onDisconnectedFromFarm(FixConnection conn) {
		reportState( "Disconnected from farm");
	}

	/**
	 * After each logon the underlyings list is requested again and ticks are re-requested for
	 * every open tab, so tabs opened before a reconnect subscribe anew; the requests run on the
	 * event thread because they read the tab titles.
	 */
	public void onHmdsLogonReceived() {
		reportState( "Logged on to hmds");
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				m_hmdsConnection.requestUnderlyings();
				for ( int i = 0; i < m_tabbedPane.getTabCount(); i++) {
					m_hmdsConnection.requestTicks( m_tabbedPane.getTitleAt( i), true);
				}
			}
		});
	}

	public void onFarmLogonReceived() {
		reportState( "Logged on to farm");
	}

	/**
	 * underlyings() and numContracts() are read as parallel lists, entry i of one paired with
	 * entry i of the other; a count that is not an integer throws NumberFormatException, and a
	 * shorter count list makes gett throw.
	 */
	public void onUnderlyings(final FixUnderlyings underlyings) {
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				for ( int i = 0; i < underlyings.underlyings().size(); i++) {
					tableModel().update( new UnderlyingNoOfContracts( underlyings.underlyings().gett( i),
							Integer.parseInt( underlyings.numContracts().gett( i) ) ) );
				}
			}
		});
	}

	/**
	 * A secdef whose underlying has no tab is dropped. A contract equal to one already listed
	 * replaces it in place, keeping its position; any other contract is appended.
	 */
	public void onSecDef(final FixSecDef secDef) {
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				int index = findUnderlyingIndex( secDef.underlying() );
				if ( index >= 0) {
					DefaultListModel contracts = contractsAt( index);
					int pos = contracts.indexOf( secDef.contract() );
					if ( pos >= 0) {
						contracts.set( pos, secDef.contract() );
					}
					else {
						contracts.addElement( secDef.contract() );
					}
				}
			}
		});
	}

	//==================================================================================================
	//				IUnderlyingAcceptor
	public void addAnUnderlying(String under) {
		// An underlying that already has a tab is only selected, so it gets no second tab and no
		// second ticks request.
		int index = findUnderlyingIndex( under);
		if ( index >= 0) {
			m_tabbedPane.setSelectedIndex( index);
			return;
		}
		// contractsAt expects exactly this shape: the tab's first component is a scroll pane whose
		// view is a JList over a DefaultListModel.
		PanelWithBackgroundImage tab = new PanelWithBackgroundImage( m_background, m_tabbedPane);
		tab.add( new JScrollPane( new JList( new DefaultListModel() ) ), BorderLayout.CENTER);
		m_tabbedPane.addTab( under, tab);
		m_tabbedPane.setSelectedComponent( tab);
		// Ticks are requested once, when the tab is created; onHmdsLogonReceived requests them
		// again after a reconnect.
		m_hmdsConnection.requestTicks( under, true);
	}

	/**
	 * Returns -1 when no tab carries that title.
	 */
	public int findUnderlyingIndex(String under) {
		return m_tabbedPane.indexOfTab( under);
	}

	/** the list of contracts shown in the tab at index */
	public DefaultListModel contractsAt(int index) {
		// Throws ClassCastException for a tab not built the way addAnUnderlying builds it.
		JScrollPane scrollPane = (JScrollPane) ((JPanel) m_tabbedPane.getComponentAt( index) ).getComponent( 0);
		return (DefaultListModel) ((JList) scrollPane.getViewport().getView() ).getModel();
	}
}
