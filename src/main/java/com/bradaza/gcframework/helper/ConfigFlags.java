/*
 * Reports debug mode by reading the framework's sandbox flag directly.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.FrameworkConfig;

public class ConfigFlags {
    public static boolean isDebugMode() {
        return FrameworkConfig.sandboxEnabled;
    }
}
