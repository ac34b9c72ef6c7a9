/*
 * Event object that carries a single UpdateCarScope. The scope is given at construction and can be
 * replaced later through the setter. The class has no logic of its own, so a null passed in is
 * stored and returned as is.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;

public class UpdateCarEvent {

    private UpdateCarScope updateCarScope;

    public UpdateCarEvent(UpdateCarScope updateCarScope) {
        this.updateCarScope = updateCarScope;
    }

    public UpdateCarScope getUpdateCarScope() {
        return updateCarScope;
    }

    public void setUpdateCarScope(UpdateCarScope updateCarScope) {
        this.updateCarScope = updateCarScope;
    }
}
