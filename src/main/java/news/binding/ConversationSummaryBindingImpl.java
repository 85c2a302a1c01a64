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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.news3.NewsFormatter;
import app.news.NewsEntity;
import app.news.BR;
import app.news.ResourceIds;
import ce.util.ActivityHelper;
import app.util.BindingAdapters;
import ce.newsviewmodel.NewsViewModel;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

/**
 * Dirty bits: 1 = news LiveData changed, 2 = statusVisible LiveData changed, 4 = item set, 8 =
 * full rebind.
 */
public class ConversationSummaryBindingImpl extends ConversationSummaryBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Slot 7 of the 8-slot view array is found by view ID and becomes the summary layout.
        viewIdToIndex.put(ResourceIds.cl_image, 7);
    }

    public ConversationSummaryBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, includedLayouts, viewIdToIndex));
    }

    public ConversationSummaryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Two observed LiveData slots: 0 for news and 1 for statusVisible.
        super(dataBindingComponent, view, 2, (AsyncImageViewV2) objArr[1], (ConstraintLayout) objArr[7], (ImageView) objArr[2], (TextView) objArr[6], (TextView) objArr[4], (TextView) objArr[5], (TextView) objArr[3]);
        this.avatar.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable NewsViewModel newsViewModel) {
        this.mItem = newsViewModel;
        synchronized (this) {
            // Bit 4 is in both masks, 13 and 14, so a new item rebinds both halves.
            this.dirtyFlags |= 4;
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
        String str;
        int i;
        String str2;
        String str3;
        String str4;
        int i2;
        int i3;
        int i4;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewsViewModel newsViewModel = this.mItem;
        // 15 covers all four bits; with none set every value keeps its default and no view is
        // touched.
        if ((j & 15) != 0) {
            // 13 = 1|4|8, so a statusVisible-only change skips the news lookup and leaves the
            // image, icon and texts as they are.
            if ((j & 13) != 0) {
                LiveData news = newsViewModel != null ? newsViewModel.getNews() : null;
                // Slot 0 follows the current item's news LiveData.
                updateLiveDataRegistration(0, news);
                NewsEntity newsEntity = news != null ? (NewsEntity) news.getValue() : null;
                // A null item or value binds as read, with the time formatted from 0 and default
                // icon 0.
                boolean unread = newsEntity != null ? newsEntity.isUnread() : false;
                long createdTime = newsEntity != null ? newsEntity.getCreatedTime() : 0;
                NewsConversationType type = newsEntity != null ? newsEntity.getConversationType() : null;
                str = NewsFormatter.ConversationTextFormatter.newsAvatar(newsEntity);
                str2 = NewsFormatter.ConversationTextFormatter.newsTitle(newsEntity);
                str3 = NewsFormatter.ConversationTextFormatter.newsContent(newsEntity);
                i2 = type != null ? type.defaultIcon() : 0;
                i = ActivityHelper.toVisibility(unread);
                str4 = NewsFormatter.ConversationTextFormatter.formatTime(createdTime);
            } else {
                i = 0;
                str = null;
                str3 = null;
                str2 = null;
                i2 = 0;
                str4 = null;
            }
            // 14 = 2|4|8, so a news-only change leaves both visibilities alone.
            if ((j & 14) != 0) {
                LiveData statusVisible = newsViewModel != null ? newsViewModel.getQqCollegeFlag() : null;
                updateLiveDataRegistration(1, statusVisible);
                // A null statusVisible unboxes to false.
                boolean z2 = ViewDataBinding.safeUnbox(statusVisible != null ? (Boolean) statusVisible.getValue() : null);
                i4 = ActivityHelper.toVisibility(z2);
                // The two visibilities always come from opposite values: subtitleView from !flag,
                // statusView from flag.
                i3 = ActivityHelper.toVisibility(!z2);
            } else {
                i3 = 0;
                i4 = 0;
            }
        } else {
            i = 0;
            str2 = null;
            str = null;
            str3 = null;
            str4 = null;
            i2 = 0;
            i3 = 0;
            i4 = 0;
        }
        if ((j & 13) != 0) {
            BindingAdapters.loadImage(this.avatar, str, i2);
            this.icon.setVisibility(i);
            TextViewBindingAdapter.setText(this.nameView, str2);
            TextViewBindingAdapter.setText(this.subtitleView, str4);
            TextViewBindingAdapter.setText(this.statusView, str4);
            TextViewBindingAdapter.setText(this.timeView, str3);
        }
        if ((j & 14) != 0) {
            this.subtitleView.setVisibility(i3);
            this.statusView.setVisibility(i4);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onSummaryChanged((MutableLiveData) obj, i2);
            case 1:
                return onEnabledChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    public final boolean onSummaryChanged(MutableLiveData<NewsEntity> mutableLiveData, int i) {
        // Marks bit 1 for whole-value news changes; other ids are unhandled.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Marks bit 2 for whole-value statusVisible changes; other ids are unhandled.
     */
    public final boolean onEnabledChanged(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        if (BR.viewModel != i) {
            z = false;
        } else {
            setItem((NewsViewModel) obj);
        }
        return z;
    }
}
