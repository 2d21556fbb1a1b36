/*
 * Shows the signed-in user's friend list, which is loaded from the server when the screen is
 * created. onRequestData sorts each non-null result with FriendComparator, saves it through
 * FriendDao, hands it to PickFriendAdapter and switches the pull-to-refresh layout to its content
 * state. The friends field keeps the last loaded list, and filterFriends builds its results from
 * that list without reassigning the field. Each listener and the broadcast receiver is given this
 * activity when it is created. The receiver is registered in onCreate for three friend actions and
 * unregistered in onDestroy.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.PickFriendAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.FriendComparator;

public class FriendsActivity extends BaseActivity {

    PickFriendAdapter friendListAdapter;
    PullToRefreshFrameLayout pullRefreshLayout;
    private PullRefreshListView friendsListView;

    private EditText searchBar;
    /**
     * Stays null until the first non-null result reaches onRequestData, and until then
     * filterFriends does nothing.
     */
    private List<Friend> friends;
    private FriendDao friendDao;
    TopNavigationBar topNavigationBar;
    /**
     * Built once with the activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver friendReceiver = new FriendsReceiver(this);

    @Override
    protected void initViews() {
        topNavigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        searchBar = (EditText) findViewById(R.id.search_bar_edit_text);
        pullRefreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.friends_listview);
        friendsListView = pullRefreshLayout.getPullToRefreshListView();
        friendsListView.setPullTimeTag(FriendsActivity.class.getName());

        topNavigationBar.setTitle("好朋友");
        topNavigationBar.setNavigationModel(TopNavigationBar.Model.COMMON);
        // The adapter starts with no data and is filled later by onRequestData or filterFriends.
        friendListAdapter = new PickFriendAdapter(this, null);
        friendsListView.setAdapter(friendListAdapter);
        friendsListView.setSelector(android.R.color.transparent);
    }

    @Override
    protected void initListeners() {
        topNavigationBar.setOnBackButtonClickListener(new FriendsBackClickListener(this));
        topNavigationBar.setOnCommonButtonClickListener(new FriendsNewFriendClickListener(this));

        friendsListView.setOnRefreshListener(new FriendsRefreshListener(this));
        friendsListView.setOnItemClickListener(new FriendItemClickListener(this));

        pullRefreshLayout.setRetryButtonClickedListener(new FriendsAddClickListener(this));
        searchBar.addTextChangedListener(new FriendsSearchWatcher(this));

    }

    // Keeps friends whose nickname contains the keyword or whose pinyin starts with it, ignoring case
    void filterFriends(String keyword) {
        if (friends != null) {
            List<Friend> fl = new ArrayList<Friend>();
            // A null or empty keyword skips matching and shows the whole list.
            if (!TextUtils.isEmpty(keyword)) {
                fl.clear();
                for (Friend friend : friends) {
                    String nickname = friend.getUser_nick();
                    // For example, keyword "li" matches nickname "Alice" because "ALICE" contains
                    // "LI". The pinyin is not uppercased, so it matches only when the stored
                    // pinyin already begins with "LI", such as "LIMING".
                    if ((!TextUtils.isEmpty(nickname) && (nickname.toUpperCase().indexOf(keyword.toString().toUpperCase()) != -1))
                            || friend.getPinyin().startsWith(keyword.toString().toUpperCase())) {
                        fl.add(friend);
                    }
                }
            } else {
                // Here fl refers to the stored list itself, not a copy, so the sort below reorders
                // friends in place.
                fl = friends;
            }
            // Sorting after filtering gives the subset the same order FriendComparator gives the
            // full list.
            Collections.sort(fl, new FriendComparator());
            friendListAdapter.setData(fl);
            friendListAdapter.notifyDataSetChanged();
        }
    }

    void openFriendInfo(Friend friend) {
        Intent intent = new Intent(FriendsActivity.this, FriendInfoActivity.class);
        intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
        startActivity(intent);
    }

    final void loadFriends() {
        // The response comes back through onRequestData, onRequestFailed or onRequestSuccess on this
        // activity.
        TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest(SpConfig.getUserId()), this);
    }

    final void openNewFriend() {
        startActivity(new Intent(FriendsActivity.this, NewFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firends);
        friendDao = new FriendDao(this);
        initViews();
        initListeners();
        // Runs after initViews because the response handlers use pullRefreshLayout and
        // friendListAdapter, which initViews assigns.
        loadFriends();

        IntentFilter intentFilter = new IntentFilter("filter_new_friend_request");
        intentFilter.addAction("filter_del_friend_complete");
        intentFilter.addAction("filter_deal_friend_request");
        // Because of the permission argument, only senders that hold
        // AppConstants.BROADCAST_PERMISSION can deliver these actions to the receiver.
        registerReceiver(friendReceiver, intentFilter, AppConstants.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        // The exception is swallowed so that a failed unregister, such as IllegalArgumentException
        // for a receiver that is not registered, cannot stop super.onDestroy from running.
        try {
            unregisterReceiver(friendReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag what, Object ret) {
        // Unchecked cast, because the friends request is expected to return a List of Friend; a
        // null result shows state 1 instead of clearing the list.
        List<Friend> list = (List<Friend>) ret;
        if (list != null) {
            friends = list;
            // Sorting before saving gives the DAO and the adapter the same order.
            Collections.sort(friends, new FriendComparator());
            friendDao.saveFriends(friends);
            friendListAdapter.setData(friends);
            friendListAdapter.notifyDataSetChanged();
            pullRefreshLayout.showState(0);
        } else {
            pullRefreshLayout.showState(1);
        }
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag what, HttpEngine.HttpCode code, String message) {
        // State 2 is shown both on failure and on the success callback that carries no data, while
        // states 0 and 1 come only from onRequestData.
        pullRefreshLayout.showState(2);
    }

    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag what) {
        pullRefreshLayout.showState(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows whenever the stored friend badge count is above zero. It is checked on
        // every resume, so it follows that count each time the screen returns to the foreground.
        topNavigationBar.setBadgeViewVisibility(SpConfig.getFriendBadge() > 0 ? View.VISIBLE : View.GONE);
    }
}
