package com.fenvolin.jalbelor.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.base.ui.StatusLayer;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;

/**
 * Stand-in for the host app's base fragment: content from its Secretary or from
 * onCreateContentView, with loading, error (reload calls onReload) and blank views over it.
 */
public class BaseCompatFragment extends Fragment {
    private StatusLayer status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = onCreateContentView(inflater, container, savedInstanceState);
        if (content == null) {
            return null;
        }
        FrameLayout body = new FrameLayout(requireContext());
        body.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        status = new StatusLayer(body, this::onReload);
        return body;
    }

    /** The content: by default the Secretary's layout. */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentView contentView = BaseSecretary.contentViewOf(getClass());
        return contentView == null ? null : inflater.inflate(contentView.value(), container, false);
    }

    public void showLoading() {
        showLoading(null, true, true);
    }

    public void showLoading(CharSequence message, boolean cancelable, boolean overlay) {
        if (status != null) {
            status.showLoading();
        }
    }

    public void hideLoading() {
        if (status != null) {
            status.hideLoading();
        }
    }

    public void showError(String message) {
        if (status != null) {
            status.showMessage(message, true);
        }
    }

    public void showBlank(String message) {
        if (status != null) {
            status.showMessage(message, false);
        }
    }

    /** Called by the error view's reload button. */
    public void onReload() {
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
