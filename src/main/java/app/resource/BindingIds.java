package app.resource;

/**
 * Data binding variable ids (BR) read by the profile and mine bindings. _all, viewModel and model
 * have the numbers of the app's binder mapper BR tables; dataChanged is the whole-value change (_all)
 * that an observed LiveData reports; activity and handler take the next free numbers.
 */
public final class BindingIds {
    public static final int dataChanged = 0;
    public static final int viewModel = 13;
    public static final int model = 15;
    public static final int activity = 16;
    public static final int handler = 17;
}
