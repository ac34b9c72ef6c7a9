// Stand-in for the Tencent Cloud face verification SDK (huiyan): the liveness check modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        /** Light-reflection and action liveness check. */
        GRADE
    }
}
