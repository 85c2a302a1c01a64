/*
 * Fills a conversation row from the conversation LiveData of a ConversationViewModel. Changes are
 * recorded as bits in dirtyFlags: 1 when the observed LiveData changes, 2 when setItem swaps the
 * view model, and 4 on invalidateAll. requestRebind schedules executeBindings, which snapshots and
 * clears the flags and re-registers the LiveData observer. It then writes avatar, title, time,
 * subtitle and unread state into the views. onFieldChange routes LiveData callbacks for observer
 * slot 0 to onConversationChanged.
 */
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
import app.news.Conversation;
import app.news.NewsEntity;
import app.news.BR;
import app.news.ResourceIds;
import ce.util.ActivityHelper;
import app.util.BindingAdapters;
import ce.newsviewmodel.ConversationViewModel;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.badge.StrokeBadgeView;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

public class ConversationItemBindingImpl extends ConversationItemBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Starting at -1, with every bit set, makes hasPendingBindings true and forces a full first
     * pass.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Views with no binding expression are located by id and placed in slots 7 to 11. The root
        // and slots 1 to 6 are found through their binding tags.
        viewIdToIndex.put(ResourceIds.cl_image, 7);
        viewIdToIndex.put(ResourceIds.cl_conversation_title, 8);
        viewIdToIndex.put(ResourceIds.tv_conversation_subtitle, 9);
        viewIdToIndex.put(ResourceIds.cl_conversation_content, 10);
        viewIdToIndex.put(ResourceIds.tv_conversation_status, 11);
    }

    public ConversationItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 12 is the total number of slots, 0 through 11.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, includedLayouts, viewIdToIndex));
    }

    public ConversationItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 is the number of locally observed fields, namely the conversation LiveData. Slot
        // mapping: 1 avatar, 2 badge, 3 icon, 4 subtitle, 5 status, 6 title.
        super(dataBindingComponent, view, 1, (AsyncImageViewV2) objArr[1], (ConstraintLayout) objArr[10], (ConstraintLayout) objArr[8], (ConstraintLayout) objArr[7], (ImageView) objArr[3], (StrokeBadgeView) objArr[2], (TextView) objArr[6], (TextView) objArr[5], (TextView) objArr[11], (TextView) objArr[9], (TextView) objArr[4]);
        // Each tag has served to locate its view during mapping, so it is cleared here.
        this.avatar.setTag(null);
        this.unreadIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.unreadBadge.setTag(null);
        this.titleView.setTag(null);
        this.statusView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable ConversationViewModel conversationViewModel) {
        this.mItem = conversationViewModel;
        // dirtyFlags is read and written only under this object's lock, because LiveData callbacks
        // and the bindings pass also touch it.
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // The change is reported under BR.viewModel, the same id that setVariable accepts.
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
        String str2;
        String str3;
        boolean isUnreadDigitMode;
        int unreadCount;
        int notDigitMode;
        int defaultIcon;
        // Snapshotting and clearing under the lock means changes that arrive during the pass set
        // fresh bits, which leads to another pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConversationViewModel conversationViewModel = this.mItem;
        NewsEntity newsEntity = null;
        String str5 = null;
        int badgeVisibility = 0;
        // Mask 7 covers bits 1, 2 and 4, so a LiveData change, a new view model or invalidateAll
        // each cause a full recompute.
        long j2 = j & 7;
        if (j2 != 0) {
            LiveData conversationData = conversationViewModel != null ? conversationViewModel.getConversation() : null;
            // This moves the slot 0 observer to the current model's LiveData; a null model leaves
            // the slot with null.
            updateLiveDataRegistration(0, conversationData);
            Conversation conversation = conversationData != null ? (Conversation) conversationData.getValue() : null;
            str = NewsFormatter.ConversationTextFormatter.conversationTitle(conversation);
            str3 = NewsFormatter.ConversationTextFormatter.conversationAvatar(conversation);
            NewsConversationType newsConversationType;
            if (conversation != null) {
                unreadCount = conversation.getUnreadCount();
                newsEntity = conversation.getLastNews();
                newsConversationType = conversation.getType();
                str2 = conversation.getSubtitle();
            } else {
                str2 = null;
                newsConversationType = null;
                unreadCount = 0;
            }
            // With no last news, 0 is passed to formatTime.
            long createdTime = newsEntity != null ? newsEntity.getCreatedTime() : 0;
            if (newsConversationType != null) {
                defaultIcon = newsConversationType.defaultIcon();
                isUnreadDigitMode = newsConversationType.isUnreadDigitMode();
            } else {
                isUnreadDigitMode = false;
                defaultIcon = 0;
            }
            if (j2 != 0) {
                // Bits 16 and 8 record which side of the digit-mode choice applied, and bits 64
                // and 32 do the same for notDigitMode. In any recompute exactly one of 16 or 64
                // ends up set.
                j = isUnreadDigitMode ? j | 16 : j | 8;
            }
            str5 = NewsFormatter.ConversationTextFormatter.formatTime(createdTime);
            if (!isUnreadDigitMode) {
                notDigitMode = 1;
            } else {
                notDigitMode = 0;
            }
            if ((j & 7) != 0) {
                j = notDigitMode != 0 ? j | 64 : j | 32;
            }
        } else {
            str = null;
            str3 = null;
            str2 = null;
            unreadCount = 0;
            defaultIcon = 0;
            notDigitMode = 0;
            isUnreadDigitMode = false;
        }
        // Mask 80 is 16 plus 64. One of those bits is set whenever mask 7 was hit, so z reduces to
        // unreadCount > 0. When nothing was dirty, unreadCount is 0 and z is false.
        boolean z = (j & 80) != 0 && unreadCount > 0;
        long j3 = j & 7;
        int iconVisibility;
        if (j3 != 0) {
            // Digit mode with 3 unread makes the badge visible and the icon not; non-digit mode
            // with 3 unread does the reverse. With 0 unread, both get toVisibility(false).
            boolean z2 = notDigitMode == 0 ? false : z;
            badgeVisibility = ActivityHelper.toVisibility(isUnreadDigitMode ? z : false);
            iconVisibility = ActivityHelper.toVisibility(z2);
        } else {
            iconVisibility = 0;
        }
        // Views are written only when one of bits 1, 2 or 4 was dirty; the badge count is set even
        // when the badge is not shown.
        if (j3 != 0) {
            BindingAdapters.loadImage(this.avatar, str3, defaultIcon);
            this.unreadIcon.setVisibility(iconVisibility);
            BindingAdapters.setBadgeCount(this.unreadBadge, unreadCount);
            this.unreadBadge.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.titleView, str);
            TextViewBindingAdapter.setText(this.statusView, str5);
            TextViewBindingAdapter.setText(this.subtitleView, str2);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending bits with bit 4, which lies inside mask 7 and therefore
            // rebinds every view.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                // Slot 0 is the conversation LiveData registered in executeBindings.
                return onConversationChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    public final boolean onConversationChanged(MutableLiveData<Conversation> mutableLiveData, int i) {
        // Only whole-value notifications mark the row dirty; other property ids return false and
        // change nothing.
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
        // setVariable returns false for any id other than BR.viewModel, so the caller can tell
        // that the variable was not handled.
        if (BR.viewModel != i) {
            z = false;
        } else {
            setItem((ConversationViewModel) obj);
        }
        return z;
    }
}
