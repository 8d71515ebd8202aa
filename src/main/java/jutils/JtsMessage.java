/*
 * Builds modal dialogs around a JOptionPane that can later grow to hold more messages, and decides
 * which message types go through the shared queue. The public createDialog builds the pane, and
 * the private overloads pick an owner window, set up decorations and wire the listeners that run
 * one showing. askUser then shows the dialog and blocks until a value is set or the window is
 * closed, and returns the pane's input value. appendMessage swaps the pane's message area for a
 * scrolling panel and repacks. The static AGGREGATE_OVERRIDE flag is shared by every caller of
 * useAggregateMessage.
 */
package jutils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JtsMessage extends JDialog {
  /**
   * Shared by all callers; once set to false, useAggregateMessage returns false for every message
   * type.
   */
  private static boolean AGGREGATE_OVERRIDE = true;
  

  private final JOptionPane m_pane;
  private final AppendablePanel m_appendablePanel;

  public static JtsMessage createDialog(Component parent, String message,
                                          int messageType, int optionType,
                                          String initialSelectionValue, boolean isInput) {
    
    JOptionPane pane = new JOptionPane(message, messageType, optionType, null, null, initialSelectionValue);
    if (isInput) {
      pane.setWantsInput(true);
    }
    pane.setInitialSelectionValue(initialSelectionValue);
    JtsMessage dialog = createDialog(pane, parent, S.title());
    S.centerOnOwner(dialog);
    OnTop.setTop(dialog, true);
    return dialog;
  }
  
  public static void aggregateOverride(boolean aggregate) {
    AGGREGATE_OVERRIDE = aggregate;
  }

  private static JtsMessage createDialog(final JOptionPane pane, Component parentComponent, String title) throws HeadlessException {
    // For example, WARNING_MESSAGE maps to JRootPane.WARNING_DIALOG, and any unknown type maps to
    // PLAIN_DIALOG.
    int style = styleFromMessageType(pane.getMessageType());
    return createDialog(pane, parentComponent, title, style);
  }

  private JtsMessage(Dialog owner, String title, boolean aModal, JOptionPane jop) throws HeadlessException {
    super(owner, title, aModal);
    m_pane = jop;
    // The panel is built now from the original text and the icon for the type, but it only joins
    // the pane on the first appendMessage. The pane's message must be non-null, or toString throws
    // a NullPointerException.
    m_appendablePanel = new AppendablePanel(jop.getMessage().toString(), getIcon(m_pane)); 
    init();

  }

  private JtsMessage(Frame owner, String title, boolean aModal, JOptionPane jop) throws HeadlessException {
    super(owner, title, aModal);
    m_pane = jop;
    m_appendablePanel = new AppendablePanel(jop.getMessage().toString(), getIcon(m_pane));
    init();
  }

  private void init() {
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    // The pane must be in the root pane before createDialog calls pane.getRootPane() to set the
    // decoration style.
    contentPane.add(m_pane, BorderLayout.CENTER);
    // The overridden pack only keeps the location for a visible window, so here it just sizes the
    // dialog.
    pack();
  }

  private static JtsMessage createDialog(final JOptionPane pane, Component parentComponent,
                                           String title, int style) throws HeadlessException {

    Window window = getWindowForComponent(parentComponent);
    final JtsMessage dialog;
    // getWindowForComponent only returns a Frame or a Dialog, so the else cast covers every other
    // case.
    if (window instanceof Frame) {
      dialog = new JtsMessage((Frame)window, title, true, pane);
    } else {
      dialog = new JtsMessage((Dialog)window, title, true, pane);
    }
    dialog.setComponentOrientation(pane.getComponentOrientation());

    if (JDialog.isDefaultLookAndFeelDecorated()) {
      boolean supportsWindowDecorations =
          UIManager.getLookAndFeel().getSupportsWindowDecorations();
      if (supportsWindowDecorations) {
        dialog.setUndecorated(true);
        pane.getRootPane().setWindowDecorationStyle(style);
      }
    }

    // This only places the dialog at first. The public createDialog later calls S.centerOnOwner.
    dialog.setLocationRelativeTo(parentComponent);

    WindowAdapter adapter = new WindowAdapter() {
      private boolean gotFocus = false;

      public void windowClosing(WindowEvent we) {
        // A close from the title bar leaves the value null. The property listener ignores null,
        // and DISPOSE_ON_CLOSE disposes the window instead.
        pane.setValue(null);
      }

      public void windowGainedFocus(WindowEvent we) {
        // Once window gets focus, set initial focus
        if (!gotFocus) {
          pane.selectInitialValue();
          gotFocus = true;
        }
      }
    };
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.addWindowListener(adapter);
    dialog.addWindowFocusListener(adapter);

    dialog.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        // reset value to ensure closing works properly
        pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
      }
    });

    pane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        // Let the pane handle updates in value
        if (dialog.isVisible() && event.getSource() == pane
            && (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY))
            && event.getNewValue() != null
            && event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
          // Disposing the modal dialog ends the blocking setVisible call in askUser.
          dialog.dispose();
        }
      }
    });
    return dialog;
  }

  private static Window getWindowForComponent(Component parentComponent)
          throws HeadlessException {

    Window ret = null;
    // without a parent component the shared root frame of JOptionPane is used
    if (parentComponent == null) {
      ret = JOptionPane.getRootFrame();
    } else {
      if ((parentComponent instanceof Frame) || (parentComponent instanceof Dialog)) {
        ret = (Window)parentComponent;
      }
    }
    // Climbs the parent chain until it reaches a Frame or Dialog. For example, a button in a panel
    // inside a JFrame yields that JFrame. A chain that ends without one reaches the null case and
    // uses the root frame.
    return ((ret != null)? ret: getWindowForComponent(parentComponent.getParent()));
  }

  private static int styleFromMessageType(int messageType) {
    switch (messageType) {
      case JOptionPane.ERROR_MESSAGE:
        return JRootPane.ERROR_DIALOG;
      case JOptionPane.QUESTION_MESSAGE:
        return JRootPane.QUESTION_DIALOG;
      case JOptionPane.WARNING_MESSAGE:
        return JRootPane.WARNING_DIALOG;
      case JOptionPane.INFORMATION_MESSAGE:
        return JRootPane.INFORMATION_DIALOG;
      case JOptionPane.PLAIN_MESSAGE:
      default:
        return JRootPane.PLAIN_DIALOG;
    }
  }
  
  /**
   * if aggregate == true aggregate errors and warnings, when false shows them as multiple dialogs as always
   */
  static public boolean useAggregateMessage(int messageType) {
    if (!AGGREGATE_OVERRIDE) {
      return false;
    }
    // QUESTION_MESSAGE and any unknown type return false, so those always get a dialog of their
    // own.
    switch (messageType) {
      case  JOptionPane.ERROR_MESSAGE:
      case  JOptionPane.PLAIN_MESSAGE:
      case  JOptionPane.WARNING_MESSAGE:
      case  JOptionPane.INFORMATION_MESSAGE:
        return true;
      default:
        return false;
    }
  }

  private static Icon getIcon(JOptionPane jop) {
    String propertyName = null;
    // Question and plain messages keep propertyName null, so they get no icon. The other types use
    // the look-and-feel's option pane icons.
    switch(jop.getMessageType()) {
      case JOptionPane.ERROR_MESSAGE:
          propertyName = "OptionPane.errorIcon";
          break;
      case JOptionPane.INFORMATION_MESSAGE:
          propertyName = "OptionPane.informationIcon";
          break;
      case JOptionPane.WARNING_MESSAGE:
          propertyName = "OptionPane.warningIcon";
          break;
      case JOptionPane.QUESTION_MESSAGE:
      case JOptionPane.PLAIN_MESSAGE:
    }

    return (propertyName != null) ? UIManager.getIcon(propertyName) : null;
  }

  public void appendMessage(String message) {
    // The first append finds the panel with no parent and swaps it in exactly once. This assumes
    // child 0 is the pane's message area and the last child is the button row.
    if (m_appendablePanel.getParent() == null) {
      m_pane.remove(m_pane.getComponent(0));
      m_pane.add(m_appendablePanel, 0);
      Component buttons = m_pane.getComponent(m_pane.getComponentCount() - 1);
      if (buttons instanceof JComponent) {
        //constrain button panel and allow only external message scrolling, button panel should not be downsized
        JComponent c = ((JComponent)buttons);
        // Fixing the buttons at their minimum size leaves any change in height to the message
        // panel.
        c.setPreferredSize(c.getMinimumSize());
        c.setMaximumSize(c.getMinimumSize());
      }
    }
    m_appendablePanel.appendMessage(message);  
  
    //repack later, after the appended message has been laid out
    SwingUtilities.invokeLater(new Runnable() {
      public void run () {
        pack();
      }
    });

  }

  /**
   * call this method to show and wait for answer from user
   */
  public Object askUser() {
    // The dialog is modal, so this call blocks until it is disposed. For a pane without input the
    // input value is UNINITIALIZED_VALUE, which JtsMessages turns into null.
    setVisible(true);
    return m_pane.getInputValue();
  }

  /**
   * keeps a visible dialog at its on-screen location when it is repacked
   */
  public void pack() {
    Point location = null;
    if (isVisible()) {
      // getLocationOnScreen throws if the window is not showing, hence the isVisible guard.
      location = getLocationOnScreen();
    }

    super.pack();

    if (location != null && !S.equals(location, getLocationOnScreen())) {
      setLocation(location);
    }
  }
  /**
   * prevents the blocking of event dispatcher thread
   */
  public void show() {
    // Only a modal show blocks the caller, so only that case is checked.
    if (isModal()) {
      S.dieIfSynced();
    }
    super.show();
  }
}
