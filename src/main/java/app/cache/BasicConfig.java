package app.cache;

/**
 * The app's basic settings from the backend that the pay screen reads: the least amount one part
 * of a payment in several parts may have (0 when the backend gave none).
 */
public final class BasicConfig {

    private double minPayAmount;

    public double getMinPayAmount() {
        return minPayAmount;
    }

    public void setMinPayAmount(double minPayAmount) {
        this.minPayAmount = minPayAmount;
    }
}
