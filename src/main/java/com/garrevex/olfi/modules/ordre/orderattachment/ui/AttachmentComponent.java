/*
 * Shows the attachments linked to one order head as a list in a scroll pane, with a gray hint
 * overlay that is visible only while the list is empty. Files come in by drag and drop or through
 * the popup's add action; both run addFile inside a progress dialog task, which stores each file
 * through AttachmentUtil and appends the returned node to the shared list model. Moving or
 * deleting entries through the popup changes the model first and then calls saveListOrder, which
 * writes the model's current order back for the head id. A left double click on an entry opens it
 * in a viewer dialog.
 */
package com.garrevex.olfi.modules.ordre.orderattachment.ui;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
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
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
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
     * Holds the rep_nodeObject entries shown in jList; its order is what saveListOrder sends, and
     * its size decides whether the overlay shows.
     */
    private final DefaultListModel defaultListModel = new DefaultListModel();
    /**
     * Id of the order head whose attachments are loaded, added, deleted and reordered here.
     */
    private final int hodeId;

    public AttachmentComponent(int hodeId) {
        setActualComponent(new JScrollPane(jList));
        this.hodeId = hodeId;
        // Existing attachments are added in the order AttachmentUtil returns them, before the
        // model is set on the list.
        List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForHead(hodeId);
        for (rep_nodeObject o : attachmentsForHead) {
            defaultListModel.addElement(o);
        }
        jList.setModel(defaultListModel);

        // Dropped entries are added only if they are existing regular files, so dropped folders
        // are skipped; the order is saved once, after all files have been added.
        new FileDrop(this, new FileDrop.Listener() {
            @Override
            public void filesDropped(final File[] files, Object source) {
                selgerObject user = Workbench.getUser();
                final String createdby;
                // With no logged-in user, createdby stays null and is passed to addFile as is.
                if (user != null) {
                    createdby = user.getSelgerid();
                } else {
                    createdby = null;
                }
                final ZProgressDialog dialog = MessageBox.createProgressBar("Legger til vedlegg");

                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/document_add.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_dirty.png"));

                // The task adds the files one at a time while the progress text shows the current
                // file name; each new node is appended to the end of the model.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        for (File f : files) {
                            if (f.isFile() && f.exists()) {
                                setProgressText("Legger til " + f.getName());
                                addFile(f, createdby, -1);
                            }
                        }
                        saveListOrder();
                    }
                });
                dialog.showDialog();

            }
        });

        jList.setComponentPopupMenu(createPopupMenu());
        jList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left-button double click opens the viewer, and only when an entry is
                // selected.
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    rep_nodeObject node = (rep_nodeObject) jList.getSelectedValue();
                    if (node == null) {
                        return;
                    }
                    StandardDialog standardDialog = new StandardDialog("Visning av vedlegg", node.getName(), GarrevexIcons.getIcon("images/32/document_view.png"));
                    // A new viewer is created for each double click, shown inside the dialog, and
                    // closed after showDialogInCenter returns.
                    ViewerController documentViewer = ViewerFactory.createViewer("AttachmentComponent");
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewNodeWithProgress(node);
                    standardDialog.setView(documentViewer.getViewerComponent());
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.showDialogInCenter();
                    documentViewer.closeViewer("windowClosing");
                }

            }

        });
        jList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                rep_nodeObject node = (rep_nodeObject) value;
                // Each row reads as the node name followed by its creation time in the pattern
                // dd/MM-yyyy HH:mm inside parentheses.
                l.setText(node.getName() + " (" + new SimpleDateFormat("dd/MM-yyyy HH:mm").format(node.getCreated()) + ")");
                return l;
            }
        });

        addOverlayComponent(StyledLabelBuilder.createStyledLabel("{Dra og slipp bildefiler her:f:gray}"));

        // Every add, remove or change in the model re-checks the size, so the hint appears only
        // while the list is empty.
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
        // Sets the overlay state for the loaded attachments, since the listener only reacts to
        // later changes.
        setOverlayVisible(defaultListModel.getSize() == 0);
    }

    /**
     * Copies the model into a list in display order and passes it with hodeId to
     * AttachmentUtil.setAttachmentOrder, so the stored order matches what the list shows.
     */
    private void saveListOrder() {
        ArrayList<rep_nodeObject> arrayList = new ArrayList<>();
        for (int i = 0; i < defaultListModel.getSize(); i++) {
            arrayList.add((rep_nodeObject) defaultListModel.get(i));

        }
        AttachmentUtil.setAttachmentOrder(arrayList, hodeId);
    }

    /**
     * Builds the popup with move up, move down, delete and add actions; the move and delete
     * actions save the list order after changing the model.
     */
    private JPopupMenu createPopupMenu() {
        JPopupMenu jPopupMenu = new JPopupMenu();
        jPopupMenu.add(new AbstractAction("Flytt opp", GarrevexIcons.getIcon("images/16/up.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Moves the selected entries one step up; moveSelected leaves the model unchanged
                // when the top entry is selected, and the order is saved either way.
                moveSelected(-1);
                saveListOrder();
            }
        });
        jPopupMenu.add(new AbstractAction("Flytt ned", GarrevexIcons.getIcon("images/16/down.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                moveSelected(1);
                saveListOrder();
            }
        });
        jPopupMenu.addSeparator();
        jPopupMenu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each selected attachment first loses its relation to this head, and only then
                // are the node's remaining related objects checked.
                Object[] selectedValues = jList.getSelectedValues();
                for (Object o : selectedValues) {
                    rep_nodeObject n = (rep_nodeObject) o;
                    CmsDbTools.deleteRelation(n.getNode_id(), Integer.toString(hodeId), "hode");
                    // The file itself is only deleted when no other non-system object still refers to it
                    List<rep_zindexObject> relatedObjectsTooNode = CmsDbTools.getRelatedObjectsTooNode(n);
                    boolean delete = true;
                    for (rep_zindexObject object : relatedObjectsTooNode) {
                        // A related object with a null type counts like a SYSTEM one and does not
                        // keep the file.
                        if (object.getType() != null && !object.getType().equalsIgnoreCase("SYSTEM")) {
                            delete = false;
                        }
                    }
                    if (delete) {
                        CmsDbTools.deleteFile(n);

                    }
                    // The entry leaves the list whether or not the file itself was deleted.
                    defaultListModel.removeElement(o);
                }
                saveListOrder();

            }
        });
        jPopupMenu.addSeparator();
        jPopupMenu.add(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/document_add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("orderAttachment");
                fileChooserAction.getJFileChooser().setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        // Directories pass so the user can browse into them; among files, only
                        // names FileUtil takes as images and names ending in .pdf in any letter
                        // case are shown.
                        return FileUtil.isFileNameIndicatingImage(f.getName()) || f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
                    }

                    @Override
                    public String getDescription() {
                        return "Bildefiler";
                    }

                });
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.getJFileChooser().setMultiSelectionEnabled(true);
                fileChooserAction.actionPerformed(e);
                // The selected files are read after actionPerformed returns and are then added in
                // the order the chooser gives them.
                final File[] selectedFiles = fileChooserAction.getSelectedFiles();
                selgerObject user = Workbench.getUser();
                final String userId = user.getSelgerid();
                final ZProgressDialog dialog = MessageBox.createProgressBar("Legger til vedlegg");

                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/document_add.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_dirty.png"));

                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        // Unlike the drop path, these files are not checked with isFile or exists
                        // before addFile is called.
                        for (File f : selectedFiles) {
                            setProgressText("Legger til " + f.getName());
                            addFile(f, userId, -1);
                        }
                    }
                });
                dialog.showDialog();
            }
        });

        return jPopupMenu;
    }

    /**
     * Shifts every selected entry by one position, keeping their relative order, and does nothing
     * if any selected entry would leave the list; any positive value acts as +1 and any negative
     * value as -1.
     */
    private void moveSelected(int indexChange) {
        if (indexChange == 0) {
            return;
        }
        int[] selectedIndices = jList.getSelectedIndices();
        if (selectedIndices.length == 0) {
            return;
        }
        // getSelectedIndices is in ascending order, so only its first and last values can reach
        // the top or bottom edge.
        if (indexChange < 0 && selectedIndices[0] == 0) {
            return;
        }
        if (indexChange > 0 && selectedIndices[selectedIndices.length - 1] >= defaultListModel.getSize() - 1) {
            return;
        }

        if (indexChange > 0) {
            // Moving down walks from the last selected index back, so each entry moves into a slot
            // no other moved entry has taken yet; with {1,2} selected in four rows, 2 goes to 3
            // and then 1 goes to 2.
            for (int i = selectedIndices.length - 1; i >= 0; i--) {
                int currentIndex = selectedIndices[i];
                Object remove = defaultListModel.remove(currentIndex);
                defaultListModel.add(currentIndex + 1, remove);
            }
        } else {
            // Moving up walks forward for the same reason; with {1,2} selected, 1 goes to 0 and
            // then 2 goes to 1.
            for (int i : selectedIndices) {
                Object remove = defaultListModel.remove(i);
                defaultListModel.add(i - 1, remove);
            }
        }
    }

    /**
     * Stores the file through AttachmentUtil for this head and appends the returned node to the
     * end of the model; a null result adds nothing, and an IOException shows an error dialog and
     * leaves the model unchanged.
     */
    private void addFile(File f, String createdBy, int indexInModel) {
        try {
            rep_nodeObject addAttachment = AttachmentUtil.addAttachment(f, hodeId, createdBy);
            if (addAttachment != null) {
                defaultListModel.addElement(addAttachment);
            }
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Legg til vedlegg", "Kunne ikke legge til vedlegg grunnet feil: " + ex.getMessage(), ex, false).showDialog();
        }
    }
}
