/*
 * RelativeLayout holding loading, empty and error panels inflated from one layout. showState shows
 * at most one panel, and code 0 hides all three while this view itself stays visible.
 * setLoadFailedClickListener puts one listener on both the empty and the error panel, and
 * setEmptyText changes the empty panel's message.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;

public class WindowStateView extends RelativeLayout {
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;

    /**
     * Message inside the empty panel, set through setEmptyText.
     */
    private TextView emptyTextView;

    public WindowStateView(Context context) {
        super(context);
        initView(context);
    }

    public WindowStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WindowStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the panels become children of this view and the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.window_state_view, this, true);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyTextView = (TextView) findViewById(R.id.empty_text_notice);
    }

    public void setEmptyText(String text) {
        emptyTextView.setText(text);
    }

    public void setLoadFailedClickListener(View.OnClickListener clickListener) {
        // The same listener goes on both panels, so tapping the empty panel acts like a retry tap.
        emptyLayout.setOnClickListener(clickListener);
        errorLayout.setOnClickListener(clickListener);
    }

    // 0: content, 1: empty, 2: load failed, 3: loading
    public void showState(int stateType) {
        // showState(1), for example, shows only the empty panel; an unknown code falls to default
        // and changes nothing.
        switch (stateType) {
            // Hides all three panels but leaves this view's own visibility unchanged.
            case 0:
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 1:
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 2:
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadingLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
