package jfix;

import static org.junit.Assert.assertEquals;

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
        String encoded = msg.encode(7);
        MapIntToString map = MapIntToString.parse(encoded);

        assertEquals("FIX.4.1", map.getStr(8));
        assertEquals("U", map.getStr(35));
        assertEquals("000007", map.getStr(34));
        assertEquals(encoded.indexOf("10=") - 17, Integer.parseInt(map.getStr(9)));
        ArString conids = map.getList(FixMessage.COND_CONID);
        assertEquals(2, conids.size());
        assertEquals("11", conids.gett(0));
        assertEquals("22", conids.gett(1));
    }
}
