/*
 * Swing panel that lists one batch's attachments and lets the user add, view, reorder and delete
 * them. The constructor loads the ordered list through BatchUtil into a DefaultListModel, which
 * the renderer, popup actions and saveListBatch all read. Files arrive by drag-and-drop or the add
 * menu item, both going through addFile inside a progress dialog task. Reorder, delete and drop
 * then write the model order back with saveListBatch. An overlay hint is shown while the model is
 * empty.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.varer.batch.BatchUtil;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.filechooser.FileFilter;

public class AttachmentComponent extends DefaultOverlayable {

    private final JList jList = new JList();
    /**
     * Holds rep_nodeObject entries in display order; its index order is what saveListBatch
     * persists.
     */
    private final DefaultListModel defaultListModel = new DefaultListModel();
    /**
     * Batch whose attachments this panel shows; fixed for the panel's life.
     */
    private final String batch_id;

    public AttachmentComponent(String batch_id) {
        setActualComponent(new JScrollPane(jList));
        this.batch_id = batch_id;
        // Attachments arrive already sorted by the stored order, so filling the model in sequence
        // preserves it.
        List<rep_nodeObject> attachmentsForBatch = BatchUtil.getAttachmentsForBatch(batch_id);
        for (rep_nodeObject o : attachmentsForBatch) {
            defaultListModel.addElement(o);
        }
        jList.setModel(defaultListModel);
        //Drag-n-drop-nischen
        new FileDrop(this, new FileDrop.Listener() {

            // Called with the dropped files; the creator id comes from the logged-in user, or
            // stays null when there is none.
            public void filesDropped(final File[] files, Object source) {
                selgerObject user = Workbench.getUser();
                final String createdby;
                if (user != null) {
                    createdby = user.getSelgerid();
                } else {
                    createdby = null;
                }
                ZProgressDialog dialog = MessageBox.createProgressBar("Legger til vedlegg");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/document_add.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_dirty.png"));
                // The task adds only entries that exist and are regular files, so dropped folders
                // are skipped, then saves the full model order once at the end.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        for (File f : files) {
                            if (f.isFile() && f.exists()) {
                                setProgressText("Legger til " + f.getName());
                                addFile(f, createdby);

                            }
                        }
                        saveListBatch();
                    }
                });
                dialog.showDialog();
            }
        });
        jList.setComponentPopupMenu(createPopupMenu());
        jList.addMouseListener((new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left-button double-click opens a viewer, and only when a row is selected.
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    rep_nodeObject node = (rep_nodeObject) jList.getSelectedValue();
                    if (node == null) {
                        return;
                    }
                    StandardDialog standardDialog = new StandardDialog("Visning av vedlegg", node.getName(),
                            GarrevexIcons.getIcon("images/32/document_view.png"));
                    ViewerController documentViewer = ViewerFactory.createViewer("BatchAttachmentComponent");
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewNodeWithProgress(node);
                    standardDialog.setView(documentViewer.getViewerComponent());
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.showDialogInCenter();
                    // The viewer is created per double-click and closed right after
                    // showDialogInCenter returns.
                    documentViewer.closeViewer("windowClosing");
                }
            }
        }));
        jList.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Reuses the default label for colours and selection, replacing only its text with
                // the node name and creation time as dd/MM-yyyy HH:mm; every list value must be a
                // rep_nodeObject with a creation time set.
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                rep_nodeObject node = (rep_nodeObject) value;
                l.setText(node.getName() + " (" + new SimpleDateFormat("dd/MM-yyyy HH:mm").format(node.getCreated()) + ")");
                return l;
            }
        });

        addOverlayComponent(StyledLabelBuilder.createStyledLabel("{Dra og slipp bildefiler her:f:gray}"));
        // Every model change re-evaluates the overlay, showing the hint only while the list is
        // empty.
        defaultListModel.addListDataListener(new ListDataListener() {

            @Override
            public void intervalAdded(ListDataEvent e) {
                setOverlayVisible(defaultListModel.getSize() == 0);
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                setOverlayVisible(defaultListModel.getSize() == 0);
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                setOverlayVisible(defaultListModel.getSize() == 0);
            }
        });
        // Sets the initial state, since the listener was added after the model was filled.
        setOverlayVisible(defaultListModel.getSize() == 0);
    }

    /**
     * Copies the model in index order and stores it as the batch's attachment order; with an empty
     * model nothing is stored, as setAttachmentBatch skips empty lists.
     */
    private void saveListBatch() {
        ArrayList<rep_nodeObject> arrayList = new ArrayList<rep_nodeObject>();
        for (int i = 0; i < defaultListModel.getSize(); i++) {
            arrayList.add((rep_nodeObject) defaultListModel.get(i));
        }
        BatchUtil.setAttachmentBatch(arrayList, batch_id);
    }

    private JPopupMenu createPopupMenu() {
        JPopupMenu jPopupMenu = new JPopupMenu();
        jPopupMenu.add(new AbstractAction("Flytt opp", GarrevexIcons.getIcon("images/16/up.png")) {

            public void actionPerformed(ActionEvent e) {
                // Moves the selection one step up and stores the new order right away.
                moveSelected(-1);
                saveListBatch();
            }
        });
        jPopupMenu.add(new AbstractAction("Flytt ned", GarrevexIcons.getIcon("images/16/down.png")) {

            public void actionPerformed(ActionEvent e) {
                // Moves the selection one step down and stores the new order right away.
                moveSelected(1);
                saveListBatch();
            }
        });
        jPopupMenu.addSeparator();
        jPopupMenu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {

            // For each selected node the batch relation is removed first; the file itself is
            // deleted only when none of the node's remaining related objects has a type other than
            // SYSTEM, compared ignoring case, with null types passing. The row leaves the list
            // either way, and the order is saved once after the loop.
            public void actionPerformed(ActionEvent e) {
                for (Object o : jList.getSelectedValues()) {
                    rep_nodeObject n = (rep_nodeObject) o;
                    CmsDbTools.deleteRelation(n.getNode_id(), batch_id, "batch");
                    List<rep_zindexObject> relatedObjectsTooNode = CmsDbTools.getRelatedObjectsTooNode(n);
                    boolean delete = true;
                    for (rep_zindexObject object : relatedObjectsTooNode) {
                        if (object.getType() != null && !object.getType().equalsIgnoreCase("SYSTEM")) {
                            delete = false;
                        }
                    }
                    if (delete) {
                        CmsDbTools.deleteFile(n);
                    }
                    defaultListModel.removeElement(o);
                }
                saveListBatch();
            }
        });
        jPopupMenu.addSeparator();
        jPopupMenu.add(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/document_add.png")) {

            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("batchAttachment");
                fileChooserAction.getJFileChooser().setFileFilter(new FileFilter() {

                    @Override
                    public boolean accept(File f) {
                        // Accepts every file, so the chooser shows all entries despite the
                        // description.
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return "Bildefiler";
                    }
                });
                // Open dialog with multi-select; the chosen files are read back after
                // actionPerformed has shown the chooser.
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.getJFileChooser().setMultiSelectionEnabled(true);
                fileChooserAction.actionPerformed(e);
                final File[] selectedFiles = fileChooserAction.getSelectedFiles();
                selgerObject user = Workbench.getUser();
                final String userId = user.getSelgerid();

                ZProgressDialog dialog = MessageBox.createProgressBar("Legger til vedlegg");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/document_add.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_dirty.png"));
                // Adds each chosen file in turn under the current user's id.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        for (File f : selectedFiles) {
                            setProgressText("Legger til " + f.getName());
                            addFile(f, userId);
                        }
                    }
                });
                dialog.showDialog();
            }
        });
        return jPopupMenu;
    }

    /**
     * Moves every selected row one place in the direction of indexChange's sign, whatever its
     * size; does nothing when it is zero, nothing is selected, or the selection already touches
     * the top or bottom. getSelectedIndices returns indices in ascending order.
     */
    private void moveSelected(int indexChange) {
        if (indexChange == 0) {
            return;
        }
        int[] selectedIndices = jList.getSelectedIndices();
        if (selectedIndices.length == 0) {
            return;
        }
        if (indexChange < 0 && selectedIndices[0] == 0) {
            return;
        }
        if (indexChange > 0 && selectedIndices[selectedIndices.length - 1] >= defaultListModel.getSize() - 1) {
            return;
        }
        if (indexChange > 0) {
            // Moving down walks from the last selected index backward so each row lands on a slot
            // already vacated; for [a,b,c,d] with b and c selected this gives [a,d,b,c].
            for (int i = selectedIndices.length - 1; i >= 0; i--) {
                int currentIndex = selectedIndices[i];
                Object remove = defaultListModel.remove(currentIndex);
                defaultListModel.add(currentIndex + 1, remove);
            }
        } else {
            // Moving up walks forward: [a,b,c,d] with b and c selected becomes [b,c,a,d].
            for (int i : selectedIndices) {
                Object remove = defaultListModel.remove(i);
                defaultListModel.add(i - 1, remove);

            }
        }
    }

    /**
     * Stores the file as an attachment and appends the returned node at the end of the list; a
     * read failure is logged and only that file is skipped.
     */
    private void addFile(File f, String createdBy) {
        rep_nodeObject addAttachment;
        try {
            addAttachment = BatchUtil.addAttachment(f, batch_id, createdBy);
            if (addAttachment != null) {
                defaultListModel.addElement(addAttachment);
            }
        } catch (IOException ex) {
            Logger.getLogger(AttachmentComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
