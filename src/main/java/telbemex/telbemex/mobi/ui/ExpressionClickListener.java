/*
 * Handles taps in the chat screen's expression grid. An item name either inserts an expression
 * into the input box or, for the delete key, removes the expression or character before the
 * cursor. Nothing happens while the voice input view is visible.
 */
package telbemex.telbemex.mobi.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import telbemex.telbemex.mobi.ui.adapter.ExpressionAdapter;
import telbemex.telbemex.mobi.utils.SmileUtils;

class ExpressionClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    private final ExpressionAdapter adapter;

    ExpressionClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String emotionName = adapter.getItem(position);
        try {
            if (activity.voiceInputView.getVisibility() != View.VISIBLE) {
                // 如果点击的图标是＂删除图标＂
                if (emotionName != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    Class clz = Class.forName("telbemex.telbemex.mobi.utils.SmileUtils");
                    Field field = clz.getField(emotionName);
                    activity.inputEditText.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(activity.inputEditText.getText())) {

                        int selectionStart = activity.inputEditText.getSelectionStart();// 获取光标的位置
                        if (selectionStart > 0) {
                            String body = activity.inputEditText.getText().toString().substring(0, selectionStart);
                            // Take the cursor at 9 and the last '[' at index 2. If SmileUtils
                            // knows the span from 2 to 9 as a key, the whole span is removed;
                            // otherwise only the character at 8 is removed.
                            int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                            if (tempStart != -1) {
                                if (SmileUtils.containsKey(body.substring(tempStart, selectionStart))) {// 判断是否删除的是表情
                                    activity.inputEditText.getEditableText().delete(tempStart, selectionStart);
                                } else { // 删除的为最后一个文字
                                    activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }

    }
}
