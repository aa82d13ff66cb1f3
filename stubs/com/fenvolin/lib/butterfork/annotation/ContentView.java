package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the host's view-binding library: a screen's layout, whether it has an app bar, whether its loading and error views lie over the content, and its title. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();

    boolean appbar();

    boolean overlay();

    int title();
}
