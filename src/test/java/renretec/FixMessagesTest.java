/*
 * Checks the FIX messages from both sides: each message's encoded fields, parsed back into a tag
 * map, must carry the expected tags and values. The decoding constructors must then rebuild from
 * that map the values that encode wrote. Tag 35 is the FIX message type in every check.
 */
package renretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jfix.FixSendable;
import jfix.MapIntToString;
import jutils.ArString;

public class FixMessagesTest {

    /**
     * Encodes with sequence number 3 and parses the wire string into a tag map, so the assertions
     * read fields the way a receiver would.
     */
    private static MapIntToString wire(FixSendable msg) {
        return MapIntToString.parse(msg.encode(3));
    }

    private static ArString list(String... values) {
        ArString l = new ArString();
        for (String v : values)
            l.add(v);
        return l;
    }

    @Test
    public void messageBodiesCarryTheirTags() {
        MapIntToString logon = wire(new FixMDLogon("user", "farm", 10));
        assertEquals("A", logon.getStr(35));
        // Tag 96 is built as "user/10/farm", and tag 95 holds its length: those 12 characters give
        // 12.
        assertEquals("user/10/farm", logon.getStr(96));
        assertEquals(12, logon.getInt(95));
        assertEquals(30, logon.getInt(108));
        assertEquals(8650, logon.getInt(6034));

        MapIntToString sub = wire(new FixReqTicks("IBM"));
        assertEquals("V", sub.getStr(35));
        assertEquals(FixReqTicks.SUBSCRIBE, sub.getInt(263));
        assertEquals("IBM", sub.getStr(55));
        // Only a subscribe carries tag 6359=1; the desubscribe below must leave the tag out
        // entirely.
        assertEquals(1, sub.getInt(6359));
        MapIntToString desub = wire(new FixReqTicks(FixReqTicks.DESUBSCRIBE, "IBM"));
        assertEquals(FixReqTicks.DESUBSCRIBE, desub.getInt(263));
        assertFalse(desub.containsKey(6359));

        MapIntToString secDef = wire(new FixSecDef("IBM", 42, "IBM 150C", "20240119", "150.5", "C"));
        assertEquals("U", secDef.getStr(35));
        assertEquals(49, secDef.getInt(6040));
        assertEquals(150.5, secDef.getDouble(202), 0);

        // Checked on the raw string so that the repeated 6357/6358 pairs, their order, and their
        // place just before checksum tag 10 can all be seen.
        String unders = new FixUnderlyings(list("IBM", "MSFT"), list("3", "5")).encode(1);
        assertTrue(unders.contains("\0016040=47\0016357=IBM\0016358=3\0016357=MSFT\0016358=5\00110="));

        String hb = new FixHeartbeat().encode(9);
        MapIntToString beat = MapIntToString.parse(hb);
        assertEquals("0", beat.getStr(35));
        // The argument to encode comes out as sequence number tag 34, padded to six digits: 9
        // gives "000009".
        assertEquals("000009", beat.getStr(34));
        // The sending time (52) is read back from the map and must sit directly before the
        // checksum field.
        assertTrue(hb.contains("\00152=" + beat.getStr(52) + "\00110="));
    }

    @Test
    public void decodingConstructorsReadWhatEncodeWrote() {
        // Round trip: the decoding constructor reads the tag map that the encoding constructor's
        // output produces.
        FixReqTicks ticks = new FixReqTicks(wire(new FixReqTicks(FixReqTicks.DESUBSCRIBE, "QQQ")));
        assertEquals(FixReqTicks.DESUBSCRIBE, ticks.subType());
        assertEquals("QQQ", ticks.underlying());

        ContractInfo c = new FixSecDef(wire(new FixSecDef("IBM", 42, "IBM 150C", "20240119", "150.5", "C")))
                .contract();
        assertEquals(42, c.conid());
        assertEquals("IBM", c.underlying());
        assertEquals("IBM 150C", c.localSymbol());
        assertEquals("20240119", c.expiry());
        assertEquals(150.5, c.strike(), 0);
        assertEquals("C", c.right());

        // The string constructor takes alternating symbol and count entries: "IBM,3,MSFT,5" yields
        // IBM and MSFT with counts "3" and "5" at indices 0 and 1.
        FixUnderlyings fromPairs = new FixUnderlyings("IBM,3,MSFT,5");
        assertEquals("MSFT", fromPairs.underlyings().gett(1));
        assertEquals("5", fromPairs.numContracts().gett(1));

        // Decoding the encoded pairs must keep their order, so index 0 stays IBM/3 and index 1
        // stays MSFT/5.
        FixUnderlyings u = new FixUnderlyings(wire(fromPairs));
        assertEquals(2, u.underlyings().size());
        assertEquals("IBM", u.underlyings().gett(0));
        assertEquals("MSFT", u.underlyings().gett(1));
        assertEquals("3", u.numContracts().gett(0));
        assertEquals("5", u.numContracts().gett(1));
    }
}
