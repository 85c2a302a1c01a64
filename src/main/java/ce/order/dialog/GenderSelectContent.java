/*
 * Holds the content part of a gender-choice dialog, made of two clickable rows, one per option,
 * and an empty-selection hint. Clicking a row marks that row and its text as selected, clears the
 * other row, hides the hint and stores the choice in gender, which getSex returns to the caller.
 */
package ce.order.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.ViewHolderBase;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.util.ClickThrottle;

public class GenderSelectContent extends ViewHolderBase implements View.OnClickListener{

    public TextView emptyTips;

    public LinearLayout boyLayout;
    public TextView boyText;
    public LinearLayout girlLayout;
    public TextView girlText;

    /**
     * Stays 2 until a row is clicked; a click on ll_boy sets 1 and a click on ll_girl sets 0.
     */
    public int gender = 2;

    public GenderSelectContent(Context context) {
        super(context);

        // Views are looked up and listeners attached only when the inherited rootView exists, so
        // with a null root every view field stays null.
        if(rootView!=null){
            TextView tips = rootView.findViewById(IdRes.tv_tips);

            emptyTips = rootView.findViewById(IdRes.tv_empty_tips);

            boyLayout = rootView.findViewById(IdRes.ll_boy);
            boyText = rootView.findViewById(IdRes.tv_boy);

            girlLayout = rootView.findViewById(IdRes.ll_girl);
            girlText = rootView.findViewById(IdRes.tv_girl);

            boyLayout.setOnClickListener(this);
            girlLayout.setOnClickListener(this);
        }
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes2.order_comp_dialog_select_gender_content,null);
    }

    public GenderSelectContent setTipsVisible(boolean visible){
        emptyTips.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }

    public int getSex(){
        return gender;
    }

    @Override
    public void onClick(View v) {
        // Taps on the same row within 500 ms of the last one are ignored.
        if(ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(),500)){
            return;
        }
        if(v.getId()==IdRes.ll_boy){
            setTipsVisible(false);

            boyLayout.setSelected(true);
            boyText.setSelected(true);

            girlLayout.setSelected(false);
            girlText.setSelected(false);

            gender = 1;
        }else if(v.getId()==IdRes.ll_girl){
            setTipsVisible(false);

            boyLayout.setSelected(false);
            boyText.setSelected(false);

            girlLayout.setSelected(true);
            girlText.setSelected(true);

            gender = 0;
        }
    }
}
