/*
 * Screen for composing and publishing a notice: the user picks a plain or road-condition notice by
 * tab and fills in title or address, content, receivers, photos, send channel and voice options,
 * and every choice is collected in the sendNotice DTO. Picked photos are compressed on a
 * background task and saved locally. Each is then listed in uploadImages with a precomputed
 * storage key and remote URL, and shown in a grid that ends with an add tile until nine are held.
 * On publish, submitNotice validates the form and fills in receivers and voice types. It then
 * either sends at once when every image is uploaded, or starts UploadImageService and waits for
 * its finished event before calling sendNoticeRequest. Switching to SMS sending checks the
 * enterprise's certification on the server and falls back to app sending unless it has passed, and
 * the form state is carried across recreation through the instance-state bundle.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.BitmapUtil;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoteNum;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiveType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSubmitEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSendType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeVoiceType;
import com.tormevik.android.megatron.app.bean.lanotice.info.ReceiveOrgVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.ReceivePersonVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.SendNoticeDTO;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeListEvent;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.FileStoragePathUtils;
import com.tormevik.android.megatron.app.util.PictureUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.SaveImg;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.FixGridLayout;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LASendNoticeActivity extends CommonActivity {

    /**
     * Upper bound for uploadImages; getRemainingPhotoSlots and updateAddPhotoButton both measure
     * against it, so with 9 images held the add tile is removed and the picker would be offered 0
     * slots.
     */
    private static final int MAX_PHOTO_COUNT = 9;      // 最大照片数
    /**
     * Bundle keys used in pairs by onSaveInstanceState and onRestoreInstanceState; renaming a key
     * on only one side drops that piece of state on recreation.
     */
    private static final String PHOTO_LIST_KEY = "KEY_PHOTO_LIST";
    private static final String CAMERA_IMAGE_PATH_KEY = "KEY_CAMERA_IMAGE_PATH";
    private static final String QUERY_DATA_KEY = "KEY_QUERY_DATA";
    private static final String SELECTED_RECEIVER_KEY = "KEY_NOTICE_SELECTED_RECEIVER";
    private static final String QUERY_GPS_KEY = "KEY_QUERY_GPS";

    //标题栏
    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;

    //公告类型(普通公告和路况公告)
    private CommonTabLayout commonTabLayout;
    /**
     * Tab order matters: index 0 maps to NoticeType.Ordinary and index 1 to NoticeType.Route in
     * setCurrentCommonTabLayout, and restoreCurrentTab maps back the same way.
     */
    private String[] mTitles = {"普通公告", "路况公告"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ScrollView scrollView;
    private EditText edtTitle;			    //普通公告主题
    private LinearLayout lltOrdinary;	    //普通公告布局
    private RadioGroup rgRoute;			    //路况类型
    private TextView tvAddress;			    //路况地址
    private LinearLayout lltRoute;		    //路况公告布局
    private EditText edtContent;	        //公告内容
    private TextView tvSelectPerson;		//选择人员
    private TextView tevWoldNum;		    //字数
    private FixGridLayout photoGridLayout;  //九宫格控件
    private LinearLayout lltPhotos;         //九宫格布局
    private LinearLayout lltPhotoLayout;    //九宫格整体布局
    private LinearLayout lltSelectPerson;   //选择人员布局
    private RadioGroup rgSendType;          //发送类型(app和短信)
    private RadioButton rbSendApp;          //app发送类型RadioButton
    private TextView tvNoteRemind;          //短信提醒
    private CheckBox cbVoiceApp;            //app语音播报类型
    private CheckBox cbVoiceCar;            //车载语音播报类型
    private View viewVoiceTypeDivider;      //语音播报类型分隔线

    private Uri imageUri;
    private ImageLoader imageLoader;
    /**
     * Raw paths from the multi-image picker; CompressImageTask reads this field from the activity
     * in its background step, so it must be set before the task is started.
     */
    private ArrayList<String> photoPaths;   // 保存手机/相册选择图片的本地图片列表
    private View addPhotoView;  //添加照片
    /**
     * One entry per photo tile, in display order; imgWireWayType_Click uses this order for the
     * viewer index, and onUploadImagesFinishedEvent swaps in the list returned by the upload
     * service.
     */
    private ArrayList<UploadImageInfo> uploadImages = new ArrayList<>();
    private DisplayImageOptions displayOptions;
    /**
     * Accumulates every choice on the form (type, road status, send type, receivers, voice types,
     * image URLs) and is the object posted by sendNoticeRequest and saved in the instance-state
     * bundle.
     */
    private SendNoticeDTO sendNotice = new SendNoticeDTO();//发送对象
    /**
     * Set only by the address picker callback and by state restore; submitNotice rejects a road
     * notice while it is null, has empty address text or has a zero latitude or longitude.
     */
    private GpsShortInfo gpsInfo;//位置信息
    private NoteNum noteNum;//短信余量信息
    /**
     * Reused list: submitNotice clears and refills it on each attempt before handing it to
     * sendNotice.
     */
    private List<String> voiceTypes = new ArrayList<>();//语音播报类型列表
    /**
     * Assigned only by onNoticeReceiverSubmitEvent and onRestoreInstanceState; null means no
     * receivers have been chosen yet.
     */
    private NoticeSelectedReceiver selectedReceiver;

    //完善接收者请求参数
    private void buildReceiverParams()
    {
        // Maps the chosen receivers into request lists. Each org becomes a ReceiveOrgVO with its
        // guid, each person a ReceivePersonVO with its id, and each receive type contributes only
        // its coop type's value. With no selection the DTO's receiver lists are left as they were.
        if (selectedReceiver != null)
        {
            List<NoticeReceiverOrg> receiveOrgList = selectedReceiver.getReceiveOrgList();
            List<NoticeReceiver> receiverList = selectedReceiver.getReceiverList();
            List<NoticeReceiveType> receiveTypeList =  selectedReceiver.getReceiveTypeList();
            List<ReceiveOrgVO> receiveOrgVOList = new ArrayList<>();
            List<ReceivePersonVO> receiverVOList = new ArrayList<>();
            List<Object> receiveTypeVOList = new ArrayList<>();
            //组装组织数据
            for (NoticeReceiverOrg receiverOrg:receiveOrgList)
            {
                ReceiveOrgVO receiveOrgVO = new ReceiveOrgVO();
                receiveOrgVO.setOrgGuid(receiverOrg.getOrgGuid());
                // The coop type is sent as text, so an org with coop type 2 is sent as "2";
                // persons below get the same treatment.
                receiveOrgVO.setCoopType(String.valueOf(receiverOrg.getCoopType()));
                receiveOrgVOList.add(receiveOrgVO);
            }
            //组装人员数据
            for (NoticeReceiver receiver:receiverList)
            {
                ReceivePersonVO receiverVO = new ReceivePersonVO();
                receiverVO.setPersonId(receiver.getPersonId());
                receiverVO.setCoopType(String.valueOf(receiver.getCoopType()));
                receiverVOList.add(receiverVO);
            }
            //组装接收类型数据
            for (NoticeReceiveType receiveType:receiveTypeList)
            {
                // Unlike orgs and persons, receive types go into an untyped list as bare enum
                // values rather than wrapped objects.
                receiveTypeVOList.add(receiveType.getCoopType().getValue());
            }
            // All three lists replace any lists set earlier, so submitting again after a failure
            // does not append duplicate receivers.
            sendNotice.setReceiveOrgList(receiveOrgVOList);
            sendNotice.setReceiveperList(receiverVOList);
            sendNotice.setReceiveTypeList(receiveTypeVOList);
        }
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is read before the dialog opens so the inner OK listener captures the path
            // of the tile that was tapped.
            final String filePath = v.getTag().toString();
            CommonDialog deleteConfirmDialog = new CommonDialog(aty);
            deleteConfirmDialog.setOkBtnListener(new CommonDialog.OnOkClickListener()
            {
                @Override
                public void onClick()
                {
                    View view = photoGridLayout.findViewWithTag("photo_" + filePath);
                    photoGridLayout.removeView(view);
                    UploadImageInfo deleteImage = null;
                    for (UploadImageInfo image : uploadImages)
                    {
                        // uploadImages stores bare local paths, so the prefix is added back before
                        // comparing; only the first matching entry is removed.
                        if (filePath.equals("file://" + image.getLocalFilePath()))
                        {
                            Logger.d("delete");
                            deleteImage = image;
                            break;
                        }
                    }
                    if (deleteImage != null)
                    {
                        uploadImages.remove(deleteImage);
                    }
                    // Removing a photo can bring the count below MAX_PHOTO_COUNT, so the add tile
                    // is restored or moved back to the end of the grid.
                    updateAddPhotoButton();
                }
            });
            deleteConfirmDialog.setContentText(R.string.confirm_delete_photo);
            deleteConfirmDialog.show();
        }
    };

    /**
     * 添加一个照片到九宫格布局中
     */
    private void addPhotoView(String filePath)
    {
        String filePathPrefix = "file://" + filePath;
        // Creates and attaches the grid if it does not exist yet, so a tile is never added to a
        // missing container.
        if (photoGridLayout == null)
        {
            photoGridLayout = new FixGridLayout(getApplicationContext());
            lltPhotos.addView(photoGridLayout);
        }
        // Uses the same tile layout as the add tile, but here the delete control stays visible and
        // is wired to the shared delete handler.
        View itemView = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setTag("photo_" + filePathPrefix);
        ImageView imgWireWayType = itemView.findViewById(R.id.imgWireWayType);
        View cbType = itemView.findViewById(R.id.cbWireWayTypeOperation);
        imageLoader.displayImage(filePathPrefix, imgWireWayType, displayOptions);
        imgWireWayType.setTag(filePathPrefix);
        cbType.setTag(filePathPrefix);
        cbType.setOnClickListener(deleteClickListener);
        // Appended after any existing add tile; callers then run updateAddPhotoButton, which
        // removes and re-adds that tile so it ends up last.
        photoGridLayout.addView(itemView);
    }

    //更新语音类型的分隔线显示
    private void updateVoiceDividerVisibility()
    {
        // The divider between the two voice options shows only when both are checked; one or none
        // checked hides it.
        if (cbVoiceApp.isChecked() && cbVoiceCar.isChecked())
        {
            viewVoiceTypeDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            viewVoiceTypeDivider.setVisibility(View.GONE);
        }
    }

    //提交公告信息
    private void submitNotice()
    {
        String title = edtTitle.getText().toString();
        String content = edtContent.getText().toString();
        //普通公告
        if(sendNotice.getType() == NoticeType.Ordinary.getValue())
        {
            if (StringUtils.isEmpty(title))
            {
                showMessage("公告主题不能为空");
                return;
            }
            sendNotice.setTitle(title);
            if (StringUtils.isEmpty(content))
            {
                showMessage("内容不能为空");
                return;
            }
            sendNotice.setContent(content);
        }
        else if (sendNotice.getType() == NoticeType.Route.getValue())
        {
            // Road notices need a picked address with non-empty text and non-zero latitude and
            // longitude; content is optional there and copied only when present.
            if (gpsInfo == null || !StringUtils.isNotEmpty(gpsInfo.getAddress())
                    || gpsInfo.getLat() == 0 || gpsInfo.getLng() == 0)
            {
                showMessage("地址不能为空");
                return;
            }
            sendNotice.setAddress(gpsInfo.getAddress());
            sendNotice.setLat(gpsInfo.getLat());
            sendNotice.setLng(gpsInfo.getLng());
            if (StringUtils.isNotEmpty(content))
            {
                sendNotice.setContent(content);
            }
        }
        //完善接收人参数
        buildReceiverParams();
        // Receivers are judged by their summary text, so a selection object whose text is empty
        // counts as no receivers and blocks the submit.
        if(selectedReceiver == null || StringUtils.isEmpty(selectedReceiver.getReceiverNumText()))
        {
            showMessage("接收人不能为空");
            return;
        }
        //语音播报类型
        voiceTypes.clear();
        // Both boxes checked gives [App, Car]; neither checked falls through to [Default], so the
        // list sent is never empty.
        if (cbVoiceApp.isChecked())
        {
            voiceTypes.add(NoticeVoiceType.App.getValue());
        }
        if (cbVoiceCar.isChecked())
        {
            voiceTypes.add(NoticeVoiceType.Car.getValue());
        }
        if (voiceTypes.size() == 0)
        {
            voiceTypes.add(NoticeVoiceType.Default.getValue());
        }
        sendNotice.setVoiceTypeList(voiceTypes);

        //判断图片是否已经上传完毕
        if(isAllImagesUploaded())
        {
            //直接请求服务器发送公告
            getLoadDialog().show();
            // With no photos at all isAllImagesUploaded returns true, so a text-only notice goes
            // straight to the server.
            sendNoticeRequest();
        }
        else
        {
            //开启Service上传图片
            getLoadDialog().show("正在上传图片...");
            // The whole image list goes to the service; sending resumes in
            // onUploadImagesFinishedEvent once the service reports back, and the load dialog stays
            // up until then.
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", uploadImages);
            startService(intent);
        }

    }

    //放回时刷新接收人文字显示
    private void refreshReceiverText()
    {
        // Shows the receiver summary text, or clears the field when no receivers are selected.
        if (selectedReceiver != null)
        {
            tvSelectPerson.setText(selectedReceiver.getReceiverNumText());
        }
        else
        {
            tvSelectPerson.setText("");
        }
    }

    // 恢复当前选择的公告类型
    private void restoreCurrentTab()
    {
        // Maps the stored type back to tab index 0 or 1 so the matching section is visible, then
        // reshows the receiver text; a type matching neither leaves the sections as they are.
        if (sendNotice == null)
        {
            return;
        }
        if (sendNotice.getType() == NoticeType.Ordinary.getValue())
        {
            setCurrentCommonTabLayout(0);
        }
        else if (sendNotice.getType() == NoticeType.Route.getValue())
        {
            setCurrentCommonTabLayout(1);
        }
        refreshReceiverText();
    }

    //刷新地址
    private void refreshAddress()
    {
        // A null gpsInfo leaves the address text as it is rather than blanking it.
        if (gpsInfo != null)
        {
            tvAddress.setText(gpsInfo.getAddress());
        }
    }

    /**
     * 重新获取所有照片显示到九宫格图片控件中
     */
    private void restorePhotoViews()
    {
        // Rebuilds the tiles from the restored uploadImages; with no images it returns early and
        // skips the add-tile update, so the tile placed during initViews stays in place.
        if(uploadImages == null || uploadImages.size() == 0)
        {
            return;
        }
        for(UploadImageInfo uploadImageInfo : uploadImages)
        {
            addPhotoView(uploadImageInfo.getLocalFilePath());
        }
        updateAddPhotoButton();
    }

    //更新短信提醒的显示隐藏
    private void updateNoteRemindVisibility()
    {
        // App hides the SMS reminder and Note shows it; the text shown is whatever tvNoteRemind
        // already holds, and other values change nothing.
        if (sendNotice.getSentType() == NoticeSendType.App.getValue())
        {
            tvNoteRemind.setVisibility(View.GONE);
        }
        else if (sendNotice.getSentType() == NoticeSendType.Note.getValue())
        {
            tvNoteRemind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成文件名
     * @param fileType 文件扩展名
     */
    private String generateFileName(String fileType)
    {
        // The name is the current time, an underscore, the random UUID with dashes removed (32 hex
        // characters), an underscore, "Android" and then the extension, for example
        // "<yyyyMMdd_HHmm>_<32 hex>_Android.jpg". The UUID keeps names distinct within the same
        // minute.
        String curTimeText = DateUtil.convertDateFormat(new Date(), "yyyyMMdd_HHmm");
        String fileName = String.format("%s_%s_%s%s",
                curTimeText,
                UUID.randomUUID().toString().replace("-", ""),
                "Android",
                fileType);
        return fileName;
    }

    /**
     * 生成OSS对象key
     * 规则：环境/业务系统/用户名(手机号码)/业务模块/年月/文件名
     * @param fileName
     */
    private String buildOssObjectKey(String fileName)
    {
        // The key joins six parts with slashes, for example
        // "prod/MegatronApp/<mobile>/<module>/<yyyyMM>/<fileName>"; a user with no mobile number
        // gets "default" in the third place.
        String env = "prod";
        String busSys = "MegatronApp";
        String userName = PreferUtils.getUserInfoCheckByPfM(activity).getMobile();
        userName = StringUtils.isEmpty(userName) ? "default" : userName;
        String module = OSSModule.NOTICE.getValue();
        String yearMonth = DateUtil.convertDateFormat(new Date(), "yyyyMM");
        String fileKey = String.format("%s/%s/%s/%s/%s/%s",
                env,
                busSys,
                userName,
                module,
                yearMonth,
                fileName);
        return fileKey;
    }

    /**
     * 根据图片的bucket和对象key生成其对应的远程URL地址
     */
    private String buildRemoteUrl(UploadImageInfo uploadImageInfo)
    {
        String endpoint = "oss-cn-hangzhou.aliyuncs.com";
        String remoteUrl = String.format("https://%s.%s/%s",
                uploadImageInfo.getBucketName(),
                endpoint,
                uploadImageInfo.getOssObjectKey());
        return remoteUrl;
    }

    /**
     * 获取所有已经上传的图片的远程URL集合
     */
    private List<String> getRemoteUrls()
    {
        // Always returns a list in uploadImages order, empty when there are no images; these
        // precomputed URLs become the notice's image list.
        List<String> remoteUrls = new ArrayList<>();
        if(uploadImages != null && uploadImages.size() != 0)
        {
            for (UploadImageInfo uploadImageInfo : uploadImages)
            {
                remoteUrls.add(uploadImageInfo.getRemoteUrl());
            }
        }
        return remoteUrls;
    }

    private String getBucketName()
    {
        // The bucket recorded on each image by addUploadInfo and read back by buildRemoteUrl.
        return "example-bucket";
    }

    private int getRemainingPhotoSlots()
    {
        // With 3 images held this gives 6, which btnPhoto_OnClick passes to the picker as its
        // limit; a null list allows the full 9.
        int maxCount = 0;
        if (uploadImages != null)
        {
            maxCount = MAX_PHOTO_COUNT - uploadImages.size();
        }
        else
        {
            maxCount = MAX_PHOTO_COUNT;
        }

        return maxCount;
    }

    //初始化图片加载组件
    private void initImageLoader()
    {
        // Tiles are cached in memory and on disk, stretched exactly to the view, decoded as
        // ARGB_8888, and EXIF parameters are not considered when displaying.
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(false)
                .build();
    }

    //初始化路况状态选择
    private void initRoadStatusGroup()
    {
        // The DTO default is set by hand to match the pre-checked button, because the listener is
        // attached after check() and so receives no callback for it.
        sendNotice.setStatus(EventAction.RoadJam.getValue());
        rgRoute.check(R.id.rbRoadJam);
        rgRoute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any id not listed leaves the status as it was.
                switch (checkedId)
                {
                    case R.id.rbRoadJam://拥堵
                        sendNotice.setStatus(EventAction.RoadJam.getValue());
                        break;
                    case R.id.rbRoadClosure://封路
                        sendNotice.setStatus(EventAction.RoadClosure.getValue());
                        break;
                    case R.id.rbRoadAccident://事故
                        sendNotice.setStatus(EventAction.RoadAccident.getValue());
                        break;
                    case R.id.rbRoadOther://其他
                        sendNotice.setStatus(EventAction.RoadOther.getValue());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //初始化发送方式
    private void initSendTypeGroup()
    {
        // Same pattern as the road status: App is the default, written to the DTO directly, and
        // the listener is attached only after the button is checked.
        sendNotice.setSentType(NoticeSendType.App.getValue());
        rbSendApp.setChecked(true);
        rgSendType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rbSendApp://app
                        sendNotice.setSentType(NoticeSendType.App.getValue());
                        tvNoteRemind.setVisibility(View.GONE);
                        break;
                    case R.id.rbSendNote://短信
                        sendNotice.setSentType(NoticeSendType.Note.getValue());
                        // Choosing SMS records Note first; checkEnterpriseStatus may then check
                        // the App button again, which re-enters this listener's App case and hides
                        // the reminder.
                        checkEnterpriseStatus();//发送类型切换为短信时校验企业状态
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //初始化选项卡
    private void initTabs()
    {
        // One entry per title, so tab positions line up with mTitles indexes and with
        // setCurrentCommonTabLayout's cases.
        for (int i = 0; i < mTitles.length; i++)
        {
            mTabEntities.add(new CommonTabEntity(mTitles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                setCurrentCommonTabLayout(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }

        });
        // Starts on the plain notice and, through setCurrentCommonTabLayout, sets sendNotice's
        // type, which submitNotice and the receiver picker branch on.
        commonTabLayout.setCurrentTab(0);
        setCurrentCommonTabLayout(0);
    }

    //获取控件
    private void bindViews()
    {
        // Must run before initViews and bindListener, since both dereference these fields.
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        lltOrdinary = (LinearLayout) findViewById(R.id.lltOrdinary);
        rgRoute = (RadioGroup) findViewById(R.id.rgRoute);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        lltRoute = (LinearLayout) findViewById(R.id.lltRoute);
        edtContent = (EditText) findViewById(R.id.edtContent);
        tvSelectPerson = (TextView) findViewById(R.id.tvSelectPerson);
        tevWoldNum = (TextView) findViewById(R.id.tevWoldNum);
        lltPhotos = (LinearLayout) findViewById(R.id.lltPhotos);
        lltPhotoLayout = (LinearLayout) findViewById(R.id.lltPhotoLayout);
        lltSelectPerson = (LinearLayout) findViewById(R.id.lltSelectPerson);
        rgSendType = (RadioGroup) findViewById(R.id.rgSendType);
        rbSendApp = (RadioButton) findViewById(R.id.rbSendApp);
        tvNoteRemind = (TextView) findViewById(R.id.tvNoteRemind);
        cbVoiceApp = (CheckBox) findViewById(R.id.cbVoiceApp);
        cbVoiceCar = (CheckBox) findViewById(R.id.cbVoiceCar);
        viewVoiceTypeDivider = findViewById(R.id.viewVoiceTypeDivider);
    }

    //初始化语音类型选择
    private void initVoiceCheckBoxes()
    {
        // Click listeners rather than checked-change listeners, so only user taps update the
        // divider; setting the checked state in code does not.
        cbVoiceApp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateVoiceDividerVisibility();
            }
        });
        cbVoiceCar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateVoiceDividerVisibility();
                // The car-terminal hint is shown only when the tap leaves the box checked, not
                // when it is unchecked.
                if (cbVoiceCar.isChecked())
                {
                    showMessage("仅限已安装支持播报功能的车载智能终端");
                }
            }
        });
    }

    //校验企业状态
    private void checkEnterpriseStatus()
    {
        // The load dialog shown here is dismissed in onFinish below; loadNoteNum's own onFinish
        // also dismisses it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntStatus(PreferUtils.getEntId(), PreferUtils.getPersonId()).enqueue(new MegatronCallback<EntStatusVO>(this)
        {
            @Override
            public void onSuccess(TormevikBase<EntStatusVO> retMsg)
            {
                EntStatusVO entStatusVO = retMsg.getData();
                if (entStatusVO != null)
                {
                    // Only Pass goes on to load the SMS balance. No and Wait each show a dialog
                    // and switch back to App. Any other status leaves Note selected with no
                    // balance shown.
                    AuditStatus auditStatus = AuditStatus.getEnumForId(entStatusVO.getEntAuditStatus());
                    if (auditStatus == AuditStatus.No)//未认证
                    {
                        showUncertifiedDialog();
                        //选中app发送
                        selectAppSendType();
                    }
                    else if (auditStatus == AuditStatus.Wait)//认证中
                    {
                        showAuditingDialog();
                        //选中app发送
                        selectAppSendType();
                    }
                    else if (auditStatus == AuditStatus.Pass)//已认证
                    {
                        loadNoteNum();
                    }
                }
                else
                {
                    // A missing status record is treated like a failure: a message, then a switch
                    // back to App sending.
                    showMessage("没有企业认证信息");
                    //选中app发送
                    selectAppSendType();
                }
            }

            @Override
            public void onFailure(TormevikBase<EntStatusVO> retMsg)
            {
                // On request failure the server's message is shown and the choice reverts to App,
                // so Note is never left selected after an unsuccessful check.
                showMessage(retMsg.getMessage());
                //选中app发送
                selectAppSendType();
            }

            @Override
            public void onFinish()
            {
                getLoadDialog().dismiss();
            }
        });
    }

    //获取短信余量信息
    private void loadNoteNum()
    {
        RetrofitManager.createNoticeService().getNoteNum().enqueue(new MegatronCallback<NoteNum>(activity)
        {
            @Override
            public void onSuccess(TormevikBase<NoteNum> retMsg)
            {
                // The balance is kept in the field and written into the reminder along with the
                // service phone number from resources before the reminder is shown; null data
                // leaves the reminder unchanged.
                noteNum = retMsg.getData();
                if (noteNum != null)
                {
                    tvNoteRemind.setText("您当月短信余量还剩"+ noteNum.getNoteNum()
                            +"条，如若不足，请联系客服电话"+getResources().getString(R.string.customer_service_tel));
                    tvNoteRemind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<NoteNum> retMsg)
            {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish()
            {
                getLoadDialog().dismiss();
            }
        });
    }

    //请求服务器发送公告
    private void sendNoticeRequest()
    {
        // Uses the precomputed remote URLs, so this must run only after uploads finish; both
        // callers check isAllImagesUploaded first.
        sendNotice.setImageList(getRemoteUrls());
        // Resolved before the request is queued so the success callback can report the type name
        // to analytics.
        final NoticeType noticeType = NoticeType.getEnumForId(sendNotice.getType());
        RetrofitManager.createNoticeService().sendNotice(sendNotice).enqueue(new MegatronCallback<Void>(activity)
        {
            @Override
            public void onSuccess(TormevikBase<Void> retMsg)
            {
                showMessage("发送成功");
                // On success it posts a list refresh event, closes the screen and records the
                // "ent_send_notice" analytics event with the notice type and a value of 1.
                EventBus.getDefault().post(new UpdateNoticeListEvent());
                finish();
                HashMap<String, String> gotoValueMap = new HashMap<>();
                gotoValueMap.put("type", noticeType.name());
                MobclickAgent.onEventValue(activity, "ent_send_notice", gotoValueMap, 1);
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsg)
            {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish()
            {
                getLoadDialog().dismiss();
            }
        });
    }

    //绑定监听
    private void bindListener()
    {
        btnBarBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hides the keyboard on any touch in the form, and returns false so the touch is
                // not consumed and scrolling still works.
                hideSoftInputMethod();
                return false;
            }
        });
        edtTitle.setFilters(new InputFilter[]{new InputFilter()
        {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Rejects an insertion that is exactly one newline, so Enter cannot break the
                // title; returning null keeps any other input unchanged. The length filter then
                // caps the title at 40 characters.
                if ("\n".equals(source))
                {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(40)});
        edtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count against 2000, recomputed from the whole text on each change: 150
                // characters shows 1850.
                int remainCount = 2000 - edtContent.getText().length();
                tevWoldNum.setText(String.valueOf(remainCount));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lltSelectPerson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current selection is passed as JSON so the receiver screen can start from
                // it, or null when nothing is chosen. Road notices also pass gpsInfo, plain ones
                // pass null, and no result callback is given here.
                Gson gson = new Gson();
                String oldSelectedReceiverJson = null;
                if (selectedReceiver != null)
                {
                    oldSelectedReceiverJson = gson.toJson(selectedReceiver);
                }
                if (sendNotice.getType() == NoticeType.Ordinary.getValue())
                {
                    AppRouterTool.goToNoticeReceiver(aty, oldSelectedReceiverJson, null);
                }
                else if (sendNotice.getType() == NoticeType.Route.getValue())
                {
                    AppRouterTool.goToNoticeReceiver(aty, oldSelectedReceiverJson, gpsInfo);
                }
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectAddress(
                        LASendNoticeActivity.this,
                        gpsInfo,
                        true,
                        new ActivityResultCallback() {

                            @Override
                            public void onResultOk(Intent data) {
                                // Replaces gpsInfo with the picker's result; a null extra clears
                                // it and leaves the displayed address as it was.
                                gpsInfo = (GpsShortInfo) data.getSerializableExtra("OBJECT");
                                if (gpsInfo != null)
                                {
                                    tvAddress.setText(gpsInfo.getAddress());
                                }
                            }
                        });
            }
        });
        btnTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title bar's right button is the publish action.
                submitNotice();
            }
        });
    }

    //选中app类型
    private void selectAppSendType()
    {
        // Checking the App button fires rgSendType's listener, which records App in the DTO and
        // hides the SMS reminder.
        rbSendApp.setChecked(true);
    }
    //显示未认证弹框
    private void showUncertifiedDialog()
    {
        // Information-only dialog with the cancel button removed; its OK listener has an empty
        // body.
        CommonDialog entCertificationDialog = new CommonDialog(aty);
        entCertificationDialog.setContentText("企业未认证，认证后才可以使用短信通知功能");
        entCertificationDialog.removeCancelBtn();
        entCertificationDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        entCertificationDialog.show();
    }

    //显示认证中弹框
    private void showAuditingDialog()
    {
        // Same single-button form as the uncertified dialog, shown while certification is still
        // under review.
        CommonDialog auditingDialog = new CommonDialog(aty);
        auditingDialog.setContentText("企业认证正在审核中");
        auditingDialog.removeCancelBtn();
        auditingDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        auditingDialog.show();
    }

    /**
     * 更新“添加照片”按钮的状态
     */
    private void updateAddPhotoButton()
    {
        // A single shared add tile is inflated on first use. It is removed and re-added so it
        // stays the last child after new photos, and at MAX_PHOTO_COUNT images it is only removed.
        if (uploadImages.size() < MAX_PHOTO_COUNT)
        {
            // 动态加载“添加图片”View
            if (addPhotoView == null)
            {
                addPhotoView = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
                addPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView img = (ImageView) addPhotoView.findViewById(R.id.imgWireWayType);
                // The "selectPhoto" tag is how imgWireWayType_Click tells the add tile from photo
                // tiles; the delete control is hidden because there is nothing to delete.
                img.setTag("selectPhoto");
                img.setImageResource(R.drawable.icon_select_photo);
                View cbType = addPhotoView.findViewById(R.id.cbWireWayTypeOperation);
                cbType.setVisibility(View.GONE);
            }
            // Removing first avoids adding the same view twice; ViewGroup.removeView does nothing
            // when the view is not a child.
            photoGridLayout.removeView(addPhotoView);
            photoGridLayout.addView(addPhotoView);
        }
        else
        {
            photoGridLayout.removeView(addPhotoView);
        }
    }

    /**
     * Order matters: the grid must exist before updateAddPhotoButton adds to it, the image loader
     * before any photo tile, and initTabs sets the notice type before the other defaults.
     */
    private void initViews()
    {
        tvTitle.setText("发布公告");
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setText("发布");

        //初始化photo布局
        photoGridLayout = new FixGridLayout(this);
        lltPhotos.addView(photoGridLayout);

        //初始化图片
        initImageLoader();
        //初始化添加照片Icon
        updateAddPhotoButton();
        //初始化选项卡
        initTabs();
        //初始化路况选择
        initRoadStatusGroup();
        //初始化发送方式选择
        initSendTypeGroup();
        initVoiceCheckBoxes();
    }

    /**
     * 判断所有图片是否已经全部上传完毕
     */
    private boolean isAllImagesUploaded()
    {
        // Starts true, so a null or empty list counts as fully uploaded; the first image not yet
        // uploaded sets false and ends the loop.
        boolean allUploaded = true;
        if(uploadImages != null && uploadImages.size() != 0)
        {
            for(UploadImageInfo uploadImageInfo : uploadImages)
            {
                //还有一张图片没有上传完毕，我们只要设置标志为false并且立刻结束循环即可
                if(!uploadImageInfo.isUploaded())
                {
                    allUploaded = false;
                    break;
                }
            }
        }
        if(allUploaded)
        {
            Logger.d("all images is uploaded");
        }
        return allUploaded;
    }

    // 监听“添加照片”按钮点击事件
    public void btnPhoto_OnClick(View v) {
        // The picker opens only after CAMERA and STORAGE are granted, and it is limited to the
        // remaining slots; the picked paths are then compressed on the thread pool executor.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToMultipleImageChoice(activity, getRemainingPhotoSlots(), new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> pathList) {
                        // Stored on the activity because the static task reads the paths from
                        // there rather than from task arguments.
                        photoPaths = (ArrayList<String>) pathList;
                        new CompressImageTask(LASendNoticeActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        }, Permission.CAMERA, Permission.STORAGE);
    }

    public void imgWireWayType_Click(View imgWireWayType)
    {
        String tag = imgWireWayType.getTag().toString();
        if (("selectPhoto").equals(tag))
        {
            // 监听“添加照片”按钮点击事件
            btnPhoto_OnClick(imgWireWayType);
        }
        else
        {
            List<String> listUrls = new ArrayList<>();
            int position = 0;
            if (uploadImages != null && uploadImages.size() != 0)
            {
                for (int i = 0; i < uploadImages.size(); i++)
                {
                    String filePath = "file://" + uploadImages.get(i).getLocalFilePath();
                    if (tag.equals(filePath))
                    {
                        position = i;
                    }
                    listUrls.add(filePath);
                }
            }
            ArrayList<String> listUrlsTmp = new ArrayList<>();
            listUrlsTmp.addAll(listUrls);
            AppRouterTool.goToShowBigImage(this, listUrlsTmp, position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set first, then views are bound, defaults set and listeners attached,
        // since each step uses what the previous one prepared.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_send_notice);
        bindViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy()
    {
        // 停止图片上传服务
        Intent intent = new Intent(this, UploadImageService.class);
        // Asks the platform to stop the upload service started by submitNotice, so uploads for
        // this screen stop when it is destroyed.
        stopService(intent);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverSubmitEvent(NoticeReceiverSubmitEvent noticeReceiverSubmitEvent)
    {
        // Replaces the whole selection with the event's selection rather than merging, then
        // updates the summary text.
        selectedReceiver = noticeReceiverSubmitEvent.getNoticeSelectedReceiver();
        refreshReceiverText();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Runs after onCreate, so views and defaults already exist and each saved value
            // overwrites its default. Each value is read before the method that uses it: images
            // before restorePhotoViews, the DTO and receivers before restoreCurrentTab, and
            // gpsInfo before refreshAddress.
            uploadImages = (ArrayList<UploadImageInfo>) savedInstanceState.getSerializable(PHOTO_LIST_KEY);//获取之前选中的照片
            restorePhotoViews();
            photoPaths = (ArrayList<String>) savedInstanceState.getSerializable(CAMERA_IMAGE_PATH_KEY);
            sendNotice = (SendNoticeDTO) savedInstanceState.getSerializable(QUERY_DATA_KEY);
            selectedReceiver = (NoticeSelectedReceiver) savedInstanceState.getSerializable(SELECTED_RECEIVER_KEY);
            restoreCurrentTab();
            gpsInfo = (GpsShortInfo) savedInstanceState.getSerializable(QUERY_GPS_KEY);
            refreshAddress();
            updateNoteRemindVisibility();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Each key written here is read back in onRestoreInstanceState; every value goes into the
        // bundle as a Serializable.
        outState.putSerializable(PHOTO_LIST_KEY, uploadImages);//保存已选中的照片
        outState.putSerializable(CAMERA_IMAGE_PATH_KEY, photoPaths);
        outState.putSerializable(QUERY_DATA_KEY, sendNotice);
        outState.putSerializable(SELECTED_RECEIVER_KEY, selectedReceiver);
        outState.putSerializable(QUERY_GPS_KEY, gpsInfo);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent uploadImageFinishEvent)
    {
        // The service's list replaces the local one and carries each image's uploaded flag. If any
        // image is still not uploaded, sending stops with a retry message and the dialog closes.
        // The photos stay, so publishing again restarts the upload.
        uploadImages = (ArrayList<UploadImageInfo>) uploadImageFinishEvent.uploadImageInfoList;
        if(isAllImagesUploaded())
        {
            //直接请求服务器发送公告
            getLoadDialog().show();
            sendNoticeRequest();
        }
        else
        {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    /** 根据tab设置中心页面view显示 */
    public void setCurrentCommonTabLayout(int index) {
        // Only indexes 0 and 1 are handled: each shows its section, hides the other and records
        // the notice type; any other index changes nothing.
        switch (index) {
            // 普通公告
            case 0:
                lltOrdinary.setVisibility(View.VISIBLE);
                lltRoute.setVisibility(View.GONE);
                sendNotice.setType(NoticeType.Ordinary.getValue());
                break;
            // 路况公告
            case 1:
                lltOrdinary.setVisibility(View.GONE);
                lltRoute.setVisibility(View.VISIBLE);
                sendNotice.setType(NoticeType.Route.getValue());
                break;
        }
    }

    /**
     * Compresses each picked photo off the main thread and hands the results to the activity; each
     * step receives the activity as its first argument and checks isFinishing before touching it.
     */
    private static class CompressImageTask extends WeakAsyncTask<Void, Void, List<CompressImageTask.CompressedImage>, LASendNoticeActivity> {

        public CompressImageTask(LASendNoticeActivity aty) {
            super(aty);
        }

        /**
         * Result of one compression: the generated name, used as both key part and file name, the
         * dimensions after rotation, and the full saved path.
         */
        class CompressedImage {
            private String objectKey;
            private String fileName;
            private int width;
            private int height;
            private String savePath;

            public String getObjectKey() {
                return objectKey;
            }

            public String getFileName() {
                return fileName;
            }

            public int getHeight() {
                return height;
            }

            public String getSavePath() {
                return savePath;
            }

            public int getWidth() {
                return width;
            }

            public void setObjectKey(String objectKey) {
                this.objectKey = objectKey;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setSavePath(String savePath) {
                this.savePath = savePath;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        @Override
        protected void onPreExecute(LASendNoticeActivity LASendNoticeActivity) {
            // A finishing activity gets no load dialog.
            if (LASendNoticeActivity.isFinishing()) {
                return;
            }
            LASendNoticeActivity.getLoadDialog().show();
        }

        private CompressedImage compressImage(LASendNoticeActivity aty, String imagePath) {
            CompressImageTask.CompressedImage compressedImage = new CompressedImage();
            long startTime = System.currentTimeMillis();
            File filePath = new File(imagePath);
            long fileSize_kb = FileUtil.getFileSize(filePath) / 1024;
            Logger.d("fileSize_kb:" + fileSize_kb);
            // If decoding yields null the method returns null; doInBackground still adds that null
            // to its list, and addUploadInfo skips it later.
            Bitmap bitmap = PictureUtil.getimage(imagePath);
            long afterCompressBitmapSize_kb = BitmapUtil.getBitmapSize(bitmap) / 1024;
            Logger.d("after_compress_bitmap_size_kb:" + afterCompressBitmapSize_kb);
            Logger.d("compress_time:" + (System.currentTimeMillis() - startTime));

            if(bitmap == null)
            {
                return null;
            }

            int digree = ImageUtil.readPictureDegree(imagePath);
            Bitmap rotatedBitmap = ImageUtil.rotateImageByAngle(digree, bitmap);
            // Dimensions are taken from the bitmap returned by rotateImageByAngle, so they
            // describe the image as saved.
            compressedImage.setWidth(rotatedBitmap.getWidth());
            compressedImage.setHeight(rotatedBitmap.getHeight());
            String savePath = FileStoragePathUtils.getDefaultSaveImagePath();
            // The generated name is both the saved file's name and the last segment of the storage
            // key built in addUploadInfo.
            String objectKey = aty.generateFileName(".jpg");
            compressedImage.setObjectKey(objectKey);
            String saveFileName = objectKey;
            compressedImage.setFileName(saveFileName);
            SaveImg.saveBitmap(rotatedBitmap, saveFileName, savePath);
            Logger.d("压缩耗时:" + (System.currentTimeMillis() - startTime));
            // Both bitmaps are recycled once saved; neither is used after this point.
            bitmap.recycle();
            rotatedBitmap.recycle();
            // A save directory d and name n give "d/n", which becomes the image's local path and
            // its grid tile's path.
            String imagePathTrue = savePath + "/" + saveFileName;
            compressedImage.setSavePath(imagePathTrue);
            return compressedImage;
        }

        private void addUploadInfo(LASendNoticeActivity aty, CompressImageTask.CompressedImage compressedImage)
        {
            // A null result from a failed compression is skipped, so the other photos from the
            // same pick are still added.
            if(compressedImage == null)
            {
                return;
            }
            String imagePathTrue = compressedImage.getSavePath();
            UploadImageInfo uploadImageInfo = new UploadImageInfo();
            uploadImageInfo.setCreateTime(new Date());
            uploadImageInfo.setLocalFilePath(imagePathTrue);
            uploadImageInfo.setFileName(compressedImage.getFileName());
            uploadImageInfo.setWidth(compressedImage.getWidth());
            uploadImageInfo.setHeight(compressedImage.getHeight());
            File file = new File(imagePathTrue);
            uploadImageInfo.setSize(FileUtil.getFileSize(file));
            // The key comes from buildOssObjectKey and the bucket from getBucketName; the remote
            // URL is built last because buildRemoteUrl reads both from this object.
            uploadImageInfo.setOssObjectKey(aty.buildOssObjectKey(compressedImage.getObjectKey()));
            uploadImageInfo.setBucketName(aty.getBucketName());
            uploadImageInfo.setRemoteUrl(aty.buildRemoteUrl(uploadImageInfo));
            Logger.d("uploadImageInfo:"+uploadImageInfo);

            //将图片保存到集合中
            aty.uploadImages.add(uploadImageInfo);

            //在九宫格中显示出来
            aty.addPhotoView(compressedImage.getSavePath());
        }

        @Override
        protected List<CompressedImage> doInBackground(LASendNoticeActivity aty, Void... params) {
            // A finishing activity yields null, and no photo is compressed.
            if (aty.isFinishing()) {
                return null;
            }
            List<CompressImageTask.CompressedImage> compressedImagePathList = new ArrayList<>();
            // One entry per picked path, in picking order, including null entries for images that
            // failed to decode.
            for (String imagePath : aty.photoPaths) {
                CompressImageTask.CompressedImage compressedImage = compressImage(aty, imagePath);
                compressedImagePathList.add(compressedImage);
            }
            return compressedImagePathList;
        }

        @Override
        protected void onPostExecute(LASendNoticeActivity aty, List<CompressImageTask.CompressedImage> compressedImagePathList)
        {
            if(aty.isFinishing())
            {
                return;
            }
            // Closes the dialog opened in onPreExecute. A null list shows a generic error;
            // otherwise each result is added to uploadImages and the grid, and the add tile is
            // then moved to the end or removed at nine.
            aty.getLoadDialog().dismiss();

            if (compressedImagePathList == null) {
                aty.showMessage(R.string.operation_error);
            }
            else {
                for (CompressImageTask.CompressedImage compressedImage : compressedImagePathList) {
                    addUploadInfo(aty, compressedImage);
                }
                aty.updateAddPhotoButton();
            }
        }
    }

}
