/*
 * Renders each found enterprise as a row through EasyAdapter's two steps: newViewHolder looks up
 * the child views once into a plain holder object, and fillViewContent writes one entry into it.
 * Each row shows a display name, an optional legal-person line and a status icon. The icon is
 * picked from the entry's team status, audit status and auth type. The row's position decides
 * which of three divider views are shown.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.TeamType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntSearchedVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOauthType;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 搜索到的企业列表适配器
 */
public class EntSearchedAdapter extends EasyAdapter<EntSearchedVO, EntSearchedAdapter.EntViewHolder> {

    public EntSearchedAdapter(Context context) {
        super(context, R.layout.adapter_ent_business);
    }

    @Override
    public void fillViewContent(EntSearchedVO data, EntViewHolder viewHolder, int position) {
        // Uses getName() when present and falls back to getEntName() when it is empty.
        if (StringUtils.isEmpty(data.getName())) {
            viewHolder.name.setText(data.getEntName());
        } else {
            viewHolder.name.setText(data.getName());
        }
        /*
        请求布局后才更改
         */
        viewHolder.name.requestLayout();
        // The legal-person line is hidden when there is no value, so the row holds no empty label.
        if (StringUtils.isNotEmpty(data.getLegalPerson())) {
            viewHolder.legalPerson.setText(
                    "法人：" + data.getLegalPerson());
            viewHolder.legalPerson.setVisibility(View.VISIBLE);
        } else {
            viewHolder.legalPerson.setVisibility(View.GONE);
        }

        // If the team status is not ENTER, the row gets the unregistered icon. If it is ENTER but
        // the audit has not passed, it gets the unauthenticated icon. A passed audit gets the
        // person-auth icon when the auth type is PERSON, and the enterprise-auth icon otherwise.
        if (data.getEntStatus() == TeamType.ENTER.getValue()) {
            if (data.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
                if (data.getOauthType() == EntOauthType.PERSON.getValue()) {
                    viewHolder.stateIcon.setImageResource(R.drawable.icon_team_person_authentication);
                } else {
                    viewHolder.stateIcon.setImageResource(R.drawable.icon_team_ent_authentication);
                }
            } else {
                viewHolder.stateIcon.setImageResource(R.drawable.icon_team_unauthentication);
            }
        } else {
            viewHolder.stateIcon.setImageResource(R.drawable.icon_team_unregister);
        }

        // The last row shows the bottom divider instead of the middle one. The position-0 check
        // below must come after this block, because it hides the middle divider again. Example
        // with a single row, where count is 1 and position is 0: this block shows the bottom
        // divider, then the next one shows the top divider and hides the middle.
        if (position == getCount() - 1) {
            viewHolder.middleDivider.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.middleDivider.setVisibility(View.VISIBLE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }
        if (position == 0) {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
            viewHolder.middleDivider.setVisibility(View.GONE);
        } else {
            viewHolder.topDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public EntViewHolder newViewHolder(View view) {
        EntViewHolder viewHolder = new EntViewHolder();
        viewHolder.name = (TextView) view.findViewById(R.id.tvEntName);
        viewHolder.legalPerson = (TextView) view.findViewById(R.id.tvLegalPerson);
        viewHolder.topDivider = view.findViewById(R.id.viewTopDivider);
        viewHolder.middleDivider = view.findViewById(R.id.viewMiddleDivider);
        viewHolder.bottomDivider = view.findViewById(R.id.viewBottomDivider);
        viewHolder.stateIcon = (ImageView) view.findViewById(R.id.imvEntState);
        return viewHolder;
    }

    /**
     * A plain holder, not a RecyclerView one; newViewHolder fills its fields once per inflated
     * view.
     */
    static class EntViewHolder {
        TextView name;
        TextView legalPerson;
        View topDivider;
        View middleDivider;
        View bottomDivider;
        ImageView stateIcon;
    }
}
