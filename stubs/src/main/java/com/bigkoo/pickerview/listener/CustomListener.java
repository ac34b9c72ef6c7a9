// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview): binds the views of a custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
