/*
 * Keeps view models in a HashMap by key: put replaces an earlier entry with the same key, get
 * returns null for an unknown key, and clear drops them all.
 */
package ce.viewmodel.store;

import java.util.HashMap;
import java.util.Map;

/**
 * A store backed by a plain map.
 */
public class DefaultViewModelStore implements ViewModelStore {

    public final Map<String, Object> viewModels = new HashMap<>();

    @Override
    public Object get(String key) {
        return viewModels.get(key);
    }

    @Override
    public void put(String key, Object viewModel) {
        viewModels.put(key, viewModel);
    }

    @Override
    public void clear() {
        viewModels.clear();
    }
}
