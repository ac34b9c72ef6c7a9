/*
 * Holds two nullable receipt-mode codes and renders them through ReceiptType as one label,
 * skipping null codes and codes that map to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bill;

import android.text.TextUtils;

public class CreateOrderReceiptType {
    /**
     * 回单方式（1原件，2电子件）
     */
    private Integer receiptBack;
    /**
     * 回执方式（1原件，2电子件 3不寄送)
     */
    private Integer receiptSend;

    public String generateDisPlayText(){
        StringBuilder sb = new StringBuilder();
        // receiptSend is written first even though receiptBack is declared first. For example,
        // send 2 and back 1 give label(2)/label(1).
        if(receiptSend != null){
            ReceiptType type = ReceiptType.getEnumForId(receiptSend);
            if(type != ReceiptType.UNKNOWN){
                sb.append(type.getStrValue());
            }
        }
        if(receiptBack != null){
            ReceiptType type = ReceiptType.getEnumForId(receiptBack);
            if(type != ReceiptType.UNKNOWN){
                // The slash goes between the two labels only when the first one produced text.
                if(!TextUtils.isEmpty(sb.toString())) {
                    sb.append("/");
                }
                sb.append(type.getStrValue());
            }
        }
        return sb.toString();
    }

    public Integer getReceiptBack() {
        return receiptBack;
    }

    public Integer getReceiptSend() {
        return receiptSend;
    }

    public void setReceiptBack(Integer receiptBack) {
        this.receiptBack = receiptBack;
    }

    public void setReceiptSend(Integer receiptSend) {
        this.receiptSend = receiptSend;
    }
}
