/*
 * Adapter for the enterprise-name list shown while searching during registration review, built on
 * EasyAdapter. newViewHolder finds the name and the two divider views once per row view.
 * fillViewContent then sets the name and toggles the dividers so the first row has a top divider
 * and the last row has no bottom divider.
 */
package com.tormevik.android.megatron.app.ui.ent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ent.AuditEntVO;

/**
 * 注册审核，搜索时的企业名称列表适配器
 *
 */
public class AuditEntSearchedAdapter extends EasyAdapter<AuditEntVO, AuditEntSearchedAdapter.EntSearchedViewHolder> {

    public AuditEntSearchedAdapter(Context context) {
        super(context, R.layout.adapter_audit_ent_searched);
    }

    @Override
    public void fillViewContent(AuditEntVO item, EntSearchedViewHolder holder, int position) {
    	holder.entNameView.setText(item.getEntName());
    	// Asks for a new layout pass so the row is measured again for the new name's length.
    	holder.entNameView.requestLayout();
    	
    	// With 3 items, only position 2 hides its bottom divider. A single-item list shows its top
    	// divider and hides its bottom one. Both branches are set because rows are reused.
    	if (position == this.getCount()-1) {
    		holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
    	
    	if (position == 0) {
    		holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
		}
    }

    @Override
    public EntSearchedViewHolder newViewHolder(View rootView) {
    	// A plain holder object, not a RecyclerView holder, filled with the looked-up views for
    	// EasyAdapter to keep with the row.
    	EntSearchedViewHolder viewHolder = new EntSearchedViewHolder();
    	viewHolder.entNameView = (TextView) rootView.findViewById(R.id.tvEntName);
        viewHolder.topDivider = rootView.findViewById(R.id.viewTopDivider);
        viewHolder.bottomDivider = rootView.findViewById(R.id.viewBottomDivider);
        return viewHolder;
    }

    static class EntSearchedViewHolder {
    	TextView entNameView;
        View topDivider;
        View bottomDivider;
    }

}
