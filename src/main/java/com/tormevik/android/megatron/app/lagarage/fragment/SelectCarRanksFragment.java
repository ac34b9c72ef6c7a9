/*
 * Lists car-ranks entries page by page, filtered by a name keyword, and reports the tapped entry
 * to a listener. The caller sets the keyword and the listener; the pagination base calls
 * onRequestData, which sends the keyword, page index, page size and a fixed use type to the
 * car-ranks service. A response is applied only if the keyword still matches the one that was
 * sent. Tapping an item hides the soft keyboard before OnCheckedCarRanksListener is called.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SelectCarRanksAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 选择车挂等级的Fragment
 */
public class SelectCarRanksFragment extends PaginationListFragment<CarRanksListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Name filter sent with each request; it may be null or empty, in which case it is sent
     * unchanged.
     */
    private String keyWord;

    private SelectCarRanksAdapter carRanksAdapter;
    /**
     * Optional; while it is null, a tap only hides the keyboard.
     */
    private OnCheckedCarRanksListener checkedListener;

    /**
     * 选择车挂等级的监听器
     */
    public interface OnCheckedCarRanksListener {
        /**
         * 选中了某车挂等级
         */
        public void onCheck(CarRanksListVO item);
    }

    /**
     * 创建一个新的实例
     */
    public static SelectCarRanksFragment newInstance() {
        return new SelectCarRanksFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();

        bindListeners();

        return view;
    }

    private void initViews() {
        carRanksAdapter = new SelectCarRanksAdapter(activity);
        setAdapter(carRanksAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
        carRanksAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Runs on every tap, even when no listener is set.
                hideSoftInputMethod();
                if (checkedListener != null) {
                    CarRanksListVO selectedItem = carRanksAdapter.getDataByPosition(position);
                    checkedListener.onCheck(selectedItem);
                }
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Final so that the callback can compare the keyword that was sent with the current one.
        final CarRanksListDTO parameter = new CarRanksListDTO();
        parameter.setPageIndex(pageIndex);
        parameter.setPageSize(pageSize);
        parameter.setCarRanksName(keyWord);
        // Every request sends this same use type, and only the keyword and paging change.
        parameter.setUseType("2");

        RetrofitManager.createUnicronService().getCarRanksList(parameter)
                .enqueue(new MegatronCallback<List<CarRanksListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarRanksListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // requestFinish gets the page index captured when this request was sent.
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<CarRanksListVO>> response) {
                // For example, if "A" was sent and setKeyWord("AB") was called before the reply,
                // the "A" rows are dropped; a cleared keyword lets the reply through.
                if (StringUtils.isNotEmpty(keyWord)
                        && !keyWord.equals(parameter.getCarRanksName())) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }
        });
    }

    /**
     * 设置车挂等级名称查询条件
     */
    public void setKeyWord(String keyWord) {
        // Does not start a request by itself; the list has to be reloaded for the new keyword to
        // apply.
        this.keyWord = keyWord;
    }

    /**
     * 设置车挂等级的选择监听器
     */
    public void setOnCheckedCarRanksListener(OnCheckedCarRanksListener listener) {
        // Replaces any earlier listener, and passing null stops selection callbacks.
        this.checkedListener = listener;
    }
}
