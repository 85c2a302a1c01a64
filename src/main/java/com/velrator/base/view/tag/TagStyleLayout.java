/*
 * Keeps the tag views as its only children, one per adapter position, so a child's index is the
 * adapter index. Every style setter and every adapter change throws all tags away and builds them
 * again in buildTags, which takes each tag's starting selection from the adapter's isCheckedAt.
 * Taps and setTagSelected share one path that checks the range, whether the state changes and the
 * adapter's interceptor before touching any view.
 */
package com.velrator.base.view.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.velrator.base.view.TagTextItemView;

import app.ui.tag.TagAdapter;
import app.ui.tag.TagView;

/**
 * A row of tags built from a {@link TagAdapter}: one {@link TagView} per item, labelled by the
 * adapter. A tap toggles the tag unless the adapter intercepts it; in single-choice mode the
 * tag selected before is unselected, and with cancelable off a selected tag stays selected
 * when tapped again. The adapter hears every change with the tag's index.
 */
public class TagStyleLayout extends LinearLayout {

    private TagAdapter<?> adapter;
    private boolean singleChoice;
    /**
     * True by default, so a tap on a selected tag unselects it.
     */
    private boolean cancelable = true;
    private int horizontalSpacing;
    /** Colour resources per state (normal, selected): text, stroke, fill; 0 keeps the default. */
    private final int[][] colors = new int[2][3];

    /**
     * Registered only on the current adapter. Any data change rebuilds all tags, so selections
     * made since the last build are lost unless the adapter reports them in isCheckedAt.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTags();
        }
    };

    public TagStyleLayout(Context context) {
        this(context, null);
    }

    public TagStyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TagStyleLayout setSingleChoice() {
        return setSingleChoice(true);
    }

    public TagStyleLayout setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        return this;
    }

    public TagStyleLayout setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void setHorizontalSpacing(int px) {
        // The spacing is a left margin on every tag but the first, so n tags get n - 1 gaps; the
        // tags are rebuilt at once.
        horizontalSpacing = px;
        buildTags();
    }

    public void setNormalColors(@ColorRes int text, @ColorRes int stroke, @ColorRes int fill) {
        // Row 0 holds the normal state and row 1 the selected state, matching the state loop in
        // buildTags.
        colors[0] = new int[]{text, stroke, fill};
        buildTags();
    }

    public void setSelectedColors(@ColorRes int text, @ColorRes int stroke, @ColorRes int fill) {
        colors[1] = new int[]{text, stroke, fill};
        buildTags();
    }

    public void setTagContentAdapter(TagAdapter<?> adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        buildTags();
    }

    /** Unselects every tag and tells the adapter. */
    public void reset() {
        // Tags are unselected directly: there is no interceptor check and no onTagSelectChanged
        // per tag. The adapter hears only onTagReset.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        if (adapter != null) {
            adapter.onTagReset();
        }
    }

    /** Selects the tag at index, as a tap on an unselected tag would. */
    public void setSelectedIndex(int index) {
        setTagSelected(index, true);
    }

    public void setTagSelected(int index, boolean selected) {
        // Out-of-range indices are ignored, and so is a request that would not change the tag, so
        // the adapter never hears of a change that did not happen. Unlike a tap, this path checks
        // neither isDisabledAt nor cancelable.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        View tag = getChildAt(index);
        if (tag.isSelected() == selected) {
            return;
        }
        // If the adapter intercepts, nothing changes, not even the other tags in single-choice
        // mode.
        if (adapter != null && adapter.interceptTagSelect(index, selected)) {
            return;
        }
        if (selected && singleChoice) {
            // Each other selected tag is unselected and reported with false before the new tag is
            // reported with true. For example, selecting 2 while 0 is selected reports (0, false),
            // then (2, true).
            for (int i = 0; i < getChildCount(); i++) {
                if (i != index && getChildAt(i).isSelected()) {
                    getChildAt(i).setSelected(false);
                    if (adapter != null) {
                        adapter.onTagSelectChanged(i, false);
                    }
                }
            }
        }
        tag.setSelected(selected);
        if (adapter != null) {
            adapter.onTagSelectChanged(index, selected);
        }
    }

    private void buildTags() {
        // Building starts from an empty layout, so a null adapter leaves no tags.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TagView tag = new TagView(getContext());
            tag.setText(adapter.getLabel(i));
            for (int state = 0; state < 2; state++) {
                int tagState = state == 0 ? TagTextItemView.STATE_NORMAL : TagTextItemView.STATE_SELECTED;
                if (colors[state][0] != 0) tag.setTextColorRes(tagState, colors[state][0]);
                if (colors[state][1] != 0) tag.setStrokeColorRes(tagState, colors[state][1]);
                if (colors[state][2] != 0) tag.tagView.setFillColorRes(tagState, colors[state][2]);
            }
            tag.setTextEnable(!adapter.isDisabledAt(i));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = horizontalSpacing;
            }
            addView(tag, params);
            // The starting state is set straight on the view, so it is not reported to the
            // adapter.
            tag.setSelected(adapter.isCheckedAt(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is read at tap time, so the adapter's current disabled state decides,
                    // not its state at build time.
                    if (adapter.isDisabledAt(index)) {
                        return;
                    }
                    boolean selected = v.isSelected();
                    // With cancelable off, a tap on a selected tag does nothing; otherwise the tap
                    // asks for the opposite state.
                    if (selected && !cancelable) {
                        return;
                    }
                    setTagSelected(index, !selected);
                }
            });
        }
    }
}
