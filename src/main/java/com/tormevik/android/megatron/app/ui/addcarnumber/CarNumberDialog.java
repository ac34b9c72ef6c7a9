/*
 * A dialog for entering a vehicle plate with its own in-dialog keyboards in place of the system
 * soft keyboard. Two keyboard views take turns inside flKeyBoard. On the province keyboard, a key
 * sets the one-label prefix in tevProvince. On the letter-number keyboard, a key inserts its label
 * at the cursor of the EditText. Picking a province switches to the letter-number keyboard, and
 * Delete on an empty field switches back. show(String) splits an existing plate into prefix and
 * body. Confirm requires a prefix and a body of at least five characters, then passes the joined
 * plate to the listener and dismisses.
 */
package com.tormevik.android.megatron.app.ui.addcarnumber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;

public class CarNumberDialog extends Dialog {

    /**
     * 键盘模式：字母数字
     */
    public static final int KEYBOARD_MODEL_LETTER_NUMBER=0;

    /**
     * 键盘模式：省份
     */
    public static final int KEYBOARD_MODEL_PROVINCE=1;

    /**
     * 默认的键盘是
     */
    public static int KEYBOARD_MODEL_DEF = KEYBOARD_MODEL_PROVINCE;

    /**
     * -1 matches neither mode, so the first switchKeyboardModel call always installs a keyboard.
     */
    private int keyboardModelNow = -1;
    private View letterNumberKeyboard;
    private View provinceKeyboard;

    private FrameLayout flKeyBoard;
    private EditText etCarNumber;
    private TextView tevProvince;
    private Button btnConfirm;
    private OnCarNumberSelectListener onCarNumberSelectListener;

    /**
     * 车牌选择回调
     */
    public interface OnCarNumberSelectListener{
        void onCarNumberSelect(String carNumber);
    }

