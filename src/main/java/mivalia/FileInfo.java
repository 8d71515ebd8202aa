/*
 * Holds a file location as a directory part and a file-name part, compares both parts for
 * equality, and toString joins them again. The text constructor splits at the last forward slash,
 * or, if there is none, at the last backslash. It keeps the separator at the start of the file
 * name. isValid requires only a file name.
 */
package mivalia;

import jutils.S;

public class FileInfo {
	private String m_directoryName;
	private String m_fileName;

	public String directoryName() {
		return m_directoryName;
	}
	public String fileName() {
		return m_fileName;
	}
	
	public void directoryName(String directoryName) {
		m_directoryName = directoryName;
	}
	
	public void fileName(String fileName) {
		m_fileName = fileName;
	}
	
	/**
	 * Leaves both parts null, so isValid is false until a file name is set.
	 */
	public FileInfo() {
		//to make it xmlables
	}
	public FileInfo(String directoryName, String fileName) {
		m_directoryName = directoryName;
		m_fileName = fileName;
	}
	
	public FileInfo(String textDescription){
		if(textDescription == null || textDescription.length() == 0){
			return;
		}
		// For example, "logs/run.txt" gives directory "logs" and file name "/run.txt".
		if(textDescription.lastIndexOf("/")>-1){
			m_directoryName = textDescription.substring(0,textDescription.lastIndexOf("/"));
			m_fileName = textDescription.substring(textDescription.lastIndexOf("/"));
			return;
		}
		m_fileName = textDescription;
        // A backslash is only looked for when the text contains no forward slash.
        if(textDescription.lastIndexOf("\\")>-1){
            m_directoryName = textDescription.substring(0,textDescription.lastIndexOf("\\"));
            m_fileName = textDescription.substring(textDescription.lastIndexOf("\\"));
            return;
        }
        m_fileName = textDescription;
	}
	
    private static boolean areEqual(String str1, String str2){
        // Two values that S.isNull both judges null count as equal; otherwise both must be
        // non-null and equal.
        if ((S.isNull(str1) && S.isNull(str2)) ||
            (!S.isNull(str1) && !S.isNull(str2) && str1.equals(str2))) {
            return true;
        }
        return false;
     }

    public boolean equals(Object obj){
        if (! (obj instanceof FileInfo))
            return false;
     
        FileInfo otherFileInfo = (FileInfo) obj;
        if ( areEqual(m_fileName, otherFileInfo.m_fileName) &&
			areEqual(m_directoryName,otherFileInfo.m_directoryName)) {
        	return true;
		}
        return false;
     }
	public static FileInfo parse(String textDescription){
	    return new FileInfo(textDescription);
	}
	
	public boolean isValid(){
		return S.isNotNull(m_fileName);
	}
	
	/**
	 * Joins the parts with no separator between them; the text constructor keeps the separator in
	 * the file name, so those parts rejoin exactly.
	 */
	public String toString(){
		if(isValid()){
			if(S.isNotNull(m_directoryName)){
				return m_directoryName + m_fileName;
			}
			return m_fileName;
		}
		return "Invalid File";
	}
}
