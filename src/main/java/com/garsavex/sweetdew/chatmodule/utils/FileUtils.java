/*
 * Wraps File.mkdirs to create a directory path together with its missing parents.
 */
package com.garsavex.sweetdew.chatmodule.utils;

import java.io.File;

public class FileUtils {

    /**
     * 创建目录（包括上级目录）
     */
    public static boolean mkDir(String path) {
        // mkdirs also returns false when the directory already exists, so false does not by itself
        // mean the path is missing.
        return new File(path).mkdirs();
    }
}
