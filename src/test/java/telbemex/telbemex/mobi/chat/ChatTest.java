/*
 * End-to-end tests of ChatActivity against the chat SDK. Before each test, 10001 is logged in and
 * its conversation with 10002 is emptied. The tests then send and receive text, delete emoji,
 * resend a failed message, open and delete a picture, follow a group's news and log out. Dialogs
 * and menus are separate activities, so a test builds each one from the intent the chat started
 * and feeds its result back with receiveResult.
 */
package telbemex.telbemex.mobi.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.ui.AlertDialog;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.ContextMenu;
import telbemex.telbemex.mobi.ui.ShowBigImage;

public class ChatTest extends AppTest {

	@Before
	public void logIntoChat() throws Exception {
		signIn("10001");
		// Both accounts are created every time; creating one that already exists throws, and that
		// is ignored so the setup can repeat.
		for (String id : new String[] { "10001", "10002" }) {
			try {
				EMChatManager.getInstance().createAccountOnServer(id, "im" + id);
			} catch (Exception exists) {
			}
		}
		// 10001 logs in with the im<id> password that signIn stored.
		HXSDKHelper.getInstance().login("10001", "im10001");
		// Emptying the conversation makes message counts start from zero in every test.
		EMChatManager.getInstance().clearConversation("10002");
		EMChat.getInstance().setAppInited();
	}

	private static ChatActivity openChat() {
		// chatType 1 opens a one-to-one chat with 10002; the group test uses 2 with a groupId
		// instead.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", "10002").putExtra("title", "李四").putExtra("chatType", 1);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	private static String lastRowText(ChatActivity chat) throws Exception {
		final ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		final int count = list.getAdapter().getCount();
		// Waits until the list has a row for every adapter item, so the last child is the newest
		// message.
		waitFor(() -> list.getChildCount() == count);
		View row = list.getChildAt(count - 1);
		return ((TextView) row.findViewById(R.id.message_text_content)).getText().toString();
	}

