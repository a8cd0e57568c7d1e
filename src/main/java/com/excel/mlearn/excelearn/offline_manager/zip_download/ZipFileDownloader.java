/*
 * Downloads one zip package over HTTP on a background thread, saves it beside the package folder,
 * unpacks it into a folder named after the zip and then deletes the zip. Observers of this
 * Observable get the same input object many times: repeatedly while bytes arrive, with a growing
 * byte count, and once at the end with a status code set. The input is fixed by the constructor,
 * and start launches the inner task whose callbacks send every notification.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class ZipFileDownloader extends Observable  {

    Context context;

    public ZipFileDownloader(ZipFileDownloadInput input) {
        this.input = input;
    }

    ZipFileDownloadInput input;

    /**
     * The task runs on the shared thread pool rather than the default serial executor, so several
     * downloaders can run at once. With a null input nothing runs and observers are never
     * notified.
     */
    public void start(Context context) {
        this.context = context;
        if (input != null) {
            new ZipFileDownloader.DownloadZipFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,input);
        }
    }

    /**
     * Static, so every downloader instance shares it. It turns true when any task starts or
     * reports progress, and false when any task finishes, even if others are still running.
     */
    static boolean isDownloading = false;

    private class DownloadZipFile extends AsyncTask<ZipFileDownloadInput, Long, ZipFileDownloadInput> {

        public DownloadZipFile() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. Observers only see this status with
            // the first progress notification.
            isDownloading = true;
            input.status = "Downloading";
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            updateDownloadedDataSize(values[0]);
        }

        /**
         * Creates parentPath, then returns a file path named after the last segment of
         * zipFilePath, placed in parentPath's parent. For example, parentPath "/root/pkg" and
         * zipFilePath "courses/a.zip" give "/root/a.zip". parentPath must have a parent, since
         * getParentFile returns null otherwise.
         */
        private String createFolderStructure(String parentPath) {
            File rootPath = new File(parentPath);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            File child = new File(rootPath.getParentFile().getAbsolutePath(), new File(input.zipFilePath).getName());
            File parent = new File(child.getParent());
            if (!parent.exists()) {
                parent.mkdir();
            }
            return child.getAbsolutePath();
        }

        @Override
        protected ZipFileDownloadInput doInBackground(ZipFileDownloadInput... zipFileDownloadInputs) {
            ZipFileDownloadInput item = zipFileDownloadInputs[0];
            // The leading separator makes this an absolute path; deleteFiles gets this same path
            // on either failure below.
            String tempFolderPath = File.separator + DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator + item.zipExtractionPath;
            HttpURLConnection exconn = null;
            InputStream exinput = null;
            OutputStream output = null;
            try {
                String file_url = WebServiceURL.Companion.getOFFLINE_ROOT_REPOSITORY() + item.zipFilePath;
                String path = createFolderStructure(tempFolderPath);
                File tempFile = new File(path);
                // Only spaces are percent-encoded; the rest of zipFilePath goes into the URL
                // unchanged.
                String uri = file_url.replace(" ", "%20");
                URL exurl = new URL(uri);
                exconn = (HttpURLConnection) exurl.openConnection();
                exconn.setRequestMethod("GET");
                exconn.setDoOutput(false);
                exconn.connect();
                exinput = new BufferedInputStream(exconn.getInputStream());
                byte data[] = new byte[1024];
                output = new FileOutputStream(tempFile);
                long total = 0;
                int count;
                int i=0;
                while ((count = exinput.read(data)) > 0) {
                    total += count;
                    output.write(data, 0, count);
                    i++;
                    // Progress is published every 40 reads, so at most 40 × 1024 = 40960 bytes
                    // apart, since a read can return fewer bytes. The call after the loop reports
                    // the exact final total.
                    if(i%40 == 0){
                        ZipFileDownloader.isDownloading = true;
                        publishProgress(total);
                    }
                }
                // Closing before Extract ensures all bytes are written when zip4j opens the file;
                // the finally block closing it again does no harm.
                output.close();
                publishProgress(total);
                if(!this.Extract(tempFile)){
                    item.status = "E002";
                    // The package's folder goes, as the player takes an existing one for a download.
                    DownloaderConstants.deleteFiles(tempFolderPath);
                }else{
                    item.status = "S001";
                }
            } catch (Exception exception) {
				Log.e("DownloaderPlugin","InterruptedIOException Error here :::::: "+exception);
                exception.printStackTrace();
                // E001 marks a failure while creating folders, connecting, reading or writing,
                // while E002 above means the file arrived but could not be unpacked.
                item.status = "E001";
                DownloaderConstants.deleteFiles(tempFolderPath);
            } finally {
                if (output != null) {
                    try { output.close(); } catch (IOException ignored) { }
                }
                if (exinput != null) {
                    try { exinput.close(); } catch (IOException ignored) { }
                }
                if (exconn != null) {
                    exconn.disconnect();
                }
            }
            // item is the same object start passed in as input, so observers read the status set
            // above.
            return item;
        }

        @Override
        protected void onPostExecute(ZipFileDownloadInput exresponse) {
            super.onPostExecute(exresponse);
            try {
                // Runs on the main thread after doInBackground, with input carrying S001, E001 or
                // E002; observers tell success from failure by that status.
                notifyWith(true);
                isDownloading = false;

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public boolean Extract(File tempFile) {
            // The target folder sits beside the zip path that createFolderStructure returns and is
            // named after the zip without ".zip". For example, "a.zip" unpacks into folder "a".
            // replace removes every ".zip" in the name, not only the suffix.
            String finalPath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + "/" + input.zipExtractionPath;
            String path = createFolderStructure(finalPath);
            File parentFile = new File(path);
            String tempFileName = parentFile.getName();
            String extractionPath = parentFile.getParent() + File.separator + tempFileName.replace(".zip","");
            boolean extracted = false;
            try {
                net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(tempFile);
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
                }
                File folder = new File(extractionPath);
                folder.mkdirs();
                String folderCanonicalPath = folder.getCanonicalPath();
                // Every entry is checked before anything is written. An entry whose canonical path
                // leaves the target folder, such as "../x", throws, so extractAll never runs and
                // the method returns false.
                for (Object header : zipFile.getFileHeaders()) {
                    String entryName = ((FileHeader) header).getFileName();
                    String entryPath = new File(folder, entryName).getCanonicalPath();
                    if (!entryPath.equals(folderCanonicalPath)
                            && !entryPath.startsWith(folderCanonicalPath + File.separator)) {
                        throw new IOException("Zip entry is outside the extraction folder: " + entryName);
                    }
                }
                zipFile.extractAll(folder.getAbsolutePath());
                extracted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Delete the zip file after extracting
            if (tempFile.exists()) {
                // Runs after success or failure, so the zip is not left behind; a failed delete is
                // only logged and does not change the result.
                boolean deleted = tempFile.delete();
                if (!deleted) {
                    Log.e("Zip-Extraction", "Failed to delete zip file");
                }
            }
            return extracted;
        }
    }

    private void notifyWith(boolean isSuccess) {
        setChanged();
        notifyObservers(input);
    }

    private void updateDownloadedDataSize(Long downloadedSize) {
        setChanged();
        // Holds the cumulative byte count from the read loop. setChanged must run first, or
        // notifyObservers tells no one.
        input.dataInKbs = downloadedSize;
        notifyObservers(input);
    }

}
