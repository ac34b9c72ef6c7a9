// Stand-in for the uni-app SDK (DCloud): how a mini-program is to be opened (page path, start data, splash).
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData;
    public Class splashClass;
    public String redirectPath;
}
