/*
 * A compound row view that inflates a wallet item layout into itself and shows a title with a
 * price or discount text. Callers fill it from a discount record, a generic item record or a
 * coupon. The coupon form formats the amount through the shared amount string.
 */
package ce.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.res.LayoutIds;
import app.resource.ids.ViewIds;

import app.format.PriceFormatter;
import app.proto.CouponInfo;
import app.resource.ids.StringIds;
import ce.common.DrawableHelper;
import ce.model.ReducePriceInfo;
import ce.model.WalletItemInfo;

public class WalletItemView extends LinearLayout {

   public  Context context;

    public TextView titleView;
    public TextView reducePriceView;

    public WalletItemView(Context context) {
        this(context, null);
    }

    public WalletItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this view as parent, inflate attaches the layout and returns this view, so the
        // lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(LayoutIds.wallet_item_wallet, this);
        bindViews(root);
    }

    public final void bindViews(View root) {
       titleView = (TextView) root.findViewById(ViewIds.reduce_title);
        reducePriceView = (TextView) root.findViewById(ViewIds.reduce_money);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setReducePrice(ReducePriceInfo reducePriceShow) {
        reducePriceView.setText(reducePriceShow.text);
    }

    public void setTitle(String text) {
       titleView.setText(text);
    }

    public void setTitleDrawable(int drawableRes) {
        // Uses the context stored at construction, which is the one passed to super.
        DrawableHelper.setDrawable(context, drawableRes, titleView);
    }

    public void setValue(WalletItemInfo itemInfo) {
        setTitle((itemInfo.title));
        reducePriceView.setText(itemInfo.value);
    }

    /** A coupon's line: its title and its amount. */
    public void setValue(CouponInfo coupon) {
        setTitle(coupon.title);
        // Uses the same amount format string as the coupon card, but without the enlarged-number
        // span.
        reducePriceView.setText(context.getString(StringIds.wallet_format_amount, PriceFormatter.format(coupon.amount)));
    }
}
