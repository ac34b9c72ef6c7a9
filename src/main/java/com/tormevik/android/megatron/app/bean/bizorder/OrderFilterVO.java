/*
 * Holds up to three search criteria, each a pair of a field-selector enum and a typed-in value: an
 * entrusting-party field, a loading or unloading site, and a sender or receiving company.
 * generateDisplayText turns the active pairs into a summary string, and
 * generateAssemblySelectQuery turns them into a key-value map. Both apply the same test, so a pair
 * appears in one output exactly when it appears in the other. A pair is active only when its enum
 * is non-null and not UNKNOWN and its value is non-empty. Setters store without checks, so each
 * output reflects the state at the moment it is called.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 计划查询条件实体类，用于保存计划筛选的数据
 */
public class OrderFilterVO {

    /**
     * SEND_ENT_NAME and RECIEVE_ENT_NAME select the keys senderCompany and addresserCompany. Only
     * one can be chosen at a time, so the query filters on one of the two companies at most.
     */
    private SendEntEnum sendEntEnum;
    private String sendEntEnumValue;

    /**
     * Selects one of three entrusting-party fields. A single selector means the query never
     * filters by two of them together.
     */
    private EntrustEntEnum entrustEntEnum;
    private String entrustEntEnumValue;

    /**
     * Selects either the loading site or the unloading site, never both in one filter.
     */
    private OriginatingSiteEnum originatingSiteEnum;
    private String originatingSiteEnumValue;

    public SendEntEnum getSendEntEnum() {
        return sendEntEnum;
    }

    public void setSendEntEnum(SendEntEnum sendEntEnum) {
        this.sendEntEnum = sendEntEnum;
    }

    public String getSendEntEnumValue() {
        return sendEntEnumValue;
    }

    public void setSendEntEnumValue(String sendEntEnumValue) {
        this.sendEntEnumValue = sendEntEnumValue;
    }

    public EntrustEntEnum getEntrustEntEnum() {
        return entrustEntEnum;
    }

    public void setEntrustEntEnum(EntrustEntEnum entrustEntEnum) {
        this.entrustEntEnum = entrustEntEnum;
    }

    public String getEntrustEntEnumValue() {
        return entrustEntEnumValue;
    }

    public void setEntrustEntEnumValue(String entrustEntEnumValue) {
        this.entrustEntEnumValue = entrustEntEnumValue;
    }

    public OriginatingSiteEnum getOriginatingSiteEnum() {
        return originatingSiteEnum;
    }

    public void setOriginatingSiteEnum(OriginatingSiteEnum originatingSiteEnum) {
        this.originatingSiteEnum = originatingSiteEnum;
    }

    public String getOriginatingSiteEnumValue() {
        return originatingSiteEnumValue;
    }

    public void setOriginatingSiteEnumValue(String originatingSiteEnumValue) {
        this.originatingSiteEnumValue = originatingSiteEnumValue;
    }

