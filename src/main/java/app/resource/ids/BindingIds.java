package app.resource.ids;

/**
 * Data binding variable ids (BR) read by the wallet binding: viewModelId is BR.viewModel of the
 * app's binder mapper BR tables, dataId the whole-value change (_all) that an observed LiveData
 * reports.
 */
public final class BindingIds {
    public static final int dataId = 0;
    public static final int viewModelId = 13;
}
