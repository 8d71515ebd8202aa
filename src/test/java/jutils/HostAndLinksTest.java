/*
 * Tests host address reporting, class lookup with fallback names, and the hyperlink adapter.
 * RecordingLoader has no parent and fails every load, so a lookup through it shows, in order, each
 * name JARSClassLoader tries before giving up.
 */
package jutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class HostAndLinksTest {

    @Test
    public void macAndIpResult() throws Exception {
        // The result is a MAC part and an IP part split by '|'; the MAC part is six hex pairs, or
        // the OS name when the Linux ifconfig tool is not available, which covers every non-Linux
        // system.
        String[] parts = MACNetworkInfo.getMac_IP_Addresses().split("\\|");
        assertEquals(2, parts.length);
        boolean haveTool = S.isLinux() && new File("/sbin/ifconfig").exists();
        assertTrue(parts[0], parts[0].matches("([0-9a-fA-F]{2}[-:]){5}[0-9a-fA-F]{2}")
                || (!haveTool && parts[0].equals(S.OS_NAME)));
        assertEquals(InetAddress.getLocalHost().getHostAddress(), parts[1]);
    }

    /** records the names asked for and finds none of them */
    private static class RecordingLoader extends ClassLoader {
        final List<String> m_asked = new ArrayList<String>();

        RecordingLoader() {
            // A null parent keeps other loaders out, so every request reaches loadClass below.
            super(null);
        }

        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            m_asked.add(name);
            throw new ClassNotFoundException(name);
        }
    }

    private static List<String> askedFor(String name) {
        RecordingLoader loader = new RecordingLoader();
        try {
            JARSClassLoader.forName(name, loader);
            fail("found " + name);
        } catch (ClassNotFoundException e) {
            // The exception carries the name asked for, not the last alternative tried.
            assertEquals(name, e.getMessage());
        }
        return loader.m_asked;
    }

    @Test
    public void classLookupTriesTheLegacyRenames() throws Exception {
        assertSame(String.class, JARSClassLoader.forName("java.lang.String"));
        // After the given name, one alternative is tried: a renamed class, a change of letter
        // case, or a new package with the final class name kept.
        assertEquals("[jcolumn.DeltaNeutralColumn, jcolumn.pegged.DeltaNeutralOrderTypeColumn]",
                askedFor("jcolumn.DeltaNeutralColumn").toString());
        assertEquals("[jcomb.ISEStkAndOptPanel, jcomb.IseStkAndOptPanel]",
                askedFor("jcomb.ISEStkAndOptPanel").toString());
        assertEquals("[jhotkey.Buy, com.ib.chart.hotkey.Buy]", askedFor("jhotkey.Buy").toString());
        assertEquals("[jhmds.x.Bar, hmdscore.settings.Bar]", askedFor("jhmds.x.Bar").toString());
    }

    @Test
    public void hyperlinkAdapterCallsOnLinkClickedForItsLinkOnly() {
        final int[] clicks = new int[1];
        HyperlinkAdapter adapter = new HyperlinkAdapter("#help") {
            public void onLinkClicked() {
                clicks[0]++;
            }
        };
        Object source = new Object();
        // ENTERED events and activation of another description are ignored; only activating #help
        // calls onLinkClicked.
        adapter.hyperlinkUpdate(new HyperlinkEvent(source, HyperlinkEvent.EventType.ENTERED, null, "#help"));
        adapter.hyperlinkUpdate(new HyperlinkEvent(source, HyperlinkEvent.EventType.ACTIVATED, null, "#other"));
        assertEquals(0, clicks[0]);
        adapter.hyperlinkUpdate(new HyperlinkEvent(source, HyperlinkEvent.EventType.ACTIVATED, null, "#help"));
        assertEquals(1, clicks[0]);
    }
}
