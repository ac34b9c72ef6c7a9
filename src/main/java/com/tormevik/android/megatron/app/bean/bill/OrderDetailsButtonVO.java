/*
 * Holds six show flags that say which action buttons an order detail page displays. Each flag is a
 * primitive boolean, so every button reads as hidden until its setter is called with true.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/*
 * 订单详情页按钮控制类
 */
public class OrderDetailsButtonVO implements Serializable {

    private boolean showBack;

    private boolean showDelete;

    private boolean showDown;

    /**
     * The flags are independent. Nothing here keeps any pair exclusive, so showEdit and showDelete
     * can both be true.
     */
    private boolean showEdit;

    private boolean showOrders;

    private boolean showRefuse;

    public boolean isShowBack(){
        return this.showBack;
    }

    public boolean isShowDelete(){
        return this.showDelete;
    }

    public boolean isShowDown(){
        return this.showDown;
    }

    public boolean isShowEdit(){
        return this.showEdit;
    }

    public boolean isShowOrders(){
        return this.showOrders;
    }

    public boolean isShowRefuse(){
        return this.showRefuse;
    }

    public void setShowBack(boolean showBack){
        this.showBack = showBack;
    }

    public void setShowDelete(boolean showDelete){
        this.showDelete = showDelete;
    }

    public void setShowDown(boolean showDown){
        this.showDown = showDown;
    }

    public void setShowEdit(boolean showEdit){
        this.showEdit = showEdit;
    }

    public void setShowOrders(boolean showOrders){
        this.showOrders = showOrders;
    }

    public void setShowRefuse(boolean showRefuse){
        this.showRefuse = showRefuse;
    }
}
