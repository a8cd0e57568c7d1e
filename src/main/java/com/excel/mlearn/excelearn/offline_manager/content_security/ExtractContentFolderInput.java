package com.excel.mlearn.excelearn.offline_manager.content_security;

import android.content.Context;
import android.os.Handler;

/**
 * Plain holder of the values ExtractContentFolder reads: file and asset names, selected index,
 * download status and the sibling flag.
 */
public class ExtractContentFolderInput {
    public String sourceFile;
    public String assetPath;
    public int selectedIndex;
    public int isDownloaded;
    public Context context;
    public Handler unzipHandler;
    public boolean isForContentSiblings = false;
}
