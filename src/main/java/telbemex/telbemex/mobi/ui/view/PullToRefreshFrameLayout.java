/*
 * Frame layout that wraps a PullRefreshListView together with four overlay panels (loading, empty,
 * error and not logged in), all inflated from one layout. The constructor reads three boolean XML
 * attributes first, and initViews then passes them to the list before its header and footer are
 * built. showState makes exactly one of the five views visible, ends any pull refresh and records
 * the code for getStateType. Callers wire retry and login taps through the two click setters.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.Styleable;

public class PullToRefreshFrameLayout extends FrameLayout {

    /**
     * Looked up by id in initViews, which every constructor reaches, so they are set before any
     * public method runs.
     */
    private RelativeLayout loadingLayout, emptyLayout, errorLayout, noLoginLayout;
    private Context context;
    private PullRefreshListView pullListView;

    // 标识下拉ListView的状态
    private int stateType;

    /**
     * Read once from XML attributes, each defaulting to false, and applied to the list only in
     * initViews.
     */
    private boolean hasHeader, hasFooter, showDivider;

    public PullToRefreshFrameLayout(Context context) {
        // Passes a null AttributeSet, so obtainStyledAttributes returns the defaults and all three
        // flags end up false.
        this(context, null);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The typed array must be recycled after reading and must not be used after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PullToRefreshFrameLayout);
        hasHeader = typedArray.getBoolean(Styleable.PullToRefreshFrameLayout_has_header, false);
        hasFooter = typedArray.getBoolean(Styleable.PullToRefreshFrameLayout_has_footer, false);
        showDivider = typedArray.getBoolean(Styleable.PullToRefreshFrameLayout_has_divider, false);
        typedArray.recycle();
        // Must come after the flags are read, because initViews passes them to the list.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this frame and
        // findViewById can find them.
        inflater.inflate(R.layout.pull_to_refresh_layout, this, true);
        pullListView = (PullRefreshListView) this.findViewById(R.id.timeline_list);
        pullListView.setHasHeader(hasHeader);
        pullListView.setHasFooter(hasFooter);
        if (!showDivider) {
            // Both the drawable and the height are cleared, which removes the divider lines and
            // the gap they take up.
            pullListView.setDivider(null);
            pullListView.setDividerHeight(0);
        }
        // Runs after setHasHeader and setHasFooter, so the list already has both flags when it
        // builds its header and footer.
        pullListView.setupHeaderAndFooter();
        loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) this.findViewById(R.id.error_layout);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.empty_layout);
        noLoginLayout = (RelativeLayout) this.findViewById(R.id.no_login_layout);
    }

    public void setRetryButtonClickedListener(View.OnClickListener onClickListener) {
        // The listener is set on the whole error panel, so a tap anywhere on it fires.
        errorLayout.setOnClickListener(onClickListener);
    }

    public void setLoginButtonClickedListener(View.OnClickListener onClickListener) {
        noLoginLayout.setOnClickListener(onClickListener);
    }

    public PullRefreshListView getPullToRefreshListView() {
        return pullListView;
    }

    public void setPullToRefreshListView(PullRefreshListView pullListView) {
        // Only replaces the reference; the inflated list stays in the hierarchy, and showState
        // toggles whichever list is set here.
        this.pullListView = pullListView;
    }

    public int getStateType() {
        return stateType;
    }

    // 0: list, 1: empty, 2: load failed, 3: loading, 4: not logged in
    public void showState(int stateType) {
        // Each case shows one view and hides the other four; showState(2), for example, shows only
        // the error panel.
        switch (stateType) {
            case 0:
                pullListView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.GONE);
                break;
            case 1:
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                pullListView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.GONE);
                break;
            case 2:
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                pullListView.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.GONE);
                break;
            case 3:
                loadingLayout.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.GONE);
                break;
            case 4:
                noLoginLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                pullListView.setVisibility(View.GONE);
                break;
            // An unknown code changes no visibility, yet it still ends the refresh and is stored.
            default:
                break;
        }
        // Any state shown ends a pull refresh, so the header hides and the next pull refreshes.
        pullListView.onRefreshComplete();
        // Stored as given, so after showState(7) getStateType returns 7.
        this.stateType = stateType;
    }

    public void setPullListViewTimeTag(String tag) {
        // Forwarded straight to the list as its pull time tag.
        this.pullListView.setPullTimeTag(tag);
    }

}
