package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * Serializable holder for three counts, num plus total collects and total likes, each an int that
 * defaults to 0 and is stored and returned without checks.
 */
public class FollowLikeCollectNumVO implements Serializable {

    private int num;
    private int totalCollects; // 总收藏数量
    private int totalLikes; // 总点赞数量

    public int getNum() {
        return num;
    }

    public int getTotalCollects() {
        return totalCollects;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotalCollects(int totalCollects) {
        this.totalCollects = totalCollects;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }
}
