package mivalia;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

public class XmlRoundTripTest {

    static XtHolder sample() {
        XtHolder h = new XtHolder();
        h.m_count = 42; h.m_big = 1L << 40; h.m_price = 1.5; h.m_flag = true; h.m_letter = 'q';
        h.m_name = "a<b & \"c\"";
        h.m_color = new Color(10, 20, 30);
        h.m_any = Integer.valueOf(7);
        h.m_ints = new int[] {3, 1, 2};
        h.m_names = new String[] {"x", null, "z"};
        h.m_grid = new int[][] {{1, 2}, {3}};
        h.m_elems = new XtElem[] {null, new XtElem("e", 8)};
        h.m_strings = new ListOfStrings();
        h.m_strings.add("s1"); h.m_strings.add("s2");
        h.m_byPackage = new XtPackageList();
        h.m_byPackage.add(new XtTagged()); h.m_byPackage.add(new XtElem("p", 6));
        h.m_flex = new XtFlex();
        h.m_flex.add(Integer.valueOf(5)); h.m_flex.add(new XtElem("k1", 1));
        h.m_map = new XtMap();
        h.m_map.put("m1", Integer.valueOf(9)); h.m_map.put("m2", new XtElem("k2", 2));
        h.m_simple = new XtSimpleMap();
        h.m_simple.put("k3", new XtElem("k3", 3)); h.m_simple.put("k4", new XtElem("k4", 4));
        h.m_adv = new XtAdvance(); h.m_adv.m_text = "adv";
        h.m_key = XtKey.B;
        h.m_tagged = new XtTagged(); h.m_tagged.m_n = 11;
        h.m_canon = new XtCanon();
        return h;
    }

    static void check(XtHolder r) {
        assertEquals(42, r.m_count);
        assertEquals(1L << 40, r.m_big);
        assertEquals(1.5, r.m_price, 0);
        assertTrue(r.m_flag);
        assertEquals('q', r.m_letter);
        assertEquals("a<b & \"c\"", r.m_name);
        assertEquals(new Color(10, 20, 30), r.m_color);
        assertEquals(Integer.valueOf(7), r.m_any);
        assertArrayEquals(new int[] {3, 1, 2}, r.m_ints);
        assertArrayEquals(new String[] {"x", null, "z"}, r.m_names);
        assertArrayEquals(new int[][] {{1, 2}, {3}}, r.m_grid);
        assertNull(r.m_elems[0]);
        assertEquals(8, r.m_elems[1].m_val);
        assertEquals(java.util.Arrays.asList("s1", "s2"), r.m_strings);
        assertTrue(r.m_byPackage.get(0) instanceof XtTagged);
        assertEquals(6, ((XtElem) r.m_byPackage.get(1)).m_val);
        assertEquals(2, r.m_flex.size());
        assertEquals(Integer.valueOf(5), r.m_flex.get(0));
        assertEquals(1, ((XtElem) r.m_flex.get(1)).m_val);
        assertEquals(Integer.valueOf(9), r.m_map.get("m1"));
        assertEquals(2, ((XtElem) r.m_map.get("m2")).m_val);
        assertEquals(2, r.m_simple.size());
        assertEquals(4, ((XtElem) r.m_simple.get("k4")).m_val);
        assertEquals("adv", r.m_adv.m_text);
        assertSame(XtKey.B, r.m_key);
        assertEquals(11, r.m_tagged.m_n);
        assertSame(XtCanon.ONE, r.m_canon);
    }

    @Test
    public void objectGraphIsReadBackBySetFromXmlAndCreateFromXml() throws Exception {
        XtHolder set = new XtHolder();
        XmlParser.setFromXml(set, XmlGenerator.getXml(sample()));
        check(set);
        check((XtHolder) XmlParser.createFromXml(XmlGenerator.getXml(sample(), true)));
        // an Xmlable with its own tag, asked to carry its type, still parses
        Object tagged = XmlParser.createFromXml(XmlGenerator.getXml(sample().m_tagged, true));
        assertEquals(11, ((XtTagged) tagged).m_n);
    }

    @Test
    public void malformedXmlAndUnknownTypesAreReported() throws Exception {
        String bad = "<XtHolder><count>1</XtHolder>";
        try {
            XmlParser.setFromXml(new XtHolder(), bad);
            fail("no XmlParseException");
        } catch (XmlParseException expected) {
            assertTrue(expected.getCause() instanceof SAXParseException);
        }
        assertTrue(XmlParser.createFromXml(bad) instanceof SAXParseException);
        assertTrue(XmlParser.createFromXml("<Foo type=\"no.such.Foo\"/>") instanceof ClassNotFoundException);
        // in a list an unknown type falls back to the list's stored class
        ListOfExecutionReport list = new ListOfExecutionReport();
        XmlParser.setFromXml(list, "<L><ExecutionReport type=\"no.such.Report\"><date>d1</date></ExecutionReport></L>");
        assertEquals("d1", ((ExecutionReport) list.get(0)).date);
    }

