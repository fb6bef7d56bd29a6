/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * An image to preview, with its title, description and size.
 */
package com.jidesoft.list;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class DefaultPreviewImageIcon implements ImagePreviewList.PreviewImageIcon {

    private final ImageIcon imageIcon;
    private final String title;
    private final String description;
    private final Dimension imageSize;

    public DefaultPreviewImageIcon(ImageIcon imageIcon, String title, String description, Dimension imageSize) {
        this.imageIcon = imageIcon;
        this.title = title;
        this.description = description;
        this.imageSize = imageSize;
    }

    @Override
    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Dimension getImageSize() {
        return imageSize;
    }

    @Override
    public String toString() {
        return title;
    }
}
