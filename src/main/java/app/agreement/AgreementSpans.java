/*
 * Turns each occurrence of four fixed agreement titles in a text into a clickable colored span,
 * and maps a title to the web address of its agreement page. linkify wraps the caller's
 * two-argument callback in a SpanClickListener, so every span reports the clicked view and its own
 * keyword. The caller can pass that keyword back to getAgreementUrl to find the page to open. The
 * class keeps no state beyond its shared INSTANCE.
 */
package app.agreement;

import android.text.SpannableString;

import androidx.annotation.ColorRes;

import ce.endpoints.WebUrl;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.text.ClickableTextSpan;
import app.util.ColorSpans;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AgreementSpans {
    public static final AgreementSpans INSTANCE = new AgreementSpans();

    /**
     * Each keyword gets a freshly compiled pattern, so a keyword repeated in the text gets one
     * span per occurrence. The keywords hold no regex metacharacters, so each one is matched
     * literally.
     */
    public final SpannableString linkify(String text, @ColorRes int colorRes, Function2<? super View, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        String[] keywords = new String[]{"儿童隐私权政策", "承诺声明书", "服务协议", "隐私权协议"};
        SpannableString spannableString = new SpannableString(text);
        for (String keyword : keywords) {
            // Matching runs on the original text while spans go onto the SpannableString copy, so
            // adding spans never shifts the match offsets.
            Matcher matcher = Pattern.compile(keyword).matcher(text);
            while (matcher.find()) {
                // the span also covers the character before and after the keyword
                ColorSpans.applySpan(spannableString,
                        ColorSpans.createSpan((ClickableTextSpan.OnSpanClickListener) (listener != null ? new SpanClickListener(listener) : listener), keyword, colorRes),
                        matcher.start() - 1, matcher.end() + 1);
            }
        }
        return spannableString;
    }

    /**
     * Each of the four known titles selects its own WebUrl entry. A null or unrecognised title
     * falls back to AGREEMENT_SERVICE_AGREEMENT, so the method never fails because of the title
     * itself.
     */
    public final String getAgreementUrl(String title) {
        String url;
        String message;
        if (title != null) {
            switch (title) {
                case "隐私权协议":
                    url = WebUrl.AGREEMENT_PRIVACY_POLICY.getUrlConfig().url();
                    message = "H5UrlConfig.AGREEMENT_PR…()\n                .url()";
                    break;
                case "承诺声明书":
                    url = WebUrl.AGREEMENT_STATEMENT_COMMITMENT.getUrlConfig().url();
                    message = "H5UrlConfig.AGREEMENT_ST…()\n                .url()";
                    break;
                case "儿童隐私权政策":
                    url = WebUrl.AGREEMENT_CHILDREN_AGREEMENT.getUrlConfig().url();
                    message = "H5UrlConfig.AGREEMENT_CH…()\n                .url()";
                    break;
                case "服务协议":
                    url = WebUrl.AGREEMENT_SERVICE_AGREEMENT.getUrlConfig().url();
                    message = "H5UrlConfig.AGREEMENT_SE…()\n                .url()";
                    break;
                default:
                    url = WebUrl.AGREEMENT_SERVICE_AGREEMENT.getUrlConfig().url();
                    message = "H5UrlConfig.AGREEMENT_SE…ICE_AGREEMENT.url().url()";
                    break;
            }
        } else {
            url = WebUrl.AGREEMENT_SERVICE_AGREEMENT.getUrlConfig().url();
            message = "H5UrlConfig.AGREEMENT_SE…ICE_AGREEMENT.url().url()";
        }
        // Throws if the configured URL is null, with the message naming the config entry, so a
        // returned value is never null.
        Intrinsics.checkNotNullExpressionValue(url, message);
        return url;
    }
}
