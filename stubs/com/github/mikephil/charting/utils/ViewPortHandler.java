/** Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): only handed to value formatters; it carries nothing. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
