// Stand-in for the RongCloud IM SDK: the error codes of the core library that the in-tree translation request reads.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        SUCCESS(0),
        RC_TRANSLATION_CODE_SUCCESS(0),
        RC_TRANSLATION_CODE_INVALID_DATA(-2),
        UNKNOWN(-1);

        public final int code;

        CoreErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }
}
