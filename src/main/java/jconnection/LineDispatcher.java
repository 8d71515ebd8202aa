package jconnection;

/**
 * The Class LineDispatcher understands how to strip off the lines from
 * the input data stream. You need to implement the processLine() method.
 */

public abstract class LineDispatcher extends jconnection.Dispatcher {
  public LineDispatcher( String name, Data socketData) {
    super( name, socketData);
  }

  /*
     This method is invoked when a line arrives
   */
  public abstract void processLine( String line);


  /**
    gets some messages from m_data
  */
  public void processData() {
    // Handles complete lines until none remain; a partial last line stays buffered for the next
    // call.
    while (true) {
        byte[] data = m_internalData.getData();
        int length = m_internalData.getLength();
    
        // A line ends at '\n' or at a NUL byte; the returned length includes that terminator.
        int lineLen = getLineLen( data, length);
        if (lineLen == -1)
          break;
    
        // Strips "\r\n" as two bytes and any other terminator as one, e.g. "ab\r\n" gives lineLen
        // 4 and the string "ab".
        int eolLength = (lineLen > 1
                         && data[ lineLen - 1] == '\n'
                         && data[ lineLen - 2] == '\r') ? 2 : 1;
    
        String str = new String( data, 0, lineLen - eolLength);
        processLine( str);
    
        m_internalData.shift( lineLen);
    }
  }

  /** if no newline, then return -1 */
  private static int getLineLen( byte[] data, int len) {
    for (int i = 0; i < len; i++) {
      if (data[i] == '\n' || data[i] == 0)
        return i + 1;
    }
    
    return -1;
  }
}
