package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * Description：托运单操作按钮的显示状态
 */
public class ConsignButtonVo implements Serializable {
    // 删除
    private boolean showDel;

    // 编辑
    private boolean showEdit;

    // 派车
    private boolean showSendCar;

    // 查看
    private boolean showView;
}
