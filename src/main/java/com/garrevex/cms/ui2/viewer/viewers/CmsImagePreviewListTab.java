/*
 * Builds the contents of a folder preview. initializeData reads the child documents of the node's
 * repository file and turns each child into a preview icon. Each icon is stored both in a plain
 * list and in a Swing list model. getRows and getListModel hand out those two collections, so both
 * return null until initializeData has run.
 */
package com.garrevex.cms.ui2.viewer.viewers;

import com.jidesoft.list.DefaultPreviewImageIcon;
import com.jidesoft.list.ImagePreviewList;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.list.ImagePreviewListTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

public class CmsImagePreviewListTab extends ImagePreviewListTab {

    /**
     * Holds the same icons in the same order as the model.
     */
    private List<ImagePreviewList.PreviewImageIcon> images;
    private DefaultListModel model;
    private final CmsMutableTreeNode cmsNode;

    public CmsImagePreviewListTab(CmsMutableTreeNode cmsNode) {
        super("CmsImagePreviewListTab");
        this.cmsNode = cmsNode;
    }

    /**
     * Each call builds new collections, so calling it again replaces the earlier icons instead of
     * adding to them.
     */
    public void initializeData() {
        rep_nodeObject node = cmsNode.getRepositoryNode().getCmsFile();
        List<rep_nodeObject> children = CmsDbTools.getChildDocuments(node);
        images = new ArrayList<>(children.size());
        model = new DefaultListModel();
        for (rep_nodeObject object : children) {
            // Folders get a fixed folder icon. Other documents get a system icon chosen by the
            // extension of their path.
            boolean folder = CmsUtil.isFolder(object);
            ImageIcon image = null;
            if (folder) {
                image = GarrevexIcons.getIcon("images/32/folder_closed.png");
            } else {
                image = ResourceManager.getSystemFileImageIconBig(FileUtil.getFileExtension(object.getPath()));
            }
            // The caption is the child's name, and the child's size goes into the width of the
            // Dimension, with a height of 0.
            DefaultPreviewImageIcon icon = new DefaultPreviewImageIcon(image, object.getName(), cmsNode.getTooltipTextPlain(), new Dimension(object.getSize(), 0));
            images.add(icon);
            model.addElement(icon);
        }
    }

    @Override
    public DefaultListModel getListModel() {
        return model;
    }

    public List<ImagePreviewList.PreviewImageIcon> getRows() {
        return images;
    }

}
