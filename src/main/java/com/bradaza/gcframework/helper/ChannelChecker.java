/*
 * Checks that the access class for the configured channel exists. checkChannel first requires the
 * framework properties resource to load. It then takes the first comma-separated entry of
 * channelList from the global channel config and formats it into a class name with
 * FrameworkConfig.channelAccessClassFormat. The result is whether Class.forName finds that class.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Properties;

public class ChannelChecker {
    /**
     * Any exception gives false; a missing resource yields a null stream, on which Properties.load
     * throws NullPointerException.
     */
    private boolean loadProperties() {
        Properties properties = new Properties();
        try {
            try (java.io.InputStream in = getClass().getResourceAsStream(FrameworkConfig.initPropPath)) {
                properties.load(in);
            }
            return true;
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查channel的有效性
     */
    public boolean checkChannel() {
        // 检查属性文件是否存在
        if (!loadProperties()) {
            return false;
        }

        JsonObject channelConfig = GCGlobalConfig.getInstance().getChannelConfig();
        GCLogUtil.debug("channelConfig:" + channelConfig);
        // 取渠道列表中的第一个渠道检查其接入类
        String[] channels = channelConfig.get("channelList").getAsString().split(",");

        // Only the first entry is checked, e.g. "a,b" looks up the class for "a"; an empty list
        // still splits into one empty name.
        if (channels.length > 0) {
            if (channels.length > 0) {
                String channel = channels[0];
                String accessClassFullName = String.format(FrameworkConfig.channelAccessClassFormat, channel);
                try {
                    // Class.forName also initializes the class, so its static initializers run
                    // here.
                    Class.forName(accessClassFullName);
                    return true;
                } catch (ClassNotFoundException c) {
                    return false;
                }


            }
        }
        return false;
    }

}
