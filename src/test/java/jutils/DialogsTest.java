/*
 * Drives the S message dialogs on real windows. Helpers search the component tree, wait for a
 * window of a type to show, collect its texts and click a button by label on the event thread. One
 * test checks that back-to-back informs and an error gather into a single JtsMessage and that a
 * later inform opens a new one. The other answers a yes/no prompt and a text input, each asked
 * from a background thread that waits for the answer.
 */
package jutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class DialogsTest {

    /**
     * Depth-first walk of the whole tree that adds every match, nested ones included, to found in
     * visiting order.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container)child, type, found);
            }
        }
        return found;
    }

    /**
     * Polls every 20 ms for up to 10 seconds and returns the first showing window of the type,
     * failing the test if none appears.
     */
    private static <T extends Window> T showing(Class<T> type) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            S.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * Appends each text component's text plus a '|', so messages a, b and c give a|b|c|.
     */
    private static String texts(Container c) {
        String ret = "";
        for (JTextComponent t : find(c, JTextComponent.class, new ArrayList<JTextComponent>())) {
            ret += t.getText() + "|";
        }
        return ret;
    }

    private static void click(Container c, String label) throws Exception {
        for (final AbstractButton b : find(c, AbstractButton.class, new ArrayList<AbstractButton>())) {
            if (label.equals(b.getText())) {
                // the option pane resets its value when its dialog's shown event comes: let it come first
                Thread.sleep(200);
                // The empty invokeAndWait lets events already queued run first, and the click
                // itself then runs on the event thread.
                SwingUtilities.invokeAndWait(() -> { });
                SwingUtilities.invokeAndWait(b::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void severalInformsGatherIntoOneDialog() throws Exception {
        S.inform(null, "first");
        S.inform(null, "second %s", "message");
        S.error(null, "third");
        final JtsMessage dialog = showing(JtsMessage.class);
        long deadline = System.currentTimeMillis() + 10000;
        // Messages may reach the dialog after it is shown, so wait until all three are present
        // before asserting.
        while (!texts(dialog).equals("first|second message|third|") && System.currentTimeMillis() < deadline) {
            S.sleep(20);
        }
        assertEquals("first|second message|third|", texts(dialog));
        // Exactly one JtsMessage showing proves the three calls shared a dialog.
        int open = 0;
        for (Window w : Window.getWindows()) {
            open += (w instanceof JtsMessage && w.isShowing()) ? 1 : 0;
        }
        assertEquals(1, open);

        click(dialog, UIManager.getString("OptionPane.okButtonText"));
        ThreadsTest.waitFor(() -> !dialog.isShowing(), 10000);

        // After the first dialog closes, a new message must open a different dialog.
        S.inform(null, "later");
        JtsMessage next = showing(JtsMessage.class);
        assertNotSame(dialog, next);
        click(next, UIManager.getString("OptionPane.okButtonText"));
        ThreadsTest.waitFor(() -> !next.isShowing(), 10000);
    }

    @Test
    public void promptAndInputAnswered() throws Exception {
        final AtomicReference<Boolean> answer = new AtomicReference<Boolean>();
        // prompt does not return until answered, so it runs on its own thread while this one finds
        // and clicks the dialog.
        Thread asking = new Thread() {
            public void run() {
                answer.set(S.prompt(null, "Proceed with %s?", "it"));
            }
        };
        asking.start();
        JDialog dialog = showing(JDialog.class);
        JOptionPane pane = find(dialog, JOptionPane.class, new ArrayList<JOptionPane>()).get(0);
        assertEquals("Proceed with it?", pane.getMessage());
        click(dialog, S.YES_CHOSEN);
        asking.join(10000);
        assertTrue(answer.get());

        final AtomicReference<String> typed = new AtomicReference<String>();
        asking = new Thread() {
            public void run() {
                // The field starts with the given text untouched, but the returned answer is
                // trimmed.
                typed.set(S.input(null, "Name?", "  bob "));
            }
        };
        asking.start();
        JtsMessage input = showing(JtsMessage.class);
        assertEquals("  bob ", find(input, JTextField.class, new ArrayList<JTextField>()).get(0).getText());
        click(input, UIManager.getString("OptionPane.okButtonText"));
        asking.join(10000);
        assertEquals("bob", typed.get());
    }
}
