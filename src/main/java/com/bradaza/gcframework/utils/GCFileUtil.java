package com.bradaza.gcframework.utils;

import java.io.File;

public class GCFileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Creates the parent folders and the file where missing; true when the file is there.
     */
    public static boolean createOrExistsFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }
}
