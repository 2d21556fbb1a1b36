/*
 * Robolectric tests of sharing a news item. shareIntent builds the extras every share screen
 * reads: title, content, redirect URL and news id 5001. received registers a receiver on the
 * Application and collects matching broadcasts into a list that tests poll. The tests drive the
 * friend picker, the share grid and the auth callback activity, then check the chat message, the
 * started intents, the toasts and the "filter_share_complete" broadcast. The broadcast's "type"
 * extra tells the share targets apart, with "0" for a friend share and "2" for a share into a
 * chat.
 */
package telbemex.telbemex.mobi.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.chat.HXSDKHelper;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.PickActivity;
import telbemex.telbemex.mobi.ui.ShareInterfaceActivity;
import telbemex.telbemex.mobi.wxapi.WXEntryActivity;

public class ShareTest extends AppTest {

	private Intent shareIntent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("share_title", "读书笔记")
				.putExtra("share_content", "一篇好文").putExtra("share_redirect_url", "http://127.0.0.1/n/5001")
				.putExtra("share_news_id", "5001");
	}

	/**
	 * The returned list grows as broadcasts arrive, and it only collects broadcasts sent after
	 * registration, so tests call this before triggering the share.
	 */
	private List<Intent> received(String action) {
		final List<Intent> intents = new ArrayList<Intent>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				intents.add(intent);
			}
		}, new IntentFilter(action));
		return intents;
	}

	@Test
	public void pickingAFriendPutsTheShareIntoTheirChat() throws Exception {
		signIn("10001");
		// The chat password follows the pattern "im" plus the user id.
		HXSDKHelper.getInstance().login("10001", "im10001");
		waitFor(() -> "10001".equals(EMChatManager.getInstance().getCurrentUser()));
		List<Intent> shares = received("filter_share_complete");
		final PickActivity pick = Robolectric.buildActivity(PickActivity.class, shareIntent(PickActivity.class)).setup().get();
		// The picker's conversation list appears only after its loading finishes, so the test
		// waits for the view to exist.
		waitFor(() -> pick.findViewById(R.id.message_center_list_view) != null);
		pick.findViewById(R.id.pick_mid_button).performClick();
		waitFor(() -> pick.findViewById(R.id.friends_listview) != null);
		ListView friends = (ListView) pick.findViewById(R.id.friends_listview).findViewById(R.id.timeline_list);
		// Waits until at least one data row exists beyond the header and footer views.
		waitFor(() -> friends.getCount() > friends.getHeaderViewsCount() + friends.getFooterViewsCount());
		// Scans list positions with no upper bound until it reaches friend 10002, so that friend
		// must be in the loaded list.
		int row = 0;
		while (!"10002".equals(((telbemex.telbemex.mobi.model.Friend) friends.getItemAtPosition(row)).getUser_id())) {
			row++;
		}
		friends.performItemClick(null, row, row);

		// The shared message is expected to be the last one in the chat with 10002. Its body is
		// the share title, and its attributes mark it as a share and carry news data that includes
		// the id.
		EMMessage sent = EMChatManager.getInstance().getConversation("10002").getLastMessage();
		assertEquals("读书笔记", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals("YES", sent.getStringAttribute("IsFenXiangMessage", ""));
		assertTrue(sent.getStringAttribute("newsData", "").contains("5001"));
		Intent chat = shadowOf(pick).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("userId"));
		// The picker is expected to finish once it has started the chat.
		assertTrue(pick.isFinishing());
		// Opening the chat is followed by waits for the message to reach SUCCESS and for one
		// share-complete broadcast of type "2".
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		waitFor(() -> sent.status == EMMessage.Status.SUCCESS);
		waitFor(() -> shares.size() == 1);
		assertEquals("2", shares.get(0).getStringExtra("type"));
	}

	@Test
	public void anAuthResponseEndsInTheUserInfoBroadcast() throws Exception {
		List<Intent> auth = received("filter_wx_auth_success");
		// The auth response is serialised into a Bundle and handed to WXEntryActivity as intent
		// extras, the way an incoming response would arrive.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "auth-code-10001";
		resp.state = "telbemex.telbemex.mobi.auth";
		Bundle b = new Bundle();
		resp.toBundle(b);
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(b)).create();
		waitFor(() -> auth.size() == 1);
		// The test expects the broadcast to carry the resolved openid and nickname.
		assertEquals("openid-10001", auth.get(0).getStringExtra("openid"));
		assertEquals("张三", auth.get(0).getStringExtra("nickname"));
	}

	/**
	 * Builds the share screen from the standard share extras and taps a grid cell by position.
	 * Position 0 shares to a friend, 1 to the timeline, and 2 forwards to the picker.
	 */
	private ShareInterfaceActivity tapShareItem(int position) {
		ShareInterfaceActivity share = Robolectric.buildActivity(ShareInterfaceActivity.class,
				shareIntent(ShareInterfaceActivity.class)).setup().get();
		((GridView) share.findViewById(R.id.share_interface_gridview)).performItemClick(null, position, position);
		return share;
	}

	@Test
	public void theTimelineIsRefusedAndNothingIsReported() throws Exception {
		List<Intent> shares = received("filter_share_complete");
		ShareInterfaceActivity share = tapShareItem(1);
		// Lets the posted toast and finish run before they are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Refusing the timeline shows a toast, sends no share-complete broadcast and closes the
		// screen.
		assertEquals("您的微信版本过低，不支持分享到朋友圈，请升级微信", ShadowToast.getTextOfLatestToast());
		assertTrue(shares.isEmpty());
		assertTrue(share.isFinishing());
	}

	@Test
	public void aShareToAFriendReportsSceneZero() throws Exception {
		List<Intent> shares = received("filter_share_complete");
		tapShareItem(0);
		waitFor(() -> shares.size() == 1);
		// A friend share reports type "0" and echoes the news id, and it shows no toast.
		assertEquals("0", shares.get(0).getStringExtra("type"));
		assertEquals("5001", shares.get(0).getStringExtra("share_news_id"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShareWithAnImageSendsItsThumbnail() throws Exception {
		List<Intent> shares = received("filter_share_complete");
		// The image URL points at the test portal, and a share with an image still reports type
		// "0".
		ShareInterfaceActivity share = Robolectric.buildActivity(ShareInterfaceActivity.class, shareIntent(ShareInterfaceActivity.class)
				.putExtra("share_image_url", portal.baseUrl() + "/files/splash.png")).setup().get();
		((GridView) share.findViewById(R.id.share_interface_gridview)).performItemClick(null, 0, 0);
		waitFor(() -> shares.size() == 1);
		assertEquals("0", shares.get(0).getStringExtra("type"));
	}

	@Test
	public void anUnknownNewsItemLeavesThePickerEmpty() throws Exception {
		signIn("10001");
		PickActivity pick = Robolectric.buildActivity(PickActivity.class, shareIntent(PickActivity.class)
				.putExtra("share_news_id", "9999")).setup().get();
		// Waits for the loading dialog to close. For the unknown news id 9999, the picker is
		// expected never to create its list.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(pick.findViewById(R.id.message_center_list_view));
	}

	@Test
	public void forwardingOpensThePickerWithTheShare() {
		// The forward cell starts the picker and passes the share extras through.
		Intent pick = shadowOf(tapShareItem(2)).getNextStartedActivity();
		assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("http://127.0.0.1/n/5001", pick.getStringExtra("share_redirect_url"));
		assertEquals("5001", pick.getStringExtra("share_news_id"));
	}
}
