/*
 * Hosts PartnerContactsByNewAddFragment in edit mode, handing it the "phoneList", "coopContactVO"
 * and "isSavedLocal" intent extras and showing a fixed title.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;

import java.util.ArrayList;

/**
 * 编辑联系人
 *
 */
public class EditPartnerContactActivity extends CommonFragmentActivity {

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, which is where FragmentActivity restores saved
        // fragments; initViews adds a new fragment on every creation.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_partner_contact);
        findViews();
        initViews();
    }

    private void findViews(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews(){
        CoopContactVO coopContactVO = (CoopContactVO) getIntent().getSerializableExtra("coopContactVO");
        ArrayList<String> phoneList = (ArrayList<String>) getIntent().getSerializableExtra("phoneList");
        // When the extra is absent this defaults to false.
        boolean isSavedLocal=getIntent().getBooleanExtra("isSavedLocal",false);

        tvTitle.setText("编辑");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, PartnerContactsByNewAddFragment.newEditInstance(phoneList,coopContactVO,isSavedLocal))
                .commit();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

}
