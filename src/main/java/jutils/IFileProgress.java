package jutils;

public interface IFileProgress {
    /**
     * No-op observer to pass instead of null, so callers need no null checks.
     */
    public static IFileProgress NULL = new IFileProgress() {
        public void start() {}
        public void downloaded(long current, long total) {}
        public void finished() {}
        public void error(String message) {}
    };

    /** called when download begins */
    void start();

    /** notify observer of a progress change
        current == total means complete */
    void downloaded(long current, long total);
    
    /** called when download is complete */
    void finished();
    
    void error(String message);
}
