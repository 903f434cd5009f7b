/*
 * Subclasses implement three hooks, and only the no-argument onViewCreated is called here, right
 * after the framework's onViewCreated. The error helpers look views up in getView(). Before the
 * view exists or after it is gone they change nothing, while the spinner still follows the
 * activity.
 */
package app.branorio.southafricafootball.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.branorio.southafricafootball.R;
import app.branorio.southafricafootball.data.SharedPrefsManager;

import org.koin.java.KoinJavaComponent;

/**
 * Common fragment behaviour: loading goes to the activity's spinner, and the error and no-data
 * states show in the fragment's own layout_error.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void onCreateView();

    public abstract void onViewCreated();

    public abstract void onLoadData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public SharedPrefsManager getSharedPrefsManager() {
        return KoinJavaComponent.get(SharedPrefsManager.class);
    }

    public void showLoading(boolean isShow) {
        if (isShow && getView() != null) {
            View error = getView().findViewById(R.id.layout_error);
            if (error != null) error.setVisibility(View.GONE);
        }
        // In an activity other than a BaseActivity there is no spinner, so loading only hides the
        // error state.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).setProgressVisible(isShow);
        }
    }

    public void showError(String message) {
        // Without a view the message is dropped, not kept for later.
        if (getView() == null) return;
        View error = getView().findViewById(R.id.layout_error);
        TextView text = getView().findViewById(R.id.tvError);
        if (error != null) error.setVisibility(View.VISIBLE);
        if (text != null) text.setText(message);
    }

    public void prepareShowNodata() {
        // No-data uses the error state, so the next showLoading(true) hides it just as it hides an
        // error.
        showError(getString(R.string.label_have_no_data));
    }
}
