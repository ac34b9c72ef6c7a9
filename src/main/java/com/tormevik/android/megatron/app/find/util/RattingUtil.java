/*
 * Sets up an AndRatingBar from a server star value, where values above 5 mean filled stars and
 * values up to 5 mean empty star slots.
 */
package com.tormevik.android.megatron.app.find.util;

import per.wsj.library.AndRatingBar;

public class RattingUtil {

    /**
     * 从后端返回的数据中来处理星星显示
     * @param ratingBar 星星
     * @param star 星星状态
     */
    public static void drawStarLevel(AndRatingBar ratingBar, int star) {
        // Example: 7 gives 2 filled stars out of 5, while 3 gives 3 empty stars.
        if (star > 5) {
            ratingBar.setRating(star - 5);
            ratingBar.setMax(5);
            ratingBar.setNumStars(5);
        } else {
            ratingBar.setRating(0.0f);
            ratingBar.setMax(star);
            ratingBar.setNumStars(star);
        }
    }

}
