package jutils;

/**
 * A named one-shot countdown on its own thread: after the delay it calls its bomb, unless it was
 * interrupted first.
 */
public class Fuse extends JTSThread {
    public interface Bomb {
        void explode(Fuse fuse);
    }

    private final long m_ms;
    private final Bomb m_bomb;

    private Fuse(String name, long ms, Bomb bomb) {
        super(name);
        m_ms = ms;
        m_bomb = bomb;
        setDaemon(true);
    }

    /** starts the countdown and returns the fuse; interrupt() it to keep the bomb from exploding */
    public static Fuse light(String name, long ms, Bomb bomb) {
        Fuse fuse = new Fuse(name, ms, bomb);
        fuse.start();
        return fuse;
    }

    public void run() {
        try {
            sleep(m_ms);
        }
        catch (InterruptedException e) {
            return;
        }
        if (!isInterrupted()) {
            m_bomb.explode(this);
        }
    }
}
