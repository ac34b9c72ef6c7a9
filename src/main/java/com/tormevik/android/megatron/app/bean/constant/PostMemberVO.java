/*
 * Wraps a post member response: data holds the PostMemberItemVO rows and page holds the PageVO
 * paging metadata for them, both read and set through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;
import java.util.List;

/**岗位成员接口返回结果的实体类
 *
 */
public class PostMemberVO implements Serializable {
    private static final long serialVersionUID = 3153044169085356974L;

    private List<PostMemberItemVO> data;
    private PageVO page;

    public List<PostMemberItemVO> getData() {
        return data;
    }

    public PageVO getPage() {
        return page;
    }

    public void setData(List<PostMemberItemVO> data) {
        this.data = data;
    }

    public void setPage(PageVO page) {
        this.page = page;
    }

}
