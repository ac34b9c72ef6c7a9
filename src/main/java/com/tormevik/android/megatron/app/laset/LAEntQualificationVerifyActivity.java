/*
 * Runs the enterprise qualification screen, where the user attaches a road transport permit
 * picture and, optionally, pictures for other licence types chosen from a dictionary, then submits
 * them for audit. On start it loads the latest audit record to pre-fill the form and loads the
 * licence dictionary. Picking a picture runs through a permission check, a single-image picker and
 * a compressor, and ends in onImageUploaded with the slot id. That method updates the matching
 * licence and the pending uploadImages list. On submit, any images not yet uploaded go to
 * UploadImageService first, and the audit request is sent once its finished event reports every
 * image uploaded.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationVerifyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.LicenceInfo;
import com.tormevik.android.megatron.app.bean.laset.info.OtherLicencePic;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyDTO;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.adapter.OtherLicenceAdapter;
import com.tormevik.android.megatron.app.laset.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.DictDataUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资质认证
 */
public class LAEntQualificationVerifyActivity extends CommonActivity {
    private TextView tvTitle;       // 标题
    private TextView tvEntName;     // 企业名称
    private TextView tvLicenceName; // 道路经营许可证字段名
    private TextView tvDelete;      // 删除按钮
    private ImageView imvPic;       // 道路经营许可证图片
    private TextView tvHint;        // 认证提示
    private SubmitButton btnSubmit; // 提交按钮
    private NoScrollListView listView;  // 其他证照列表
    private Button btnAddLicence;   // 添加其他证照

    private OtherLicenceAdapter licenceAdapter;
    private ArraySelectDialog licenceSelectDialog;
    /**
     * Slot id for the road permit picture; onImageUploaded compares incoming ids with it to tell
     * the road permit apart from other licences, which use their dictionary GUIDs as ids.
     */
    private static final String ROAD_LICENCE_ID_KEY = "ROAD_LICENCE_ID";    // 道路经营许可证ID的key

    /**
     * Set from the server's latest audit record; stays null if the server returned no data, and
     * then the form starts empty.
     */
    private QualificationVerifyDTO verifyDto;   // 最新一条认证信息
    /**
     * Stays null until either an audit record is loaded or a road permit picture is picked, so
     * validateInputs checks for null before reading it.
     */
    private LicenceInfo roadPermitLicence;      // 道路经营许可证
    /**
     * The same list instance is handed to licenceAdapter, so it is only ever cleared or mutated,
     * never reassigned, or the list view would stop reflecting changes.
     */
    private List<LicenceInfo> otherLicences;    // 其他证照信息
    private List<DictInfo>licenceDictList;      // 证照列表
    /**
     * Holds at most one entry per slot id, because onImageUploaded stores the id in each entry's
     * extras and replaces an existing entry with the same id.
     */
    private ArrayList<UploadImageInfo> uploadImages;    // 待上传的图片列表
    OSSPictureCompress pictureCompressor;       // 图片压缩器

    /**
     * Maps each other licence to the request shape: GUID, the origin picture path and the name. A
     * null or empty licence list yields null rather than an empty list.
     */
    private List<OtherLicencePic>buildOtherPermitPics(){
        List<OtherLicencePic>picList = new ArrayList<OtherLicencePic>();
        if(otherLicences == null || otherLicences.size() <= 0)return null;
        for(LicenceInfo licenceInfo:otherLicences){
            OtherLicencePic otherLicencePic = new OtherLicencePic();
            otherLicencePic.setGuid(licenceInfo.getLicenceId());
            otherLicencePic.setPicUrl(licenceInfo.getOriginPicPath());
            otherLicencePic.setName(licenceInfo.getLicenceName());

            picList.add(otherLicencePic);
        }
        return picList;
    }

