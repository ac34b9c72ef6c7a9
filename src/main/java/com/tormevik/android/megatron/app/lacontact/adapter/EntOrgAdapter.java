/*
 * Fills list rows for organisation entries through EasyAdapter. newViewHolder looks up the row
 * views once, and fillViewContent sets the name, the member count in parentheses and the divider
 * visibility. It then wires a debounced click on the name area, which reports the row position to
 * onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntOrgAdapter  extends EasyAdapter<EntOrganizeVo, EntOrgAdapter.EntOrgViewHolder> {

        public EntOrgAdapter(Context context) {
            super(context, R.layout.adapter_ent_org);
        }

        @Override
        public void fillViewContent(EntOrganizeVo vo, EntOrgViewHolder viewHolder, int position) {

            viewHolder.nameText.setText(vo.getName());
            // The count is wrapped in parentheses, so a getPerNum of 12 shows "(12)"; if getPerNum
            // returns a null object, %s prints "null".
            viewHolder.numText.setText(String.format("(%s)",vo.getPerNum()));

            // Only the first row shows the top divider and only the last shows the bottom one. A
            // single-row list shows both, and rows in between show neither.
            if (position == 0) {
                viewHolder.topDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topDivider.setVisibility(View.GONE);
            }

            if (position == getCount() - 1) {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // The listener captures the position from this fill and is replaced on every fill, so
            // a recycled view reports the row it currently shows.
            viewHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // 防抖处理，重复点击时直接返回
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/EntOrgAdapter$1",
                            "onClick", new Object[]{v}))) {
                        return;
                    }

                    if (null != onItemViewClickListener) {
                        onItemViewClickListener.onItemViewClick(v,position);
                    }
                }
            });
        }

        @Override
        public EntOrgViewHolder newViewHolder(View convertView) {
            EntOrgViewHolder viewHolder = new EntOrgViewHolder();
            viewHolder.topDivider = convertView.findViewById(R.id.viewTopDivider);
            viewHolder.bottomDivider = convertView.findViewById(R.id.bottomView);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvOrgName);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.tvOrgNum);
            viewHolder.nameLayout = convertView.findViewById(R.id.lltOrgName);
            return viewHolder;
        }

        /**
         * A plain field holder with no view base class; newViewHolder fills its fields from the
         * inflated row.
         */
        static class EntOrgViewHolder {
            View topDivider;
            View bottomDivider;
            TextView nameText;
            TextView numText;
            View nameLayout;
        }
    }
