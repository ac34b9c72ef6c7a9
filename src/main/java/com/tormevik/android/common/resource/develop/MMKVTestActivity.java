/*
 * Test screen with three buttons that save, read and clear a value through MMKVTestUtil's
 * single-process methods, and three that do the same through its multi-process methods. Each read
 * result is shown in its own TextView. onCreate sets the layout, looks up views, calls setupExtras
 * and then attaches listeners. That order is required because bindListeners dereferences the
 * button fields that findViews fills.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.develop.util.MMKVTestUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class MMKVTestActivity extends Activity {
    private Button clearResultButton;
    private Button readResultButton;
    private TextView resultView;
    private Button setValueButton;
    private Button clearResultMultiProcessButton;
    private Button readResultMultiProcessButton;
    private TextView resultMultiProcessView;
    private Button setValueMultiProcessButton;

    // Each listener first asks the debounce proxy whether the click should be swallowed
    private void bindListeners() {
        // Each listener lazily creates its own ClickMethodProxy on its first click and keeps it in
        // the anonymous class, so no proxy state is shared between buttons.
        setValueButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The hook parameter names this listener by its anonymous class path plus the
                // clicked view. When onClickProxy returns true, the click ends before reaching
                // MMKVTestUtil.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // The saved text is fixed, so repeated clicks write the same value.
                MMKVTestUtil.saveValue("单进程测试值");
            }
        });

        readResultButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The suffixes $1 to $6 follow javac's numbering of anonymous classes in
                // declaration order, so adding or reordering anonymous classes above these
                // listeners shifts which name matches which class.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // %s formats a null result as the text null rather than throwing.
                resultView.setText(String.format("读取的结果:%s",MMKVTestUtil.getValue()));
            }
        });

        clearResultButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v){
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Clearing does not touch resultView, so the old text stays until the next read.
                MMKVTestUtil.clearValue();
            }
        });

        setValueMultiProcessButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // The multi-process path writes a different fixed value from the single-process
                // one, which lets the two reads be told apart.
                MMKVTestUtil.saveValueMultiProcess("多进程测试值~~~");
            }
        });

        readResultMultiProcessButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v){
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // The result goes only to the multi-process view, leaving the single-process view
                // unchanged.
                resultMultiProcessView.setText(String.format("读取的结果:%s",MMKVTestUtil.getValueMultiProcess()));
            }
        });

        clearResultMultiProcessButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v){
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/common/resource/develop/MMKVTestActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                // As with the single-process clear, the multi-process result view keeps its old
                // text.
                MMKVTestUtil.clearValueMultiProcess();
            }
        });
    }

    /**
     * The casts assume these ids are Buttons and TextViews in the layout. An id missing from the
     * layout leaves its field null, and bindListeners then throws when it sets a listener.
     */
    private void findViews() {
        setValueButton = (Button)findViewById(R.id.btnSetValue);
        readResultButton = (Button)findViewById(R.id.btnReadResult);
        clearResultButton = (Button)findViewById(R.id.btnClearResult);
        resultView = (TextView)findViewById(R.id.tvResult);
        setValueMultiProcessButton = (Button)findViewById(R.id.btnSetValueMultiProcess);
        readResultMultiProcessButton = (Button)findViewById(R.id.btnReadResultMultiProcess);
        clearResultMultiProcessButton = (Button)findViewById(R.id.btnClearResultMultiProcess);
        resultMultiProcessView = (TextView)findViewById(R.id.tvResultMultiProcess);
    }

    /**
     * Empty, but onCreate still calls it between looking up views and binding listeners.
     */
    private void setupExtras(){

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmkv_test);
        findViews();
        setupExtras();
        bindListeners();
    }
}
