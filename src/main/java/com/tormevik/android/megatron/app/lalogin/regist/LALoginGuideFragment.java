/*
 * Shows a guide screen inside a fragment: a member-count line, a hint sentence with a bold middle
 * section, a join button and a help link. Views are bound in onViewCreated, which receives the
 * root that onCreateView inflated. The join button opens enterprise type selection with an empty
 * string argument. The help text opens the phone dialer with the customer service number taken
 * from string resources.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.YunMaiNumPreference;

public class LALoginGuideFragment extends CommonFragment {
    private TextView newNumView;
    private Button joinEntButton;
    private TextView helpView;
    private TextView entTypeHintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_login_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        joinEntButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectEntType(activity,"");
            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(activity,getResources().getString(R.string.customer_service_tel));
            }
        });
    }

    private void findViews(View view) {
        newNumView =  view.findViewById(R.id.tvNewNum);
        joinEntButton = view.findViewById(R.id.btnJoinEnt);
        helpView =view.findViewById(R.id.tvHelp);
        entTypeHintView = view.findViewById(R.id.tvEntTypeHint);
    }

    private void initViews() {
        // The count is looked up per person id through YunMaiNumPreference and substituted into
        // the %s of the format string.
        int num = YunMaiNumPreference.get(activity, PreferUtils.getPersonId());
        newNumView.setText(String.format("恭喜您！成为我们%s位脉友",num));

        SpannableString sps = new SpannableString("您可以加入或创建货主企业、专线物流、三方物流、货运信息部、同城配送、车队等组织体验更多功能。");
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        // Bolds the characters at indices 9 through 36, because the end index 37 is exclusive.
        // These indices point into the literal above, so any edit to that sentence needs them
        // recomputed.
        sps.setSpan(style, 9, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        entTypeHintView.setText(sps);
    }
}
