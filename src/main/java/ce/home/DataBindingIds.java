/*
 * Data-binding variable ids; ALL and MODEL match the names the home mapper lists for ids 0 and 15.
 */
package ce.home;

public class DataBindingIds {
    public static final int MODEL = 15;
    public static final int ALL = 0;
}
