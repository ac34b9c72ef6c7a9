// Stand-in for NewbieGuide (com.app.hubert.guide): shapes of a highlighted area.
package com.app.hubert.guide.model;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
