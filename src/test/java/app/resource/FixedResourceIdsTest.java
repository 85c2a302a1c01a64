/*
 * Checks, under Robolectric with a plain Application, that each hand-written holder constant
 * equals the id aapt generated in R, and that holder numbers resolve to the expected texts and
 * entry names at runtime. The first three tests compare constants pair by pair, while the last one
 * reads the resource table through the application's Resources. A mismatch here means a holder
 * would point the code at a different resource than the one it names.
 */
package app.resource;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.velrator.liveparent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The numeric id holders keep their numbers: res/values/public.xml must make aapt give each
 * resource the code reads through a holder exactly that number, and the resource table must hold
 * the right text under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FixedResourceIdsTest {

    @Test
    public void stringHoldersMatchGeneratedIds() {
        // Each assertion puts the generated R value first as the expected value, so a failure
        // reports the holder's number as the actual one.
        assertEquals(R.string.cancel, app.locale.StringIds.cancel);
        assertEquals(R.string.got_it, app.locale.StringIds.got_it);
        assertEquals(R.string.pay_price, app.res.StringRes2.pay_price);
        assertEquals(R.string.pay_copy_success, app.res.StringRes2.pay_copy_success);
        assertEquals(R.string.confirm_logout, StringResources.confirm_logout);
        assertEquals(R.string.ind_dialog_title, StringResources.ind_dialog_title);
        assertEquals(R.string.wallet_split3, app.resource.ids.StringIds.wallet_split3);
        assertEquals(R.string.wallet_format_amount, app.resource.ids.StringIds.wallet_format_amount);
        assertEquals(R.string.quit, ce.wg.StringRes2.quit);
        assertEquals(R.string.last_update_time_text, ce.wg.StringRes2.last_update_time_text);
    }

    @Test
    public void viewIdsMatchGeneratedIds() {
        assertEquals(R.id.icon, app.resource.ids.ViewIds.icon);
        assertEquals(R.id.llExpiredClassHours, app.resource.ids.ViewIds.llExpiredClassHours);
        assertEquals(R.id.withdrawing_processing, app.resource.ids.ViewIds.withdrawing_processing);
    }

    @Test
    public void arrayAndIconHoldersMatchGeneratedIds() {
        assertEquals(R.array.login_guide_pages, app.login.ArrayResources.login_guide_pages);
        assertEquals(R.mipmap.ic_launcher, ce.databinding.IconRes.ic_launcher);
    }

    @Test
    public void holderNumbersResolveToTheirTexts() {
        // Holder numbers are resolved against the resource table Robolectric loads for the app.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("取消", res.getString(app.resource.ids.StringIds.cancel));
        assertEquals("退出", res.getString(ce.wg.StringRes2.quit));
        // The entry name confirms that the number points at the entry called quit, and not merely
        // at some entry whose text is also 退出.
        assertEquals("quit", res.getResourceEntryName(ce.wg.StringRes2.quit));
        // The format string is filled with 3 and 5; expecting "3/5" pins both the format and the
        // order of its arguments.
        assertEquals("3/5", res.getString(ce.wg.StringRes2.format_int_current_in_total, 3, 5));
        // One holder's string is the format argument of another, so both numbers must resolve for
        // the expected title to come out.
        assertEquals("提现到支付宝", res.getString(app.resource.ids.StringIds.wallet_text_with_draw_title,
                res.getString(app.resource.ids.StringIds.wallet_text_alpay)));
        // A view id has no text, so only its entry name can be checked.
        assertEquals("llExpiredClassHours",
                res.getResourceEntryName(app.resource.ids.ViewIds.llExpiredClassHours));
    }
}
