// Stand-in for the Volcengine video engine: a video given by its id and a play-auth token.
package com.ss.ttvideoengine.source;

public class VidPlayAuthTokenSource {

    private final String vid;
    private final String playAuthToken;

    private VidPlayAuthTokenSource(String vid, String playAuthToken) {
        this.vid = vid;
        this.playAuthToken = playAuthToken;
    }

    public static class Builder {
        private String vid;
        private String playAuthToken;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setPlayAuthToken(String playAuthToken) {
            this.playAuthToken = playAuthToken;
            return this;
        }

        public VidPlayAuthTokenSource build() {
            return new VidPlayAuthTokenSource(vid, playAuthToken);
        }
    }
}
