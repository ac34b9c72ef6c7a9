/*
 * Search screen for one car's history records. It embeds an ExamineCarHistoryFragment created for
 * the carId read from the "entCarId" extra and bound into the lltFragment container. Each change
 * of the search text is passed to the fragment as its keyword. Empty text clears the fragment's
 * list and hides the container, while non-empty text refreshes the list and shows it.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineCarHistoryFragment;

/**
 * 车辆历史记录搜索界面
 */
public class ExamineCarHistorySearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    /**
     * Created in onCreate through loadIntentData before any listener is set, so the text listener
     * can use it without a null check.
     */
    private ExamineCarHistoryFragment fragment;

    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_car_history_search);
        initViews();
        loadIntentData();
        setListeners();
    }

    private void setListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String txt) {
                // The keyword is set before refreshListView so that the reload uses the new text.
                fragment.setKeyWord(txt);

                if(StringUtils.isEmpty(txt)){
                    // Empty text clears the current results rather than running a search, and the
                    // whole result area is removed from the layout.
                    fragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }
                else{
                    fragment.showBlank(false);
                    fragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(){
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void addFragment(){
        fragment = ExamineCarHistoryFragment.newInstance(carId);
        // Attaches the fragment to the container whose visibility the text listener toggles.
        fragment.bindParent(activity,R.id.lltFragment);
    }

    /**
     * 加载前个界面携带的数据
     */
    private void loadIntentData() {
        // carId must be read before addFragment, because newInstance takes it as the fragment's
        // argument.
        carId = getIntent().getStringExtra("entCarId");

        addFragment();
    }
}
