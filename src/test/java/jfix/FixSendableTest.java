/*
 * Encodes a FixUserMsg and parses it back with MapIntToString to check the header, body length,
 * checksum and repeated tags, then checks which values each FixSendable field writer omits or
 * rewrites.
 */
package jfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jutils.ArString;

public class FixSendableTest {

    @Test
    public void encodedMessageParsesBackWithItsRepeatedTagsInOrder() {
        FixSendable msg = new FixUserMsg() {
            public void encodeBody(StringBuffer sb) {
                addField(sb, 6040, 47);
                addField(sb, FixMessage.COND_CONID, 11);
                addField(sb, FixMessage.COND_CONID, 22);
            }
        };
        // Sequence 7 is written as "000007" in tag 34.
        String encoded = msg.encode(7);
        MapIntToString map = MapIntToString.parse(encoded);

        assertEquals("FIX.4.1", map.getStr(8));
        assertEquals("U", map.getStr(35));
        assertEquals("000007", map.getStr(34));
        // The header ahead of the body takes 17 characters, so the body length in 9= equals the
        // offset of "10=" minus 17.
        assertEquals(encoded.indexOf("10=") - 17, Integer.parseInt(map.getStr(9)));
        ArString conids = map.getList(FixMessage.COND_CONID);
        assertEquals(2, conids.size());
        assertEquals("11", conids.gett(0));
        assertEquals("22", conids.gett(1));
        // The checksum is the sum of every character before "10=", modulo 256, written as three
        // digits; e.g. a sum of 1234 gives 1234 % 256 = 210, so "210".
        int sum = 0;
        for (char c : encoded.substring(0, encoded.indexOf("10=")).toCharArray())
            sum += c;
        assertEquals(String.format("%03d", sum % 256), map.getStr(10));
        assertTrue(encoded.endsWith("\001"));
        // getStr returns the first value of a repeated tag, while getList returns all of them.
        assertEquals("11", map.getStr(FixMessage.COND_CONID));
        assertEquals(47, map.getInt(6040));
        // A missing tag reads as 0 through getInt and as Integer.MAX_VALUE through getIntOrMaxVal.
        assertEquals(0, map.getInt(999));
        assertEquals(Integer.MAX_VALUE, map.getIntOrMaxVal(999));
    }

    @Test
    public void fieldWritersOmitUnsetValuesAndStarWideChars() {
        // Omitted here: addFieldNz with false, an int of Integer.MAX_VALUE via addFieldNoMaxVal,
        // Double.MAX_VALUE and the empty string via addField; addEmtpyString still writes "8=".
        StringBuffer sb = new StringBuffer();
        FixSendable.addFieldNz(sb, 1, false);
        FixSendable.addFieldNz(sb, 2, true);
        FixSendable.addField(sb, 3, false);
        FixSendable.addFieldNoMaxVal(sb, 4, Integer.MAX_VALUE);
        // Double.MAX_VALUE serves as the unset double, and parseDouble turns "NaN" back into it.
        FixSendable.addField(sb, 5, Double.MAX_VALUE);
        FixSendable.addField(sb, 6, 1.5);
        FixSendable.addField(sb, 7, "");
        FixSendable.addEmtpyString(sb, 8);
        FixSendable.addField(sb, 9, "a\u0416b\u00e9");
        assertEquals("2=1|3=0|6=1.5|8=|9=a*b\u00e9|", sb.toString().replace('\001', '|'));
        assertEquals("x11=v\001", FixSendable.appendField("x", 11, "v"));
        assertEquals(Double.MAX_VALUE, MapIntToString.parseDouble("NaN"), 0);
    }
}
