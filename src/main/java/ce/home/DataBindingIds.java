package ce.home;

public class DataBindingIds {
    public static final int model = 15;
    public static final int _all = 0;
}
