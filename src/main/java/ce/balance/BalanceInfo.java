package ce.balance;

/**
 * The class-hour card of the wallet screen: the hours left (balance), of which total minus frozen
 * are free to book, the frozen (booked, not yet taken) hours, and the hours that expire soon
 * (hours). The card is shown once the backend has answered (visible).
 */
public class BalanceInfo {
    public double balance;
    public double total;
    public double frozen;
    public double frozenHours;
    public double hours;
    public boolean visible;
}
