package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvolin.jalbelor.base.ui.StatusLayer;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Map;

/**
 * Stand-in for the host app's base screen: content layout, app bar and title from the screen's
 * Secretary, a loading view and an error view (with a reload button that calls onReload) over the
 * content, the page alias and the host's common popups.
 */
public class BaseCompatActivity extends AppCompatActivity {
    private ContentView contentView;
    private StatusLayer status;
    private final MulDialogManager mulDialogManager = new MulDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = BaseSecretary.contentViewOf(getClass());
        if (contentView == null) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout body = new FrameLayout(this);
        View content = inflater.inflate(contentView.value(), body, false);
        body.addView(content);
        if (isNeedAppbar()) {
            AppBarLayout appBar = onCreateAppBar(inflater, root, savedInstanceState, content);
            if (appBar != null) {
                root.addView(appBar);
            }
        }
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (contentView.overlay()) {
            status = new StatusLayer(body, this::onReload);
        }
        setContentView(root);
        if (contentView.title() != 0) {
            setTitle(contentView.title());
        }
    }

    public boolean isNeedAppbar() {
        return contentView.appbar();
    }

    /** The app bar above the content: by default a toolbar that is the screen's action bar. */
    public AppBarLayout onCreateAppBar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View contentView) {
        AppBarLayout appBar = new AppBarLayout(this);
        Toolbar toolbar = new Toolbar(this);
        appBar.addView(toolbar);
        setSupportActionBar(toolbar);
        return appBar;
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

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Called by the error view's reload button. */
    public void onReload() {
    }

    /** Messages the host sends to the screen. */
    public void handleMessage(Intent intent) {
    }

    /** The alias the screen was opened with (its intent action), else its class name. */
    public String getCurPageAlias() {
        String action = getIntent().getAction();
        return action != null && !Intent.ACTION_MAIN.equals(action) ? action : getClass().getSimpleName();
    }

    public MulDialogManager getMulDialogManager() {
        return mulDialogManager;
    }

    /** The host's common popups: those registered for a page are shown there (here: logged). */
    public static class MulDialogManager {
        public void checkShowCommonPopupView(String alias) {
            for (Map.Entry<String, String> popup : WDCommonPopupViewManager.COMMON_POPUP_VIEW.entrySet()) {
                if (popup.getValue().equals(alias)) {
                    Log.i("CommonPopup", popup.getKey() + " on " + alias);
                }
            }
        }
    }
}
