/** Stand-in for the host's image library: the bitmap formats an image request may ask for. */
package com.qualator.lib.imagehunter;

public enum Format {
    RGB_565
}
