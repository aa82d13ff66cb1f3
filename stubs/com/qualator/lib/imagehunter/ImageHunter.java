/** Stand-in for the host's image library: image requests loaded by the host's image service (placeholder first, then the image from its URL). */
package com.qualator.lib.imagehunter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.interfaces.IHunter;

/** The image is fetched as it is: the format asked for does not change the download. */
public class ImageHunter implements IHunter {
    private final IImageService.Request request;

    private ImageHunter(IImageService.Request request) {
        this.request = request;
    }

    public static IHunter with(Context context) {
        return new ImageHunter(((IImageService) Framework.service("image_service")).with(context));
    }

    @Override
    public IHunter load(String url) {
        request.load(url);
        return this;
    }

    @Override
    public IHunter placeholder(int drawable) {
        request.placeholder(drawable);
        return this;
    }

    @Override
    public IHunter centerCrop() {
        request.centerCrop();
        return this;
    }

    @Override
    public IHunter query(int size, boolean flag) {
        request.query(size, flag);
        return this;
    }

    @Override
    public IHunter decodeFormat(Format format) {
        return this;
    }

    @Override
    public void into(ImageView view) {
        request.into(view);
    }
}
