package com.fenvolin.jalbelor.base.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in for the host's base screens' status views: loading, error (with reload) and blank, over the content. */
public class StatusLayer {
    private final View loading;
    private final LinearLayout message;
    private final TextView text;
    private final Button reload;

    public StatusLayer(FrameLayout body, Runnable onReload) {
        loading = new ProgressBar(body.getContext());
        body.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new LinearLayout(body.getContext());
        message.setOrientation(LinearLayout.VERTICAL);
        message.setGravity(Gravity.CENTER);
        message.setBackgroundColor(Color.WHITE);
        text = new TextView(body.getContext());
        message.addView(text);
        reload = new Button(body.getContext());
        reload.setText("重新加载");
        reload.setOnClickListener(v -> {
            message.setVisibility(View.GONE);
            onReload.run();
        });
        message.addView(reload);
        body.addView(message, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        loading.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** A message over the content; an error offers a reload, a blank page does not. */
    public void showMessage(String message, boolean error) {
        showMessage(message, error, 0);
    }

    /** The same with an image above the message. */
    public void showMessage(String message, boolean error, int icon) {
        hideLoading();
        text.setText(message);
        text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        reload.setVisibility(error ? View.VISIBLE : View.GONE);
        this.message.setVisibility(View.VISIBLE);
    }
}
