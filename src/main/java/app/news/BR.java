package app.news;

/**
 * Data binding variable ids of the news module (the BR class the data binding compiler generates).
 * The numbers are the ones the app's binder mappers list in their BR name tables.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 13;
}
