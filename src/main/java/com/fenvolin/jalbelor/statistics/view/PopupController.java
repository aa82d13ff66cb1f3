/*
 * Builds and holds one RelativePopupWindow around a content view. The Builder writes settings
 * straight into a private PopupController, and build() runs createPopup, which dims the host
 * Activity window if asked, creates and sizes the popup, applies options and picks one of two
 * touch modes. showAt then places the popup next to an anchor, and dismiss closes it and restores
 * the window alpha. The controller registers itself as the popup's dismiss listener, so a close by
 * touch or back key also passes through dismiss().
 */
package com.fenvolin.jalbelor.statistics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class PopupController implements PopupWindow.OnDismissListener {

	private RelativePopupWindow popupWindow;
	private View contentView;
	private PopupWindow.OnDismissListener dismissListener;
	private View.OnTouchListener touchListener;

	/**
	 * 0 means unset; createPopup then measures the content and stores its size here, and the touch
	 * interceptor tests touches against these bounds.
	 */
	private int width;
	private int height;

	private boolean focusable = true;

	private boolean outsideTouchable = true;// 外部是否可触摸

	private Context context;// 上下文

	private int layoutResId = -1;// 布局的ID

	private int animationStyle = -1;

	private boolean clippingEnabled = true;

	private boolean ignoreCheekPress = false;

	/**
	 * -1 leaves the popup's own input method and soft input modes untouched, since applyOptions
	 * only sets values other than -1.
	 */
	private int inputMethodMode = -1;

	private int softInputMode = -1;

	private boolean touchable = true;

	private boolean dimBackground = false;

	private float dimAmount = 0.0f;

	/**
	 * Set only when the background is dimmed; dismiss resets its alpha to 1 when it is non-null.
	 */
	private Window window;

	/**
	 * 使用UseColorBackground，则会出现点任意地方都可以消失的情况
	 */
	private boolean useColorBackground = true;

	public static class Builder {

		private PopupController popup;

		public Builder(Context context) {
			popup = new PopupController(context);
		}

		/**
		 * Clearing layoutResId leaves this view in use; createPopup inflates layoutResId only when
		 * contentView is null.
		 */
		public Builder setContentView(View contentView) {
			popup.contentView = contentView;
			popup.layoutResId = -1;
			return this;
		}

		public Builder setOutsideTouchable(boolean outsideTouchable) {
			popup.outsideTouchable = outsideTouchable;
			return this;
		}

		public Builder setDimBackground(boolean dimBackground) {
			popup.dimBackground = dimBackground;
			return this;
		}

		/**
		 * @param useColorBackground 是否使用颜色背景
		 * 
		 *                           不使用时，pop抢占焦点，点击外部不消失，backkey关闭pop
		 * 
		 */
		public Builder setUseColorBackground(boolean useColorBackground) {
			popup.useColorBackground = useColorBackground;
			return this;
		}

		public PopupController build() {
			popup.createPopup();
			return popup;
		}

	}

	private PopupController(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing if no popup window has been created; otherwise aligns it to the anchor with the
	 * codes documented on RelativePopupWindow.showRelative.
	 */
	public PopupController showAt(View anchor, final int vAlign, final int hAlign) {
		if (popupWindow != null) {
			popupWindow.showRelative(anchor, vAlign, hAlign);
		}
		return this;
	}

	private void applyOptions(PopupWindow popupWindow) {
		popupWindow.setClippingEnabled(this.clippingEnabled);
		if (ignoreCheekPress) {
			popupWindow.setIgnoreCheekPress();
		}
		if (inputMethodMode != -1) {
			popupWindow.setInputMethodMode(inputMethodMode);
		}
		if (softInputMode != -1) {
			popupWindow.setSoftInputMode(softInputMode);
		}
		if (dismissListener != null) {
			popupWindow.setOnDismissListener(this.dismissListener);
		}
		if (touchListener != null) {
			popupWindow.setTouchInterceptor(this.touchListener);
		}
		popupWindow.setTouchable(touchable);

	}

	/**
	 * 构建PopWindow
	 * 
	 * @return
	 */
	private PopupWindow createPopup() {
		// build needs a content view: with none set, layoutResId is still -1 and inflating it
		// fails.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(layoutResId, null);
		}
		// The content view's context must be an Activity, since its window is the one dimmed; any
		// other context makes this cast throw.
		Activity act = (Activity) contentView.getContext();
		if (act != null) {
			if (dimBackground) {
				// 实现蒙板效果
				float alpha = 0.7f;
				// dimAmount replaces the 0.7 default only when strictly between 0 and 1, e.g. 0.5
				// gives alpha 0.5 while 0 or 1 keep 0.7.
				if (dimAmount > 0 && dimAmount < 1) {
					alpha = dimAmount;
				}
				window = act.getWindow();
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.alpha = alpha;
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.setAttributes(layoutParams);
			}
		}
		if (width != 0 && height != 0) {
			popupWindow = new RelativePopupWindow(contentView, width, height);
		} else {
			popupWindow = new RelativePopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}

		if (animationStyle != -1) {
			popupWindow.setAnimationStyle(animationStyle);
		}
		applyOptions(popupWindow);
		// For a WRAP_CONTENT window the content is measured unbounded; e.g. content of 300 by 120
		// pixels stores width 300 and height 120 for the interceptor below.
		if (width == 0 || height == 0) {
			popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// 如果外面没有设置宽高的情况下,计算宽高并赋值
			width = popupWindow.getContentView().getMeasuredWidth();
			height = popupWindow.getContentView().getMeasuredHeight();
		}

		// Replaces any dismissListener set in applyOptions; that listener is instead called from
		// dismiss().
		popupWindow.setOnDismissListener(this);
		// Without a colour background the popup takes focus and ignores outside touches, closing
		// by back key or a call to dismiss.
		if (!useColorBackground) {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.getContentView().setFocusable(true);
			popupWindow.getContentView().setFocusableInTouchMode(true);
			popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// 如果监听到了 就拦截
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});

			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int x = (int) event.getX();
					final int y = (int) event.getY();
					// A down event outside 0..width-1 and 0..height-1, or an ACTION_OUTSIDE event,
					// is consumed so it cannot close the popup; with width 300, a down at x = 310
					// is swallowed.
					if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= width) || (y < 0) || (y >= height))) {
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						return true;
					}
					return false;
				}

			});
		} else {
			popupWindow.setFocusable(focusable);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 必须设置背景,否则outsidetouch无效
			popupWindow.setOutsideTouchable(outsideTouchable);
		}

		popupWindow.update();

		return popupWindow;
	}

	@Override
	public void onDismiss() {
		dismiss();
	}

	/**
	 * 关闭popupWindow
	 */
	public void dismiss() {
		// Order: user listener, then alpha reset, then window close; the isShowing check keeps the
		// re-entry through onDismiss from closing the window again.
		if (null != dismissListener) {
			dismissListener.onDismiss();
		}
		// 关闭时取消背景效果
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1.0f;
			window.setAttributes(lp);
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	public PopupWindow getPopupWindow() {
		return this.popupWindow;
	}

}
