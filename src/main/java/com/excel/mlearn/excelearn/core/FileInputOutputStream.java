/*
 * Plain holder that stores an input path, an output path and an index from its constructor in
 * package-visible fields.
 */
package com.excel.mlearn.excelearn.core;

public class FileInputOutputStream {
    int index;
    String inFile;
    String outFile;
    public FileInputOutputStream(String inFile, String outFile, int index){
        this.inFile = inFile;
        this.outFile = outFile;
        this.index = index;

    }
}
