/*
 * Swing action that shows the relations of one CMS document. It places a RelationViewer for the
 * document in a resizable dialog built by DialogUtil, with a branch banner icon and the document
 * name in the subtitle.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.gui.RelationViewer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowDocumentRelationsAction extends AbstractAction {

    private final rep_nodeObject document;


    public ShowDocumentRelationsAction(rep_nodeObject document) {
        this.document = document;
        putValue(NAME, "Vis relasjoner");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/branch.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RelationViewer v = new RelationViewer(document);
        // An empty action array passes no extra buttons to the dialog.
        Dialog dialog = DialogUtil.createDialog("Relasjoner", v, new Action[0]);
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/24/branch.png"));
        dialog.setSubTitle("Relasjoner til " + document.getName());
        // The dialog can grow when resized but cannot shrink below 520 by 390.
        dialog.setMinimumSize(new Dimension(520, 390));
        dialog.setResizable(true);

        dialog.showDialog();
    }
}
