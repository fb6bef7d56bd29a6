/*
 * Adds shared behaviour to GarrevexTable instances: a context-menu customizer that lists documents
 * related to the focused row and can attach new ones, a selection-driven fill of the shared
 * PreviewDialog, and drill-down actions that open a dialog holding a kontoposter table filtered by
 * a caller-supplied where clause. Callers plug small strategy interfaces into static factory
 * methods. The short overloads fill in defaults and delegate to the fullest variant. The
 * drill-down table is itself given this class's preview and attachment menu, so the features nest.
 * State lives in the single PreviewDialog returned by PreviewDialog.getPreviewDialog() and in a
 * dialog looked up as a client property on each source table.
 */
package com.garrevex.olfi.services.tableservice;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.grid.FilteredPreviewObjectType;
import com.garrevex.olfi.modules.regnskap.util.AccountingUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.HistoryDialog;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayNegatedModel;
import com.garrevex.olfi.services.tableservice.ui.AttachmentController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewWithAccountingData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds only static factories and nested strategy types, and keeps no fields of its own; each
 * returned customizer or listener captures the table and strategies it was built with.
 */
public class CmsTableHelper {
    /**
     * Supplies the documents listed in the attachment menu and used by the generic preview path;
     * in the menu, a null or empty result simply adds no document entries.
     */
    public interface AttachmentFinder<T> {
        List<rep_nodeObject> getAttachments(T focusedRow);
    }

    /**
     * Maps a row to the key that new attachments are related to; the "Nytt vedlegg" entry appears
     * only when a provider is given and it returns a key whose dbkey is non-null.
     */
    public interface ObjectDataKeyProvider<T> {
        ObjectDataKey getObjectDataKey(T row);
    }

    /**
     * Decides whether and how the drill-down item appears; addMenu is only consulted after the
     * query builder's showPreview has returned true, because of the short-circuit && in the
     * customizer.
     */
    public interface MenuProvider<T> {
        boolean addMenu(GarrevexTableFunctionManagerSelectionData<T> selectionData);

        String getItemName(GarrevexTableFunctionManagerSelectionData<T> selectionData);

        ImageIcon getItemIcon(GarrevexTableFunctionManagerSelectionData<T> selectionData);
    }

    /**
     * Builds the preview window title for a row; every caller in this class passes the same
     * related-node list for both list arguments.
     */
    public interface TitleBuilder<T> {
        String buildTitle(T focusedRow, List<rep_nodeObject> relatedNodesTooObject, final List<rep_nodeObject> enhancedList);
    }

    /**
     * showPreview gates both the drill-down menu entry and the default action, getWhere yields the
     * clause that filters the kontoposter query, and getPreviewTitle names the drill-down dialog.
     */
    public interface AccountPostDrillDownQueryBuilder<T> {
        boolean showPreview(GarrevexTableFunctionManagerSelectionData<T> selectionData);

        String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<T> selectionData);

