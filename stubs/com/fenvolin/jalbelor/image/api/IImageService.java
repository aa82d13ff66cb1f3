package com.fenvolin.jalbelor.image.api;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the host app's image service: loads an image (a URL or a drawable) into an ImageView. */
public interface IImageService {
    Request with(Context context);

    interface Request {
        Request placeholder(int drawable);

        Request load(String url);

        Request load(int drawable);

        Request centerCrop();

        /** A size hint; the image is fetched as it is. */
        Request query(int size, boolean flag);

        void into(ImageView view);
    }
}
