/*
 * Shows a stored repository node inside a Swing panel by choosing a viewer component from the
 * node's mimetype and file-name extension. openDocument reloads the node by id and puts a progress
 * panel in the main panel. That panel fires the close and open events and asks getViewer for the
 * component, and getViewer hands off to one builder per document kind. Only file viewers become
 * currentViewer, so only they receive paging actions and closeDocument. Repository events reopen
 * or close the shown node by matching its id against lastDocument, and extra data goes either to a
 * bottom panel or to a delegate.
 */
package com.garrevex.cms.viewer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.cms.viewers.MailViewer;
import com.garrevex.cms.welcomepage.dbinfo.ArchiveInfo;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.ui.JobRecipeViewer;
import com.garrevex.olfi.modules.export.forsendelse.ui.JobViewer;
import com.garrevex.olfi.modules.importer.ui.job.ImportJobViewer;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherTaskModule;
import com.garrevex.olfi.modules.voucherapproval.controller.DocApproveSelectedController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.SqlPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.zip.DataFormatException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.commons.io.FilenameUtils;

/**
 * A viewer of documents, provided as a panel that can be inserted into existing views.
 */
public class DocumentViewer extends WhitePanel implements CmsEventInterface, GarrevexViewClosedListener, ActionListener, AdditionalDataViewSupport {

    /**
     * Holds either the closed panel or the progress panel wrapping the current viewer, and is
     * emptied with removeAll before each swap.
     */
    private WhitePanel mainPanel = new WhitePanel();
    private final boolean fromDiary;
    private final boolean fromArchive;
    /**
     * Set by the constructor for archive use or through the setter, and read only when a file
     * viewer is built.
     */
    private boolean forcePreRegistration = false;
    /**
     * Passed to FileViewer.setShowMenu for each file viewer built afterwards.
     */
    private boolean showToolbar = true;
    private boolean openAllExternal = false;
    /**
     * Passed to FileViewer.setOpenExternal when a file viewer is built.
     */
    private boolean openUnknownExternal = false;

    /**
     * Set by getViewer to the accepted node before any builder runs; getMailViewer opens this
     * field.
     */
    private rep_nodeObject doc;
    private Action nextAction = null;
    private JcrTree tree;
    /**
     * Only getFileViewer assigns this, so for SQL, mail, task and job documents it stays null
     * after closeCurrentViewer.
     */
    private IDocumentViewer currentViewer;

    /**
     * Compared with the title of closed views; when null, no close listener is registered.
     */
    private final String parentFormName;
    /**
     * The last node that passed the name check in getViewer; it is the node carried in close
     * events and matched in onEvent, and closeViewer does not clear it.
     */
    private rep_nodeObject lastDocument = null;

    /**
     * When non-null, showAdditionalData and hideAdditionalData forward to it instead of using
     * additionalDataPanel.
     */
    private AdditionalDataViewSupport additionalDataViewSupportDelegate;
    /**
     * Sits in the south of this panel and stays hidden until showAdditionalData fills it.
     */
    private final WhitePanel additionalDataPanel = new WhitePanel(new BorderLayout());
    /**
     * The fire methods copy this list under its own monitor before calling listeners.
     */
    final ArrayList<DocumentViewerListener> listeners = new ArrayList<>();

    /**
     * Opens with no parent form name and no additional-data delegate.
     */
    public DocumentViewer(boolean fromDiary, boolean fromArchive) {
        this(null, fromDiary, fromArchive);
    }

    public DocumentViewer(String parentFormName, boolean fromDiary, boolean fromArchive) {
        this(parentFormName, fromDiary, fromArchive, null);
    }

