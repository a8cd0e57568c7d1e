package com.excel.mlearn.excelearn.offline_manager.content_security;

/**
 * Result that ExtractContentFolder posts to its handler, echoing the input's index, status and
 * sibling flag alongside the success and low-memory flags.
 */
public class ExtractContentFolderOutput {
    public int isDownloaded;
    public int selectedIndex;
    public String assetPath;
    public boolean isExtractionSuccess;
    public boolean isLowMemory = false;
    public boolean isForContentSiblings = false;
}
