/*
 * Base fragment that supplies each screen's view model, resolved through Koin from the type
 * argument given by the concrete subclass. onCreateView inflates the layout that the subclass
 * names. onViewCreated then runs the setup hooks in a fixed order and starts the first load if the
 * fragment is already visible. setUserVisibleHint covers fragments that only become visible later,
 * as in a pager. When providerVMClass is overridden, the view model also observes the fragment
 * lifecycle until onDestroy.
 */
package app.branorio.southafricafootball.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {

    // Resolves the VM type argument declared by the concrete subclass
    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): KClass<VM> =
        ((javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>).kotlin

    var isLoaded = false
    /**
     * Created on first access, which is initVM or startObserve, both after the view exists.
     */
    val viewModel: VM by lazy { getViewModel(clazz = viewModelClass()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs the inherited no-argument hook before the layout is inflated.
        onCreateView()
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model must be ready before initView and initData run, and observers are
        // attached last, just before any load starts.
        initVM()
        initView()
        initData()
        startObserve()
        if (userVisibleHint) {
            onLoadData()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads when the fragment becomes visible after it is resumed, provided isLoaded is still
        // false.
        if (isVisibleToUser && isResumed && !isLoaded) {
            onLoadData()
        }
    }

    open fun startObserve() {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed, and a
        // recreated view adds a new one.
        viewModel.exception.observe(
            viewLifecycleOwner, Observer {
                if (it != null) onError(it)
            }
        )
    }

    private fun initVM() {
        // Subclasses that keep the default null never register the view model as a lifecycle
        // observer.
        if (providerVMClass() != null) {
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    abstract fun getLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    open fun onError(e: String) {}
    open fun providerVMClass(): Class<VM>? = null
}
