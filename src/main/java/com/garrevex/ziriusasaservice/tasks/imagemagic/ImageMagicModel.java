/*
 * Holds where an ImageMagic binary lives and how to invoke it. InstallImageMagicTask checks the
 * path and copies execution into a system property.
 */
package com.garrevex.ziriusasaservice.tasks.imagemagic;

public class ImageMagicModel {

    private String path;
    private String execution;

    public ImageMagicModel(String path, String execution) {
        this.path = path;
        this.execution = execution;
    }

    public ImageMagicModel() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }
}
