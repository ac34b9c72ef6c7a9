// Stand-in for the Volcengine video engine: the definitions a stream can be played in.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh
}
