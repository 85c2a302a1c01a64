package ce.share;

/**
 * The floating share widget's settings: whether it shows and how long its campaign runs
 * ({@link #duration} in units of {@link #durationUnit}: 1 days, 2 hours, 3 minutes, 4 seconds).
 */
public class ShareWidgetInfo {

    public boolean show;
    public long duration;
    public int durationUnit;
}
