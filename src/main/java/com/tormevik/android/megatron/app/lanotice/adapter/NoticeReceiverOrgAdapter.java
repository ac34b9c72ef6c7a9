/*
 * Binds a list of NoticeReceiverOrg items to rows that show the org name, its member count, a
 * selection checkbox and a lower-org entry that is shown only when the org has child orgs. Clicks
 * on the count area, the checkbox and the lower-org entry all go to one optional
 * OnItemViewClickListener, which gets the clicked view, the position and the item. A click on the
 * name area is turned into a checkbox click. newViewHolder caches the row's child views, and
 * fillViewContent then fills them for each position.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;

public class NoticeReceiverOrgAdapter extends EasyAdapter<NoticeReceiverOrg, NoticeReceiverOrgAdapter.ViewHolder> {
    /**
     * Stays null until set; while it is null, every forwarded click is ignored.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public NoticeReceiverOrgAdapter(Context context) {
        // The row layout given to the base adapter must contain every id that ViewHolder looks up.
        super(context, R.layout.adapter_notice_receiver_org);
    }
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public void fillViewContent(final NoticeReceiverOrg item, final ViewHolder viewHolder, final int position) {
        viewHolder.nameText.setText(item.getOrgName());
        // The member count is shown with a fixed unit suffix appended.
        viewHolder.personNumText.setText(item.getOrgPersonNum() + "人");

        viewHolder.personNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position, item);
                }
            }
        });

        viewHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and fires its listener below, so the callback
                // receives the checkbox view, not the name layout. Listeners cannot tell a name
                // click from a checkbox click.
                viewHolder.selectCheckBox.performClick();
            }
        });

        viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position, item);
                }
            }
        });

        // Only the first row shows the top divider. The else branch hides it again so a bound row
        // view never keeps a divider from an earlier position.
        if (position == 0) {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topDivider.setVisibility(View.GONE);
        }
        // The checked state comes from the item on every bind. Clicks only toggle the view, so the
        // listener has to update the item's selection flag for the state to last through rebinds.
        viewHolder.selectCheckBox.setChecked(item.getIsSelected());
        viewHolder.lowerOrgLayout.setVisibility(item.getIsHasChildOrg() ? View.VISIBLE : View.GONE);
        viewHolder.lowerOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position, item);
                }
            }
        });
    }


    @Override
    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Holds the row's child views, looked up once per row view by id.
     */
    static class ViewHolder {
        LinearLayout orgLayout;

        View topDivider;

        CheckBox selectCheckBox;

        TextView nameText;

        TextView personNumText;

        ImageView orgImage;

        LinearLayout nameLayout;

        LinearLayout personNumLayout;

        LinearLayout lowerOrgLayout;

        public ViewHolder(View view) {
            orgLayout = view.findViewById(R.id.lltOrg);
            topDivider = view.findViewById(R.id.viewTopDivider);
            selectCheckBox = view.findViewById(R.id.cbSelect);
            nameText = view.findViewById(R.id.tvName);
            personNumText = view.findViewById(R.id.tvOrgPersonNum);
            orgImage = view.findViewById(R.id.imvOrg);
            nameLayout = view.findViewById(R.id.lltName);
            personNumLayout = view.findViewById(R.id.lltOrgPersonNum);
            lowerOrgLayout = view.findViewById(R.id.lltLowerOrg);
        }
    }


    /**
     * The same callback serves three different views, so implementations must branch on the passed
     * view (for example its id) to decide the action.
     */
    public interface OnItemViewClickListener {
        /**
         * @param view     被点击的View
         * @param position 数据位置
         * @param item     为数据实体
         */
        void onItemViewClick(View view, int position, NoticeReceiverOrg item);
    }
}
