package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarWorkListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.OnOffDutyDetailAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * @desc 上下班查看详情
 */
public class OnOffDutyDetailFragment extends PaginationListFragment<CarWorkListVO> implements PaginationListFragment.RequestProxy {

    private String entId;
    private String entCarId;
    private String driverId;

    /**
     * Any of the ids may be null; it is then sent as null in every request.
     */
    public static OnOffDutyDetailFragment newInstance(String entId, String entCarId, String driverId) {
        OnOffDutyDetailFragment fragment = new OnOffDutyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entId", entId);
        bundle.putString("entCarId", entCarId);
        bundle.putString("driverId", driverId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_off_duty_detail, container, false);
        initViews();
        return view;
    }

    /**
     * The ids must be read before setRequestProxy, so requests never go out with ids that have not
     * been set.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entId = bundle.getString("entId");
            entCarId = bundle.getString("entCarId");
            driverId = bundle.getString("driverId");
        }
        setAdapter(new OnOffDutyDetailAdapter(activity));
        setRequestProxy(this);
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The argument order differs from newInstance (entCarId, driverId, entId). Swapping them
        // sends the wrong ids.
        RetrofitManager.createCarService()
                .getCarWorkList(pageIndex, pageSize, entCarId, driverId, entId)
                .enqueue(new MegatronCallback<List<CarWorkListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarWorkListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<CarWorkListVO>> response) {
                // Uses the captured pageIndex, so late responses are filed under the page they
                // asked for.
                requestSuccess(response.getData(), pageIndex);
            }
        });
    }
}
