/*
 * Lets the user tick friends to add to a group and returns them in the "friends" result extra.
 * onCreate takes the already chosen friends from the "picked" extra and requests the user's friend
 * list. The reply is sorted, pre-marked and shown. A search box narrows the list by nickname or
 * pinyin, and the confirm button sends back the ticked entries.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.PickFriendAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar.Model;
import telbemex.telbemex.mobi.utils.FriendComparator;

public class PickGroupFriendActivity extends BaseActivity {

    private TopNavigationBar navigationBar;

    private EditText searchEdit;

    private PullToRefreshFrameLayout refreshLayout;

    private PullRefreshListView listView;

    PickFriendAdapter friendAdapter;

    /**
     * Friends chosen earlier, used only to pre-mark matching entries by user id; may be null.
     */
    private List<Friend> pickedFriends;

    /**
     * Full list from the server; filtering builds new lists but shares the same Friend objects, so
     * ticks survive a search.
     */
    private List<Friend> friends;

    /**
     * A friend matches when its nickname contains the keyword regardless of case, or its pinyin
     * starts with the uppercased keyword; for example "zh" becomes "ZH" and matches the pinyin
     * "ZHANGSAN". An empty keyword shows the full list again, sorted in place. Calls made before
     * the list has loaded do nothing.
     */
    void filterFriends(String keyword) {
        if (friends == null) {
            return;
        }
        List<Friend> list = new ArrayList<Friend>();
        if (!TextUtils.isEmpty(keyword)) {
            list.clear();
            for (Friend item : friends) {
                String nickname = item.getUser_nick();
                if ((!TextUtils.isEmpty(nickname)
                        && nickname.toUpperCase().indexOf(keyword.toString().toUpperCase()) != -1)
                        || item.getPinyin().startsWith(keyword.toString().toUpperCase())) {
                    list.add(item);
                }
            }
        }
        else {
            list = friends;
        }
        Collections.sort(list, new FriendComparator());
        friendAdapter.setData(list);
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * Every source entry whose user id equals a picked entry's id is marked both picked and group
     * member; picked entries without an id are skipped.
     */
    private void markPicked(List<Friend> source, List<Friend> pickedItems) {
        if (pickedItems == null || source == null) {
            return;
        }
        for (Friend picked : pickedItems) {
            if (picked == null || TextUtils.isEmpty(picked.getUser_id())) {
                continue;
            }
            for (Friend f : source) {
                if (picked.getUser_id().equals(f.getUser_id())) {
                    f.setPicked(true);
                    f.setGroupMember(true);
                }
            }
        }
    }

    private void requestFriends() {
        TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest(SpConfig.getUserId()), this);
    }

    /**
     * Collects from the adapter's current items, so while a search is active only ticked friends
     * visible in the filtered list are returned.
     */
    final void finishWithResult() {
        List<Friend> list = friendAdapter.getItems();
        ArrayList<Friend> pickedFriends = new ArrayList<Friend>();
        for (Friend item : list) {
            if (item.isPicked()) {
                pickedFriends.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("friends", pickedFriends);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    public void onRequestSuccess(HttpTag tag) {
    }

    @Override
    public void onRequestData(HttpTag tag, Object data) {
        // The list is sorted before marking and display; null data leaves the screen as it was,
        // and failure callbacks do nothing.
        List<Friend> list = (List<Friend>) data;
        if (list != null) {
            this.friends = list;
            Collections.sort(list, new FriendComparator());
            markPicked(friends, pickedFriends);
            friendAdapter.setData(friends);
            friendAdapter.notifyDataSetChanged();
            refreshLayout.showState(0);
        }
    }

    @Override
    public void onRequestFailed(HttpTag tag, HttpCode httpCode, String msg) {
    }

    @Override
    protected void initViews() {
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        searchEdit = (EditText) findViewById(R.id.search_bar_edit_text);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.friends_listview);
        listView = refreshLayout.getPullToRefreshListView();
        navigationBar.setTitle("选择联系人");
        navigationBar.setRightButtonText("确定");
        navigationBar.setNavigationModel(Model.RIGHTTEXTBUTTON);
        friendAdapter = new PickFriendAdapter(this, null);
        friendAdapter.setPickMode(true);
        listView.setAdapter(friendAdapter);
        listView.setSelector(android.R.color.transparent);
    }

    @Override
    protected void initListeners() {
        navigationBar.setOnBackButtonClickListener(new PickGroupFriendClickListener(this));
        navigationBar.setOnRightButtonClickListener(new PickGroupFriendFinishListener(this));
        listView.setOnItemClickListener(new PickGroupFriendItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firends);
        // Read before requestFriends so that markPicked has it when the reply arrives.
        pickedFriends = getIntent().getParcelableArrayListExtra("picked");
        initViews();
        initListeners();
        requestFriends();
    }
}
