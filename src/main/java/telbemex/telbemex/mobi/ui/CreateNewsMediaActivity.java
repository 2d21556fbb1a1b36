/*
 * Lets the user create a news media entry for a group from a title, a slogan and a theme color
 * picked from a row of style options. Tapping a style hides every selection mark and shows the
 * mark inside the tapped option. It also stores that option's tag as themeColor and tints the
 * title field with it. Submitting sends the group id, title, color and slogan through TaskRunner
 * with this activity as callback. A response code of "0" returns RESULT_OK and closes the screen;
 * otherwise the server's info text is toasted.
 */
package telbemex.telbemex.mobi.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

// 新闻媒体创建
public class CreateNewsMediaActivity extends BaseActivity {

    private TopNavigationBar navigationBar;
    private EditText titleEdit;
    private EditText sloganEdit;
    private LinearLayout styleLayout;
    private Group group;
    /**
     * This value is sent with the request when no style option has been tapped. Each tap replaces
     * it with the tapped option's tag, which must be a string that Color.parseColor accepts.
     */
    String themeColor = "#c72c00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_news_media);
        // The group is read before the views are wired. submitNews calls group.getGroup_id()
        // without a null check, so the caller must supply this extra.
        group = (Group) getIntent().getSerializableExtra("telbemex.telbemex.mobi.group_item");
        initViews();
        initListeners();

    }

    // 初始化数据
    @Override
    protected void initViews() {
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        titleEdit = (EditText) findViewById(R.id.media_title_edit_text_view);
        sloganEdit = (EditText) findViewById(R.id.media_slogan_edit_text_view);
        styleLayout = (LinearLayout) findViewById(R.id.media_style_layout);

        navigationBar.setTitle("创建新媒体");
        navigationBar.setRightButtonText("提交");
        navigationBar.setNavigationModel(TopNavigationBar.Model.RIGHTTEXTBUTTON);
    }

    // 添加监听器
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
                submitNews();
            }
        });

        // Each direct child of styleLayout is one style option. Its listener keeps a reference to
        // that child so it knows which option was tapped.
        for (int i = 0; i < styleLayout.getChildCount(); i++) {
            View child = styleLayout.getChildAt(i);
            child.setOnClickListener(new StyleClickListener(child));
        }
    }

    class StyleClickListener implements View.OnClickListener {
        private View layout;

        public StyleClickListener(View layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // Clearing all marks first keeps at most one option marked at a time.
            hideStyleImages();
            for (int j = 0; j < ((ViewGroup) layout).getChildCount(); j++) {
                View child = ((ViewGroup) layout).getChildAt(j);
                if (child instanceof ImageView) {
                    child.setVisibility(View.VISIBLE);
                }
            }
            // The tag is cast to String, so every option must carry a String tag. For example, a
            // tag of "#c72c00" becomes both the submitted themeColor and the title field's
            // background.
            themeColor = (String) layout.getTag();
            titleEdit.setBackgroundColor(Color.parseColor(themeColor));
        }
    }

    // 隐藏样式选中标记
    final void hideStyleImages() {
        // Each option is cast to ViewGroup, so every child of styleLayout must be a container.
        // Only its ImageView children are hidden, and GONE means they take no layout space.
        for (int i = 0; i < styleLayout.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) styleLayout.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View child = layout.getChildAt(j);
                if (child instanceof ImageView) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    // 提交新闻媒体
    final void submitNews() {
        String title = titleEdit.getText().toString();
        String summary = sloganEdit.getText().toString();
        // An empty title stops the request with a toast; the slogan may be empty.
        if (!TextUtils.isEmpty(title)) {
            TaskRunner.execute(ApiRequestFactory.getInstance().createNewsMediaRequest(group.getGroup_id(), title, themeColor, summary), this);
        } else {
            ToastUtils.show(this, "标题不能为空");
        }
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
        String json = (String) data;
        try {
            JSONObject jObject = new JSONObject(json);
            // Success is code "0" in the JSON body. Any other code shows the info text and keeps
            // the screen open, and a parse failure is only logged.
            if ("0".equals(jObject.optString("code"))) {
                setResult(RESULT_OK);
                closeActivity();
            } else {
                ToastUtils.show(this, jObject.optString("info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag tag) {
        // When this callback fires, the user sees a creation-failed toast; only onRequestData
        // closes the screen with RESULT_OK.
        ToastUtils.show(this, "创建失败，请稍后再试");
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String errorInfo) {
        ToastUtils.show(this, "创建失败：" + errorInfo);
    }
}