        String getWhere(GarrevexTableFunctionManagerSelectionData<T> selectionData);
    }

    /**
     * Returns a menu which contains all current related documents and also
     * allow the user to create new documents or link documents to the current
     * object row.
     */
    public static <T extends ObjectDataKey> GarrevexTableMenuCustomizer<T> getAttachmentMenu(final GarrevexTable<T> table) {
        // The casts are needed because a bare (null, null) would match both three-argument
        // overloads; this picks the name/icon variant, which then falls back to "Dokumenter" and
        // the attachment icon.
        return getAttachmentMenu(table, (String) null, (ImageIcon) null);
    }

    /**
     * Default lookup chosen by row type, used by the name/icon overload and by the two-argument
     * preview overload.
     */
    public static class DefaultAttachmentsFinder<T extends ObjectDataKey> implements AttachmentFinder<T> {
        @Override
        public List<rep_nodeObject> getAttachments(final T focusedRow) {
            List<rep_nodeObject> nodes;
            // A node row is looked up as a node in its own right rather than through its data key.
            if( focusedRow instanceof rep_nodeObject ) {
                nodes = CmsDbTools.getRelatedNodesTooObject( (rep_nodeObject) focusedRow );
            }
            else if( focusedRow instanceof stathodeObject ) {
                final stathodeObject m = (stathodeObject) focusedRow;
                // Header rows are looked up by a composite key of journal number and header id
                // joined with a colon plus the row's table, e.g. journal 12 and id 345 give
                // "12:345".
                nodes = CmsDbTools.getRelatedNodesTooObject( m.getJournalnr() + ":" + m.getStathodeid(), m.getTable() );
            }
            else {
                // Any other row is looked up through its ObjectDataKey.
                nodes = CmsDbTools.getRelatedNodesTooObject( focusedRow );
            }
            return nodes;
        }
    }

    public static <T extends ObjectDataKey> GarrevexTableMenuCustomizer<T> getAttachmentMenu(final GarrevexTable<T> table, final String menuName, final ImageIcon icon) {
        // The identity provider makes each row its own key, so "Nytt vedlegg" is offered for any
        // row whose dbkey is set.
        return getAttachmentMenu(table, menuName, icon, new DefaultAttachmentsFinder<T>(), new ObjectDataKeyProvider<T>() {
            @Override
            public ObjectDataKey getObjectDataKey(final T row) {
                return row;
            }
        });
    }

    public static <T> GarrevexTableMenuCustomizer<T> getAttachmentMenu(final GarrevexTable<T> table, final AttachmentFinder<T> attachmentFinder) {
        // Without a key provider the menu offers no "Nytt vedlegg" entry, only existing documents
        // and the history item.
        return getAttachmentMenu(table, null, null, attachmentFinder, null);
    }

    public static <T> GarrevexTableMenuCustomizer<T> getAttachmentMenu(final GarrevexTable<T> table, final AttachmentFinder<T> attachmentFinder, final ObjectDataKeyProvider<T> objectDataKeyProvider) {
        return getAttachmentMenu(table, null, null, attachmentFinder, objectDataKeyProvider);
    }

    public static <T> GarrevexTableMenuCustomizer<T> getAttachmentMenu(final GarrevexTable<T> table, String menuName, ImageIcon icon, final AttachmentFinder<T> attachmentFinder, final ObjectDataKeyProvider<T> objectDataKeyProvider) {

        // A null, empty or whitespace-only name falls back to "Dokumenter".
        if( menuName == null || menuName.trim().isEmpty() ) {
            menuName = "Dokumenter";
        }
        // The parameters are reassigned above, so they are copied into final locals that the
        // anonymous customizer can capture.
        final String title = menuName;

        if( icon == null ) {
            icon = GarrevexIcons.getIcon( "images/16/document_attachment.png" );
        }
        final ImageIcon rootIcon = icon;

        return new GarrevexTableMenuCustomizer<T>() {
            @Override
            public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<T> selectionData) {
                // The menu is rebuilt each time the popup opens, from the row focused at that
                // moment; nothing is added when no row has focus.
                final T focusedRow = selectionData.getFocusedRow();
                if( focusedRow != null ) {
                    final JMenu rootMenu = new JMenu( title );
                    rootMenu.setIcon( rootIcon );

                    if( objectDataKeyProvider != null ) {
                        final ObjectDataKey objectDataKey = objectDataKeyProvider.getObjectDataKey( focusedRow );

                        // The new-attachment entry needs both a key and its dbkey; otherwise only
                        // existing documents can be listed.
                        if( objectDataKey != null && objectDataKey.getDbkey() != null ) {
                            rootMenu.add( new AbstractAction( "Nytt vedlegg", GarrevexIcons.getIcon( "images/16/document_new.png" ) ) {
                                @Override
                                public void actionPerformed(final ActionEvent e) {
                                    final StandardDialog standardDialog = new StandardDialog( table.getView(), "Legg til dokument", null, GarrevexIcons.getIcon( "images/32/document_new.png" ), true );

                                    // The controller is bound to the key captured when the popup
                                    // was built, so files are related to that row even if the
                                    // table selection changes while the dialog is open.
                                    final AttachmentController attachmentController = new AttachmentController( objectDataKey );
                                    standardDialog.setView( attachmentController.getView() );
                                    // Saving runs through a progress action; the dialog is
                                    // disposed only after saveAndRelateAttachments returns, and on
                                    // IOException the error is reported and dispose is skipped,
                                    // leaving the dialog open.
                                    standardDialog.addAffirmativeButton( new AbstractSimpleProgressAction( "Lagre vedlegg", GarrevexIcons.getIcon( "images/16/check.png" ) ) {

                                        {
                                            // Gives the save button the L mnemonic.
                                            putValue( Action.MNEMONIC_KEY, KeyEvent.VK_L );
                                        }

                                        @Override
                                        public com.garrevex.core.progress.ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                                            return new com.garrevex.core.progress.ProgressRunnable( dialog ) {

                                                @Override
                                                public void run() {
                                                    try {
                                                        attachmentController.saveAndRelateAttachments();
                                                        standardDialog.dispose();
                                                    } catch (final IOException ex) {
                                                        addErrorMessage( "Ikke alle vedleggene ble lagret grunnet feil!", ex );
                                                    }
                                                }
                                            };
                                        }
                                    });

                                    // Opens a path dialog rooted at the inbox path and hands each
                                    // accepted node to the same controller that the save button
                                    // uses, so inbox documents are stored together with any newly
                                    // added files.
                                    standardDialog.addOtherButton( new AbstractAction( "Fra innboks", GarrevexIcons.getIcon( "images/16/cabinet.png" ) ) {
                                        @Override
                                        public void actionPerformed(final ActionEvent e) {
                                            final PathDialog dialog = new PathDialog( "Innboks", "/garrevexRoot/garrevexClient/garrevexInbox" ) {

                                                @Override
                                                public void acceptDocument(final rep_nodeObject rep) {
                                                    attachmentController.addNode( rep );
                                                }

                                            };
                                            dialog.showDialog();
                                            // closeDocument is called once showDialog returns.
                                            dialog.closeDocument();
                                        }
                                    });

                                    standardDialog.showDialogInCenter();
                                }
                            } );
                        }
                    }

                    // The finder is called on every popup, so the list is fetched anew for each
                    // menu.
                    final List<rep_nodeObject> relatedNodesTooObject = attachmentFinder.getAttachments( focusedRow );
                    if( relatedNodesTooObject != null && !relatedNodesTooObject.isEmpty() ) {

                        // The separator only appears when the "Nytt vedlegg" entry precedes the
                        // documents.
                        if( rootMenu.getItemCount() > 0 ) {
                            rootMenu.addSeparator();
                        }

                        for( final rep_nodeObject n : relatedNodesTooObject ) {
                            // Each document becomes an item labelled with the node name and an
                            // icon chosen from that name; clicking opens it through UpdateManager.
                            rootMenu.add( new AbstractAction( n.getName(), GarrevexIcons.getExternalFileIcon( n.getName(), false ) ) {

                                @Override
                                public void actionPerformed(final ActionEvent e) {
                                    UpdateManager.INSTANCE.openVedlegg( n );
                                }
                            } );
                        }
                    }

                    // The submenu is added only when it holds at least one item, so a row with no
                    // usable key and no documents gets no empty "Dokumenter" entry.
                    if( rootMenu.getItemCount() > 0 ) {
                        menu.add( rootMenu );
                    }

                    // TelepayNegatedModel rows also get a top-level history item, added whether or
                    // not the document submenu was added.
                    if( (focusedRow != null) && (focusedRow instanceof TelepayNegatedModel) ) {
                        menu.add( new AbstractAction( "Vis historikk", GarrevexIcons.getIcon( "images/16/history.png" ) ) {

                            @Override
                            public void actionPerformed(final ActionEvent e) {

                                // Reads the focused row again from selectionData when clicked and
                                // opens the history of its source telepay record.
                                final HistoryDialog h = new HistoryDialog( ((TelepayNegatedModel) selectionData.getFocusedRow()).getSourceTelepay() );
                                DialogHelper.showDialog( h );

                            }
                        } );

                    }

                }
            }
        };
    }

    /**
     * Adds a preview that shows when the table selection change with the exception that preview is
     * already showing for the selected object.
     */
    public static <T extends ObjectDataKey> void addPreviewOnSelection(final GarrevexTable<T> table) {
        // Default titles: posting rows give table, type prefix and voucher number, e.g. "<table>
        // <prefix> <bilagsnr>"; any other row gives "<table> - <dbkey>".
        addPreviewOnSelection( table, new TitleBuilder<T>() {
            @Override
            public String buildTitle(final T focusedRow, final List<rep_nodeObject> relatedNodesTooObject, final List<rep_nodeObject> enhancedList) {
                if( focusedRow instanceof kontoposterObject ) {
                    return focusedRow.getTable() + " " + FilteredPreviewObjectType.KONTOPOSTER.getFieldDisplayPrefix() + " " + ((kontoposterObject) focusedRow).getBilagsnr();
                }
                else if( focusedRow instanceof reskontroposterObject ) {
                    return focusedRow.getTable() + " " + FilteredPreviewObjectType.RESKONTROPOSTER.getFieldDisplayPrefix() + " " + ((reskontroposterObject) focusedRow).getBilagsnr();
                }
                return focusedRow.getTable() + " - " + focusedRow.getDbkey();
            }
        } );

    }

    public static <T extends ObjectDataKey> void addPreviewOnSelection(final GarrevexTable<T> table, final TitleBuilder titleBuilder) {
        // Pairs the given title builder with DefaultAttachmentsFinder.
        addPreviewOnSelection( table, new DefaultAttachmentsFinder<T>(), titleBuilder );
    }

    /**
     * Adds a preview that shows when the table selection change, when a dialog
     * is not already showing for the selected object.
     */
    public static <T> void addPreviewOnSelection(final GarrevexTable<T> table, final AttachmentFinder attachmentFinder, final TitleBuilder titleBuilder) {

        // The storer's save() does the preview work; the selection listener below only reports
        // events through saveEventReceived, while single mouse clicks call save() directly.
        final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer( 200, 50 ) {

            @Override
            public void save() {
                // The focused row is read when save runs rather than from an event, so a burst of
                // selection changes is resolved against the latest focus.
                final T focusedRow = table.getRowManager().getFocusedRow();
                if( focusedRow != null ) {
                    // Nothing happens unless the user's preview-window setting is on.
                    if( UserGeneralSettingsController.isUsePreviewWindowCachedValue() ) {
                        System.err.println( "attachmentFinder: " + (attachmentFinder.getClass().getName()) );

                        // Posting and online-payment rows take a dedicated path that can add an
                        // approval tab; it ends in return, so the generic path below is not
                        // reached for them.
                        if( (focusedRow instanceof kontoposterObject) || (focusedRow instanceof reskontroposterObject) || (focusedRow instanceof OnlinePaymentRow) ) {

                            ObjectDataKey objectDataKey = null;
                            final PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();

                            final List<kontoposterObject> posts = new ArrayList<>();
                            // A document id of 0 means no workflow document; only a nonzero id
                            // adds the "Attestasjon" tab.
                            int documentId = 0;
                            // Online payments use the reskontro post of the web record when there
                            // is one, else that of the local record; a web record without a post
                            // leaves the key null and the id 0.
                            if( focusedRow instanceof OnlinePaymentRow ) {
                                final OnlinePaymentRow p = (OnlinePaymentRow) focusedRow;
                                if( p.getWebRecord() != null ) {
                                    if( p.getWebRecord().getReskoPost() != null ) {
                                        final reskontroposterObject reskoPost = p.getWebRecord().getReskoPost();
                                        objectDataKey = reskoPost;
                                        if( reskoPost != null ) {
                                            documentId = reskoPost.getWf_document_id();
                                            posts.addAll( AccountingUtil.getKontoposter( reskoPost ) );
                                        }
                                    }
                                }
                                else {
                                    final reskontroposterObject reskoPost = p.getLocalRecord().getReskoPost();
                                    objectDataKey = reskoPost;
                                    if( reskoPost != null ) {
                                        documentId = reskoPost.getWf_document_id();
                                        posts.addAll( AccountingUtil.getKontoposter( reskoPost ) );
                                    }
                                }
                            }
                            else if( focusedRow instanceof reskontroposterObject ) {
                                // A reskontro row is its own key; its postings are fetched only
                                // when it has a workflow document.
                                objectDataKey = (ObjectDataKey) focusedRow;
                                documentId = ((reskontroposterObject) focusedRow).getWf_document_id();
                                if( documentId != 0 ) {
                                    posts.addAll( AccountingUtil.getKontoposter( (reskontroposterObject) focusedRow ) );
                                }
                            }
                            else if( focusedRow instanceof kontoposterObject ) {
                                // Same rule for a single posting: postings are gathered only when
                                // a workflow document id is set.
                                objectDataKey = (ObjectDataKey) focusedRow;
                                documentId = ((kontoposterObject) focusedRow).getWf_document_id();
                                if( documentId != 0 ) {
                                    posts.addAll( AccountingUtil.getKontoposter( (kontoposterObject) focusedRow ) );
                                }
                            }

                            // This path looks related nodes up by the derived key, not through the
                            // supplied attachmentFinder.
                            final List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject( objectDataKey );
                            final List<rep_nodeObject> createEnhancedListFromImagesForList = PreviewDialog.createEnhancedListFromImagesForList( relatedNodesTooObject );
                            // Sorts the node list together with its enhanced image list.
                            PreviewDialog.sortNodes( relatedNodesTooObject, createEnhancedListFromImagesForList );

                            // The tabbed pane starts from the nodes; the approval tab is added
                            // next and then one preview tab per node.
                            final TabbedPane createEnhancedTabbedPane = PreviewDialog.createEnhancedTabbedPane( relatedNodesTooObject );

                            VoucherAnswerViewWithAccountingData voucherAnswerViewDialog;
                            if( documentId != 0 ) {
                                final wf_documentObject documentById = WorkflowDatabaseUtil.getDocumentById( documentId );

                                // The invoice row combines the invoice data stored for the
                                // document with the document itself, and the approval view also
                                // gets the postings gathered above.
                                final InvoiceRow invoiceRow = new InvoiceRow( InvoiceFlowDbUtil.getInvoiceDataForDocument( documentById.getWf_document_id() ), documentById, false );

                                voucherAnswerViewDialog = new VoucherAnswerViewWithAccountingData( documentById, invoiceRow, posts );
                                createEnhancedTabbedPane.addTab( "Attestasjon", voucherAnswerViewDialog );
                            }
                            else {
                                voucherAnswerViewDialog = null;
                            }

                            for( final rep_nodeObject n : relatedNodesTooObject ) {
                                // Each related node gets a tab with its translated name and a
                                // default preview component.
                                createEnhancedTabbedPane.addTab( PreviewDialog.translateName( n.getName() ), previewDialog.createDefaultPreviewComponent( n ) );
                            }

                            // Without an approval view the list-based display is used; with no
                            // documents the dialog is cleared and re-shown only if already
                            // visible, so an empty row never pops the preview open.
                            if( voucherAnswerViewDialog == null ) {
                                if( relatedNodesTooObject.isEmpty() ) {
                                    previewDialog.setNoDocument();
                                    if( previewDialog.isShowing() ) {
                                        previewDialog.showPreview();
                                    }
                                }
                                else {
                                    final String title = titleBuilder.buildTitle( focusedRow, relatedNodesTooObject, relatedNodesTooObject );
                                    previewDialog.setDocumentToDisplay( title, focusedRow, relatedNodesTooObject, createEnhancedListFromImagesForList );
                                    previewDialog.showPreview();
                                }
                            }
                            else {
                                final String title = titleBuilder.buildTitle( focusedRow, relatedNodesTooObject, relatedNodesTooObject );
                                // The tabbed-pane variant also hands PreviewDialog a Runnable that
                                // closes the document viewer inside the approval view.
                                previewDialog.setDocumentToDisplay( title, focusedRow, createEnhancedTabbedPane, new Runnable() {

                                    @Override
                                    public void run() {
                                        if( voucherAnswerViewDialog != null ) {
                                            voucherAnswerViewDialog.getView().getDocumentAttachmentViewer().getViewer().closeViewer();
                                        }
                                    }
                                } );
                                previewDialog.showPreview();
                            }
                            return;
                        }

                        // Generic path for all other row types, using the supplied finder and
                        // title builder.
                        final PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();
                        final Object lastPreviewId = previewDialog.getPreviewId();

                        // Rebuilding is skipped when the dialog is visible and already previews an
                        // equal row, e.g. clicking the row that is already shown does nothing; a
                        // hidden dialog is always refilled.
                        if( (!previewDialog.isShowing()) || (lastPreviewId == null) || (!lastPreviewId.equals( focusedRow )) ) {
                            final List<rep_nodeObject> relatedNodesTooObject = attachmentFinder.getAttachments( focusedRow );
                            final List<rep_nodeObject> createEnhancedListFromImagesForList = PreviewDialog.createEnhancedListFromImagesForList( relatedNodesTooObject );

                            final String title = titleBuilder.buildTitle( focusedRow, relatedNodesTooObject, relatedNodesTooObject );
                            // With no documents the dialog is only cleared if showing, so it is
                            // not opened for rows without attachments.
                            if( relatedNodesTooObject.isEmpty() ) {
                                if( previewDialog.isShowing() ) {
                                    previewDialog.setNoDocument();
                                    previewDialog.showPreview();
                                }
                            }
                            else {
                                previewDialog.setDocumentToDisplay( title, focusedRow, relatedNodesTooObject, createEnhancedListFromImagesForList );
                                previewDialog.showPreview();
                            }
                        }
                    }
                }
            }
        };

        // Selection changes only notify the storer, which decides when save runs.
        table.getMainTable().getSelectionModel().addListSelectionListener( new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                storer.saveEventReceived();
            }

        } );

        // Single clicks call save directly, so clicking a row whose selection does not change can
        // still reopen a closed preview.
        table.getMainTable().addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                // Only the first click of a sequence acts; click counts of 2 or more are ignored
                // here.
                if( e.getClickCount() == 1 ) {
                    storer.save();
                }
            }
        } );

    }

    /**
     * Builds the table's default action for drill-down; all its work happens in beforeRunnable.
     */
    public static <T> GarrevexTableDefaultActionFactory<T> createDrilldownToKontoposterActionFactory(final GarrevexTable<T> table, final AccountPostDrillDownQueryBuilder<T> queryBuilder) {
        return new GarrevexTableDefaultActionFactory<T>() {

            // only used for fetching properties
            final Action template = new AbstractAction( "Vis poster", GarrevexIcons.getIcon( "images/16/zoom_in.png" ) ) {

                @Override
                public void actionPerformed(final ActionEvent e) {

                }
            };

            // Properties such as NAME and SMALL_ICON are read from the template action, e.g. NAME
            // gives "Vis poster".
            @Override
            public Object getValue(final String key) {
                return template.getValue( key );
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<T> selectionData) {

                // The drill-down opens only when the builder's showPreview allows it; false is
                // returned either way, and getRunnableForRows returns null while afterRunnable
                // does nothing.
                if( queryBuilder.showPreview( selectionData ) ) {
                    showDrilldown( table, selectionData, queryBuilder );
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<T> selectionData, final ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(final GarrevexTableFunctionManagerSelectionData<T> selectionData, final Runnable runnable) {

            }
        };
    }

    public static <T> GarrevexTableMenuCustomizer createDrilldownToKontoposterTableMenuCustomizer(final GarrevexTable<T> table, final AccountPostDrillDownQueryBuilder<T> queryBuilder) {
        // The default provider always adds "Vis poster" with the zoom icon, so visibility depends
        // only on the query builder's showPreview.
        return createDrilldownToKontoposterTableMenuCustomizer( table, queryBuilder, new MenuProvider<T>() {

            @Override
            public boolean addMenu(final GarrevexTableFunctionManagerSelectionData<T> selectionData) {
                return true;
            }

            @Override
            public String getItemName(final GarrevexTableFunctionManagerSelectionData<T> selectionData) {
                return "Vis poster";
            }

            @Override
            public ImageIcon getItemIcon(final GarrevexTableFunctionManagerSelectionData<T> selectionData) {
                return GarrevexIcons.getIcon( "images/16/zoom_in.png" );
            }
        } );
    }

    public static <T> GarrevexTableMenuCustomizer createDrilldownToKontoposterTableMenuCustomizer(final GarrevexTable<T> table, final AccountPostDrillDownQueryBuilder<T> queryBuilder,
            final MenuProvider<T> menuProvider) {
        return new GarrevexTableMenuCustomizer<T>() {

            @Override
            public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<T> selectionData) {

                // The menu provider is asked only after showPreview passes, thanks to the
                // short-circuit &&.
                if( queryBuilder.showPreview( selectionData ) && menuProvider.addMenu( selectionData ) ) {

                    // Item name and icon are taken for this selection when the popup is built.
                    menu.add( new AbstractAction( menuProvider.getItemName( selectionData ), menuProvider.getItemIcon( selectionData ) ) {

                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            // Uses the selection captured when the popup was built, not the one
                            // current at click time.
                            showDrilldown( table, selectionData, queryBuilder );
                        }
                    } );
                }
            }
        };
    }

    /**
     * Opens the drill-down dialog for a selection, showing a kontoposter table filtered by the
     * builder's where clause.
     */
    private static <T> void showDrilldown(final GarrevexTable<T> table, final GarrevexTableFunctionManagerSelectionData<T> selection, final AccountPostDrillDownQueryBuilder<T> queryBuilder) {
        // Looks for a dialog kept on the main table under client property "showDrilldownDialog";
        // if none is found, a new one without a button panel is built.
        StandardDialog dialog = (StandardDialog) table.getMainTable().getClientProperty( "showDrilldownDialog" );
        if( dialog == null ) {
            dialog = new StandardDialog( table.getView(), "", null, GarrevexIcons.getIcon( "images/16/zoom_in.png" ), false );
            dialog.setButtonPanelVisible( false );
            // Window preferences are keyed by the source table's id, so each table remembers its
            // own drill-down location and size.
            dialog.setRememberWindowPreferences( table.getTableRecipe().getTableId() );
            dialog.setPreferredSize( new Dimension( 640, 480 ) );
            dialog.setRememberLocation( true );
            dialog.setRememberSize( true );
            // pack uses the 640x480 preferred size set just above.
            dialog.pack();
            JideSwingUtilities.centerWindow( dialog );
        }

        // Each call replaces the dialog's view; initializeContent runs the query and builds the
        // table inside a ProgressPanel.
        dialog.setView( new ProgressPanel() {

            @Override
            public Component initializeContent() {
                final DBService<kontoposterObject> dbService = new DBService<>( kontoposterObject.class );
                // The builder's where clause is added as a persistent where on a fresh kontoposter
                // query, so the drill-down shows only matching postings.
                dbService.addPersistentWhere( queryBuilder.getWhere( selection ) );
                final GarrevexTablePersistableRecipe createAccountPostTable = DefaultTableRecipeFactory.createKontoposterDefaultRecipe();

                final GarrevexTable<kontoposterObject> drillDownTable = GarrevexTableFactory.createTable( createAccountPostTable, dbService.getResult(), new kontoposterObject() );
                // The drill-down table gets the same selection preview, and below an "Attestasjon"
                // item and the attachment menu, so the features nest.
                addPreviewOnSelection( drillDownTable );
                drillDownTable.getFunctionManager().addGarrevexTableMenuCustomizer( new GarrevexTableMenuCustomizer<kontoposterObject>() {

                    @Override
                    public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
                        final kontoposterObject focusedRow = selectionData.getFocusedRow();
                        if( focusedRow == null ) {
                            return;
                        }
                        // The "Attestasjon" item appears only for postings with a nonzero workflow
                        // document id and opens the approval view for that document.
                        if( focusedRow.getWf_document_id() != 0 ) {
                            menu.add( new AbstractAction( "Attestasjon" ) {

                                @Override
                                public void actionPerformed(final ActionEvent e) {
                                    new VoucherAnswerViewDialog( WorkflowDatabaseUtil.getDocumentById( focusedRow.getWf_document_id() ) ).showDialog();
                                }
                            } );
                        }
                    }
                } );

                drillDownTable.getFunctionManager().addGarrevexTableMenuCustomizer( getAttachmentMenu( drillDownTable ) );
                return drillDownTable.getView();
            }
        } );
        // The title is set on every call, so a dialog that is reused shows the title for the
        // current selection.
        dialog.setTitle( queryBuilder.getPreviewTitle( selection ) );
        dialog.showDialog();
    }
}
