/*
 * Two integer constants; MAX_TYPE equals the highest id in the mapper's id-name table.
 */
package news.app;

public class BindingVariables {
    public static final int NONE = 0;
    public static final int MAX_TYPE = 15;
}
