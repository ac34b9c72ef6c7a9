/*
 * Shows the extra fields for an association application as an editable list and checks that the
 * required ones are filled; the application's apply type decides whether the fields belong to a
 * person, a vehicle or a company. newInstance packs the application and an optional preset list
 * into arguments. onCreateView reads them back, gives the adapter the extraInfoList field, and
 * then either fills that field from the preset list or asks the server for it. Each edit from the
 * adapter is written into the matching item, and both edits and list fills notify the outer
 * OnValueChangedListener, so the host can call checkParams or getSupplementExtraInfoVO at any
 * time.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.SupplementExtraInfoAdapter;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.SupplementInfoVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 补充核心人员信息，企业资质信息，车辆信息
 */
public class SupplementExtraInfoFragment extends CommonFragment {

    private View rootView;
    private QMUIRoundLinearLayout baseLayout;

    private RecyclerView recyclerView;

    private SupplementExtraInfoAdapter adapter;

    /**
     * One list instance for the fragment's lifetime: initViews gives this object to the adapter,
     * and setExtraInfoList refills it in place rather than replacing it.
     */
    private ArrayList<SupplementExtraInfoVO> extraInfoList = new ArrayList<>();

    private ApplyAssociationIDVO applyInfo;

    // 界面数据改变的监听器
    private OnValueChangedListener listener;

    /**
     * Returns the first failing item's message, or null when everything passes. An item fails only
     * when getRequired() is 0 and its value is empty. Rules 1 gives a "please enter" prompt and
     * rules 2 a "please select" prompt, and either one ends the loop; any other rules value lets
     * the empty item pass. A null or empty list is itself a failure.
     */
    public String getCheckParamsMsg() {
        String message = null;
        if(ListUtil.isNotNullList(extraInfoList)){
            for (SupplementExtraInfoVO extraInfoVO : extraInfoList) {
                // 判断额外信息的必填是否通过
                if (extraInfoVO.getRequired() == 0 && StringUtils.isEmpty(extraInfoVO.getValue())) {
                    if (extraInfoVO.getRules() == 1) {
                        message = String.format("请输入%s", extraInfoVO.getName());
                        break;
                    } else if (extraInfoVO.getRules() == 2) {
                        message = String.format("请选择%s", extraInfoVO.getName());
                        break;
                    }
                }
            }
        }else{
            message = "暂无补充数据";
        }
        return message;
    }

    /**
     * True only when getCheckParamsMsg returns no message; with isShowMsg false the same check
     * runs without showing anything.
     */
    public boolean checkParams(boolean isShowMsg){
        boolean isDataValid = true;
        String message = getCheckParamsMsg();

        if(StringUtils.isNotEmpty(message)){
            if(isShowMsg) showMessage(message);
            isDataValid = false;
        }

        return isDataValid;
    }

    /**
     * Returns the field itself, not a copy, so it holds whatever values the adapter callbacks have
     * written into it.
     */
    public ArrayList<SupplementExtraInfoVO> getSupplementExtraInfoVO(){
        return extraInfoList;
    }

