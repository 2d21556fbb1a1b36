/*
 * Serves as the callback of the chat SDK's logout started from MainActivity. Success and failure
 * are only logged, the failure with the SDK's code and message, and progress reports are ignored.
 */
package telbemex.telbemex.mobi.ui;

import com.easemob.EMCallBack;

import telbemex.telbemex.mobi.utils.LogUtils;

class MainLogoutListener implements EMCallBack {

    final MainActivity activity;

    MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LogUtils.log("MainActivity chat logout success");
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.log("MainActivity chat logout failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
