/*
 * Collects the filter and paging values for a partner search (customers or carriers) into one
 * Serializable bean. It applies no checks or defaults of its own, so each field keeps what the
 * caller set, or the Java default of 0 or null.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/*
 * 企业伙伴（合作客户）查询类
 **/
public class EntPartnerQueryVo implements Serializable {
    private String  regionCode;//: 区域编码
    /**
     * By the comment, 1 selects the carrier list and 2 the customer list.
     * EntPartnersVO.entClassify uses the opposite order: 1 is customer and 2 is carrier.
     */
    private int cooperation;//: 是否合作客户 1为我的合作中承运商列表，2代表我的合作中客户列表
    /**
     * keyWord and filterText are both described as fuzzy keyword conditions, but they are stored
     * separately; setting one does not fill the other.
     */
    private String  keyWord;//: 模糊查询关键字
    private int entClassify;//: 企业类型
    /**
     * An int flag rather than a boolean, so callers pass a number; an unset value reads 0.
     */
    private int  friend;//: 是否只显示好友
    private String  entName;//: 客户/承运商企业名称
    private String  startCityCode;//: 出发地城市编号
    private String  endCityCode;//: 目的地城市编号
    /**
     * PageIndex and PageSize are plain ints, so a query built without setting them carries 0 for
     * both.
     */
    private int PageIndex;//分页页码
    private int PageSize;//每页数量
    private String  coopClassify;//合作分类
    /**
     * tradeDictGUID, entTypeDictGUID, labelDictId and starLevelId hold id strings, not display
     * names, and stay null until set.
     */
    private String  tradeDictGUID;//所属行业
    private String  entTypeDictGUID;//企业分类字典表表ID
    private String  labelDictId;//标签ID
    private String  starLevelId;//星级ID
    private String  filterText;//关键字模糊查询条件



    public String getCoopClassify() {
        return coopClassify;
    }

    public int getCooperation() {
        return cooperation;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public int getEntClassify() {
        return entClassify;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntTypeDictGUID() {
        return entTypeDictGUID;
    }

    public String getFilterText() {
        return filterText;
    }

    public int getFriend() {
        return friend;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLabelDictId() {
        return labelDictId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getStarLevelId() {
        return starLevelId;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getTradeDictGUID() {
        return tradeDictGUID;
    }

    public void setCoopClassify(String coopClassify) {
        this.coopClassify = coopClassify;
    }

    public void setCooperation(int cooperation) {
        this.cooperation = cooperation;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEntClassify(int entClassify) {
        this.entClassify = entClassify;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntTypeDictGUID(String entTypeDictGUID) {
        this.entTypeDictGUID = entTypeDictGUID;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLabelDictId(String labelDictId) {
        this.labelDictId = labelDictId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setStarLevelId(String starLevelId) {
        this.starLevelId = starLevelId;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setTradeDictGUID(String tradeDictGUID) {
        this.tradeDictGUID = tradeDictGUID;
    }
}
