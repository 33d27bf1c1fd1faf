// Stand-in for the maker's common library file helper (com.q1.common.util.FileIOUtils), which cannot be had here.
package com.q1.common.util;

import com.q1.common.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file reads and writes in UTF-8; objects by Java serialization. Nothing throws a checked
 * exception: a failure is logged and gives false, "" or null. Writes create missing parent folders.
 */
public class FileIOUtils {

    public static boolean writeString(File file, String content) {
        return writeIS(file, new ByteArrayInputStream(
                (content == null ? "" : content).getBytes(StandardCharsets.UTF_8)));
    }

    /** "" when the file is missing or unreadable. */
    public static String readString(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.d("readString failed, " + path + ", " + e.getMessage());
            return "";
        } finally {
            ObjectUtils.closeQuietly(in);
        }
    }

    /** Copies the stream into the file; the stream is left open for the caller. */
    public static boolean writeIS(File file, InputStream in) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(prepare(file));
            copy(in, out);
            return true;
        } catch (Exception e) {
            Logger.d("writeIS failed, " + file + ", " + e.getMessage());
            return false;
        } finally {
            ObjectUtils.closeQuietly(out);
        }
    }

    /** null when the file is missing or does not hold a readable object. */
    public static Object readObject(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            Logger.d("readObject failed, " + file + ", " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(in);
        }
    }

    public static boolean writeObject(Object object, File file) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(prepare(file)));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Logger.d("writeObject failed, " + file + ", " + e.getMessage());
            return false;
        } finally {
            ObjectUtils.closeQuietly(out);
        }
    }

    private static File prepare(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
