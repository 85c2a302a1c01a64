package app.callback;

/** Told the new badge count after it changed. */
public interface BadgeListener {
    void onBadgeChanged(int count);
}
