/*
 * Builds AAChartCore chart configurations for a safety index screen: polar filled-area "radar"
 * shapes, a single-series area spline, and a two-series spline. Both radar overloads turn their
 * hex colour into a half-transparent rgba string through toRGB and draw once from an AAChartModel.
 * Both spline methods draw once from the model, then derive AAOptions from that same model, adjust
 * axes, tooltip and crosshair, attach a Highcharts load handler, and draw again with the options.
 * Integer data goes through disposeChartDataZero so zeros become 0.1 before plotting. Every method
 * is static and no state is shared between calls.
 */
package com.tormevik.android.megatron.app.safe.util;

import android.graphics.Color;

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
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 功能描述：安全指数-图表工具类
 */
public class SafetyIndexChartUtil {

    /**
     * 处理图表数据为0的情况（如果为0，将为了不没有显示在图表中，这里将0转换0.1）
     */
    public static Double[] disposeChartDataZero(Integer[] arrInt) {
        // The result has the same length as the input and only non-null entries are written, so
        // nulls stay null; e.g. [0, null, 7] becomes [0.1, null, 7.0]. A null array throws at
        // arrInt.length.
        Double[] newArrDbl = new Double[arrInt.length];
        for (int i = 0; i < arrInt.length; i++) {
            Integer score = arrInt[i];
            if (score != null) {
                int scoreVal = score;
                if (scoreVal == 0) {
                    newArrDbl[i] = 0.1;
                }else {
                    newArrDbl[i] = (double) scoreVal;
                }
            }
        }
        return newArrDbl;
    }

