package app.branorio.southafricafootball.ui.base

import android.os.Bundle
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * The activity counterpart of BaseVMFragment: subclasses extend it directly with a concrete VM
 * type argument, which Koin creates on first access.
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): KClass<VM> =
        ((javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>).kotlin

    val viewModel: VM by lazy { getViewModel(clazz = viewModelClass()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A VM named by providerVMClass exists before the layout, so fragments inflated with it
        // find the same instance.
        initVM()
        setContentView(getLayoutResId())
        initView()
        initData()
        startObserve()
    }

    open fun startObserve() {
        viewModel.exception.observe(this, Observer {
            if (it != null) onError(it)
        })
    }

    private fun initVM() {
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
