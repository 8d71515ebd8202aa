/*
 * Gathers messages into one shared dialog. Each showMessage posts work to the event thread. If a
 * dialog is already open, the text is appended to it; otherwise a new dialog is created and shown.
 * m_dialog is only read or changed inside those event-thread tasks.
 */
package jutils;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MessageQueue {
  public static final MessageQueue QUEUE = new MessageQueue();

  /**
   * Holds the dialog that is open now, or null. It is cleared when that window closes, so the next
   * message opens a new dialog.
   */
  private JtsMessage m_dialog = null;

  public void showMessage(final Component parent, final String message, final int messageType) {
    showMessage(new MessageProperty(parent, message, messageType,
                                                                 JOptionPane.DEFAULT_OPTION, null, false));
  }

  public void showMessage(final Component parent, final String message, final int messageType, final int optionType,
                             final String initialSelectionValue, final boolean isInput) {
    showMessage(new MessageProperty(parent, message, messageType, optionType, initialSelectionValue, isInput));
  }

  public void showMessage(final MessageProperty message) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run () { showOrAppend(message); }
    });
  }

  private void showOrAppend(final MessageProperty message) {
    if (m_dialog != null) {
      // Only the text is appended. The parent, type and options of later messages are dropped.
      m_dialog.appendMessage(message.m_message);
    } else {
      m_dialog = JtsMessage.createDialog(message.m_parent, message.m_message, message.m_messageType, message.m_optionType,
                                           message.m_initialSelectionValue, message.m_isInput);
      // A title-bar close fires windowClosing, and a dispose after a button press fires
      // windowClosed. Both clear the field so no message is appended to a dead dialog.
      m_dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          m_dialog = null;
        }

        public void windowClosed(WindowEvent e) {
          m_dialog = null;
        }
      });
      // This blocks inside the posted task, but the modal dialog keeps dispatching events. So
      // later posted messages run, find m_dialog set and append to it.
      m_dialog.askUser();
    }
  }

  /**
   * An immutable holder for one showMessage call until it runs on the event thread. The outer
   * class reads its fields directly.
   */
  private static class MessageProperty {
    private final Component m_parent;
    private final String m_message;
    private final int m_messageType;
    private final int m_optionType;
    private final String m_initialSelectionValue;
    private final boolean m_isInput;

    public MessageProperty(Component parent, String message, int messageType, int optionType,
                           String initialSelectionValue, boolean isInput) {
      m_parent = parent;
      m_message = message;
      m_messageType = messageType;
      m_optionType = optionType;
      m_initialSelectionValue = initialSelectionValue;
      m_isInput = isInput;
    }

    public String getInitialSelectionValue() {
      return m_initialSelectionValue;
    }

    public boolean isInput() {
      return m_isInput;
    }

    public String getMessage() {
      return m_message;
    }

    public int getMessageType() {
      return m_messageType;
    }

    public int getOptionType() {
      return m_optionType;
    }

    public Component getParent() {
      return m_parent;
    }
  }

  public static void main(String[] args) throws Exception {
    // Posts ten messages, sleeping 20 ms before each one after the first.
    S.inform(null, "Hello");
    for (int i = 1; i < 10; i++) {
      Thread.sleep(20);
      S.inform(null, "Hello \n" + "afafagd" + i);
    }
  }
}
