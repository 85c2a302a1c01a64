/*
 * Turns an inflated view into its binding for one wallet layout, and maps that layout's root tag
 * back to its id; any other layout id or tag gets null or 0, leaving it to other mappers.
 */
package app.wallet.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.ids.LayoutIds;

/**
 * Data binding mapper of the wallet module (what the data binding compiler generates for it):
 * binds the my-wallet layout, whose root is tagged "layout/wallet_activity_my_wallet_v3_0".
 */
public class WalletDataBinderMapper extends DataBinderMapper {

    private static final String WALLET_V3_TAG = "layout/wallet_activity_my_wallet_v3_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId != LayoutIds.wallet_activity_my_wallet_v3) {
            return null;
        }
        Object tag = view.getTag();
        // Only a root carrying exactly this tag is accepted; anything else, null included, throws
        // instead of binding.
        if (!WALLET_V3_TAG.equals(tag)) {
            throw new IllegalArgumentException("The tag for wallet_activity_my_wallet_v3 is invalid. Received: " + tag);
        }
        return new ActivityMyWalletV3BindingImpl(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of this module is bound from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return WALLET_V3_TAG.equals(tag) ? LayoutIds.wallet_activity_my_wallet_v3 : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
