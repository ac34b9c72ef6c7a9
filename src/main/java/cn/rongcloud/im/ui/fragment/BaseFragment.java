package cn.rongcloud.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the IM layer's fragments that build from one layout: the subclass names the layout
 * (getLayoutResId) and sets up its views in onInitView, looking them up with findView.
 */
public abstract class BaseFragment extends cn.rongcloud.im.ui.BaseFragment {
    private View rootView;

    protected abstract int getLayoutResId();

    /**
     * Called once the layout is in place, with the saved state and the host activity's intent.
     */
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(savedInstanceState, activity == null ? null : activity.getIntent());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }
}
