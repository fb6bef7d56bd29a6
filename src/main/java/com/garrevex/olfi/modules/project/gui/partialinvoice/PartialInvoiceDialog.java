/*
 * Builds the partial-invoice dialog for one project, where the user picks uninvoiced goods, hours,
 * ledger posts and attachments. The constructor loads the uninvoiced data and the attachment
 * candidates, wraps them in a shared PartialInvoiceModel, and hands that model to the
 * invoice-details controller, the summary panel and each selection tab. Tab order must match the
 * index constants, because the buttons and the tab listener select tabs by those numbers. Changing
 * tabs updates the summary panel's highlight after the selection settles, and the file-chooser
 * action feeds chosen files into the attachment tab.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * GUI component
 *
 * Displays a GUI for partial invoice functionality.
 *
 */
public class PartialInvoiceDialog extends StandardDialog {

    /**
     * Single model shared by every tab and both controllers, so a selection made in one tab is
     * visible to the others.
     */
    private final PartialInvoiceModel model;
    private final prosjektObject project;
    private final TabbedPane tabbedPane = new TabbedPane("PartialInvoice");
    /**
     * Opens the invoice-details tab first so the user sees the details view, then asks the
     * controller to show the invoice dialog.
     */
    private final JButton showInvoiceDetails = new JButton(new AbstractAction("Fakturer", GarrevexIcons.getIcon("images/16/edit.png")) {

        {
            putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_F);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            tabbedPane.setSelectedIndex(INVOICE_DETAILS_INDEX);
            partialInvoiceController.showInvoiceDialog();
        }

    });
    /**
     * Same as the plain invoice button, but once the invoice dialog returns it asks whether to
     * close the service order. The project is closed only on a YES answer.
     */
    private final JButton showInvoiceDetailsAndCloseService = new JButton(new AbstractAction("Fakturer og avslutt", GarrevexIcons.getIcon("images/16/edit.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            tabbedPane.setSelectedIndex(INVOICE_DETAILS_INDEX);
            partialInvoiceController.showInvoiceDialog();
            ZDialog dialog = MessageBox.createQuestionMessageBox("Avslutte service?", "Ønsker du å avslutte serviceordren?");
            if (dialog.showDialog() == ZDialog.YES) {
                ProjectUtil.closeProject(project);
            }
        }

    });
    /**
     * Tab positions in the order the constructor adds them: details 0, goods 1, hours 2, posts 3,
     * attachments 4. Adding or reordering a tab means updating these values.
     */
    public static final int INVOICE_DETAILS_INDEX = 0;
    public static final int MERCHANDISE_INDEX = 1;
    public static final int HOURS_INDEX = 2;
    public static final int POSTS_INDEX = 3;
    public static final int ATTACHMENT_INDEX = 4;
    private final PartialInvoiceController partialInvoiceController;
    private final InfoPartController infoPartController;
    private final SelectionAttachmentTable attachmentTable;

    /**
     * Creates a dialog used for partial invoice registration.
     *
     * @param projectDetails the ProjectComponent instance which is current
     * focus in the GUI.
     */
    public PartialInvoiceDialog(ProjectComponent projectDetails) {
        super("Delfakturer", "Velg varer, timer og poster som skal faktureres", GarrevexIcons.getIcon("images/32/address_book.png"));
        this.project = projectDetails.getProsjektObject();
        // The three uninvoiced lists are fetched once here. Later they both fill the model and
        // decide which tabs are enabled.
        List<linjeObject> varerIkkeFakturert = LopendeProsjektUtil.getVarerIkkeFakturert(project.getProsjektid());
        List<timerObject> timerIkkeFakturert = LopendeProsjektUtil.getTimerIkkeFakturert(project.getProsjektid());
        List<LopendeProsjektUtil.ReskontroInformation> bilagIkkeFakturert = LopendeProsjektUtil.getBilagIkkeFakturert(project.getProsjektid());
        List<AttachmentObject> attachments = new ArrayList<>();
        for (LopendeProsjektUtil.ReskontroInformation r : bilagIkkeFakturert) {
            // The amount is negated in place on the same objects later passed to the model, so the
            // model sees 250 as -250.
            r.getReskontroObject().setBelop(r.getReskontroObject().getBelop().negate());
            addAttachmentFromReskontro(r.getReskontroObject(), attachments);
        }
        // Project documents live in the CMS under a folder keyed by the project's table name and
        // dbkey. Every valid document found there becomes an attachment candidate.
        String path = "/garrevexRoot/garrevexClient/garrevexDocuments/" + project.getTable() + "/" + project.getDbkey();
        List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getChildAndSubDocuments(path);
        for (rep_nodeObject r : childAndSubDocuments) {
            if (!isValidAttachment(r.getName())) {
                continue;
            }
            RepNodeAttachmentObject repNodeAttachmentObject = new RepNodeAttachmentObject(r, "Prosjektdokumenter");
            // Post id 0 marks a document that belongs to the project itself rather than to a
            // ledger post.
            repNodeAttachmentObject.setReskontroPostId(0);
            attachments.add(repNodeAttachmentObject);
        }
        this.model = new PartialInvoiceModel(projectDetails, varerIkkeFakturert, timerIkkeFakturert, bilagIkkeFakturert, attachments);
        WhitePanel wrapper = new WhitePanel(new BorderLayout());
        // The summary panel is created before the tabs so that updateSelectedTab can highlight it
        // as soon as the dialog is built.
        infoPartController = new InfoPartController(model);
        JComponent infopartView = infoPartController.getView();
        partialInvoiceController = new PartialInvoiceController(model, this, tabbedPane, projectDetails);
        tabbedPane.addTab("Fakturadetaljer", GarrevexIcons.getIcon("images/16/edit.png"), partialInvoiceController.getView());
        wrapper.add(tabbedPane);
        GarrevexTablePersistableRecipe createRecipe = SelectionLinesTableFactory.createRecipe(model);
        GarrevexTable<SelectionLinesTableFactory.SelectionLineRow> createTable = SelectionLinesTableFactory.createTable(createRecipe, model);
        tabbedPane.addTab("Varelinjer", GarrevexIcons.getIcon("images/16/package.png"), createTable.getView());
        // Disables the tab just added when its list is empty, so the user cannot open an empty
        // goods tab. The hours and posts tabs use the same check, while the attachment tab always
        // stays enabled.
        tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, !varerIkkeFakturert.isEmpty());
        tabbedPane.addTab("Timer", GarrevexIcons.getIcon("images/16/clock.png"), new SelectionHoursTable(model));
        tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, !timerIkkeFakturert.isEmpty());
        tabbedPane.addTab("Regnskapsposter", GarrevexIcons.getIcon("images/16/address_book.png"), new SelectionPostsTable(model));
        tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, !bilagIkkeFakturert.isEmpty());
        tabbedPane.addTab("Vedlegg", GarrevexIcons.getIcon("images/16/mail_attachment.png"), attachmentTable = new SelectionAttachmentTable(model));
        wrapper.add(infopartView, BorderLayout.SOUTH);
        setView(wrapper);
        setPreferredSize(new Dimension(800, 700));
        addAffirmativeComponent(showInvoiceDetails);
        // The extra close-service button is added only when the licensed product check or
        // developer mode passes, and the project's system type id is at least 2. For example, a
        // project with type id 1 never gets this button.
        if ((LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30012") || (Workbench.isDeveloperMode())) && projectDetails.getProsjektObject().getSystemtypeid() >= 2) {
            addAffirmativeComponent(showInvoiceDetailsAndCloseService);
        }
        addDefaultAbortButton();
        // Adds a help-row action that lets the user pick attachment files from disk.
        addHelpButton(new FileChooserAction("invoiceAttachment") {

            {
                putValue(AbstractAction.NAME, "Legg til vedlegg");
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_V);
                setSaveDialog(false);
                setSelectionMode(JFileChooser.FILES_ONLY);
                getJFileChooser().setMultiSelectionEnabled(true);
                // Directories pass the filter so the user can move through folders. Otherwise only
                // image names and, in any letter case, .pdf files are listed.
                setFileFilter(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isDirectory()) {
                            return true;
                        }
                        if (FileUtil.isFileNameIndicatingImage(pathname.getName())) {
                            return true;
                        }

                        return pathname.getName().toLowerCase().endsWith(".pdf");
                    }

                    @Override
                    public String getDescription() {
                        return "Bildefiler";
                    }
                });
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Shows a hint about drag and drop, which the user can choose to hide, before the
                // chooser opens.
                MessageDialogHelper.showMessageBoxThatCanBeHidden("Vedlegg til faktura", "Dra og slipp", "Det er mulig å dra og slippe filer direkte inn i vedleggstabbellen", "projInvoiceAttach");
                super.actionPerformed(e);
                // Files are added only when the chooser was approved. Only regular files are kept,
                // so any selected directory is skipped.
                if (isResultApproved()) {
                    File[] selectedFiles = getSelectedFiles();
                    for (File f : selectedFiles) {
                        if (f.isFile()) {
                            attachmentTable.addFile(f);
                        }
                    }
                    // Switching to the attachment tab fires the tab listener, which refreshes the
                    // attachment table so the new files appear.
                    tabbedPane.setSelectedIndex(ATTACHMENT_INDEX);
                }
            }

        });
        tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("selectedIndex")) {
                    // The update is deferred to a later event-dispatch turn so that it reads the
                    // selected index after the change has finished.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateSelectedTab();
                        }
                    });
                }
            }
        });
        // Runs once at build time so that the summary panel matches the initially selected details
        // tab.
        updateSelectedTab();
    }

    /**
     * Method updates information based on the currently selected tab.
     */
    private void updateSelectedTab() {
        // Maps the selected tab to a summary highlight. Details and any unmatched index fall to
        // the default branch, which highlights nothing.
        int selectedIndex = tabbedPane.getSelectedIndex();
        switch (selectedIndex) {
            case MERCHANDISE_INDEX:
                infoPartController.highlightMerchandise();
                break;
            case HOURS_INDEX:
                infoPartController.highlightHours();
                break;
            case POSTS_INDEX:
                infoPartController.highlightPosts();
                break;
            case ATTACHMENT_INDEX:
                // This case has no break, so after the refresh it continues into the default
                // branch and clears the highlight.
                attachmentTable.refresh();
            default:
                infoPartController.highlightNone();
        }
    }

    /**
     * Gets the next tab that is selectable by the user.
     *
     * @return the tab index, or -1 if no tab was found.
     */
    private int getNextSelectableTab() {
        // Scans forward from the current tab and skips disabled ones. For example, with tab 1
        // selected and tabs 2 and 3 disabled, it returns 4.
        for (int i = tabbedPane.getSelectedIndex() + 1; i < tabbedPane.getTabCount(); i++) {
            if (tabbedPane.isEnabledAt(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the last tab that is selectable by the user.
     *
     * @return the tab index, or -1 if no tab was found.
     */
    private int getLastSelectableTab() {
        // Scans backward from the current tab and returns the nearest enabled tab with a lower
        // index, or -1 if there is none.
        for (int i = tabbedPane.getSelectedIndex() - 1; i >= 0; i--) {
            if (tabbedPane.isEnabledAt(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Externally checks whether a specific attachment is valid.
     *
     * @param name the file name of the attachment.
     * @return true if the attachment is valid, false otherwise.
     */
    public static boolean isValidAttachment(String name) {
        // Accepts image names, .htm, .html and .pdf, in any letter case. For example, Scan.PDF and
        // page.HTML pass, while notes.txt is rejected.
        if (!FileUtil.isFileNameIndicatingImage(name)) {
            if (name.toLowerCase().endsWith(".htm") || name.toLowerCase().endsWith(".html")) {
                return true;
            }
            return name.toLowerCase().endsWith(".pdf");
        }
        return true;
    }

    /**
     * Method adds attachments according to the content of the reskontro posts.
     *
     * @param r the reskontro post of interest.
     * @param attachments the list of attachments to add to.
     */
    private void addAttachmentFromReskontro(reskontroposterObject r, List<AttachmentObject> attachments) {
        // Each CMS node linked to the ledger post is a candidate attachment, labelled with the
        // supplier name and reference number.
        List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(r);
        for (rep_nodeObject object : relatedNodesTooObject) {
            if (!isValidAttachment(object.getName())) {
                continue;
            }
            RepNodeAttachmentObject repNodeAttachmentObject = new RepNodeAttachmentObject(object, r.getLeverandornavn() + " - " + r.getReferansenr());
            // A non-zero ledger number means the post is reloaded by its id. The attachment is
            // linked to that post only if the reload finds it.
            if (r.getReskontronr() != 0) {
                reskontroposterObject reskontroPost = EntityService.get(reskontroposterObject.class, r.getReskontroposterid());
                if (reskontroPost != null) {
                    repNodeAttachmentObject.setReskontroPostId(r.getReskontroposterid());
                    try {
                        // Copies every property whose name matches on both beans from the stored
                        // post onto the attachment. If the copy fails, the error is only logged
                        // and the attachment is still added.
                        PropertyUtils.copyProperties(repNodeAttachmentObject, reskontroPost);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(PartialInvoiceDialog.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(PartialInvoiceDialog.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoSuchMethodException ex) {
                        Logger.getLogger(PartialInvoiceDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // The attachment is added whether or not a ledger link was set, so documents tied to a
            // post with ledger number 0 appear unlinked.
            attachments.add(repNodeAttachmentObject);
        }
    }

}
