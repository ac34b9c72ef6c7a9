/*
 * A search box that passes its trimmed text to its listener only after typing has paused for 500
 * ms. A text watcher posts a delayed message on each change and cancels any pending one, and the
 * handler reads the current text when the message arrives.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class RequestSearchView extends SimpleSearchView {
    private static final int MSG_TEXT_CHANGED = 1;
    private static final int DELAY_MILLIS = 500;

    private OnTextChangedListener textChangedListener;
    /**
     * Created on the constructing thread's looper, so the callback runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TEXT_CHANGED) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(getText().toString().trim());
                }
            }
        }
    };

    public RequestSearchView(Context context) {
        this(context, null);
    }

    public RequestSearchView(Context context, AttributeSet attrs) {
        // Passing the system edit text style gives the default look of an edit text.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RequestSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入停止一段时间后再回调，避免频繁请求
                if (handler.hasMessages(MSG_TEXT_CHANGED)) {
                    // Cancelling and reposting means only the last change in a burst fires: edits
                    // at 0 and 200 ms give one callback near 700 ms.
                    handler.removeMessages(MSG_TEXT_CHANGED);
                }
                handler.sendEmptyMessageDelayed(MSG_TEXT_CHANGED, DELAY_MILLIS);
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }
}
