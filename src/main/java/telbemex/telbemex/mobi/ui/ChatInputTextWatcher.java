/*
 * Keeps the chat input bar in step with the text box. While there is text, the send button
 * replaces the more button. After each edit, the bar's height grows with the number of wrapped
 * lines.
 */
package telbemex.telbemex.mobi.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import telbemex.telbemex.mobi.utils.ToastUtils;

class ChatInputTextWatcher implements TextWatcher {
	ChatInputTextWatcher(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty means null or zero length, so clearing the box brings the more button back.
		if (!TextUtils.isEmpty(s)) {
			activity.moreButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		} else {
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		ViewGroup.LayoutParams lp = activity.inputBarLayout
				.getLayoutParams();
		// One line gives 44dp, two lines give 66dp, and three or more are capped at 88dp; for
		// example, a five-line message still gets 88dp.
		if (activity.inputEditText.getLineCount() == 1) {
			lp.height = ToastUtils.dpToPx(44);
		} else if (activity.inputEditText.getLineCount() == 2) {
			lp.height = ToastUtils.dpToPx(66);
		} else {
			lp.height = ToastUtils.dpToPx(88);
		}
		// The new height only takes effect once the params are set back on the view.
		activity.inputBarLayout.setLayoutParams(lp);
	}

}
