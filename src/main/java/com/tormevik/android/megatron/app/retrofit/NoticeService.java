package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCarVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoteNum;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeListInfo;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverNum;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.SendNoticeDTO;
import com.tormevik.android.megatron.app.bean.notice.NoticeDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 类的描述：通知相关接口
 *
 */
public interface NoticeService {

    /**
     * 获取企业通知列表
     */
    @GET("notice/ent/api/getNoticeList.htm")
    Call<TormevikBase<List<NoticeListInfo>>> getNoticeList(@Query("searchType") int searchType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取通知详情
     *
     * @param noticeId 通知Id
     */
    @FormUrlEncoded
    @POST("notice/ent/api/noticeDetails.htm")
    Call<TormevikBase<NoticeDetail>> getNoticeDetail(@Field("noticeId") String noticeId);

    /**
     * 获取搜索的人员列表
     */
    @GET("notice/ent/api/searchPeople.htm")
    Call<TormevikBase<List<NoticeReceiver>>> searchPeople(@Query("keyWord") String keyWord, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 通知发送
     *
     * @param noticeDTO
     */
    @POST("notice/ent/api/send.htm")
    Call<TormevikBase<Void>> sendNotice(@Body SendNoticeDTO noticeDTO);

    /**
     * 获取企业下组织（通讯录平铺）
     *
     * @param orgId     组织GUID
     * @param coopType  类型
     * @param pageSize  每页显示数量
     * @param pageIndex 页码
     */
    @GET("notice/ent/api/selectPeople.htm")
    Call<TormevikBase<List<NoticeReceiver>>> selectPeople(@Query("coopType") int coopType, @Query("orgGuid") String orgId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取企业下组织（通讯录隐藏下级组织）
     *
     * @param orgId    组织GUID
     * @param coopType 类型
     */
    @GET("notice/ent/api/selectPeopleOrg.htm")
    Call<TormevikBase<List<NoticeReceiverOrg>>> selectPeopleOrg(@Query("coopType") int coopType, @Query("orgGuid") String orgId);

    /**
     * 获取通讯录总人数
     */
    @GET("notice/ent/api/selectPeopleNum.htm")
    Call<TormevikBase<NoticeReceiverNum>> selectPeopleNum();

    /**
     * 将通知标记为已读
     */
    @FormUrlEncoded
    @POST("notice/ent/api/updateIsRead.htm")
    Call<TormevikBase<Void>> updateIsRead(@Field("noticeId") String noticeId);

    /**
     * 获取通知未读数
     */
    @POST("notice/ent/api/notNum.htm")
    Call<TormevikBase<NoteNum>> getNoteNum();


    /**
     * 获取 未读或者已读 人员信息
     */
    @GET("notice/ent/api/isReadNoteiceList.htm")
    Call<TormevikBase<List<NoticeReadVO>>> getReadNoticeList(@Query("noticeId") String noticeId, @Query("isRead") int isRead, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 通知删除接口
     */
    @GET("notice/ent/api/deleteNotice.htm")
    Call<TormevikBase<Void>> deleteNotice(@Query("noticeId") String noticeId, @Query("deleteType") int deleteType);

    /**
     * 获取附近车辆
     *
     * @param lat
     * @param lng
     * @param startDistance
     * @param entDistance
     */
    @GET("notice/ent/api/catAroundCars.htm")
    Call<TormevikBase<CatAroundCarVO>> getAroundCars(@Query("lat") double lat, @Query("lng") double lng, @Query("startDistance") int startDistance, @Query("endDistance") int entDistance, @Query("key") String key);

}
