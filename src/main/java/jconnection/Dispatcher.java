package jconnection;

import jutils.JTSThread;
import jutils.S;

abstract public class Dispatcher extends JTSThread {
	private static final int INITIAL_DATA_BUFFER_SIZE = 128 * 1024; // 128 KB
	private Data m_socketData;

	protected Data m_internalData;
	protected boolean m_debug;
	public boolean debug() { return m_debug; }
	public void    debug( boolean debug) { m_debug = debug; }
	
	// ---------------------------------------------------------------------
	public Dispatcher( String name, Data socketData){
		super( name);

		// this wrapper wraps around real socket data which is usually the output of 
		// the listener thread
		//note that we always lock the socketData and then the internalData

		if( socketData == null) 
			S.warning( "null socketdata");
		m_socketData = socketData;
		m_internalData = new Data( "Internal",  INITIAL_DATA_BUFFER_SIZE);
	}

	// ---------------------------------------------------------------------
	abstract public void processData();
	// ---------------------------------------------------------------------
	public void run() {
		S.log( "Starting");
		dispatch:
		while( true) {
			if(java.lang.Thread.currentThread().isInterrupted() )
				break;
			// The lock order is socketData first, then internalData through put.
			synchronized( m_socketData) {
				while( true) {
					if (m_socketData.getLength() != 0) {
						m_internalData.put( m_socketData.getData(), m_socketData.getLength());
						// The buffer is cleared while still locked, so the listener cannot append
						// data that would then be lost.
						m_socketData.clear();
						break;
					}
					// interrupted while waiting: stop dispatching
					if (!m_socketData.wait2()) 
						break dispatch;
				}
			}
			// This runs without the socketData lock, so the listener can keep appending meanwhile.
			processData();
		}
		S.log( "Terminating");
	}
}
