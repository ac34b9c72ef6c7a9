// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): hover state of a point marker.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAMarkerHover {
    public Boolean enabled;
    public Number radius;

    public AAMarkerHover enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AAMarkerHover radius(Number prop) {
        radius = prop;
        return this;
    }
}
