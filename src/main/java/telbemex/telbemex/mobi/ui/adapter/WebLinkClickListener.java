/*
 * Click handler for a link in a chat message. It starts WebActivity from the MessageAdapter's
 * activity and passes the link as the "url" extra.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.ui.WebActivity;

class WebLinkClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final String url;

    WebLinkClickListener(MessageAdapter messageAdapter, String url) {
        this.adapter = messageAdapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.adapter.activity, WebActivity.class);
        it.putExtra("url", this.url);
        this.adapter.activity.startActivity(it);
    }
}
