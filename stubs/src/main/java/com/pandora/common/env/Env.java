// Stand-in for the Volcengine media SDK environment: keeps the configuration the SDK was started with.
package com.pandora.common.env;

import com.pandora.common.env.config.Config;

public class Env {

    private static Config config;

    public static void init(Config config) {
        Env.config = config;
    }
}
