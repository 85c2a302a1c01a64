/*
 * Declares the abstract binding type for a home video layout. The constructor forwards only the
 * binding component, the root view and the local field count to ViewDataBinding. The video, text,
 * image and layout views it receives are not kept. Subclasses must supply setVm.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeVideoBaseBinding extends ViewDataBinding {
    public HomeVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.velrator.base.view.AsyncImageViewV2 aivLoading
        , com.velrator.liveparent.mod_home.homepage.view.HomePageShadowView cardVideo
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , android.widget.ImageView ivMusic
        , android.widget.LinearLayout llLearn
        , android.widget.TextView tvVideoDesc
        , android.widget.TextView tvVideoMore
        , com.velrator.base.ijkplayer.player.ReplayPlayer video
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable com.velrator.liveparent.mod_home.homepage.component.vm.HPVideoVM vm);

}
