package sharedtmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrator.base.BaseApplication;
import com.velrator.base.activity.ImageShowActivity;
import com.velrator.base.view.SelectPictureView;
import com.velrator.base.view.tag.TagStyleLayout;
import com.velrator.base.view.text.VelraTorBottomButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.tag.TagAdapter;
import ce.image.ImageGroup;
import ce.image.ImageInfo;
import ce.loading.LoadingHelper;
import ce.picker.ImagePicker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedSmokeTmp {

    private ActivityController<ImageShowActivity> preview(int count, boolean delete) {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new ImageInfo("file:///tmp/x" + i + ".jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra("img_group", new ImageGroup(list)).putExtra("img_idx_in_group", 1)
                .putExtra("support_delete", delete);
        return Robolectric.buildActivity(ImageShowActivity.class, intent).setup();
    }

    @Test
    public void previewAndPicker() throws Exception {
        ActivityController<ImageShowActivity> c = preview(3, true);
        ImageShowActivity a = c.get();
        TextView pages = a.findViewById(com.velrator.liveparent.R.id.mTvPages);
        assertEquals("2/3", pages.getText().toString());
        a.findViewById(com.velrator.liveparent.R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", pages.getText().toString());
        a.findViewById(com.velrator.liveparent.R.id.tv_close).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, (int) shadowOf(a).getResultIntent().getIntegerArrayListExtra("image_delete_result").get(0));

        // picture grid inside the preview activity (a BaseActivity2)
        ActivityController<ImageShowActivity> c2 = preview(1, false);
        ImageShowActivity host = c2.get();
        SelectPictureView grid = new SelectPictureView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(grid, new FrameLayout.LayoutParams(800, 800));
        grid.setActivity(host);
        grid.setSupportClickToDetail(true);
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        assertEquals(2, grid.getAdapter().getItemCount()); // add tile + 1px footer
        File f = new File(host.getCacheDir(), "p.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[]{1, 2, 3}); }
        final List<File> got = new ArrayList<>();
        grid.setListener(new SelectPictureView.SelectionListener() {
            public void onPicturesSelected(List<? extends File> pictures) { got.addAll(pictures); }
            public void onUploadFailed(int index) { }
            public void onUploadComplete() { }
        });
        host.onActivityResult(ImagePicker.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals(1, got.size());
        assertEquals(1, grid.getItemList().size());
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        assertEquals(3, grid.getAdapter().getItemCount());
        View pic = grid.getChildAt(0).findViewById(com.velrator.liveparent.R.id.aiv_image);
        pic.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), started.getComponent().getClassName());
        ImageGroup g = started.getParcelableExtra("img_group");
        assertEquals("file://" + f.getAbsolutePath(), g.images.get(0).url);
        ArrayList<Integer> del = new ArrayList<>(); del.add(0);
        host.onActivityResult(20001, Activity.RESULT_OK, new Intent().putIntegerArrayListExtra("image_delete_result", del));
        assertEquals(0, grid.getItemList().size());
    }

    @Test
    public void tagsButtonLoading() {
        ActivityController<ImageShowActivity> c = preview(1, false);
        ImageShowActivity a = c.get();
        TagStyleLayout tags = new TagStyleLayout(a);
        final List<String> events = new ArrayList<>();
        tags.setSingleChoice(true).setCancelable(false);
        tags.setTagContentAdapter(new TagAdapter<String>("A", "B") {
            @Override
            public void onItemSelected(boolean isSelected, int itemIndex, String data) {
                events.add(data + isSelected);
            }
        });
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        tags.getChildAt(1).performClick();
        assertEquals("[Atrue, Afalse, Btrue]", events.toString());
        assertTrue(tags.getChildAt(1).isSelected());

        VelraTorBottomButton b = new VelraTorBottomButton(a);
        b.setButtonType(VelraTorBottomButton.ButtonType.PAY_TEXT);
        b.setPrimaryText("Pay");
        assertEquals(View.VISIBLE, b.getSecondaryButton().getVisibility());

        LoadingHelper h = new LoadingHelper(a);
        h.onStart();
        assertTrue(h.dialog.isShowing());
        h.dismissLoading();
    }
}
