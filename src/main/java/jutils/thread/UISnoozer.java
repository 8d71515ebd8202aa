/*
 * Wraps a one-shot Swing Timer that runs the given Runnable once its delay has passed. Calling
 * restart again before then pushes the run back, so a burst of calls collapses into a single run.
 * The factories differ only in the delay and in whether the timer starts at once; dormant ones
 * wait for the first restart. Swing timers fire on the event dispatch thread, so the runnable may
 * touch UI components.
 */
package jutils.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

//-------------------------------------------------------------------------------------------------
public class UISnoozer {
    /**
     * Delays in milliseconds.
     */
    public static final int THIRD_OF_SECOND = 300;
    public static final int VERY_SMALL = 100;
    public static final int ONE_SECOND = 1000;

    //---------------------------------------------------------------------------------------------
    public static UISnoozer quickAndDormant( final Runnable runnable) {
        return dormant( VERY_SMALL, runnable);
    }

    //---------------------------------------------------------------------------------------------
    public static UISnoozer dormant( final int delayInMs, final Runnable runnable) {
        return new UISnoozer( runnable, delayInMs, false);
    }
   
    //---------------------------------------------------------------------------------------------
    public static UISnoozer activated( final int delayInMs, final Runnable runnable) {
        return new UISnoozer( runnable, delayInMs, true);
    }
   
    //---------------------------------------------------------------------------------------------
    private final Runnable m_runnable;
    private final Timer    m_timer;

    //---------------------------------------------------------------------------------------------
    private UISnoozer( final Runnable runnable, final int delayInMs, final boolean activateNow) {
        m_runnable = runnable;

        m_timer = new Timer( delayInMs, new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                m_runnable.run();
            }
        });
        // Without this the timer would run the runnable again every delay until stopped.
        m_timer.setRepeats( false);
        if ( activateNow) {
            m_timer.start();
        }
    }

    //---------------------------------------------------------------------------------------------
    /** does not kick a timer that is not active yet */
    public void updateDelay( final int delayInMs) {
        // Both values are set because a Swing Timer's first firing waits for the initial delay,
        // not the regular delay.
        m_timer.setDelay( delayInMs);
        // A one-shot timer waits its initial delay.
        m_timer.setInitialDelay( delayInMs);
    }

    //---------------------------------------------------------------------------------------------
    public void restart() {
        // Cancels any pending run and starts the countdown again from the initial delay, whether
        // or not the timer was running.
        m_timer.restart();
    }
}
//-------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------
