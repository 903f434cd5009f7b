/*
 * Replaces the navigator's usual swap of fragments with hide, add and show, all in one transaction
 * per navigate call.
 */
package app.branorio.southafricafootball

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Switches tabs by hiding the shown fragment and showing the next one, which is added on its first
 * visit, so each tab keeps its fragment and state.
 */
@Navigator.Name("keep_state_fragment")
class KeepStateNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // The destination id is the tag, so each destination gets at most one fragment in this
        // manager.
        val tag = destination.id.toString()
        val transaction = manager.beginTransaction()
        manager.primaryNavigationFragment?.let { transaction.hide(it) }
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = manager.fragmentFactory.instantiate(context.classLoader, destination.className)
            // Arguments are applied only on creation; later visits reuse the fragment with its
            // first arguments.
            fragment.arguments = args
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        // commitNow applies the transaction before returning, so the next navigate call already
        // sees this fragment as primary and hides it.
        transaction.commitNow()
        return destination
    }
}
