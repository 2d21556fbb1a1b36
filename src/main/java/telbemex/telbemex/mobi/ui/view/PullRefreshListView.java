/*
 * ListView with a pull-down refresh header, a load-more footer, tap reporting and horizontal swipe
 * detection. After setHasHeader and setHasFooter, setupHeaderAndFooter must be called: it builds
 * the parts those flags ask for and makes the list its own scroll listener. dispatchTouchEvent
 * checks each gesture for a swipe. onTouchEvent then feeds handleTap and, with a header,
 * handlePull, which moves the header through the ListState states and calls the refresh listener
 * on release; onRefreshComplete ends the refresh. onScroll requests more rows once the last row is
 * visible and clears canLoadMore, so the request does not repeat until that flag is set true
 * again.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import telbemex.telbemex.mobi.utils.ToastUtils;

public class PullRefreshListView extends ListView implements
		android.widget.AbsListView.OnScrollListener {
	private final String logTag = "PullListView";

	// 下拉时，移动的比率
	private final float damping = 0.36F;

	private final float maxPull = 200F;

	private final float pullSlop = 10F;

	public final float swipeThreshold = 100F; // 滑动灵敏度
	/**
	 * Set in setupHeaderAndFooter. Until then it is zero, so any movement cancels a pending tap.
	 */
	private int touchSlopSquared; // 触摸阈值的平方

	/**
	 * Created by setupHeaderAndFooter when hasFooter is set, or supplied through setFootView.
	 */
	LoadAndRetryBar footView;

	private ActionListener refreshListener; // 刷新事件监听
	RefreshListener loadMoreListener; // 获得更多监听
	private ItemLayoutListener itemClickListener; // 某个子项的监听
	private LoadStateListener horizontalSwipeListener; // 横向滑动监听
	private Marker scrollDirectionListener;

	/**
	 * 下拉刷新
	 */
	private PullHeadView headView;
	/**
	 * Measured header height. A top padding of -headHeight hides the header above the first row.
	 */
	private int headHeight;
	/**
	 * Finger y where the current pull began; the pulled distance is measured from here.
	 */
	private int pullStartY;
	/**
	 * 触摸
	 */
	private boolean tapPending;
	/**
	 * Down point of the current tap, also used to find the tapped row.
	 */
	private float tapStartX;
	private float tapStartY;
	private float tapMoveX;
	private float tapMoveY;

	private ListState state; // 下拉刷新状态
	private boolean pulling = false; // 判断在下拉中

	private boolean hasHeader; // 是否有头部
	private boolean hasFooter; // 是否有尾部
	boolean hasMoreData = true; // 是否有更多数据
	boolean canLoadMore = true; // 可以加载更多
	boolean loadingMore = false;
	boolean autoLoading = true; // 自动滚动到底部加载
	private boolean touchHandled = false;
	private Context context;

	public PullRefreshListView(Context context) {
		super(context);
		this.context = context;
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PullRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Reveals as much header as has been pulled: with headHeight 80, a 30 px pull gives padding
	 * -50, and an 80 px pull shows the whole header.
	 */
	private void setHeaderPadding(int pulledDistance) {
		headView.setPadding(0, pulledDistance - headHeight, 0, 0);
	}

	/**
	 * Keeps the header's look in step with state. With no header built, every call is ignored and
	 * state stays unchanged.
	 */
	private void changeState(ListState newState) {
		if (headView == null) {
			return;
		}
		// Re-entering the current state is skipped, except while in INIT_STATE, where every call
		// runs again.
		if (state == ListState.INIT_STATE || state != newState) {
			switch (newState) {
			case INIT_STATE: // 初始状态
				headView.setPadding(0, headHeight * -1, 0, 0);
				headView.showPullIdle();
			case PULL_TO_REFRESH: // 下拉刷新
				// The arrow turns back only when leaving the release state; otherwise its
				// animation is just cleared.
				if (state == ListState.RELEASE_TO_REFRESH) {
					headView.showPullReverse(true);
				} else {
					headView.showPullReverse(false);
				}
				break;
			case RELEASE_TO_REFRESH: // 触发刷新
				headView.showRelease();
				break;
			case REFRESHING: // 正在刷新
				// Zero padding keeps the whole header visible while refreshing.
				headView.setPadding(0, 0, 0, 0);
				headView.showRefreshing();
				break;
			default:
				break;
			}
			// Stored after the switch because the PULL_TO_REFRESH case reads the previous state.
			state = newState;
		}
	}

	/**
	 * 用于handle tap 事件
	 */
	private void handleTap(MotionEvent event) {
		// A down event resets the item listener and starts a pending tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (itemClickListener != null)
				itemClickListener.onReset();
			this.tapStartX = event.getX();
			this.tapStartY = event.getY();
			this.tapPending = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.tapMoveX = event.getX();
			this.tapMoveY = event.getY();
			int dx = (int) (tapMoveX - tapStartX);
			int dy = (int) (tapMoveY - tapStartY);
			// Compared squared to avoid a square root, on int-truncated deltas. With a slop of 8,
			// a move of (5, 5) gives 50 and keeps the tap, while (6, 6) gives 72 and cancels it.
			if (dx * dx + dy * dy > touchSlopSquared) {
				this.tapPending = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& this.tapPending == true) {
			// pointToPosition gives -1 when no row lies under the start point, and itemView then
			// stays null. Subtracting the header count turns list positions into adapter
			// positions. With one header, the row at position 3 is reported as 2, and a tap on the
			// header itself as -1.
			int position = pointToPosition((int) this.tapStartX, (int) this.tapStartY);
			ViewGroup itemView = null;
			if (position > -1)
				itemView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
			// With one header and no row under the point, the listener receives -2 and a null
			// view.
			if (getHeaderViewsCount() > 0)
				position -= getHeaderViewsCount();
			if (this.itemClickListener != null)
				this.itemClickListener.onItemClick((int) this.tapStartX,
						(int) this.tapStartY, position, itemView);
		}
	}

	/**
	 * Call once, after setHasHeader and setHasFooter, because the flags are read here. Each call
	 * adds another header and footer.
	 */
	public void setupHeaderAndFooter() {
		int touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
		this.touchSlopSquared = (touchSlop * touchSlop);
		if (this.hasHeader == true) {
			this.headView = new PullHeadView(this.context);
			this.setHeaderDividersEnabled(false);
			this.setFooterDividersEnabled(false);
			// Added as not selectable and with no data object.
			this.addHeaderView(this.headView, null, false);
			// 对head执行测量，目的是获得准确高度
			ToastUtils.measureView(this.headView);
			headHeight = headView.getMeasuredHeight();
			// A negative top padding equal to its height hides the header above the first row.
			headView.setPadding(0, headHeight * -1, 0, 0);
			headView.invalidate();
			state = ListState.INIT_STATE;
		}
		if (this.hasFooter == true) {
			this.footView = new LoadAndRetryBar(this.context);
			this.footView.setOnClickListener(new LoadMoreClickListener(this));
			this.addFooterView(this.footView);
		}
		// Set on super, so this list gets its own scroll callbacks, which drive the load-more
		// check in onScroll.
		super.setOnScrollListener(this);
	}

	/**
	 * Tracks a vertical pull that starts while list position 0 is visible and moves the header
	 * through the ListState states.
	 */
	public void handlePull(MotionEvent event) {
		int pulledDistance = 0;
		int y = (int) event.getY();
		if (pulling) {
			// Damped distance: a 250 px finger move gives 250 * 0.36 = 90 px. It stays 0 on the
			// event that starts a pull, since pulling is still false here.
			pulledDistance = (int) ((y - pullStartY) * damping);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0)
				if (!pulling) {
					pullStartY = y;
					pulling = true;
					if (isVerticalFadingEdgeEnabled())
						setVerticalScrollBarEnabled(false);
					changeState(ListState.INIT_STATE);
				}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing past the threshold starts refreshing and notifies refreshListener. pulling
			// stays true, and REFRESHING ignores further moves until onRefreshComplete. A shorter
			// pull snaps the header back to hidden.
			if ((state != ListState.REFRESHING) && pulling) {
				if (state == ListState.INIT_STATE)
					pulling = false;
				if (state == ListState.PULL_TO_REFRESH) {
					changeState(ListState.INIT_STATE);
					pulling = false;
				}
				if (state == ListState.RELEASE_TO_REFRESH) {
					changeState(ListState.REFRESHING);
					if (refreshListener != null)
						refreshListener.onAction();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// While position 0 is showing, the scrollbar is hidden if fading edges are on; it is
			// shown again once the list scrolls past it.
			if (getFirstVisiblePosition() == 0) {
				if (isVerticalFadingEdgeEnabled()) {
					setVerticalScrollBarEnabled(false);
				}
			} else {
				if (!isVerticalScrollBarEnabled()) {
					setVerticalScrollBarEnabled(true);
				}
			}
			// A pull can also begin mid-gesture, when scrolling brings position 0 into view; that
			// event only records the start point.
			if ((getFirstVisiblePosition() == 0) && !pulling) {
				pullStartY = y;
				pulling = true;
				changeState(ListState.INIT_STATE);
			}
			// While refreshing, moves are ignored until onRefreshComplete.
			if ((state == ListState.REFRESHING) || !pulling) {
				return;
			}
			if (state == ListState.RELEASE_TO_REFRESH) {
				// setSelection(0) pins the list to its top while the header is pulled.
				setSelection(0);
				// Hysteresis: entering release needs headHeight + 5, and leaving it needs less
				// than headHeight. With headHeight 80, release starts at 85 and ends below 80.
				if ((pulledDistance < headHeight) && (pulledDistance > 0)) {
					changeState(ListState.PULL_TO_REFRESH);
				} else if (pulledDistance <= 0) {
					changeState(ListState.INIT_STATE);
				}
			}
			if (state == ListState.PULL_TO_REFRESH) {
				setSelection(0);
				if (pulledDistance >= headHeight + 5) {
					changeState(ListState.RELEASE_TO_REFRESH);
				} else if (pulledDistance <= 0) {
					changeState(ListState.INIT_STATE);
				}
			}
			// The checks run in order, so a single move can go from INIT_STATE to PULL_TO_REFRESH
			// but not on to release in the same event.
			if (state == ListState.INIT_STATE && pulledDistance > 0) {
				changeState(ListState.PULL_TO_REFRESH);
			}
			// The header follows the finger only in the two pull states; INIT_STATE padding is set
			// by changeState.
			if ((state == ListState.PULL_TO_REFRESH)
					|| (state == ListState.RELEASE_TO_REFRESH))
				setHeaderPadding(pulledDistance);
			break;
		}
	}

	/**
	 * Ends a refresh: the header hides again and the next pull can start a new refresh.
	 */
	public void onRefreshComplete() {
		// Does nothing unless a refresh is running, so extra calls have no effect.
		if (state == ListState.REFRESHING) {
			changeState(ListState.INIT_STATE);
			pulling = false;
		}
	}

	/**
	 * An IndexOutOfBoundsException thrown while drawing children is swallowed, leaving the rest of
	 * that frame undrawn.
	 */
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
		}
		return;
	}

	/**
	 * Down and up points of the last gesture, read only by dispatchTouchEvent.
	 */
	private float downX;
	private float downY;
	private float upX;
	private float upY;

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swipes are judged only from the down and up points. A horizontal move over 100 px that
		// also exceeds the vertical move calls onSwipeRight when rightward and onSwipeLeft when
		// leftward. Every event still goes on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upX = ev.getX();
			upY = ev.getY();
			// Down at (50, 200) and up at (180, 240) give dx 130, above 100 and above dy 40, so
			// onSwipeRight is called.
			if (Math.abs(upX - downX) > swipeThreshold
					&& Math.abs(upX - downX) > Math.abs(upY - downY)) {
				if (upX - downX > 0) {
					if (horizontalSwipeListener != null) {
						horizontalSwipeListener.onSwipeRight();
					}
				} else {
					if (horizontalSwipeListener != null) {
						horizontalSwipeListener.onSwipeLeft();
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获得脚布局
	 */
	public LoadAndRetryBar getFootView() {
		return footView;
	}

	public ItemLayoutListener getOnListViewItemClickListener() {
		
		return itemClickListener;
	}

	public LoadStateListener getOnListViewScrollDirectionListener() {

		return horizontalSwipeListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible,
			int visibleCount, int totalCount) { // 显示第一行的数据和总共显示的数据个数，以及总数的数据个数(list的mAdapterView.size())
		// Fires when the last row is on screen: with 20 items, the first visible at 12 and 8
		// visible, 20 - 12 - 8 = 0. An empty list never triggers it.
		if (hasFooter == true
				&& (totalCount - firstVisible - visibleCount == 0)
				&& (totalCount != 0) && ((this.canLoadMore) == true)
				&& (this.hasMoreData == true) && (hasFooter == true)
				&& (this.autoLoading == true)) {
			// 马上滚到到底部，及最后一项加载进来了
			if (this.loadMoreListener != null)
				this.loadMoreListener.onLoadMore();
			// Cleared even with no listener, so further scrolling does not repeat the request.
			this.canLoadMore = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动状态改变时

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Tap tracking sees every event and pull handling runs only with a header. The event still
		// goes to ListView for normal scrolling, and ListView's result is returned.
		handleTap(event);
		if (hasHeader == true) {
			handlePull(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Consumes trackball events without passing them to ListView.
		return true;
	}

	public void setAutoLoading(boolean autoLoading) {
		this.autoLoading = autoLoading;
		// When hasMoreData is true, this needs a footer from setupHeaderAndFooter or setFootView.
		// When it is false, the footer is left unchanged.
		if (this.hasMoreData) {
			if (autoLoading) {
				this.footView.showLoading();
			} else {
				this.footView.showRetry();
			}
		}
	}

	public void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}

	/**
	 * Also gates handlePull in onTouchEvent, so it should match what setupHeaderAndFooter built.
	 */
	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	/**
	 * 设置是否有更多数据
	 */
	public void setHasMoreData(boolean hasMoreData) {
		// While false, onScroll stops requesting more rows, and setAutoLoading leaves the footer
		// unchanged.
		this.hasMoreData = hasMoreData;
	}

	/**
	 * Receives onLoadMore from onScroll.
	 */
	public void setOnClickFootViewListener(RefreshListener listener) {
		this.loadMoreListener = listener;
	}

	public void setOnListViewItemClickListener(ItemLayoutListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnListViewScrollDirectionListener(LoadStateListener listener) {
		this.horizontalSwipeListener = listener;
	}

	/**
	 * Its onAction runs when a pull is released in the release state.
	 */
	public void setOnRefreshListener(ActionListener listener) {
		this.refreshListener = listener;
	}

	public void setOnScrollDirectionListener(Marker listener) {
		this.scrollDirectionListener = listener;
	}

	/**
	 * 更新下拉刷新的时间戳
	 */
	public void setPullTimeTag(String timeTag) {
		// Ignored until setupHeaderAndFooter has built the header, so call it afterwards.
		if ((headView != null)) {
			this.headView.setTimeTag(timeTag);
		}
	}

	/**
	 * Only stores the reference; the view is not added to the list here.
	 */
	public void setFootView(LoadAndRetryBar footView) {
		this.footView = footView;
	}

}
