/*
 * Turns a withdrawal channel code into localized text by filling format strings such as
 * wallet_text_with_draw_where and wallet_text_with_draw_title with a channel name. Each method
 * switches on the code on its own and returns an empty string for codes it does not handle.
 * getWithDrawWhere and getAccountHint know codes 1 and 2, while getWithDrawChannel and
 * getWithDrawTitle know 1 to 5 with a different assignment. getArrivalTip prefers a server tip and
 * falls back to getWithDrawWhere.
 */
package app.wallet;

import android.content.Context;

import app.resource.ids.StringIds;

public class WithDrawTextHelper {

    /**
     * Code 1 fills the where format with wallet_text_alpay and code 2 with wallet_text_new_unipay.
     * Any other code, including 0 or a negative value, gives an empty string.
     */
    public static String getWithDrawWhere(Context context, int channel) {
        switch (channel) {
            case 1:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_alpay));
            case 2:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_new_unipay));
            default:
                return "";
        }
    }

    /**
     * name is inserted into the chosen account format as given. Codes other than 1 and 2 ignore it
     * and return an empty string.
     */
    public static String getAccountHint(Context context, int channel , String name) {
        switch (channel) {
            case 1:
                return context.getResources()
                        .getString(StringIds.wallet_text_alpay_account, name);
            case 2:
                return context.getResources()
                        .getString(StringIds.wallet_text_bank_card_account, name);
            default:
                return "";
        }
    }

    /**
     * Uses the same where format as getWithDrawWhere but a 1 to 5 numbering, where 2 means
     * wallet_text_alpay and 1 means wallet_text_wchat. So getWithDrawWhere(context, 2) and
     * getWithDrawChannel(context, 2) name different channels.
     */
    public static String getWithDrawChannel (Context context, int channel) {
        switch (channel) {
            case 2:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_alpay));
            case 1:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_wchat));
            case 3:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_unipay));
            case 4:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_new_unipay));
            case 5:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_where,
                                context.getResources().getString(StringIds.wallet_text_apple_pay));
            default:
                return "";
        }
    }

    /**
     * Uses the title format. Codes 3 and 4 both insert wallet_text_unipay, and code 5 inserts
     * wallet_text_apple_pay_process rather than the name getWithDrawChannel uses for 5.
     */
    public static String getWithDrawTitle(Context context, int channel) {
        switch (channel) {
            case 2:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_title,
                                context.getResources().getString(StringIds.wallet_text_alpay));
            case 1:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_title,
                                context.getResources().getString(StringIds.wallet_text_wchat));
            case 3:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_title,
                                context.getResources().getString(StringIds.wallet_text_unipay));
            case 4:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_title,
                                context.getResources().getString(StringIds.wallet_text_unipay));
            case 5:
                return context.getResources()
                        .getString(StringIds.wallet_text_with_draw_title,
                                context.getResources().getString(StringIds.wallet_text_apple_pay_process));
            default:
                return "";
        }
    }

    /**
     * The tip under an arrived withdrawal: the server's tip, else the account it reached (codes as
     * in getWithDrawWhere).
     */
    public static String getArrivalTip(Context context, int channel, String tip) {
        // Only a null or empty tip falls back, so a whitespace-only tip is returned as given. The
        // fallback can itself be an empty string, for example a null tip with channel 3.
        return tip == null || tip.isEmpty() ? getWithDrawWhere(context, channel) : tip;
    }
}
