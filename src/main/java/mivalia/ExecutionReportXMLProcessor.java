/*
 * Reads a list of execution reports from an XML string and appends them to a text file, one
 * toString line per report. parseXMLStr fills m_group, and saveToFile and debugPrint read it, so a
 * parse must come first. Errors are printed to standard output and reported only as a false
 * return.
 */
package mivalia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExecutionReportXMLProcessor {
	public static String s_title = "    DATE     TIME      SECTOR   TRADER   MARKET      B/S  Quantity       MONTH        STRIKE  C/P/F/S       PRICE       GIVEUP      int/ext   COMPANY    BROKER  ACCOUNT  EXEC_ID   NOTE\r\n"
			+ "----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------\r\n";
	private String m_xmlStr;
	private ListOfExecutionReport m_group;
	
	public boolean parseXMLStr(String str){
		m_xmlStr = str;
		try {
			// A new list is made on each call, so a failed parse leaves m_group empty or partly
			// filled rather than holding the previous result.
			m_group = new ListOfExecutionReport();
			XmlParser.setFromXml(m_group, m_xmlStr);
			// Echoes the parsed list back as XML to standard output.
			System.out.println(XmlGenerator.getXml(m_group));
			return true;
		} catch (Exception e) {
			System.out.println("Err parsing: " + m_xmlStr);
			return false;
		}		
	}
	
	public String debugPrint(){
		if(m_group == null){
			return "Error";
		}
		return XmlGenerator.getXml(m_group);
	}
	
	public boolean saveToFile(String fileName){
		if(fileName == null){
			return false;
		}
		// Only the part up to the last separator counts as a directory, and mkdir creates just
		// that one level. A failure is printed, but writing is still attempted.
		int dirPos = fileName.lastIndexOf(System.getProperty("file.separator"));
		if(dirPos > 0){
			String dir = fileName.substring(0,dirPos+1);
			System.out.println("fileName = " + fileName);
			System.out.println("dir: " + dir);
			File dirFile = new File(dir);
			if(!dirFile.exists() && !dirFile.mkdir()){
				System.out.println("can't create dir: " + dir);
			}
		}
		// Opened in append mode, so repeated saves add lines to the end of the file instead of
		// replacing it.
		try (FileOutputStream fp = new FileOutputStream(fileName,true)) {
			for(int i=0;i<m_group.size();i++){
				String text = m_group.get(i).toString() + "\r\n";
				// getBytes uses the platform's default charset.
				fp.write(text.getBytes());
			}
		} catch (IOException e) {
			System.out.println("Couldn't write to file - "+e);
			return false;
		}
		return true;
	}

	/**
	 * Builds two reports that differ only in expiry, round-trips them through XML and appends them
	 * to a file in the working directory.
	 */
	public static void main(String[] arg) {
		ListOfExecutionReport reports = new ListOfExecutionReport();
		ExecutionReport report = new ExecutionReport();
        report.date	= "123";
        report.sector = "456";
        report.trader = "789";
        report.mkt    = "123";
        report.side   = "123";
        report.size   = "123";
        report.expiry = "20060817";
        report.strike = "123";
        report.pc     = "123";
        report.price  = "123";
        report.giveup = "123";
        report.intext = "123";
        report.contraComp = "123";
        report.contraTrader = "123";
        report.account = "123";
        report.execId = "123";
        report.notesp = "123";
        reports.add(report);
        ExecutionReport reportCopy = report.cloneReport();
        reportCopy.expiry = "200607";
        reports.add(reportCopy);
        ExecutionReportXMLProcessor testProcessor = new ExecutionReportXMLProcessor();
        testProcessor.parseXMLStr(XmlGenerator.getXml(reports));
        testProcessor.saveToFile("twsExecTest1s.txt");
        
	}
}
