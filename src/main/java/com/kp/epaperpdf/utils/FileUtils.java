/*
 * Deletes a file at the given path; the delete result is ignored.
 */
package com.kp.epaperpdf.utils;

import java.io.File;

public class FileUtils {
    public static void deleteFile(String path){
        File file=new File(path);
        file.delete();
    }


}
