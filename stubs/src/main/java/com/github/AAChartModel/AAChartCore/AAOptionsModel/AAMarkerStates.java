// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): states of a point marker.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAMarkerStates {
    public AAMarkerHover hover;

    public AAMarkerStates hover(AAMarkerHover prop) {
        hover = prop;
        return this;
    }
}
