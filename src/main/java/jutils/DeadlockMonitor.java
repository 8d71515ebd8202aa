package jutils;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

/**
 * Deadlock monitor logs the stack traces of threads that are deadlocked
 * on object monitors.
 */
public class DeadlockMonitor extends JTSThread { 
    // MONITOR_INTERVAL - how often to perform the check; note that if interval is
    // too high you may have difficulty establishing when deadlock occurred, and if
    // interval is too low, the performance impact may be significant.
    private static final int MONITOR_INTERVAL = 5000; // interval to check for deadlocks

    // MONITOR_INFORM - how long without deadlocks before the last print time is reset
    private static final int MONITOR_INFORM = 600000;
    
    /**
     * Created once by startMonitor(); later calls do nothing once it exists.
     */
    private static DeadlockMonitor DEADLOCK_MONITOR = null;
    private long m_lastPrint;

    public static void startMonitor() { // start on JRE 1.5 or higher only
        // ThreadMXBean deadlock detection needs the management API, which first appeared in Java
        // 5.
        if (S.isJRE15OrHigher() && DEADLOCK_MONITOR == null) {
            DEADLOCK_MONITOR = new DeadlockMonitor();
            DEADLOCK_MONITOR.start();
        }
    }

    private DeadlockMonitor() {
        super("JTS-DeadlockMonitor");
        // Daemon, so it never keeps the JVM alive; low priority to limit its cost.
        setDaemon(true);
        setPriority(2);
    }

    public void run() {
        m_lastPrint = System.currentTimeMillis();
        
        while(true) {
            try {
                sleep(MONITOR_INTERVAL);
    
                // Detects only object monitor deadlocks; it returns null when no thread is
                // deadlocked.
                long[] deadlocked = ManagementFactory.getThreadMXBean().findMonitorDeadlockedThreads();
    
                // no deadlocks for a long time: reset the last print time
                if ((deadlocked == null || deadlocked.length == 0) && System.currentTimeMillis() - m_lastPrint > MONITOR_INFORM) {
                    m_lastPrint = System.currentTimeMillis();
                }
                
                if(deadlocked == null || deadlocked.length == 0) {
                    continue;
                }
    
                // Each deadlocked thread is logged together with the owner of the lock it waits
                // for. In a cycle every thread shows up both ways, so stacks repeat.
                for (int i = 0; i < deadlocked.length; i++) {
                    // Integer.MAX_VALUE requests the full stack depth.
                    ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(deadlocked[i], Integer.MAX_VALUE);
                    ThreadInfo blocker = ManagementFactory.getThreadMXBean().getThreadInfo(info.getLockOwnerId(),
                            Integer.MAX_VALUE);
                    S.err("Deadlocked Thread[ " + info.getThreadId() + "]:" + info.getThreadName());
                    S.err(" - waiting to lock");
                    StackTraceElement[] elements = info.getStackTrace();
    
                    for (int e = 0; e < elements.length; e++) {
                        S.err("        " + elements[e].toString());
                    }
                    S.err("Deadlocked Thread[ " + blocker.getThreadId() + "]:" + blocker.getThreadName());
                    S.err(" - locked");
                    elements = blocker.getStackTrace();
                    for (int e = 0; e < elements.length; e++) {
                        S.err("        " + elements[e].toString());
                    }
                }
            } catch (Throwable e) {
                S.err(e);
            }
        }
    }
}
