package rallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import jccp.IndivBookData;
import jccp.MarketData;
import jclient.MktDataTag;
import jconnection.Data;
import jutils.BitStreamEncoder;

public class MDDispatcherBaseTest {

    /** The caller's subclass: maps server tags to their MktDataTag and records every callback. */
    static class Dispatcher extends MDDispatcherBase {
        final List<Object> got = new ArrayList<Object>();
        Dispatcher() { super(new Object(), new Data("test", 16)); }
        protected void handleRouteTableDelta(String s) { got.add("D " + s); }
        protected void handleLastInfo(String s) { got.add("L " + s); }
        protected void handleRouteTable(String s) { got.add("T " + s); }
        protected void handleMarketData(MarketData md) { got.add(md); }
        protected void handleServerTag(Integer serverTag, MktDataTag md) {
            got.add(serverTag + "->" + md);
            m_mapServerTagToECs.put(serverTag, md);
        }
        protected void handleGenericTick(byte[] bytes) { got.add("G"); }
        protected void handleUserMsg(String s) { got.add("U " + s); }
        void feed(byte[] frame) {
            m_internalData.put(frame, frame.length);
            processData();
            assertEquals(0, m_internalData.getLength());
        }
    }

    static class Contract implements IMDContract {
        final List<String> calls = new ArrayList<String>();
        public double mdMinTick() { return 0.05; }
        public void handleMisc(double sumVol, double openInt, int contFutureVolume, double weightedAvrPrice,
                double optionImpliedVol) {
            calls.add("misc " + sumVol + " " + openInt + " " + contFutureVolume + " " + weightedAvrPrice + " "
                    + optionImpliedVol);
        }
        public void handleLastTimeStamp(long itime, boolean isDelayed) { calls.add("time " + itime); }
        public void handleConsolidatedLast(double lastPrice, int i, int j, int lastSize) {
            calls.add("last " + lastPrice + " " + i + " " + j + " " + lastSize);
        }
        public void handleClose(double close) { calls.add("close " + close); }
        public void handleBondLastYield(double lastYield) { calls.add("yield " + lastYield); }
        public void handleOpen(double open) { calls.add("open " + open); }
    }

    static byte[] oob(String type, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("8=O\0019=" + (5 + payload.length) + "\00135=" + type + "\001").getBytes();
        out.write(head, 0, head.length);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    static byte[] bits(BitStreamEncoder e) {
        e.done();
        byte[] n = e.nosBits(), b = e.getBytes(), all = new byte[2 + b.length];
        System.arraycopy(n, 0, all, 0, 2);
        System.arraycopy(b, 0, all, 2, b.length);
        return all;
    }

    /** A value of 1..4 bytes: its length less one, a sign bit, then the magnitude. */
    static void value(BitStreamEncoder e, int v) {
        int m = Math.abs(v), n = 1;
        while (n < 4 && m >= (1 << (8 * n - 1)))
            n++;
        e.add(n - 1, 2);
        e.add(v < 0 ? 1 : 0, 1);
        e.add(m, 8 * n - 1);
    }

    static void item(BitStreamEncoder e, int type, int more, int v) {
        e.add(type, 5);
        e.add(more, 1);
        value(e, v);
    }

    @Test
    public void outOfBandMarketDataIsDecoded() {
        Dispatcher d = new Dispatcher();
        Contract contract = new Contract();
        d.m_mapServerTagToContract.put(103, contract);
        d.feed(oob("Q", "101,7;102,8".getBytes()));
        d.feed(oob("T", "route table".getBytes()));
        assertEquals(Arrays.asList("101->7", "102->8", "T route table"), d.got);
        d.got.clear();

        BitStreamEncoder top = new BitStreamEncoder();
        top.add(0, 1);
        top.add(101, 31);
        item(top, 0, 1, 12345);      // bid, in min ticks
        item(top, 4, 1, 300);        // bid size
        item(top, 19, 1, 8);         // denominator for the prices after it
        item(top, 1, 1, -12);        // ask
        item(top, 10, 1, 100000000); // volume, four bytes
        item(top, 16, 1, 5);         // bid exchanges A+I
        item(top, 17, 0, 34);        // ask exchanges C+B
        top.add(0, 1);
        top.add(103, 31);
        item(top, 2, 1, 1500);       // last price
        item(top, 6, 1, 200);        // last size
        item(top, 13, 0, 1);         // halted
        top.add(0x80000000 | 103, 32); // misc flag in bit 31
        item(top, 8, 1, 1600);
        item(top, 9, 1, 1400);
        item(top, 10, 1, 5000);
        item(top, 22, 1, 1450);
        item(top, 3, 0, 1480);
        d.feed(oob("X", bits(top)));
        assertEquals(1, d.got.size());
        MarketData md = (MarketData) d.got.get(0);
        assertEquals(new MktDataTag(7), md.ec());
        assertEquals(123.45, md.bid().valueWithRule(0.01), 1e-9);
        assertEquals(-1.5, md.ask().valueWithRule(0.01), 1e-9);
        assertEquals(300, md.bidSize().numOfRawTicks());
        assertEquals(100000000, md.volume().numOfRawTicks());
        assertEquals("AI", md.bidExch());
        assertEquals("CB", md.askExch());
        assertFalse(md.isIBOrder());
        assertEquals(Arrays.asList("last 75.0 200 3 1", "misc 80.0 70.0 5000 72.5 74.0"), contract.calls);

        BitStreamEncoder book = new BitStreamEncoder();
        book.add(0, 1);
        book.add(102, 31);
        book.add(1, 1);          // another row follows
        book.add(0, 1);
        book.add(IndivBookData.INSERT, 2);
        book.add(2, 4);
        book.add('M', 8);
        book.add('X', 8);
        book.add(5, 8);          // order entry id
        book.add(0, 3);          // bid price
        book.add(0, 2);
        book.add(1, 1);
        value(book, 250);
        book.add(4, 3);          // bid size
        book.add(0, 2);
        book.add(0, 1);
        value(book, 10);
        book.add(0, 1);          // last row
        book.add(0, 1);
        book.add(IndivBookData.DELETE_BUY, 2);
        book.add(0, 4);
        book.add(6, 8);
        d.got.clear();
        d.feed(oob("Y", bits(book)));
        md = (MarketData) d.got.get(0);
        assertEquals(new MktDataTag(8), md.ec());
        Vector rows = md.getMarketDeepBookVector();
        assertEquals(2, rows.size());
        IndivBookData insert = (IndivBookData) rows.get(0), delete = (IndivBookData) rows.get(1);
        assertEquals(IndivBookData.INSERT, insert.operationType());
        assertEquals(5, insert.orderEntryId());
        assertEquals("MX", insert.marketMakerName());
        assertEquals(0x31, insert.side());
        assertEquals(250, insert.price().numOfRawTicks());
        assertEquals(10, insert.size().numOfRawTicks());
        assertEquals(IndivBookData.DELETE_BUY, delete.operationType());
        assertEquals(6, delete.orderEntryId());
        assertNull(delete.price());
    }

    @Test
    public void marketDataTooShortOrLargerThanItsFrameIsDropped() {
        Dispatcher d = new Dispatcher();
        d.feed(oob("X", new byte[] { 0 }));
        d.feed(oob("X", new byte[] { 0, 100, 1, 2 }));
        d.feed(oob("T", "next".getBytes()));
        assertEquals(Arrays.asList("T next"), d.got);
    }
}
