/*
 * Tests the S utility class: number, percent, duration and date formatting and parsing, string
 * templating and splitting, HTML line wrapping, the log file, and copying, downloading, renaming
 * and zipping files. Files live in a JUnit temporary folder that is deleted after each test.
 */
package jutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class STest {
    /**
     * Three non-breaking spaces that formatForLine puts at the start and end of each wrapped line.
     */
    private static final String PAD = "&nbsp;&nbsp;&nbsp;";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void numbersAndGuiDatesFormatAndParse() throws Exception {
        // Two decimals without grouping; a tiny negative rounds to 0.00, and Double.MAX_VALUE
        // formats as an empty string.
        assertEquals("1234.50", S.format(1234.5));
        assertEquals("0.00", S.format(-0.001));
        assertEquals("", S.format(Double.MAX_VALUE));
        assertEquals("1,234.50", S.formatNumber(1234.5));
        assertEquals(1234.5, S.parseNumber("1,234.50"), 0);
        // parseInt drops the fraction, so 3.9 gives 3.
        assertEquals(3, S.parseInt("3.9"));
        assertEquals("29%", S.toPercent(0.29));
        assertEquals("  5%", S.toPercentWithFixedWidth(0.05));
        // 5400000 ms is 90 minutes, shown as 01:30.
        assertEquals("01:30", S.getDurationHHMM(5400000));

        assertEquals("MAR24", S.numberDateToShortGuiDate("20240315"));
        assertEquals("15MAR24", S.numberDateToShort2GuiDate("20240315"));
        assertEquals("MAR 15 '24", S.numberDateToLongGuiDate("20240315"));
        assertEquals("MAR 15, 2024", S.formatToFullTimeDisplay("20240315"));
        assertEquals("20240315", S.guiDateToNumberDate("MAR 15 '24"));
        // A month-year gui date gives six digits, and input that is not a date comes back
        // unchanged.
        assertEquals("202403", S.guiDateToNumberDate("MAR24"));
        assertEquals("bad", S.numberDateToLongGuiDate("bad"));
    }

    @Test
    public void durationsUseLanguageUnits() {
        // 3723000 ms is 1 h 2 min 3 s; 90061 s is 1 day 1 h 1 min 1 s but the seconds are not
        // shown; 33 days and 5 s show as 1 mo 2 day, so a month here counts 31 days.
        assertEquals("1 hr 2 min 3 sec ", S.formatDuration(3723000));
        assertEquals("1 day 1 hr 1 min ", S.formatDurationInSec(90061));
        assertEquals("1 mo 2 day ", S.formatDurationInSec(33 * 86400 + 5));
        assertEquals("", S.formatDurationInSec(0));
    }

    @Test
    public void stringHelpers() {
        // Placeholders fill in order, but a template with only one placeholder comes back from
        // unite3Strings unchanged.
        assertEquals("got 5 of them", S.unite2Strings("got %s of them", "5"));
        assertEquals("a 1 b 2", S.unite3Strings("a %s b %s", "1", "2"));
        assertEquals("a %s only", S.unite3Strings("a %s only", "1", "2"));
        // Empty items between separators are dropped, and null input gives an empty list.
        assertEquals(Arrays.asList("a", "b"), S.parseCommaSepList("a,,b"));
        assertEquals(Arrays.asList("x", "y z"), S.parseSepList("x;y z", ";"));
        assertTrue(S.parseCommaSepList(null).isEmpty());
    }

    @Test
    public void formatForLineStartsANewLineForAWordThatDoesNotFit() {
        // With width 20, a word that would push a line past 20 characters starts a new line, each
        // line padded with PAD; text that already fits comes back without HTML.
        assertEquals("<html>" + PAD + "aaaa" + PAD + "<br>" + PAD + "bbbbbbbbbbbbbbbbbb" + PAD + "<br>" + PAD
                + "cc dd</html>", S.formatForLine("aaaa bbbbbbbbbbbbbbbbbb cc dd", 20));
        assertEquals("short", S.formatForLine("short", 20));

        char[] x = new char[99];
        Arrays.fill(x, 'x');
        String longWord = new String(x);
        // Without a width argument, the 99-character word still gets a line of its own.
        assertEquals("<html>" + PAD + "a" + PAD + "<br>" + PAD + longWord + "</html>",
                S.formatForLine("a " + longWord));
    }

    @Test
    public void logWritesToTheOpenFileOnly() throws Exception {
        File log = m_tmp.newFile("app.log");
        S.openLogFile(log.getPath());
        try {
            S.log("plain line");
            S.err("an error");
            S.warning("a warning");
        } finally {
            S.closeLogFile();
        }
        // Written after close, so it must not reach the file.
        S.log("after close");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Plain lines start with the thread name and end in CRLF; warnings carry the S$Warning
        // type name.
        assertTrue(text, text.contains(Thread.currentThread().getName() + ": plain line\r\n"));
        assertTrue(text, text.contains("an error"));
        assertTrue(text, text.contains("S$Warning: a warning"));
        assertFalse(text, text.contains("after close"));
    }

    @Test
    public void filesCopyZipRenameAndDownload() throws Exception {
        File src = m_tmp.newFile("src.txt");
        Files.write(src.toPath(), "line1\nline2\n".getBytes());
        // The source is backdated a minute, so the first copy is needed and the next is not until
        // the source is dated a minute ahead.
        src.setLastModified(System.currentTimeMillis() - 60000);
        String dest = new File(m_tmp.getRoot(), "dest.txt").getPath();

        assertEquals(S.DF_DOWNLOADED, S.downloadOrCopyFileIfNewer(src.getPath(), dest));
        // Read back with CRLF line endings and without the final newline.
        assertEquals("line1\r\nline2", S.readFileToString(dest));
        assertEquals(S.DF_NOT_NEEDED, S.copyFileIfNewer(src.getPath(), dest));
        src.setLastModified(System.currentTimeMillis() + 60000);
        assertEquals(S.DF_DOWNLOADED, S.copyFileIfNewer(src.getPath(), dest));

        String fetched = new File(m_tmp.getRoot(), "fetched.txt").getPath();
        String url = src.toURI().toURL().toString();
        assertTrue(S.getFileFromUrl(url, fetched));
        assertEquals("line1\r\nline2", S.readFileToString(fetched));
        // The download goes through a .tws_tmp file that must be gone afterwards.
        assertFalse(new File(fetched + ".tws_tmp").exists());
        src.setLastModified(System.currentTimeMillis() - 60000);
        assertEquals(S.DF_NOT_NEEDED, S.downloadFileIfNewer(url, fetched));

        String renamed = new File(m_tmp.getRoot(), "renamed.txt").getPath();
        assertTrue(S.renameFile(fetched, renamed));
        assertFalse(S.exists(fetched));

        byte[] big = new byte[5000];
        Arrays.fill(big, (byte)'z');
        Files.write(new File(renamed).toPath(), big);
        // A 5000-byte file zipped with limit 1000 is cut: the entry holds a line-of-dots marker,
        // stays under 2500 bytes and keeps the end of the file.
        assertTrue(S.zipFile(renamed, "log.txt", 1000));
        try (ZipFile zip = new ZipFile(renamed + ".zip")) {
            byte[] entry = zip.getInputStream(zip.getEntry("log.txt")).readAllBytes();
            String text = new String(entry, StandardCharsets.US_ASCII);
            assertTrue(text.contains("\n.\n.\n.\n"));
            assertTrue(entry.length < 2500);
            assertTrue(text.endsWith("zzz"));
        }
    }
}
