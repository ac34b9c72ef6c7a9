// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): point marker of a series.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAMarker {
    public Number radius;
    public String symbol;
    public AAMarkerStates states;

    public AAMarker radius(Number prop) {
        radius = prop;
        return this;
    }

    public AAMarker symbol(String prop) {
        symbol = prop;
        return this;
    }

    public AAMarker states(AAMarkerStates prop) {
        states = prop;
        return this;
    }
}
