package jutils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class UISnoozerTest {
    private final List<String> m_runs = new ArrayList<String>();

    private Runnable record(final String name) {
        return new Runnable() {
            public void run() {
                synchronized (m_runs) {
                    m_runs.add(name + SwingUtilities.isEventDispatchThread());
                }
            }
        };
    }

    private String runs() {
        synchronized (m_runs) {
            return m_runs.toString();
        }
    }

    @Test
    public void restartsCollapseIntoOneRunOnTheEventThread() throws Exception {
        UISnoozer dormant = UISnoozer.dormant(80, record("dormant"));
        Thread.sleep(120);
        assertEquals("[]", runs());

        for (int i = 0; i < 5; i++) {
            dormant.restart();
        }
        UISnoozer.activated(20, record("activated"));
        long deadline = System.currentTimeMillis() + 5000;
        while (!runs().contains("dormant") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Thread.sleep(150);
        assertEquals("[activatedtrue, dormanttrue]", runs());
    }

    @Test
    public void updateDelayShortensTheWaitOfADormantSnoozer() throws Exception {
        UISnoozer snoozer = UISnoozer.dormant(2000, record("updated"));
        snoozer.updateDelay(60);
        Thread.sleep(150);
        assertEquals("[]", runs());  // still dormant
        long start = System.currentTimeMillis();
        snoozer.restart();
        while (!runs().contains("updated") && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(5);
        }
        assertTrue(System.currentTimeMillis() - start < 1000);
    }
}
