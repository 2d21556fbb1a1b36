/*
 * Click handler that opens a message's link. It starts WebActivity from the MessageAdapter's
 * activity with the link as the "url" extra, just as WebLinkClickListener does.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.ui.WebActivity;

class WebLinkOpenListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final String url;

    WebLinkOpenListener(MessageAdapter messageAdapter, String url) {
        this.adapter = messageAdapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, WebActivity.class);
        intent.putExtra("url", this.url);
        this.adapter.activity.startActivity(intent);
    }
}
