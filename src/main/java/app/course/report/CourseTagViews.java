/*
 * Builds and colours course labels and buttons on ColorfulTextView. The create methods inflate a
 * layout and pick colour resources by matching the text against fixed labels. They then pass those
 * colours to one of two styling methods, which read the colours from resources and set the text,
 * colours and corner radius. The two-colour path gives a button with a stroke colour and an 18dp
 * radius. The three-colour path gives a solid or gradient tag with padding, a 2dp radius and 13sp
 * text.
 */
package app.course.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import app.course.calendar.Colors;
import app.course.calendar.Layouts;
import ce.util.DensityUtil;

import com.velrator.base.view.text.ColorfulTextView;

public class CourseTagViews {

    public static ColorfulTextView createTagView(Context context, ViewGroup parent, String labelTxt) {
        // The view is inflated with attachToRoot false, so the caller must add the returned view
        // to the parent; the parent only supplies layout params.
        ColorfulTextView tagView = (ColorfulTextView) LayoutInflater.from(context).inflate(
                Layouts.tag_item_course_v2, parent, false);
        applyStatusStyle(context, labelTxt, tagView);
        return tagView;
    }

    public static ColorfulTextView createButtonView(Context context, ViewGroup parent, String buttonTxt) {
        ColorfulTextView buttonView = (ColorfulTextView) LayoutInflater.from(context).inflate(
                Layouts.lc_item_course_button, parent, false);
        applyButtonStyle(context, buttonTxt, buttonView);
        return buttonView;
    }

    /**
     * The text must match exactly, since a String switch uses equals, and a null text throws. Any
     * text other than the four listed gets gray text on a white stroke.
     */
    public static void applyButtonStyle(Context context, String buttonTxt, ColorfulTextView buttonView) {
        int strColor = 0;
        int backgroundColor = 0;
        switch (buttonTxt) {
            case "\u8fdb\u5165\u6559\u5ba4":
            case "\u53bb\u8bc4\u4ef7":
                strColor = Colors.blue_00aafa;
                backgroundColor = Colors.blue_00aafa;
                break;
            case "\u8bfe\u7a0b\u62a5\u544a":
            case "\u67e5\u770b\u4f5c\u4e1a":
                strColor = Colors.gray_666666;
                backgroundColor = Colors.gray_CCCCCC;
                break;
            default:
                strColor = Colors.gray_848A91;
                backgroundColor = Colors.white;
                break;
        }
        // Every branch sets both colours to non-zero ids, so the style is always applied from
        // here.
        applyTagStyleTwoColor(context, buttonTxt, strColor, backgroundColor, buttonView);
    }

