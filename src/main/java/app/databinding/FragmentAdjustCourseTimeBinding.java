/*
 * Binds the reschedule screen's layout to a ScheduleViewModel. The constructor looks up the four
 * views by id. Each setter and each LiveData change sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits, re-subscribes to the view model's
 * blockData and hands its current value to the week grid. The fragment is held as a variable, set
 * through setVariable or setFragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velrator.base.view.NestedScrollView;
import com.velrator.liveparent.mod_course.view.timetable.SelectTimeScaleView;
import com.velrator.liveparent.mod_course.view.timetable.SelectTimeWeekBlockView;
import com.velrator.liveparent.mod_course.view.timetable.SelectTimeWeekView;

import app.course.calendar.R;
import app.schedule.CourseAdjustFragment;
import app.schedule.ScheduleViewModel;
import app.selecttime.SelectTimeWeekBlockData;

/**
 * Binding of fragment_adjust_course_time (the reschedule screen): the week strip, the time scale and
 * the week's block grid, which shows the view model's blockData.
 */
public class FragmentAdjustCourseTimeBinding extends ViewDataBinding {

    /**
     * These variable ids are local to setVariable; only this class compares against them.
     */
    private static final int VARIABLE_FRAGMENT = 1;
    private static final int VARIABLE_VIEW_MODEL = 2;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, the four views take slots 1 through 4.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.time_week_view, 1);
        viewIdMap.put(R.id.nsv_scale, 2);
        viewIdMap.put(R.id.day_table, 3);
        viewIdMap.put(R.id.week_table, 4);
    }

    @NonNull
    public final SelectTimeWeekView timeWeekView;
    @NonNull
    public final NestedScrollView nsvScale;
    @NonNull
    public final SelectTimeScaleView dayTable;
    @NonNull
    public final SelectTimeWeekBlockView weekTable;

    @Nullable
    public CourseAdjustFragment mFragment;
    @Nullable
    public ScheduleViewModel mViewModel;

    /** Bits: 0x1 the blockData LiveData changed, 0x2 the fragment, 0x4 the view model, 0x8 all. */
    private long dirtyFlags = -1L;

    public FragmentAdjustCourseTimeBinding(@NonNull View root) {
        // There are five slots: the root at slot 0, plus the four views that viewIdMap places at
        // slots 1 to 4.
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, viewIdMap));
    }

    private FragmentAdjustCourseTimeBinding(View root, Object[] bindings) {
        // Local field 0 is the view model's blockData, registered in executeBindings.
        super(null, root, 1);
        this.timeWeekView = (SelectTimeWeekView) bindings[1];
        this.nsvScale = (NestedScrollView) bindings[2];
        this.dayTable = (SelectTimeScaleView) bindings[3];
        this.weekTable = (SelectTimeWeekBlockView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentAdjustCourseTimeBinding bind(@NonNull View view) {
        return new FragmentAdjustCourseTimeBinding(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the all-bits flag. executeBindings tests that flag together with the view
            // model and LiveData bits, so the next pass reads everything afresh.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means some change has not been applied yet; the starting value of -1 counts
            // as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == VARIABLE_FRAGMENT) {
            setFragment((CourseAdjustFragment) variable);
        } else if (variableId == VARIABLE_VIEW_MODEL) {
            setViewModel((ScheduleViewModel) variable);
        } else {
            // An unknown variable id is refused with false, so the caller learns that this layout
            // declares no such variable.
            return false;
        }
        return true;
    }

    public void setFragment(@Nullable CourseAdjustFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public CourseAdjustFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable ScheduleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public ScheduleViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the blockData LiveData; returning true tells the base class the change
        // matters, and a rebind follows.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change that arrives while
            // bindings run sets fresh bits and gets its own pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final ScheduleViewModel viewModel = mViewModel;
        // 0xd is 0x1|0x4|0x8: a LiveData change, a new view model or a full invalidate. The
        // fragment bit 0x2 on its own does not enter this block.
        if ((flags & 0xdL) != 0) {
            LiveData<SelectTimeWeekBlockData> blockData = viewModel != null ? viewModel.getBlockData() : null;
            // Moves the observation to the current LiveData and drops the previous one; with no
            // view model it passes null and observes nothing.
            updateLiveDataRegistration(0, blockData);
            SelectTimeWeekBlockData data = blockData != null ? blockData.getValue() : null;
            // The grid keeps its own empty week until the view model has one.
            if (data != null) {
                weekTable.setBlockData(data);
            }
        }
    }
}
