// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): settings shared by all series.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AASeries {
    public AAStates states;

    public AASeries states(AAStates prop) {
        states = prop;
        return this;
    }
}
