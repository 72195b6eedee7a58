/*
 * Reads and writes whole text files by name under the external storage directory, using UTF-8 both
 * ways. Failures are logged, after which reads return null and writes are dropped.
 */
package com.drateno.device;

import android.os.Environment;

import com.drateno.core.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Text files in the external storage root, where they outlive a reinstall.
 */
public class StorageUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The file's text, or null when it is absent or can't be read.
     */
    public static String readFile(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file's length at this moment.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so it loops; if the file shrinks, -1 ends
            // the loop early and only the bytes actually read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            Logger.error("StorageUtils, read failed: " + name + " " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void writeFile(String content, String name) {
        FileOutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one, so the content
            // replaces it entirely.
            out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
            out.write(content.getBytes(UTF_8));
        } catch (IOException e) {
            Logger.error("StorageUtils, write failed: " + name + " " + e);
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are logged and swallowed so they can't replace the result already returned or
     * an earlier exception.
     */
    private static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.error("StorageUtils, close failed: " + e);
            }
        }
    }
}
