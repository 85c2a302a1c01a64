/*
 * Shows a group of pictures in a pager and lets the user delete the shown one. Two lists stay the
 * same length: urls holds each remaining picture, and shownIndices holds that picture's position
 * in the original group. Each delete removes one entry from both lists at the pager position,
 * records the group index, sets the activity result and then rebuilds every page. The back press,
 * the close button and a tap on a picture all leave through onBackPressed, which also applies the
 * exit animation.
 */
package com.velrator.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velrator.liveparent.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base2.BaseActivity2;
import app.ui.pager.Banner;
import app.ui.pager.Page;
import app.ui.pager.PhotoPage;
import ce.image.ImageGroup;
import ce.image.ImageInfo;
import ce.wg.AnimIds;
import ce.wg.LayoutRes2;
import ce.wg.StringRes2;

/**
 * Full-screen preview of a group of pictures (extra "img_group"), starting at "img_idx_in_group".
 * A tap on a picture closes it. With "support_delete" the shown picture can be deleted; the
 * result then carries the group indices of the deleted pictures as "image_delete_result".
 * "support_show_page_index" (default true) shows the "current/total" label.
 */
public class ImageShowActivity extends BaseActivity2 {

    public static final String EXTRA_GROUP = "img_group";
    public static final String EXTRA_INDEX = "img_idx_in_group";
    public static final String EXTRA_SUPPORT_DELETE = "support_delete";
    public static final String EXTRA_SHOW_PAGE_INDEX = "support_show_page_index";
    public static final String RESULT_DELETED = "image_delete_result";

    private ViewPager viewPager;
    private TextView pagesView;
    private boolean showPageIndex;
    /** Group index of each picture still shown, in order. */
    private final List<Integer> shownIndices = new ArrayList<>();
    /**
     * urls holds the picture addresses in pager order. Position i here matches position i in
     * shownIndices.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * deleted holds group indices in the order they were deleted. The full list is sent with every
     * result.
     */
    private final ArrayList<Integer> deleted = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.view_preview_images);
        viewPager = findViewById(R.id.mViewPager);
        pagesView = findViewById(R.id.mTvPages);
        Intent intent = getIntent();
        // Without a group both lists stay empty, so the pager gets no pages and the label is
        // hidden.
        ImageGroup group = intent.getParcelableExtra(EXTRA_GROUP);
        int index = intent.getIntExtra(EXTRA_INDEX, 0);
        showPageIndex = intent.getBooleanExtra(EXTRA_SHOW_PAGE_INDEX, true);
        if (group != null) {
            // A null ImageInfo still takes a slot, with a null url, so the lists stay aligned with
            // the group indices.
            for (int i = 0; i < group.images.size(); i++) {
                ImageInfo info = group.images.get(i);
                shownIndices.add(i);
                urls.add(info != null ? info.url : null);
            }
        }
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View deleteView = findViewById(R.id.tv_delete);
        if (intent.getBooleanExtra(EXTRA_SUPPORT_DELETE, false)) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageLabel(position);
            }
        });
        // An index outside the list falls back to the first picture, so index 5 with 3 pictures
        // shows picture 0.
        showPages(index >= 0 && index < urls.size() ? index : 0);
    }

    private void showPages(int current) {
        // A new adapter is built each time from the current urls, replacing all pages after a
        // delete.
        List<Page> pages = new ArrayList<>();
        for (String url : urls) {
            PhotoPage page = new PhotoPage(url, new PhotoPage.TapListener() {
                @Override
                public void onTap() {
                    onBackPressed();
                }
            });
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pages.add(page);
        }
        viewPager.setAdapter(new Banner(pages));
        viewPager.setCurrentItem(current, false);
        updatePageLabel(current);
    }

    private void updatePageLabel(int position) {
        if (!showPageIndex || urls.isEmpty()) {
            pagesView.setVisibility(View.GONE);
            return;
        }
        pagesView.setVisibility(View.VISIBLE);
        // The label receives the position counted from 1 and the remaining count, so position 0 of
        // 4 gets 1 and 4.
        pagesView.setText(getString(StringRes2.format_int_current_in_total, position + 1, urls.size()));
    }

    /** Takes the shown picture out; the preview closes when none is left. */
    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= urls.size()) {
            return;
        }
        // remove(int) removes by position and returns the group index stored there. For a group of
        // 4, deleting position 1 twice records 1 and then 2.
        deleted.add(shownIndices.remove(position));
        urls.remove(position);
        // The result is replaced with everything deleted so far before any close, so leaving at
        // any moment reports every deletion.
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(RESULT_DELETED, deleted));
        if (urls.isEmpty()) {
            onBackPressed();
            return;
        }
        // The same position now shows the following picture. If the last picture was removed, the
        // view steps back one: deleting position 2 of 3 leaves 2 pictures and shows position 1.
        showPages(Math.min(position, urls.size() - 1));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed so it applies to the finishing
        // transition.
        overridePendingTransition(AnimIds.slide_alpha_in, AnimIds.slide_alpha_out);
    }
}
