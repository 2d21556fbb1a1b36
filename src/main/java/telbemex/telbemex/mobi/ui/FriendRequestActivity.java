/*
 * Lists incoming friend requests for the current user and lets them be accepted, rejected or
 * cleared. The list loads on start. Accept and reject show a progress dialog before sending their
 * request, and every callback closes it if it is showing. A successful DEAL_REQUEST reply reloads
 * the list, lowers the stored friend badge by one and broadcasts filter_deal_friend_request. A
 * successful clear empties the adapter and zeroes the badge. Any other tag reaching onRequestData
 * is treated as the loaded request list.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.RequestFriendListAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

public class FriendRequestActivity extends BaseActivity {

    private PullToRefreshFrameLayout refreshLayout;
    private PullRefreshListView listView;
    private TopNavigationBar navigationBar;
    RequestFriendListAdapter requestAdapter;
    /**
     * This holds the last list given to the adapter; a successful clear replaces it with a new
     * empty list.
     */
    List<Friend> requests;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        initViews();
        initListeners();
        loadRequests();
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中...");
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        navigationBar.setTitle("有朋自远方来");
        navigationBar.setRightButtonText("清空");
        navigationBar.setNavigationModel(TopNavigationBar.Model.RIGHTTEXTBUTTON);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.request_friend_list_view);
        listView = refreshLayout.getPullToRefreshListView();
        requestAdapter = new RequestFriendListAdapter(this);
        listView.setAdapter(requestAdapter);
    }

    @Override
    protected void initListeners() {
        navigationBar.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navigationBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every request at once, without a confirmation or a progress dialog.
                TaskRunner.execute(ApiRequestFactory.getInstance().clearFriendRequests(SpConfig.getUserId()), FriendRequestActivity.this);
            }
        });

        listView.setOnItemClickListener(new FriendRequestItemClickListener(this));
    }

    /**
     * acceptFriendRequest and rejectFriendRequest have package access, so other classes in this
     * package can call them.
     */
    void rejectFriendRequest(String friendId) {
        progressDialog.show();
        TaskRunner.execute(ApiRequestFactory.getInstance().rejectFriendRequest(SpConfig.getUserId(), friendId), FriendRequestActivity.this);
    }

    void acceptFriendRequest(String userId, String nickName) {
        progressDialog.show();
        // Sends the two user ids, the nickname and an empty string as the last argument.
        TaskRunner.execute(ApiRequestFactory.getInstance().dealFriendRequest(SpConfig.getUserId(), userId, nickName, ""), FriendRequestActivity.this);
    }


    void loadRequests() {
        TaskRunner.execute(ApiRequestFactory.getInstance().getFriendRequestListRequest(SpConfig.getUserId()), this);
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
        // The isShowing check is needed because a list load also lands here without the dialog
        // having been shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (tag) {
            case DEAL_REQUEST:
                String json = (String) data;
                try {
                    JSONObject jObject = new JSONObject(json);
                    if ("0".equals(jObject.optString("code"))) {
                        // After a successful deal, the list is rebuilt from a fresh server load
                        // rather than by editing the adapter locally.
                        loadRequests();
                        // This guard keeps the stored badge from going below zero: a badge of 1
                        // becomes 0, and a badge of 0 stays 0.
                        if (SpConfig.getFriendBadge() > 0) {
                            SpConfig.setFriendBadge(SpConfig.getFriendBadge() - 1);
                        }
                        sendBroadcast(new Intent("filter_deal_friend_request"));
                    } else {
                        ToastUtils.show(this, jObject.optString("info"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CLEAR_REQUEST:
                String clearJson = (String) data;
                try {
                    JSONObject jObject = new JSONObject(clearJson);
                    if ("0".equals(jObject.optString("code"))) {
                        requests = new ArrayList<Friend>();
                        requestAdapter.setData(requests);
                        requestAdapter.notifyDataSetChanged();
                        // Clearing every request also zeroes the badge outright instead of
                        // decrementing it.
                        SpConfig.setFriendBadge(0);
                    } else {
                        ToastUtils.show(this, jObject.optString("info"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Here data is cast straight to List<Friend>, as a list-load reply. A null list
                // leaves the adapter and refresh state untouched, and showState(0) is only called
                // when a list arrived.
                requests = (List<Friend>) data;
                if (requests != null) {
                    requestAdapter.setData(requests);
                    requestAdapter.notifyDataSetChanged();
                    refreshLayout.showState(0);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String errorInfo) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After closing the dialog, the failure is passed on to BaseActivity's handling.
        super.onRequestFailed(tag, httpCode, errorInfo);
    }

    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag tag) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // As with failures, only the dialog is handled here before deferring to BaseActivity.
        super.onRequestSuccess(tag);
    }
}
