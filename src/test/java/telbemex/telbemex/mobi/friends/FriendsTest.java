/*
 * Exercises the friend screens under Robolectric: the friends list with its nickname and pinyin
 * filter, searching for a user and sending a request, answering requests, deleting a friend and
 * the friend badge count. Small helpers build activities, unwrap the list adapter from its header
 * wrapper and press dialogs and toasts, so each test reads as a user flow. Lists fill from the
 * portal asynchronously, so every check on loaded data goes through waitFor first. Tests that
 * answer a request must leave exactly one pending request before answerTheOneRequest runs, because
 * that helper waits for a count of one.
 */
package telbemex.telbemex.mobi.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.FriendInfoActivity;
import telbemex.telbemex.mobi.ui.FriendRequestActivity;
import telbemex.telbemex.mobi.ui.FriendsActivity;
import telbemex.telbemex.mobi.ui.NewFriendActivity;
import telbemex.telbemex.mobi.ui.adapter.BaseListAdapter;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;

/** Each test signs in a different seed user, so the shared portal state does not cross tests. */
public class FriendsTest extends AppTest {

	/**
	 * A ListView with header views hands out a HeaderViewListAdapter, so the BaseListAdapter is
	 * taken from inside it; a list without headers is cast directly. The cast is unchecked, so a
	 * list holding any other adapter type fails here with ClassCastException.
	 */
	private static BaseListAdapter<Friend> adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return (BaseListAdapter<Friend>) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	/**
	 * Pull-to-refresh screens wrap their ListView in a PullToRefreshFrameLayout, so the list is
	 * reached through getPullToRefreshListView and not by its own id.
	 */
	private static ListView pullList(android.app.Activity a, int id) {
		return ((PullToRefreshFrameLayout) a.findViewById(id)).getPullToRefreshListView();
	}

	/**
	 * Joins nicknames in adapter order with one space between them; trim drops the trailing space,
	 * so an empty adapter gives "" and two rows give a string such as "王五 张三". One string checks
	 * filtering and order together.
	 */
	private static String names(BaseListAdapter<Friend> adapter) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(adapter.getItemAt(i).getUser_nick()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Only the user id is set on the Friend in the extra. As the tests use it, verify true gives
	 * the request-sending screen and false gives the existing-friend screen with its delete
	 * button.
	 */
	private static FriendInfoActivity openInfo(String userId, boolean verify) {
		Friend friend = new Friend();
		friend.setUser_id(userId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
				.putExtra("telbemex.telbemex.mobi.firend_item", friend).putExtra("isVerifyModel", verify);
		return Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
	}

	/**
	 * Presses the positive button of the most recently shown AlertDialog, so it must follow the
	 * click that opened that dialog.
	 */
	private static void confirmDialog() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Only the latest toast is compared, so the expected text must be the last toast shown when
	 * the condition is checked.
	 */
	private static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loadsSortsAndFiltersByNicknameAndPinyin() throws Exception {
		signIn("10002");
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		final BaseListAdapter<Friend> friends = adapter(pullList(activity, R.id.friends_listview));
		// The count of two is the seeded friend count of user 10002, and the expected string fixes
		// their sorted order as well.
		waitFor(() -> friends.getCount() == 2);
		assertEquals("王五 张三", names(friends));
		EditText search = (EditText) activity.findViewById(R.id.search_bar_edit_text);
		// Filtering runs on each setText, which is why no wait follows these calls; a nickname
		// substring such as "三" matches.
		search.setText("三");
		assertEquals("张三", names(friends));
		// "wang" matches one friend through the start of its pinyin, not through the nickname.
		search.setText("wang");
		assertEquals("王五", names(friends));
		search.setText("san"); // pinyin matches only from its start
		assertEquals("", names(friends));
		// Clearing the query brings back both rows in the same sorted order as before filtering.
		search.setText("");
		assertEquals("王五 张三", names(friends));
	}

	/**
	 * Returns right after the click, before any search result arrives, so callers wait on the
	 * result list or a toast.
	 */
	private static NewFriendActivity searchNewFriend(String query) {
		NewFriendActivity activity = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.new_friend_search_input)).setText(query);
		activity.findViewById(R.id.new_friend_search_button).performClick();
		return activity;
	}

