/*
 * Common base for screens. Subclasses override initViews and initListeners and must call them from
 * their own onCreate, because this class never calls them. It also serves as the HttpCallback for
 * requests: success callbacks do nothing by default, and a failure shows the server's message as a
 * toast.
 */
package telbemex.telbemex.mobi.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.utils.ToastUtils;

/**
 * Base of the app's screens: view and listener hooks that each screen calls from onCreate, one
 * close method, and the HTTP callback whose failure shows the server's message.
 */
public class BaseActivity extends Activity implements HttpCallback {

	protected void initViews() {
	}

	protected void initListeners() {
	}

	/**
	 * Hides the keyboard before finishing so the soft keyboard does not stay up over the next
	 * screen.
	 */
	public void closeActivity() {
		hideKeyboard();
		finish();
	}

	public void hideKeyboard() {
		View focus = getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {
	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode code, String msg) {
		ToastUtils.show(this, msg);
	}
}
