package renretec;

/**
 * Builds a text body of "header: text" lines. getMsg wraps it in an HTTP 200 response.
 */
public class AppletMsg {

	//  end of line
	private static final String CRLF = "\r\n";

	public static final String UNDERLYINGS = "Underlyings";

	private final StringBuffer m_buf = new StringBuffer();
	/**
	 * Once getMsg has cached the message, later appends to buf are not reflected.
	 */
	private String m_msg;  //  the return from createMsg(); null unless getMsg() is called

	public StringBuffer buf() { return m_buf; }
	
	public AppletMsg() {
	}
	
	public AppletMsg( String text) {
		m_buf.append( text);
	}

	public AppletMsg( String header, String text) {
		append( header, text);
	}

	public void append( String header, String text) {
		m_buf.append( header);
		m_buf.append( ": ");
		m_buf.append( text);
		m_buf.append( CRLF);
	}

	/** @return true if nothing has been added to this message so far; @see append( String header, String text) */
	public boolean isEmpty() {
		if ( m_buf.length() == 0) {
			return true;
		}
		return false;
	}

	/** @return full message to be transferred to the Applet client  
	 *  The first call to this method compiles the message but subsequent calls simply return the same message.
	 */
	public String getMsg() {
		if ( m_msg == null) {
			m_msg = createMsg();
		}
		return m_msg;
	}

	/** @return full message to be transferred to the Applet client  */
	private String createMsg() {
		final StringBuffer buf = new StringBuffer();

		//  message header
		buf.append( "HTTP/1.1 200 OK" + CRLF );
		buf.append( "Connection: keep-alive" + CRLF );

		//  +1 for the terminating null char
		buf.append( "Content-Length: " + ( m_buf.length() + 1) + CRLF );

		buf.append( "Expires: 0" + CRLF );
		buf.append( "Cache-Control: max-age=0" + CRLF );
	
		// The blank line ends the header block, as HTTP requires.
		buf.append( CRLF);
		//  end of message header
		
		//  message text
		buf.append( m_buf.toString() );
	
		//  terminate the message with a null char
		buf.append( '\0');
		return buf.toString();
	}
}
