/*
 * Checks how FixDispatcher and LineDispatcher cut a byte stream into messages: FIX frames split
 * across socket reads, compressed frames, out-of-band 'O' and auth '1' frames, line endings, and
 * malformed headers. Recorder logs each message it is handed with a short prefix, and feed()
 * pushes bytes into m_internalData and runs processData on the test thread, returning how many
 * bytes stay unconsumed. fix() builds a FixUserMsg carrying each given conid as a repeated
 * COND_CONID field.
 */
package jconnection;

import static jconnection.ConnectionTest.LO;
import static jconnection.ConnectionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import jfix.FixUserMsg;
import jfix.MapIntToString;

public class DispatcherTest {

    /** Records what FixDispatcher hands on; feed() drives it without a thread. */
    static class Recorder extends FixDispatcher {
        /**
         * Synchronized because the dispatching thread adds entries while the test thread reads
         * them.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());
        Recorder(Data socketData) { super(socketData); }
        Recorder() { this(new Data("test", 16)); }
        /**
         * The "fix " prefix is four characters, which is why the socket test takes substring(4)
         * before parsing.
         */
        public void processFixMsg(String body, byte[] bytes, int headerLen) { got.add("fix " + body); }
        public void processOutOfBandMsg(byte[] b, int start, int len) { got.add("O " + new String(b, start, len)); }
        public void processAuthMsg(byte[] b, int start, int len) { got.add("1 " + new String(b, start, len)); }
        /**
         * Returns the bytes left unconsumed: 0 when every frame was taken, the whole input when
         * framing stopped at once.
         */
        int feed(byte[] bytes) {
            m_internalData.put(bytes, bytes.length);
            processData();
            return m_internalData.getLength();
        }
    }

    /**
     * encode(seq) writes the sequence number into tag 34 padded to six digits, e.g. 1 becomes
     * "000001".
     */
    static byte[] fix(int seq, final String... conids) {
        return new FixUserMsg() {
            public void encodeBody(StringBuffer sb) {
                for (String c : conids)
                    addField(sb, COND_CONID, c);
            }
        }.encode(seq).getBytes();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts)
            out.write(p, 0, p.length);
        return out.toByteArray();
    }

    @Test(timeout = 10000)
    public void fixMessagesFromTheSocketAreFramedAndPiped() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, LO)) {
            ConnectionWithListener c = new ConnectionWithListener(0, LO.getHostAddress(), server.getLocalPort(), false);
            c.connect();
            Socket peer = server.accept();
            ByteArrayOutputStream pipe = new ByteArrayOutputStream();
            // The pipe must receive the raw bytes exactly as they arrived, as checked against all
            // at the end.
            c.setPipe(pipe);
            Recorder r = new Recorder(c.socketData());
            c.startDispatching(r);
            byte[] all = concat(fix(1, "11", "22"), fix(2, "33"));
            OutputStream out = peer.getOutputStream();
            // The first 20 bytes arrive alone and the rest 20 ms later, so the dispatcher has to
            // hold a partial frame until it completes.
            out.write(all, 0, 20);
            out.flush();
            Thread.sleep(20);
            out.write(all, 20, all.length - 20);
            out.flush();
            waitFor(() -> r.got.size() == 2);
            MapIntToString first = MapIntToString.parse(r.got.get(0).substring(4));
            assertEquals("U", first.getStr(35));
            assertEquals("000001", first.getStr(34));
            // 6123 is the COND_CONID tag; both values of the first message are kept in order.
            assertEquals(2, first.getList(6123).size());
            assertEquals("22", first.getList(6123).gett(1));
            assertEquals("000002", MapIntToString.parse(r.got.get(1).substring(4)).getStr(34));
            waitFor(() -> pipe.size() == all.length);
            assertEquals(new String(all), pipe.toString());

            // Closing the peer must set DISCONNECT_ON_BROKEN_SOCKET and end the dispatcher thread.
            peer.close();
            waitFor(() -> !c.connected());
            assertEquals(Connection.DISCONNECT_ON_BROKEN_SOCKET, c.disconnectStatus());
            r.join(5000);
            assertFalse(r.isAlive());
        }
    }

    @Test
    public void compressedOutOfBandAndAuthFramesAreReadBack() {
        // frame1 holds the first two messages, flushed by refreshAndSend; frame2 holds the third,
        // flushed by finishAndSend; frame3 comes from a fresh Compression's compress. All three
        // decode back to four FIX messages in order.
        Compression comp = new Compression();
        comp.compressAndWait(fix(1, "11"));
        comp.compressAndWait(fix(2, "22"));
        byte[] frame1 = comp.refreshAndSend();
        comp.compressAndWait(fix(3, "33"));
        byte[] frame2 = comp.finishAndSend();
        byte[] frame3 = new Compression().compress(fix(4, "44"));
        // 9=9 counts the nine bytes "35=T\001abcd", which reach processOutOfBandMsg whole. For the
        // auth frame only the three bytes named by 9= are handed on, yet feed leaves nothing, so
        // the five bytes after them are consumed with the frame.
        byte[] oob = "8=O\0019=9\00135=T\001abcd".getBytes();
        byte[] auth = "8=1\0019=3\001xyz12345".getBytes();

        Recorder r = new Recorder();
        assertEquals(0, r.feed(concat(frame1, frame2, frame3, oob, auth)));
        assertEquals(6, r.got.size());
        assertTrue(r.got.get(0), r.got.get(0).contains("34=000001\001") && r.got.get(0).contains("6123=11\001"));
        assertTrue(r.got.get(1).contains("34=000002\001"));
        assertTrue(r.got.get(2).contains("6123=33\001"));
        assertTrue(r.got.get(3).contains("6123=44\001"));
        assertEquals("O 35=T\001abcd", r.got.get(4));
        assertEquals("1 xyz", r.got.get(5));
    }

    @Test
    public void lineDispatcherSplitsOnNewlineCrLfAndNul() {
        final List<String> lines = new ArrayList<String>();
        // A NUL ends "c" like a newline does, and CRLF yields one line "b" with no empty extra
        // line.
        LineDispatcher d = new LineDispatcher("lines", new Data("test", 16)) {
            public void processLine(String line) { lines.add(line); }
        };
        byte[] in = "a\nb\r\nc\0d".getBytes();
        d.m_internalData.put(in, in.length);
        d.processData();
        assertEquals(Arrays.asList("a", "b", "c"), lines);
        // "d" has no terminator yet, so its one byte stays buffered until the next put brings
        // "\r\n".
        assertEquals(1, d.m_internalData.getLength());
        d.m_internalData.put("\r\n".getBytes(), 2);
        d.processData();
        assertEquals(Arrays.asList("a", "b", "c", "d"), lines);
    }

    @Test
    public void badHeaderUnknownTypeOrInvalidBodyLengthStopsFramingWithoutConsuming() {
        // In turn: an unknown begin string, a negative body length, a length of Integer.MAX_VALUE,
        // a non-numeric length, an empty field where 9= should be, and a tag without '='.
        String[] bad = { "8=XYZ\0019=3\001abc", "8=FIX.4.1\0019=-5\00135=0\00110=000\001",
                "8=FIX.4.1\0019=2147483647\00135=0\00110=000\001", "8=FIX.4.1\0019=x\00135=0\00110=000\001",
                "8=FIX.4.1\001\001", "8\0019=3\001abc" };
        for (String msg : bad) {
            Recorder r = new Recorder();
            // Each bad input must leave every byte unconsumed and hand nothing on.
            assertEquals(msg.length(), r.feed(msg.getBytes()));
            assertEquals(0, r.got.size());
        }
    }
}