    /**
     * 如果填写了查询条件，则文字描述展示已填写的查询条件
     */
    public String generateDisplayText(){
        // The builder stays empty until the first active pair is written, so TextUtils.isEmpty(sb)
        // decides whether a ';' goes before the next one.
        StringBuilder sb = new StringBuilder();

        // Pairs are always written in the fixed order entrust, site, company, whatever the order
        // of the setter calls. Example: ENTRUST_ENT_NAME with "A" and SEND_ENT_NAME with "B" gives
        // "托运单位: A;发货单位: B".
        if(entrustEntEnum!=null&&!EntrustEntEnum.UNKNOWN.getValue().equals(entrustEntEnum.getValue())&& !TextUtils.isEmpty(entrustEntEnumValue)){
            if (!TextUtils.isEmpty(sb)) {
                sb.append(";");
            }
            sb.append(entrustEntEnum.getStrValue());
            sb.append(": ");
            sb.append(entrustEntEnumValue);
        }
        // A site pair on its own yields just "装货地: X" or "卸货地: X", with no separator.
        if(originatingSiteEnum!=null&&!OriginatingSiteEnum.UNKNOWN.getValue().equals(originatingSiteEnum.getValue())
                && !TextUtils.isEmpty(originatingSiteEnumValue)){
            if (!TextUtils.isEmpty(sb)) {
                sb.append(";");
            }
            sb.append(originatingSiteEnum.getStrValue());
            sb.append(": ");
            sb.append(originatingSiteEnumValue);
        }
        // UNKNOWN is detected by comparing value strings with "unknown" rather than by enum
        // identity. Both give the same answer, since only the UNKNOWN constant of each enum has
        // that value.
        if (sendEntEnum != null && !SendEntEnum.UNKNOWN.getValue().equals(sendEntEnum.getValue()) &&
                !TextUtils.isEmpty(sendEntEnumValue)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(";");
            }
            sb.append(sendEntEnum.getStrValue());
            sb.append(": ");
            sb.append(sendEntEnumValue);
        }
        // Returns an empty string, not null, when no pair is active.
        return sb.toString();
    }

    /**
     * Builds a map keyed by each active selector's value string. Example: ENTRUST_ENT_NAME with
     * "A" and SEND_ENT_NAME with "B" gives entrustEntName→A and senderCompany→B.
     */
    public HashMap<String, String> generateAssemblySelectQuery(){
        // A new map is built on each call, and it is empty when no pair is active.
        HashMap<String,String> selectQuery = new HashMap<>();
        if(entrustEntEnum!=null&&!EntrustEntEnum.UNKNOWN.getValue().equals(entrustEntEnum.getValue())&& !TextUtils.isEmpty(entrustEntEnumValue)){
            // The keys of the three enums all differ, so these puts never overwrite each other and
            // the map holds at most three entries.
            selectQuery.put(entrustEntEnum.getValue(), entrustEntEnumValue);
        }
        if(originatingSiteEnum!=null&&!OriginatingSiteEnum.UNKNOWN.getValue().equals(originatingSiteEnum.getValue())
                && !TextUtils.isEmpty(originatingSiteEnumValue)){
            // The keys originatingSite and destination are the same strings as OrderBaseInfo field
            // names, as are the entrust and company keys.
            selectQuery.put(originatingSiteEnum.getValue(), originatingSiteEnumValue);
        }
        if (sendEntEnum != null && !SendEntEnum.UNKNOWN.getValue().equals(sendEntEnum.getValue()) &&
                !TextUtils.isEmpty(sendEntEnumValue)) {
            selectQuery.put(sendEntEnum.getValue(), sendEntEnumValue);
        }
        return selectQuery;
    }

    /**
     * 委托方信息枚举
     */
    public enum EntrustEntEnum{
        /**
         * val is the key used by generateAssemblySelectQuery, and sval is the label shown by
         * generateDisplayText.
         */
        UNKNOWN("unknown", "未知"),
        ENTRUST_ENT_CONTACT("entrustEntContact", "托运人"),
        ENTRUST_ENT_NAME("entrustEntName", "托运单位"),
        ENTRUST_ENT_CALL("entrustEntCall", "托运电话");
        private final String val;
        private final String sval;

        EntrustEntEnum(String val, String sval) {
            this.val = val;
            this.sval = sval;
        }

        /**
         * @return 枚举的值
         */
        public String getValue() {
            return val;
        }

        /**
         * @return 枚举的描述
         */
        public String getStrValue() {
            return sval;
        }

        /**
         * 通过ID判断指定的类型
         *
         * @param id
         * @return
         */
        public static EntrustEntEnum getEnumForId(String id) {
            // Matches on the key string. equals is called on the constant's value, so a null or
            // unknown id returns UNKNOWN.
            for (EntrustEntEnum see : values()) {
                if (see.getValue().equals(id)) {
                    return see;
                }
            }

            return UNKNOWN;
        }

        /**
         * 通过字符判断指定的类型
         *
         * @param s
         * @return
         */
        public static EntrustEntEnum getEnumForString(String s) {
            // Matches on the label: for example, "托运电话" returns ENTRUST_ENT_CALL, and anything
            // else, null included, returns UNKNOWN.
            for (EntrustEntEnum see : values()) {
                if (see.getStrValue().equals(s)) {
                    return see;
                }

            }

            return UNKNOWN;
        }
    }

    /**
     * 装卸货地枚举
     */
    public enum OriginatingSiteEnum{
        /**
         * Two real selectors plus UNKNOWN; ORIGINAL_SITE carries the key originatingSite and
         * DESTINATION the key destination.
         */
        UNKNOWN("unknown", "未知"),
        ORIGINAL_SITE("originatingSite", "装货地"),
        DESTINATION("destination", "卸货地");
        private final String val;
        private final String sval;

        OriginatingSiteEnum(String val, String sval) {
            this.val = val;
            this.sval = sval;
        }

        /**
         * @return 枚举的值
         */
        public String getValue() {
            return val;
        }

        /**
         * @return 枚举的描述
         */
        public String getStrValue() {
            return sval;
        }

        /**
         * 通过ID判断指定的类型
         *
         * @param id
         * @return
         */
        public static OriginatingSiteEnum getEnumForId(String id) {
            // getEnumForId("destination") returns DESTINATION; an unmatched or null id gives
            // UNKNOWN.
            for (OriginatingSiteEnum see : values()) {
                if (see.getValue().equals(id)) {
                    return see;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * A company selector: its keys senderCompany and addresserCompany feed the query map, and its
     * labels feed the display text.
     */
    public enum SendEntEnum {
        UNKNOWN("unknown", "未知"),
        SEND_ENT_NAME("senderCompany", "发货单位"),
        RECIEVE_ENT_NAME("addresserCompany", "收件单位");
        private final String val;
        private final String sval;

        SendEntEnum(String val, String sval) {
            this.val = val;
            this.sval = sval;
        }

        /**
         * @return 枚举的值
         */
        public String getValue() {
            return val;
        }

        /**
         * @return 枚举的描述
         */
        public String getStrValue() {
            return sval;
        }

        /**
         * 通过ID判断指定的类型
         *
         * @param id
         * @return
         */
        public static SendEntEnum getEnumForId(String id) {
            // A key lookup; for example, getEnumForId("addresserCompany") returns
            // RECIEVE_ENT_NAME, and any other id returns UNKNOWN.
            for (SendEntEnum see : values()) {
                if (see.getValue().equals(id)) {
                    return see;
                }
            }

            return UNKNOWN;
        }

        /**
         * 通过字符判断指定的类型
         *
         * @param s
         * @return
         */
        public static SendEntEnum getEnumForString(String s) {
            // A label lookup; a null s matches nothing and returns UNKNOWN.
            for (SendEntEnum see : values()) {
                if (see.getStrValue().equals(s)) {
                    return see;
                }

            }

            return UNKNOWN;
        }
    }
}
