/*
 * Records app usage when a message broadcast arrives. The "msgType" extra is mapped to an
 * application code, and when a code exists it is sent through ApplyRecordTool. Several message
 * types share one code, and types that are not listed produce no record.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.im.im.model.MessageBizType;

import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 应用记录广播接收器
 *
 */
public class ApplyRecordReceiver extends BroadcastReceiver {

    /**
     * 将消息类型转为应用编号
     */
    private String mapMsgTypeToCode(String msgType) {
        // The switch needs a non-null value: if getEnumForType returns null for an unknown or
        // missing type, the switch throws NullPointerException.
        MessageBizType msgTypeEnum = MessageBizType.getEnumForType(msgType);
        // Stays null for any type that reaches default, and onReceive then skips the record.
        String code = null;

        switch (msgTypeEnum) {
            case HZ0013:
            case HZ0014:
            case HZ0015:
            case HZ0017:
            case HZ0018:
            case HZ0019:
            case HZ0020:
            case HZ0021:
            case HZ0022:
                code = "y11";
                break;
            // Example: a GG0001 message maps to "y5", and onReceive then adds an apply record with
            // that code.
            case GG0001:
                code = "y5";
                break;
            case CW0001:
            case CW0002:
            case CW0003:
            case CW0004:
            case CW0005:
            case CW0006:
            case CW0007:
                code = "y14";
                break;
            case AQGZ0003:
            case AQGZ0004:
            case AQGZ0005:
            case AQGZ0006:
            case AQGZ0007:
            case AQGZ0008:
            case AQGZ0009:
            // BAGL0010 is grouped with these cases and also maps to "y17".
            case BAGL0010:
            case AQGZ0011:
            case AQGZ0016:
            case AQGZ0017:
            case AQGZ0018:
            case AQGZ0019:
            case AQGZ0020:
            case AQGZ0021:
            case AQGZ0022:
            case AQGZ0023:
            case AQGZ0024:
            case AQGZ0025:
            case AQGZ0026:
            case AQGZ0027:
            case AQGZ0028:
            case AQGZ0029:
            case AQGZ0030:
            case AQGZ0035:
            case AQGZ0036:
            case AQGZ0037:
            case AQGZ0038:
            case AQGZ0039:
            case AQGZ0040:
            case AQGZ0041:
            case AQGZ0042:
            case AQGZ0043:
            case AQGZ0044:
            case AQGZ0045:
            case AQGZ0048:
            case AQGZ0049:
            case AQGZ0050:
            case AQGZ0051:
            case AQGZ0052:
            case AQGZ0054:
            case AQGZ0055:
            case CLBB0001:
            case CLBB0002:
            case CLBB0003:
            case BAYC0001:
            case BAYC0002:
            case BAYC0003:
            case BAYC0004:
                code = "y17";
                break;
            case BJ0001:
            case ZLGD0001:
            case ZLGD0009:
            case ZLGD0002:
            case ZLGD0003:
            case ZLGD0010:
            case ZLGD0004:
            case ZLGD0005:
            case ZLGD0006:
                code = "y31";
                break;
            case DLBG0001:
            case DLBG0004:
            case DLBG0005:
                code = "y36";
                break;
            // DLBG0002 and DLBG0003 both map to "y37", while the DLBG cases above map to "y36".
            case DLBG0002:
                code = "y37";
                break;
            case DLBG0003:
                code = "y37";
                break;
            default:
                break;
        }

        return code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null when the extra is missing, and that null is passed on to
        // getEnumForType unchanged.
        String msgType = intent.getStringExtra("msgType");
        String code = mapMsgTypeToCode(msgType);

        // Skips both null and empty codes, so unmapped types send nothing.
        if (StringUtils.isNotEmpty(code)) {
            ApplyRecordTool.addApplyRecord(context, code);
        }
    }
}
