/*
 * Abstract data-binding base for the banner layout. It holds the bindable banner view model that
 * BannerBinding sets and reads, and declares the setter that the subclass implements.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velrator.base.view.pager.AutoSlidePager;
import com.velrator.base.view.text.ColorfulTextView;
import com.velrator.liveparent.mod_home.homepage.component.vm.HPBannerVM;

public abstract class BannerBaseBinding extends ViewDataBinding {
  /**
   * Written by BannerBinding.setViewModel and read once per pass in its executeBindings.
   */
  @Bindable
  public HPBannerVM mBannerViewModel;

  public BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardBanner, ColorfulTextView tvBanners, AutoSlidePager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HPBannerVM ViewModel);
}
