package mivalia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileInfoListTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private static List<String> names(FileInfoList list) {
        List<String> ret = new ArrayList<String>();
        for (Iterator it = list.getListIterator(); it.hasNext();) {
            ret.add(it.next().toString());
        }
        return ret;
    }

    @Test
    public void savedListIsReadBackNewestFirstAndKeepsItsMaximum() throws Exception {
        String dir = m_tmp.newFolder().getPath() + File.separator;
        FileInfoList list = new FileInfoList(2);
        list.addFileInfoToTheFront("/data/one.xml");
        list.addFileInfoToTheFront("/data/two.xml");
        list.addFileInfoToTheFront("/other/three.xml");
        list.dumpToXmlFile(dir, "recent.xml");

        FileInfoList back = new FileInfoList(2);
        back.parseFromXmlFile(dir, "recent.xml");
        assertEquals(List.of("/other/three.xml", "/data/two.xml"), names(back));
        back.addFileInfoToTheFront("/data/four.xml");
        assertEquals(List.of("/data/four.xml", "/other/three.xml"), names(back));
    }
}
