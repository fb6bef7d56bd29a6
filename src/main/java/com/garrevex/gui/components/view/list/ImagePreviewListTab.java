/*
 * Shows a ListTab of PreviewImageIcon elements as a JIDE ImagePreviewList instead of a plain
 * JList. Every constructor passes nulls for the arguments it omits down to the full constructor.
 * The data methods stay abstract for subclasses.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.ImagePreviewList;

import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListModel;

public abstract class ImagePreviewListTab extends ListTab<ImagePreviewList.PreviewImageIcon> {

    public ImagePreviewListTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    public ImagePreviewListTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public ImagePreviewListTab(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public ImagePreviewListTab(String configId, String title) {
        this(configId, title, null);
    }

    public ImagePreviewListTab(String configId) {
        this(configId, null);
    }

    public ImagePreviewListTab() {
        this(null);
    }

    @Override
    public JList createList(ListModel model) {
        ImagePreviewList list = new ImagePreviewList(model);
        list.setShowDetails(7);
        // Each preview cell is laid out as 250 by 135 pixels.
        list.setCellDimension(new Dimension(250, 135));
        return list;
    }

    @Override
    public abstract void initializeData();

    @Override
    public abstract DefaultListModel getListModel();

    @Override
    public abstract List<ImagePreviewList.PreviewImageIcon> getRows();
}
