package ce.databinding.mapper;

import ce.option.Option;

/**
 * onSelected passes the chosen Option, while onReset passes no value.
 */
public interface SelectionListener {
    void onSelected(Option value);
    void onReset();
}
