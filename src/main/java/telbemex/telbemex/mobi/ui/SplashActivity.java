/*
 * Shows the launch screen for at least three seconds while a remote splash image is fetched. When
 * the chat SDK is not logged in and a stored user id exists, it also starts a silent login.
 * onCreate finds the image view, queues the splash-config request, then posts the exit message to
 * SplashHandler. openNextScreen goes to the login screen when no login token is stored, otherwise
 * to the guide screen, and finishes the splash in both cases.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.chat.ChatSdkHelper;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;

/**
 * @ClassName: SplashActivity
 * @Description: 应用启动页
 */
public class SplashActivity extends BaseActivity{
	private SimpleImageView splashImage;
	private long splashDelayMillis = 3 * 1000;// 启动页显示时间3秒钟
	private Handler delayHandler = new SplashHandler(this);

	private void scheduleSplashExit() {
		long splashExitCost = System.currentTimeMillis();
		if(!ChatSdkHelper.getInstance().isLoggedIn()){// 如果尚未登录
			UserInfo userInfo = SpConfig.getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id())) { 
				// 如果本地有用户信息，则进行静默登录，仅当本地用户信息不为空时才登录
				String userId = userInfo.getUser_id(); 
				String imPassword = userInfo.getIm_password(); 
				ChatSdkHelper.getInstance().login(userId, imPassword); 
			}
		}
		// Only the time spent in the login step is subtracted. For example, if it takes 200 ms,
		// message 0 is posted 2800 ms later.
		splashExitCost = System.currentTimeMillis() - splashExitCost;
		if (splashExitCost < splashDelayMillis) { // 显示启动页至少3秒钟
			delayHandler.sendEmptyMessageDelayed(0,
					(int) (splashDelayMillis - splashExitCost));
		} else {// 如果耗时已超过显示时长则直接前往下一页
			delayHandler.sendEmptyMessage(0);
		}
	}

	final void openNextScreen() {
		if (TextUtils.isEmpty(SpConfig.getLoginToken())) { // 尚未登录，跳转到登录页
			startActivity(new Intent(SplashActivity.this, LoginActivity.class));
			finish();
		} else { // 已登录，进入引导页
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		}
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back is consumed, so the user cannot leave while the splash is showing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_splash);
		initViews();
		loadSplashImage();
		scheduleSplashExit();
	}
	
	private void loadSplashImage(){
		TaskRunner.execute(ApiRequestFactory.getInstance().getSplashConfigRequest(), this);
	}

	@Override
	public void onRequestData(HttpTagDispatch.HttpTag tag, Object msg) {
		// The result is cast to a URL string; a null or empty one leaves the image view unchanged.
		String imageUrl = (String)msg;
		if(!TextUtils.isEmpty(imageUrl))
			splashImage.setImageWithUrl(imageUrl);
	}

	@Override
	protected void initViews() {
		splashImage=(SimpleImageView)findViewById(R.id.splash_image_view);
	} 
}
