// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): the point a touch selected.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

public class AAMoveOverEventMessageModel {
    public String name;
    public Double x;
    public Double y;
    public String category;
    public Integer index;
}
