// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): chart events (scripts are kept, not run).
package com.github.AAChartModel.AAChartCore.AAChartCreator;

public class AAChartEvents {
    public String load;

    public AAChartEvents load(String prop) {
        load = prop;
        return this;
    }
}
