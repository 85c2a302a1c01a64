package ce.model;

/** One line of a wallet item: its title and the value shown beside it. */
public class WalletItemInfo {
    public String title;
    public String value;
}
