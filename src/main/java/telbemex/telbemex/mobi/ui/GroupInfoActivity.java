/*
 * Shows one group's details, starting from the Group passed in the launching intent and then
 * refreshed by the group detail request. onCreate reads that extra before initViews, because
 * initViews fills the logo, name, id and creation time from it. A non-null detail response
 * replaces the stored group, but only the creation-time view is redrawn. openGroupChat starts
 * ChatActivity with the group's IM id, its name, the Group object and a chat type. A receiver for
 * the group-edit broadcast is registered in onCreate and unregistered in onDestroy.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.DateFormatUtils;

public class GroupInfoActivity extends BaseActivity {

    /**
     * Must be non-null before initViews and loadGroup run. The intent extra sets it, and later the
     * detail response replaces it.
     */
    private Group group;
    private TopNavigationBar topNavigationBar;

    private TextView createTimeView;
    private Button enterButton;
    BroadcastReceiver groupReceiver = new GroupInfoReceiver(this);

    @Override
    protected void initViews() {
        topNavigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);

        SimpleImageView headerView = (SimpleImageView) findViewById(R.id.group_header_view);
        TextView groupNameView = (TextView) findViewById(R.id.group_name_view);
        createTimeView = (TextView) findViewById(R.id.group_creat_time_view);
        TextView groupIdView = (TextView) findViewById(R.id.group_id_view);

        enterButton = (Button) findViewById(R.id.group_enter_button);

        topNavigationBar.setNavigationModel(TopNavigationBar.Model.BACK);
        topNavigationBar.setTitle("群信息");

        // The logo is loaded only when its URL is non-empty; otherwise the header keeps its layout
        // default.
        if (!TextUtils.isEmpty(group.getLogo())) {
            headerView.setImageWithUrl(group.getLogo());
        }
        groupNameView.setText(group.getGroup_name());
        groupIdView.setText(String.format("群ID %s", group.getGroup_id()));
        // When the creation time is empty, the label is shown with nothing after it and
        // DateFormatUtils is not called.
        createTimeView.setText(String.format("建立时间：%s", TextUtils.isEmpty(group.getCreate_time()) ? "" : DateFormatUtils.formatDate(group.getCreate_time())));
    }

    @Override
    protected void initListeners() {
        topNavigationBar.setOnBackButtonClickListener(new GroupInfoBackClickListener(this));
        enterButton.setOnClickListener(new GroupInfoChatClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        group = (Group) getIntent().getSerializableExtra("telbemex.telbemex.mobi.group_item");
        initViews();
        initListeners();
        loadGroup();

        IntentFilter intentFilter = new IntentFilter("filter_edit_group_success");
        registerReceiver(groupReceiver, intentFilter, AppConstants.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        // An unregister failure is ignored so that super.onDestroy still runs.
        try {
            unregisterReceiver(groupReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    final void loadGroup() {
        // The detail response arrives in onRequestData below.
        TaskRunner.execute(ApiRequestFactory.getInstance().getGroupDetailRequest(group.getGroup_id()), this);
    }

    final void openGroupChat() {
        Intent intent = new Intent(GroupInfoActivity.this, ChatActivity.class);
        intent.putExtra("groupId", group.getIm_group_id());
        intent.putExtra("title", group.getGroup_name());
        // Besides the id and title, the whole group is passed under the same key this activity
        // reads in onCreate.
        intent.putExtra("telbemex.telbemex.mobi.group_item", group);
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag what, Object ret) {
        // A null result keeps the group from the intent. A non-null one becomes the group that
        // openGroupChat uses later.
        Group tmp = (Group) ret;
        if (tmp != null) {
            group = tmp;
            createTimeView.setText(String.format("建立时间：%s", TextUtils.isEmpty(group.getCreate_time()) ? "" : DateFormatUtils.formatDate(group.getCreate_time())));
        }
    }

}