    public CarNumberDialog(Context context) {
        super(context, R.style.commondialog_style);
        setContentView(R.layout.car_number_dialog);
        // findViews must run first, because initViews and bindListener use the views it finds.
        findViews();
        initViews();
        bindListener();
        // The width is 91% of the screen, for example 1080 px gives 982
        // px after truncation.
        setDialogPath(this, true, Gravity.CENTER, 0.91);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListener() {
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
                return false;
            }
        });

        tevProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchKeyboardModel(KEYBOARD_MODEL_PROVINCE);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMaxLength caps the body at 7, so the accepted body length is 5 to 7. For
                // example, prefix "京" with body "A12345" is sent as "京A12345".
                if (StringUtils.isEmpty(tevProvince.getText().toString()) || etCarNumber.getText().toString().length() < 5) {
                    Toast.makeText(getContext(), "车牌号码格式不对", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onCarNumberSelectListener != null) {
                    onCarNumberSelectListener.onCarNumberSelect(tevProvince.getText().toString() + etCarNumber.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * 禁止EditText 弹出软键盘
     */
    private void disableShowInput() {
        // The system keyboard stays closed when the field gains focus, so input comes only from
        // the dialog's own keys.
        etCarNumber.setShowSoftInputOnFocus(false);
    }
    private void findViews() {
        etCarNumber = findViewById(R.id.dialog_content);
        flKeyBoard = findViewById(R.id.flKeyBoard);
        tevProvince = findViewById(R.id.tevProvince);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    /**
     * 设置对话框样式
     *
     * @param dialog
     * @param cancelable
     * @param screenWidthRatio
     */
    public static void setDialogPath(Dialog dialog, boolean cancelable, int gravity, double screenWidthRatio){
        // The width ratio is applied to the default display width in pixels and then truncated by
        // the int cast. The height wraps the content, and softInputMode keeps the system keyboard
        // hidden when the window appears.
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //按比例设置对话框的宽度
        p.width = (int) (d.getWidth() * screenWidthRatio);
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        dialogWindow.setAttributes(p);
    }


    /**
     * 设置字母数字键盘
     */
    private void setLetterNumberKeyListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first step keeps the letter-number keyboard shown. The key's label is
                // inserted at the cursor rather than appended, and the field's length filter still
                // drops any input past 7 characters.
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
                etCarNumber.setCursorVisible(true);
                Editable content = etCarNumber.getText();
                content.insert(etCarNumber.getSelectionStart(), ((Button) v).getText().toString());
            }
        };

        letterNumberKeyboard.findViewById(R.id.btn0).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn1).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn2).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn3).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn4).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn5).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn6).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn7).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn8).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn9).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btn0).setOnClickListener(onClickListener);

        letterNumberKeyboard.findViewById(R.id.btnQ).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnW).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnE).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnR).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnT).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnY).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnU).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnI).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnO).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnP).setOnClickListener(onClickListener);

        letterNumberKeyboard.findViewById(R.id.btnA).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnS).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnD).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnF).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnG).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnH).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnJ).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnK).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnL).setOnClickListener(onClickListener);

        letterNumberKeyboard.findViewById(R.id.btnZ).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnX).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnC).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnV).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnB).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnN).setOnClickListener(onClickListener);
        letterNumberKeyboard.findViewById(R.id.btnM).setOnClickListener(onClickListener);

        letterNumberKeyboard.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable content = etCarNumber.getText();
                int index = etCarNumber.getSelectionStart();
                // Delete on an empty field returns to the province keyboard. Otherwise it removes
                // the character before the cursor, and does nothing when the cursor is at position
                // 0.
                if (content == null || content.length() <= 0) {
                    switchKeyboardModel(KEYBOARD_MODEL_PROVINCE);
                } else {
                    if (index > 0)
                        content.delete(index - 1, index);
                }
            }
        });

        letterNumberKeyboard.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public OnCarNumberSelectListener getOnCarNumberSelectListener() {
        return onCarNumberSelectListener;
    }

    @SuppressLint("InflateParams")
    public void initViews() {
        // Both keyboards are inflated once, with no parent, and reused. switchKeyboardModel clears
        // flKeyBoard before adding one of them, because a view can have only one parent.
        letterNumberKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_letter_number, null);
        setLetterNumberKeyListener();

        provinceKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_province, null);
        setProvinceKeyListener();

        // This runs after both keyboards exist, because switchKeyboardModel adds one of them to
        // flKeyBoard.
        switchKeyboardModel(KEYBOARD_MODEL_DEF);

        // Limits the plate body, without the prefix, to 7 characters.
        EditTextUtils.setMaxLength(etCarNumber, 7);
        disableShowInput();
    }

    /**
     * 设置车牌
     *
     * @param carNumber
     */
    public void setCarNumber(String carNumber) {
        etCarNumber.setText(carNumber);
        // Puts the cursor at the end of the text as kept by the field.
        etCarNumber.setSelection(etCarNumber.getText().length());
    }

    public void setOnCarNumberSelectListener(OnCarNumberSelectListener onCarNumberSelectListener) {
        this.onCarNumberSelectListener = onCarNumberSelectListener;
    }

    public void setProvince(String e) {
        tevProvince.setText(e);
    }

    public void setProvinceKeyListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key label replaces the prefix rather than adding to it, so the prefix is
                // always exactly one key's label.
                tevProvince.setText(((Button) v).getText().toString());
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
            }
        };
        provinceKeyboard.findViewById(R.id.btn1).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn2).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn3).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn4).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn5).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn6).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn7).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn8).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn9).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn10).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn11).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn12).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn13).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn14).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn15).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn16).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn17).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn18).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn19).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn20).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn21).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn22).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn23).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn24).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn25).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn26).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn27).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn28).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn29).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn30).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn31).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn32).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn33).setOnClickListener(onClickListener);
        provinceKeyboard.findViewById(R.id.btn34).setOnClickListener(onClickListener);

        provinceKeyboard.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the prefix; the province keyboard stays shown so another province can be
                // picked.
                tevProvince.setText("");
            }
        });

        provinceKeyboard.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 显示对话框
     *
     * @param carNumber
     */
    public void show(String carNumber) {
        // A null or empty plate shows the dialog with whatever the fields already hold.
        if (StringUtils.isEmpty(carNumber)) {
            super.show();
            return;
        }
        //首字符是数字或字母时视为不含省份
        boolean firstIsNumberOrLetter = isNumberOrLetter(carNumber.charAt(0));
        // For "粤B12345", the prefix becomes "粤" and the field "B12345". For "B12345", the whole
        // string goes into the field and the prefix is left unchanged.
        if (firstIsNumberOrLetter) {
            etCarNumber.setText(carNumber);
        } else {
            tevProvince.setText(carNumber.substring(0, 1));
            etCarNumber.setText(carNumber.substring(1));
        }
        // Puts the cursor at the end, so new keys append to the prefilled body.
        etCarNumber.setSelection(etCarNumber.getText().length());
        super.show();
    }

    /**
     * 切换键盘模式
     *
     * @param keyboardModelPro
     */
    public void switchKeyboardModel(int keyboardModelPro) {
        // Returning early avoids adding the same keyboard view again and moving the cursor when
        // the mode has not changed.
        if(keyboardModelNow==keyboardModelPro){
            return;
        }
        
        keyboardModelNow = keyboardModelPro;
        switch (keyboardModelNow){
            case KEYBOARD_MODEL_LETTER_NUMBER:
                flKeyBoard.removeAllViews();
                flKeyBoard.addView(letterNumberKeyboard);
                // The letter-number mode shows the cursor and moves it to the end of the body. The
                // province mode hides the cursor, because its keys edit tevProvince and not this
                // field.
                etCarNumber.setCursorVisible(true);
                etCarNumber.setSelection(etCarNumber.getText().length());
                break;
            case KEYBOARD_MODEL_PROVINCE:
                flKeyBoard.removeAllViews();
                flKeyBoard.addView(provinceKeyboard);
                etCarNumber.setCursorVisible(false);
                break;
        }
    }

    /**
     * 验证输入是否是数字或者字母
     *
     * @return
     */
    public static boolean isNumberOrLetter(char c) {
        // Only ASCII A–Z, a–z and 0–9 match, so a Chinese province character or a full-width
        // character returns false.
        for (char cn = 'A'; cn <= 'Z'; cn++) {
            if (c == cn) {
                return true;
            }
        }
        for (char cn = 'a'; cn <= 'z'; cn++) {
            if (c == cn) {
                return true;
            }
        }
        for (char cn = '0'; cn <= '9'; cn++) {
            if (c == cn) {
                return true;
            }
        }
        return false;
    }

}