    /**
     * Registers for repository events, and for view-close events when a parent form name is given;
     * the close listener is removed once that form closes.
     */
    public DocumentViewer(String parentFormName, boolean fromDiary, boolean fromArchive, AdditionalDataViewSupport support) {
        this.fromDiary = fromDiary;
        this.fromArchive = fromArchive;
        this.parentFormName = parentFormName;
        additionalDataViewSupportDelegate = support;
        // buildPanel gives mainPanel its BorderLayout before closeViewer adds the closed panel to
        // it.
        buildPanel();

        // Makes onEvent receive repository events for the life of this viewer.
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        if (parentFormName != null) {
            UpdateManager.INSTANCE.addCloseListener(this);
        }
        // Archive use takes pre-registration from the archive options, diary use turns it off, and
        // when both flags are set the archive branch wins.
        if (fromArchive) {
            this.forcePreRegistration = ArchiveGeneralOptions.usePrereg();
            showToolbar = true;
        } else if (fromDiary) {
            this.forcePreRegistration = false;
            showToolbar = true;
        }
        // Starts with the closed panel showing, so no document appears before openDocument.
        closeViewer();
    }

    public boolean isFromArchive() {
        return fromArchive;
    }

    public boolean isFromDiary() {
        return fromDiary;
    }

    public JcrTree getTree() {
        return tree;
    }

    public AdditionalDataViewSupport getAdditionalDataViewSupportDelegate() {
        return additionalDataViewSupportDelegate;
    }

    public void setAdditionalDataViewSupportDelegate(AdditionalDataViewSupport additionalDataViewSupportDelegate) {
        this.additionalDataViewSupportDelegate = additionalDataViewSupportDelegate;
    }

