/*
 * Binds a layout's views to a CardViewModel and a CardHandler, and pushes LiveData values into
 * those views when a rebind runs. Setting the view model, setting the handler, or a change in any
 * observed LiveData only sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the object's lock, then updates only the views whose masks
 * overlap them. Each observed LiveData has a slot id from 0 to 8 that updateLiveDataRegistration
 * and onFieldChange share, so both must stay in step with the flag mapping at the end. Clicks on
 * the account row, the two containers and the seven setting items go through ClickCallback
 * instances to onClick, which forwards them to whatever handler is set at that moment.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickCallback;
import app.resource.BindingIds;
import app.resource.ViewIds;
import ce.util.ActivityHelper;
import app.util.BindingAdapters;
import app.card.CardHandler;
import app.card.CardViewModel;

public class MineFragmentBinding extends CardBinding implements ClickCallback.Listener {
    /**
     * Always null, since it is final and assigned null below: the layout has no included layouts
     * for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the view ids of views that have no binding expression to their index in the bindings
     * array, indices 18 to 26; indices 0 to 17 are the views the bindings act on.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the cast used for that slot in the three-argument
        // constructor, for example 20 for the shadow view and 26 for the bar frame.
        sViewsWithIds.put(ViewIds.nsv_content, 18);
        sViewsWithIds.put(ViewIds.iv_top_bg, 19);
        sViewsWithIds.put(ViewIds.card_shadow, 20);
        sViewsWithIds.put(ViewIds.ll_horizontal_board, 21);
        sViewsWithIds.put(ViewIds.img_wallet, 22);
        sViewsWithIds.put(ViewIds.tv_activity_all, 23);
        sViewsWithIds.put(ViewIds.ll_service, 24);
        sViewsWithIds.put(ViewIds.v_patch, 25);
        sViewsWithIds.put(ViewIds.fl_bar, 26);
    }
    
    // views
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem1;
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem2;
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem3;
    /**
     * Index 13; besides its click listener with source id 7, this is the only setting item that
     * takes view model values, a flag and a text.
     */
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem4;
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem5;
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem6;
    @NonNull
    public final com.velrator.base.view.setting.SimpleSettingItem settingItem7;
    /**
     * Account row at index 4; its click reaches onClick as source id 1 and calls onAccountClick.
     */
    @NonNull
    public final android.widget.LinearLayout accountLayout;
    /**
     * Root view, taken from index 0 of the bindings array.
     */
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener1;
    @Nullable
    public final android.view.View.OnClickListener clickListener2;
    @Nullable
    public final android.view.View.OnClickListener clickListener3;
    @Nullable
    public final android.view.View.OnClickListener clickListener4;
    @Nullable
    public final android.view.View.OnClickListener clickListener5;
    @Nullable
    public final android.view.View.OnClickListener clickListener6;
    @Nullable
    public final android.view.View.OnClickListener clickListener7;
    @Nullable
    public final android.view.View.OnClickListener clickListener8;
    @Nullable
    public final android.view.View.OnClickListener clickListener9;
    @Nullable
    public final android.view.View.OnClickListener clickListener10;
    
    /**
     * Collects the views under root into an array of 27 entries, one for each index 0 to 26, and
     * hands it to the constructor below.
     */
    public MineFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includedLayouts, sViewsWithIds));
    }
    /**
     * Casts each array entry to its view type and passes the shared views to CardBinding; the 9
     * given there matches the LiveData slot ids 0 to 8 that onFieldChange and executeBindings use.
     * A mismatched index or type fails with a ClassCastException when the binding is created.
     */
    public MineFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.velrator.base.view.AsyncImageViewV2) bindings[1]
            , (com.velrator.liveparent.logic.view.CardShadowView) bindings[20]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (com.velrator.base.view.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (com.velrator.base.view.NestedScrollView) bindings[18]
            , (com.velrator.base.view.badge.StrokeBadgeView) bindings[23]
            , (com.velrator.base.view.text.TextView) bindings[17]
            , (com.velrator.base.view.text.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.velrator.base.view.text.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[25]
            );
        // Clears the binding tag each bound view carried in the layout, after mapBindings has
        // already used it to find the view.
        this.avatarView.setTag(null);
        this.leftContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.settingItem1 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[10];
        this.settingItem1.setTag(null);
        this.settingItem2 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[11];
        this.settingItem2.setTag(null);
        this.settingItem3 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[12];
        this.settingItem3.setTag(null);
        this.settingItem4 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[13];
        this.settingItem4.setTag(null);
        this.settingItem5 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[14];
        this.settingItem5.setTag(null);
        this.settingItem6 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[15];
        this.settingItem6.setTag(null);
        this.settingItem7 = (com.velrator.base.view.setting.SimpleSettingItem) bindings[16];
        this.settingItem7.setTag(null);
        this.accountLayout = (android.widget.LinearLayout) bindings[4];
        this.accountLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.priceView.setTag(null);
        this.countView.setTag(null);
        this.footerView.setTag(null);
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        clickListener1 = new ClickCallback(this, 8);
        // Each ClickCallback carries a source id that comes back to onClick. executeBindings fixes
        // which view gets which listener: for example, clickListener8 with id 1 goes on
        // accountLayout, and clickListener10 with id 4 goes on settingItem1.
        clickListener2 = new ClickCallback(this, 3);
        clickListener3 = new ClickCallback(this, 9);
        clickListener4 = new ClickCallback(this, 6);
        clickListener5 = new ClickCallback(this, 2);
        clickListener6 = new ClickCallback(this, 10);
        clickListener7 = new ClickCallback(this, 5);
        clickListener8 = new ClickCallback(this, 1);
        clickListener9 = new ClickCallback(this, 7);
        clickListener10 = new ClickCallback(this, 4);
        // Replaces the initial all-ones value of mDirtyFlags with 0x800, so the first pass
        // attaches every listener and reads every LiveData.
        invalidateAll();
    }
    
    /**
     * Overwrites the pending flags with 0x800 rather than adding to them. Every view model mask in
     * executeBindings, from 0xc01 up to 0xd00 and including 0xc60, contains bit 0x800, so the next
     * pass rereads every LiveData and reattaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
    
    /**
     * True while any bit is set, that is, between a setter call or LiveData change and the
     * executeBindings run that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Routes a variable set by id to the typed setters and returns false for any other id, so the
     * caller can tell it was ignored. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.handler == variableId) {
            setHandler((CardHandler) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Stores the handler and sets bit 0x200. No mask in executeBindings includes that bit, because
     * onClick reads mHandler at click time, so a new handler takes effect on the next click
     * without any view update.
     */
    @Override
    public void setHandler(@Nullable CardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }
    /**
     * Stores the view model and sets bit 0x400, which is in every view model mask. The next pass
     * therefore fetches each LiveData afresh and moves the observer registrations to the new ones.
     * With null, every text becomes null, each visibility comes from toVisibility(false), and the
     * image loads with a null URL and default 0.
     */
    @Override
    public void setViewModel(@Nullable CardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    
    /**
     * Called when the LiveData registered under slot localFieldId changes; the slot selects the
     * method that sets the matching dirty bit. Returns true only when a bit was set, and that is
     * what leads to a rebind; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStringDataChangedF((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onStringDataChangedC((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onMutableStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onBooleanDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onMutableStringChangedC((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onStringDataChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onIntDataChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onStringDataChangedE((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onMutableStringChangedB((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the setting value, sets bit 0x1 only for the dataChanged field id and reports any
     * other id as unhandled. The eight methods below follow the same pattern, each with its own
     * bit from 0x2 up to 0x100.
     */
    public final boolean onStringDataChangedF(androidx.lifecycle.LiveData<java.lang.String> ViewModelHDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStringDataChangedC(androidx.lifecycle.LiveData<java.lang.String> ViewModelCDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMutableStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMutableDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBooleanDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMutableStringChangedC(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMutableDataChangedC, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the avatar URL, bit 0x20.
     */
    public final boolean onStringDataChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the avatar default, uses bit 0x40, which shares the 0xc60 mask with the URL bit, so
     * a change in either reloads the image with both current values.
     */
    public final boolean onIntDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelAIntDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStringDataChangedE(androidx.lifecycle.LiveData<java.lang.String> ViewModelEDataChanged, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, the title text, uses bit 0x100; the title mask 0xd00 joins it with the view model
     * bit and the listener bit.
     */
    public final boolean onMutableStringChangedB(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMutableDataChangedB, int fieldId) {
        if (fieldId == BindingIds.dataChanged) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Reads only the LiveData whose own bit, or the view model or listener bit, is in the
     * snapshot, then writes only the matching views. For example, after only a price change the
     * snapshot is 0x2: 0x2 & 0xc02 is non-zero, so getPriceText is read, every other mask gives 0,
     * and only priceView gets new text.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives during
        // binding sets a fresh bit for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every step of this pass uses the same view model even if
        // setViewModel runs meanwhile.
        CardViewModel viewModel = mViewModel;
        // These defaults (null text, false, 0) stay when the LiveData is missing; each is written
        // out only under the same mask that read it.
        java.lang.String viewModelSettingValueGetValue = null;
        java.lang.String viewModelPriceTextGetValue = null;
        java.lang.String viewModelCountTextGetValue = null;
        int countVisibility = 0;
        boolean viewModelSettingFlagGetValue = false;
        java.lang.String viewModelFooterTextGetValue = null;
        int footerVisibility = 0;
        java.lang.String viewModelAvatarUrlGetValue = null;
        int viewModelAvatarDefaultGetValue = 0;
        java.lang.String viewModelSubtitleTextGetValue = null;
        java.lang.String viewModelTitleTextGetValue = null;
        int titleVisibility = 0;

        // every flag except the handler one needs values read from the view model
        if ((dirtyFlags & 0xdffL) != 0) {
            // Each block fetches its LiveData, registers it under the slot that onFieldChange
            // switches on, and then reads the current value; with no view model the LiveData stays
            // null and the value keeps its default.
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData<String> viewModelSettingValue = null;
                if (viewModel != null) {
                    viewModelSettingValue = viewModel.getSettingValue();
                }
                updateLiveDataRegistration(0, viewModelSettingValue);
                if (viewModelSettingValue != null) {
                    viewModelSettingValueGetValue = viewModelSettingValue.getValue();
                }
            }
            // Price text has no visibility step, so an empty value leaves priceView with empty
            // text and its visibility untouched.
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData<String> viewModelPriceText = null;
                if (viewModel != null) {
                    viewModelPriceText = viewModel.getPriceText();
                }
                updateLiveDataRegistration(1, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGetValue = viewModelPriceText.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<String> viewModelCountText = null;
                if (viewModel != null) {
                    viewModelCountText = viewModel.getCountText();
                }
                updateLiveDataRegistration(2, viewModelCountText);
                if (viewModelCountText != null) {
                    viewModelCountTextGetValue = viewModelCountText.getValue();
                }
                // Null or empty count text gives toVisibility(false); any other text gives
                // toVisibility(true).
                countVisibility = ActivityHelper.toVisibility(!TextUtils.isEmpty(viewModelCountTextGetValue));
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<Boolean> viewModelSettingFlag = null;
                if (viewModel != null) {
                    viewModelSettingFlag = viewModel.getSettingFlag();
                }
                updateLiveDataRegistration(3, viewModelSettingFlag);
                // safeUnbox turns a missing or null Boolean into false instead of throwing.
                viewModelSettingFlagGetValue = ViewDataBinding.safeUnbox(viewModelSettingFlag != null ? viewModelSettingFlag.getValue() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<String> viewModelFooterText = null;
                if (viewModel != null) {
                    viewModelFooterText = viewModel.getFooterText();
                }
                updateLiveDataRegistration(4, viewModelFooterText);
                if (viewModelFooterText != null) {
                    viewModelFooterTextGetValue = viewModelFooterText.getValue();
                }
                footerVisibility = ActivityHelper.toVisibility(!TextUtils.isEmpty(viewModelFooterTextGetValue));
            }
            // URL and default are fetched together because the image load needs both; a change in
            // either bit rereads both.
            if ((dirtyFlags & 0xc60L) != 0) {
                LiveData<String> viewModelAvatarUrl = null;
                LiveData<Integer> viewModelAvatarDefault = null;
                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                    viewModelAvatarDefault = viewModel.getAvatarDefault();
                }
                updateLiveDataRegistration(5, viewModelAvatarUrl);
                updateLiveDataRegistration(6, viewModelAvatarDefault);
                viewModelAvatarUrlGetValue = viewModelAvatarUrl != null ? viewModelAvatarUrl.getValue() : null;
                // A null default Integer becomes 0 through safeUnbox.
                viewModelAvatarDefaultGetValue = ViewDataBinding.safeUnbox(viewModelAvatarDefault != null ? viewModelAvatarDefault.getValue() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<String> viewModelSubtitleText = null;
                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(7, viewModelSubtitleText);
                if (viewModelSubtitleText != null) {
                    viewModelSubtitleTextGetValue = viewModelSubtitleText.getValue();
                }
            }
            // The title mask 0xd00 is bit 0x100 plus the view model bit 0x400 and the listener bit
            // 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<String> viewModelTitleText = null;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(8, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }
                titleVisibility = ActivityHelper.toVisibility(!TextUtils.isEmpty(viewModelTitleTextGetValue));
            }
        }

        // The write masks repeat the read masks, so the values passed here are always the ones
        // just read in this pass.
        if ((dirtyFlags & 0xc60L) != 0) {
            BindingAdapters.loadImage(this.avatarView, viewModelAvatarUrlGetValue, viewModelAvatarDefaultGetValue);
        }
        // Listeners are attached only on a pass that carries 0x800, which only invalidateAll sets;
        // setter and LiveData passes leave them in place.
        if ((dirtyFlags & 0x800L) != 0) {
                this.leftContainer.setOnClickListener(clickListener2);
                this.rightContainer.setOnClickListener(clickListener5);
                this.settingItem1.setOnClickListener(clickListener10);
                this.settingItem2.setOnClickListener(clickListener7);
                this.settingItem3.setOnClickListener(clickListener4);
                this.settingItem4.setOnClickListener(clickListener9);
                this.settingItem5.setOnClickListener(clickListener1);
                this.settingItem6.setOnClickListener(clickListener3);
                this.settingItem7.setOnClickListener(clickListener6);
                this.accountLayout.setOnClickListener(clickListener8);
        }
        // settingItem4 takes the flag from slot 3 and the text from slot 0, each under its own
        // mask, so either can refresh alone.
        if ((dirtyFlags & 0xc08L) != 0) {
                BindingAdapters.setItemFlag(this.settingItem4, viewModelSettingFlagGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.setItemValue(this.settingItem4, viewModelSettingValueGetValue);
        }
        // The same subtitle text goes to both subtitleView and statusView.
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleTextGetValue);
            TextViewBindingAdapter.setText(this.statusView, viewModelSubtitleTextGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, viewModelPriceTextGetValue);
        }
        // Text and visibility are set in the same pass, so a count that turns empty changes its
        // visibility at once.
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.countView, viewModelCountTextGetValue);
            this.countView.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, viewModelFooterTextGetValue);
            this.footerView.setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGetValue);
            this.titleView.setVisibility(titleVisibility);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Calls the handler method that matches the source id; mHandler is read again in each
        // case, and a null handler turns the click into a no-op. Ids outside 1 to 10 match no case
        // and do nothing.
        CardHandler handler = mHandler;
        boolean handlerIsHanNotNull = false;

        // Ids follow the listener assignments in executeBindings: 1 is accountLayout, 2
        // rightContainer, 3 leftContainer, and 4 to 10 are settingItem1 to settingItem7 in order.
        switch(sourceId) {
            case 1: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onAccountClick();
                }
                break;
            }
            case 2: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onRightContainerClick();
                }
                break;
            }
            case 3: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onLeftContainerClick();
                }
                break;
            }
            case 4: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem1Click();
                }
                break;
            }
            case 5: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem2Click();
                }
                break;
            }
            case 6: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem3Click();
                }
                break;
            }
            case 7: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem4Click();
                }
                break;
            }
            case 8: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem5Click();
                }
                break;
            }
            case 9: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem6Click();
                }
                break;
            }
            case 10: {
                handler = mHandler;
                handlerIsHanNotNull = (handler) != (null);
                if (handlerIsHanNotNull) {
                    handler.onSettingItem7Click();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSettingValue()
        flag 1 (0x2L): viewModel.getPriceText()
        flag 2 (0x4L): viewModel.getCountText()
        flag 3 (0x8L): viewModel.getSettingFlag()
        flag 4 (0x10L): viewModel.getFooterText()
        flag 5 (0x20L): viewModel.getAvatarUrl()
        flag 6 (0x40L): viewModel.getAvatarDefault()
        flag 7 (0x80L): viewModel.getSubtitleText()
        flag 8 (0x100L): viewModel.getTitleText()
        flag 9 (0x200L): handler
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): click listeners
    flag mapping end*/
}
