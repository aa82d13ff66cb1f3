/*
 * Extends ListView so that, in editing mode, a row can be grabbed in a horizontal band near the
 * right edge and dragged to a new place. A press seen in onInterceptTouchEvent goes to
 * tryStartDrag, which checks the row and the band. startDrag then puts a copy of the row, taken
 * from DragListAdapter, into a floating window added through WindowManager. Later events in
 * onTouchEvent move that window, recompute the target row, restyle the visible rows through
 * updateItemLayouts and auto-scroll near the top or bottom. Release, cancel or leaving the screen
 * calls drop, which removes the window and reports the move to OnDropListener; the first and last
 * list positions never move.
 */
package com.fenvolin.jalbelor.statistics.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.statistics.R;
import com.fenvolin.jalbelor.statistics.ui.adapter.DragListAdapter;
import com.qualator.framework.Framework;

/**
 *  Drag ListView
 */
public class DragListView extends ListView {
	/**
	 * Set only by setAdapter; startDrag asks it for the floating copy of the grabbed row.
	 */
	protected DragListAdapter dragAdapter;
	private Context context = null;
	// 拖拽x轴的左右两个区域限制
	private int dragZoneLeft = 0;
	/**
	 * Compared with the press x in list coordinates. Both stay 0 until initialize runs, and no x
	 * is both above and below 0, so no drag can start before then.
	 */
	private int dragZoneRight = 0;
	// 拖拽过程中上下界滑动，ListView自动滚动区域限制
	private int topScrollZone;
	/**
	 * Set when a drag starts, then widened back to a third of the list height by
	 * updateScrollZones.
	 */
	private int bottomScrollZone;
	// drag item高度及半个高度
	private int dragItemHeight = 0;
	/**
	 * Half of the floating copy's extra height over a normal row is subtracted when placing it, so
	 * it sits centred on the row. Example: heights 120 and 100 shift it up by 10 px.
	 */
	private int dragItemHalfHeight = 0;
	private int itemHeight = 0;
	private int itemHalfHeight = 0;
	// 拖拽View
	private View dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	// 拖拽移动从哪个位置移动到哪个位置（-1000 表示无）
	private int dragFromPosition = -1000;
	/**
	 * drop reports a move only when both are above -1000, and resets both to -1000 afterwards.
	 */
	private int dragToPosition = -1000;
	// 手指拖拽触发状态标识
	private boolean dragging = false;
	// 手指按下点相对item左上角的偏移
	private int touchOffsetX;
	private int touchOffsetY;
	// 手指按下的偏移量(方便调整拖拽框)
	private int touchDownX = 0;
	private int touchDownY = 0;
	// 屏幕位置
	private int touchDownRawX = 0;
	private int touchDownRawY = 0;
	// ListView相对屏幕的偏移量
	private int windowOffsetX;
	/**
	 * Worked out at the press as raw minus local coordinates, so adding it turns list coordinates
	 * into the screen coordinates the floating window uses.
	 */
	private int windowOffsetY;
	// 上一次判断落点位置时手指的y坐标
	private int lastDragY;
	// 上一次判断落点位置时的目标位置
	private int lastTargetPosition;
	// 系统触摸滑动阈值
	private int touchSlop;
	/**
	 * Captured when a drag starts; the scroll bands and scroll speed derive from it.
	 */
	private int listHeight;
	// 是否处于编辑状态
	private boolean editingMode = false;
	private OnDropListener dropListener;
	private OnDragingStateChangeListener dragStateListener;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException for any adapter that is not a DragListAdapter, before
		// ListView receives it; a null adapter passes the cast and leaves dragAdapter null.
		dragAdapter = ((DragListAdapter) adapter);
		super.setAdapter(adapter);
	}

	/**
	 * 初始化拖拽相关数据
	 * @param context 
	 */
	public void initialize(Context context) {
		// The constructors set none of these values, so this must run before a drag can start.
		this.context = context;
		// The band ends one large button width plus horizontal padding short of the screen width,
		// and starts one button width further left. That width depends on screen width: below 320
		// small, up to 560 normal, otherwise large. Example: width 400 picks the normal width.
		int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
		dragZoneRight = screenWidth
				- (int) context.getResources().getDimension(R.dimen.wd_padding_horizontal_3)
				- (int) context.getResources().getDimension(R.dimen.drag_button_width_big);
		if (screenWidth < 320) {
			dragZoneLeft = dragZoneRight
					- (int) context.getResources().getDimension(R.dimen.drag_button_width_small);
		} else if (screenWidth <= 560) {
			dragZoneLeft = dragZoneRight
					- (int) context.getResources().getDimension(R.dimen.drag_button_width_normal);
		} else {
			dragZoneLeft = dragZoneRight
					- (int) context.getResources().getDimension(R.dimen.drag_button_width_big);
		}

		// 获取ViewConfiguration的一些值
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Halves use integer division, so an odd height loses a pixel.
		dragItemHeight = (int) context.getResources().getDimension(R.dimen.drag_item_normal_height);
		dragItemHalfHeight = dragItemHeight / 2;
		itemHeight = (int) context.getResources().getDimension(R.dimen.item_normal_height);
		itemHalfHeight = itemHeight / 2;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Outside editing mode every event goes straight to ListView.
		if (editingMode) {
			try {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownX = (int) ev.getX();
					touchDownY = (int) ev.getY();
					touchDownRawX = (int) ev.getRawX();
					touchDownRawY = (int) ev.getRawY();
					// A started drag returns false without asking ListView; otherwise ListView
					// decides whether to intercept.
					if (tryStartDrag()) {
						// 已开始拖拽，不拦截触屏事件
						return false;
					}
					break;
				}
			} catch (Exception e) {
				// An exception here is logged and passed to WDBusinessUtils.dealWithException, and
				// the event still falls through to ListView.
				e.printStackTrace();
				WDBusinessUtils.dealWithException(e);
			}
		}
		// 交给父类处理触屏事件
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 尝试开始拖拽操作
	 * 
	 * @return true拖拽操作初始化成功,false拖拽操作不可用
	 */
	public boolean tryStartDrag() {
		// Uses the list-relative coordinates recorded at the press. Example: with 5 rows, only
		// positions 1 to 3 can be dragged.
		int pos = pointToPosition(touchDownX, touchDownY);
		boolean ok = false;
		// 首项与末项不可拖拽，有效范围 1 ≤ pos < getCount() - 1

		if (pos == AdapterView.INVALID_POSITION ||

		pos < 1 || pos >= getCount() - 1) {
			return ok;
		}

		// Turns the adapter position into a child index; if that child is missing, the method
		// returns false without touching drag state.
		ViewGroup item = (ViewGroup) getChildAt(pos - getFirstVisiblePosition());
		if (item != null) {
			// down 点到button内部相对左边边框的位置
			touchOffsetX = touchDownX - item.getLeft();
			// down 点到button内部相对上边边框的位置
			touchOffsetY = touchDownY - item.getTop();
			windowOffsetX = touchDownRawX - touchDownX;
			windowOffsetY = touchDownRawY - touchDownY;

			// 判断点到区域是否在拖拽区域，不是在拖拽区域则取消拖拽，不拦截触屏事件
			if (touchDownX > dragZoneLeft && touchDownX < dragZoneRight) {
				// 显示拖拽镜像	
				startDrag(pos, touchDownX, touchDownY);
				// From and to start equal, which updateItemLayouts reads as the row not yet moved.
				dragToPosition = pos;
				dragFromPosition = dragToPosition;
				ok = true;

				// 计算自动滚动的上下边界
				listHeight = getHeight();
				// If the press lies in the top third, the top band shrinks to just above the press
				// so the drag does not scroll at once. Example: height 900, press y 100 and slop
				// 16 give top 84 and bottom 600.
				topScrollZone = Math.min(touchDownY - touchSlop, listHeight / 3);
				bottomScrollZone = Math.max(touchDownY + touchSlop, listHeight * 2 / 3);

				updateItemLayouts(false); // 刷新其他item为紧凑布局
			} else {
				// A press outside the band removes any leftover floating view and reports a
				// stopped drag.
				stopDrag();
			}

		}
		return ok;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumed = false;
		// Drag handling runs only while a floating view exists; stopDrag clears it, so events
		// after drop reach ListView.
		if (editingMode && dragView != null) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				drop();
				consumed = true;
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int rawX = (int) ev.getRawX();
				int rawY = (int) ev.getRawY();

				// The drag also ends when the finger reaches or passes the list's top edge on
				// screen, since rawY ≤ windowOffsetY then.
				if (rawX < 0
						|| rawX >= WDDeviceUtils.getScreenWidth(Framework.appContext())
						|| rawY <= windowOffsetY
						|| rawY >= WDDeviceUtils
								.getScreenHeight(Framework.appContext())) {
					// 手指当前点不在屏幕内，认为是取消
					drop();
					consumed = true;
					break;
				}

				int x = (int) ev.getX();
				int y = (int) ev.getY();

				updateDragPosition(x, y); // 拖动viewItem
				int newTargetPosition = resolveDropPosition(y); // 调整待插入位置
				// Layouts are refreshed only when the target row changes, not on every move.
				if (dragToPosition != newTargetPosition) {
					dragToPosition = newTargetPosition;
					updateItemLayouts(false); // 刷新其他item为紧凑布局
				}

				updateScrollZones(y); // 更新滑动区域
				// Example with height 900: base speed 45. Below the bottom band 600, y 700 gives
				// 45/4 = 11 because 700 ≤ (900+600)/2 = 750, y 800 gives 45, and with the last row
				// visible it drops to 1.
				int scrollSpeed = listHeight / 20;
				if (y > bottomScrollZone) {
					if (getLastVisiblePosition() < getCount() - 1) {
						// 靠近滚动边界时减慢滑动速度
						if (y <= (listHeight + bottomScrollZone) / 2) {
							scrollSpeed /= 4;
						}
					} else {
						scrollSpeed = 1;
					}
				} else if (y < topScrollZone) {
					// Above the top band, the outer half scrolls up at full speed and the inner
					// half at a quarter; integer division gives -11 for 45.
					if (y < topScrollZone / 2) {
						scrollSpeed *= -1;
					} else {
						scrollSpeed /= -4;
					}
					// Stops upward scrolling once row 0 is visible with its top at or below the
					// top padding. This reads child 0, so it expects at least one child.
					if (getFirstVisiblePosition() == 0 && //
							getChildAt(0).getTop() >= getPaddingTop()) {
						scrollSpeed = 0;
					}

				} else {
					scrollSpeed = 0;
				}

				if (scrollSpeed != 0) {
					// Each step scrolls the computed pixels over 10 ms; later move events keep the
					// scrolling going.
					smoothScrollBy(scrollSpeed, 10);
				}
				consumed = true;
				break;
			// Other actions are swallowed while dragging so ListView does not react to them.
			default:
				consumed = true;
				break;
			}

		} else {
			consumed = super.onTouchEvent(ev);
		}
		return consumed;
	}

	/**
	 * 创建拖拽时的镜像
	 * 
	 * @param position 位置 + 1
	 * @param wx 相对ListView的x坐标
	 * @param wy 相对ListView的y坐标
	 */
	private void startDrag(int position, final int wx, final int wy) {
		// Clears any earlier floating view first; that call also reports false to the drag-state
		// listener before true is reported below.
		stopDrag();

		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// wx and wy minus the grab offset give the row's left and top in list coordinates; the
		// window offset turns them into screen coordinates.
		dragLayoutParams.x = wx - touchOffsetX + windowOffsetX;
		dragLayoutParams.y = wy - touchOffsetY + windowOffsetY - (dragItemHalfHeight - itemHalfHeight);
		dragLayoutParams.height = dragItemHeight;
		dragLayoutParams.width = WDDeviceUtils.getScreenWidth(Framework.appContext());
		// Not focusable and not touchable let touches fall through to the list beneath; the layout
		// flags let the window be placed in full-screen coordinates.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		dragLayoutParams.format = PixelFormat.TRANSPARENT;
		dragLayoutParams.windowAnimations = 0;

		Context context = getContext();

		// The adapter is indexed by list position minus one.
		dragView = dragAdapter.getDragView(position - 1);

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(dragView, dragLayoutParams);
		dragging = true;
		if (dragStateListener != null) {
			dragStateListener.onDragStateChanged(dragging);
		}

	}

	/**
	 * 取消drag操作
	 */
	private void stopDrag() {
		// With no floating view it only resets the flag and notifies the listener, so every call
		// reports false.
		if (dragView != null) {
			dragView.setVisibility(View.GONE);
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(dragView);
			dragView = null;
		}
		dragging = false;
		if (dragStateListener != null) {
			dragStateListener.onDragStateChanged(dragging);
		}
	}

	/**
	 * item被移动到目标位置
	 */
	public void drop() {
		stopDrag();
		// Only a drag begun by tryStartDrag sets both positions; otherwise nothing is reported and
		// row layouts stay as they are.
		if (dragFromPosition > -1000 && //
				dragToPosition > -1000) {
			// When moving up, the target is the row under the probe, so the item goes after it.
			// Example: from 4 to 2 becomes to 3 and reports (3, 2); from 2 to 4 reports (1, 3).
			if (dragToPosition < dragFromPosition) {
				dragToPosition++; // 保持插入时的顺序，
			}
			// Clamping keeps the target within 1 to getCount()-2, so the listener gets indices
			// from 0 to getCount()-3.
			if (dragToPosition < 1) {
				dragToPosition = 1;
			}
			if (dragToPosition >= getCount() - 1) {
				dragToPosition = getCount() - 1 - 1;
			}
			if (dropListener != null) {
				int from = dragFromPosition - 1;
				int to = dragToPosition - 1;
				dropListener.onItemMoved(from, to);
			}
			dragFromPosition = -1000;
			dragToPosition = -1000;

			updateItemLayouts(true); // 重置其他item为正常布局
		}
	}

	/**
	 * 显示正常状态
	 * 
	 * @param item ModuleItem
	 */
	private void showNormalState(ViewGroup item) {
		// Shows the normal and expansion sub-layouts and hides the top expansion; used for the
		// current target row. A row lacking a sub-layout is left alone for that part.
		try {
			View normalLayout = item.findViewById(R.id.module_normal_layout);
			View expansionLayout = item.findViewById(R.id.module_expansion_layout);
			if (normalLayout != null) {
				normalLayout.setVisibility(View.VISIBLE);
			}
			if (expansionLayout != null) {
				expansionLayout.setVisibility(View.VISIBLE);
			}
			View topExpansionLayout = item.findViewById(R.id.module_top_expansion_layout);
			if (topExpansionLayout != null) {
				topExpansionLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * 隐藏所有layout
	 * 
	 * @param item ModuleItem
	 */
	private void hideAllLayouts(ViewGroup item) {
		// Hides all three sub-layouts; used for the dragged row once the target leaves it.
		try {
			View normalLayout = item.findViewById(R.id.module_normal_layout);
			View expansionLayout = item.findViewById(R.id.module_expansion_layout);
			if (normalLayout != null) {
				normalLayout.setVisibility(View.GONE);
			}
			if (expansionLayout != null) {
				expansionLayout.setVisibility(View.GONE);
			}
			View topExpansionLayout = item.findViewById(R.id.module_top_expansion_layout);
			if (topExpansionLayout != null) {
				topExpansionLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * 显示扩展状态
	 * 
	 * @param item ModuleItem
	 */
	private void showExpansionState(ViewGroup item) {
		// Shows only the expansion sub-layout; used for the dragged row before it moves.
		try {
			View normalLayout = item.findViewById(R.id.module_normal_layout);
			View expansionLayout = item.findViewById(R.id.module_expansion_layout);
			if (normalLayout != null) {
				normalLayout.setVisibility(View.GONE);
			}
			if (expansionLayout != null) {
				expansionLayout.setVisibility(View.VISIBLE);
			}
			View topExpansionLayout = item.findViewById(R.id.module_top_expansion_layout);
			if (topExpansionLayout != null) {
				topExpansionLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * 显示顶部扩展状态
	 * 
	 * @param item ModuleItem
	 */
	private void showTopExpansionState(ViewGroup item) {
		// Shows the normal and top expansion sub-layouts; applied to row 1 when the target is row
		// 0.
		try {
			View normalLayout = item.findViewById(R.id.module_normal_layout);
			View expansionLayout = item.findViewById(R.id.module_expansion_layout);
			if (normalLayout != null) {
				normalLayout.setVisibility(View.VISIBLE);
			}
			if (expansionLayout != null) {
				expansionLayout.setVisibility(View.GONE);
			}
			View topExpansionLayout = item.findViewById(R.id.module_top_expansion_layout);
			if (topExpansionLayout != null) {
				topExpansionLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * 重置item为默认状态
	 * 
	 * @param item ModuleItem
	 */
	private void resetItemState(ViewGroup item) {
		// The resting look, with only the normal sub-layout visible; drop applies it to every
		// visible row.
		try {
			View normalLayout = item.findViewById(R.id.module_normal_layout);
			View expansionLayout = item.findViewById(R.id.module_expansion_layout);
			if (normalLayout != null) {
				normalLayout.setVisibility(View.VISIBLE);
			}
			if (expansionLayout != null) {
				expansionLayout.setVisibility(View.GONE);
			}
			View topExpansionLayout = item.findViewById(R.id.module_top_expansion_layout);
			if (topExpansionLayout != null) {
				topExpansionLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * drag操作item移动
	 * 
	 * @param x 相对ListView左边框的x值
	 * @param y 相对ListView上边框的y值
	 */
	private void updateDragPosition(final int x, final int y) {
		dragLayoutParams.x = 0;// 这样可以保持水平位置
		// Same vertical formula as startDrag, so the window keeps the grab offset as it follows
		// the finger.
		dragLayoutParams.y = y - touchOffsetY + windowOffsetY - (dragItemHalfHeight - itemHalfHeight);
		windowManager.updateViewLayout(dragView, dragLayoutParams); // 更新
	}

	/**
	 * 获取可插入位置
	 * 
	 * @param y 离上边框的y值
	 * @return 位置
	 */
	private int resolveDropPosition(final int y) {
		int targetPosition = dragToPosition;

		// Moves under 5 px since the last accepted y return the last result. lastDragY updates
		// only on accepted moves, so slow drags still add up; both values start at 0.
		if (Math.abs(lastDragY - y) < 5) {
			// 精度范围内认为拖拽没有移动
			targetPosition = lastTargetPosition;
		} else {
			// 根据拖拽方向，用半个item高度补偿判断落点
			boolean posUp = y > lastDragY ? false : true;
			lastDragY = y;
			int pointerY = y;
			// y - touchOffsetY is the dragged row's top edge; moving up probes half a row above
			// it, moving down probes its middle. Example: offset 30, half row 50 and y 400 probe
			// 320 up or 420 down.
			if (posUp) {
				pointerY = y - touchOffsetY - itemHalfHeight;// 向上拖拽
			} else {
				pointerY = y - touchOffsetY + itemHalfHeight;// 向下拖拽
			}

			int pos2 = findChildPositionAt(pointerY); // 根据补偿后的Y坐标确定位置
			// The result can still be 0, the fixed first row; updateItemLayouts treats that as a
			// slot above row 1.
			if (pos2 >= getCount() - 1) {
				pos2 = getCount() - 1 - 1; // 不能大于最后一个可拖拽的位置
			}
			// If no child is under the probe, the target stays where it was.
			if (pos2 >= 0) {
				targetPosition = pos2;
			}
			lastTargetPosition = targetPosition;
		}

		return targetPosition;
	}

	/**
	 * 获取childIndex所在的position
	 * 
	 * @param y 触屏位置
	 * @return 对应的position，未找到返回-1
	 */
	private int findChildPositionAt(int y) {
		int result = -1;
		Rect rect = new Rect();
		// Both bounds are inclusive, so a y on the edge two rows share matches both; searching
		// from the bottom picks the lower row.
		for (int i = getChildCount() - 1; i >= 0; i--) {// 逆序查找
			View child = getChildAt(i);
			child.getHitRect(rect);
			if (y >= rect.top && y <= rect.bottom) {
				result = getFirstVisiblePosition() + i;
				break;
			}
		}
		return result;
	}

	/**
	 * 更新滑动区域
	 * 
	 * @param y touch点的Y值
	 */
	private void updateScrollZones(final int y) {
		// Once the finger reaches the middle third, bands shrunk at drag start return to a third
		// of the height and stay there.
		if (y >= listHeight / 3) {
			topScrollZone = listHeight / 3;
		}
		if (y <= listHeight * 2 / 3) {
			bottomScrollZone = listHeight * 2 / 3;
		}
	}

	/**
	 * 更新所有item的布局
	 * 
	 * @param restore 是否要重置为正常布局
	 */
	private void updateItemLayouts(boolean restore) {
		try {
			// Child i shows adapter position first + i; both loops stop at the first null child,
			// past the last visible row.
			int first = getFirstVisiblePosition();
			if (restore) {
				for (int i = 0;; i++) {
					View item = getChildAt(i);
					if (item == null) {
						break;
					}
					resetItemState((ViewGroup) item);
				}
			} else {// dragging
				for (int i = 0;; i++) {
					View child = getChildAt(i);
					if (child == null) {
						break;
					}
					if (dragFromPosition == first + i) {// down 点
						if (dragFromPosition == dragToPosition) {// 拖拽还未移动到新位置前
							showExpansionState((ViewGroup) child);
						} else {
							// These checks use the adapter position first + i, so they match row 1
							// wherever the list is scrolled.
							if (dragFromPosition == 1 && dragToPosition == 0 && first + i == 1) {// 拖拽是第一个布局，移动到第一个布局下
								showExpansionState((ViewGroup) child);
							} else {// 其他情况，全部隐藏
								hideAllLayouts((ViewGroup) child);
							}
						}
					} else if (dragToPosition == first + i) {// 拖拽移动到的位置
						showNormalState((ViewGroup) child);
					} else {
						// Dropping above the first draggable row shows the top expansion on row 1
						// to mark the slot.
						if (dragToPosition == 0 && first + i == 1) {// 拖拽是第一个布局，移动到第一个布局下
							showTopExpansionState((ViewGroup) child);
						} else {// 其他情况默认布局
							resetItemState((ViewGroup) child);
						}
					}
				}
			}
			// 重新布局
			layoutChildren();
		} catch (Exception e) {
			e.printStackTrace();
			WDBusinessUtils.dealWithException(e);
		}
	}

	/**
	 * 设置Item移动监听事件
	 * 
	 * @param dropListener
	 */
	public void setOnDropListener(OnDropListener dropListener) {
		this.dropListener = dropListener;
	}

	/**
	 * 设置拖拽状态变化监听
	 * 
	 * @param dragStateChangeListener 监听事件
	 */
	public void setOnDragingStateChangeListener(OnDragingStateChangeListener dragStateChangeListener) {
		this.dragStateListener = dragStateChangeListener;
	}

	/**
	 * 设置编辑模式
	 * 
	 * @param editingMode true编辑状态/false正常状态
	 */
	public void setEditingMode(boolean editingMode) {
		// With false, both touch handlers hand every event to ListView, so no new drag starts.
		this.editingMode = editingMode;
	}

	/**
	 * 拖动改变位置后放下的监听器
	 */
	public interface OnDropListener {
		/**
		 * Both indices are list positions minus one, from 0 to getCount()-3; they are equal when
		 * the row is dropped back in place.
		 */
		void onItemMoved(int sourcePosition, int targetPosition);
	}

	/**
	 * 拖拽状态变化监听器
	 */
	public interface OnDragingStateChangeListener {
		/**
		 * Receives true from startDrag and false from every stopDrag call, including the one
		 * startDrag makes first, so a drag start delivers false then true.
		 */
		void onDragStateChanged(boolean dragging);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}
}