    private void loadDictData(){
        // Called once the OtherLicence dictionary is in local storage; the add-button visibility
        // depends on this list, so it is refreshed here.
        licenceDictList = DictDataStorage.getDictInfo(this.getApplicationContext(),DictType.OtherLicence);
        updateAddButtonVisibility();
    }
    /**
     * Compares by dictionary GUID, so the same licence type cannot be added twice even if its name
     * differs.
     */
    private boolean containsLicence(String licenceId){
        for(LicenceInfo licenceInfo:otherLicences){
            if(licenceId.equals(licenceInfo.getLicenceId()))
                return true;
        }
        return false;
    }
    /**
     * 查询最新一条认证信息
     */
    private void fetchLastQualityAudit() {
        // The dialog is dismissed in onFinish, which runs after either outcome.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getLastQualityAudit(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<QualificationVerifyDTO>(activity) {
            @Override
            public void onSuccess(TormevikBase<QualificationVerifyDTO> retMsgInfo) {
                verifyDto = retMsgInfo.getData();
                // With no previous record the form keeps its blank initial state.
                if (verifyDto != null) {
                    fillVerifyInfo();
                }
            }

            @Override
            public void onFailure(TormevikBase<QualificationVerifyDTO> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 提交审核
     */
    private void submitAudit() {
        // Sends the origin picture paths, which hold server URLs, not the local file paths used
        // for display; the caller has already shown the load dialog.
        QualificationVerifyVO model = new QualificationVerifyVO();
        model.setBaseUserId(getUserinfo().getPersonId());
        model.setClientSystem("Android");
        model.setEntId(PreferUtils.getEntId());
        model.setRoadTransportPermitPic(roadPermitLicence.getOriginPicPath());
        model.setOtherPermitList(buildOtherPermitPics());

        RetrofitManager.createUnicronService().auditQuality(model).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                showMessage("提交成功");
                // After a successful submit: open the result page, broadcast
                // EntQualificationVerifyEvent so any subscribers can react, and close this screen.
                AppRouterTool.goToVerifyResultHint(aty, "资质认证");
                EventBus.getDefault().post(new EntQualificationVerifyEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 确认是否删除证照
     *
     * @param licenceInfo 要删除的证照
     */
    private void confirmDeleteLicence(final LicenceInfo licenceInfo) {
        // Deletion happens only if the user confirms; cancelling leaves the list and pending
        // uploads untouched.
        CommonDialog dialog = new CommonDialog(aty);
        dialog.setContentText("是否删除" + licenceInfo.getLicenceName());
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                removeLicence(licenceInfo);
            }
        });
        dialog.show();
    }

    /**
    * 确认是否需要退出
    */
    private void confirmExit() {
        // Both the system back key and the bar back button route here, so leaving always asks for
        // confirmation first.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("您正在认证中，是否退出？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 提交按钮点击
     */
    private void onSubmitClick() {
        // Validation with the toast enabled tells the user which picture is missing.
        if (!validateInputs(true))
            return;

        // Uploads are skipped when nothing is pending, including an empty list, so an unchanged
        // pre-filled record goes straight to submitAudit.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitAudit();
        } else {
            getLoadDialog().show("正在上传图片...");
            // 启动上传
            Intent service = new Intent(this, UploadImageService.class);
            // The service receives the whole pending list; when it finishes,
            // onUploadImagesFinishedEvent gets the results and decides whether to submit.
            service.putExtra("OBJECT", uploadImages);
            startService(service);
        }
    }

    /**
     * 点击图片区域时的权限检查
     * <br>检查权限通过后，进入图片选择界面
     *
     * @param id 映射ID
     */
    private void requestPicChoice(String id) {
        // The id is carried through the callback chain below, so the picture returned later lands
        // in the slot that was tapped.
        PermissionCallback permissionCallback = new ImagePermissionCallback(this, id);
        requestPermissions(permissionCallback, Permission.CAMERA, Permission.STORAGE);
    }

    /**
     * 查找界面中的控件
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvEntName = (TextView) findViewById(R.id.tvEntName);
        tvLicenceName = (TextView) findViewById(R.id.tvLicenceName);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        imvPic = (ImageView) findViewById(R.id.imvPic);
        tvHint = (TextView) findViewById(R.id.tvHint);
        btnSubmit = (SubmitButton) findViewById(R.id.btnSubmit);
        listView = (NoScrollListView) findViewById(R.id.listView);
        btnAddLicence = (Button) findViewById(R.id.btnAddLicence);
    }

    /**
     * 初始化界面内容
     */
    private void initViews() {
        tvTitle.setText("资质认证");
        tvLicenceName.setText("道路运输经营许可证");
        tvHint.setText("要求：道路运输经营许可证扫描件、清晰照片或复印件加盖红章。");
        tvDelete.setVisibility(View.GONE);

        // These must exist before fetchLastQualityAudit and the dictionary callbacks run, because
        // both read or fill them.
        otherLicences = new ArrayList<LicenceInfo>();
        licenceAdapter = new OtherLicenceAdapter(this);
        licenceAdapter.setDataList(otherLicences);
        listView.setAdapter(licenceAdapter);

        uploadImages = new ArrayList<UploadImageInfo>();
        pictureCompressor = new OSSPictureCompress(this);
        // Compressed images are tagged with the verify module.
        pictureCompressor.setModule(OSSModule.VERIFY.getValue());

        // 加载最新一条认证信息
        fetchLastQualityAudit();

        // If the OtherLicence dictionary is not cached, all dictionary data is requested first,
        // and loadDictData runs only on success; on failure or empty data licenceDictList stays
        // null.
        List<DictInfo> priDict = DictDataStorage.getDictInfo(this, DictType.OtherLicence);
        if(priDict == null){
            DictDataUtils.requestAllDictData(this, new DictDataUtils.OnRequestAllDictDataListener() {
                @Override
                public void onSuccess(List<DictInfo> dictInfoList) {
                    loadDictData();
                }

                @Override
                public void onFailure(String errorMessage) {
                }

                @Override
                public void onGetEmptyData() {}
            },true);
        }else{
            loadDictData();
        }
    }

    /**
     * 所有图片是否已经上传
     *
     * @return true/false
     */
    private boolean isAllImagesUploaded() {
        // Entries already marked uploaded, for example from an earlier partly failed run, do not
        // block the result; a null or empty list counts as fully uploaded.
        if (uploadImages != null && uploadImages.size() != 0) {
            for (UploadImageInfo uploadInfo : uploadImages) {
                if (!uploadInfo.isUploaded())
                    return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * First link of the picture chain: it holds the activity and the slot id, and once camera and
     * storage permissions are granted it opens the single-image picker.
     */
    final class ImagePermissionCallback extends PermissionCallback{
        private final String id;
        final LAEntQualificationVerifyActivity outer;
        ImagePermissionCallback(final LAEntQualificationVerifyActivity outer,final String id){
            this.outer = outer;
            this.id = id;
        }

        @Override
        public void onPermissionGranted() {
            AppRouterTool.goToSingleImageChoice(outer.activity, new SingleImageChoiceCallback(this));
        }
    }
    /**
     * Second link: it wraps the chosen path in a one-element list for the compressor and keeps a
     * back reference so the slot id can still be reached.
     */
    final class SingleImageChoiceCallback extends OnSingleImageChoiceCallBack{
        final ImagePermissionCallback permissionCallback;
        SingleImageChoiceCallback(final ImagePermissionCallback permissionCallback){
            this.permissionCallback = permissionCallback;
        }
        @Override
        public void onSingleImageChoice(String imagePath) {
            List<String> path = new ArrayList<String>();
            path.add(imagePath);
            permissionCallback.outer.pictureCompressor.startCompress(path, new CompressResultCallback(this));
        }
    }
    /**
     * Last link: only the first compressed result is used, and an empty or null result is ignored,
     * so the slot stays unchanged.
     */
    final class CompressResultCallback implements OSSPictureCompress.CompressCallback{
        final SingleImageChoiceCallback choiceCallback;
        CompressResultCallback(final  SingleImageChoiceCallback choiceCallback){
           this.choiceCallback = choiceCallback;
        }
        @Override
        public void onSucceed(List<UploadImageInfo> list) {
            if (list != null && list.size() > 0) {
                UploadImageInfo info = list.get(0);
                choiceCallback.permissionCallback.outer.onImageUploaded(choiceCallback.permissionCallback.id,info);
            }
        }
    }

    /**
     * Applies a compressed image to the slot named by id: the local file path is used for display
     * and the remote URL becomes the origin path. Choosing the road permit picture twice leaves
     * one pending entry, because the second entry replaces the first at the same index.
     */
    final void onImageUploaded(String id,UploadImageInfo uploadImageInfo){
        if (id.equals(ROAD_LICENCE_ID_KEY)) {
            if (roadPermitLicence == null) {
                roadPermitLicence = new LicenceInfo();
            }
            // Setting the origin flag to false makes showRoadPermitPic display the local file
            // instead of the server URL.
            roadPermitLicence.setIsOriginPic(false);
            roadPermitLicence.setLocalPicPath("file://" + uploadImageInfo.getLocalFilePath());
            roadPermitLicence.setOriginPicPath(uploadImageInfo.getRemoteUrl());
            showRoadPermitPic();
        } else {
            // 修改其他证照的图片信息
            for (LicenceInfo licenceInfo : otherLicences) {
                // An id with no matching licence, such as one deleted while the picker was open,
                // changes no licence but is still added to uploadImages below.
                if (id.equals(licenceInfo.getLicenceId())) {
                    licenceInfo.setIsOriginPic(false);
                    licenceInfo.setLocalPicPath("file://" + uploadImageInfo.getLocalFilePath());
                    licenceInfo.setOriginPicPath(uploadImageInfo.getRemoteUrl());
                    break;
                }
            }
            licenceAdapter.notifyDataSetChanged();
        }
        // The extras field links the pending upload to its slot; removeLicence and the replace
        // loop below both match on it.
        uploadImageInfo.setExtras(id);
        // 更新待上传图片列表
        boolean existed = false;
        for (int i = 0; i < uploadImages.size(); i++) {
            if(id.equals(uploadImages.get(i).getExtras())){
                uploadImages.set(i, uploadImageInfo);
                existed = true;
                break;
            }
        }
        if (!existed) {
            uploadImages.add(uploadImageInfo);
        }

        // 更新提交按钮的状态
        updateSubmitButtonState();
    }

    /**
     * 显示验证信息
     */
    private void fillVerifyInfo() {
        tvEntName.setText(verifyDto.getEntName());

        // A fresh object replaces any earlier one, so a picture picked before the response arrives
        // is dropped from the form.
        roadPermitLicence = new LicenceInfo();
        // With no stored picture the origin path stays empty, so validation keeps the submit
        // button disabled until a picture is picked.
        if (StringUtils.isNotEmpty(verifyDto.getRoadTransportPermitPic())) {
            roadPermitLicence.setOriginPicPath(verifyDto.getRoadTransportPermitPic());
            roadPermitLicence.setIsOriginPic(true);
            showRoadPermitPic();
        } else {
            roadPermitLicence.setIsOriginPic(false);
        }

        // Cleared and refilled rather than replaced, because the adapter holds this same list.
        otherLicences.clear();
        List<OtherLicencePic> otherPermitList = verifyDto.getOtherPermitList();
        if (otherPermitList != null) {
            for (OtherLicencePic pic : otherPermitList) {
                LicenceInfo licenceInfo = new LicenceInfo();
                // Licences loaded from the server are flagged as origin pictures, and their URLs
                // count as already present for validation.
                licenceInfo.setIsOriginPic(true);
                licenceInfo.setOriginPicPath(pic.getPicUrl());
                licenceInfo.setLicenceId(pic.getGuid());
                licenceInfo.setLicenceName(pic.getName());

                otherLicences.add(licenceInfo);
            }
            licenceAdapter.notifyDataSetChanged();
        }
        updateSubmitButtonState();
        updateAddButtonVisibility();
    }

    /**
     * 点击添加其他证照
     */
    private void showLicenceSelectDialog() {
        // Selected entries are matched by GUID. A duplicate only shows a message; a new entry is
        // added without a picture, which disables submit until one is chosen.
        licenceSelectDialog = new ArraySelectDialog(this, "许可证", licenceDictList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object selectedObj) {
                licenceSelectDialog.dismiss();
                DictInfo dictInfo = (DictInfo)selectedObj;
                if(!containsLicence(dictInfo.getGUID())){
                    LicenceInfo licenceInfo = new LicenceInfo();
                    licenceInfo.setLicenceId(dictInfo.getGUID());
                    licenceInfo.setLicenceName(dictInfo.getName());
                    otherLicences.add(licenceInfo);
                    licenceAdapter.notifyDataSetChanged();
                    updateSubmitButtonState();
                    updateAddButtonVisibility();
                }else{
                    showMessage("已经添加过“"+dictInfo.getName()+"”");
                }

            }
        },null);
        licenceSelectDialog.show();
    }

    /**
     * 设置按钮响应事件
     */
    private void setListeners() {
        licenceAdapter.setOnItemViewClickListener(new OtherLicenceAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Item clicks are told apart by the id of the clicked child view: the delete text
                // or the picture.
                if (v.getId() == R.id.tvDelete) {       // 删除
                    LicenceInfo licenceInfo = licenceAdapter.getItem(position);
                    confirmDeleteLicence(licenceInfo);
                } else if (v.getId() == R.id.imvPic) {  // 选择图片
                    LicenceInfo licenceInfo = licenceAdapter.getItem(position);
                    // For other licences the slot id is the dictionary GUID, which onImageUploaded
                    // matches against otherLicences.
                    requestPicChoice(licenceInfo.getLicenceId());
                }
            }
        });
        // 选择图片
        imvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPicChoice(ROAD_LICENCE_ID_KEY);
            }
        });
        // 添加其他证照
        btnAddLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenceSelectDialog();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    /**
     * 界面输入校验
     *
     * @param showToast true-弹出提示信息，否则不弹出
     * @return true/false
     */
    private boolean validateInputs(boolean showToast) {
        // Only the first problem is reported. For example, with the road permit present and other
        // licences A (has picture) and B (no picture), the message asks for B and the result is
        // false.
        String message = "";
        boolean validated = true;
        if (roadPermitLicence == null || StringUtils.isEmpty(roadPermitLicence.getOriginPicPath())) {
            message = "请选择道路运输经营许可证";
            validated = false;
        } else if (otherLicences != null && otherLicences.size() > 0) {
            for (LicenceInfo licenceInfo : otherLicences) {
                if (StringUtils.isEmpty(licenceInfo.getOriginPicPath())) {
                    message = "请选择" + licenceInfo.getLicenceName();
                    validated = false;
                    break;
                }
            }
        }
        // When showToast is false, as in updateSubmitButtonState, this only computes the result.
        if (!validated && showToast && StringUtils.isNotEmpty(message)) {
            showMessage(message);
        }
        return validated;
    }

    /**
     * 删除证照选项
     * @param licenceInfo 证照选项
     */
    private void removeLicence(LicenceInfo licenceInfo) {
        // Removes by object identity or equals, which works because the adapter returns items from
        // this same list.
        otherLicences.remove(licenceInfo);
        licenceAdapter.notifyDataSetChanged();
        // 更新待上传图片信息
        for (int i = 0; i < uploadImages.size(); i++) {
            UploadImageInfo uploadInfo = uploadImages.get(i);
            // At most one pending entry can match, since onImageUploaded keeps one per id, so
            // stopping at the first match is enough.
            if (licenceInfo.getLicenceId().equals(uploadInfo.getExtras())) {
                uploadImages.remove(i);
                break;
            }
        }
        updateSubmitButtonState();
        updateAddButtonVisibility();
    }

    /**
     * 更新证照添加按钮可见性
     */
    private void updateAddButtonVisibility(){
        if(licenceDictList != null){
            // Hides the add button once every dictionary type has been added; for example, 3
            // dictionary entries and 3 added licences leave nothing to choose.
            if(licenceDictList.size() == otherLicences.size()){
                btnAddLicence.setVisibility(View.GONE);
            }else {
                btnAddLicence.setVisibility(View.VISIBLE);
            }
        }else{
            // With no dictionary loaded there is nothing to choose from, so the button is hidden.
            btnAddLicence.setVisibility(View.GONE);
        }
    }
    /**
     * 更新提交按钮的状态
     * <br>根据界面输入是否有效更新按钮的状态。
     */
    private void updateSubmitButtonState() {
        // The button is restyled only; clicks are still accepted, and onSubmitClick validates
        // again with a message.
        if (validateInputs(false)) {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 显示道路经营许可证图片
     */
    private void showRoadPermitPic() {
        // Server pictures and local files use different ImageLoader display options.
        if (roadPermitLicence.getIsOriginPic()) {
            ImageLoader.getInstance().displayImage(roadPermitLicence.getOriginPicPath(), imvPic, OptionsUtils.getImageLoadOptions());
        } else {
            ImageLoader.getInstance().displayImage(roadPermitLicence.getLocalPicPath(), imvPic, OptionsUtils.getEntQualificationOptions());
        }
    }

    public void btnBarBack_Click(View v) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_qualifiction_verify);

        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Stopping the service here keeps an upload from running on after the screen is gone.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * 图片上传结束后的消息响应
     *
     * @param event 上传图片的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // The service's result list replaces the pending list, so its uploaded flags decide the
        // outcome; any entry still not uploaded cancels the submit.
        uploadImages = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitAudit();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
