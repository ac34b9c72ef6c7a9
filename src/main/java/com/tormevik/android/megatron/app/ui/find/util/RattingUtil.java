/*
 * Sets up a rating bar from a star level: above 5, five stars with the excess filled (7 gives 2 of
 * 5); otherwise that many stars, none filled.
 */
package com.tormevik.android.megatron.app.ui.find.util;

import per.wsj.library.AndRatingBar;

public class RattingUtil {

    /**
     * 绘制星等级
     */
    public static void drawStarLevel(AndRatingBar ratingBarStar, int starLevel) {
        if (starLevel > 5) {
            ratingBarStar.setRating(starLevel - 5);
            ratingBarStar.setMax(5);
            ratingBarStar.setNumStars(5);
        } else {
            ratingBarStar.setRating(0);
            ratingBarStar.setMax(starLevel);
            ratingBarStar.setNumStars(starLevel);
        }
    }
}
