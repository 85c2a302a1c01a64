/*
 * Lays out a live-class screen with a left board container and a right column of live video views,
 * sizing them from the space offered. When leftBoard exists, each measure pass that is not held
 * back by keepMeasuredWidth pads the board so its content keeps leftBoardRatio. adjustPadding
 * chooses vertical or horizontal padding, and layoutViews then resizes the teacher, student and
 * assistant views from rightBoardWidth and liveRatio. Children come from onFinishInflate, from the
 * lazy getters or from bindViews. setLiveScale grows the teacher view toward full height and asks
 * for a new layout.
 */
package com.velrator.live.logic.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ce.R;
import ce.live.BaseLivePlayView;
import ce.util.DensityUtil;

/**
 * 实时上课布局
 */
public class LiveLayoutView extends FrameLayout {

    /**
     * Its padding is rewritten so its content keeps leftBoardRatio; while it is null, onMeasure
     * skips both padding and layoutViews.
     */
    public ViewGroup leftBoard;
    public ViewGroup rightLive;
    /**
     * Any of these may be null; layoutViews checks each one before touching its layout params.
     */
    public BaseLivePlayView teacherView, studentView, assistantView;
    /**
     * Filled only by the matching getOtherLiveViewN getter; layoutViews never sizes these.
     */
    public BaseLivePlayView otherView1, otherView2, otherView3, otherView4, otherView5,
    otherView6;

    /**
     * Pixel width of the right video column, 130 dp unless changed. It is subtracted from the
     * total width when padding the board, and outside narrow mode it is the full video width.
     */
    public int rightBoardWidth = DensityUtil.dp2px(130);
    /**
     * At 0 the teacher view keeps column size; at 1 its height equals this view's height; values
     * in between interpolate linearly in layoutViews.
     */
    public float liveScale;
    /**
     * When false, padHorizontally and padVertically compute a padding but never apply it.
     */
    public boolean paddingEnabled = true;
    /**
     * Kept in dp and converted with dp2px when it becomes the teacher's top margin.
     */
    public int tabLayoutHeight = 40;
    /**
     * Width over height of a video view; heights are derived as width / liveRatio.
     */
    public float liveRatio;
    /**
     * Width over height the left board content keeps, used by all three padding methods.
     */
    public float leftBoardRatio;

    /**
     * 窄模式下教师和学生的视频流分别占 rightBoardWidth / 2
     */
    public boolean narrowMode;

    /**
     * When true, a measure pass offering less width than the last measured width reuses the
     * previous size.
     */
    public boolean keepMeasuredWidth;

    public LiveLayoutView( Context context ) {
        this(context, null);
    }

