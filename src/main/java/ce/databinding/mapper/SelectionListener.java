package ce.databinding.mapper;

import app.model.HomeBannerResult;

/**
 * Callbacks reporting either a chosen banner result or a reset to no selection.
 */
public interface SelectionListener {
    void onSelected(HomeBannerResult value);
    void onReset();
}