    @Test
    public void nullEntriesAndValuesKeepTheirPlaces() throws Exception {
        XtHolder h = new XtHolder();
        h.m_strings = new ListOfStrings();
        h.m_strings.add(null); h.m_strings.add("s2");
        h.m_flex = new XtFlex();
        h.m_flex.add(null); h.m_flex.add(Integer.valueOf(5));
        h.m_map = new XtMap();
        h.m_map.put("m1", null); h.m_map.put("m2", Integer.valueOf(9));
        XtHolder r = new XtHolder();
        XmlParser.setFromXml(r, XmlGenerator.getXml(h));
        assertEquals(Arrays.asList(null, "s2"), r.m_strings);
        assertEquals(Arrays.asList(null, 5), r.m_flex);
        assertTrue(r.m_map.containsKey("m1"));
        assertEquals(9, r.m_map.get("m2"));
    }

    @Test
    public void colorsInObjectFieldsAndNestedElementsAreRead() throws Exception {
        XtHolder h = new XtHolder();
        h.m_any = Color.red; h.m_ints = new int[] {1};
        XtHolder r = new XtHolder();
        XmlParser.setFromXml(r, XmlGenerator.getXml(h));
        assertEquals(Color.red, r.m_any);
        assertArrayEquals(new int[] {1}, r.m_ints);
        XmlParser.setFromXml(r, "<XtHolder><Color varName=\"color\">-65536</Color></XtHolder>");
        assertEquals(Color.red, r.m_color);
    }

    @Test
    public void repopulatedFlexibleListTakesEachElementIntoItsSlot() throws Exception {
        XtFlex list = new XtFlex();
        list.add(new XtElem("a", 1)); list.add(new XtElem("b", 2)); list.add(new XtElem("c", 3));
        XtFlex again = new XtFlex();
        XtElem kept = new XtElem();
        again.add(kept); again.add(Integer.valueOf(7)); again.add(null);
        XmlParser.setFromXml(again, XmlGenerator.getXml(list), true);
        assertSame(kept, again.get(0));
        assertEquals(1, kept.m_val);
        assertEquals(2, ((XtElem) again.get(1)).m_val);
        assertEquals(3, ((XtElem) again.get(2)).m_val);
    }

    @Test
    public void backReferenceIsLeftOut() throws Exception {
        XtHolder parent = new XtHolder(), child = new XtHolder();
        parent.m_any = child; child.m_any = parent; child.m_count = 2;
        XtHolder r = new XtHolder();
        XmlParser.setFromXml(r, XmlGenerator.getXml(parent));
        assertEquals(2, ((XtHolder) r.m_any).m_count);
        assertNull(((XtHolder) r.m_any).m_any);
    }
}

class XtHolder {
    XtHolder() { m_letter = 'q'; }  // a NUL char can't be written in XML
    int m_count; long m_big; double m_price; boolean m_flag; char m_letter;
    String m_name; Color m_color; Object m_any;
    int[] m_ints; String[] m_names; int[][] m_grid; XtElem[] m_elems;
    ListOfStrings m_strings; XtPackageList m_byPackage; XtFlex m_flex; XtMap m_map; XtSimpleMap m_simple;
    XtAdvance m_adv; XtKey m_key; XtTagged m_tagged; XtCanon m_canon;
}

class XtElem implements ISimpleMapElement {
    String m_key; int m_val;
    XtElem() {}
    XtElem(String key, int val) { m_key = key; m_val = val; }
    public Object getKey() { return m_key; }
}

class XtPackageList extends Vector implements ListOfXmlables {
    public Class getStoredClass() { return null; }
    public String getPackageName() { return "mivalia"; }
}

class XtFlex extends ArrayList implements FlexibleListOfXmlables {
    public Class[] getStoredClasses() { return new Class[] {Integer.class, XtElem.class}; }
}

class XtMap extends HashMap implements MapOfXmlables {
    public Class getKeyType() { return String.class; }
    public Class[] getValTypes() { return new Class[] {Integer.class, XtElem.class}; }
}

class XtSimpleMap extends HashMap implements ISimpleMap {
    public String getPackageName() { return "mivalia"; }
}

class XtAdvance implements IAdvanceXmlable {
    String m_text;
    public void addToXml(int depth, StringBuffer buff, String name, boolean expandIfEmpty) {
        Util.append(depth, buff, "<XtAdvance varName=\"" + name + "\" text=\"" + m_text + "\"/>\n");
    }
    public void setFromXml(Element el) { m_text = el.getAttribute("text"); }
}

class XtKey implements INative {
    static final XtKey A = new XtKey("a");
    static final XtKey B = new XtKey("b");
    private final String m_key;
    private XtKey(String key) { m_key = key; }
    public String getKey() { return m_key; }
    public static XtKey findByKey(String key) { return A.m_key.equals(key) ? A : B.m_key.equals(key) ? B : null; }
}

class XtTagged implements Xmlable {
    int m_n;
    public String getXmlTag() { return "Tagged"; }
}

class XtCanon {
    static final XtCanon ONE = new XtCanon();
    int m_id = 1;
    private Object readResolve() { return ONE; }
}
