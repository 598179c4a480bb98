/*
 * Reads and writes a whole file as UTF-8 text. A read never throws and gives null when it fails. A
 * write first creates the file through GCFileUtil and only logs a failure, so the caller is never
 * told.
 */
package com.bradaza.gcframework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text reads and writes.
 */
public class FileStore {

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length when the file is opened. The loop stops at end
            // of stream, so a file that shrank gives only the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(String path, String content) {
        if (!GCFileUtil.createOrExistsFile(path)) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            GCLogUtil.error(e);
        }
    }
}
