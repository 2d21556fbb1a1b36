/*
 * Completes a WeChat login from the WeChat SDK's callback. The SDK gets the launching intent in
 * onCreate or onNewIntent and routes it into onResp. A successful authorization response gives a
 * code, which is traded for an access token over HTTP, with this activity as the HttpCallback.
 * onRequestData then chains the steps by tag: the token reply starts a user-info request, and the
 * user-info reply is broadcast to the app's own package under the action filter_wx_auth_success. A
 * LOGIN_WITH_WECHAT reply writes the user id and login token to SpConfig.
 */
package telbemex.telbemex.mobi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.utils.ToastUtils;
import telbemex.telbemex.mobi.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,HttpCallback {



    /**
     * Set in onCreate and used again by onNewIntent, which calls it without a null check.
     */
    private IWXAPI wxApi;


    @Override
    public void onRequestSuccess(HttpTag tag) {
        // Chooses the toast text by tag, and any tag other than the two listed gets the token
        // message.
        switch (tag){
            case WEIXIN_USER_INFO:
                ToastUtils.show(this, "拉取微信会员信息失败，请稍后重试");
                break;
            case LOGIN_WITH_WECHAT:
                ToastUtils.show(this,"微信授权登录失败，请稍后重试");
                break;
            default:
                ToastUtils.show(this, "获取token失败，请稍后重试");
                break;
        }
    }

    @Override
    public void onRequestData(HttpTag tag, Object o) {

        // The access-token request has no case here, so its reply goes through default to the
        // token handling after the switch.
        switch (tag) {
            case WEIXIN_USER_INFO:
                String usrResult = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(usrResult);
                    String openid = jsonObject.optString("openid");
                    String nickname = jsonObject.optString("nickname");
                    String sex = jsonObject.optString("sex");
                    String headimgurl = jsonObject.optString("headimgurl");

                    // setPackage limits delivery to receivers in this app. A key missing from the
                    // JSON becomes an empty extra instead of failing the parse.
                    Intent intent = new Intent("filter_wx_auth_success");
                    intent.setPackage(getPackageName());
                    intent.putExtra("openid", openid);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("sex", sex);
                    intent.putExtra("headimgurl", headimgurl);
                    sendBroadcast(intent);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(this, "获取微信会员信息失败，请稍后重试");
                }
                // a failed user info parse continues into the token handling below
                break;
            case LOGIN_WITH_WECHAT:
                String result = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // Only a code of "0" counts as success, and any other value shows the server's
                    // info text. On success with no data object, nothing is stored and no toast is
                    // shown.
                    if ("0".equals(code)) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            SpConfig.setUserId(object.optString("user_id"));
                            SpConfig.setLoginToken(object.optString("token"));
                            SpConfig.setUserId(object.toString());
                            LogUtils.log("login with wechat success");
                        }
                         return;
                    } else {
                        String info = jsonObject.optString("info");
                        ToastUtils.show(this, "微信授权登录失败：" + info);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(this, "微信授权登录失败，请稍后重试");
                    return;
                }
            default:
                break;
        }
        String tokenResult = (String) o;
        // A null or empty reply is reported and not parsed.
        if (TextUtils.isEmpty(tokenResult)) {
            ToastUtils.show(this, "获取token失败,respons为空");
        } else {
            try {
                JSONObject object = new JSONObject(tokenResult);
                // Both fields must be present before the user-info request starts. A reply missing
                // either one ends here without a message.
                if (object != null && object.has("access_token") && object.has("openid")) {
                    String access_token = object.optString("access_token");
                    String openId = object.optString("openid");
                    // Passing this as the callback brings the user-info reply back into
                    // onRequestData.
                    TaskRunner.execute(ApiRequestFactory.getInstance().getWeixinUserInfoRequest(access_token, openId), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(this, "获取token失败,json解析失败");
            }
        }
    }

    @Override
    public void onRequestFailed(HttpTag tag, HttpCode httpCode, String msg) {

        switch (tag){
            case WEIXIN_USER_INFO:
                ToastUtils.show(this, "拉取微信会员信息失败： " + msg);
                break;
            case LOGIN_WITH_WECHAT:
                ToastUtils.show(this, "微信授权登录失败： " + msg);
                break;
            default:
                ToastUtils.show(this, "获取token失败,msg= " + msg);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.wx_entry_activity);

        // Passing the launch intent to the SDK is what leads to onReq or onResp below.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        wxApi.handleIntent(getIntent(), this);

    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, not the one the
        // activity was created with.
        setIntent(intent);

        wxApi.handleIntent(intent, WXEntryActivity.this);
    }

    @Override
    public void onReq(BaseReq req) {

        LogUtils.log("wx  onReq");


    }

    @Override
    public void onResp(BaseResp resp) {

        // Only a successful SendAuth.Resp starts the token exchange. ERR_COMM shows the SDK's
        // error string, and other error codes end with no message.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_OK:

                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String code = sendResp.code;
                    TaskRunner.execute(ApiRequestFactory.getInstance().getWeixinAccessTokenRequest(code), this);
                }
                LogUtils.log("gettype = " + resp.getType());
                break;

            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.show(this, resp.errStr);
                break;

            default:
                break;
        }

        // The activity closes after every response, including right after it starts the token
        // request.
        finish();
    }


}
