/*
 * Sets the drawable or placeholder on the view at once, then reads the URL's image on one shared
 * worker thread and posts the bitmap to the main thread, where it is shown only if the view's tag
 * still holds that URL.
 */
package com.qualator.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvolin.jalbelor.image.api.IImageService;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the host framework's image service: shows the placeholder, then the image read from its URL on a worker thread. */
class UrlImageService implements IImageService {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public Request with(Context context) {
        return new Request() {
            private int placeholder;
            private int drawable;
            private String url;
            private boolean centerCrop;

            @Override
            public Request placeholder(int drawable) {
                placeholder = drawable;
                return this;
            }

            @Override
            public Request load(String url) {
                this.url = url;
                return this;
            }

            @Override
            public Request load(int drawable) {
                this.drawable = drawable;
                return this;
            }

            @Override
            public Request centerCrop() {
                centerCrop = true;
                return this;
            }

            @Override
            public Request query(int size, boolean flag) {
                return this;
            }

            @Override
            public void into(final ImageView view) {
                if (centerCrop) {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (drawable != 0 || placeholder != 0) {
                    view.setImageResource(drawable != 0 ? drawable : placeholder);
                }
                final String from = url;
                if (from == null || from.isEmpty()) {
                    return;
                }
                view.setTag(from);
                WORKER.execute(() -> {
                    try (InputStream in = new URL(from).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        MAIN.post(() -> {
                            if (bitmap != null && from.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // the placeholder stays
                    }
                });
            }
        };
    }
}
