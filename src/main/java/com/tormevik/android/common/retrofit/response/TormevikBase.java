/*
 * A generic envelope for backend replies: a success flag, a string error code and message, a typed
 * data payload, a total count and PageVO paging info. The flag, code and message can be set as
 * well as read, while data, total and page only have getters.
 */
package com.tormevik.android.common.retrofit.response;

import com.tormevik.android.megatron.app.bean.constant.PageVO;

/**
 * 后台接口统一返回结构
 *
 * @param <T> data的类型
 */
public class TormevikBase<T> {

    /**
     * 是否成功
     */
    private boolean suc;

    /**
     * 错误码
     */
    private String errCode;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 返回数据
     */
    private T data;

    /**
     * 列表总条数
     */
    private int total;

    /**
     * 分页信息
     */
    private PageVO page;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    /**
     * The code is a string, so it can be matched with HttpErrorCode.in.
     */
    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public PageVO getPage() {
        return page;
    }
}
