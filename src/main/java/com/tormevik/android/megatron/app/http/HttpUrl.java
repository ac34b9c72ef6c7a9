package com.tormevik.android.megatron.app.http;

/**
 * 地址管理
 *
 */

public class HttpUrl {
    //增值上传合同委托书
    public static final String entEntrust = "http://files.company.example/file/qiyerenzhengweituoshu.png";
    //物流伙伴常见问题列表
    public static final String carrierPurseProblemList = "https://mp.company.example/walleth5/cysw_problem.html";
    //货主钱包常见问题列表
    public static final String goodsPurseProblemList = "https://mp.company.example/walleth5/hzw_problem.html";
    //充值常见问题
    public static final String rechargeProblemList = "https://mp.company.example/walleth5/rechargeList.html";
    //物流伙访问地址
    public static final String carrierProblem = "https://mp.company.example/walleth5/carrier_problem.html";
    //银行业务汇款协议隐私政策
    public static final String bankOrderPrivacy = "https://mp.company.example/walleth5/Y_wsBankOrder_privacy.html";
    //承运操作手册
    public static final String carrierOperationGuide = "http://mp.company.example/prismPlayer.html";
    //获取车辆资料信息
    public static final String getNewVehicleList = "car/api/vechile/getNewVehicleList";
    //获取新2.0车辆列表
    public static final String getNew2VehicleList = "car/api/vechile/getNewVehicleList.htm";
    //应用详情
    public static final String applyDetail = "%scommonPages/applyDetail/index.html?applyId=%s";
    //APP分享
    public static final String tormevikShare = "https://mp.share.example/download/#/index?target=ent";
    //检测是否需要更新
    public static final String GetVersionInfo = "https://mp.company.example/internalSystem/program/getNewVersion?appId=ANDROID_ENT&environment=prod&bitVersion=%s";
}
