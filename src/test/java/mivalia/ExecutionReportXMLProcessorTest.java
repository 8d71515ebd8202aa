package mivalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutionReportXMLProcessorTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void parsedReportsAreAppendedToTheFileOneLineEach() throws Exception {
        ListOfExecutionReport reports = new ListOfExecutionReport();
        ExecutionReport rpt = new ExecutionReport();
        rpt.date = "20240102";
        rpt.trader = "JD";
        rpt.execId = "E1";
        reports.add(rpt);
        ExecutionReportXMLProcessor processor = new ExecutionReportXMLProcessor();
        assertTrue(processor.parseXMLStr(XmlGenerator.getXml(reports)));

        File file = new File(m_tmp.getRoot(), "out" + File.separator + "exec.txt");
        assertTrue(processor.saveToFile(file.getPath()));
        assertTrue(processor.saveToFile(file.getPath()));
        String line = "20240102;\t-;\tjd;\t-;\t-;\t-;\t-;\t-;\t-;\t-;\t-;\text;\t-;\t-;\tits;\te1;\t-";
        assertEquals(List.of(line, line), Files.readAllLines(file.toPath()));

        assertFalse(new ExecutionReportXMLProcessor().parseXMLStr("<ListOfExecutionReport>"));
    }

    @Test
    public void mainWritesItsTwoSampleReportsInTheWorkingFolder() throws Exception {
        String classes = new File(ExecutionReportXMLProcessor.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI()).getPath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", classes, ExecutionReportXMLProcessor.class.getName())
                .directory(m_tmp.getRoot()).redirectOutput(new File(m_tmp.getRoot(), "stdout.txt"))
                .redirectErrorStream(true).start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());

        List<String> lines = Files.readAllLines(new File(m_tmp.getRoot(), "twsExecTest1s.txt").toPath());
        assertEquals(2, lines.size());
        String rest = ";\t123;\t123;\t123;\t123;\t123;\t123;\t123;\t123;\t123;\t123";
        assertEquals("123;\t456;\t789;\t123;\t123;\t123;\t20060817" + rest, lines.get(0));
        assertEquals("123;\t456;\t789;\t123;\t123;\t123;\t200607" + rest, lines.get(1));
    }

    @Test
    public void listOfExerciseRequestsIsReadBack() throws Exception {
        ListOfExerciseRequests list = new ListOfExerciseRequests();
        list.add(new ExerciseRequest());
        list.add(new ExerciseRequest());
        ListOfExerciseRequests back = new ListOfExerciseRequests();
        XmlParser.setFromXml(back, XmlGenerator.getXml(list));
        assertEquals(2, back.size());
        assertEquals(ExerciseRequest.class, back.get(1).getClass());
    }
}
