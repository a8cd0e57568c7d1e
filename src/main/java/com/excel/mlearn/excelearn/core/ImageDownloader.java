/*
 * Fetches an image over HTTP in the background, saves it as a JPEG in an "Images" folder under
 * DownloaderConstants.DOWNLOADED_FOLDER_PATH, and reads saved files back as bitmaps. A caller
 * builds an ImageDownloader with a URL and a relative path, then calls startDownload, which starts
 * the task only when Constants.isNetworkAvailable reports a network. The task decodes the stream
 * in doInBackground and writes the file in onPostExecute. Both the writer and readBitmapFromLocal
 * find the file through getDownloadedImagePath, so the same relative path always maps to the same
 * file.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader{
    private String imageURL;
    /**
     * Key under which the image is stored; getDownloadedImagePath flattens it into a single file
     * name.
     */
    private String relativePath;
    private Context context;

    public ImageDownloader(String imageURL, String relativePath, Context context) {
        this.imageURL = imageURL;
        this.relativePath = relativePath;
        this.context = context;
    }
    /**
     * With no network nothing happens, and no callback or error reaches the caller.
     */
    public void startDownload(){
        if(Constants.isNetworkAvailable(context)){
            DownloadImage downloadImage=new DownloadImage();
            downloadImage.execute(imageURL);

        }
    }
    /**
     * Replaces every backslash and forward slash with an underscore, so the path becomes one file
     * name in a flat folder; for example "course/12/logo.png" becomes "course_12_logo.png". The
     * folder is created if needed, and the returned File may not exist yet. Any exception, such as
     * one from a null relativePath, is printed and null is returned.
     */
    public static File getDownloadedImagePath(String relativePath){

        try {
            relativePath=relativePath.replace("\\","_");
            relativePath=relativePath.replace("/","_");
            String filePath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator + "Images";
            File f = new File(filePath);
            // The result of mkdirs is ignored; it is false when the folder already exists, which
            // is the normal case after the first call.
            f.mkdirs();
            return new File(filePath,relativePath);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null when the file is missing or cannot be decoded, or when getDownloadedImagePath
     * gives null (the resulting exception is caught here).
     */
    public static Bitmap readBitmapFromLocal(String relativePath){
        try {
            File file=getDownloadedImagePath(relativePath);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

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
                connection.connect();
                InputStream is = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close();



            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so the connection is released either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Save the downloaded bitmap to local storage
            if(bitmap!=null){
                try{
                    OutputStream fOutputStream = null;

                    // Uses the outer instance's relativePath, read when the task finishes.
                    File file = getDownloadedImagePath(relativePath);
                    if(file != null) {
                        fOutputStream = new FileOutputStream(file);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOutputStream);

                        fOutputStream.flush();
                        fOutputStream.close();


                    }

                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
