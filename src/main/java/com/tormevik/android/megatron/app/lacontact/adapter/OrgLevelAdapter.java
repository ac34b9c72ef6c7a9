/*
 * Turns a list of EntOrganizeVo levels into a row-per-level breadcrumb for a RecyclerView. The
 * host passes the list at construction, then sets the person count and the click listener. Each
 * bind decides from the row's position whether it is the last level: only the last row hides the
 * arrow and can show the count. A tap on a name reports the bound position back through
 * OnOrgLevelClickListener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

import java.util.List;

/**
 * 司机列表的组织机构层级适配器 (support RecyclerView). Earlier levels show an arrow; a tap on a level reports its index;
 * the last level shows the person count set by setPerNum, hidden while it is negative (not loaded).
 */
public class OrgLevelAdapter extends RecyclerView.Adapter<OrgLevelAdapter.OrgLevelViewHolder> {

	private final LayoutInflater inflater;
	private final List<EntOrganizeVo> items;
	/**
	 * Starts at 0, so the last row shows "(0)" until setPerNum is called; only a negative value
	 * hides it.
	 */
	private long perNum;
	private OnOrgLevelClickListener onOrgLevelClickListener;

	public OrgLevelAdapter(Context context, List<EntOrganizeVo> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Only stores the value; rows already on screen keep the old count until they are bound again,
	 * for example after notifyDataSetChanged.
	 */
	public void setPerNum(long perNum) {
		this.perNum = perNum;
	}

	public void setOnOrgLevelClickListener(OnOrgLevelClickListener listener) {
		this.onOrgLevelClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the adapter can exist before the levels are loaded.
		return items == null ? 0 : items.size();
	}

	@Override
	public OrgLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OrgLevelViewHolder(inflater.inflate(R.layout.adapter_ent_org_level, parent, false));
	}

	@Override
	public void onBindViewHolder(OrgLevelViewHolder holder, final int position) {
		holder.nameText.setText(items.get(position).getName());
		// With three levels, only position 2 counts as last.
		boolean last = position == getItemCount() - 1;
		holder.arrowImage.setVisibility(last ? View.GONE : View.VISIBLE);
		holder.numText.setVisibility(last && perNum >= 0 ? View.VISIBLE : View.GONE);
		// The text is set even while the view is hidden, so a count of -1 leaves "(-1)" in a gone
		// view.
		holder.numText.setText(String.format("(%s)", perNum));
		// Only the name is clickable, not the whole row, and the position captured here is the one
		// from this bind.
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are dropped.
				if (onOrgLevelClickListener != null) {
					onOrgLevelClickListener.onOrgLevelClick(position);
				}
			}
		});
	}

	static class OrgLevelViewHolder extends RecyclerView.ViewHolder {
		final TextView nameText;
		final TextView numText;
		final ImageView arrowImage;

		OrgLevelViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
			numText = (TextView) itemView.findViewById(R.id.tvNum);
			arrowImage = (ImageView) itemView.findViewById(R.id.imvRightArrow);
		}
	}

	public interface OnOrgLevelClickListener {
		void onOrgLevelClick(int index);
	}
}
