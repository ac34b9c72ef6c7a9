/*
 * A blank fragment with no view or behaviour of its own, created through newInstance.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import com.tormevik.android.megatron.app.CommonFragment;

public class HomePageMainBlankFragment extends CommonFragment {
    public static HomePageMainBlankFragment newInstance() {
        return new HomePageMainBlankFragment();
    }
}
