/*
 * Draws one row per verification item, showing an icon for its type, its name, a status text and
 * color, an arrow, and an error hint. It also sets the divider lines according to the row's place
 * in the list. Clicks on a row go to an OnItemViewClickListener along with the row position. Views
 * that one status changes are reset on every bind, so reused rows do not keep an earlier row's
 * state.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.AuditEventType;
import com.tormevik.android.megatron.app.bean.laset.info.VerifyVO;

public class VerifyAdapter extends EasyAdapter<VerifyVO, VerifyAdapter.VerifyViewHolder> {

    private OnItemViewClickListener clickListener;

    public VerifyAdapter(Context hostContext) {
        super(hostContext, R.layout.layout_certification_progress);
        this.context = hostContext;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void fillViewContent(VerifyVO data, VerifyViewHolder vh, final int position) {
        // 监听器
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemViewClick(v, position);
                }
            }
        };

        AuditEventType type = AuditEventType.getEnumForId(data.getAuditEventType());// 认证类型
        // Enterprise verification and any type other than quality verification both use the
        // enterprise icon.
        if (type == AuditEventType.EnterpriseVerification) {
            vh.typeIconView.setImageResource(R.drawable.icon_ent_verify);// 认证图标
        } else if (type == AuditEventType.QualityVerification) {
            vh.typeIconView.setImageResource(R.drawable.icon_qualification_verify);// 认证图标
        } else {
            vh.typeIconView.setImageResource(R.drawable.icon_ent_verify);// 认证图标
        }

        vh.nameView.setText(type.getStrValue());// 认证名称
        // These defaults are restored before the status switch, because the Wait and Refuse cases
        // hide some of these views and a reused row would otherwise keep them hidden.
        vh.arrowView.setVisibility(View.VISIBLE);
        vh.errorHintView.setVisibility(View.GONE);
        vh.spaceView.setVisibility(View.VISIBLE);

        AuditStatus status = AuditStatus.getEnumForId(data.getAuditStatus());// 认证状态
        // No shows a fixed prompt in grey. Wait shows its status text in yellow and hides the
        // arrow. Pass shows its status text in grey. Refuse shows a fixed retry prompt, then shows
        // the error hint made of the status text, a comma and the failure message, and hides the
        // spacer.
        switch (status) {
            // 未认证
            case No:
                vh.stateView.setText("去认证");
                vh.stateView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;

            // 认证中
            case Wait:
                vh.stateView.setText(AuditStatus.Wait.getStrValue());
                vh.stateView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                vh.arrowView.setVisibility(View.GONE);
                break;

            // 成功
            case Pass:
                vh.stateView.setText(status.getStrValue());
                vh.stateView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;

            // 失败
            case Refuse:
                vh.stateView.setText("重新认证");
                vh.stateView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                vh.errorHintView.setVisibility(View.VISIBLE);
                vh.errorHintView.setText(AuditStatus.Refuse.getStrValue() + "," + data.getFailMessage());
                vh.spaceView.setVisibility(View.GONE);
                break;

            default:
                // Any other status shows its own status text and leaves the text color unchanged.
                vh.stateView.setText(status.getStrValue());
                break;
        }

        vh.rootView.setOnClickListener(itemClickListener);

        // Only the first row draws the top divider, so the list has one top line.
        if (position == 0) {
            vh.topDividerView.setVisibility(View.VISIBLE);// 头顶分割线
        } else {
            vh.topDividerView.setVisibility(View.GONE);// 头顶分割线
        }

        // The last row swaps the middle divider for the bottom divider. With 3 rows, row 0 shows
        // top and middle, row 1 shows middle, and row 2 shows bottom. A single row shows both top
        // and bottom.
        if (position == dataList.size() - 1) {
            vh.middleDividerView.setVisibility(View.GONE);
            vh.bottomDividerView.setVisibility(View.VISIBLE);// 底部分割线
        } else {
            vh.middleDividerView.setVisibility(View.VISIBLE);
            vh.bottomDividerView.setVisibility(View.GONE);// 底部分割线
        }
    }

    @Override
    public VerifyViewHolder newViewHolder(View rootView) {
        return new VerifyViewHolder(rootView);
    }

    class VerifyViewHolder {
        View rootView;
        TextView nameView;
        TextView stateView;//认证状态
        TextView errorHintView;//错误原因
        View topDividerView;// 头顶分割线
        ImageView typeIconView;// 认证图标
        ImageView arrowView;
        View middleDividerView;
        View bottomDividerView;
        View spaceView;

        public VerifyViewHolder(View rootView) {
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.tvVerifyName);
            stateView = (TextView) rootView.findViewById(R.id.tvVerifyState);
            errorHintView = (TextView) rootView.findViewById(R.id.tvErrorHint);
            topDividerView = rootView.findViewById(R.id.viewTopDivider);
            typeIconView = (ImageView) rootView.findViewById(R.id.imvVerifyType);
            arrowView = (ImageView) rootView.findViewById(R.id.imvRightArrow);
            middleDividerView = rootView.findViewById(R.id.viewMiddleDivider);
            bottomDividerView = rootView.findViewById(R.id.viewBottomDivider);
            spaceView = rootView.findViewById(R.id.viewVerifySpace);
        }
    }

    /**
     * item内部View的点击事件监听器
     */
    public interface OnItemViewClickListener {

        /**
         * ItemView内部任何View被点击时触发事件
         *
         * @param v        被点击的View
         * @param position 当前ItemView的位置
         */
        void onItemViewClick(View v, int position);

    }

}
