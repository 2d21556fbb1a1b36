/*
 * Renders the conversation list, where each row shows a conversation's display name, avatar, a
 * one-line preview of its last message, that message's time and an unread badge. getView inflates
 * a new row or reuses a recycled one together with its ConversationViewHolder. bindConversation
 * then resets the row and fills it. describeMessage turns the last message into preview text,
 * which SmileUtils then renders as spannable text. Group rows take their name and logo from the
 * last message's "logo" and "name" attributes and fall back to GroupCache. One-to-one rows look up
 * the peer in FriendDao by the conversation's user name.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;

import java.util.Date;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.utils.SmileUtils;

public class ConversationListAdapter extends BaseListAdapter<EMConversation> {

    /**
     * Created once in the constructor from the adapter's context and used to inflate new rows.
     */
    private LayoutInflater inflater;
    /**
     * Fallback source of a group's logo and name, keyed by the conversation's user name.
     */
    private GroupCache groupCache;

    /**
     * Builds the preview text from the message type. A location gets a localized prefix; for a
     * received location the sender id is formatted into the string. An image gets a prefix
     * followed by its file name. Voice, video and file each get a fixed label. Text returns its
     * body, prefixed with the voice-call label when the "is_voice_call" attribute is true. Any
     * other type prints an error and returns an empty string, so the row shows no preview.
     */
    private String describeMessage(EMMessage message, Context context) {
        String latestMessage = "";

        switch (message.getType()) {
            case LOCATION:
                latestMessage = message.direct == Direct.RECEIVE ? String.format(getStringRes(context, R.string.location_recv), message.getFrom()) : getStringRes(context, R.string.location_prefix);
                break;
            case IMAGE:
                ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
                latestMessage = getStringRes(context, R.string.picture) + imageMessageBody.getFileName();
                break;
            case VOICE:
                latestMessage = getStringRes(context, R.string.voice);
                break;
            case VIDEO:
                latestMessage = getStringRes(context, R.string.video);
                break;
            case TXT:
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    latestMessage = getStringRes(context, R.string.voice_call) + txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    latestMessage = txtBody.getMessage();
                }
                break;
            case FILE:
                latestMessage = getStringRes(context, R.string.file);
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return latestMessage;
    }

    /**
     * Name, default avatar, preview, time and edit mark are reset first, because a recycled row
     * still shows the previous conversation's values.
     */
    private void bindConversation(ConversationViewHolder evh, EMConversation conversation) {
        evh.nameText.setText(conversation.getUserName());
        evh.headerImage.setImageResource(R.drawable.friend_header_default_icon);
        evh.helloText.setText("");
        evh.timeText.setVisibility(View.GONE);
        evh.groupEditMark.setVisibility(View.GONE);

        // A conversation with no messages keeps the empty preview and the hidden time, and skips
        // the group or friend lookup.
        if (conversation.getMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            // The preview is set as SPANNABLE so the smiley spans built by SmileUtils stay in the
            // text.
            evh.helloText.setText(SmileUtils.getSmiledText(this.context,
                    describeMessage(lastMessage, this.context)), TextView.BufferType.SPANNABLE);
            evh.timeText.setVisibility(View.VISIBLE);
            evh.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

            // An exception in any lookup below stops the remaining lookups and is swallowed.
            // Whatever was set before it stays on the row, and the badge step after the block
            // still runs.
            try {
                //build group information for group chat conversation;
                if (conversation.getIsGroup()) {
                    // A non-empty "logo" attribute on the last message takes priority over the
                    // cache. In that case the "name" attribute replaces the displayed name even
                    // when it is empty.
                    String logo = lastMessage.getStringAttribute("logo", "");
                    if(!TextUtils.isEmpty(logo)){
                        evh.headerImage.setImageWithUrl(logo);
                        String name = lastMessage.getStringAttribute("name","");
                        evh.nameText.setText(name);
                    } else {
                        // Cache fallback: logo and name are each applied only when non-empty, so a
                        // missing field keeps the default set during reset.
                        Group group = groupCache.getGroupByImId(conversation.getUserName());
                        if(group!=null){
                            if(!TextUtils.isEmpty(group.getLogo())){
                                evh.headerImage.setImageWithUrl(group.getLogo());
                            }
                            if(!TextUtils.isEmpty(group.getGroup_name())){
                                evh.nameText.setText(group.getGroup_name());
                            }
                        }
                    }

                    // The edit mark appears only when "isEditGroup" equals "1". Any other value,
                    // or no attribute, leaves it hidden from the reset.
                    String mark = lastMessage.getStringAttribute("isEditGroup","");
                    if("1".equals(mark)){
                        evh.groupEditMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a one-to-one row, a null friend or an empty field keeps the
                    // conversation's user name and the default avatar.
                    Friend friend = friendStore.getFriend(conversation.getUserName());
                    if (friend != null) {
                        if (!TextUtils.isEmpty(friend.getUser_logo())) {
                            evh.headerImage.setImageWithUrl(friend.getUser_logo());
                        }
                        if (!TextUtils.isEmpty(friend.getUser_nick())) {
                            evh.nameText.setText(friend.getUser_nick());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // The badge is hidden first for the same recycling reason. With 3 unread messages it then
        // shows "3". With 0 it stays hidden.
        evh.badgeText.setVisibility(View.GONE);

        if (conversation.getUnreadMsgCount() > 0) {
            evh.badgeText.setVisibility(View.VISIBLE);
            evh.badgeText.setText(String.format("%d", conversation.getUnreadMsgCount()));
        }
    }

    /**
     * Resolves the string id through the adapter's own context field.
     */
    String getStringRes(Context context, int id) {
        return this.context.getResources().getString(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder evh = null;
        // A holder is built and stored in the tag only for a newly inflated row. A recycled row
        // gets its holder back from the tag, which is why bindConversation must reset every view
        // it touches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_message_list_item, null);
            evh = new ConversationViewHolder(this);

            evh.nameText = (TextView) convertView.findViewById(R.id.friend_display_name_text);

            evh.headerImage = (CircleImageView) convertView.findViewById(R.id.friend_header_view);

            evh.helloText = (TextView) convertView.findViewById(R.id.friend_say_hello_text);

            evh.badgeText = (TextView) convertView.findViewById(R.id.message_badge_text);

            evh.timeText = (TextView) convertView.findViewById(R.id.friend_time_text);

            evh.splitLine = convertView.findViewById(R.id.friend_split_line);

            evh.groupEditMark = (ImageView) convertView.findViewById(R.id.group_editor_mark_icon_view);

            convertView.setTag(evh);
        } else {
            evh = (ConversationViewHolder) convertView.getTag();
        }

        EMConversation conversation = getItemAt(position);

        // When there is no item at this position, the row is returned without rebinding.
        if (conversation != null) {
            bindConversation(evh, conversation);
        }

        return convertView;
    }

    /**
     * The friend store and group cache are created once per adapter; bindConversation reads them
     * on every bind.
     */
    public ConversationListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.friendStore = new FriendDao(context);
        this.groupCache = new GroupCache();
    }

    /**
     * Friend lookup used only for one-to-one conversation rows.
     */
    private FriendDao friendStore;

}
