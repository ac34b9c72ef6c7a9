/*
 * Holds two member counts, individual and team, as primitive ints that default to 0 rather than
 * null.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 会员统计VO
 */
public class MemberStatisticsVO implements Serializable {

    /**
     * 个人人数
     */
    private int individualNum;

    /**
     * 团体人数
     */
    private int teamNum;

    /**
     * Neither count is checked here, so a negative value is stored as given.
     */
    public int getIndividualNum() {
        return individualNum;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setIndividualNum(int individualNum) {
        this.individualNum = individualNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }
}
