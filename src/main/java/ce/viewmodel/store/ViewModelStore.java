package ce.viewmodel.store;

/**
 * Keeps the view models of the page that is in front, by key.
 */
public interface ViewModelStore {

    Object get(String key);

    void put(String key, Object viewModel);

    void clear();
}
