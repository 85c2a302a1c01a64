/*
 * Base fragment that inflates the layout from getLayoutId into a data binding tied to the view
 * lifecycle, then in onViewCreated gets a ViewModel scoped to the host activity and calls
 * bindViewModel. The ViewModel class is the subclass's first generic argument. mDataBinding is set
 * in onCreateView and viewModel in onViewCreated, so bindViewModel may use both, but neither can
 * be read before those callbacks.
 */
package app.ui.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.refresh.PullRefreshFragment
import java.lang.reflect.ParameterizedType

/**
 * Fragment基类
 *
 * @param T ViewModel
 * @param VB ViewDataBinding
 */
abstract class VmDbFragment<T : ViewModel, VB : ViewDataBinding> : PullRefreshFragment() {
    lateinit var viewModel: T
    lateinit var mDataBinding: VB
    var needLoading = true

    abstract fun getLayoutId(): Int

    abstract fun bindViewModel()

    /**
     * 取子类声明的第一个泛型参数(ViewModel类型)
     */
    @Suppress("UNCHECKED_CAST")
    private fun <M> getClass(o: Any): Class<M> {
        // Works only when the runtime class extends VmDbFragment directly with concrete arguments:
        // for X : VmDbFragment<FooVm, FooBinding> it yields FooVm.
        return ((o.javaClass
            .genericSuperclass as ParameterizedType)
            .actualTypeArguments[0]) as Class<M>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mDataBinding.apply {
            //设置LifecycleOwner不然liveData监听不到数据的变化
            lifecycleOwner = viewLifecycleOwner
        }
        return mDataBinding.root
    }

    override fun getPtrViewId(): Int = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(activity!!).get(getClass(this))
        bindViewModel()
    }

}
