/*
 * Supplies the fixed option lists for main-route setup: the route style types, the line types and
 * the route label strings. Each method builds a new ArrayList on every call in a fixed order, so a
 * caller can change its copy without changing what later calls return.
 */
package com.tormevik.android.megatron.app.laset.util;

import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.LineType;

import java.util.ArrayList;
import java.util.List;

public class MainRouteUtil {

    /**
     * Returns the three style types, always in the same order.
     */
    public static List<LineStyleType> getLineStyleType() {
        List<LineStyleType> styleTypeList = new ArrayList<>();

        styleTypeList.add(LineStyleType.DIRECT_ACCESS_ROUTE);
        styleTypeList.add(LineStyleType.LOOP_LINE_ROUTE);
        styleTypeList.add(LineStyleType.MULTIPOINT_ROUTE);

        return styleTypeList;
    }

    /**
     * Returns only the single and return line types.
     */
    public static List<LineType> getLineType() {
        List<LineType> lineTypeList = new ArrayList<>();

        lineTypeList.add(LineType.SINGLE_LINE);
        lineTypeList.add(LineType.RETURN_LINE);

        return lineTypeList;
    }

    public static List<String> getLineLabel() {
        List<String> labels = new ArrayList<>();

        labels.add("省际线路");
        labels.add("省内线路");
        labels.add("短驳线路");
        labels.add("城乡线路");
        labels.add("城配线路");
        // The last of the six labels is the custom-entry option, so it always follows the five
        // preset labels.
        labels.add("+自定义");

        return labels;
    }
}
