// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): states of a series.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAStates {
    public AAHover hover;
    public AAInactive inactive;

    public AAStates hover(AAHover prop) {
        hover = prop;
        return this;
    }

    public AAStates inactive(AAInactive prop) {
        inactive = prop;
        return this;
    }
}
