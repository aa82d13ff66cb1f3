/** Stand-in for the host's image library: an image request, built step by step and then loaded into an ImageView. */
package com.qualator.lib.imagehunter.interfaces;

import android.widget.ImageView;

import com.qualator.lib.imagehunter.Format;

public interface IHunter {
    IHunter load(String url);

    IHunter placeholder(int drawable);

    IHunter centerCrop();

    /** The size (px) the image is wanted in. */
    IHunter query(int size, boolean flag);

    IHunter decodeFormat(Format format);

    void into(ImageView view);
}
