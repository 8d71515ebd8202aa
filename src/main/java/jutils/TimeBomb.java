/*
 * Runs a named, resettable one-shot countdown: restartFuse lights a new Fuse for m_ms milliseconds
 * with a callback, and when that fuse fires the target bomb is called only if the fuse is still
 * the current one and the explode flag is set. All state is guarded by this object's monitor.
 * defuse or a later restart replaces m_fuse, so a stale fuse that fires afterwards does nothing.
 * The constructor leaves the bomb unlit, so restartFuse must be called before anything can fire.
 */
package jutils;

//---------------------------------------------------------------------------
public class TimeBomb {
    private String  m_name;
    private long    m_ms;
    private Fuse    m_fuse;
    private Fuse.Bomb m_target;
    /**
     * Read when the fuse fires, not when it is lit, so setExplode can arm a countdown that is
     * already running.
     */
    private boolean m_explode;

    //-----------------------------------------------------------------------
    /** does not arm the bomb! */
    public TimeBomb( String name, long ms, Fuse.Bomb target) {
        m_name = name;
        m_ms = ms;
        m_target = target;
    }

    //-----------------------------------------------------------------------
    public synchronized void setExplode() {
        this.m_explode = true;
    }

    //-----------------------------------------------------------------------
    public synchronized void defuse() {
        if ( m_fuse != null) {
            m_fuse.interrupt();
        }
        m_fuse = null;
    }

    //-----------------------------------------------------------------------
    public synchronized boolean isLit() {
        if ( m_fuse != null) {
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------
    public synchronized void restartFuse( boolean explode, long ms) {
        m_ms = ms;
        restartFuse( explode);
    }

    //-----------------------------------------------------------------------
    public synchronized void restartFuse( boolean explode) {
        // Drops any running fuse first so that only one fuse is current at a time.
        defuse();

        m_explode = explode;
        m_fuse = Fuse.light( this.m_name, this.m_ms, new Fuse.Bomb() {
            public void explode( Fuse fuse) {
                Fuse.Bomb target = m_target;

                // SYNCHRONIZED
                boolean explode = false;
                synchronized( TimeBomb.this) {
                    // A fuse replaced by defuse or a later restart no longer equals m_fuse, so its
                    // firing is ignored.
                    if ( fuse == m_fuse) {
                        m_fuse = null;

                        if ( m_explode) {
                            explode = true;
                            target = m_target;
                        }
                    }
                }

                // The target is called after the lock is released, so its code runs without
                // holding this object's monitor.
                if ( explode) {
                    target.explode( null);
                }
            }
        });
    }

    //-----------------------------------------------------------------------
    //-----------------------------------------------------------------------
    public static void main(String[] argv) {
    }
}
//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
