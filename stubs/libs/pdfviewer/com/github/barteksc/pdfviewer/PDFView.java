/*
 * Stand-in for barteksc's android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView), which no
 * registry serves. It holds only what the app calls: the view inflated from XML, fromStream(...)
 * and its configurator's load(). A PDF renderer is not rebuilt: load() reads the whole document
 * from the stream, on whatever thread calls it, and then shows a blank page on the main thread.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Collects the document source; load() reads it. */
    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            ByteArrayOutputStream document = new ByteArrayOutputStream();
            try (InputStream in = stream) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    document.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> setBackgroundColor(Color.WHITE));
        }
    }
}
