// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), whose pdfium renderer is native: takes
// the document and reports it loaded (one page) through the main looper; nothing is rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.InputStream;

public class PDFView extends RelativeLayout {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            if (stream == null) {
                Log.e("PDFView", "load pdf error: no document"); // as the library does with no error listener
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(1);
            });
        }
    }
}
