// Stand-in for RangeSeekBar (com.jaygoo.widget): a single-thumb bar (range 0..100) built on the
// framework SeekBar; the thumb is the "left" one.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library widget, which draws its own thumbs on a plain View and can hold two values,
 * this stub is a framework SeekBar with a single integer thumb.
 */
public class RangeSeekBar extends android.widget.SeekBar {

    private OnRangeChangedListener onRangeChangedListener;
    private final SeekBar leftSeekBar = new SeekBar(this);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (onRangeChangedListener != null) {
                    // The right value sent here is always getMax() rather than the position of a
                    // second thumb, which the library reports in range mode.
                    onRangeChangedListener.onRangeChanged(RangeSeekBar.this, progress, getMax(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    public void setProgress(float value) {
        // This stub rounds the value to a whole step, while the library keeps float values.
        setProgress(Math.round(value));
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }
}
