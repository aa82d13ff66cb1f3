package com.fenvolin.lib.butterfork;

import com.fenvolin.lib.butterfork.annotation.ContentView;

/** Stand-in for the host's view-binding library: a screen's "<Screen>_Secretary" hands its content settings to the base screen. */
public abstract class BaseSecretary<T> {
    public abstract ContentView getContentView();

    /** The secretary of a screen class, looked up by name; null when it has none. */
    public static ContentView contentViewOf(Class<?> screen) {
        try {
            return ((BaseSecretary<?>) Class.forName(screen.getName() + "_Secretary").newInstance()).getContentView();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
