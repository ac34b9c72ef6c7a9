package com.tormevik.android.megatron.app.bean.common;

/**
 * Flutter与原生app交互页面常量
 */
public interface FlutterNativePage {
    /**
     * 服务门户详情页面
     */
    String DEVELOP = "develop";
    /**
     * tab主页
     */
    String TAB_MAIN = "tabMain";

    /**
     * 用户选择城市
     */
    String SELECT_ADDRESS = "selectAddress";

    /**
     * 警情地址查看
     */
    String ALARM_ADDRESS_MAP = "alarmAddressMap";

    /**
     * 整改定位查看
     */
    String RECTIFY_ADDRESS_MAP = "rectifyAddressMap";
    /**
     * 找司机页面
     */
    String FIND_DRIVER = "findDriver";

    /**
     * 安全教育
     */
    String SAFETY_EDUCATION = "safetyEducation";
    /**
     * 车辆维修
     */
    String VEHICLE_SERVICE_INDEX = "vehicleServiceIndex";
    /**
     * 车辆维修
     */
    String VEHICLE_SERVICE_CHILD_PAGE = "vehicleServiceChildPage";
    /**
     * 泵车任务首页
     */
    String PUMP_TASK_INDEX = "pumpTaskIndex";

    /**
     * 保险服务
     */
    String INSURANCE_CHILD_PAGE = "insuranceChildPage";
    /**
     * 协会车辆删除
     */
    String ASSOCIATION_CAR_DELETE = "associationCarDelete";

    /**
     * 主体管理
     */
    String ASSOCIATION_ENT_MAIN = "associationEntMain";
    /**
     * 筛选人员
     */
    String ASSOCIATION_FILTER_PERSON = "associationFilterPerson";

    /**
     * 合同管理
     */
    String CONTRACT_MANAGE = "contractManage";
    /**
     * 会员费管理
     */
    String DUES_MANAGE = "duesManage";


    /**
     * 阿里云滑块人机校验
     */
    String ALIYUN_SLIDE_AUTH = "aliyunSlideAuth";

    /**
     * 用户中心
     */
    String USER_CENTER = "userCenter";

    /**
     * 审批详情
     */
    String EXAMINE_DETAILS = "ExamineDetails";

    /**
     * 绩效审批详情
     */
    String PERFORMANCE_EXAMINE_DETAILS = "PerformanceExamineDetails";

    /**
     * 审批发起
     */
    String OA_EXAMINE_SPONSOR = "oaExamineSponsor";

    /**
     * 绩效考核发起审批
     */
    String PERFORMANCE_EXAMINE_SPONSOR = "performanceExamineSponsor";

    /**
     * 审批首页
     */
    String EXAMINE_MAIN = "examineMain";

    /**
     * 绩效审批首页
     */
    String PERFORMANCE_EXAMINE_MAIN = "performanceExamineMain";

    /**
     * 分享数据到微信，单图
     */
    String SHARE_IMAGE_TO_SINGLE_MEDIA = "shareImageToSingleMedia";

    /**
     * 分享数据到微信，链接
     */
    String SHARE_LINK_TO_SINGLE_MEDIA = "shareLinkToSingleMedia";

    /**
     * 图片、视频 H5预览
     */
    String PICTURE_VIDEO_PREVIEW = "pictureVideoPreview";
    
    /**
     * 安全学习子页面
     */
    String SECURITY_STUDY_CHILD_PAGE = "securityStudyChildPage";
}
