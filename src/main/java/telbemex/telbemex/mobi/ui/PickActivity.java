/*
 * Screen for choosing where to share a news item. It first fetches the news detail for the
 * "share_news_id" extra, then shows recent-contact, friend and group fragments in one container,
 * switched by the index buttons of a PickLayoutView. Every fragment gets the same share arguments,
 * copied from the launching intent, plus the fetched News object. Fragments are created the first
 * time they are selected and afterwards only hidden and shown, so each keeps its state.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.News;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.fragment.BaseFragment;
import telbemex.telbemex.mobi.ui.fragment.FriendFragment;
import telbemex.telbemex.mobi.ui.fragment.GroupFragment;
import telbemex.telbemex.mobi.ui.fragment.RecentFragment;
import telbemex.telbemex.mobi.ui.view.IndexClickListener;
import telbemex.telbemex.mobi.ui.view.PickLayoutView;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar.Model;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

public class PickActivity extends FragmentActivity implements HttpCallback, IndexClickListener {

    private TopNavigationBar navigationBar;

    private PickLayoutView pickLayoutView;

    /**
     * A null value means that fragment has not been created and added to the container yet.
     */
    private BaseFragment recentFragment, friendFragment, groupFragment;

    private News news;

    private ProgressDialog progressDialog;

    /**
     * Kept from the request so the id can be written onto the parsed News object.
     */
    private String newsId;

    /**
     * Reads the four share extras again on each call and adds news as it is at that moment, so a
     * fragment created before the detail reply arrives carries a null news item.
     */
    private Bundle buildShareArguments() {
        Bundle bundle = new Bundle();
        String content = getIntent().getStringExtra("share_content");
        String title = getIntent().getStringExtra("share_title");
        String redirectUrl = getIntent().getStringExtra("share_redirect_url");
        String newsId = getIntent().getStringExtra("share_news_id");
        bundle.putString("share_content", content);
        bundle.putString("share_title", title);
        bundle.putString("share_redirect_url", redirectUrl);
        bundle.putString("share_news_id", newsId);
        bundle.putSerializable("share_news_item", news);
        return bundle;
    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * Null entries are skipped so that fragments not yet created are ignored; each hide is
     * committed as its own transaction.
     */
    private void hideAllFragments() {
        List<Fragment> fragments = java.util.Arrays.<Fragment>asList(recentFragment, friendFragment, groupFragment);
        for (Fragment f : fragments) {
            if (f != null) getSupportFragmentManager().beginTransaction().hide(f).commit();
        }
    }

    private void loadNewsDetail() {
        progressDialog.show();
        newsId = getIntent().getStringExtra("share_news_id");
        TaskRunner.execute(ApiRequestFactory.getInstance().getNewsDetailRequest(newsId), this);
    }

    /**
     * Reaching this callback without data is treated as a failure to load the news.
     */
    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag tag) {
        progressDialog.dismiss();
        ToastUtils.show(this, "拉取新闻信息失败，请稍候再试");
    }

    /**
     * The reply is JSON whose "data" object Gson maps to News; the id comes from the request and
     * the type from "create_type". Only after that is the recent fragment created and added as the
     * default view. A reply without "data" or a parse error leaves the container empty and shows
     * no message.
     */
    @Override
    public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
        progressDialog.dismiss();
        if (tag == HttpTagDispatch.HttpTag.GET_NEWS_DETAIL) {
            String dataResult = (String) data;
            try {
                JSONObject jo = new JSONObject(dataResult);
                if (jo.has("data")) {
                    jo = jo.optJSONObject("data");
                    news = new Gson().fromJson(jo.toString(), News.class);
                    if (news != null) {
                        news.setNews_id(newsId);
                        news.setNews_type(jo.optString("create_type"));
                    }
                    recentFragment = new RecentFragment();
                    recentFragment.setArguments(buildShareArguments());
                    addFragment(recentFragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag tag, HttpCode httpCode, String errorMsg) {
        progressDialog.dismiss();
        ToastUtils.show(this, "拉取新闻信息失败：" + errorMsg);
    }

    protected void initViews() {
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        pickLayoutView = (PickLayoutView) findViewById(R.id.pick_layout_view);
        navigationBar.setTitle("选择");
        navigationBar.setNavigationModel(Model.BACK);
    }

    protected void bindListeners() {
        navigationBar.setOnBackButtonClickListener(new PickActivityCloseListener(this));
        pickLayoutView.setOnPickButtonClickListener(this);
    }

    /**
     * Index 1 is recent, 2 is friends and 3 is groups; any other value only hides everything. For
     * example, the first tap on 2 hides the recent fragment and adds a new FriendFragment, and a
     * later tap on 1 hides that and shows the existing recent fragment again.
     */
    @Override
    public void onClick(int index) {
        hideAllFragments();
        switch (index) {
        case 1:
            if (recentFragment == null) {
                recentFragment = new RecentFragment();
                recentFragment.setArguments(buildShareArguments());
                addFragment(recentFragment);
            }
            else {
                showFragment(recentFragment);
            }
            break;
        case 2:
            if (friendFragment == null) {
                friendFragment = new FriendFragment();
                friendFragment.setArguments(buildShareArguments());
                addFragment(friendFragment);
            }
            else {
                showFragment(friendFragment);
            }
            break;
        case 3:
            if (groupFragment == null) {
                groupFragment = new GroupFragment();
                groupFragment.setArguments(buildShareArguments());
                addFragment(groupFragment);
            }
            else {
                showFragment(groupFragment);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        // The dialog has to exist before loadNewsDetail shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在拉取数据...");
        initViews();
        bindListeners();
        loadNewsDetail();
    }
}
