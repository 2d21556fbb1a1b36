/*
 * Checks library pieces below the screens: the portal friends request together with
 * FriendComparator, the GroupCache and RecentChatCache stores, the chat SDK's login with its
 * registration step, and two custom views. The request runs through TaskRunner with an
 * HttpCallback that puts either the data or the failure sign into one list, and the test waits on
 * that list. The caches are written through one instance and read through a new one, which shows
 * their contents outlive any single instance.
 */
package telbemex.telbemex.mobi.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.cache.RecentChatCache;
import telbemex.telbemex.mobi.chat.ChatSdkHelper;
import telbemex.telbemex.mobi.chat.HXSDKHelper;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.sync.DbHelper;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.PickLayoutView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.utils.FriendComparator;

public class LibTest extends AppTest {

	/**
	 * Only nickname and pinyin are set, which is all FriendComparator needs in this test.
	 */
	private static Friend friend(String nick, String pinyin) {
		Friend friend = new Friend();
		friend.setUser_nick(nick);
		friend.setPinyin(pinyin);
		return friend;
	}

	@Test
	public void portalFriendsGetPinyinAndSortByItWithOthersLast() throws Exception {
		signIn("10001");
		// Holds whichever callback arrives first: the friend list on success or the sign string on
		// failure, in which case the cast below throws ClassCastException.
		final List<Object> answer = new ArrayList<Object>();
		TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest("10001"), new HttpCallback() {
			public void onRequestSuccess(HttpTag tag) {
			}

			public void onRequestData(HttpTag tag, Object data) {
				answer.add(data);
			}

			public void onRequestFailed(HttpTag tag, HttpCode code, String sign) {
				answer.add(sign);
			}
		});
		waitFor(() -> !answer.isEmpty());
		@SuppressWarnings("unchecked")
		List<Friend> friends = (List<Friend>) answer.get(0);
		// Two local friends are added: one with an empty nickname and pinyin "#", and one with a
		// Latin nickname.
		friends.add(friend("", "#"));
		friends.add(friend("Amy", "AMY"));
		Collections.sort(friends, new FriendComparator());
		List<String> order = new ArrayList<String>();
		for (Friend f : friends) {
			order.add(f.getUser_nick() + "/" + f.getPinyin());
		}
		// The portal friends come back with upper-case pinyin. Sorting puts Latin "AMY" first,
		// then LISI and WANGWU, and the "#" entry last, after every letter.
		assertEquals(Arrays.asList("Amy/AMY", "李四/LISI", "王五/WANGWU", "/#"), order);
	}

	@Test
	public void groupCacheFindsAGroupByItsChatIdAfterSaving() throws Exception {
		final GroupCache cache = new GroupCache();
		Group group = new Group();
		group.setIm_group_id("im101");
		group.setGroup_name("读书会");
		cache.saveGroupItems(new ArrayList<Group>(Arrays.asList(group)));
		// Saving may finish later, so the lookup is polled; a second, new cache then has to find
		// the same group.
		waitFor(() -> cache.getGroupByImId("im101") != null);
		assertEquals("读书会", new GroupCache().getGroupByImId("im101").getGroup_name());
		assertNull(cache.getGroupByImId("im102"));
	}

	@Test
	public void twoQuickRecentChatPutsKeepBothInOrder() {
		for (String id : new String[] { "101", "102" }) {
			Group group = new Group();
			group.setGroup_id(id);
			new RecentChatCache().putChatItem(group);
		}
		List<Object> items = new RecentChatCache().getChatItems();
		assertEquals("101", ((Group) items.get(items.size() - 2)).getGroup_id());
		assertEquals("102", ((Group) items.get(items.size() - 1)).getGroup_id());
	}

	@Test
	public void unknownChatUserIsRegisteredLoggedInAndNamesTheDatabase() throws Exception {
		((ChatSdkHelper) HXSDKHelper.getInstance()).logout(null);
		HXSDKHelper.getInstance().login("10005", "im10005");
		// Registering runs on a worker thread; its last step logs, after the login has stored the name.
		waitFor(() -> ShadowLog.getLogsForTag("Telbemex").stream().anyMatch(log -> "hx register success".equals(log.msg)));
		// After login the current chat user is 10005, and the database is named after that user.
		assertEquals("10005", EMChatManager.getInstance().getCurrentUser());
		assertEquals("10005", HXSDKHelper.getInstance().getUsername());
		assertEquals("10005_telbemex.db", DbHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabaseName());
	}

	@Test
	public void pickTabsReportTheirIndexAndTheListShowsOneState() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PickLayoutView pick = new PickLayoutView(activity);
		final List<Integer> picked = new ArrayList<Integer>();
		pick.setOnPickButtonClickListener(index -> picked.add(index));
		// The right tab reports index 3 to the listener and leaves the left tab unchecked.
		pick.findViewById(R.id.pick_right_button).performClick();
		assertEquals(Arrays.asList(3), picked);
		assertEquals(false, ((RadioButton) pick.findViewById(R.id.pick_left_button)).isChecked());

		// Setting has_header to true gives the inner list exactly one header view.
		PullToRefreshFrameLayout layout = new PullToRefreshFrameLayout(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.has_header, "true").build());
		// State 1 shows the empty layout and hides the list.
		layout.showState(1);
		assertEquals(View.VISIBLE, layout.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, layout.getPullToRefreshListView().getVisibility());
		assertEquals(1, layout.getPullToRefreshListView().getHeaderViewsCount());
	}
}
