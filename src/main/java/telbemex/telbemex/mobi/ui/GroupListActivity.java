/*
 * Lists the user's groups, fetched by loadGroups when the screen is created. A non-null result is
 * stored in GroupCache and then shown through GroupListAdapter, and the pull-to-refresh layout
 * switches to state 0. Tapping an item or a navigation button goes to listener objects that are
 * each given this activity. A receiver for the group-created and group-edited broadcasts is
 * registered in onCreate and unregistered in onDestroy. Failure and data-less success callbacks
 * are passed straight to BaseActivity.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.GroupListAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;

public class GroupListActivity extends BaseActivity {

    GroupListAdapter groupListAdapter;
    private PullToRefreshFrameLayout pullRefreshLayout;
    private PullRefreshListView groupListView;
    /**
     * Created in onCreate before loadGroups, so it exists when the response arrives.
     */
    private GroupCache groupCache;
    private TopNavigationBar topNavigationBar;
    BroadcastReceiver groupReceiver = new GroupListReceiver(this);

    @Override
    protected void initViews() {
        topNavigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        pullRefreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.groups_listview);
        groupListView = pullRefreshLayout.getPullToRefreshListView();

        topNavigationBar.setTitle("我的群");

        topNavigationBar.setNavigationModel(TopNavigationBar.Model.COMMON);
        // The adapter starts with no data until onRequestData supplies a list.
        groupListAdapter = new GroupListAdapter(this, null);
        groupListView.setAdapter(groupListAdapter);
        groupListView.setSelector(android.R.color.transparent);
    }

    @Override
    protected void initListeners() {
        topNavigationBar.setOnBackButtonClickListener(new GroupListBackClickListener(this));
        topNavigationBar.setOnCommonButtonClickListener(new GroupListNewGroupClickListener(this));
        groupListView.setOnItemClickListener(new GroupListItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        groupCache = new GroupCache();
        initViews();
        initListeners();
        // Called after initViews because onRequestData uses groupListAdapter and
        // pullRefreshLayout.
        loadGroups();

        IntentFilter intentFilter = new IntentFilter("filter_create_group_success");
        intentFilter.addAction("filter_edit_group_success");
        // With the permission argument, only senders that hold AppConstants.BROADCAST_PERMISSION
        // can deliver these two actions.
        registerReceiver(groupReceiver, intentFilter, AppConstants.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate. Unlike GroupInfoActivity, this call is not
        // wrapped in try/catch.
        unregisterReceiver(groupReceiver);
        super.onDestroy();
    }

    void openGroupInfo(Group group) {
        Intent i = new Intent(GroupListActivity.this, GroupInfoActivity.class);
        // Uses the extra key that GroupInfoActivity.onCreate reads, so the group must be sent
        // under exactly this name.
        i.putExtra("telbemex.telbemex.mobi.group_item", group);
        startActivity(i);
    }

    final void loadGroups() {
        TaskRunner.execute(ApiRequestFactory.getInstance().getGroupListRequest(SpConfig.getUserId()), this);
    }

    final void openNewGroup() {
        startActivity(new Intent(GroupListActivity.this, NewGroupActivity.class));
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag what, Object ret) {
        // A null list leaves the adapter data and the layout state unchanged.
        List<Group> list = (List<Group>) ret;
        if (list != null) {
            // The list is cached before it is displayed, so the cache and the adapter get the same
            // list.
            groupCache.saveGroupItems(list);
            groupListAdapter.setData(list);
            groupListAdapter.notifyDataSetChanged();
            pullRefreshLayout.showState(0);
        }
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag what, HttpEngine.HttpCode code, String message) {
        // Nothing else happens here, so a failure does not change the layout state in this
        // activity.
        super.onRequestFailed(what, code, message);
    }

    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag what) {
        super.onRequestSuccess(what);
    }
}
