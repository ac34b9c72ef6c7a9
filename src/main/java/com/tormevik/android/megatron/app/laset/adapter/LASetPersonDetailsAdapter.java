/*
 * Pages through employee entries in a ViewPager, one page per entry showing the person's name and
 * position, with the entry's ent name as the page title. All page views are inflated up front in
 * the constructor and kept in pageViews. instantiateItem then only attaches the stored view and
 * returns it as its own key, and destroyItem detaches it again.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工简历适配器
 *
 */
public class LASetPersonDetailsAdapter extends PagerAdapter {
	private List<View> pageViews;
	private List<MyIndexEntInfoVo> entInfos;

	public LASetPersonDetailsAdapter(Context context, List<MyIndexEntInfoVo> infos) {
		super();
		entInfos = infos;
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Pages follow the input order, so pageViews and entInfos share indices and getPageTitle
		// can read entInfos directly.
		for(int i = 0; i < infos.size(); i++) {
			MyIndexEntInfoVo info = infos.get(i);
			View as = inflater.inflate(R.layout.activity_laset_person_details_item, null);
			TextView tvPersonName = (TextView) as.findViewById(R.id.tvPersonName);
			TextView tvPersonPosition = (TextView) as.findViewById(R.id.tvPosition);
			tvPersonName.setText(info.getPersonName());
			tvPersonPosition.setText(info.getPosition());
			pageViews.add(as);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return entInfos.get(position).getEntName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
}
