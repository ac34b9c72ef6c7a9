/*
 * A paged, keyword-filtered list of car ranks. The fragment registers itself as its own request
 * proxy, so the PaginationListFragment base calls onRequestData with a page index and size. That
 * method sends a CarRanksListDTO through the Unicron service and hands the result to
 * requestSuccess and requestFinish. Tapping a row hides the soft keyboard and passes the item to
 * OnCheckedCarRanksListener. setKeyWord only stores the filter, which the next page request picks
 * up, and responses that were sent with an older non-empty keyword are dropped.
 */
package com.tormevik.android.megatron.app.ui.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListDTO;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.driver.adapter.SelectCarRanksAdapter;

import java.util.List;

/**
 * 选择车级的弹框
 *
 */
public class SelectCarRanksFragment extends PaginationListFragment<CarRanksListVO> implements PaginationListFragment.RequestProxy{
    /**
     * May be null; a tap then only hides the keyboard.
     */
    private OnCheckedCarRanksListener checkedListener;
    private SelectCarRanksAdapter carRanksAdapter;
    /**
     * Sent as the car-rank name filter. onSuccess also compares it with the name each request
     * carried, to detect stale responses.
     */
    private String keyWord;


    private void initViews() {
        carRanksAdapter = new SelectCarRanksAdapter(activity);
        setAdapter(carRanksAdapter);
        setRequestProxy(this);
    }

    public static SelectCarRanksFragment newInstance() {
        return new SelectCarRanksFragment();
    }

    /**
     * The position given here is already the adapter's shifted data index, so it maps straight
     * back through getDataByPosition.
     */
    private void bindItemClick() {
        carRanksAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View itemView, int position) {
                // Runs on every tap, before the listener check.
                hideSoftInputMethod();

                if (checkedListener != null) {
                    CarRanksListVO item = carRanksAdapter.getDataByPosition(position);
                    checkedListener.onCheck(item);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is attached only after super.onCreateView has built the list view. The click
        // binding comes after because it needs carRanksAdapter.
        initViews();
        bindItemClick();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Final because onSuccess later reads the keyword this request was sent with and compares
        // it with the current one.
        final CarRanksListDTO dto=new CarRanksListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setCarRanksName(keyWord);
        dto.setUseType("2");
        RetrofitManager.createUnicronService().getCarRanksList(dto).enqueue(new MegatronCallback<List<CarRanksListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarRanksListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarRanksListVO>> tormevikBase) {
                // If the user has changed a non-empty keyword since this request went out, its
                // response is ignored. For example, a request sent for "A" is dropped once the
                // keyword is "AB". When the current keyword is empty, every response is accepted.
                if (StringUtils.isNotEmpty(SelectCarRanksFragment.this.keyWord) &&
                        !SelectCarRanksFragment.this.keyWord.equals(dto.getCarRanksName())) {
                    return;
                }
                requestSuccess(tormevikBase.getData(),pageIndex);
            }

            @Override
            public void onFinish() {
                // Page completion is signalled here, separately from onSuccess, so returning early
                // for a stale keyword does not bypass this call.
                requestFinish(pageIndex);
            }
        });

    }

    /**
     * Stores the keyword only. No request starts here; the next onRequestData sends it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedCarRanksListener(OnCheckedCarRanksListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Implemented by the host, which receives the chosen car rank on tap.
     */
    public interface OnCheckedCarRanksListener {
        void onCheck(CarRanksListVO carRanksListVO);
    }
}
