/*
 * Lists licence names, one string per row, in a single text view.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;

public class LicenceAdapter extends EasyAdapter<String, LicenceAdapter.LicenceViewHolder> {

    public LicenceAdapter(Context hostContext) {
        super(hostContext, R.layout.item_licence);
    }

    @Override
    public void fillViewContent(String data, LicenceViewHolder vh, final int position) {
        vh.licenceNameView.setText(data);
    }

    @Override
    public LicenceViewHolder newViewHolder(View rootView) {
        return new LicenceViewHolder(rootView);
    }


    /**
     * Keeps the row view and its name text view, looked up once when the row is created.
     */
    class LicenceViewHolder {
        public View rootView;
        public TextView licenceNameView;

        public LicenceViewHolder(View rootView) {
            this.rootView = rootView;
            licenceNameView = (TextView) rootView.findViewById(R.id.tvLicenceName);
        }
    }

}
