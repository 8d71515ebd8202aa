package mivalia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Observable;

import jutils.S;

/**
 * Observers are notified on every accepted add, including one that is already present.
 */
public class FileInfoList extends Observable{

	private int m_maxItemNum;
	private ListOfFileInfos m_list;
	
	public FileInfoList(int maxItemNum) {
		m_maxItemNum = maxItemNum;
		m_list = new ListOfFileInfos();
	}
	
	public FileInfoList(int maxItemNum, ListOfFileInfos list){
		m_maxItemNum = maxItemNum;
		m_list = list;
	}
	
	// by default, add new items to the begining of the vector
	public void addFileInfoToTheFront(FileInfo fileInfo) {
		if (fileInfo == null) {
			S.err("Null Item cannot be added!");
			return;
		}

		// in case the item already in the vector
		int index = m_list.indexOf(fileInfo);
		// An existing entry is not moved to the front; observers are only notified.
		if (index != -1) {
			setChanged();
			notifyObservers();
			return;
		}

		m_list.add(0, fileInfo);
		checkMaxItemNum();
		
		setChanged();
		notifyObservers();
	}

	public void addFileInfoToTheFront(String fileInfoDescr) {
		addFileInfoToTheFront(FileInfo.parse(fileInfoDescr));
	}

	
	// in case the size of vector exceed the maxItemNum always remove from the end
	// as newer items get pushed on top
	private void checkMaxItemNum() {
		// Removes one item at most, so a list passed in over maxItemNum stays over the limit.
		if (m_list.size() <= m_maxItemNum) {
			return;
		}
		m_list.remove(m_list.size() - 1);
	}
	
	public Iterator getListIterator(){
		return m_list.iterator();
	}
	

    public void parseFromXmlFile(String dirName, String fileName) {
        // Cleared first, so a missing file or a read error leaves the list empty or partly filled,
        // with no notification.
        m_list.clear();
        try{
	        // Joined with no separator, so dirName must end with one.
	        File xmlFile = new File(dirName + fileName);
	        if(!xmlFile.exists()){
	        	return;
	        }
	        try (FileInputStream xmlStream = new FileInputStream(xmlFile)) {
	        	XmlParser.setFromXml(m_list, xmlStream);
	        }
        }catch(Exception e){
        	S.err("Error reading file: " + dirName + fileName );
        }

    }
    
    public void dumpToXmlFile(String dirName, String fileName){
    	String xmlText = XmlGenerator.getXml(m_list);
    	try{
    		// Overwrites the file. Errors are only logged.
    		// The bytes are UTF-8, the encoding that getXml's header declares.
    		try (FileOutputStream xmlStream = new FileOutputStream(new File(dirName + fileName))) {
    			xmlStream.write(xmlText.getBytes(StandardCharsets.UTF_8));
    		}
    	}catch(Exception e){
    		S.err("Error writing file: " + dirName + fileName);
    	}
    }

}
