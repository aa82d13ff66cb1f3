/** Stand-in for MPAndroidChart's Description (the library is not served here): only its enabled flag is used; no text is drawn. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
