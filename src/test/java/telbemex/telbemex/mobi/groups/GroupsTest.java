/*
 * Drives the group screens, covering the group list, creating a group with a photo and picked
 * friends, editing members, renaming, quitting and creating a news medium, and checks how the
 * image views treat late bitmaps. Screens are chained by hand. next reads the intent a screen
 * started, checks its target class and builds that screen. giveBack feeds a finished screen's
 * result code and intent to its starter through receiveResult, as onActivityResult would get them.
 * pick builds on both: it taps the add cell of a member grid, opens the picker, selects friends
 * and returns the result, so the grid must already be on screen. Seed groups are passed by id
 * through the GROUP extra.
 */
package telbemex.telbemex.mobi.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.model.ImageType;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.CreateNewsMediaActivity;
import telbemex.telbemex.mobi.ui.ExitGroupDialog;
import telbemex.telbemex.mobi.ui.GroupInfoActivity;
import telbemex.telbemex.mobi.ui.GroupListActivity;
import telbemex.telbemex.mobi.ui.GroupSettingActivity;
import telbemex.telbemex.mobi.ui.LoginActivity;
import telbemex.telbemex.mobi.ui.NewGroupActivity;
import telbemex.telbemex.mobi.ui.PickGroupFriendActivity;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;

public class GroupsTest extends AppTest {
	/**
	 * Extra key under which a Group is handed to the settings and news medium screens.
	 */
	static final String GROUP = "telbemex.telbemex.mobi.group_item";

	/**
	 * setup takes the activity through create, start and resume, so its views and first loads are
	 * running when it returns.
	 */
	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Opens the screen that the activity started last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class check fails the test early when the screen started a different activity from
		// the one expected.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return open(c, i);
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void giveBack(Activity from, Activity to) {
		// The starting screen's own intent is passed as the request intent so receiveResult can
		// match it to the pending start.
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * getView with a null convert view builds a new cell for that position; the click goes to the
	 * header view inside the cell, the view that carries the cell's click handling.
	 */
	static void tapCell(AdapterView<?> grid, int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.group_member_header_view).performClick();
	}

	static AdapterView<?> list(Activity a, int id) {
		return ((PullToRefreshFrameLayout) a.findViewById(id)).getPullToRefreshListView();
	}

