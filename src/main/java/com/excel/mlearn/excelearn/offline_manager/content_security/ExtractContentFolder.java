/*
 * Unpacks a downloaded content zip into the app's private content folder on a background thread
 * and hands the result to a Handler. The constructor takes the source file and asset path from an
 * ExtractContentFolderInput and fixes the destination as the private content folder.
 * doInBackground fills an ExtractContentFolderOutput and returns early when the item is not marked
 * downloaded or its folder already exists. Otherwise it wipes the content folder, checks free
 * space and calls ContentSecurityConstants.extractToPrivateMemory. onPostExecute then posts that
 * output to the handler.
 */
package com.excel.mlearn.excelearn.offline_manager.content_security;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

import java.io.File;

public class ExtractContentFolder extends AsyncTask<Void, Void, ExtractContentFolderOutput> {
    private ExtractContentFolderOutput output;
    private String sourceFile;
    private String destinationPath;
    private String assetPath;
    private Context context;
    private ExtractContentFolderInput input;
    private Handler unzipHandler;

    public ExtractContentFolder(
        Context _context,
        ExtractContentFolderInput input,
        Handler unzipHandler
    ){
        this.context = _context;

        //get input values
        this.input = input;
        this.unzipHandler = unzipHandler;

        //get path
        this.sourceFile = input.sourceFile;
        this.destinationPath = DownloaderConstants.getContentFolderPath(_context);
        this.assetPath = input.assetPath;
    }

    @Override
    protected void onPostExecute(ExtractContentFolderOutput s) {
        // The output travels as the message obj with what set to 1, so the handler receives it on
        // its own thread once doInBackground has finished.
        Message msg = Message.obtain(
            unzipHandler,
            1,
            s);
        msg.sendToTarget();
    }

    /**
     * Requires more than twice the zip's size plus 100,000,000 bytes of free space; for example, a
     * 50,000,000-byte zip needs over 200,000,000 bytes free. File.length returns 0 for a missing
     * file, so in that case only the fixed margin is required.
     */
    private Boolean isMemoryAvailabile(String filePath, Constants.AVAILABLE_SPACE_CHECK_SELECTION selection){
        //memory required
        long availableMemory = new File(filePath).length() * 2/*size accurate buffer*/
            + 100000000L;

        //check available space
        if (Constants.getAvailableSpace(selection) >
            availableMemory)
            return true;
        else
            return false;

    }

    @Override
    protected ExtractContentFolderOutput doInBackground(Void... params) {
        //set the input
        output = new ExtractContentFolderOutput();
        output.selectedIndex = input.selectedIndex;
        output.isDownloaded = input.isDownloaded;
        output.assetPath = input.assetPath;
        output.isForContentSiblings = input.isForContentSiblings;
        //if not downloaded return
        if(output.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()){
            //set success flag
            output.isExtractionSuccess = true;
            //take only the path
            output.assetPath = sourceFile;
            return output;
        }
        // From here on, assetPath in the output holds the extracted folder under private storage,
        // not the asset path from the input.
        output.assetPath = DownloaderConstants.getContentFolderPath(context) + "/" + sourceFile;

        //check if already unzipped if so
        String filePath = destinationPath + "/" + sourceFile;
        File file = new File(filePath);
        // An existing folder for sourceFile counts as already extracted, so nothing is deleted or
        // extracted again.
        if(file.exists()) {
            output.isExtractionSuccess = true;
            return output;
        }

        //get the zip file entire path
        //zip extension is added here
        String unzipFilePath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + "/" + assetPath + ".zip";
        // The zip and its target folder are named by assetPath, while the already-extracted check
        // above looks for sourceFile.
        String destinationFilePath = DownloaderConstants.getContentFolderPath(context)+ "/" + assetPath;

        //clean all old folders
        DownloaderConstants.deleteFiles(destinationPath);

        //check available space
        if (!isMemoryAvailabile(unzipFilePath, Constants.AVAILABLE_SPACE_CHECK_SELECTION.PRIVATE_MEMEORY)) {
            //setting no meomry
            output.isExtractionSuccess = false;
            // Low memory leaves isExtractionSuccess false and also sets isLowMemory; after a
            // failed unzip, isLowMemory stays false.
            output.isLowMemory = true;
        }
        else {// if space available then extract
            boolean isExtracted = ContentSecurityConstants.extractToPrivateMemory(unzipFilePath, destinationFilePath);
            output.isExtractionSuccess = isExtracted;
        }
        //returnt the output
        return output;
    }
}
