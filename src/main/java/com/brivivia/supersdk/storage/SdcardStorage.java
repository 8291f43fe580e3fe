/*
 * Stores each string value as a UTF-8 file, named by its key, in a hidden directory under external
 * storage, through one shared instance. Every call rebuilds the path and creates the directory if
 * it is missing. A failed read gives null instead of throwing.
 */
package com.brivivia.supersdk.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 外部存储(SD卡)上的键值文件，卸载重装后仍保留
 */
public class SdcardStorage {
    private static final String DIR_NAME = ".supersdk";

    private static final SdcardStorage INSTANCE = new SdcardStorage();

    public static SdcardStorage getInstance() {
        return INSTANCE;
    }

    private File file(String key) {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        dir.mkdirs();
        return new File(dir, key);
    }

    public void putString(String key, String value) {
        try {
            // Files.write truncates an existing file, so a put replaces the whole earlier value
            // rather than appending.
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        try {
            return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }
}
