/*
 * Maps business type code strings such as RZ0001 or AQGZ0012 to a constant that carries a Chinese
 * category title. Each constant holds a code string and a title, and many codes share one title,
 * so the title is a category label rather than an identifier. Codes are resolved through
 * getEnumForType, which falls back to UNKNOWN instead of throwing, so callers always get a
 * constant whose title they can read.
 */
package cn.rongcloud.im.im.model;

public enum MessageBizType {
    //未知，异常数据
    UNKNOWN("-1", "未知"),
    //认证通知
    RZ0001("RZ0001", "认证通知"),
    RZ0002("RZ0002", "认证通知"),
    RZ0003("RZ0003", "认证通知"),
    RZ0004("RZ0004", "认证通知"),
    RZ0005("RZ0005", "认证通知"),
    RZ0006("RZ0006", "认证通知"),
    RZ0007("RZ0007", "认证通知"),
    RZ0008("RZ0008", "认证通知"),
    RZ0009("RZ0009", "认证通知"),
    RZ0010("RZ0010", "认证通知"),
    RZ0011("RZ0011", "认证通知"),
    RZ0012("RZ0012", "认证通知"),
    RZ0013("RZ0013", "认证通知"),
    RZ0014("RZ0014", "认证通知"),
    RZ0015("RZ0015", "认证通知"),
    // 运力动态
    YL0001("YL0001", "运力动态"),
    /**
     * YL0008 is declared before YL0002, but this does not change lookup results because each code
     * string appears only once in the enum.
     */
    YL0008("YL0008", "运力动态"),
    YL0002("YL0002", "运力动态"),
    YL0003("YL0003", "运力动态"),
    YL0004("YL0004", "运力动态"),
    YL0005("YL0005", "运力动态"),
    YL0006("YL0006", "运力动态"),
    YL0007("YL0007", "运力动态"),
    YL0009("YL0009", "运力动态"),
    YL0010("YL0010", "运力动态"),
    YL0011("YL0011", "运力动态"),
    YL0012("YL0012", "运力动态"),
    // 合作动态
    HZ0002("HZ0002", "合作动态"),
    HZ0003("HZ0003", "合作动态"),
    HZ0004("HZ0004", "合作动态"),
    HZ0005("HZ0005", "合作动态"),
    HZ0006("HZ0006", "合作动态"),
    HZ0007("HZ0007", "合作动态"),
    HZ0008("HZ0008", "合作动态"),
    HZ0009("HZ0009", "合作动态"),
    HZ0010("HZ0010", "合作动态"),
    HZ0011("HZ0011", "合作动态"),
    HZ0013("HZ0013", "合作动态"),
    HZ0014("HZ0014", "合作动态"),
    HZ0015("HZ0015", "合作动态"),
    HZ0017("HZ0017", "合作动态"),
    HZ0018("HZ0018", "合作动态"),
    HZ0019("HZ0019", "合作动态"),
    HZ0020("HZ0020", "合作动态"),
    HZ0021("HZ0021", "合作动态"),
    HZ0022("HZ0022", "合作动态"),
    HZ0023("HZ0023", "合作动态"),
    HZ0024("HZ0024", "合作动态"),
    HZ0025("HZ0025", "合作动态"),
    HZ0026("HZ0026", "合作动态"),
    HZ0027("HZ0027", "合作动态"),
    HZ0028("HZ0028", "合作动态"),
    HZ0029("HZ0029", "合作动态"),
    HZ0030("HZ0030", "合作动态"),
    //系统公告
    GG0001("GG0001", "系统公告"),
    //应用动态
    YY0001("YY0001", "应用动态"),
    YY0002("YY0002", "应用动态"),
    YY0003("YY0003", "应用动态"),
    //车务动态
    CW0001("CW0001", "车务动态"),
    CW0002("CW0002", "车务动态"),
    CW0003("CW0003", "车务动态"),
    CW0004("CW0004", "车务动态"),
    CW0005("CW0005", "车务动态"),
    CW0006("CW0006", "车务动态"),
    CW0007("CW0007", "车务动态"),
    CW0008("CW0008", "车务动态"),
    CW0009("CW0009", "车务动态"),
    //合同动态
    HT0001("HT0001", "合同动态"),
    //版本动态
    BB0001("BB0001", "版本动态"),
    BB0002("BB0002", "版本动态"),
    BB0003("BB0003", "版本动态"),
    BB0004("BB0004", "版本动态"),
    BB0005("BB0005", "版本动态"),
    //安全教育
    XX0001("XX0001", "安全教育"),
    //安全共治
    AQGZ0001("AQGZ0001", "安全共治"),
    AQGZ0002("AQGZ0002", "安全共治"),
    AQGZ0003("AQGZ0003", "安全共治"),
    AQGZ0004("AQGZ0004", "安全共治"),
    AQGZ0005("AQGZ0005", "安全共治"),
    AQGZ0006("AQGZ0006", "安全共治"),
    AQGZ0007("AQGZ0007", "安全共治"),
    AQGZ0008("AQGZ0008", "安全共治"),
    AQGZ0009("AQGZ0009", "安全共治"),
    /**
     * The prefix of this code differs from the entries around it, but its title puts it in the
     * 安全共治 category. Lookup matches only the exact code string.
     */
    BAGL0010("BAGL0010", "安全共治"),
    AQGZ0011("AQGZ0011", "安全共治"),
    AQGZ0012("AQGZ0012", "安全共治"),
    AQGZ0013("AQGZ0013", "安全共治"),
    AQGZ0014("AQGZ0014", "安全共治"),
    AQGZ0015("AQGZ0015", "安全共治"),
    AQGZ0016("AQGZ0016", "安全共治"),
    AQGZ0017("AQGZ0017", "安全共治"),
    AQGZ0018("AQGZ0018", "安全共治"),
    AQGZ0019("AQGZ0019", "安全共治"),
    AQGZ0020("AQGZ0020", "安全共治"),
    AQGZ0021("AQGZ0021", "安全共治"),
    AQGZ0022("AQGZ0022", "安全共治"),
    AQGZ0023("AQGZ0023", "安全共治"),
    AQGZ0024("AQGZ0024", "安全共治"),
    AQGZ0025("AQGZ0025", "安全共治"),
    AQGZ0026("AQGZ0026", "安全共治"),
    AQGZ0027("AQGZ0027", "安全共治"),
    AQGZ0028("AQGZ0028", "安全共治"),
    AQGZ0029("AQGZ0029", "安全共治"),
    AQGZ0030("AQGZ0030", "安全共治"),
    AQGZ0031("AQGZ0031", "安全共治"),
    AQGZ0032("AQGZ0032", "安全共治"),
    AQGZ0033("AQGZ0033", "安全共治"),
    AQGZ0034("AQGZ0034", "安全共治"),
    AQGZ0035("AQGZ0035", "安全共治"),
    AQGZ0036("AQGZ0036", "安全共治"),
    AQGZ0037("AQGZ0037", "安全共治"),
    AQGZ0038("AQGZ0038", "安全共治"),
    AQGZ0039("AQGZ0039", "安全共治"),
    AQGZ0040("AQGZ0040", "安全共治"),
    AQGZ0041("AQGZ0041", "安全共治"),
    AQGZ0042("AQGZ0042", "安全共治"),
    AQGZ0043("AQGZ0043", "安全共治"),
    AQGZ0044("AQGZ0044", "安全共治"),
    AQGZ0045("AQGZ0045", "安全共治"),
    AQGZ0046("AQGZ0046", "安全共治"),
    AQGZ0047("AQGZ0047", "安全共治"),
    AQGZ0048("AQGZ0048", "安全共治"),
    AQGZ0049("AQGZ0049", "安全共治"),
    AQGZ0050("AQGZ0050", "安全共治"),
    AQGZ0051("AQGZ0051", "安全共治"),
    AQGZ0052("AQGZ0052", "安全共治"),
    AQGZ0053("AQGZ0053", "安全共治"),
    AQGZ0054("AQGZ0054", "安全共治"),
    AQGZ0055("AQGZ0055", "安全共治"),
    //报警
    BJ0001("BJ0001", "报警"),
    BJ0002("BJ0002", "报警"),
    //治理工单
    ZLGD0001("ZLGD0001", "治理工单"),
    ZLGD0009("ZLGD0009", "治理工单"),
    ZLGD0002("ZLGD0002", "治理工单"),
    ZLGD0003("ZLGD0003", "治理工单"),
    ZLGD0010("ZLGD0010", "治理工单"),
    ZLGD0004("ZLGD0004", "治理工单"),
    ZLGD0005("ZLGD0005", "治理工单"),
    ZLGD0006("ZLGD0006", "治理工单"),
    ZLGD0011("ZLGD0011", "治理工单"),
    ZLGD0007("ZLGD0007", "治理工单"),
    ZLGD0008("ZLGD0008", "治理工单"),
    //车辆报备
    CLBB0001("CLBB0001", "车辆报备"),
    CLBB0002("CLBB0002", "车辆报备"),
    CLBB0003("CLBB0003", "车辆报备"),
    // 代理办公
    DLBG0001("DLBG0001", "代理办公"),
    DLBG0002("DLBG0002", "代理办公"),
    DLBG0003("DLBG0003", "代理办公"),
    DLBG0004("DLBG0004", "代理办公"),
    DLBG0005("DLBG0005", "代理办公"),
    //开发票
    KFP0001("KFP0001", "申请发票"),
    KFP0002("KFP0002", "申请发票"),
    //备案异常
    BAYC0001("BAYC0001", "备案异常"),
    BAYC0002("BAYC0002", "备案异常"),
    BAYC0003("BAYC0003", "备案异常"),
    BAYC0004("BAYC0004", "备案异常"),
    //报表推送
    BBTS0001("BBTS0001", "报表推送");


    /**
     * This is the code string that getEnumForType matches. The codes are distinct across all
     * constants, so a lookup finds at most one match. Every constant except UNKNOWN uses its own
     * name as its code.
     */
    private String type;
    /**
     * This label is shared by a whole group of codes. For example, RZ0001 through RZ0015 all
     * return 认证通知.
     */
    private String title;

    MessageBizType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Finds a constant by scanning values() in declaration order and returning the first one whose
     * code equals the argument. A null, empty or unrecognised code yields UNKNOWN instead of null
     * or an exception, unlike valueOf. For example, "CW0003" returns CW0003 with title 车务动态, and
     * "CW9999" returns UNKNOWN with title 未知.
     */
    public static MessageBizType getEnumForType(String type) {
        MessageBizType[] messageBizTypes = values();
        for (MessageBizType bizType : messageBizTypes) {
            // equals is called on the constant's code and not on the argument, so a null argument
            // simply fails every comparison. Matching is case-sensitive, so "rz0001" does not find
            // RZ0001.
            if (bizType.getType().equals(type)) {
                return bizType;
            }
        }
        // This line is reached only when nothing matched. The literal "-1" also yields UNKNOWN,
        // but it gets there by matching inside the loop.
        return UNKNOWN;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
