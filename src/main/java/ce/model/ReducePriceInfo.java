package ce.model;

/** The reduction a wallet item shows, as text. */
public class ReducePriceInfo {
    public String text;
}
