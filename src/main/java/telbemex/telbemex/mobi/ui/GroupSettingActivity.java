/*
 * Shows a chat group's settings screen, with a member grid, a news-media entry, group info
 * editing, clearing of local chat history, and leave or dissolve controls. Each action opens
 * another activity with request codes 1–6 or 100. onActivityResult routes each OK result either to
 * a server request run through TaskRunner or to an EMGroupManager or EMChatManager call. Server
 * replies return through onRequestData, which refreshes the member grid and its count header, or
 * goes back to the group list after a successful quit. The Group extra must be present, because
 * onCreate reads it at once, and a broadcast receiver is registered in onCreate and removed in
 * onDestroy.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.GroupMemberAdapter;
import telbemex.telbemex.mobi.ui.view.ExpandGridView;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 群组详情
 *
 */
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a settings screen
	 * exists.
	 */
	public static GroupSettingActivity instance;
	private ExpandGridView			  memberGridView;
	private TopNavigationBar          navigationBar;
	private RelativeLayout            createMediaButton;
	private RelativeLayout            editGroupInfoButton;
	private RelativeLayout            clearHistoryButton;
	private RelativeLayout            exitGroupButton;
	private RelativeLayout            exitDeleteGroupButton;
	private Group                     group;
	
	GroupMemberAdapter memberAdapter;
	TextView		   memberSectionView;
	
	String groupId;
	/**
	 * Read by request code 4 as the user to block; this class assigns it nothing beyond its
	 * initial null.
	 */
	String blockedUserId = null;
	/**
	 * Created on the first OK result in onActivityResult; clearChatHistory dismisses it, so it
	 * must exist before that method runs.
	 */
	ProgressDialog progressDialog;
	String memberLabel = "";
	
	/**
	 * Sends only friends not already in the adapter, matched by user_id: with members A and B,
	 * picking A and C sends a request for C alone. A null or empty list returns at once, and no
	 * request is sent when every friend is already a member.
	 */
	private void addGroupMembers(List<Friend> friends) {
		if (friends == null || friends.size() <= 0) {
			return;
		}
		
		List<Friend> newFriends = new ArrayList<Friend>();
		for (Friend friend : friends) {
			boolean inGroup = false;
			if (memberAdapter.getItems() != null) {
				for (Friend member : memberAdapter.getItems()) {
					if (member.getUser_id().equals(friend.getUser_id())) {
						inGroup = true;
					}
				}
			}
			
			if (!inGroup) {
				newFriends.add(friend);
			}
		}
		
		if (newFriends.size() > 0) {
			TaskRunner.execute(ApiRequestFactory.getInstance().addGroupMemberRequest(group.getGroup_id(), newFriends), this);
		}
	}
	
	/**
	 * Relies on the button's first child being a LinearLayout whose children 0 and 1 are an
	 * ImageView and a TextView; another layout shape breaks these casts. Besides the enabled flag,
	 * it swaps the icon and greys the label.
	 */
	private void setCreateMediaEnabled(boolean enabled) {
		createMediaButton.setEnabled(enabled);
		LinearLayout linearLayout = (LinearLayout) createMediaButton.getChildAt(0);
		ImageView mediaImageView = (ImageView) linearLayout.getChildAt(0);
		TextView mediaTextView = (TextView) linearLayout.getChildAt(1);
		
		mediaImageView.setImageResource(enabled ?
				R.drawable.group_create_media_icon : R.drawable.group_create_media_disable_icon);
		
		mediaTextView.setTextColor(Color.parseColor(enabled ? "#575656" : "#c5c5c5"));
	}
	
	private void quitGroup() {
		// The reply is handled under QUITE_GROUP in onRequestData.
		TaskRunner.execute(ApiRequestFactory.getInstance().quitGroupRequest(group.getGroup_id()), this);
	}
	
	private void dissolveGroup() {
		// Sends the same quit request as quitGroup, so its reply follows the same QUITE_GROUP
		// path.
		TaskRunner.execute(ApiRequestFactory.getInstance().quitGroupRequest(group.getGroup_id()), this);
	}
	
	private void openEditGroupInfo() {
		// Started without a request code, so nothing returns to onActivityResult from this screen.
		Intent intent = new Intent(this, NewGroupActivity.class);
		intent.putExtra("model", 1);
		intent.putExtra("telbemex.telbemex.mobi.group_item", group);
		startActivity(intent);
	}
	
	private void openCreateNewsMedia() {
		Intent intent = new Intent(this, CreateNewsMediaActivity.class);
		intent.putExtra("telbemex.telbemex.mobi.group_item", group);
		// An OK result for code 6 disables the create-media button.
		startActivityForResult(intent, 6);
	}
	
	private void loadGroupMembers() {
		// The reply reaches onRequestData, where any tag other than QUITE_GROUP is handled as a
		// member list.
		TaskRunner.execute(ApiRequestFactory.getInstance().getGroupMemberRequest(group.getGroup_id()), this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestData(HttpTag tag, Object result) {
		// Both ADD_GROUP_MEMBR and default cast the result to List<Friend>, replace the adapter
		// data, and update the header. For example, 3 members show as "群成员(3人)". A null result
		// leaves the grid unchanged.
		switch (tag) {
		case ADD_GROUP_MEMBR:
			List<Friend> members = (List<Friend>) result;
			if (members != null) {
				memberSectionView.setText(String.format("群成员(%d人)", members.size()));
				memberAdapter.setData(members);
				memberAdapter.notifyDataSetChanged();
			}
			break;
		case QUITE_GROUP:
			// The quit reply is a JSON string: code "0" opens GroupListActivity with CLEAR_TOP,
			// and any other code toasts the server's "info" text. Parse errors are only printed.
			String response = (String) result;
			try {
				JSONObject json = new JSONObject(response);
				String code = json.optString("code");
				if ("0".equals(code)) {
					Intent intent = new Intent(this, GroupListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					ToastUtils.show(this, json.optString("info"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			members = (List<Friend>) result;
			if (members != null) {
				memberSectionView.setText(String.format("群成员(%d人)", members.size()));
				memberAdapter.setData(members);
				memberAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	public void back(View view) {
		// Reports RESULT_OK to the caller, the same as onBackPressed.
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * 清空群聊天记录
	 */
	public void clearChatHistory() {
		// Clears the local conversation keyed by the groupId extra, not by group.getGroup_id(); it
		// runs synchronously on the calling thread.
		EMChatManager.getInstance().clearConversation(groupId);
		progressDialog.dismiss();
		ToastUtils.show(GroupSettingActivity.this, "已清空本地聊天记录");
	}

	/**
	 * 删除群并退群
	 * 
	 * @param v
	 */
	public void exitDeleteGroup(View v) {
		Intent intent = new Intent(this, ExitGroupDialog.class);
		intent.putExtra("deleteToast", getString(R.string.dissolution_group_hint));
		// An OK result for code 2 leads to dissolveGroup.
		startActivityForResult(intent, 2);
	}

	/**
	 * 退群
	 * 
	 * @param v
	 */
	public void exitGroup(View v) {
		Intent intent = new Intent(this, ExitGroupDialog.class);
		// An OK result for code 1 leads to quitGroup.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// All messages are loaded on every result, whichever case then uses them.
		final String addingText = getResources().getString(R.string.being_added);
		final String clearingText =  getResources().getString(R.string.are_empty_group_of_news);
		final String renamingText = getResources().getString(R.string.is_modify_the_group_name);
		final String renamedText = getResources().getString(R.string.Modify_the_group_name_successful);
		final String renameFailedText = getResources().getString(R.string.change_the_group_name_failed_please);
		final String blockingText = getResources().getString(R.string.Are_moving_to_blacklist);
		final String blockFailedText = getResources().getString(R.string.failed_to_move_into);
		final String blockedText = getResources().getString(R.string.Move_into_blacklist_success);
		// Cancelled or other non-OK results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			// The dialog is built once with the adding message, and later cases overwrite that
			// message. Cases 1, 2, 6 and 100 never show it.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(GroupSettingActivity.this);
				progressDialog.setMessage(addingText);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			switch (requestCode) {
			case 1:
				quitGroup();
				break;

			case 2:
				dissolveGroup();
				break;
				
			case 3:
				progressDialog.setMessage(clearingText);
				progressDialog.show();
				clearChatHistory();
				break;
				
			case 4:
				progressDialog.setMessage(blockingText);
				progressDialog.show();
				// The block call runs on a new thread, and both outcomes return to the UI thread
				// to refresh the grid or dismiss the dialog.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroupManager.getInstance().blockUser(groupId, blockedUserId);
							runOnUiThread(new Runnable() {
								public void run() {
									memberAdapter.notifyDataSetChanged();
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(),
											blockedText, Toast.LENGTH_SHORT).show();
								}
							});
							
						} catch (final EaseMobException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(),
											blockFailedText, Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					}
				}).start();
				
				break;
				
			case 5:
				// Requires a non-null data intent; an empty or missing name skips the rename
				// without showing the dialog.
				final String newGroupName = data.getStringExtra("data");
				if (!TextUtils.isEmpty(newGroupName)) {
					progressDialog.setMessage(renamingText);
					progressDialog.show();
					new Thread(new Runnable() {
						public void run() {
							try {
								EMGroupManager.getInstance().changeGroupName(
										groupId, newGroupName);
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(),
												renamedText, Toast.LENGTH_SHORT)
												.show();
									}
								});
							} catch (EaseMobException e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(),
												renameFailedText, Toast.LENGTH_SHORT)
												.show();
									}
								});
							}
						}
					}).start();
				}
				
				break;
				
			case 6:
				setCreateMediaEnabled(false);
				break;
				
			case 100:
				// Takes the picked "friends" list; addGroupMembers ignores a null list.
				addGroupMembers(data.getParcelableArrayListExtra("friends"));
				break;
			
			default:
				break;
			}

		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_create_media_button:
			openCreateNewsMedia();
			break;
			
		case R.id.group_edit_group_info_button:
			openEditGroupInfo();
			break;
			
		case R.id.group_clear_history_button:
			// Confirmation goes through the app's AlertDialog activity, and an OK result for code
			// 3 clears the history.
			final String clearConfirmText = getResources().getString(
					R.string.sure_to_empty_this);
			Intent intent = new Intent(GroupSettingActivity.this,
					AlertDialog.class);
			intent.putExtra("cancel", true);
			intent.putExtra("titleIsCancel", true);
			intent.putExtra("msg", clearConfirmText);
			startActivityForResult(intent, 3);
			break;
			
		case R.id.group_exit_grp_button:
			exitGroup(v);
			break;
			
		case R.id.group_exitdel_grp_button:
			exitDeleteGroup(v);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_setting);
		instance = this;
		// The group must be present, since its master id and state are read below without a null
		// check.
		group = (Group) getIntent().getSerializableExtra("telbemex.telbemex.mobi.group_item");
		memberLabel = getResources().getString(R.string.people);
		
		navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
		navigationBar.setTitle("群设置");
		memberSectionView = (TextView) findViewById(R.id.group_user_member_section_view);
		createMediaButton = (RelativeLayout) findViewById(R.id.group_create_media_button);
		editGroupInfoButton = (RelativeLayout) findViewById(R.id.group_edit_group_info_button);
		clearHistoryButton = (RelativeLayout) findViewById(R.id.group_clear_history_button);
		memberGridView = (ExpandGridView) findViewById(R.id.gridview);
		exitGroupButton = (RelativeLayout) findViewById(R.id.group_exit_grp_button);
		exitDeleteGroupButton = (RelativeLayout) findViewById(R.id.group_exitdel_grp_button);
		
		// The Easemob calls use this separate extra, while server requests use
		// group.getGroup_id().
		groupId = getIntent().getStringExtra("groupId");
		
		// Defaults to showing leave; when the current user id equals group_master_id, dissolve is
		// shown instead.
		exitGroupButton.setVisibility(View.VISIBLE);
		exitDeleteGroupButton.setVisibility(View.GONE);
		if (SpConfig.getUserId().equals(group.getGroup_master_id())) {
			exitGroupButton.setVisibility(View.GONE);
			exitDeleteGroupButton.setVisibility(View.VISIBLE);
		}
		
		// Media creation is enabled only when group_state is "0".
		setCreateMediaEnabled(false);
		if ("0".equals(group.getGroup_state())) {
			setCreateMediaEnabled(true);
		}
		
		// Seeded with the "members" extra so the grid has content before the loadGroupMembers
		// reply replaces it.
		memberAdapter = new GroupMemberAdapter(this, group, getIntent().getParcelableArrayListExtra("members"));
		memberGridView.setAdapter(memberAdapter);
		
		IntentFilter refreshFilter = new IntentFilter("refresh_group_member_count_action");
		// Only senders holding BROADCAST_PERMISSION can deliver the refresh action.
		registerReceiver(refreshReceiver, refreshFilter, AppConstants.BROADCAST_PERMISSION, null);
		loadGroupMembers();
		
		memberGridView.setOnTouchListener(new GroupSettingTouchListener(this));
		navigationBar.setOnBackButtonClickListener(new GroupSettingClickListener(this));
		
		createMediaButton.setOnClickListener(this);
		editGroupInfoButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		exitGroupButton.setOnClickListener(this);
		exitDeleteGroupButton.setOnClickListener(this);
	}
	
	/**
	 * The field initializer runs before onCreate, so the receiver exists when it is registered
	 * there.
	 */
	BroadcastReceiver refreshReceiver = new GroupMemberCountReceiver(this);
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
		instance = null;
	}
}
