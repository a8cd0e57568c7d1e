/*
 * Deletes downloaded content from disk. One method empties a given path recursively, and the other
 * clears every entry of the download folder. When a plain delete fails, both fall back to running
 * a shell rm -r on that entry. Both catch and print errors, so callers never see an exception.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

import java.io.File;
import java.io.IOException;

public class ContentHandler {

    /**
     * Null, empty or missing paths return at once. Directories are emptied depth first before
     * their own delete, because File.delete removes only empty directories. The top path itself is
     * kept.
     */
    public static void deleteUnusedPackages(String path) {
        if (path == null)
            return;

        try {
            if (path.isEmpty())
                return;

            File fileOrDirectory = new File(path);
            if (!fileOrDirectory.exists())
                return;

            File[] files = new File(path).listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteUnusedPackages(files[i].toString());
                    files[i].delete();
                } else if (!files[i].delete()) {
                    // The rm process is started and not waited on, so the entry may still exist
                    // when the loop moves on.
                    String[] cmd = {"rm", "-r", files[i].getAbsolutePath()};
                    Runtime run = Runtime.getRuntime();
                    try {
                        run.exec(cmd);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fileOrDirectory.exists())
                        files[i].deleteOnExit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllContents() {

        try {
            File filesDirectory = new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH);
            if (filesDirectory.exists() && filesDirectory.isDirectory()) {
                String[] children = filesDirectory.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // Only direct children are deleted. A non-empty child directory fails
                        // delete and is handed to rm -r, which removes its contents too.
                        if(!new File(filesDirectory, children[i]).delete()) {
                            String[] cmd = {"rm", "-r", new File(filesDirectory, children[i]).getAbsolutePath()};
                            Runtime run = Runtime.getRuntime();
                            try {
                                run.exec(cmd);
                            } catch (IOException e) {

                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
