package jutils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the task repeatedly on a daemon timer. The next run is scheduled after the previous one
 * finishes, so runs never overlap.
 */
public class SuccesssiveTask {
  private final Timer m_refreshTimer = new Timer(true);//true to avoid jre no exit
  private final Runnable m_task;
  private TimerTask m_sheduledTask = null;
  private long m_refreshDelayInMs;
  private boolean m_isRunning = false;
  private boolean m_isStopped = false;

  public SuccesssiveTask(Runnable task) {
    m_task = task;
  }

  public synchronized void restart(long refreshDelayInMs) {
    m_refreshDelayInMs = refreshDelayInMs;
    stop();
    m_isStopped = false;
    m_sheduledTask = new TimerTask() {
      public void run() {
        doRun(this);
      }
    };
    // The first run is immediate. Later runs wait m_refreshDelayInMs after each finish.
    m_refreshTimer.schedule(m_sheduledTask, 0);
  }

  /**
   * cancels the scheduled task, it is not rescheduled until restart
   */
  public synchronized void stop() {
    if (m_sheduledTask != null) {
      m_sheduledTask.cancel();
      m_sheduledTask = null;
      // If stop is called during a run, this flag keeps doRun from scheduling again.
      m_isStopped = true;
    }
  }

  public boolean isRunning() {
    return m_isRunning;
  }
  public synchronized boolean isScheduled() {
    if (m_sheduledTask != null) {
      return true;
    }
    return false;
  }


  private synchronized void scheduleTask() {
    if (!m_isStopped) {
      m_sheduledTask = new TimerTask() {
        public void run() {
          doRun(this);
        }
      };
      m_refreshTimer.schedule(m_sheduledTask, m_refreshDelayInMs);
    }
  }

  private void doRun(TimerTask task) {
    try {
      m_isRunning = true;
      m_task.run();
    } finally {
      // If the task throws, the rest of doRun is skipped and nothing is rescheduled.
      m_isRunning = false;
    }
    synchronized (this) {
      // A restart or stop during the run has replaced or dropped this task; its chain ends here.
      if (m_sheduledTask == task) {
        m_sheduledTask = null;
        scheduleTask();
      }
    }
  }
}