    /**
     * The application and the list travel as Serializable arguments under the keys OBJECT and
     * LIST, which initViews reads back; a null or empty list makes the fragment fetch the fields
     * from the server instead.
     */
    public static SupplementExtraInfoFragment newInstance(ApplyAssociationIDVO object, ArrayList<SupplementExtraInfoVO> collection) {
        SupplementExtraInfoFragment fragment = new SupplementExtraInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT", object);
        args.putSerializable("LIST",collection);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews uses the views that findViews looks up, and bindListener needs
        // the adapter that initViews creates.
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view,container,false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void bindListener() {
        adapter.setOnValueChangedListener(new SupplementExtraInfoAdapter.OnValueChangedListener() {
            @Override
            public void onChanged(int position, String value) {
                // The adapter reports only a position, so the value is stored in that item, where
                // getCheckParamsMsg and getSupplementExtraInfoVO will find it.
                SupplementExtraInfoVO supplementExtraInfoVO = adapter.getDataByPosition(position);
                supplementExtraInfoVO.setValue(value);
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.rcyList);
        baseLayout = rootView.findViewById(R.id.lltRcyBaseView);
    }

    private void initViews() {
        // This local shadows the field: it holds only the argument list, while the adapter below
        // is handed the field.
        ArrayList<SupplementExtraInfoVO> extraInfoList = null;
        Bundle args = getArguments();
        if (args != null) {
            applyInfo = (ApplyAssociationIDVO) args.getSerializable("OBJECT");
            extraInfoList = (ArrayList<SupplementExtraInfoVO>) args.getSerializable("LIST");
        }

        int radius = DensityUtils.dip2px(activity, 8);
        // The layout's background is cast to QMUIRoundButtonDrawable and given 8dp corners and a
        // white fill.
        QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) baseLayout.getBackground();
        bg.setCornerRadius(radius);
        bg.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));

        adapter = new SupplementExtraInfoAdapter(activity);
        adapter.setDataList(this.extraInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // 列表对象是空 发起请求 查询列表对象
        // 查询成功后 重新判断对象是不是与当前对象一致 一致的话才把补充信息保存到listadapter
        if (ListUtil.isNotNullList(extraInfoList)) {
            setExtraInfoList(extraInfoList);
        } else {
            // Runs only when no non-empty list came in the arguments; a preset list never triggers
            // a request.
            loadExtraInfo();
        }

    }

    private void setExtraInfoList(List<SupplementExtraInfoVO> supplementExtraInfoVOS) {

        // 初始化补充信息list
        extraInfoList.clear();
        // Copied into the existing instance instead of assigning a new list, so the object the
        // adapter was given is the one refreshed by notifyDataSetChanged.
        extraInfoList.addAll(supplementExtraInfoVOS);

        // 根据每个补充信息名称的长度 确定标签的最大字数
        int length = 0;
        // The longest name sets the label width; for example, names of 3 and 6 characters give
        // setLabelMaxWords(6).
        for (SupplementExtraInfoVO item : extraInfoList) {
            if (length < item.getName().length()) {
                length = item.getName().length();
            }
        }
        adapter.setLabelMaxWords(length);

        adapter.notifyDataSetChanged();

        // The host is notified after a fill as well as after edits, even though the user has
        // changed nothing.
        if (null != listener) listener.onChanged();


    }

    private void loadExtraInfo(){
        getLoadDialog().show();

        HashMap<String, Object> paramMap = new HashMap<>();
        // Without applyInfo the request goes out with an empty parameter map. Otherwise the id is
        // sent under a key chosen by apply type: 1 uses personIds, 2 uses entCarIds and 3 uses
        // entIds, while any other type sends only entId and type.
        if (applyInfo != null) {
            paramMap.put("entId", applyInfo.getAssociationId());
            paramMap.put("type", applyInfo.getApplyType());

            switch (applyInfo.getApplyType()) {
                case 1:
                    paramMap.put("personIds", applyInfo.getId());
                    break;
                case 2:
                    paramMap.put("entCarIds", applyInfo.getId());
                    break;
                case 3:
                    paramMap.put("entIds", applyInfo.getId());
                    break;
            }
        }

        RetrofitManager.createUnicronService()
                .getExtraInfo(paramMap)
                .enqueue(new MegatronCallback<List<SupplementInfoVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<SupplementInfoVO>> tormevikBase) {
                        if (ListUtil.isNotNullList(tormevikBase.getData())) {
                            // Only the first returned entry is used; any later entries are
                            // ignored.
                            SupplementInfoVO supplementInfoVO = tormevikBase.getData().get(0);
                            // 如果返回对象id和当前申请的id不一致 数据不做保存
                            if (applyInfo != null && StringUtils.isEmptyByString(applyInfo.getId()).equals(supplementInfoVO.getId())) {
                                setExtraInfoList(supplementInfoVO.getSetList());
                            }

                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<SupplementInfoVO>> tormevikBase) {
                        // After a failure the list stays as it was, so if nothing was loaded,
                        // getCheckParamsMsg keeps reporting that there is no data.
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog that loadExtraInfo opened before sending the
                        // request.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Only one listener is held: a new one replaces the old one, and null turns notifications off.
     */
    public void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The callback carries no data, so the host has to read getSupplementExtraInfoVO or call
     * checkParams itself.
     */
    public interface OnValueChangedListener {
        void onChanged();
    }
}
