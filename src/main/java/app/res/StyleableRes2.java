/*
 * Re-exports two styleable arrays from the generated R, each with its attribute indexes. An index
 * is a position in the TypedArray obtained with its own array, so PtrBaseLayout_* indexes go only
 * with PtrBaseLayout, and PtrFrameLayout_* indexes only with PtrFrameLayout.
 */
package app.res;

import com.velrator.liveparent.R;

/**
 * Styleable arrays and their indexes, read from the generated R.
 */
public final class StyleableRes2 {
    public static final int[] PtrBaseLayout = R.styleable.PtrBaseLayout;
    public static final int PtrBaseLayout_ptrMode = R.styleable.PtrBaseLayout_ptrMode;
    public static final int PtrBaseLayout_ptrShowRefreshView = R.styleable.PtrBaseLayout_ptrShowRefreshView;
    public static final int PtrBaseLayout_ptrDisableHorMove = R.styleable.PtrBaseLayout_ptrDisableHorMove;
    public static final int PtrBaseLayout_showEmptyIgnoreHeader = R.styleable.PtrBaseLayout_showEmptyIgnoreHeader;
    public static final int[] PtrFrameLayout = R.styleable.PtrFrameLayout;
    public static final int PtrFrameLayout_ptr_header = R.styleable.PtrFrameLayout_ptr_header;
    public static final int PtrFrameLayout_ptr_content = R.styleable.PtrFrameLayout_ptr_content;

    /**
     * Private, so the holder is never instantiated and only its static fields are read.
     */
    private StyleableRes2() {
    }
}
