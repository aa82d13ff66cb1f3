package com.fenvolin.jalbelor.base.ui.activity;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvolin.jalbelor.base.ui.ReloadListener;
import com.fenvolin.jalbelor.base.ui.StatusLayer;

/**
 * Stand-in for the host app's older base screen: setContentView puts the layout under a title bar
 * (isNeedTitleBar) and, with isNeedLoadStatusView, error and no-data views over it; the decor-view
 * delegate drives them and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity implements ReloadListener {
    private DecorViewDelegate decorViewDelegate;

    protected boolean isNeedTitleBar() {
        return false;
    }

    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @Override
    public void setContentView(int layout) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isNeedTitleBar()) {
            Toolbar toolbar = new Toolbar(this);
            root.addView(toolbar);
            setSupportActionBar(toolbar);
        }
        FrameLayout body = new FrameLayout(this);
        getLayoutInflater().inflate(layout, body);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        decorViewDelegate = new DecorViewDelegate(this, isNeedLoadStatusView() ? body : null);
        super.setContentView(root);
    }

    public DecorViewDelegate getDecorViewDelegate() {
        return decorViewDelegate;
    }

    /** Called by the error view's reload button, through the delegate's reload listener. */
    @Override
    public void onReload() {
    }

    public static class DecorViewDelegate {
        private final AppCompatActivity activity;
        private final StatusLayer status;
        private ReloadListener reloadListener;
        private Dialog loading;

        DecorViewDelegate(AppCompatActivity activity, FrameLayout body) {
            this.activity = activity;
            status = body == null ? null : new StatusLayer(body, () -> {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            });
        }

        public void setTitle(String title) {
            activity.setTitle(title);
        }

        public void setReloadListener(ReloadListener listener) {
            reloadListener = listener;
        }

        public void showLoadingDialog() {
            showLoadingDialog(false, true);
        }

        public void showLoadingDialog(boolean cancelable, boolean cancelOnTouchOutside) {
            dismissLoadingDialog();
            loading = new Dialog(activity);
            loading.setContentView(new ProgressBar(activity));
            loading.setCancelable(cancelable);
            loading.setCanceledOnTouchOutside(cancelOnTouchOutside);
            loading.show();
        }

        public void dismissLoadingDialog() {
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
        }

        public void showError(boolean reload, boolean cancelable, String message) {
            if (status != null) {
                status.showMessage(message, reload);
            }
        }

        public void showNoData(String message, int icon) {
            if (status != null) {
                status.showMessage(message, false, icon);
            }
        }
    }
}
