// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): hover state of a series.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAHover {
    public Boolean enabled;
    public Number lineWidthPlus;
    public AAHalo halo;

    public AAHover enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AAHover lineWidthPlus(Number prop) {
        lineWidthPlus = prop;
        return this;
    }

    public AAHover halo(AAHalo prop) {
        halo = prop;
        return this;
    }
}
