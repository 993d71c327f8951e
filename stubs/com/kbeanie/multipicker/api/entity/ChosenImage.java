// Small replacement for the picture picker library (not served here): a chosen image's file.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {

    private final String path;

    public ChosenImage(String path) {
        this.path = path;
    }

    /** The chosen image's file path. */
    public String d() {
        return path;
    }

    /** The chosen image's file path, as d() gives it. */
    public String i() {
        return path;
    }
}
