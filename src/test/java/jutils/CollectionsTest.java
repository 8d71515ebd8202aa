/*
 * Tests the sorted list and set, the int set and map, the FIFO and Pair. Quote separates equality
 * from exact sameness: equals and hashCode use the name only, while isExactlySame also compares
 * the price, which lets TreeListSet tell an unchanged add from an update. BY_NAME orders quotes by
 * name alone.
 */
package jutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import org.junit.Test;

public class CollectionsTest {

    /** a key that sorts and matches by name, with a price that isExactlySame also compares */
    private static class Quote implements IExactComparable {
        final String m_name;
        final int m_price;

        Quote(String name, int price) {
            m_name = name;
            m_price = price;
        }

        public boolean equals(Object o) {
            return o instanceof Quote && ((Quote)o).m_name.equals(m_name);
        }

        public int hashCode() {
            return m_name.hashCode();
        }

        public boolean isExactlySame(IExactComparable other) {
            return equals(other) && ((Quote)other).m_price == m_price;
        }

        public String toString() {
            return m_name + m_price;
        }
    }

    private static final Comparator BY_NAME = new Comparator() {
        public int compare(Object a, Object b) {
            return ((Quote)a).m_name.compareTo(((Quote)b).m_name);
        }
    };

    @Test
    public void treeListKeepsOrderWithDuplicates() {
        TreeList list = new TreeList(BY_NAME);
        list.add(new Quote("c", 1));
        list.add(new Quote("a", 1));
        list.add(new Quote("b", 1));
        // TreeList keeps duplicates, so a second a is inserted next to the first instead of
        // replacing it.
        assertSame(AddResult.INSERT, list.add(new Quote("a", 2)));
        String names = "";
        for (int i = 0; i < list.size(); i++) {
            names += ((Quote)list.get(i)).m_name;
        }
        assertEquals("aabc", names);
        // The match is by name, so a b with a different price still removes the stored b.
        assertTrue(list.remove(new Quote("b", 9)));
        assertEquals(3, list.size());
    }

    @Test
    public void treeListSetInsertsUpdatesInPlaceOrKeeps() {
        TreeListSet set = new TreeListSet(BY_NAME);
        set.add(new Quote("d", 1));
        set.add(new Quote("b", 1));
        assertSame(AddResult.INSERT, set.add(new Quote("f", 1)));
        // Same name and price gives NO_CHANGE; same name with a new price gives UPDATE and
        // replaces the entry where it stands.
        assertSame(AddResult.NO_CHANGE, set.add(new Quote("b", 1)));
        assertSame(AddResult.UPDATE, set.add(new Quote("b", 2)));
        assertEquals("[b2, d1, f1]", set.list().toString());

        // the list stays sorted, so later inserts still land in order
        set.add(new Quote("a", 1));
        set.add(new Quote("c", 1));
        assertEquals("[a1, b2, c1, d1, f1]", set.list().toString());
    }

    @Test
    public void intSetIntMapAndFifo() {
        // Duplicates collapse, so four inputs give three members; removeAll returns true only when
        // something was removed.
        IntSet set = IntSet.toSet(new int[] {3, 1, 3, 2});
        assertEquals(3, set.size());
        assertTrue(set.contains(2));
        assertTrue(set.removeAll(IntSet.toSet(new int[] {2, 9})));
        int[] left = set.toArray();
        Arrays.sort(left);
        assertArrayEquals(new int[] {1, 3}, left);
        assertFalse(set.removeAll(IntSet.toSet(new int[] {9})));

        IntMap map = new IntMap();
        // put returns the previous value, or null for a new key.
        assertNull(map.put(7, "seven"));
        assertEquals("seven", map.put(7, "SEVEN"));
        assertEquals("SEVEN", map.get(7));
        assertNull(map.get(8));

        // With capacity 2, pushing a, null, b and c leaves b then a to pop, and pop returns null
        // once empty; a later push works again.
        FIFO fifo = new FIFO(2);
        fifo.push("a");
        fifo.push(null);
        fifo.push("b");
        fifo.push("c");
        assertEquals("b", fifo.pop());
        assertEquals("a", fifo.pop());
        assertNull(fifo.pop());
        assertNull(fifo.pop());
        fifo.push("d");
        assertEquals("d", fifo.pop());
    }

    @Test
    public void equalPairsAreFoundInAHashSet() {
        // A Pair with a null first value is found by one with an empty first value, and the order
        // of the two values matters.
        HashSet<Pair> set = new HashSet<Pair>(Arrays.asList(new Pair("k", "v"), new Pair(null, "w")));
        assertTrue(set.contains(new Pair("k", "v")));
        assertTrue(set.contains(new Pair("", "w")));
        assertFalse(set.contains(new Pair("v", "k")));
    }
}
