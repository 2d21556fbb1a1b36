/*
 * Lists incoming friend requests. Each row shows the requester's nickname, avatar and request
 * message, plus either a button to handle the request or a text with its outcome. getView inflates
 * a new row or reuses a recycled one with its RequestViewHolder. bindRequest then fills the row
 * from a Friend.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.ui.view.CircleImageView;

public class RequestFriendListAdapter extends BaseListAdapter<Friend> {
    /**
     * Created in the constructor and used only by getView to inflate new rows.
     */
    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestViewHolder rvh = null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.request_friend_list_item, null);
            rvh = new RequestViewHolder(this);
            rvh.dealButton = (TextView) convertView.findViewById(R.id.friend_deal_button);
            rvh.stateText = (TextView) convertView.findViewById(R.id.friend_added_text);
            rvh.nameText = (TextView) convertView.findViewById(R.id.friend_display_name_text);
            rvh.headerImage = (CircleImageView) convertView.findViewById(R.id.friend_header_view);
            rvh.helloText = (TextView) convertView.findViewById(R.id.friend_say_hello_text);
            convertView.setTag(rvh);
        } else {
            rvh = (RequestViewHolder) convertView.getTag();
        }

        Friend friend = getItemAt(position);

        if (friend != null) {
            bindRequest(rvh, friend);
        }

        return convertView;
    }

    /**
     * Request state "0" means pending: the button stays shown and the state text stays hidden. "1"
     * shows the first label and hides the button. Any other value, including null, shows the
     * second label and hides the button.
     */
    private void bindRequest(RequestViewHolder rvh, Friend friend) {
        rvh.nameText.setText(friend.getUser_nick());
        rvh.helloText.setText(friend.getRequest_content());
        // The default avatar is set first, so a requester without a logo URL never keeps the
        // previous row's image.
        rvh.headerImage.setImageResource(R.drawable.friend_header_default_icon);
        if(!TextUtils.isEmpty(friend.getUser_logo())){
            rvh.headerImage.setImageWithUrl(friend.getUser_logo());
        }
        // The state text and button are reset on every bind because a recycled row may come from a
        // handled request.
        rvh.stateText.setVisibility(View.GONE);
        rvh.dealButton.setVisibility(View.VISIBLE);

        if (!"0".equals(friend.getRequest_state())) {
            rvh.stateText.setVisibility(View.VISIBLE);
            rvh.stateText.setText("1".equals(friend.getRequest_state()) ? "已接受" : "已拒绝");
            rvh.dealButton.setVisibility(View.GONE);
        }
    }


    /**
     * The context is kept in the base class field; the inflater is derived from it.
     */
    public RequestFriendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
