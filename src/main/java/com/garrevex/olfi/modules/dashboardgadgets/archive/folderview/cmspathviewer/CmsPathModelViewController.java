/*
 * Binds a CmsPathModel to an icon list and turns user gestures into model and CMS calls. The
 * list's model is filled only by refresh, which asks the path model for its files anew. setPath, a
 * finished drop and the first getViewer call each end in a refresh. Navigation and dropping work
 * only with a NavigableCmsPathModel.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import com.garrevex.cms.actionhandler.CmsFileActionHandlerPopupMenu;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.actions.OpenFileInOverlayableAction;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;

/**
 * Shows the files of a path model as icons. A double click opens a folder in place or a file in an
 * overlay on the given area, a right click shows the file actions, and files dropped from the
 * desktop are saved into the current folder (related to the drop target key, when one is set).
 */
public class CmsPathModelViewController {

    /**
     * The area on which opened files are shown as overlays.
     */
    private final Overlayable parent;
    private CmsPathModel model;
    /**
     * Passed to the file popup menu, as the empty string while null.
     */
    private String rootPath;
    /**
     * When set, every dropped file is related to this key after it is saved.
     */
    private ObjectDataKey dropTargetRelationKey;
    private final DefaultListModel<CmsFile> files = new DefaultListModel<CmsFile>();
    private final JList<CmsFile> list = new JList<CmsFile>(files);
    private JScrollPane viewer;

    public CmsPathModelViewController(Overlayable parent, String path) {
        this(parent, new CmsFolderPathModel(path));
        // Kept as given, while the folder model keeps its own normalized copy.
        this.rootPath = path;
    }

    public CmsPathModelViewController(Overlayable parent, CmsPathModel model) {
        this.parent = parent;
        this.model = model;
    }

    /**
     * Built on the first call; later calls return the same component.
     */
    public JComponent getViewer() {
        if (viewer == null) {
            // Horizontal wrap with a visible row count of -1 lays the icons out in rows that fill
            // the viewport width.
            list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            list.setVisibleRowCount(-1);
            list.setCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The super call sets the selection colors and focus border before the text
                    // and icon are replaced.
                    super.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
                    CmsFile file = (CmsFile) value;
                    setText(file.getName());
                    setIcon(file.getIcon());
                    setHorizontalTextPosition(SwingConstants.CENTER);
                    setVerticalTextPosition(SwingConstants.BOTTOM);
                    setHorizontalAlignment(SwingConstants.CENTER);
                    // Shows the name alone when the modified time is unknown.
                    setToolTipText(file.getModifiedTime() == null ? file.getName() : file.getName() + " (" + DateUtil.formatDateTime(file.getModifiedTime()) + ")");
                    return this;
                }
            });
            list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                        // The controller is passed along with the file, and the action receives no
                        // event.
                        new OpenFileInOverlayableAction(CmsPathModelViewController.this, parent, list.getSelectedValue()).actionPerformed(null);
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    // Checked on both press and release because the platform decides which of the
                    // two is the popup trigger.
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }
            });
            list.setTransferHandler(new FileDropHandler());
            viewer = new JScrollPane(list);
            refresh();
        }
        return viewer;
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = list.locationToIndex(e.getPoint());
        // locationToIndex gives -1 on an empty list, and no menu is shown then.
        if (index < 0) {
            return;
        }
        // Right-clicking inside a multiple selection keeps it, so the menu acts on all selected
        // files.
        if (!list.isSelectedIndex(index)) {
            list.setSelectedIndex(index);
        }
        CmsFileActionHandlerPopupMenu popup = new CmsFileActionHandlerPopupMenu(files.get(index), list.getSelectedValuesList(), rootPath == null ? "" : rootPath);
        popup.addActionsFromManager();
        popup.show(list, e.getX(), e.getY());
    }

    /**
     * Reloads the files of the model.
     */
    public void refresh() {
        // Clears first, so the list shows only the latest load.
        files.clear();
        for (CmsFile file : model.getFiles()) {
            files.addElement(file);
        }
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
        // Other models have no root to update, so only the field used by the popup changes.
        if (model instanceof CmsFolderPathModel) {
            ((CmsFolderPathModel) model).setRootPath(rootPath);
        }
    }

    /**
     * Moves a navigable model to the path and shows it; other models ignore the path.
     */
    public void setPath(String path) {
        if (model instanceof NavigableCmsPathModel) {
            ((NavigableCmsPathModel) model).loadPath(path);
        }
        refresh();
    }

    public void setDropTargetRelationKey(ObjectDataKey dropTargetRelationKey) {
        this.dropTargetRelationKey = dropTargetRelationKey;
    }

    private class FileDropHandler extends TransferHandler {

        @Override
        public boolean canImport(TransferSupport support) {
            // Accepts only desktop file lists, and only when the model can say which folder is
            // current.
            return model instanceof NavigableCmsPathModel && support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
        }

        @Override
        public boolean importData(TransferSupport support) {
            if (!canImport(support)) {
                return false;
            }
            try {
                // The folder is read once, so all files of one drop land in the same folder.
                String folder = ((NavigableCmsPathModel) model).getCurrentPath();
                for (Object o : (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                    File file = (File) o;
                    // Directories and other non-regular files are skipped, not copied recursively.
                    if (!file.isFile()) {
                        continue;
                    }
                    // For example, /A/B plus report.pdf gives the node path /A/B/report.pdf.
                    rep_nodeObject node = CmsDbTools.buildNodeByPath(folder + "/" + file.getName());
                    CmsDbTools.saveCmsNode(node, FileUtil.getBytesFromFile(file));
                    if (dropTargetRelationKey != null) {
                        CmsDbTools.insertRelation(node, dropTargetRelationKey);
                    }
                }
                refresh();
                return true;
            } catch (Exception ex) {
                // Files saved before the failure stay in the CMS, but the list is not refreshed
                // and the drop reports failure.
                ex.printStackTrace();
                return false;
            }
        }
    }
}