    /**
     * 显示雷达形状图表界面
     * @param aaChartView 图表组件
     * @param colorStr 颜色
     * @param chartData 图表数据
     */
    public static void showRadarChartView(AAChartView aaChartView, String title, String colorStr, Double[] chartData) {
        // An empty colour falls back to the default green "#33CC99".
        if (StringUtils.isEmpty(colorStr)) {
            colorStr = "#33CC99";
        }
        // After this colorStr is an rgba string with alpha 0.5, so the polar fill is half
        // transparent; the input must be hex with an optional leading '#', or toRGB throws
        // NumberFormatException.
        colorStr = toRGB(colorStr);
        // With polar(true) each element of chartData is spaced evenly around the circle, and the
        // radial axis is fixed to 0..1, so values are read on that scale rather than auto-scaled.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("area")
                //图表主体区域透明
                .markerRadius(0) //圆点半径为0
                .legendEnabled(false) //不展示图表底部标识圈点
                .backgroundColor(AAColor.AARgba(0, 0, 0, 0f))
                .margin(new Number[]{-12, -12, -12, -12}) //图表在view中的边距
                .yAxisVisible(false)
                .yAxisMax(1)
                .yAxisMin(0)
                .xAxisVisible(false)
                .xAxisLabelsEnabled(false)
                .tooltipEnabled(false)
                .dataLabelsEnabled(false)
                .polar(true)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .lineWidth(0) //折线宽度为0，默认为2
                                .fillColor(colorStr).enableMouseTracking(false) //禁用鼠标追踪
                                .data(chartData), //填充数据
                });
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        // Runs after drawing so the view itself, not just the chart, shows through.
        aaChartView.setBackgroundColor(Color.TRANSPARENT);//去除内容背景白色变成透明

    }

    /**
     * 显示样条形状图表界面
     * @param aaChartView 图表组件
     * @param categories x轴数据源
     * @param chartData 图表数据
     */
    public static void showSplineChartView(AAChartView aaChartView, String[] categories,
                                           Double[] chartData, int xAxisTickIntervalNum) {

        // Single score series; its data goes through IndexChartUtil.disposeChartDataZero, a
        // Double[] method in another class, not this class's Integer[] version.
        // xAxisTickIntervalNum sets how many categories apart the x-axis labels fall.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")
                .animationType("swingFromTo")
                .backgroundColor(R.color.translucent)
                .margin(new Number[]{8, 0, 26, 2}) //图表在view中偏移
                .legendEnabled(false) //不展示图表下标标识小圆点
                .dataLabelsEnabled(false)
                .tooltipEnabled(true)
                .touchEventEnabled(false)
                .xAxisVisible(true)
                .xAxisGridLineWidth(0) //X轴网格线宽为0
                .xAxisTickInterval(xAxisTickIntervalNum)
                .yAxisVisible(true)
                .yAxisLineWidth(1) //y轴实线宽度
                .yAxisGridLineWidth(1) //y轴网格线宽度
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(categories)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name("得分")
                                .states(new AAStates()
                                        .hover(new AAHover()
                                                .lineWidthPlus(0) //线条聚焦的时候是否增粗,数值决定粗多少
                                                .halo(new AAHalo() //光环效果
                                                        .size(0) //光晕的大小，设置为0的时候意味着没有光晕效果
                                                )
                                        )
                                )
                                .marker(new AAMarker()
                                        .radius(0) //拐点半径设置为0
                                        .symbol("circle")
                                        .states(new AAMarkerStates()
                                                .hover(new AAMarkerHover()
                                                        .enabled(true)
                                                        .radius(4)
                                                )
                                        )
                                )
                                .lineWidth(2)
                                .color(AAColor.AARgba(255, 109, 59, 1f))
                                .fillColor(AAColor.AARgba(0, 0, 0, 0f))
                                .data(IndexChartUtil.disposeChartDataZero(chartData)),
                });
        // This first draw uses the model alone; the options derived from the same model below are
        // applied by a second draw at the end of the method.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);

        //自定义设置图表配置
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();
        // Forces five y-axis ticks whatever the data range.
        aaOptions.yAxis
                .tickAmount(5);
        // valueDecimals(0) shows every hovered score as a whole number.
        aaOptions.tooltip
                .valueDecimals(0)
                .enabled(true)
                .shadow(false) //tooltip 阴影是否显示
                .backgroundColor(AAColor.AARgba(0, 0, 0, 0.7f))
                .borderWidth(0)
                .borderRadius(8)
                .style(new AAStyle()
                        .color(AAColor.White)
                        .fontSize(12)
                );
        // A thin dashed vertical line follows the hovered category.
        aaOptions.xAxis
                .crosshair(new AACrosshair()
                        .color("#E9E9E9") //设置交叉线颜色
                        .dashStyle("LongDash") //交叉线的样式
                        .width(1) //交叉线的宽度
                );

        //显示tooltip后隐藏
        String function = "        function() {\n" +
                "            const chart = this;\n" +
                "            Highcharts.addEvent(\n" +
                "                    chart.tooltip,\n" +
                "                    'refresh',\n" +
                "                    function () {\n" +
                "                chart.tooltip.hide(5000);\n" +
                "            });\n" +
                "        }";
        // The JavaScript runs once on chart load and registers a tooltip 'refresh' listener, so
        // every time the tooltip appears it is hidden again after 5000 ms.
        aaOptions.chart
                .events(new AAChartEvents()
                        .load(function)
                );
        // Redraws with the full options so the tweaks above, which the model cannot express, take
        // effect.
        aaChartView.aa_drawChartWithChartOptions(aaOptions);
    }


    /**
     * 显示样条形状图表界面（绿码和红码两条曲线）
     * @param aaChartView 图表组件
     * @param categories x轴数据源
     * @param chartDataGreenCode 图表数据
     */
    public static void showSafeCodeSplineChartView(AAChartView aaChartView, String[] categories,
                                                   Integer[] chartDataGreenCode,
                                                   Integer[] chartDataRedCode, int xAxisTickIntervalNum) {

        // Same setup as the single spline, but with two series (green and red) whose Integer data
        // go through this class's disposeChartDataZero, and with the y-axis labels hidden. Null
        // entries stay null in both series; the two arrays are expected to line up with
        // categories.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")
                .animationType("swingFromTo")
                .backgroundColor(R.color.translucent)
                .margin(new Number[]{8, 0, 26, 2}) //图表在view中偏移
                .legendEnabled(false) //不展示图表下标标识小圆点
                .dataLabelsEnabled(false)
                .tooltipEnabled(true)
                .touchEventEnabled(false)
                .xAxisVisible(true)
                .xAxisGridLineWidth(0) //X轴网格线宽为0
                .xAxisTickInterval(xAxisTickIntervalNum)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(false)
                .yAxisLineWidth(1) //y轴实线宽度
                .yAxisGridLineWidth(1) //y轴网格线宽度
                .yAxisTitle("")
                .yAxisAllowDecimals(false)
                .categories(categories)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name("绿码")
                                .states(new AAStates()
                                        .hover(new AAHover()
                                                .lineWidthPlus(0) //线条聚焦的时候是否增粗,数值决定粗多少
                                                .halo(new AAHalo() //光环效果
                                                        .size(0) //光晕的大小，设置为0的时候意味着没有光晕效果
                                                )
                                        )
                                )
                                .marker(new AAMarker()
                                        .radius(0) //拐点半径设置为0
                                        .symbol("circle")
                                        .states(new AAMarkerStates()
                                                .hover(new AAMarkerHover()
                                                        .enabled(true)
                                                        .radius(4)
                                                )
                                        )
                                )
                                .lineWidth(2)
                                .color(AAColor.AARgba(102, 204, 170, 1f))
                                .fillColor(AAColor.AARgba(0, 0, 0, 0f))
                                .data(disposeChartDataZero(chartDataGreenCode)),
                        new AASeriesElement()
                                .name("红码")
                                .states(new AAStates()
                                        .hover(new AAHover()
                                                .lineWidthPlus(0) //线条聚焦的时候是否增粗,数值决定粗多少
                                                .halo(new AAHalo() //光环效果
                                                        .size(0) //光晕的大小，设置为0的时候意味着没有光晕效果
                                                )
                                        )
                                )
                                .marker(new AAMarker()
                                        .radius(0) //拐点半径设置为0
                                        .symbol("circle")
                                        .states(new AAMarkerStates()
                                                .hover(new AAMarkerHover()
                                                        .enabled(true)
                                                        .radius(4)
                                                )
                                        )
                                )
                                .lineWidth(2)
                                .color(AAColor.AARgba(239, 103, 103, 1f))
                                .fillColor(AAColor.AARgba(0, 0, 0, 0f))
                                .data(disposeChartDataZero(chartDataRedCode))
                });
        // First draw from the model only; the options below are applied by the final redraw.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);

        //自定义设置图表配置
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();
        // Light grey axis line and grid lines at five ticks.
        aaOptions.yAxis
                .tickAmount(5)
                .lineWidth(1)
                .lineColor("#F0F0F0")
                .gridLineColor("#F0F0F0");
        aaOptions.xAxis
                .lineWidth(1)
                .lineColor("#F0F0F0");
        aaOptions.xAxis
                .crosshair(new AACrosshair()
                        .color("#E9E9E9") //设置交叉线颜色
                        .dashStyle("LongDash") //交叉线的样式
                        .width(1) //交叉线的宽度
                );
        // Because values are rounded to 0 decimals, a zero replaced by 0.1 in disposeChartDataZero
        // still shows as 0 in the tooltip.
        aaOptions.tooltip
                .valueDecimals(0)
                .enabled(true)
                .shadow(false) //tooltip 阴影是否显示
                .backgroundColor(AAColor.AARgba(0 ,0 ,0 , 0.7f))
                .borderWidth(0)
                .borderRadius(8)
                .style(new AAStyle()
                        .color(AAColor.White)
                        .fontSize(12)
                );
        // Turning off the inactive state keeps the other series at full opacity while one series
        // is hovered.
        aaOptions.plotOptions.series
                .states(new AAStates()
                        .inactive(new AAInactive()
                                .enabled(false)
                        )
                );

        //显示tooltip后隐藏
        String function = "        function() {\n" +
                "            const chart = this;\n" +
                "            Highcharts.addEvent(\n" +
                "                    chart.tooltip,\n" +
                "                    'refresh',\n" +
                "                    function () {\n" +
                "                chart.tooltip.hide(5000);\n" +
                "            });\n" +
                "        }";
        // Registers the same hide-after-5000-ms tooltip listener as the single spline chart.
        aaOptions.chart
                .events(new AAChartEvents()
                        .load(function)
                );
        aaChartView.aa_drawChartWithChartOptions(aaOptions);
    }


    /**
     * 将十六进制颜色转换为半透明的 rgba 颜色
     */
    public static String toRGB(String colorNameStr) {
        // Expects six hex digits RRGGBB after the '#' is removed.
        colorNameStr = colorNameStr.replace("#", "");
        // Throws NumberFormatException for non-hex text or for digits beyond the int range.
        int RGB = Integer.parseInt(colorNameStr, 16);
        // The masks 0xFF0000, 0xFF00 and 0xFF pick the three bytes; for "#33CC99" this gives R=51,
        // G=204, B=153 and returns AARgba(51, 204, 153, 0.5).
        int R = (16711680 & RGB) >> 16;
        int G = (65280 & RGB) >> 8;
        int B = RGB & 255;
        return AAColor.AARgba(R, G, B, 0.5f);
    }

    /**
     * 显示雷达形状图表界面
     *
     * @param aaChartView         图表组件
     * @param colorStr 颜色
     * @param chartData  图表数据
     */
    public static void showRadarChartView(AAChartView aaChartView, String colorStr, Double[] chartData) {
        // Same radar chart as the overload that takes a title, except for margins of -2 instead of
        // -12 and the default gradient turned off, so the fill is the flat half-transparent
        // colour.
        if (StringUtils.isEmpty(colorStr)) {
            colorStr = "#33CC99";
        }
        colorStr = toRGB(colorStr);
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("area")
                //图表主体区域透明
                .markerRadius(0) //圆点半径为0
                .legendEnabled(false) //不展示图表底部标识圈点
                .backgroundColor(AAColor.AARgba(0, 0, 0, 0f))
                .margin(new Number[]{-2, -2, -2, -2}) //图表在view中的边距
                .yAxisVisible(false)
                .yAxisMax(1)
                .yAxisMin(0)
                .xAxisVisible(false)
                .xAxisLabelsEnabled(false)
                .tooltipEnabled(false)
                .dataLabelsEnabled(false)
                .gradientColorEnable(false) //不要默认的渐变
                .polar(true)
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .lineWidth(0) //折线宽度为0，默认为2
                                .fillColor(colorStr).enableMouseTracking(false) //禁用鼠标追踪
                                .data(chartData), //填充数据
                });
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        aaChartView.setBackgroundColor(Color.TRANSPARENT);//去除内容背景白色变成透明
    }
}