	/**
	 * Types the text, taps send and returns the newest adapter item, which is the message just
	 * added; callers check its status later.
	 */
	private static EMMessage type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_input_edit)).setText(text);
		chat.findViewById(R.id.chat_send_button).performClick();
		ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		return (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}

	@Test
	public void sentTextIsStoredAndShownAndAReceivedOneAppears() throws Exception {
		ChatActivity chat = openChat();
		EMMessage sent = type(chat, "你好[微笑]");
		// The row's string keeps the emoji code, because image spans do not change the characters.
		assertEquals("你好[微笑]", lastRowText(chat));
		assertEquals(EMMessage.Status.SUCCESS, sent.status);
		assertEquals("你好[微笑]", ((TextMessageBody) sent.getBody()).getMessage());
		// Sending empties the input box.
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_edit)).getText().toString());

		EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		reply.setFrom("10002");
		reply.addBody(new TextMessageBody("收到"));
		// A message from the open chat's partner appears as the last row.
		EMChatManager.getInstance().receiveMessage(reply);
		assertEquals("收到", lastRowText(chat));

		EMMessage other = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		other.setFrom("10003");
		other.addBody(new TextMessageBody("在吗"));
		EMChatManager.getInstance().receiveMessage(other);
		// A message from anyone else shows a toast of sender and text instead of a row, so the
		// list still ends with the earlier reply.
		waitFor(() -> "10003: 在吗".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收到", lastRowText(chat));
	}

	@Test
	public void deleteKeyRemovesAWholeEmojiElseOneCharacter() {
		ChatActivity chat = openChat();
		EditText input = (EditText) chat.findViewById(R.id.chat_input_edit);
		GridView grid = (GridView) chat.findViewById(R.id.chat_expression_grid);
		// The delete key is the grid's last item; position 0 is the first emoji.
		int delete = grid.getAdapter().getCount() - 1;
		input.setText("ab[微笑]");
		input.setSelection(input.length());
		// With the cursor right after a known code, one delete removes the whole code.
		grid.performItemClick(null, delete, delete);
		assertEquals("ab", input.getText().toString());
		input.setText("a[b]");
		input.setSelection(input.length());
		// "[b]" is not a known code, so only the closing bracket is removed.
		grid.performItemClick(null, delete, delete);
		assertEquals("a[b", input.getText().toString());
		// Clicking emoji 0 inserts its code at the cursor.
		grid.performItemClick(null, 0, 0);
		assertEquals("a[b[微笑]", input.getText().toString());
	}

	@Test
	public void aFailedTextIsResentAfterConfirming() throws Exception {
		ChatActivity chat = openChat();
		// Logging out first makes the send fail, so the row shows its resend icon.
		EMChatManager.getInstance().logout();
		EMMessage failed = type(chat, "第一条");
		// Called only for its wait, so the row exists before it is inspected.
		lastRowText(chat);
		assertEquals(EMMessage.Status.FAIL, failed.status);
		ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		View resend = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.message_resend_icon);
		assertEquals(View.VISIBLE, resend.getVisibility());

		// Logs back in before resending so the retry can succeed.
		HXSDKHelper.getInstance().login("10001", "im10001");
		resend.performClick();
		// Resend asks for confirmation through an AlertDialog activity started for result; the
		// test builds it, taps OK and hands its result to the chat.
		Intent dialog = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(AlertDialog.class.getName(), dialog.getComponent().getClassName());
		Activity alert = Robolectric.buildActivity(AlertDialog.class, dialog).setup().get();
		alert.findViewById(R.id.alert_ok_button).performClick();
		shadowOf(chat).receiveResult(dialog, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
		waitFor(() -> failed.status == EMMessage.Status.SUCCESS);
		assertTrue(failed.isDelivered);
		// A count of 1 shows that the failed message itself was resent and no copy was added.
		assertEquals(1, EMChatManager.getInstance().getConversation("10002").getMsgCount());
	}

	@Test
	public void aReceivedPictureShowsOpensBigAndItsMenuDeletesIt() throws Exception {
		// A real 40x30 PNG, so the width and height can be checked in both views.
		File file = File.createTempFile("picture", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		EMMessage picture = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
		picture.setFrom("10002");
		picture.addBody(new ImageMessageBody(file));
		// Received before the chat opens, so it is loaded with the conversation rather than
		// arriving while the chat is open.
		EMChatManager.getInstance().receiveMessage(picture);
		ChatActivity chat = openChat();
		final ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		waitFor(() -> list.getChildCount() == 1);
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.message_content_image);
		// The row's bitmap keeps the picture's full width of 40.
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		image.performClick();
		// Tapping the picture starts ShowBigImage, built here from the started intent.
		ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		ImageView bigImage = (ImageView) big.findViewById(R.id.big_image_view);
		assertEquals(30, ((BitmapDrawable) bigImage.getDrawable()).getBitmap().getHeight());

		// A long click opens ContextMenu for result; choosing delete must remove the message from
		// the stored conversation and from the adapter.
		image.performLongClick();
		Intent menuIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		Activity menu = Robolectric.buildActivity(ContextMenu.class, menuIntent).setup().get();
		menu.findViewById(R.id.context_menu_delete).performClick();
		shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		assertEquals(0, EMChatManager.getInstance().getConversation("10002").getMsgCount());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void groupChatShowsTheNewsToReviewAndOpensItsAuditAndTheGroupDetails() throws Exception {
		// Only the two ids are set: group_id 101 appears in the audit link, and im101 is the chat
		// group id.
		Group group = new Group();
		group.setGroup_id("101");
		group.setIm_group_id("im101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "im101")
				.putExtra("title", "读书会").putExtra("telbemex.telbemex.mobi.group_item", group).putExtra("chatType", 2);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		final View banner = chat.findViewById(R.id.chat_review_banner);
		// The banner is shown only after the news request returns; the title checked below comes
		// from the portal's data.
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("春天读什么书", ((TextView) chat.findViewById(R.id.chat_review_text)).getText().toString());
		banner.performClick();
		// The link carries the news id and the portal group id 101, not the chat group id.
		assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").endsWith("news_id=5001&group_id=101"));
		// The title-bar button opens the group details with the chat group id.
		chat.findViewById(R.id.navigation_common_button).performClick();
		assertEquals("im101", shadowOf(chat).getNextStartedActivity().getStringExtra("groupId"));
	}

	@Test
	public void logoutForgetsTheChatNameAndHandsAnErrorToTheCaller() {
		// Records what the caller hears, in order.
		final List<String> heard = new ArrayList<String>();
		EMCallBack caller = new EMCallBack() {
			public void onSuccess() {
				heard.add("logged out");
			}

			public void onError(int code, String message) {
				heard.add(code + " " + message);
			}

			public void onProgress(int progress, String status) {
			}
		};
		// The cast relies on the ChatSdkHelper that AppTest installs before each test.
		ChatSdkHelper helper = (ChatSdkHelper) HXSDKHelper.getInstance();
		helper.logout(caller);
		// Logout clears the stored chat user name right away.
		assertNull(helper.getUsername());
		// The stand-in's logout never fails: hand an error to the chain ChatSdkHelper.logout builds.
		new LogoutCallback(helper, new ChatCallbackWrapper(helper, caller)).onError(-1001, "network");
		// Both the success and the error reach the same caller, each once and in order.
		assertEquals(Arrays.asList("logged out", "-1001 network"), heard);
	}
}
