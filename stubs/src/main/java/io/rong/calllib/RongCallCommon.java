// Stand-in for the RongCloud CallLib: call media types.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
