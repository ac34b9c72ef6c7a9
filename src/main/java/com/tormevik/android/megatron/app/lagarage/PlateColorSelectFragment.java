/*
 * Fragment with a radio group for choosing a licence plate colour among yellow, blue, green and
 * kelly. Views are bound in onCreateView, and callers preset a colour with setSelectedColor, read
 * it with getSelectedColor, or receive each change through ColorSelectListener. Presetting a
 * colour also checks a button, so it fires the listener just like a user tap.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.PlateColor;

/**
 * 类描述：车牌颜色选择器
 */
public class PlateColorSelectFragment extends CommonFragment {

    private RadioButton yellowButton;
    private RadioButton blueButton;
    private RadioButton greenButton;
    private RadioButton kellyButton;
    private RadioGroup colorGroup;

    private ColorSelectListener colorSelectListener;

    /**
     * Attaches an empty arguments bundle and takes no parameters.
     */
    public static PlateColorSelectFragment newInstance() {
        PlateColorSelectFragment fragment = new PlateColorSelectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void bindViews(View view) {
        yellowButton = (RadioButton) view.findViewById(R.id.rbYellow);
        blueButton = (RadioButton) view.findViewById(R.id.rbBlue);
        greenButton = (RadioButton) view.findViewById(R.id.rbGreen);
        kellyButton = (RadioButton) view.findViewById(R.id.rbKelly);
        colorGroup = (RadioGroup) view.findViewById(R.id.rgGroup);
    }

    private void setListeners() {
        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires on every check change, including changes made by setSelectedColor; with no
                // listener set, changes are silently ignored.
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(getSelectedColor());
                }
            }
        });
    }

    public void setSelectedColor(PlateColor plateColor) {
        // The radio buttons are only bound in onCreateView, so calls made while the fragment is
        // not added do nothing.
        if (!isAdded())
            return;

        // plateColor must not be null, since switching on a null enum throws NullPointerException;
        // constants not listed here leave the selection as it is.
        switch (plateColor) {
            case YELLOW:
                yellowButton.setChecked(true);
                break;
            case BLUE:
                blueButton.setChecked(true);
                break;
            case GREEN:
                greenButton.setChecked(true);
                break;
            case KELLY:
                kellyButton.setChecked(true);
                break;
        }
    }

    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public PlateColor getSelectedColor() {
        PlateColor plateColor;

        // Returns -1 when nothing is checked, which falls to the default case and reports YELLOW.
        int id = colorGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rbYellow:
                plateColor = PlateColor.YELLOW;
                break;
            case R.id.rbBlue:
                plateColor = PlateColor.BLUE;
                break;
            case R.id.rbGreen:
                plateColor = PlateColor.GREEN;
                break;
            case R.id.rbKelly:
                plateColor = PlateColor.KELLY;
                break;
            default:
                plateColor = PlateColor.YELLOW;
                break;
        }
        return plateColor;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_color_select, container, false);
        bindViews(view);
        setListeners();
        return view;
    }

    /**
     * Receives the colour derived by getSelectedColor each time the checked button changes.
     */
    public interface ColorSelectListener {
        void onColorSelected(PlateColor color);
    }
}
