package jfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FixHelpersTest {

    @Test
    public void sideAndRightConvertBetweenTheirForms() {
        // getSide ignores case, accepts the short form "SSHRT" and maps null to NONE.
        assertEquals(Side.BUY, Side.getSide("buy"));
        assertEquals(Side.SSHORT, Side.getSide("SSHRT"));
        assertEquals(Side.NONE, Side.getSide(null));
        assertEquals(Side.BUY, Side.reverseSide(Side.SSHORT));
        assertEquals("SELL", Side.getAction(Side.BUY, true));
        assertEquals("SLD", Side.getShortAction(Side.SSHORT));
        // A bought call is delta-hedged by selling and a bought put by buying.
        assertEquals(Side.SELL, Side.deltaHedgeSide(Right.CALL, Side.BUY));
        assertEquals(Side.BUY, Side.deltaHedgeSide(Right.PUT, Side.BUY));
        assertEquals(Right.CALL, Right.getOptType('C'));
        // getOptType takes only the upper-case letter, so 'p' gives NONE, while getLetterFromStr
        // accepts "put" in lower case.
        assertEquals(Right.NONE, Right.getOptType('p'));
        assertEquals('P', Right.getLetter(Right.PUT));
        assertEquals("CALL", Right.getString(Right.CALL));
        assertEquals('P', Right.getLetterFromStr("put"));
    }

    @Test
    public void reqIdsShareOneCounterAndFirstValueSkipsEmptyTokens() {
        // Both prefixes draw on one counter, so the second id is the first number plus one, e.g.
        // MD41 then OR42.
        String a = FixMessage.reqIdGenerator("MD");
        String b = FixMessage.reqIdGenerator("OR");
        int n = Integer.parseInt(a.substring(2));
        assertEquals("OR" + (n + 1), b);
        // Leading empty tokens are skipped; a string of empty tokens comes back unchanged and null
        // gives null.
        assertEquals("a", FixMessage.getFirstValue(",a,b"));
        assertEquals(",,", FixMessage.getFirstValue(",,"));
        assertNull(FixMessage.getFirstValue(null));
        // The time string is always 17 characters long.
        assertEquals(17, FixMessage.timeString().length());
    }
}
