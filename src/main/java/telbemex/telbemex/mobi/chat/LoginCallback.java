/*
 * Handles the result of HXSDKHelper.login for one username and password pair. On success it
 * records the username in the owner. On code -1005 it hands the same credentials to register.
 */
package telbemex.telbemex.mobi.chat;

import com.easemob.EMCallBack;

import telbemex.telbemex.mobi.utils.LogUtils;

class LoginCallback implements EMCallBack {
	
	private final String username;
	private final String password;
	
	final HXSDKHelper owner;

    LoginCallback(HXSDKHelper owner, String username, String password) {
    	this.owner = owner;
    	this.username = username;
    	this.password = password;
    }

    @Override
    public void onError(int code, final String error) {
    	
        LogUtils.debug("hx login", "error = " + error);

        // 出现该错误码时先注册账号，注册成功后会再次登录
        if (code == -1005) {
            // register runs on a background thread, creates the account, and then calls login
            // with the same credentials.
            owner.register(username, password);
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
    	
    	LogUtils.debug("hx login success");
    	// setUsername keeps the name only if the provider's isValidUsername accepts it.
    	owner.setUsername(username);
    }
}
