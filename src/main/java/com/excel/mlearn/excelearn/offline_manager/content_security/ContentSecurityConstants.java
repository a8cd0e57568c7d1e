package com.excel.mlearn.excelearn.offline_manager.content_security;

import android.content.Context;
import android.os.Environment;

import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.core.ZipFile;

public class ContentSecurityConstants {

   public static String getPrivateDirectory(Context context) {
        return new File(Environment.getDataDirectory() +
            "/data/" + context.getPackageName() // package
            + "/mLearn/").getAbsolutePath(); // folder name;
    }

    //extracts content folder to private memory
    public static void extractToPrivateMemory(String folderName,String destinationFolder, Context _context) {
        try {

            //check if already the destination file not available
            //if not available then extract
            String folerPath = DownloaderConstants.getContentFolderPath(_context);
            String path = folerPath + "/" + folderName;
            File file = new File(path);
            if(file.exists())
                return;

            //clean all old files
            DownloaderConstants.deleteFiles(folerPath);

            //get the zip file entire path
            //zip extension is added here
            String unzipFilePath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + "/" + destinationFolder + ".zip";

            //now unzip the files
            ZipFile zipFile = new ZipFile(unzipFilePath);

            //check if its encrypted
            if (zipFile.isEncrypted()) {
                zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }

            //setup the destination folder
            File extractionFolder = new File(folerPath + "/" + destinationFolder);
            extractionFolder.mkdirs();

            //starts extracting the files
            zipFile.extractAll(extractionFolder.getAbsolutePath());
            System.out.println("Zip extraction completed");


        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean extractToPrivateMemory(String unzipFilePath, String destFilePath) {

        boolean retVal = false;
        try {

            //now unzip the files
            ZipFile zipFile = new ZipFile(unzipFilePath);

            //check if its encrypted
            if (zipFile.isEncrypted()) {
                zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }

            //setup the destination folder
            File extractionFolder = new File(destFilePath);
            extractionFolder.mkdirs();

            //starts extracting the files
            zipFile.extractAll(extractionFolder.getAbsolutePath());
            retVal = true;

        }catch (Exception e) {
            e.printStackTrace();
            retVal = false;
        }

        return retVal;
    }


    public static boolean extractToInternalMemory(String filePath, String destFilePath) {
        boolean isSuccess = false;
        File localFile = null;
        try {
            localFile = new File(filePath);
            String destCanonicalPath = new File(destFilePath).getCanonicalPath();
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(localFile.getAbsolutePath()))) {
            ZipEntry entry = zis.getNextEntry();

            while (entry != null) {

                //get absolute path and filter / and \ difference in path
                String path = destFilePath + "/" + entry.getName().replace("\\", "/").replace("\\\\", "\\");


                File decryptedFile = new File(path);

                //the entry has to stay inside the destination folder
                String entryCanonicalPath = decryptedFile.getCanonicalPath();
                if (!entryCanonicalPath.equals(destCanonicalPath)
                    && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    zis.close();
                    throw new IOException("Entry is outside of the target folder: " + entry.getName());
                }

                //delete the file if it exists
                if (decryptedFile.exists())
                    decryptedFile.delete();

                //if entry is not directory then write the file
                //otherwise create the directory
                if (!entry.isDirectory()) {
                    //create directories
                    decryptedFile.getParentFile().mkdirs();

                    try (FileOutputStream fos = new FileOutputStream(path);
                         BufferedOutputStream bos = new BufferedOutputStream(fos, 2048)) {

                    byte[] data = new byte[2048];
                    int count;
                    while ((count = zis.read(data, 0, 2048)) != -1) {
                        bos.write(data, 0, count);
                    }
                    bos.flush();
                    bos.close();
                    }
                }
                else {
                    //create directories
                    decryptedFile.mkdirs();
                }

                //close entry
                zis.closeEntry();
                entry = zis.getNextEntry();
            }
            zis.close();
            }
            isSuccess = true;

        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // return success
        return isSuccess;
    }
}
