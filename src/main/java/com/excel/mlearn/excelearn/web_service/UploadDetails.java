package com.excel.mlearn.excelearn.web_service;

import java.io.File;

/**
 * The image file that DataService.uploadImage sends, and the name it is sent under.
 */
public class UploadDetails {

    private final File imageDirectory;
    private final String fileName;

    public UploadDetails(File imageDirectory, String fileName) {
        this.imageDirectory = imageDirectory;
        this.fileName = fileName;
    }

    public File getImageDirectory() {
        return imageDirectory;
    }

    public String getFileName() {
        return fileName;
    }
}
