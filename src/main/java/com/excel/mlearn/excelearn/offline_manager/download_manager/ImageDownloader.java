package com.excel.mlearn.excelearn.offline_manager.download_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.excel.mlearn.excelearn.core.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP in the background and caches it as a JPEG under the Images folder
 * of the downloaded-content directory, and can later read it back as a Bitmap. startDownload
 * starts the AsyncTask only when the network is available. The task decodes the stream in
 * doInBackground and writes the file in onPostExecute. getDownloadedImagePath maps a relative path
 * to one flat file name, and readBitmapFromLocal uses the same mapping, so storing and reading
 * must use the same relative path.
 */
public class ImageDownloader{

    private String imageURL="";
    private String relativePath = "";
    private Context context;

    public ImageDownloader(String url, String _relativePath, Context _context){
        imageURL = url;
        relativePath = _relativePath;
        context = _context;
    }

    /*
    * begin the download
    * */
    public void startDownload(){
        if (Constants.isNetworkAvailable(context)) {
            new DownloadImage().execute(this.imageURL);
        }
    }

    /*
    * file path for the download
    * */
    public static File getDownloadedImagePath(String relativePath){
        try {
            //replace / and \ with _ so the relative path becomes a single file name
            String filteredPath = relativePath.replace("\\", "_").replace("/", "_");

            // Set download dir to the images folder inside the downloaded folder
            String downloadPath = DownloaderConstants.DOWNLOADED_FOLDER_PATH
                + File.separator + "Images";
            File dir = new File(downloadPath);
            // mkdirs ensures the Images folder exists before any write; it runs on every lookup,
            // including reads.
            dir.mkdirs();
            // Create a file pointing to the specified dir, with filename as filter
            File imageFile = new File(downloadPath,  filteredPath);
            return  imageFile;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

    }

    /*
    * reading bitmap image from local
    *
    * */
    public static Bitmap readBitmapFromLocal(String localImagePath) {

        Bitmap bitMap = null;
        try {

            File localImagePathFile = getDownloadedImagePath(localImagePath);

            // Returns null when the file is absent or cannot be decoded. If getDownloadedImagePath
            // returned null, the exists call throws and the catch prints it, so the result is
            // still null.
            if(localImagePathFile.exists()) {
                // load from local storage
                bitMap = BitmapFactory.decodeFile(localImagePathFile.getAbsolutePath());
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return bitMap;
    }


    /* Download Image Using AsyncTask*/
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            Bitmap bitmap = null;
            HttpURLConnection connection = null;

            try {
                // Download Image from URL
                connection = (HttpURLConnection) new URL(imageURL).openConnection();
                // On any exception, including a non-success HTTP status surfacing as an
                // IOException from getInputStream, the method returns null.
                connection.connect();

                InputStream is = connection.getInputStream();
                InputStream bis = new BufferedInputStream(is);

                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // disconnect runs on both the success and failure paths to release the
                    // connection.
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap means the download or decode failed, so nothing is written.
            if(result != null) {
                // Save the picture in the local images folder
                try {
                    // This write runs in onPostExecute, which executes on the main thread.
                    File imageFile = getDownloadedImagePath(relativePath);
                    if(imageFile != null) {
                        OutputStream fOutputStream = new FileOutputStream(imageFile);
                        // The image is re-encoded as JPEG at quality 85 whatever its source
                        // format, so any transparency is dropped.
                        result.compress(Bitmap.CompressFormat.JPEG, 85, fOutputStream);

                        fOutputStream.flush();
                        fOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
