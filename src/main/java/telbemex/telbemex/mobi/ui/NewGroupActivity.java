/*
 * Lets the user create a group or, when the launching intent's "model" extra is 1, edit an
 * existing group's name and logo. onCreate reads the mode and group, builds the views and
 * listeners, and in edit mode fills the form from the passed group before asking the server for
 * fresh details. The logo arrives through onActivityResult from the camera or gallery, and members
 * arrive from a picker result with request code 100. submitGroup then sends a create or edit
 * request. The request callbacks close the progress dialog, refresh the form for detail results,
 * and turn create or edit replies into toasts, broadcasts, a login screen or closing the screen.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.GroupMemberAdapter;
import telbemex.telbemex.mobi.ui.view.PicSourcePopup;
import telbemex.telbemex.mobi.ui.view.PopupItemClickListener;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar.Model;
import telbemex.telbemex.mobi.utils.BitmapUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

public class NewGroupActivity extends BaseActivity implements View.OnClickListener, PopupItemClickListener {

    private TopNavigationBar navigationBar;

    private EditText groupNameEdit;

    private Button submitButton;

    private SimpleImageView headerView;

    private GridView membersGrid;

    private PicSourcePopup photoPickPopup;

    /**
     * Logo from the camera or gallery; creation refuses to submit while it is null, while editing
     * passes it along even when null.
     */
    private Bitmap logoBitmap;

    /**
     * Captured at submit time so that the edit-success broadcast carries the name that was
     * actually sent.
     */
    private String groupName;

    private ProgressDialog progressDialog;

    GroupMemberAdapter memberAdapter;

    // 0创建群,1修改群名片信息
    private int mode;

    /**
     * Group given by the caller; in edit mode it must be non-null because initViews and
     * requestGroupDetail read it, and a non-null detail reply replaces it.
     */
    private Group group;

    /**
     * Edit mode hides the member grid because only the name and logo change; the logo loads from
     * its URL only when one is set, so a group without a logo keeps the view's current image.
     */
    private void showGroupInfo() {
        membersGrid.setVisibility(View.GONE);
        groupNameEdit.setText(group.getGroup_name());
        if (!TextUtils.isEmpty(group.getLogo())) {
            headerView.setImageWithUrl(group.getLogo());
        }
    }

    private void requestGroupDetail() {
        TaskRunner.execute(ApiRequestFactory.getInstance().getGroupDetailRequest(group.getGroup_id()), this);
    }

    /**
     * Checks run in order: name, then (for creation only) logo, then members, and the first
     * failure shows a toast and stops without sending a request. The progress dialog appears only
     * once a request has been queued, and every callback dismisses it.
     */
    private void submitGroup() {
        groupName = groupNameEdit.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(this, "请输入群名称");
        }
        else {
            if (mode == 1) {
                TaskRunner.execute(ApiRequestFactory.getInstance().editGroupRequest(group.getGroup_id(), groupName, logoBitmap),
                        this);
            }
            else {
                if (logoBitmap == null) {
                    ToastUtils.show(this, "请选择群头像");
                    return;
                }
                List<Friend> members = memberAdapter.getItems();
                if (members == null || members.size() == 0) {
                    ToastUtils.show(this, "请添加联系人");
                    return;
                }
                TaskRunner.execute(ApiRequestFactory.getInstance().createGroupRequest(groupName, members, logoBitmap), this);
            }
            progressDialog.show();
        }
    }

    /**
     * This callback carries no payload; for detail requests it does nothing, while for create and
     * edit it shows a generic failure toast.
     */
    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag tag) {
        progressDialog.dismiss();
        switch (tag) {
        case GET_GROUP_DETAIL:
            break;
        default:
            ToastUtils.show(this, "处理失败，请稍后再试");
            break;
        }
    }

    /**
     * For detail replies the data is a Group; for every other tag it is a JSON string whose "code"
     * decides the outcome: "0" is success, "4" opens LoginActivity, and anything else shows the
     * server's "info" text.
     */
    @Override
    public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
        progressDialog.dismiss();
        switch (tag) {
        case GET_GROUP_DETAIL:
            Group item = (Group) data;
            if (item != null) {
                group = item;
                showGroupInfo();
            }
            break;
        default:
            String info = (String) data;
            // A reply that is not valid JSON only has its stack trace printed, and no toast
            // appears.
            try {
                JSONObject jo = new JSONObject(info);
                String code = jo.optString("code");
                if ("0".equals(code)) {
                    if (tag == HttpTag.EDIT_GROUP) {
                        ToastUtils.show(this, "修改成功");
                        // Receivers of this action get the new name in the "groupName" extra.
                        Intent intent = new Intent("filter_edit_group_success");
                        intent.putExtra("groupName", groupName);
                        sendBroadcast(intent);
                        closeActivity();
                    }
                    else if (tag == HttpTag.CREATE_GROUP) {
                        ToastUtils.show(this, "恭喜，你已是一群之主了");
                        sendBroadcast(new Intent("filter_create_group_success"));
                        closeActivity();
                    }
                }
                else if ("4".equals(code)) {
                    // This screen stays open underneath the login screen, so the user comes back
                    // to the filled-in form.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                else {
                    ToastUtils.show(this, jo.optString("info"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * A failed detail load is ignored so the form keeps the data passed in; a failed create or
     * edit shows the transport message.
     */
    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag tag, HttpCode httpCode, String msg) {
        progressDialog.dismiss();
        switch (tag) {
        case GET_GROUP_DETAIL:
            break;
        default:
            ToastUtils.show(this, "处理失败：" + msg);
            break;
        }
    }

    /**
     * Runs after onCreate has read mode, because both the title and the showGroupInfo call depend
     * on it; the member adapter starts empty until the picker returns.
     */
    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");
        photoPickPopup = new PicSourcePopup(this);
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        groupNameEdit = (EditText) findViewById(R.id.group_name_edit_text_view);
        submitButton = (Button) findViewById(R.id.group_new_group_submit_button);
        headerView = (SimpleImageView) findViewById(R.id.group_header_view);
        membersGrid = (GridView) findViewById(R.id.group_members_view);
        navigationBar.setTitle(mode == 1 ? "修改群信息" : "创建新群");
        navigationBar.setNavigationModel(Model.BACK);
        memberAdapter = new GroupMemberAdapter(this, null, null);
        membersGrid.setAdapter(memberAdapter);
        if (mode == 1) {
            showGroupInfo();
        }
    }

    @Override
    protected void initListeners() {
        navigationBar.setOnBackButtonClickListener(new NewGroupClickListener(this));
        headerView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoPickPopup.setClickListener(this);
        membersGrid.setOnTouchListener(new NewGroupTouchListener(this));
    }

    /**
     * The popup is closed whatever the result, since the camera or gallery was launched from it.
     * Code 100 reads members from the "friends" extra, the key PickGroupFriendActivity fills;
     * codes 10 and 11 match the camera and gallery launches in onClick(View, int).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPickPopup.isShowing()) {
            photoPickPopup.dismiss();
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                ArrayList<Friend> members = data.getParcelableArrayListExtra("friends");
                if (members != null) {
                    memberAdapter.setData(members);
                    memberAdapter.notifyDataSetChanged();
                }
            }
            else {
                // Only gallery images are decoded with this 100 dp bound; the camera branch uses
                // the bitmap from the "data" extra as it is.
                int pixelBound = ToastUtils.dpToPx(100);
                Bundle extras = data.getExtras();
                // 拍照获取图片
                if (requestCode == 10) {
                    if (extras != null) {
                        logoBitmap = (Bitmap) extras.get("data");
                        try {
                            // The camera bitmap is also written as a JPEG at quality 100 under a
                            // random UUID name in the upload directory; if writing fails the error
                            // is only logged and the bitmap is still used.
                            String path = StoragePaths.uploadDir + UUID.randomUUID().toString() + ".jpg";
                            BitmapUtils.saveBitmap(logoBitmap, path, 100);
                            Uri.fromFile(new File(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 从相册选择图片
                if (requestCode == 11) {
                    if (data != null) {
                        logoBitmap = BitmapUtils.decodeBitmap(getContentResolver(), data.getData(), pixelBound);
                    }
                }

                // Covers both sources; if neither produced a bitmap, the header keeps its previous
                // image.
                if (logoBitmap != null) {
                    headerView.setImageBitmap(logoBitmap);
                }
            }
        }
    }

    /**
     * Only the header view and the submit button register this listener, so any id other than the
     * header means submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.group_header_view:
            hideKeyboard();
            photoPickPopup.setPickSource(0);
            photoPickPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        default:
            submitGroup();
            break;
        }
    }

    /**
     * 创建群,上传头像来源
     */
    @Override
    public void onClick(View v, int index) {
        Intent intent;
        // The request codes set here, 10 for the camera and 11 for the gallery, pick the branch in
        // onActivityResult; other popup buttons do nothing.
        switch (v.getId()) {
        case R.id.btn_take_photo:
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 10);
            break;
        case R.id.btn_pick_photo:
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 11);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        // Mode 1 means edit and any other value, including the default 0, means create; the group
        // extra may be absent when creating.
        mode = getIntent().getIntExtra("model", 0);
        group = (Group) getIntent().getSerializableExtra("telbemex.telbemex.mobi.group_item");
        initViews();
        initListeners();
        if (mode == 1) {
            requestGroupDetail();
        }
    }
}
