package ce.progress;

/**
 * Progress of a timed campaign: how long it still runs.
 */
public class ProgressInfo {

    /**
     * Time left; 0 or less when it is over.
     */
    public long leftTime;
}
