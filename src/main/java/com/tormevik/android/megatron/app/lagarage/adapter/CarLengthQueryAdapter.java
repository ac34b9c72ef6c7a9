package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarLengthQuery;

/**
 * Shows CarLengthQuery options as grid cells and highlights the one whose id matches
 * selectedCarLength. The adapter has no click handling of its own: the caller sets the selection
 * and must refresh the view afterwards.
 */
public class CarLengthQueryAdapter extends EasyAdapter<CarLengthQuery, CarLengthQueryAdapter.LengthViewHolder> {

    /**
     * Null means no cell is highlighted.
     */
    private CarLengthQuery selectedCarLength;

    public CarLengthQueryAdapter(Context context) {
        super(context, R.layout.item_dict_gridview);
    }

    class LengthViewHolder {

        TextView textView;
    }

    public CarLengthQuery getSelectedCarLength() {
        return selectedCarLength;
    }

    public void setSelectedCarLength(CarLengthQuery selectedCarLength) {
        this.selectedCarLength = selectedCarLength;
    }

    @Override
    public void fillViewContent(CarLengthQuery data, LengthViewHolder viewHolder,final  int position) {
    	// Matches by id rather than by object, so a different instance with the same id is still
    	// highlighted.
    	if (selectedCarLength != null && selectedCarLength.getId() == data.getId()) {
            viewHolder.textView.setTextAppearance(context, R.style.gridview_item_yellow_style);
            viewHolder.textView.setBackgroundResource(R.drawable.gridview_item_back_yellow);
        } else {
            viewHolder.textView.setTextAppearance(context, R.style.gridview_item_grey_style);
            viewHolder.textView.setBackgroundResource(R.drawable.gridview_item_back_grey);
        }

        // setTextSize(float) uses sp units, giving 13sp for small-font items and 14sp for the
        // rest; both branches run because cells are recycled.
        if(data.isSmallFont()){
            viewHolder.textView.setTextSize(13);
        }else{
            viewHolder.textView.setTextSize(14);
        }

        viewHolder.textView.setText(data.getText());
    }

    @Override
    public LengthViewHolder newViewHolder(View convertView) {
    	LengthViewHolder holder = new LengthViewHolder();
        holder.textView = convertView.findViewById(R.id.tvDictName);
        return holder;
    }
}
