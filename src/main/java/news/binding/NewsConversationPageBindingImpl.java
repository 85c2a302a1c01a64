package news.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickCallback;
import app.news.BR;
import app.news.ResourceIds;
import ce.util.ActivityHelper;
import ce.util.AppPlatform;
import ce.newsviewmodel.ConversationListViewModel;

import com.velrator.base.view.EmptyView;
import com.velrator.base.view.ptr.PtrRecyclerView;

/**
 * Shows or hides the page's container from the noticeEnabled LiveData of a
 * ConversationListViewModel, observed in slot 0. It wires the two icons and the action text to
 * click ids 1 to 3, which come back through onClick. Dirty bits are 1 for a LiveData change, 2 for
 * a new view model and 4 for invalidateAll. executeBindings recomputes visibility for any of these
 * but attaches listeners only when bit 4 is set.
 */
public class NewsConversationPageBindingImpl extends NewsConversationPageBinding implements ClickCallback.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    /**
     * Each listener is created with this binding as target and an id, 3, 1 or 2, that matches a
     * case in onClick.
     */
    @Nullable
    public final View.OnClickListener primaryClickListener;
    @Nullable
    public final View.OnClickListener toggleClickListener;
    @Nullable
    public final View.OnClickListener secondaryClickListener;


    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // The recycler and the empty view are located by id into slots 5 and 6; slots 0 to 4 come
        // from binding tags.
        viewIdToIndex.put(ResourceIds.prv_news_conversation, 5);
        viewIdToIndex.put(ResourceIds.view_empty, 6);
    }

    public NewsConversationPageBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, includedLayouts, viewIdToIndex));
    }

    public NewsConversationPageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // One locally observed field. Slot mapping: 1 container, 2 right icon, 3 action text, 4
        // left icon.
        super(dataBindingComponent, view, 1, (ConstraintLayout) objArr[1], (ImageView) objArr[4], (ImageView) objArr[2], (PtrRecyclerView) objArr[5], (TextView) objArr[3], (EmptyView) objArr[6]);
        this.container.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        setRootTag(view);
        // Listeners are built after the view fields and before invalidateAll, so they exist by the
        // first pass, which attaches them.
        this.primaryClickListener = new ClickCallback(this, 3);
        this.toggleClickListener = new ClickCallback(this, 1);
        this.secondaryClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    /**
     * Id 1 comes from the right icon and turns notices off on the bound view model; with no view
     * model it does nothing. Ids 2 and 3 come from the action text and the left icon and both call
     * AppPlatform.onNoticeClick. Other ids are ignored.
     */
    @Override
    public final void onClick(int i, View view) {
        switch (i) {
            case 1:
                ConversationListViewModel conversationListViewModel = this.mViewModel;
                if ((conversationListViewModel == null ? 0 : 1) != 0) {
                    conversationListViewModel.setNoticeEnabled(false);
                    return;
                }
                return;
            case 2:
            case 3:
                AppPlatform.onNoticeClick();
                return;
            default:
                return;
        }
    }

    @Override
    public void setViewModel(@Nullable ConversationListViewModel conversationListViewModel) {
        this.mViewModel = conversationListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConversationListViewModel conversationListViewModel = this.mViewModel;
        int i = 0;
        // Mask 7 means a LiveData change, a new view model or invalidateAll each recompute
        // visibility.
        long j2 = j & 7;
        if (j2 != 0) {
            LiveData noticeEnabled = conversationListViewModel != null ? conversationListViewModel.getNoticeEnabled() : null;
            updateLiveDataRegistration(0, noticeEnabled);
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // yields toVisibility(false).
            i = ActivityHelper.toVisibility(ViewDataBinding.safeUnbox(noticeEnabled != null ? (Boolean) noticeEnabled.getValue() : null));
        }
        if (j2 != 0) {
            this.container.setVisibility(i);
        }
        // Listeners are attached only on bit 4. A new view model does not reattach them, and none
        // is needed because onClick reads mViewModel when clicked.
        if ((j & 4) != 0) {
            this.iconLeft.setOnClickListener(this.primaryClickListener);
            this.iconRight.setOnClickListener(this.toggleClickListener);
            this.actionText.setOnClickListener(this.secondaryClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Pending bits are replaced with bit 4, which also lies inside mask 7, so visibility
            // is refreshed along with the listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onVisibleChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    public final boolean onVisibleChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        // Only whole-value notifications mark bit 1; any other property id returns false.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // setVariable accepts only BR.viewModel, passing the value to setViewModel; other ids
        // return false.
        if (BR.viewModel != i) {
            z = false;
        } else {
            setViewModel((ConversationListViewModel) obj);
        }
        return z;
    }
}
