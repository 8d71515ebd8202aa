package jutils;

/** A wrapper class for Thread that handles some of the error checking
 * for wait, sleep and join
 */
public class JTSThread extends java.lang.Thread {
    static int s_count = 1;

	public JTSThread( String name) { 
	   this(null, name);
	}

	/** Create a JTSThread with the given runnable. We append a count to the thread name */
	public JTSThread( java.lang.Runnable run, String name) { 
	   // Every instance shares the counter, so names run "name-1", "name-2" and so on.
	   super(run, name + "-" + s_count++);
	}
	
	public boolean wait2() { 
	  try {
	     // The caller must hold this object's monitor, or wait throws
	     // IllegalMonitorStateException.
	     this.wait(); 
	     
	     return true; 
	  }
	  catch( InterruptedException e) { 
	    // We've been woken out of the wait by something 
		this.interrupt();
		return false; 
	  }
	}
	
	/** Wrap Thread.sleep() in a function so that we can set the interrupt bit 
	 * if we're woken by an event we don't expect 
	 */
	public boolean sleep2( long ms) { 
	  try {
	     // sleep is static, so it pauses the calling thread, not necessarily this one.
	     sleep( ms); 
		 return true; 
	  }
	  catch( InterruptedException e) { 
	    // We've been woken out of the sleep by something 
		this.interrupt(); 
		return false; 
	  }
	}	
    
    /** Do a join and handle exceptions appropriately */
    public boolean join2() { 
       try { 
         join(); 
         
         return true; 
       }
       catch( InterruptedException e) {
       
         // Catching the exception cleared the caller's interrupt flag, so it is set again.
         Thread.currentThread().interrupt();
         
         return false; 
       }
    }
}
