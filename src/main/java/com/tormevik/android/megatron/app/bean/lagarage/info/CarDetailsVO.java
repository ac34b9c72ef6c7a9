/*
 * Serializable wrapper holding one CarBaseInfoVo and one CarExtendVO, with accessors that store
 * and return the references without copying.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarDetailsVO implements Serializable {
    /**
     * Java serialization of this object succeeds only if each non-null nested object is itself
     * serializable; otherwise it throws NotSerializableException.
     */
    private CarBaseInfoVo carBaseInfoVo;
    private CarExtendVO carExtendVo;

    public CarBaseInfoVo getCarBaseInfoVo() {
        return this.carBaseInfoVo;
    }

    public CarExtendVO getCarExtendVo() {
        return this.carExtendVo;
    }

    public void setCarBaseInfoVo(CarBaseInfoVo carBaseInfoVo) {
        this.carBaseInfoVo = carBaseInfoVo;
    }

    public void setCarExtendVo(CarExtendVO carExtendVO) {
        this.carExtendVo = carExtendVO;
    }
}
