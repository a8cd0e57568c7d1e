/*
 * Holds a URL string and a File side by side through plain getters and setters, with no checks, so
 * either may be null.
 */
package com.excel.mlearn.excelearn.web_service.model;

import java.io.File;

public class ImagesModel {

    private String URl;

    private File filePath;


    public String getURl() {
        return URl;
    }

    public void setURl(String URl) {
        this.URl = URl;
    }

    public File getFilePath() {
        return filePath;
    }

    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }

}
