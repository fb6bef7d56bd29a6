/*
 * Displays one CRM event in a dialog and hooks that display into the CMS archive's file menu.
 * initalize registers an action handler that offers the view only for non-folder nodes whose
 * parent path is CRMService.EVENT_PATH; choosing it reads the node back into a CRMEvent and calls
 * showEntry. showEntry resolves the type and user names, loads the attachment nodes through
 * CRMService.getAttachments and lays out header, description and attachments in a StandardDialog.
 * A double click on an attachment opens it in a document viewer that becomes the current view.
 */
package com.garrevex.olfi.modules.crm.ui.entryviewer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actionhandler.ActionType;
import com.garrevex.cms.actionhandler.CmsFileActionHandler;
import com.garrevex.cms.actionhandler.CmsFileActionHandlerManager;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.crm.types.CRMEvent;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows one CRM event: its type, time, user, title and description, and its attachments, each of
 * which opens in a document viewer on a double click. The event views open entries here, and
 * start-up installs it in the archive's file menu.
 */
public class CRMEntryViewerManager {

    /**
     * Lets the archive's file menu open a CRM event node (under CRMService.EVENT_PATH) in this
     * viewer.
     */
    public static void initalize() {
        CmsFileActionHandlerManager.getInstance().addGeneralActionHandler(new CmsFileActionHandler() {
            @Override
            public ActionType getActionType() {
                return ActionType.OPEN_TYPE;
            }

            @Override
            public boolean addActions(JPopupMenu menu, final CmsFile focusedFile, List<CmsFile> allSelectedFiles, String rootPath, String context) {
                // The parent path is compared ignoring case; folders, files without a repository
                // node and nodes outside EVENT_PATH get no entry, and false reports that nothing
                // was added.
                if (focusedFile == null || focusedFile.isFolder() || focusedFile.getRepositoryNodeObject() == null
                        || !CRMService.EVENT_PATH.equalsIgnoreCase(focusedFile.getRepositoryNodeObject().getParentpath())) {
                    return false;
                }
                menu.add(new AbstractAction("Vis hendelse", GarrevexIcons.getIcon("images/16/history.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Reads the node's stored content back into a CRMEvent; a null result
                            // shows nothing.
                            CRMEvent event = CmsUtil.getObjectFromCms(focusedFile.getRepositoryNodeObject(), CRMEvent.class);
                            if (event != null) {
                                // No parent component is known from the menu, so the dialog gets
                                // null as parent.
                                showEntry(null, event);
                            }
                        } catch (DataFormatException ex) {
                            // A node that can't be read as a CRMEvent only prints the stack trace;
                            // the user sees no dialog.
                            ex.printStackTrace();
                        }
                    }
                });
                return true;
            }
        });
    }

    public static void showEntry(Component parent, CRMEvent event) {
        JPanel header = new JPanel(new BorderLayout());
        // The user's name is looked up on every call; an event without a user shows no name.
        header.add(new JLabel(CRMSystemEventTypes.getEventType(event.getEventType()).getName() + "  "
                + DateUtil.formatDateTime(new Date(event.getTime())) + "  "
                + (event.getUser() == null ? "" : RecordNameUtil.getSelgerNavn(event.getUser()))), BorderLayout.NORTH);
        // A null title is shown as an empty label.
        header.add(new JLabel(event.getTitle() == null ? "" : event.getTitle()), BorderLayout.SOUTH);

        JTextArea description = new JTextArea(event.getDescription());
        description.setEditable(false);
        description.setLineWrap(true);
        description.setWrapStyleWord(true);

        // The attachment nodes are resolved from the event's ';'-separated node ids.
        List<rep_nodeObject> attachments = CRMService.getAttachments(event);
        final JList<rep_nodeObject> attachmentList = new JList<rep_nodeObject>(attachments.toArray(new rep_nodeObject[attachments.size()]));
        attachmentList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The superclass call sets colours and border for selection and focus; text and
                // icon are then replaced by the node's name and a file icon chosen from that name.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                rep_nodeObject node = (rep_nodeObject) value;
                setText(node.getName());
                setIcon(GarrevexIcons.getExternalFileIcon(node.getName(), false));
                return this;
            }
        });
        attachmentList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                rep_nodeObject node = attachmentList.getSelectedValue();
                // Only a double click with a node selected opens anything.
                if (e.getClickCount() == 2 && node != null) {
                    ViewerController documentViewer = ViewerFactory.createViewer("CRMEntryViewer");
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewNodeWithProgress(node);
                    // The viewer's component is handed to UpdateManager as the current view,
                    // titled with the file name.
                    UpdateManager.INSTANCE.setCurrentView(documentViewer.getViewerComponent(), node.getName());
                }
            }
        });

        JPanel view = new JPanel(new BorderLayout(5, 5));
        view.add(header, BorderLayout.NORTH);
        view.add(new JScrollPane(description), BorderLayout.CENTER);
        // The attachment pane is added only when there are attachments, so an event without any
        // shows just header and description.
        if (!attachments.isEmpty()) {
            JScrollPane attachmentPane = new JScrollPane(attachmentList);
            attachmentPane.setPreferredSize(new Dimension(200, 80));
            view.add(attachmentPane, BorderLayout.SOUTH);
        }

        // The dialog's subtitle is the event's title.
        StandardDialog dialog = new StandardDialog(parent, "Hendelse", event.getTitle(), GarrevexIcons.getIcon("images/32/history.png"), true);
        dialog.setView(view);
        dialog.addDefaultAbortButton("Lukk");
        dialog.setPreferredSize(new Dimension(500, 400));
        dialog.showDialogInCenter();
    }
}
