/*
 * Footer bar for paging a list. It switches between a loading row with a progress bar and a short
 * clickable row that asks to load more. Both states keep the outer bar visible and show exactly
 * one of the two inner layouts. The click listener goes on the short row's text, which is hidden
 * while loading, so taps count only in the retry state.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;

public class LoadAndRetryBar extends LinearLayout {

    private LinearLayout retryBar;
    private ProgressBar progressBar;
    private TextView loadingTextView;

    private LinearLayout shortLayout;
    private LinearLayout loadingLayout;
    private TextView shortTextView;

    /**
     * Kept for inflating the layout in initViews.
     */
    private Context context = null;

    public LoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadingTextView = null;
        initViews();
    }

    public LoadAndRetryBar(Context context) {
        super(context);
        this.context = context;
        loadingTextView = null;
        initViews();
    }

    /**
     * Must run before showRetry, showLoading or setRetryButtonOnClickListener, which use the views
     * it finds; both constructors call it.
     */
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_layout_loading_bar, this, true);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingTextView = (TextView) findViewById(R.id.loading_textview);
        retryBar = (LinearLayout) findViewById(R.id.loading_and_retry_bar);
        loadingLayout = (LinearLayout) findViewById(R.id.layout);
        shortLayout = (LinearLayout) findViewById(R.id.layout_short);
        shortTextView = (TextView) findViewById(R.id.loading_textview_short);
    }

    public void showRetry() {
        retryBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        shortTextView.setText("点击加载更多");
    }

    public void showLoading() {
        retryBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        shortLayout.setVisibility(View.GONE);
        loadingTextView.setText("正在获取更多...");
    }

    public void setRetryButtonOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the short text view, not on the whole bar.
        shortTextView.setOnClickListener(onClickListener);
    }
}
