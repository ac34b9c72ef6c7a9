/*
 * Maps dynamic-feed event actions to a corner-dot drawable and to a bold, coloured "#label#"
 * status text. The int overloads turn the id into an EventAction through EventAction.getEnumForId
 * and then call the enum overloads, so the colour mapping lives only in those two switches.
 * Road-incident actions get the red dot and blood-red text. GoShipment and GoUnload get blue. The
 * arrive, start and finish shipment or unload actions get the primary-colour dot and orange text.
 */
package com.tormevik.android.megatron.app.ladynamic.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;

public class DynamicUtil {

    /**
     * 根据事件Id设置动态事件角标
     * @param imageView
     * @param eventId 事件Id
     */
    public static void setDynamicEventImage(ImageView imageView, int eventId){
        // The id is converted before the call so the enum overload holds the only mapping from
        // action to drawable.
        EventAction action = EventAction.getEnumForId(eventId);
        setDynamicEventImage(imageView, action);
    }

    /**
     * 设置动态事件状态
     * @param context
     * @param tvEventStatus
     * @param eventId 事件Id
     */
    public static void setDynamicEventStatus(Context context, TextView tvEventStatus, int eventId){
        EventAction action = EventAction.getEnumForId(eventId);
        setDynamicEventStatus(context ,tvEventStatus, action);
    }

    /**
     * 根据动态事件设置动态事件角标
     * @param imageView
     * @param action
     */
    public static void setDynamicEventImage(ImageView imageView, EventAction action){
        // Actions named in no case fall to the default dot. This includes route actions such as
        // ArriveStartPoint, StartPointDeparture and GoEnd, even though setDynamicEventStatus
        // colours their text orange.
        switch (action){
            case RoadWeather:
            case RoadWeatherFog:
            case RoadWeatherRain:
            case RoadWeatherSnow:
            case RoadWeatherWind:
            case RoadAccident:
            case RoadFault:
            case RoadRepair:
            case RoadClosure:
            case RoadJam:
            case RoadSearchCar:
            case RoadOther:
            case RoadRefuel:
                imageView.setImageResource(R.drawable.icon_bg_dot_red);
            break;
            case GoShipment:
            case GoUnload:
                imageView.setImageResource(R.drawable.icon_bg_dot_blue);
                break;
            case ArriveShipment:
            case ArriveUnload:
            case StartShipment:
            case StartUnload:
            case FinishShipment:
            case FinishUnload:
                imageView.setImageResource(R.drawable.icon_bg_dot_color_primary);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_bg_dot_default);
                break;
        }
    }

    /**
     * 根据动态事件设置动态事件状态文字的颜色（加粗）
     * @param context
     * @param tvEventStatus
     * @param action
     */
    public static void setDynamicEventStatus(Context context, TextView tvEventStatus, EventAction action){
        // Dark grey is the fallback. This switch has no default branch, so any action outside the
        // three groups keeps this colour.
        int colorId = R.color.font_color_darkgrey;
        // The label is wrapped in '#'. For example, a value "X" becomes "#X#" of length 3. Both
        // spans below run from 0 to that length, so the hash marks are coloured and bold as well.
        String text = "#" + action.getStrValue() + "#";
        SpannableString spannableString = new SpannableString(text);
        switch (action){
            case RoadWeather:case RoadWeatherFog:case RoadWeatherRain:case RoadWeatherSnow:case RoadWeatherWind: case RoadAccident:case RoadFault:
            case RoadRepair:case RoadClosure:case RoadJam:case RoadSearchCar:
            case RoadOther:case RoadRefuel:
                colorId = R.color.font_color_blood_red;
                break;
            case StartUnload:case StartShipment:
            case ArriveUnload:case ArriveShipment:
            case FinishUnload:case FinishShipment:
            case ArriveStartPoint:case StartPointDeparture:
            case GoApproachPoint:case ArriveApproachPoint:
            case GoEnd:case ArriveEnd:
                colorId = R.color.font_color_orange;
                break;
            case GoShipment:
            case GoUnload:
                colorId = R.color.blue;
                break;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking on the
        // colour or bold style.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)),0,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEventStatus.setText(spannableString);
    }

}
