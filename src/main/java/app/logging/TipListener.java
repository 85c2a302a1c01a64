package app.logging;

/** Told when the tips (red dots, hints) were synced from the server. */
public interface TipListener {
    void notifySyncDone();
}