    public void setTree(JcrTree tree) {
        this.tree = tree;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public rep_nodeObject getDocument() {
        return doc;
    }

    /**
     * Reloads the node by id so the viewer works on stored data rather than the caller's copy; the
     * viewer itself is built inside the progress panel.
     */
    public void openDocument(final rep_nodeObject document) {
        // The argument must be non-null because its id is read here; if the lookup yields null,
        // getViewer returns an error component.
        final rep_nodeObject freshDocument = EntityService.get(rep_nodeObject.class, document.getNode_id());

        mainPanel.removeAll();
        // Clears any extra data left by the previous document before the new one loads.
        hideAdditionalData(new HideCommand());
        mainPanel.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // Order matters: listeners get the close event for the old document before the
                // open event for the new one.
                closeCurrentViewer();
                fireDocumentOpenedEvent(freshDocument);
                return getViewer(freshDocument);
            }
        });
        // Refreshes the panel tree so the swapped-in progress panel is laid out and painted.
        mainPanel.updateUI();

    }

    public boolean isForcePreRegistration() {
        return forcePreRegistration;
    }

    public void setForcePreRegistration(boolean forcePreRegistration) {
        this.forcePreRegistration = forcePreRegistration;
    }

    /**
     * Fires a close event for lastDocument, drops the active viewer and shows the closed panel in
     * its place.
     */
    public void closeViewer() {
        closeCurrentViewer();
        mainPanel.removeAll();
        Component c = buildClosedPanel();

        // Falls back to an empty panel when buildClosedPanel returns null, which subclasses may
        // do.
        if (c == null) {
            c = new JPanel();
        }
        // The background is set on whichever component was chosen, including the fallback.
        c.setBackground(UIManager.getColor("Panel.background"));
        mainPanel.add(c);
        mainPanel.updateUI();
    }

    /**
     * Hook for subclasses; by default it shows the archive information component.
     */
    protected Component buildClosedPanel() {
        return ArchiveInfo.getComponent();
    }

    @Override
    public void garrevexViewClosed(GarrevexViewClosedEvent event) {
        if (event.getTitle().equals(parentFormName)) {
            closeCurrentViewer();
            // Unregisters after the first matching close, so the parent form's closing is handled
            // once.
            UpdateManager.INSTANCE.removeCloseListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no file viewer open, paging events are ignored.
        if (currentViewer != null) {
            Object source = e.getSource();
            final int id = e.getID();
            final String command = e.getActionCommand();

            // Paging runs only for "Global" events with matching id pairs: UP with 1, DOWN with 2.
            if (source.equals("Global")) {
                if (command.equals("UP") && id == 1) {
                    currentViewer.pageUp();
                } else if (command.equals("DOWN") && id == 2) {
                    currentViewer.pageDown();
                }
            }
        }
    }

    public void setOpenAllExternal(boolean openAllExternal) {
        this.openAllExternal = openAllExternal;
    }

    public void setOpenUnknownExternal(boolean openUnknownExternal) {
        this.openUnknownExternal = openUnknownExternal;
    }

    public void setNextAction(Action nextAction) {
        this.nextAction = nextAction;
    }

    public boolean isOpenAllExternal() {
        return openAllExternal;
    }

    public boolean isOpenUnknownExternal() {
        return openUnknownExternal;
    }

    public Action getNextAction() {
        return nextAction;
    }

    @Override
    public void onEvent(CmsEvent event) {
        // Only events whose source is a repository node are handled; others are ignored.
        if (event.getSource() instanceof rep_nodeObject) {
            rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
            // 20: document edited, 2: document deleted
            if (event.getType() == 20) {
                // Only the currently open document matters; an edit reopens it with the event's
                // node.
                if (lastDocument != null && lastDocument.getNode_id().equals(evtObj.getNode_id())) {
                    // openDocument reloads by id, so only the event node's id affects what is
                    // shown.
                    openDocument(evtObj);
                }
            } else if (event.getType() == 2) {
                if (lastDocument != null && lastDocument.getNode_id().equals(evtObj.getNode_id())) {
                    AlertHandler.showWarning("Dokumentet slettet", "Det åpne dokumentet ble slettet");
                    // closeViewer fires a close event for the deleted node before showing the
                    // closed panel.
                    closeViewer();
                }
            }
        }
    }

    private void buildPanel() {
        // BorderLayout lets mainPanel fill the centre and the additional-data panel take the
        // bottom strip.
        setLayout(new BorderLayout());
        mainPanel.setLayout(new BorderLayout());
        // A small preferred size leaves the real size to the enclosing layout.
        setPreferredSize(new Dimension(100, 100));
        additionalDataPanel.setVisible(false);
        add(mainPanel, BorderLayout.CENTER);
        add(additionalDataPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds an error panel with the given detail text, an error icon and no actions.
     */
    private JComponent getErrorComponent(String message) {
        return new WelcomePanel("Kan ikke åpne dokumentet", "Dokumentet kan ikke åpnes", message,
                GarrevexIcons.getIcon("images/32/error.png"), new Action[0]);
    }

    /**
     * Picks a viewer from the mimetype first, then the extension. Returns an error component
     * instead of throwing.
     */
    private JComponent getViewer(rep_nodeObject document) {
        JComponent viewer;
        if (document == null) {
            return getErrorComponent("Det oppstod et problem under åpning av dokumentet, det finnes ingen node!");
        }
        // The query object is closed in the finally block even when the query throws.
        jData sql = new jData();
        try {
            // Reads NAME again straight from the table so a renamed document shows its stored
            // name.
            sql.query("select NAME from rep_node where NODE_ID='" + document.getNode_id() + "'");
            // If no row is found, the name loaded with the entity is kept.
            if (sql.gotoFirst()) {
                document.setName(sql.getPropertyString("NAME"));
            }
        } finally {
            sql.close();
        }
        // A missing name closes the viewer, which also fires a close event for the previous
        // document.
        if (document.getName() == null || document.getName().isEmpty()) {
            closeViewer();
            return getErrorComponent("Det oppstod et problem under åpning av dokumentet, dokumentet har ikke navn!");
        } else {
            lastDocument = document;
            // FilenameUtils returns the text after the last dot, for example "report.PDF" gives
            // "PDF" and "readme" gives an empty string; comparisons below ignore case.
            String extension = FilenameUtils.getExtension(document.getName());
            doc = document;
            String mimetype = document.getMimetype();
            if (mimetype == null) {
                mimetype = "";
            }

            // Branch order decides the viewer: for example "notes.sql" with mimetype "tplain" gets
            // a file viewer, not the SQL panel. Any other non-empty extension goes to the file
            // viewer, so the later mimetype branches only apply to names without an extension.
            if (mimetype.equalsIgnoreCase("tplain") || mimetype.equalsIgnoreCase("txml tmp")) {
                return getFileViewer(document);
            } else if (extension.equalsIgnoreCase("sql")) {
                return getSqlViewer(document);
            } else if (mimetype.equals("Mail Wrapper")) {
                return getMailViewer(document);
            } else if (mimetype.equals("TASK")) {
                // Task nodes open only when the voucher module is enabled; otherwise an error
                // panel is returned.
                if (VoucherTaskModule.isVoucherModuleEnabled()) {
                    try {
                        // The task is reloaded by node id, and any failure while loading it or
                        // building the controller is shown as an error panel with the exception
                        // text.
                        Task task = TaskRepositoryUtil.reloadTask(document.getNode_id());
                        DocApproveSelectedController docApproveSelectedController = new DocApproveSelectedController(
                                task,
                                VoucherRepositoryUtil.getDocumentForTask(task));
                        viewer = docApproveSelectedController.getViewer();
                        return viewer;
                    } catch (Exception ex) {
                        return getErrorComponent("Det oppstod en " + ex.toString() + " feil!");
                    }
                } else {
                    return getErrorComponent("Du har ikke tilgang til attestasjonsmodulen");
                }
            } else if (extension.equalsIgnoreCase("worker")) {
                return getShipmentJobWorkerViewer(document);
            } else if (extension.equalsIgnoreCase("job")) {
                return getShipmentJobViewer(document);
            } else if (extension != null && extension.length() > 0) {
                return getFileViewer(document);
            } else if (mimetype.equals("Mail Wrapper")) {
                return getMailViewer(document);
            } else if (mimetype.equals("ImportJob")) {
                try {
                    // ImportJobViewer reports unreadable content as DataFormatException, which
                    // becomes the corrupt-data panel.
                    return new ImportJobViewer(document);
                } catch (DataFormatException ex) {
                    return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
                }
            } else {
                return getErrorComponent("Klarer ikke å identifisere dokumenttype!");
            }
        }
    }

    /**
     * Decodes the stored bytes with the platform default charset and shows them in an SQL panel;
     * any exception gives the corrupt-data panel.
     */
    private JComponent getSqlViewer(rep_nodeObject document) {
        try {
            new String(CmsDbTools.getBinaryFromDocument(document));
            return new SqlPanel(new String(CmsDbTools.getBinaryFromDocument(document)));
        } catch (Exception e) {
            e.printStackTrace();
            return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
        }
    }

    private JComponent getFileViewer(rep_nodeObject document) {
        try {
            // The document bytes are wrapped in an in-memory stream and passed with the tree, this
            // viewer and the origin flags.
            final FileViewer fileViewer = new FileViewer(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document)), document.getName(), document,
                    false, tree, this, fromDiary, fromArchive);
            // Assigned before activation so paging and closeCurrentViewer reach this viewer.
            currentViewer = fileViewer;
            fileViewer.setShowMenu(showToolbar);
            fileViewer.setNextAction(nextAction);
            fileViewer.setOpenExternal(openUnknownExternal);
            fileViewer.activate();
            // Forced pre-registration is applied after activate; pivot files never force it.
            if (forcePreRegistration && !"pivot".equalsIgnoreCase(FilenameUtils.getExtension(document.getName()))) {
                fileViewer.forcePre();
            }

            return fileViewer;
        } catch (DataFormatException ex) {
            return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
        }
    }

    private JComponent getShipmentJobWorkerViewer(rep_nodeObject document) {
        try {
            // Worker files get a job viewer built from the node, with this viewer passed along.
            return new JobViewer(document, this);
        } catch (Exception e) {
            e.printStackTrace();
            return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
        }
    }

    private JComponent getShipmentJobViewer(rep_nodeObject document) {
        try {
            // The stored content is read back as an ExportJob; any failure gives the corrupt-data
            // panel.
            ExportJob j = CmsUtil.getObjectFromCms(document, ExportJob.class);
            // Jobs stored under the global jobs path are shown with the global flag set.
            return new JobRecipeViewer(j, this, document.getPath().startsWith("/garrevexRoot/forsendelse/globaljobs"));
        } catch (Exception e) {
            return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
        }
    }

    private JComponent getMailViewer(rep_nodeObject document) {
        try {
            MailViewer v = new MailViewer();
            // Opens doc, not the document parameter; getViewer sets both to the same node before
            // calling this.
            v.openDocument(doc);
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            return getErrorComponent("Dataen i " + document.getName() + " er korrupt");
        }
    }

    /**
     * Fires the close event even with no active viewer, which can be with a null document.
     */
    public void closeCurrentViewer() {
        // lastDocument may still be null before the first document opens, so listeners can receive
        // a close event with no node.
        fireDocumentClosedEvent(lastDocument);
        if (currentViewer != null) {
            // Nulling after closeDocument means a second call only fires the event again and does
            // not close the same viewer twice.
            currentViewer.closeDocument();
            currentViewer = null;
        }
    }

    @Override
    public void showAdditionalData(JComponent view) {
        // Without a delegate the extra data goes in the bottom panel of this viewer; with one it
        // is passed on.
        if (additionalDataViewSupportDelegate == null) {
            // removeAll keeps a single extra view in the bottom panel at a time.
            additionalDataPanel.removeAll();
            additionalDataPanel.add(view);
            additionalDataPanel.setVisible(true);
            updateUI();
        } else {
            additionalDataViewSupportDelegate.showAdditionalData(view);
        }
    }

    @Override
    public void hideAdditionalData(HideCommand command) {
        if (additionalDataViewSupportDelegate == null) {
            additionalDataPanel.removeAll();
            additionalDataPanel.setVisible(false);
            updateUI();
        } else {
            additionalDataViewSupportDelegate.hideAdditionalData(command);
        }
    }

    private void fireDocumentClosedEvent(rep_nodeObject node) {
        DocumentViewerListener[] toArray;
        // Listeners are copied under the lock so callbacks run without holding it.
        synchronized (listeners) {
            toArray = listeners.toArray(new DocumentViewerListener[listeners.size()]);
        }
        // A single event object is built and shared by all listeners for this notification.
        DocumentViewerListener.DocumentViewerEvent event = new DocumentViewerListener.DocumentViewerEvent(node, this);
        for (DocumentViewerListener listener : toArray) {
            listener.documentClosed(event);
        }
    }

    /**
     * Mirrors fireDocumentClosedEvent but calls documentOpened on each listener in the copy.
     */
    private void fireDocumentOpenedEvent(rep_nodeObject node) {
        DocumentViewerListener[] toArray;
        synchronized (listeners) {
            toArray = listeners.toArray(new DocumentViewerListener[listeners.size()]);
        }
        DocumentViewerListener.DocumentViewerEvent event = new DocumentViewerListener.DocumentViewerEvent(node, this);
        for (DocumentViewerListener listener : toArray) {
            listener.documentOpened(event);
        }
    }

    public Collection<DocumentViewerListener> getListeners() {
        // Gives a read-only view of the live list, so later additions show through it.
        return Collections.unmodifiableList(listeners);
    }

    /**
     * Adding and removing do not take the lock that the fire methods use.
     */
    public boolean addDocumentViewerListener(DocumentViewerListener e) {
        // ArrayList.add accepts duplicates, so adding a listener twice means two callbacks per
        // event, and remove drops only the first occurrence.
        return listeners.add(e);
    }

    public boolean removeDocumentViewerListener(DocumentViewerListener o) {
        return listeners.remove(o);
    }

}