    public static void applyStatusStyle(Context context, String labelTxt, ColorfulTextView tagView) {
        int strColor = 0;
        int backgroundStartColor = 0;
        int backgroundEndColor = 0;
        // Matching is exact; a label with extra spaces or other wording goes to the default branch
        // and its substring checks.
        switch (labelTxt) {
            case "\u4e0a\u95e8\u8bfe":
            case "\u53cc\u7ebf\u8bfe":
            case "\u53cc\u7ebf/\u4e0a\u95e8\u8bfe":
            case "\u53cc\u7ebf/\u5728\u7ebf\u8bfe":
            case "\u4f53\u9a8c\u8bfe":
                strColor = Colors.white;
                backgroundStartColor = Colors.green_1AD974;
                backgroundEndColor = Colors.green_17D692;
                break;
            case "\u5728\u7ebf\u8bfe":
            case "\u6d4b\u8bc4\u8bfe":
                strColor = Colors.white;
                backgroundStartColor = Colors.blue_45cafe;
                backgroundEndColor = Colors.blue_3eb0ff;
                break;
            case "\u8bd5\u542c\u8bfe":
                strColor = Colors.white;
                backgroundStartColor = Colors.pink_FF9D8C;
                backgroundEndColor = Colors.red_FF5F43;
                break;
            case "\u4f18\u60e0\u5305":
            case "\u8bfe\u7a0b\u5305":
            case "\u6691\u5047\u5305":
            case "\u5f00\u5b66\u5305":
            case "\u5bd2\u5047\u5305":
            case "\u5927\u793c\u5305":
            case "\u5927\u793c\u5305\u8fd4\u73b0":
            case "\u670b\u53cb\u56e2":
            case "\u5c0f\u7ec4\u8bfe":
                strColor = Colors.white;
                backgroundStartColor = Colors.orange_FF9F21;
                backgroundEndColor = Colors.orange_FF8720;
                break;
            // 蓝色
            case "\u5f85\u7ed3\u8bfe":
            case "\u5f85\u8865\u8bfe":
            case "\u4e0a\u8bfe\u4e2d":
                strColor = Colors.blue_00aafa;
                backgroundStartColor = Colors.blue_F2FBFF;
                // An end colour of 0 makes applyTagStyleThreeColor use a solid background instead
                // of a gradient.
                backgroundEndColor = 0;
                break;
            // 淡粉色
            case "\u5f85\u4ed8\u6b3e":
            case "\u5f85\u6210\u56e2":
                strColor = Colors.orange_fa6400;
                backgroundStartColor = Colors.pink_FFF8F5;
                backgroundEndColor = 0;
                break;
            case "\u672a\u5f00\u59cb":
            case "\u672a\u4e0a\u8bfe":
            case "\u5df2\u4e0b\u8bfe":
            case "\u5df2\u53d6\u6d88":
            case "\u5df2\u4ed8\u6b3e":
            case "\u5df2\u6210\u56e2":
            case "\u5df2\u6ee1\u7ec4":
            case "\u5df2\u5f00\u7ec4":
            case "\u5df2\u5b8c\u6210":
            case "\u5df2\u5904\u7406":
            case "\u8bfe\u7a0b\u7ed3\u675f":
            case "\u5df2\u8c03\u8bfe":
            case "\u7ec4\u56e2\u6210\u529f":
            case "\u5df2\u4ed8\u6b3e\u5df2\u5f00\u7ec4":
            case "\u5df2\u8fc7\u671f":
                strColor = Colors.gray_999999;
                backgroundStartColor = Colors.gray_f6f6f6;
                backgroundEndColor = 0;
                break;
            case "\u7ec4\u56e2\u5931\u8d25":
            case "\u5ba1\u6838\u5931\u8d25":
            case "\u9000\u6b3e\u5931\u8d25":
                strColor = Colors.red_FF4A49;
                backgroundStartColor = Colors.pink_FFF6F6;
                backgroundEndColor = 0;
                break;
            // 黑色
            case "\u53cd\u9988\u5904\u7406\u4e2d":
            case "\u5ba1\u6838\u4e2d":
            case "\u5904\u7406\u4e2d":
            case "\u9000\u8bfe\u5ba1\u6279\u4e2d":
            case "\u9000\u8bfe\u4e2d":
            case "\u5907\u8bfe\u4e2d":
            case "\u8001\u5e08\u786e\u8ba4\u4e2d":
            case "\u8c03\u8bfe\u4e2d":
                strColor = Colors.black_333333;
                backgroundStartColor = Colors.gray_f6f6f6;
                backgroundEndColor = 0;
                break;
            // These two texts also appear in applyButtonStyle. Here they get padding, a 2dp radius
            // and a solid light fill rather than a stroke colour.
            case "\u8fdb\u5165\u6559\u5ba4":
            case "\u53bb\u8bc4\u4ef7":
                strColor = Colors.blue_00aafa;
                // The fill uses the light blue of the other blue labels.
                backgroundStartColor = Colors.blue_F2FBFF;
                backgroundEndColor = 0;
                break;

            case "\u8bfe\u7a0b\u62a5\u544a":
            case "\u67e5\u770b\u4f5c\u4e1a":
                strColor = Colors.gray_666666;
                backgroundStartColor = Colors.gray_CCCCCC;
                backgroundEndColor = 0;
                break;
            default:
                // Only labels not listed above reach these checks. "人团" is tested first, so a
                // label containing it gets the orange gradient whatever else it contains.
                if (labelTxt.contains("人团")) {
                    strColor = Colors.white;
                    backgroundStartColor = Colors.orange_FF9F21;
                    backgroundEndColor = Colors.orange_FF8720;
                } else if (labelTxt.contains("人未支付") || labelTxt.contains("人成团")) {
                    strColor = Colors.orange_fa6400;
                    backgroundStartColor = Colors.pink_FFF8F5;
                    backgroundEndColor = 0;
                } else {
                    // Every other text ends up gray on a plain white background.
                    strColor = Colors.gray_848A91;
                    backgroundStartColor = Colors.white;
                    backgroundEndColor = 0;
                }
                break;
        }
        applyTagStyleThreeColor(context, labelTxt, strColor, backgroundStartColor, backgroundEndColor, tagView);
    }

    public static void applyTagStyleTwoColor(Context context, String labelTxt, @ColorRes int strColor,
            @ColorRes int backgroundColor, ColorfulTextView tagView) {
        // Colour id 0 is not a valid resource, so the method returns before setting even the text,
        // and the view keeps its inflated text.
        if (strColor == 0 || backgroundColor == 0) {
            return;
        }
        tagView.setText(labelTxt);
        tagView.setTextColor(context.getResources().getColor(strColor));
        // The second colour goes only to the stroke; this path sets no fill, padding or text size.
        tagView.setStrokeColor(
                context.getResources().getColor(backgroundColor));
        tagView.setRadius(DensityUtil.dp2px(18.0F));
    }

    public static void applyTagStyleThreeColor(Context context, String labelTxt, @ColorRes int strColor,
            @ColorRes int backgroundStartColor, @ColorRes int backgroundEndColor,
            ColorfulTextView tagView) {
        if (strColor == 0 || backgroundStartColor == 0) {
            return;
        }
        tagView.setText(labelTxt);
        tagView.setTextColor(context.getResources().getColor(strColor));
        // A non-zero end colour gives a start-to-end gradient. With 0, the start colour is set as
        // the single background colour.
        if (backgroundEndColor != 0) {
            tagView.setStartColor(
                    context.getResources().getColor(backgroundStartColor));
            tagView.setEndColor(
                    context.getResources().getColor(backgroundEndColor));
        } else {
            tagView.setBackgroundColor(
                    context.getResources().getColor(backgroundStartColor));
        }
        // Padding, radius and text size are set on every styled tag, replacing whatever the
        // inflated layout gave it.
        int hPadding = DensityUtil.dp2px(5.0F);
        int vPadding = DensityUtil.dp2px(2.0F);
        tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
        tagView.setRadius(DensityUtil.dp2px(2.0F));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
