/*
 * Stand-in for com.tencent.mmkv.MMKV, the key-value store: the real one cannot load its native
 * library on this JVM. Only the members the app calls: initialize(Context), defaultMMKV(),
 * decodeBool(key, default) and encode(key, boolean). Values are kept in a Properties file under
 * the root directory and written on each encode, so they survive an app restart.
 */
package com.tencent.mmkv;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static final String DEFAULT_FILE = "mmkv.default.properties";

    @Nullable
    private static File rootDir;
    @Nullable
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(@NonNull File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                // An unreadable file starts empty; the next encode writes it again.
                values.clear();
            }
        }
    }

    /**
     * Sets the root directory to filesDir/mmkv (created if missing) and returns its path. Calling
     * it again reloads the stored values from disk.
     */
    @NonNull
    public static synchronized String initialize(@NonNull Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        rootDir = dir;
        defaultInstance = null;
        return dir.getAbsolutePath();
    }

    /**
     * Null until initialize has been called.
     */
    @Nullable
    public static synchronized MMKV defaultMMKV() {
        // This stub returns null when initialize has not run. The library's defaultMMKV throws
        // IllegalStateException in that case.
        if (rootDir == null) {
            return null;
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, DEFAULT_FILE));
        }
        return defaultInstance;
    }

    public synchronized boolean decodeBool(@NonNull String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Stores the value and writes the file; false when the file could not be written (the value
     * is still kept in memory).
     */
    public synchronized boolean encode(@NonNull String key, boolean value) {
        values.setProperty(key, Boolean.toString(value));
        return save();
    }

    private boolean save() {
        // Written beside the file and renamed over it, so a crash never leaves half a file.
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return temp.renameTo(file);
    }
}
