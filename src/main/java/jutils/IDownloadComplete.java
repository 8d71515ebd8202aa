/*
 * A callback is run when a download finishes. NULL is a no-op implementation.
 */
package jutils;

public interface IDownloadComplete {
    void downloadComplete();

    public static IDownloadComplete NULL = new IDownloadComplete() {
        public void downloadComplete() {}
    };
}