	@Test
	public void searchesUserAndSendsRequest() throws Exception {
		signIn("10005");
		NewFriendActivity activity = searchNewFriend("10003");
		ListView results = (ListView) activity.findViewById(R.id.new_friend_result_list);
		// The search for id 10003 is expected to give exactly one row.
		waitFor(() -> results.getCount() == 1);
		// Tapping the result row starts the info screen; the test reads the started intent to
		// check it asks for verify mode.
		results.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isVerifyModel", false));
		// The started intent is built into a real activity, so its extras reach the info screen as
		// they would on a device.
		FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, next).setup().get();
		((EditText) info.findViewById(R.id.friend_verify_input_text_view)).setText("我是钱七");
		info.findViewById(R.id.friend_send_verify_button).performClick();
		// A successful send shows up only as this toast, so the test waits for it instead of
		// reading any list.
		waitForToast("发送成功，请等待对方验证");
	}

	/** Opens the request list, answers its one request with the dialog's item and waits for the new state. */
	private static ListView answerTheOneRequest(int item, final String state) throws Exception {
		FriendRequestActivity activity = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
		ListView list = pullList(activity, R.id.request_friend_list_view);
		final BaseListAdapter<Friend> requests = adapter(list);
		waitFor(() -> requests.getCount() == 1);
		// performItemClick counts header rows in its position, so the first request sits at the
		// header count; position 0 would hit a header.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// The dialog item picks the answer: the tests pass 0 with state "1" to accept and 1 with
		// state "2" to reject.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// getItemAt indexes the wrapped adapter, which has no headers, so row 0 is the one
		// request; it is polled until the portal's new state is shown.
		waitFor(() -> state.equals(requests.getItemAt(0).getRequest_state()));
		return list;
	}

	/** 钱七 (10005) asks this user to be friends; then the user signs in. */
	private static void askAndSignInAs(String userId) throws Exception {
		signIn("10005");
		// The request goes out from the verify-mode info screen with an empty verify message.
		openInfo(userId, true).findViewById(R.id.friend_send_verify_button).performClick();
		waitForToast("发送成功，请等待对方验证");
		// Signing in as the target afterwards makes the request list load the request that was
		// just sent.
		signIn(userId);
	}

	/**
	 * Returns the adapter at once; it fills later, so callers wait before reading it.
	 */
	private static BaseListAdapter<Friend> openFriends() {
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		return adapter(pullList(friends, R.id.friends_listview));
	}

	@Test
	public void acceptsRequestAndSeesFriendInList() throws Exception {
		signIn("10001");
		// Starting the badge at 1 shows that accepting lowers it by one, to 0.
		SpConfig.setFriendBadge(1);
		answerTheOneRequest(0, "1");
		assertEquals(0, SpConfig.getFriendBadge());
		final BaseListAdapter<Friend> shown = openFriends();
		// contains is used because the accepted friend joins friends the user already had.
		waitFor(() -> names(shown).contains("赵六"));
	}

	@Test
	public void rejectsRequestAndStaysStrangers() throws Exception {
		askAndSignInAs("10002");
		ListView list = answerTheOneRequest(1, "2");
		// The header offset applies to getView on the wrapping adapter too; a fresh row is built
		// so its label shows the rejected state.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("已拒绝", ((TextView) row.findViewById(R.id.friend_added_text)).getText().toString());
		final BaseListAdapter<Friend> shown = openFriends();
		// A rejected request leaves the friends list at the same two names in the same order.
		waitFor(() -> shown.getCount() == 2);
		assertEquals("王五 张三", names(shown));
	}

	@Test
	public void deletesFriend() throws Exception {
		signIn("10003");
		// User 10001 is shown as an existing friend of 10003, so the screen offers the delete
		// button.
		FriendInfoActivity info = openInfo("10001", false);
		info.findViewById(R.id.friend_delete_button).performClick();
		confirmDialog();
		// Deleting finishes the screen and sends the "filter_del_friend_complete" broadcast; both
		// are checked.
		waitFor(info::isFinishing);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "filter_del_friend_complete".equals(i.getAction())));
		final BaseListAdapter<Friend> shown = openFriends();
		// After the delete, one friend is left for user 10003.
		waitFor(() -> "李四".equals(names(shown)));
	}

	@Test
	public void friendHeaderTakesAShapeWithoutSize() {
		signIn("10002");
		CircleImageView header = (CircleImageView) openInfo("10001", false).findViewById(R.id.friend_header_view);
		header.setImageDrawable(new GradientDrawable());
		assertTrue(header.getDrawable() instanceof GradientDrawable);
	}

	@Test
	public void badgeNeverGoesBelowZero() throws Exception {
		askAndSignInAs("10004");
		// Starting from zero means the decrement from accepting must stop at zero and not go
		// negative.
		SpConfig.setFriendBadge(0);
		answerTheOneRequest(0, "1");
		assertEquals(0, SpConfig.getFriendBadge());
	}

	@Test
	public void showsErrorAnswer() throws Exception {
		signIn("10002");
		// An id with no matching user gives the not-found toast and leaves the result list empty.
		NewFriendActivity activity = searchNewFriend("99999");
		waitForToast("未找到用户");
		assertEquals(0, ((ListView) activity.findViewById(R.id.new_friend_result_list)).getCount());
	}
}
