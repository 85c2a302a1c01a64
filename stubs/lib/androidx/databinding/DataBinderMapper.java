// Stands in for androidx.databinding.DataBinderMapper of databinding-runtime (not served): the
// base class of the per-module mappers that turn an inflated layout into its generated binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/name_0", or 0 when this mapper lacks it. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this one depends on; each of them is asked in turn. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
