// Stand-in for RangeSeekBar (com.jaygoo.widget): one thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {

    private final RangeSeekBar rangeSeekBar;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /** The thumb's value within the bar's range (0..100 by default). */
    public float getProgress() {
        return rangeSeekBar.getProgress();
    }
}
