/*
 * Renders small line charts into an AAChartView, which wraps a Highcharts chart, and holds the
 * color, data and date helpers those charts use. Each chart method builds an AAChartModel and
 * draws it. It then converts the model to AAOptions, edits the axis, crosshair, tooltip and
 * load-event settings on those options, and draws again from them, so the edits show only through
 * that second draw. Series data passes through disposeChartDataZero, which maps zeros to 0.1 and
 * keeps nulls as gaps. toRGB turns "#RRGGBB" strings into rgba colors, and getLastSevenDays builds
 * seven "MM/dd" labels ending at a given day. Every method is static and nothing is kept between
 * calls.
 */
package com.tormevik.android.megatron.app.lamain.util;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartEvents;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AACrosshair;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAHalo;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAHover;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAInactive;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAMarker;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAMarkerHover;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAMarkerStates;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAStates;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAStyle;
import com.github.AAChartModel.AAChartCore.AATools.AAColor;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IndexChartUtil {

    /**
     * Draws one bare area-spline line with no categories, tooltip, touch handling, legend, labels
     * or margin, and with hover markers and halos turned off. The area fill is fully transparent,
     * so only the 2-pixel line in lineColor shows. data must be non-null, since
     * disposeChartDataZero reads its length.
     */
    public static void showSimpleSplineChartView(AAChartView aaChartView, String lineColor, Double[] data) {
        // An empty lineColor falls back to the same green that the other methods use as their
        // first-line default.
        if (StringUtils.isEmpty(lineColor)) {
            lineColor = "#33CC67";
        }

        // Radius 0 hides point markers, and the disabled radius-0 hover state keeps a touched
        // point from growing a dot.
        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().radius(0).enabled(false)));

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{0, 0, 0, 0})
                .tooltipEnabled(false)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(false)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data)),
                        }
                );

        // The model is drawn first, and aa_toAAOptions then yields the options whose axis and
        // tooltip fields are edited below. Those edits reach the view only through the
        // aa_drawChartWithChartOptions call at the end, so removing that call drops every one of
        // them.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        // Five y ticks, with the axis line and grid lines at width 0, so the y axis draws no
        // visible lines.
        options.yAxis
                .tickAmount(5)
                .lineWidth(0)
                .gridLineWidth(0);
        options.xAxis
                .lineWidth(0);
        // A Highcharts tooltip formatter that returns false draws no tooltip box for any point.
        options.tooltip.formatter("function () {\n" +
                "    return false;\n" +
                "}");

        aaChartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * Same bare chart as the one-line overload but with two lines, each plotted by its own
     * indexes. The second series is drawn after the first, so data2's line is painted over data1's
     * where they cross.
     */
    public static void showSimpleSplineChartView(AAChartView aaChartView, String lineColor1,
                                                 Double[] data1, String lineColor2, Double[] data2) {
        // Missing colors default to green for the first line and red for the second, the same pair
        // used by the two-line crosshair chart.
        if (StringUtils.isEmpty(lineColor1)) {
            lineColor1 = "#33CC67";
        }

        if (StringUtils.isEmpty(lineColor2)) {
            lineColor2 = "#FF3B3B";
        }

        // The one marker instance is handed to both series, so a change here affects both lines.
        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().radius(0).enabled(false)));

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{0, 0, 0, 0})
                .tooltipEnabled(false)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(false)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor1)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data1)),
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor2)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data2)),
                        }
                );

        // Same draw, convert, edit and redraw sequence as the one-line overload.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        options.yAxis
                .tickAmount(5)
                .lineWidth(0)
                .gridLineWidth(0);
        options.xAxis
                .lineWidth(0);
        options.tooltip.formatter("function () {\n" +
                "    return false;\n" +
                "}");

        aaChartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * Two-line chart with dateTexts as x categories, light grid lines, and a wide translucent
     * crosshair that a load handler places on crosshairIndex as soon as the chart loads. Touch is
     * on, so hover dots follow the finger, but the tooltip formatter returns false and no tooltip
     * box appears. Point i of each series sits at category i, and crosshairIndex must be a valid
     * index into both data arrays.
     */
    public static void showSplineChartView(AAChartView aaChartView, String[] dateTexts, String lineColor1,
                                           Double[] data1, String lineColor2, Double[] data2, int crosshairIndex) {
        if (StringUtils.isEmpty(lineColor1)) {
            lineColor1 = "#33CC67";
        }

        if (StringUtils.isEmpty(lineColor2)) {
            lineColor2 = "#FF3B3B";
        }

        // Markers stay hidden until hover, when the hovered point gets a radius-4 circle.
        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().radius(4).enabled(true)));

        // The margin array is top, right, bottom, left in Highcharts order: 8 above, 26 below, 2
        // at the left and none at the right.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{8, 0, 26, 2})
                .tooltipEnabled(true)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(true)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(dateTexts)                              // 内容区块横坐标文字内容
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor1)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data1)),
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor2)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data2)),
                        }
                );

        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        // Axis lines and horizontal grid lines are 1 pixel wide in the same light gray.
        options.yAxis
                .tickAmount(5)
                .lineWidth(1)
                .lineColor("#F0F0F0")
                .gridLineWidth(1)
                .gridLineColor("#F0F0F0");
        options.xAxis
                .lineWidth(1)
                .lineColor("#F0F0F0");

        // toRGB("#F0F0F0") gives channels 240, 240, 240 at alpha 0.5, and width 26 makes the
        // crosshair a band around the selected category rather than a hairline.
        AACrosshair aaCrosshair = new AACrosshair()
                .color(toRGB("#F0F0F0"))
                .dashStyle("Solid")
                .width(26);
        options.xAxis.crosshair(aaCrosshair);

        // The tooltip stays enabled for the chart.tooltip.refresh call in the load handler, but
        // this formatter returns false and keeps the box itself from drawing.
        options.tooltip.formatter("function () {\n" +
                "    return false;\n" +
                "}");
        // Disabling the inactive state stops Highcharts from dimming the other series while one is
        // hovered.
        options.plotOptions
                .series.states(new AAStates().inactive(new AAInactive().enabled(false)));

        // The load handler runs in the chart's JavaScript once the chart has loaded. It collects
        // the point at crosshairIndex from every series, draws the x-axis crosshair at the first
        // series' point, and refreshes the tooltip with all the collected points, so the chart
        // opens already highlighting that category. crosshairIndex is formatted into the script as
        // text: for 3, the loop reads series[0].data[3] and series[1].data[3].
        options.chart.events(new AAChartEvents()
                .load(String.format("function() {\n" +
                        "                let points = [];\n" +
                        "                let chart = this;\n" +
                        "                let series = chart.series;\n" +
                        "                let length = series.length;\n" +
                        "                           \n" +
                        "                for (let i = 0; i < length; i++) {\n" +
                        "                    let pointElement = series[i].data[%s];\n" +
                        "                    points.push(pointElement);\n" +
                        "                }\n" +
                        "                chart.xAxis[0].drawCrosshair(null, points[0]);\n" +
                        "                chart.tooltip.refresh(points);\n" +
                        "                       }", crosshairIndex)));

        aaChartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * Draws a two-line chart over dateTexts with named series, a thin dashed crosshair, and a
     * visible dark tooltip that the load handler hides 5 seconds after each refresh. data2 is
     * drawn as the first line in #66CCAA and data3 as the second in #EF6767. Touch events and
     * y-axis labels are off, and xAxisTickInterval sets the spacing, in categories, between x-axis
     * ticks.
     */
    public static void showRecordSplineChartView(AAChartView aaChartView, String[] dateTexts, Integer[] data1,
                                           Integer[] data2, Integer[] data3, int xAxisTickInterval) {
        // The hover marker is a radius-4 circle, while resting markers stay hidden.
        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().radius(4).enabled(true)));

        // Vertical grid lines are off and the y value scale is hidden, so the tooltip is the only
        // place values appear. toRGB with alpha 1.0 makes the line colors opaque: "#66CCAA"
        // becomes 102, 204, 170 at full opacity.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{8, 0, 26, 2})
                .tooltipEnabled(true)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(false)
                .xAxisVisible(true)
                .xAxisGridLineWidth(0)
                .xAxisTickInterval(xAxisTickInterval)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(false)
                .yAxisLineWidth(1)
                .yAxisGridLineWidth(1)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(dateTexts)                              // 内容区块横坐标文字内容
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .name("人员")
                                        .states(new AAStates().hover(new AAHover().lineWidthPlus(0)
                                                .halo(new AAHalo().size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(toRGB("#66CCAA", 1.0F))
                                        .fillColor(AAColor.AARgba(0,0,0,0.0f))
                                        .data(disposeChartDataZero(data2)),
                                new AASeriesElement()
                                        .name("车辆")
                                        .states(new AAStates().hover(new AAHover().lineWidthPlus(0)
                                                .halo(new AAHalo().size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(toRGB("#EF6767", 1.0F))
                                        .fillColor(AAColor.AARgba(0,0,0,0.0f))
                                        .data(disposeChartDataZero(data3)),
                        }
                );

        // Same draw, convert, edit and redraw sequence as the other charts. The y grid width here
        // comes from the model's yAxisGridLineWidth, not from the options edit below.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        options.yAxis
                .tickAmount(5)
                .lineWidth(1)
                .lineColor("#F0F0F0")
                .gridLineColor("#F0F0F0");
        options.xAxis
                .lineWidth(1)
                .lineColor("#F0F0F0");

        // A 1-pixel light-gray LongDash line marks the hovered category, in place of the wide band
        // used by the other crosshair charts.
        AACrosshair aaCrosshair = new AACrosshair()
                .color("#E9E9E9")
                .dashStyle("LongDash")
                .width(1);
        options.xAxis.crosshair(aaCrosshair);

        // valueDecimals(0) shows whole numbers, so a zero that disposeChartDataZero stored as 0.1
        // is shown as 0. The box has no border or shadow, a 70%-opaque black background, corner
        // radius 8, and white text at size 12.
        options.tooltip
                .valueDecimals(0)
                .enabled(true)
                .shadow(false)
                .backgroundColor(AAColor.AARgba(0, 0, 0, 0.7f))
                .borderWidth(0)
                .borderRadius(8)
                .style(new AAStyle().color(AAColor.White).fontSize(12));
        options.plotOptions
                .series.states(new AAStates().inactive(new AAInactive().enabled(false)));
        // On load, a listener is attached to the tooltip's refresh event and calls
        // chart.tooltip.hide(5000). Each time the tooltip appears, it schedules its own hiding
        // after 5000 milliseconds.
        options.chart.events(new AAChartEvents()
                .load("        function() {\n" +
                        "            const chart = this;\n" +
                        "            Highcharts.addEvent(\n" +
                        "                    chart.tooltip,\n" +
                        "                    'refresh',\n" +
                        "                    function () {\n" +
                        "                chart.tooltip.hide(5000);\n" +
                        "            });\n" +
                        "        }"));
        aaChartView.aa_drawChartWithChartOptions(options);
    }
    
    /**
     * One-line version of the two-line crosshair chart, with the same categories, grid, wide band
     * crosshair and hidden tooltip box; lineColor defaults to green. Instead of taking a caller
     * index, the load handler places the crosshair on the last category.
     */
    public static void showSplineChartView(AAChartView aaChartView, String[] dateTexts, String lineColor, Double[] data) {
        if (StringUtils.isEmpty(lineColor)) {
            lineColor = "#33CC67";
        }

        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().radius(4).enabled(true)));

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{8, 0, 26, 2})
                .tooltipEnabled(true)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(true)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(dateTexts)                              // 内容区块横坐标文字内容
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(2)
                                        .color(lineColor)
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(disposeChartDataZero(data)),
                        }
                );

        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        options.yAxis
                .tickAmount(5)
                .lineWidth(1)
                .lineColor("#F0F0F0")
                .gridLineWidth(1)
                .gridLineColor("#F0F0F0");
        options.xAxis
                .lineWidth(1)
                .lineColor("#F0F0F0");

        AACrosshair aaCrosshair = new AACrosshair()
                .color(toRGB("#F0F0F0"))
                .dashStyle("Solid")
                .width(26);
        options.xAxis.crosshair(aaCrosshair);

        options.tooltip.formatter("function () {\n" +
                "    return false;\n" +
                "}");
        options.plotOptions
                .series.states(new AAStates().inactive(new AAInactive().enabled(false)));

        // dateTexts.length - 1 is the last category index, so seven labels put the crosshair on
        // index 6. dateTexts must be non-null and non-empty, and data should have at least that
        // many entries for the point to exist.
        options.chart.events(new AAChartEvents()
                .load(String.format("function() {\n" +
                        "                let points = [];\n" +
                        "                let chart = this;\n" +
                        "                let series = chart.series;\n" +
                        "                let length = series.length;\n" +
                        "                           \n" +
                        "                for (let i = 0; i < length; i++) {\n" +
                        "                    let pointElement = series[i].data[%s];\n" +
                        "                    points.push(pointElement);\n" +
                        "                }\n" +
                        "                chart.xAxis[0].drawCrosshair(null, points[0]);\n" +
                        "                chart.tooltip.refresh(points);\n" +
                        "                       }", dateTexts.length - 1)));

        aaChartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * Draws a placeholder chart with the same axes, grid and categories as showSplineChartView and
     * one invisible series of zeros, one per category. The line has width 0 and a transparent
     * color, hover dots are off, and the crosshair is fully transparent, so only the axes and grid
     * show. No load handler is set, so no category is preselected.
     */
    public static void showSplineChartViewNone(AAChartView aaChartView, String[] dateTexts) {
        // These zeros skip disposeChartDataZero, so they stay 0.0 rather than becoming 0.1.
        // dateTexts must be non-null.
        Double[] data = new Double[dateTexts.length];
        for (int i = 0; i < dateTexts.length; i++) {
            data[i] = 0.0;
        }
        // Hover markers are disabled outright, so touching the chart adds no dot.
        AAMarker marker = new AAMarker().radius(0).symbol("circle")
                .states(new AAMarkerStates().hover(new AAMarkerHover().enabled(false)));

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")    // 内容区块类型
                .animationType("swingFromTo")   //图形渲染动画内容区块类型
                .backgroundColor(R.color.translucent)   // 内容区块的背景颜色
                .legendEnabled(false)   // 是否显示图标底部的可点击number模块的
                .dataLabelsEnabled(false)                  // 是否显示内容区块内部数据标签
                .margin(new Number[]{8, 0, 26, 2})
                .tooltipEnabled(true)     // 是否悬浮显示浮动提示框
                .touchEventEnabled(true)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(dateTexts)                              // 内容区块横坐标文字内容
                .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .states(new AAStates().hover(new AAHover()
                                                .lineWidthPlus(0)
                                                .halo(new AAHalo()
                                                        .size(0))))
                                        .marker(marker)
                                        .lineWidth(0)
                                        .color(AAColor.AARgba(0,0,0,0.0f))
                                        .fillColor(AAColor.AARgba(0, 0, 0, 0.0f))
                                        .data(data),
                        }
                );

        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        AAOptions options = aaChartModel.aa_toAAOptions();
        options.yAxis
                .tickAmount(5)
                .lineWidth(1)
                .lineColor("#F0F0F0")
                .gridLineWidth(1)
                .gridLineColor("#F0F0F0");
        options.xAxis
                .lineWidth(1)
                .lineColor("#F0F0F0");

        // toRGB("#FFFFFF", 0) gives white at alpha 0, so the crosshair is configured but draws
        // nothing visible.
        AACrosshair aaCrosshair = new AACrosshair()
                .color(toRGB("#FFFFFF", 0))
                .dashStyle("Solid")
                .width(1);
        options.xAxis.crosshair(aaCrosshair);

        options.tooltip.formatter("function () {\n" +
                "    return false;\n" +
                "}");
        options.plotOptions
                .series.states(new AAStates().inactive(new AAInactive().enabled(false)));
        aaChartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * 将十六进制颜色转为透明度0.5的rgba字符串
     */
    public static String toRGB(String hex) {
        // Fixes the alpha at 0.5, giving half-transparent colors such as the crosshair bands
        // above.
        return toRGB(hex, 0.5F);
    }

    /**
     * 将十六进制颜色转为指定透明度的rgba字符串
     */
    public static String toRGB(String hex, float a) {
        //将#除去
        int i = Integer.parseInt(hex.replace("#", ""), 16);
        //移动到对应位数取值 RGB颜色取值范围为 0~255
        int r = ( i&(0xff<<16) ) >> 16;
        // Green and blue are masked out of the middle and low bytes the same way red is taken from
        // the high byte. For example, "#66CCAA" parses to 0x66CCAA and yields r=102, g=204, b=170.
        int g = ( i&(0xff<<8) ) >> 8;
        int b = i&0xff;

        // After every '#' is removed, hex must hold exactly six hex digits. A three-digit "#FFF"
        // parses to 0xFFF and gives r=0, g=15, b=255. A non-hex string, or an eight-digit value
        // above Integer.MAX_VALUE, throws NumberFormatException. The alpha a is passed through
        // unchanged.
        return AAColor.AARgba(r, g, b, a);
    }

    /**
     * Copies Integer values into a new Double array of the same length, turning each 0 into 0.1
     * and leaving null entries null, so they stay gaps in the series. For example, {0, 5, null}
     * becomes {0.1, 5.0, null}. The input array is not modified, and a null array throws
     * NullPointerException on data.length.
     */
    public static Double[] disposeChartDataZero(Integer[] data) {
        Double[] doubleData = new Double[data.length];
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null) {
                // This unboxing would throw NullPointerException on a null entry, so the null
                // check above must come first.
                if (data[i] == 0) {
                    doubleData[i] = 0.1;
                }else{
                    doubleData[i] = data[i].doubleValue();
                }
            }
        }

        return doubleData;
    }

    /**
     * Double counterpart with the same mapping: {0.0, 2.5, null} becomes {0.1, 2.5, null}, and
     * non-zero values are stored unchanged.
     */
    public static Double[] disposeChartDataZero(Double[] data) {
        Double[] doubleData = new Double[data.length];
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null) {
                // The comparison unboxes to double, so -0.0 also counts as zero and becomes 0.1,
                // while NaN is not equal to 0 and is kept.
                if (data[i] == 0) {
                    doubleData[i] = 0.1;
                }else{
                    doubleData[i] = data[i];
                }
            }
        }

        return doubleData;
    }

    /**
     * Returns seven "MM/dd" labels for the week ending on endDateText, oldest first. Index 6 holds
     * the end day itself and index 0 the day six days before it; the year is dropped from the
     * labels.
     */
    public static String[] getLastSevenDays(String endDateText) {
        Calendar currentTime = Calendar.getInstance();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // endDateText is read as "yyyy-MM-dd" in the default time zone. SimpleDateFormat is
        // lenient by default, so a month of 13 rolls into the next year instead of failing.
        try {
            currentTime.setTime(dateFormat.parse(endDateText));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] result = new String[7];

        DateFormat format2 = new SimpleDateFormat("MM/dd");
        // The loop writes from index 6 down to 0, formatting each day before stepping back one, so
        // the array fills oldest-first without reversing. Calendar.add carries across month and
        // year boundaries.
        for (int i = 6; i >= 0; i--) {
            String dateText = format2.format(currentTime.getTime());
            result[i] = dateText;
            currentTime.add(Calendar.DATE, -1);
        }
        currentTime.add(Calendar.DATE, 1);

        return result;
    }
}
