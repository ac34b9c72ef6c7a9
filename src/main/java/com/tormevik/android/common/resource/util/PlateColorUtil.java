/*
 * Styles plate views according to a color id. Each private helper maps the id through
 * PlateColorNew.getEnumForId to a drawable or a text color. The public methods combine those
 * helpers in two ways. One writes the color's text onto a filled background; the other shows the
 * plate number, with a separator dot, inside a colored frame. A separate ImageView method picks a
 * color icon and falls back to a generic icon. The background and frame helpers instead return 0
 * for colors they do not list.
 */
package com.tormevik.android.common.resource.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.model.PlateColorNew;

public class PlateColorUtil {

    /**
     * 获取车牌颜色背景
     *
     * @param colorId 车牌颜色Id
     * @return 字体、背景图片的resId
     */
    private static int getPlateBackgroundRes(String colorId) {
        // Stays 0 for colors with no case below. Passing 0 to setBackgroundResource removes the
        // view's background.
        int backgroundRes = 0;
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        // Only YELLOW, BLUE, GREEN and KELLY get a drawable. Every other value keeps 0.
        switch (plateColorNew) {
            case YELLOW:
                backgroundRes = R.drawable.bg_plate_color_yellow;
                break;
            case BLUE:
                backgroundRes = R.drawable.bg_plate_color_blue;
                break;
            case GREEN:
                backgroundRes = R.drawable.bg_plate_color_grenn;
                break;
            case KELLY:
                backgroundRes = R.drawable.bg_plate_color_kelly;
                break;
            default:
                break;
        }
        return backgroundRes;
    }

    /**
     * 获取车牌颜色边框
     *
     * @param colorId 车牌颜色Id
     * @return 边框背景图片的resId
     */
    private static int getPlateFrameBackgroundRes(String colorId) {
        int backgroundId = 0;
        // Same mapping as getPlateBackgroundRes, but to the frame drawables. Unlisted colors give
        // 0.
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        switch (plateColorNew) {
            case YELLOW:
                backgroundId = R.drawable.bg_plate_color_yellow_frame;
                break;
            case BLUE:
                backgroundId = R.drawable.bg_plate_color_blue_frame;
                break;
            case GREEN:
                backgroundId = R.drawable.bg_plate_color_grenn_frame;
                break;
            case KELLY:
                backgroundId = R.drawable.bg_plate_color_kelly_frame;
                break;
            default:
                break;
        }
        return backgroundId;
    }

    /**
     * 无描边、无背景时，车牌字体颜色
     *
     * @param colorId 车牌颜色Id
     * @return 字体颜色
     */
    private static int getPlateTextColor(String colorId) {
        // Text is white on every color except OTHER, which gets a dark color.
        int color = Color.WHITE;
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        if (plateColorNew == PlateColorNew.OTHER) {
            color = Color.parseColor("#1e0b02");
        }
        return color;
    }

    /**
     * 车牌边框字体颜色
     *
     * @param colorId 车牌颜色Id
     * @return 字体颜色
     */
    private static int getPlateFrameTextColor(String colorId) {
        // Dark text is the default. Only BLUE and GREEN switch to white, so YELLOW, KELLY and
        // OTHER frames keep dark text.
        int color = Color.parseColor("#1e0b02");
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        if (plateColorNew == PlateColorNew.BLUE || plateColorNew == PlateColorNew.GREEN) {
            color = Color.WHITE;
        }
        return color;
    }

    /**
     * 根据车牌颜色，绘制车牌样式
     *
     * @param textView 显示车牌的textView
     * @param colorId  车牌颜色
     */
    public static void drawPlateColor(TextView textView, String colorId) {
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        textView.setBackgroundResource(getPlateBackgroundRes(colorId));
        textView.setTextColor(getPlateTextColor(colorId));
        // The view shows the color's own text from the enum, not a plate number.
        textView.setText(plateColorNew.getStrValue());
    }

    /**
     * 绘制车牌带颜色的边框
     *
     * @param textView 显示车牌的textView
     * @param plate    车牌号
     * @param colorId  车牌颜色Id
     */
    public static void drawPlateNumberColorFrame(TextView textView, String plate, String colorId) {
        textView.setBackgroundResource(getPlateFrameBackgroundRes(colorId));
        textView.setTextColor(getPlateFrameTextColor(colorId));
        // Shows the plate number with the separator from getPlateNumberFrame, over the frame
        // background chosen above.
        textView.setText(getPlateNumberFrame(plate));
        // The 5dp value is converted to pixels for the current density. Only left and right
        // padding are set, and top and bottom are forced to 0.
        int padding = DensityUtils.dip2px(textView.getContext(), 5f);
        textView.setPadding(padding, 0, padding, 0);
    }

    /**
     * 格式化车牌号，在第二个字符后加上间隔点
     *
     * @param plateNumber 车牌号
     * @return 格式化后的车牌号
     */
    public static String getPlateNumberFrame(String plateNumber) {
        String showPlate;
        // Null or empty input returns null, which leaves the TextView showing no text.
        if (TextUtils.isEmpty(plateNumber)) {
            showPlate = null;
        } else if (plateNumber.length() <= 2) {
            showPlate = plateNumber;
        } else {
            // The dot goes after the second character, so "AB12345" becomes "AB·12345". A
            // two-character input such as "AB" is returned unchanged.
            showPlate = plateNumber.substring(0, 2) + "·" + plateNumber.substring(2);
        }
        return showPlate;
    }


    /**
     * 根据车牌颜色，绘制车牌图标
     *
     * @param imageView 显示车牌图标的imageView
     * @param colorId   车牌颜色
     */
    public static void drawPlateColor(ImageView imageView, String colorId) {
        int iconRes = 0;
        PlateColorNew plateColorNew = PlateColorNew.getEnumForId(colorId);
        switch (plateColorNew) {
            case YELLOW:
                iconRes = R.drawable.icon_car_color_yellow;
                break;
            case BLUE:
                iconRes = R.drawable.icon_car_color_blue;
                break;
            case GREEN:
                iconRes = R.drawable.icon_car_color_green;
                break;
            case KELLY:
                iconRes = R.drawable.icon_car_color_kelly;
                break;
            default:
                // Unlike the TextView helpers, every unlisted color gets a fallback icon here
                // instead of 0.
                iconRes = R.drawable.icon_car_color_other;
                break;
        }
        imageView.setBackgroundResource(iconRes);
    }
}
