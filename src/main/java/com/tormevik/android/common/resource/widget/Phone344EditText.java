/*
 * An edit text that keeps a phone number in 3-4-4 groups as the user types, such as 138 1234 5678.
 * On each change, onTextChanged strips the spaces, puts them back at indexes 3 and 8, and works
 * out where the cursor belongs. It then calls setText, which re-enters onTextChanged, and lastText
 * stops that second pass. getPhoneText gives the number without spaces.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tormevik.android.common.resource.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号输入框，格式（011 1234 5678）
 * EditText显示时加入空格，解析的时候调用getPhoneText()方法即可，统一去除空格
 */
public class Phone344EditText extends AppCompatEditText implements TextWatcher {

    /**
     * Indexes of the two spaces in the formatted text: 3 after the first three digits, and 8 after
     * that space plus four more digits.
     */
    private static final int BOX_FIRST_GROUP = 3;
    private static final int BOX_SECOND_GROUP = 8;

    private String lastText;
    private OnPhoneEditTextChangeListener phoneChangeListener;
    private boolean textBold = true;

    public Phone344EditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public Phone344EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public Phone344EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Phone344EditText);
        try {
            //是否加粗
            textBold = attributes.getBoolean(R.styleable.Phone344EditText_isTextBold, true);

        } finally {
            attributes.recycle();
        }
    }

    private String removeWhitespace(String str) {
        String s = "";
        if (str != null) {
            // Because \s* also matches the empty string, find() succeeds on any non-null input, so
            // all whitespace is removed; null gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            if (m.find()) {
                s = m.replaceAll("");
            }
        }
        return s;
    }

    /**
     * 返回去除空白字符后的手机号
     */
    public String getPhoneText(){
        return removeWhitespace(getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        //文本是否需要加粗
        if (textBold) {
            getPaint().setFakeBoldText(!TextUtils.isEmpty(s));
        }

        //判断是否为重复回调
        if (TextUtils.equals(lastText, s)) {
            return;
        }

        //内容变化监听
        if (phoneChangeListener != null) {
            // isOk is true only when the space-free text is exactly 11 characters; it is sent
            // before the text is reformatted.
            phoneChangeListener.onTextChange(getPhoneText(), getPhoneText().length() == 11);
        }

        if (s != null && s.length() > 0) {
            StringBuilder sb = new StringBuilder();
            //去除原有空格
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != ' ') sb.append(s.charAt(i));
            }
            // One character deleted at index 3 or 8 means a space was backspaced, so the digit
            // before it is removed too. For 138 1234 5678 with the second space deleted, the
            // digits 13812345678 lose index 6 and become 138 1235 678.
            if (count == 0 && before == 1) {
                if (start == BOX_FIRST_GROUP) {
                    sb.deleteCharAt(start - 1);
                } else if (start == BOX_SECOND_GROUP) {
                    sb.deleteCharAt(start - 2);
                }
            }
            if (sb.length() > BOX_FIRST_GROUP) {
                sb.insert(BOX_FIRST_GROUP, ' ');
            }
            if (sb.length() > BOX_SECOND_GROUP) {
                sb.insert(BOX_SECOND_GROUP, ' ');
            }

            // Converts start from a position in the old spaced text to an index among the digits
            // only.
            int newStartPosition = start;

            //遍历start之前的空格数量
            for(int i=0;i<start;i++){
                if(s.charAt(i) == ' ') newStartPosition -= 1;
            }
            if (count > 1) {
                //一次输入多个字符，直接把光标移动到最后
                newStartPosition = sb.length();
            } else {
                if (before == 0) {
                    //如果是新增字符，则后移
                    newStartPosition++;
                } else if (before == 1) {
                    //如果是删除字符，且删除的位置为新增空格字符的位置，则将前移
                    if (start == BOX_FIRST_GROUP || start == BOX_SECOND_GROUP) {
                        newStartPosition--;
                    }
                }
                // Maps the digit index back into the spaced text. Typing the fourth digit of 1381
                // gives index 3, then 4 after moving past the new digit, then 5 in 138 1.
                if (newStartPosition >= BOX_SECOND_GROUP) {
                    int constant = 2;
                    newStartPosition += constant;
                } else if (newStartPosition > BOX_FIRST_GROUP) {
                    newStartPosition += 1;
                }
            }
            lastText = sb.toString();
            setText(sb.toString());

            //重新定位光标的位置
            try{
                // A position past the end of the text throws; the exception is caught and printed
                // so input goes on.
                setSelection(newStartPosition);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置内容变化监听
     */
    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        this.phoneChangeListener = listener;
    }

    /**
     * 设置内容是否加粗
     */
    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    /**
     * 内容改变回调
     */
    public interface OnPhoneEditTextChangeListener {
        void onTextChange(String content, boolean isOk);
    }
}
