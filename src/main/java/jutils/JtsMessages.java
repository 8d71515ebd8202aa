package jutils;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Aggregated message types are handed to MessageQueue and return at once. Everything else blocks
 * in a modal dialog.
 */
public class JtsMessages {

  public static void showMsg(Component top, String msg, int msgType) {
    checkAWTThread();

    showMsg_(top, msg, msgType);

  }

  /**
   * shows an information message without checking the AWT thread
   * @param top
   * @param msg
   */
  public static void inform(Component top, String msg) {
    showMsg_(top, msg, JOptionPane.INFORMATION_MESSAGE);
  }


  /**
   * Does not check the thread. If aggregation applies to msgType, this returns before the dialog
   * appears.
   */
  public static void showMsg_(Component top, String msg, int msgType) {
    showDialog(top, msg, msgType, JOptionPane.DEFAULT_OPTION, null, false);
  }

  /**
   * method also checks the AWT thread !!!
   * @return null when Cancel or X pressed
   */
  public static String input(Component top, String msg, String defaultValue) {
    checkAWTThread();
    S.dieIfSynced();
    // Input is never aggregated, so this call always blocks until the user answers.
    String ans = (String)showDialog(top, msg, JOptionPane.PLAIN_MESSAGE,
                           JOptionPane.OK_CANCEL_OPTION,
                           defaultValue, true);
    // The answer is trimmed, so "  42 " comes back as "42".
    return S.isNotNull(ans) ? ans.trim() : null;
  }

  /**
   * client should read ans from JOptionPane which will relesed
   * @param top
   * @param msg
   * @param optionType
   * @param options
   * @param defOptionIdx
   * @return
   */
  public static DismissableDialog createPrompt(Component top, String msg, int optionType,
                                               Object options[], int defOptionIdx) {
    // Throws if options is null or defOptionIdx is outside the array.
    JOptionPane optionPane = new JOptionPane(msg,
                                             JOptionPane.QUESTION_MESSAGE,
                                             optionType, null,
                                             options,
                                             options[defOptionIdx]);
    JDialog dialog = optionPane.createDialog(top, S.title());
    dialog.setContentPane(optionPane);
    return new DismissableDialog(dialog, optionPane);
  }

  private static Object showDialog(Component top, String msg, int msgType, int optionType,
                                       String initialSelectionValue, boolean isInput) {

    Object value = null;
    // Input dialogs are never queued, because a queued dialog returns no value.
    if (JtsMessage.useAggregateMessage(msgType) && !isInput) {
      MessageQueue.QUEUE.showMessage(top, msg, msgType, optionType, initialSelectionValue, isInput);
      //queued messages return no value
    } else {
      JtsMessage dialog = JtsMessage.createDialog(top, msg, msgType, optionType, initialSelectionValue, isInput);
      value = dialog.askUser();
      dialog.dispose();
    }
    // UNINITIALIZED_VALUE means no answer was given, and it is reported as null.
    return value != JOptionPane.UNINITIALIZED_VALUE ? value : null;
  }

  public static void checkAWTThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      S.fatalError("this method should be called only from event dispatcher thread");
    }
  }
}
