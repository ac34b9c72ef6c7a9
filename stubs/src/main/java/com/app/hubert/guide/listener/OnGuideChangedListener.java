// Stand-in for NewbieGuide (com.app.hubert.guide): told when the guide shows and goes.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
