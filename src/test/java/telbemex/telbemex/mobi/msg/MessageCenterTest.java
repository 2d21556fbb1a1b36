/*
 * Robolectric tests of the message centre screen. Each chat test signs a user in, logs the chat
 * SDK in as that user, and injects received text messages through the chat manager. It then builds
 * activities and checks the list adapter's rows, the posted notifications and the intents that get
 * started. The shared helpers find the ListView inside the pull-to-refresh frame, find a
 * conversation's adapter row by user name, and render that row to read its text views. The last
 * two tests drive the pull-refresh list and the load-more bar directly, with no chat state.
 */
package telbemex.telbemex.mobi.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.chat.HXSDKHelper;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.MessageCenterActivity;
import telbemex.telbemex.mobi.ui.adapter.BaseListAdapter;
import telbemex.telbemex.mobi.ui.view.LoadAndRetryBar;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;

public class MessageCenterTest extends AppTest {

	/**
	 * JUnit builds a new instance for every test, so this field always holds the Application of
	 * the test that is running, which chatReady hands to the chat SDK.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void chatReady() {
		// the chat SDK object outlives one test's Application: point it at this one
		EMChat.getInstance().init(app);
		EMChat.getInstance().setAppInited();
	}

	/**
	 * The chat password is the user id with "im" in front, so user 10001 logs in with im10001. The
	 * helper returns only once the chat manager reports that user as current, and every test calls
	 * it after signIn and before any message is received.
	 */
	private static void chatLogin(final String user) throws Exception {
		HXSDKHelper.getInstance().login(user, "im" + user);
		waitFor(() -> user.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/**
	 * A missing chatType extra reads as 0, so it can never match the 1 (single chat) or 2 (group
	 * chat) that callers expect.
	 */
	private static void assertOpensChat(Intent intent, String idExtra, String id, String title, int chatType) {
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra(idExtra));
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(chatType, intent.getIntExtra("chatType", 0));
	}

	/**
	 * The message is passed to the chat manager as if it had arrived, so the tests observe
	 * conversation rows, unread counts and notifications without a server.
	 */
	private static void receive(String from, String words) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(words));
		message.setFrom(from);
		EMChatManager.getInstance().receiveMessage(message);
	}

	/**
	 * Only the id and the nick are set, which is all the tests that save friends read back.
	 */
	private static Friend friend(String id, String nick) {
		Friend friend = new Friend();
		friend.setUser_id(id);
		friend.setUser_nick(nick);
		return friend;
	}

	/**
	 * The view with id message_center_list_view is the PullToRefreshFrameLayout, and the ListView
	 * sits inside it.
	 */
	private static ListView list(MessageCenterActivity activity) {
		return ((PullToRefreshFrameLayout) activity.findViewById(R.id.message_center_list_view)).getPullToRefreshListView();
	}

	/**
	 * Adapter positions leave out header views, which is why callers add getHeaderViewsCount
	 * before addressing list positions or children.
	 */
	private static BaseListAdapter<EMConversation> adapter(ListView list) {
		return (BaseListAdapter<EMConversation>) list.getAdapter();
	}

	/**
	 * A linear scan that matches the conversation's user name. It returns -1 when no row matches,
	 * and text() would then render position -1, so callers only look up senders they have received
	 * messages from.
	 */
	private static int row(BaseListAdapter<EMConversation> adapter, String id) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemAt(i).getUserName().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * With no convertView and no parent, the returned row shows the adapter's current data rather
	 * than what is on screen, so data changes can be checked without a layout pass.
	 */
	private static TextView text(BaseListAdapter<EMConversation> adapter, String id, int viewId) {
		return (TextView) adapter.getView(row(adapter, id), null, null).findViewById(viewId);
	}

	@Test
	public void receivedMessageShowsInMessageCentreAndItsTapOpensTheChatWhoseReadingClearsTheBadge() throws Exception {
		signIn("10001");
		chatLogin("10001");
		receive("10002", "明天见[微笑]");
		MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		final BaseListAdapter<EMConversation> adapter = adapter(list(activity));
		// the unknown sender makes the screen fetch the friends, after which the row shows the nick
		waitFor(() -> "李四".equals(text(adapter, "10002", R.id.friend_display_name_text).getText().toString()));
		assertEquals("明天见[微笑]", text(adapter, "10002", R.id.friend_say_hello_text).getText().toString());

		ListView list = list(activity);
		// Converts an adapter row to a ListView position. With row 0 and one header view, the
		// position is 1.
		int position = row(adapter, "10002") + list.getHeaderViewsCount();
		// a new message redraws the open list
		receive("10002", "改到后天");
		// Runs the redraw that the new message posted to the main thread before the visible child
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		// ListView children cover only the visible rows, so the child index is the position minus
		// the first visible position.
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals("改到后天", ((TextView) shown.findViewById(R.id.friend_say_hello_text)).getText().toString());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.message_badge_text).getVisibility());
		list.performItemClick(null, position, position);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		// A single chat is expected to carry the sender under "userId", the friend's nick as
		// title, and chat type 1.
		assertOpensChat(chat, "userId", "10002", "李四", 1);
		// reading the chat and leaving it clears the row's badge
		Robolectric.buildActivity(ChatActivity.class, chat).setup().pause();
		shadowOf(Looper.getMainLooper()).idle();
		shown = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals(View.GONE, shown.findViewById(R.id.message_badge_text).getVisibility());
	}

	@Test
	public void noticeOfATextFromAFriendNamesTheSenderAndOpensTheChat() throws Exception {
		signIn("10002");
		chatLogin("10002");
		// Saving the friends locally lets the notice's chat intent carry the nick without any
		// friend fetch.
		new FriendDao(app).saveFriends(Arrays.asList(friend("10001", "张三"), friend("10003", "王五")));

		receive("10003", "好的[大笑]");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(manager).getAllNotifications().get(0);
		// The expected ticker uses the sender's id, not the nick, and shows a different bracketed
		// tag from the one in the message that was sent.
		assertEquals("10003: 好的[表情]", notice.tickerText.toString());
		assertOpensChat(shadowOf(notice.contentIntent).getSavedIntent(), "userId", "10003", "王五", 1);

		// For a group message, the receipt holds the group id and the "name" attribute supplies
		// the chat title, so the intent is expected to carry "groupId" and chat type 2.
		EMMessage inGroup = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		inGroup.addBody(new TextMessageBody("周末见"));
		inGroup.setFrom("10001");
		inGroup.setChatType(EMMessage.ChatType.GroupChat);
		inGroup.setReceipt("im101");
		inGroup.setAttribute("name", "读书会");
		EMChatManager.getInstance().receiveMessage(inGroup);
		// Index 0 is read again, and the group values are expected there.
		assertOpensChat(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent(),
				"groupId", "im101", "读书会", 2);
	}

	@Test
	public void rowsAreNewestFirstShowUnreadCountsAndClearDeletesAll() throws Exception {
		signIn("10003");
		chatLogin("10003");
		receive("20001", "一");
		receive("20001", "二");
		// The short sleep gives the message from 20002 a later time than the messages from 20001,
		// so newest-first ordering can be observed.
		Thread.sleep(5);
		receive("20002", "三");
		MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		BaseListAdapter<EMConversation> adapter = adapter(list(activity));
		// Newest first means the later sender has the lower index.
		assertTrue(row(adapter, "20002") < row(adapter, "20001"));
		TextView badge = text(adapter, "20001", R.id.message_badge_text);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Two messages from 20001 give an unread count of "2".
		assertEquals("2", badge.getText().toString());

		EMChatManager.getInstance().getConversation("20001").resetUnreadMsgCount();
		// text() renders a fresh view, so the cleared count shows as GONE without any redraw
		// broadcast.
		assertEquals(View.GONE, text(adapter, "20001", R.id.message_badge_text).getVisibility());

		// a chat emptied while the list shows it loses its preview and time on the redraw
		EMChatManager.getInstance().clearConversation("20001");
		// This broadcast is what makes the open list redraw after the conversation is emptied.
		activity.sendBroadcast(new Intent("filter_message_readed"));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = list(activity);
		View shown = list.getChildAt(row(adapter, "20001") + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertEquals("", ((TextView) shown.findViewById(R.id.friend_say_hello_text)).getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.friend_time_text).getVisibility());

		// The right navigation button is expected to open a confirmation dialog, and its positive
		// button deletes every conversation.
		activity.findViewById(R.id.navigation_right_text_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both the adapter and the chat manager are expected to be empty afterwards.
		assertEquals(0, adapter.getCount());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("20001"));
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("20002"));
	}

	/**
	 * Simulates a drag as a down event at y 0, two moves to y 1000 and an up event at y 1000. Each
	 * event uses down time 0, event time 0 and x 0, and is fed to handlePull instead of the normal
	 * touch dispatch.
	 */
	private static void pull(PullRefreshListView list) {
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1000 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } }) {
			list.handlePull(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
	}

	@Test
	public void aListShownAfterAPullRefreshLetsTheNextPullRefreshAgain() {
		// The frame is built from an attribute set with has_header set to true.
		PullToRefreshFrameLayout frame = new PullToRefreshFrameLayout(app,
				Robolectric.buildAttributeSet().addAttribute(R.attr.has_header, "true").build());
		// The counter lives in a one-element array because a lambda may only capture effectively
		// final locals.
		final int[] refreshes = { 0 };
		frame.getPullToRefreshListView().setOnRefreshListener(() -> refreshes[0]++);
		pull(frame.getPullToRefreshListView());
		// The test expects showState(0) to reset the list after the first refresh, so the second
		// pull also counts and the total is 2.
		frame.showState(0);
		pull(frame.getPullToRefreshListView());
		assertEquals(2, refreshes[0]);
	}

	@Test
	public void theRetryTextOfTheLoadMoreBarTakesTheTap() {
		LoadAndRetryBar bar = new LoadAndRetryBar(app);
		bar.setRetryButtonOnClickListener(v -> { });
		bar.showRetry();
		// performClick returns true only when the view has a click listener, so this checks that
		// the retry text itself received the listener.
		assertTrue(bar.findViewById(R.id.loading_textview_short).performClick());
	}
}