    public LiveLayoutView( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    /**
     * Reads the two ratios and the padding flag from XML, defaulting to 1.41428, 1.333 and true;
     * the TypedArray is recycled once all values are read.
     */
    public LiveLayoutView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.LiveLayoutView);
        leftBoardRatio = typedArray.getFloat(R.styleable.LiveLayoutView_leftBoardRatio,
                1.41428f);
        liveRatio = typedArray.getFloat(R.styleable.LiveLayoutView_liveRatio, 1.333f);
        paddingEnabled = typedArray.getBoolean(R.styleable.LiveLayoutView_setPadding,
                true);
        typedArray.recycle();
    }

    /**
     * Writes sizes into the children's layout params; onMeasure calls it before super.onMeasure so
     * the same pass measures with them. Example: rightBoardWidth 260 px, liveRatio 1.333, narrow
     * mode off gives teacher and student 260 x 195 (260 / 1.333 = 195.05, truncated).
     */
    public final void layoutViews() {
        // Only in narrow mode does the assistant take the full column width, while teacher and
        // student each get half.
        if (assistantView != null && narrowMode) {
            ViewGroup.LayoutParams lp = assistantView.getLayoutParams();
            lp.width = rightBoardWidth;
            lp.height = (int) ((float) lp.width / liveRatio);
            assistantView.setLayoutParams(lp);
        }
        if (teacherView != null) {
            MarginLayoutParams teacherLp = (MarginLayoutParams) teacherView
                    .getLayoutParams();
            teacherLp.width = narrowMode ? rightBoardWidth / 2 : rightBoardWidth;
            teacherLp.height = (int) ((float) teacherLp.width / liveRatio);
            // Reset first so a margin left from an earlier scaled pass is removed when liveScale
            // is 0 or the parent is not a FrameLayout.
            teacherLp.topMargin = 0;
            float translationX = 0;
            // Uses this view's size from the last layout. Example: column height 195, holder 720
            // high, liveScale 0.5: height = 195 + 525 * 0.5 = 457, width = 457 * 1.333 = 609.
            if (liveScale != 0) {

                int holderHeight = getHeight();

                int holderWidth = getWidth();
                teacherLp.height = (int) (teacherLp.height
                        + (holderHeight - teacherLp.height) * liveScale);
                teacherLp.width = (int) (teacherLp.height * liveRatio);
                // Half of how far a full-height video overruns the holder width. For 1280 x 720
                // and ratio 1.333: (959.76 - 1280) / 2 = -160.12, so scale 0.5 shifts the view by
                // -80.06 px, to the left.
                float diff = (holderHeight * liveRatio - holderWidth) / 2;
                translationX = liveScale * diff;

                // Only inside a FrameLayout does the margin shrink from the full tab height at
                // scale 0 to zero at scale 1; scale 0.25 gives 0.75 * dp2px(40).
                boolean betterStyle = teacherView.getParent() instanceof FrameLayout;
                if (betterStyle) {
                    teacherLp.topMargin = (int) ((1 - liveScale) * DensityUtil.dp2px(
                            tabLayoutHeight));
                }
            }
            // Translation is set even when 0 so a shift from an earlier scale is undone.
            teacherView.setLayoutParams(teacherLp);
            teacherView.setTranslationX(translationX);
        }
        if (studentView != null) {
            // Sized like the unscaled teacher; liveScale never affects the student.
            int width = narrowMode ? rightBoardWidth / 2 : rightBoardWidth;
            ViewGroup.LayoutParams lp = studentView.getLayoutParams();
            lp.width = width;
            lp.height = (int) ((float) lp.width / liveRatio);
            studentView.setLayoutParams(lp);
        }
    }

    /**
     * maxWidth is the board width the height allows. If the width left beyond it fits in the right
     * column, the board is width-bound and gets top/bottom padding; otherwise it gets side
     * padding. Example: 1280 x 720 gives maxWidth 1018; 1280 - 1018 = 262 > 260, so horizontal.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public final void adjustPadding( int width, int height ) {
        int maxWidth = (int) (height * leftBoardRatio);
        if (width - maxWidth <= rightBoardWidth) {
            padVertically(width, height);
        } else {
            padHorizontally(width, height);
        }
    }

    /**
     * Replaces the teacher and student set by inflation or the getters; teacherView must be
     * non-null here because overlay mode is enabled on it.
     */
    public void bindViews( BaseLivePlayView teacherView, BaseLivePlayView studentView ) {
        this.teacherView = teacherView;
        this.teacherView.enableMediaOverlay();
        this.studentView = studentView;
    }

    /**
     * Splits what remains after the column and a full-height board evenly between the two sides:
     * (1280 - 260 - 1018) / 2 = 1 px each. Skipped when the value equals either current side
     * padding; leftBoard must be set.
     */
    public final void padHorizontally( int width, int height ) {
        int padding = (width - rightBoardWidth - (int) (height * leftBoardRatio)) / 2;
        if (paddingEnabled && padding != leftBoard.getPaddingLeft()
                && padding != leftBoard.getPaddingRight()) {
            leftBoard.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Board height is the width after the column divided by the ratio, and the rest of the height
     * is split top and bottom. For 1024 x 768: 764 / 1.41428 = 540.2, so the padding is (768 -
     * 540.2) / 2 = 113 px.
     */
    public final void padVertically( int width, int height ) {
        float screenHeight = (width - rightBoardWidth) / leftBoardRatio;
        int padding = (int) ((height - screenHeight) / 2f);
        if (paddingEnabled && padding != leftBoard.getPaddingTop()
                && padding != leftBoard.getPaddingBottom()) {
            leftBoard.setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Each getter caches the first non-null lookup by id; a null result is looked up again on the
     * next call.
     */
    public BaseLivePlayView getAssistantLiveView() {
        if (assistantView == null) {
            assistantView = (BaseLivePlayView) findViewById(R.id.live_assistant);
        }
        return assistantView;
    }

    public BaseLivePlayView getOtherLiveView1() {
        if (otherView1 == null) {
            otherView1 = (BaseLivePlayView) findViewById(R.id.live_other_1);
        }
        return otherView1;
    }

    public BaseLivePlayView getOtherLiveView2() {
        if (otherView2 == null) {
            otherView2 = (BaseLivePlayView) findViewById(R.id.live_other_2);
        }
        return otherView2;
    }

    public BaseLivePlayView getOtherLiveView3() {
        if (otherView3 == null) {
            otherView3 = (BaseLivePlayView) findViewById(R.id.live_other_3);
        }
        return otherView3;
    }

    public BaseLivePlayView getOtherLiveView4() {
        if (otherView4 == null) {
            otherView4 = (BaseLivePlayView) findViewById(R.id.live_other_4);
        }
        return otherView4;
    }

    public BaseLivePlayView getOtherLiveView5() {
        if (otherView5 == null) {
            otherView5 = (BaseLivePlayView) findViewById(R.id.live_other_5);
        }
        return otherView5;
    }

    public BaseLivePlayView getOtherLiveView6() {
        if (otherView6 == null) {
            otherView6 = (BaseLivePlayView) findViewById(R.id.live_other_6);
        }
        return otherView6;
    }

    public BaseLivePlayView getStudentLiveView() {
        if (studentView == null) {
            studentView = (BaseLivePlayView) findViewById(R.id.live_student);
        }
        return studentView;
    }

    public BaseLivePlayView getTeacherLiveView() {
        if (teacherView == null) {
            teacherView = (BaseLivePlayView) findViewById(R.id.live_teacher);
        }
        return teacherView;
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void onFinishInflate() {
        super.onFinishInflate();
        if (leftBoard == null) {
            leftBoard = (ViewGroup) findViewById(R.id.fl_left_board);
            rightLive = (ViewGroup) findViewById(R.id.ll_right_live);
            teacherView = (BaseLivePlayView) findViewById(R.id.live_teacher);
            assistantView = (BaseLivePlayView) findViewById(R.id.live_assistant);
            if (teacherView != null) {
                teacherView.enableMediaOverlay();
            }
            studentView = (BaseLivePlayView) findViewById(R.id.live_student);
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // In this branch padding, layoutViews and super.onMeasure are all skipped, so the children
        // keep their last measurements.
        if (keepMeasuredWidth
                && MeasureSpec.getSize(widthMeasureSpec) < getMeasuredWidth()) {
            // 宽度变小时保持上次的测量结果
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            int currentScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
            int currentScreenHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Params change before super.onMeasure so the FrameLayout measures the children with
            // the new values.
            if (leftBoard != null) {
                adjustPadding(currentScreenWidth, currentScreenHeight);
                layoutViews();
            } else if (teacherView != null) {
                MarginLayoutParams teacherLp = (MarginLayoutParams) teacherView
                        .getLayoutParams();
                if (teacherLp.topMargin != 0) {
                    teacherLp.topMargin = 0;
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * requestLayout leads to a new onMeasure, where layoutViews applies the scale.
     */
    public void setLiveScale( float liveScale ) {
        this.liveScale = liveScale;
        requestLayout();
    }

    /**
     * No layout is requested, so the new width takes effect on the next measure pass.
     */
    public void setRightBoardWidth( int rightBoardWidthPix ) {
        rightBoardWidth = rightBoardWidthPix;
    }

    /**
     * Value is in dp, like the default of 40.
     */
    public void setTabLayoutHeight( int tabLayoutHeight ) {
        this.tabLayoutHeight = tabLayoutHeight;
    }
}