	static void name(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * A minimal Group for the settings screens; the tests make the signed-in user the owner by
	 * giving their id as master, and pass states "2" and "0" as the seed groups use them.
	 */
	static Group group(String id, String master, String state) {
		Group g = new Group();
		g.setGroup_id(id);
		g.setGroup_master_id(master);
		g.setGroup_state(state);
		return g;
	}

	/**
	 * The header view opens a popup whose take-photo button starts a camera activity. Its result
	 * is faked as RESULT_OK with an 8 by 8 bitmap in the "data" extra, the form a camera thumbnail
	 * result takes.
	 */
	static void takePhoto(NewGroupActivity ng) {
		click(ng, R.id.group_header_view);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
		shadowOf(ng).receiveResult(shadowOf(ng).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** Opens the picker from the add cell, picks the friends with these ids and confirms. */
	static void pick(Activity from, AdapterView<?> grid, String... ids) throws Exception {
		// The add cell is second from the end and the last cell is another control, so count - 2
		// reaches it. For example, a new group with no members yet has count 2 and taps cell 0.
		tapCell(grid, grid.getAdapter().getCount() - 2);
		PickGroupFriendActivity p = next(from, PickGroupFriendActivity.class);
		AdapterView<?> lv = list(p, R.id.friends_listview);
		// The picker lists the signed-in user's two friends, and only those two positions are
		// searched, so an id that is not among them picks nothing.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		for (String id : ids) {
			for (int i = 0; i < 2; i++) {
				if (id.equals(((Friend) lv.getAdapter().getItem(i)).getUser_id())) {
					// The real row view is passed so the row can show its picked state as a user
					// tap would.
					lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				}
			}
		}
		// The right navigation button confirms the picks; its result is then handed back to the
		// screen that opened the picker.
		click(p, R.id.navigation_right_text_button);
		giveBack(from, p);
	}

	@Test
	public void createdGroupWithTwoPickedFriendsShowsInListAndOpensItsChat() throws Exception {
		signIn("10001");
		GroupListActivity list = open(GroupListActivity.class, new Intent());
		AdapterView<?> lv = list(list, R.id.groups_listview);
		// The list must finish loading before its count is taken; otherwise before would not be
		// the loaded count.
		waitFor(() -> lv.getAdapter().getCount() > 0);
		int before = lv.getAdapter().getCount();
		click(list, R.id.navigation_common_button);
		NewGroupActivity ng = next(list, NewGroupActivity.class);
		name(ng, R.id.group_name_edit_text_view, "新群");
		takePhoto(ng);
		AdapterView<?> grid = ng.findViewById(R.id.group_members_view);
		pick(ng, grid, "10002", "10003");
		// The two picked friends plus the two control cells make four cells.
		assertEquals(4, grid.getAdapter().getCount());
		click(ng, R.id.group_new_group_submit_button);
		waitFor(ng::isFinishing);
		// The list reloads after the create screen finishes, and the new group is expected at
		// index before, the end of the list.
		waitFor(() -> lv.getAdapter().getCount() == before + 1);
		Group made = (Group) lv.getAdapter().getItem(before);
		assertEquals("新群", made.getGroup_name());

		// Opening the new row's info screen and entering it must start ChatActivity with the
		// group's chat id as "groupId".
		lv.performItemClick(null, before, before);
		GroupInfoActivity info = next(list, GroupInfoActivity.class);
		click(info, R.id.group_enter_button);
		Intent chat = shadowOf(info).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(made.getIm_group_id(), chat.getStringExtra("groupId"));
	}

	@Test
	public void aReusedLogoOrMemberPictureDropsTheLateBitmapOfItsOldUrl() {
		SimpleImageView logo = new SimpleImageView(RuntimeEnvironment.getApplication());
		CircleImageView member = new CircleImageView(RuntimeEnvironment.getApplication());
		String old = portal.baseUrl() + "/files/old.png";
		Bitmap late = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Both views are moved to a new URL before the bitmap for the old one arrives; that late
		// callback must be ignored, so the drawable keeps a null bitmap.
		logo.setImageWithUrl(old);
		logo.setImageWithUrl(portal.baseUrl() + "/files/new.png");
		logo.onImageBitmapLoaded(ImageType.SMALL_IMAGE, logo, late, old);
		member.setImageWithUrl(old);
		member.setImageWithUrl(portal.baseUrl() + "/files/new.png");
		member.onImageBitmapLoaded(ImageType.SMALL_IMAGE, member, late, old);
		assertNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
		assertNull(((BitmapDrawable) member.getDrawable()).getBitmap());
		logo.setImageResource(R.drawable.group_header_default_icon); // next reused for a group without logo
		// Once a local resource has replaced the URL, even a callback for the last requested URL
		// must not put its bitmap in.
		logo.onImageBitmapLoaded(ImageType.SMALL_IMAGE, logo, late, portal.baseUrl() + "/files/new.png");
		assertNotSame(late, ((BitmapDrawable) logo.getDrawable()).getBitmap());
	}

	@Test
	public void newGroupNeedsNameLogoAndMembersAndAValidLoginAndBackClosesIt() throws Exception {
		signIn("10001");
		NewGroupActivity ng = open(NewGroupActivity.class, new Intent());
		// Submitting checks name, logo and members in that order and stops at the first missing
		// one with its own toast.
		click(ng, R.id.group_new_group_submit_button);
		assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
		name(ng, R.id.group_name_edit_text_view, "x");
		click(ng, R.id.group_new_group_submit_button);
		assertEquals("请选择群头像", ShadowToast.getTextOfLatestToast());
		takePhoto(ng);
		click(ng, R.id.group_new_group_submit_button);
		assertEquals("请添加联系人", ShadowToast.getTextOfLatestToast());
		pick(ng, (AdapterView<?>) ng.findViewById(R.id.group_members_view), "10002");
		// A token the portal turns away makes the submit start LoginActivity while the new-group
		// screen stays open; back then closes it.
		SpConfig.setLoginToken("expired");
		click(ng, R.id.group_new_group_submit_button);
		waitFor(() -> shadowOf(ng).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(ng).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ng.isFinishing());
		click(ng, R.id.navigation_back);
		assertTrue(ng.isFinishing());
	}

	@Test
	public void pickerFiltersByNickOrPinyinPrefix() throws Exception {
		signIn("10001");
		PickGroupFriendActivity p = open(PickGroupFriendActivity.class, new Intent());
		AdapterView<?> lv = list(p, R.id.friends_listview);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// A nickname character selects one friend; "li" then matches another friend through the
		// start of its pinyin.
		name(p, R.id.search_bar_edit_text, "王");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("10003", ((Friend) lv.getAdapter().getItem(0)).getUser_id());
		name(p, R.id.search_bar_edit_text, "li");
		assertEquals("10002", ((Friend) lv.getAdapter().getItem(0)).getUser_id());
		name(p, R.id.search_bar_edit_text, "");
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void ownerRemovesAMemberAndAddsOneBack() throws Exception {
		signIn("10001");
		// The master id equals the signed-in user, so the settings screen is in owner mode.
		Group g = group("101", "10001", "2");
		GroupSettingActivity s = open(GroupSettingActivity.class, new Intent().putExtra(GROUP, g));
		TextView section = s.findViewById(R.id.group_user_member_section_view);
		// The section title carries the member count and changes once members load, so it is
		// waited on as the sign that loading is done.
		waitFor(() -> "群成员(3人)".equals(section.getText().toString()));
		// An owner gets no exit button, and this group's news medium button is disabled.
		assertEquals(View.GONE, s.findViewById(R.id.group_exit_grp_button).getVisibility());
		assertFalse(s.findViewById(R.id.group_create_media_button).isEnabled());
		AdapterView<?> grid = s.findViewById(R.id.gridview);
		// The last cell (index 4 with three members) is the second control; tapping it and then
		// member cell 2 removes that member.
		tapCell(grid, 4);
		tapCell(grid, 2);
		waitFor(() -> "群成员(2人)".equals(section.getText().toString()));
		// A fresh screen reloads from the portal, so its count of two shows the removal was stored
		// there.
		GroupSettingActivity fresh = open(GroupSettingActivity.class, new Intent().putExtra(GROUP, g));
		TextView freshSection = fresh.findViewById(R.id.group_user_member_section_view);
		waitFor(() -> "群成员(2人)".equals(freshSection.getText().toString()));

		// The grid takes a down touch outside its cells before the add cell is used again through
		// pick.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		pick(s, grid, "10003");
		waitFor(() -> "群成员(3人)".equals(section.getText().toString()));
	}

	@Test
	public void ownerRenamesGroupAndTheListReloads() throws Exception {
		signIn("10001");
		GroupListActivity list = open(GroupListActivity.class, new Intent());
		AdapterView<?> lv = list(list, R.id.groups_listview);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// Settings is opened while the list is alive, so any later change in the list comes from
		// the rename.
		GroupSettingActivity s = open(GroupSettingActivity.class, new Intent().putExtra(GROUP, group("101", "10001", "2")));
		click(s, R.id.group_edit_group_info_button);
		NewGroupActivity ng = next(s, NewGroupActivity.class);
		EditText name = ng.findViewById(R.id.group_name_edit_text_view);
		// The edit screen fills in the current name after loading, so the test waits before
		// replacing it.
		waitFor(() -> "读书会".equals(name.getText().toString()));
		name.setText("读书会二");
		click(ng, R.id.group_new_group_submit_button);
		waitFor(ng::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The list that was already open must show the new name in row 0 without being reopened.
		waitFor(() -> "读书会二".equals(((Group) lv.getAdapter().getItem(0)).getGroup_name()));
	}

	@Test
	public void memberQuitsGroupOnlyAfterConfirming() throws Exception {
		signIn("10001");
		// The master is 10002 while 10001 is signed in, so the screen is in member mode.
		GroupSettingActivity s = open(GroupSettingActivity.class, new Intent().putExtra(GROUP, group("102", "10002", "0")));
		assertEquals(View.GONE, s.findViewById(R.id.group_exitdel_grp_button).getVisibility());
		AdapterView<?> grid = s.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		// A member's grid still has four cells, but the last control cell is hidden.
		assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).getVisibility());
		click(s, R.id.group_exit_grp_button);
		ExitGroupDialog d = next(s, ExitGroupDialog.class);
		// A touch on the dialog outside its buttons closes it; giving back that result must start
		// nothing.
		d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		giveBack(s, d);
		assertTrue(d.isFinishing());
		assertNull(shadowOf(s).peekNextStartedActivity());
		click(s, R.id.group_exit_grp_button);
		d = next(s, ExitGroupDialog.class);
		// Only the exit button confirms; the settings screen then starts the group list, which
		// must no longer hold group 102.
		click(d, R.id.btn_exit);
		giveBack(s, d);
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		GroupListActivity list = next(s, GroupListActivity.class);
		AdapterView<?> lv = list(list, R.id.groups_listview);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			assertNotEquals("102", ((Group) lv.getAdapter().getItem(i)).getGroup_id());
		}
	}

	@Test
	public void ownerCreatesOneNewsMediumAndNeedsATitle() throws Exception {
		// User 10002 owns group 102 here, so a news medium may be created for it.
		signIn("10002");
		Intent i = new Intent().putExtra(GROUP, group("102", "10002", "0"));
		CreateNewsMediaActivity m = open(CreateNewsMediaActivity.class, i);
		click(m, R.id.navigation_right_text_button);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		name(m, R.id.media_title_edit_text_view, "登山周刊");
		((ViewGroup) m.findViewById(R.id.media_style_layout)).getChildAt(1).performClick();
		click(m, R.id.navigation_right_text_button);
		waitFor(m::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());

		CreateNewsMediaActivity again = open(CreateNewsMediaActivity.class, i);
		name(again, R.id.media_title_edit_text_view, "再一个");
		click(again, R.id.navigation_right_text_button);
		// The portal refuses a second medium for the same group; the toast is awaited and the
		// screen stays open.
		waitFor(() -> "该圈子已有新闻媒体".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
