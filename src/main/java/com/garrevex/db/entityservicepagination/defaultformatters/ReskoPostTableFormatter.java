/*
 * Configures a table of ledger postings (reskontroposterObject) with a preview on selection, an
 * attachment menu and a popup menu of actions. setDefaultAction decides where "Føringsdetaljer"
 * goes: it becomes the table's default open action, or it is added to the popup instead, but never
 * both. The invoice-copy action works from the focused row captured when the menu is built. The
 * voucher export walks all selected rows and writes each voucher's attachments into a folder per
 * voucher number. The attachment menu customizer is obtained first but registered after this
 * class's own popup customizer.
 */
package com.garrevex.db.entityservicepagination.defaultformatters;

import com.lowagie.text.DocumentException;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.modules.report.exportyear.ExportYearController;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class ReskoPostTableFormatter implements GarrevexTableFormatter<reskontroposterObject> {

    /**
     * True makes the details form the default open action; false adds it as a popup-menu item.
     */
    private boolean setDefaultAction;

    /**
     * By default, details appear only in the popup menu.
     */
    public ReskoPostTableFormatter() {
        this(false);
    }

    public ReskoPostTableFormatter(boolean setDefaultAction) {
        this.setDefaultAction = setDefaultAction;
    }

    @Override
    public void formatTable(GarrevexTable<reskontroposterObject> table) {
        CmsTableHelper.addPreviewOnSelection(table);
        // Fetched before the other setup but registered at the end, after the popup customizer
        // below.
        GarrevexTableMenuCustomizer<reskontroposterObject> attachmentMenu = CmsTableHelper.getAttachmentMenu(table);
        if (setDefaultAction) {
            table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Føringsdetaljer", GarrevexIcons.getIcon("images/16/document_view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showDetails(table);
                }
            });
        }
        table.getFunctionManager()
             .addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<reskontroposterObject>() {
                 @Override
                 public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<reskontroposterObject> selectionData) {
                     final reskontroposterObject focusedRow = selectionData.getFocusedRow();
                     // With no focused row, this customizer adds no items.
                     if (focusedRow != null) {
                         if (!setDefaultAction) {
                             menu.add(new AbstractAction("Føringsdetaljer", GarrevexIcons.getIcon("images/16/document_view.png")) {
                                 @Override
                                 public void actionPerformed(ActionEvent e) {
                                     showDetails(table);
                                 }
                             });
                         }
                         menu.add(new AbstractAction("Fakturakopi", GarrevexIcons.getIcon("images/16/column-chart.png")) {
                             @Override
                             public void actionPerformed(ActionEvent e) {
                                 // Finds the first invoice header whose fakturanr equals the
                                 // posting's reference number and whose kundeid equals its ledger
                                 // number; the reference is quoted and escaped, while the ledger
                                 // number is inserted unquoted, e.g. 1042 and 77 give fakturanr =
                                 // '1042' and kundeid = 77.
                                 stathodeObject first = EntityService.getFirst(stathodeObject.class, "fakturanr = '" + escapeSqlString(String.valueOf(focusedRow.getReferansenr())) + "' and " + "kundeid" + " = " + focusedRow.getReskontronr());

                                 if (first != null) {
                                     try {
                                         JasperPrint p = FakturaKopi.getFakturakopi(first);
                                         // Only a print with at least one page is shown, and
                                         // return skips the message. No invoice, an empty print or
                                         // a NotFoundException all fall through to the "Ingen
                                         // faktura" box.
                                         if (p != null && !p.getPages().isEmpty()) {
                                             ViewerController documentViewer = ViewerFactory.createViewer("report");
                                             documentViewer.addDefaultViewerCustomizers();
                                             documentViewer.viewObject("fakturakopi_" + first.getFakturanr() + ".jrpxml", p);
                                             table.getView().showOverlay(documentViewer.getViewerComponent(), "Faktura " + first.getFakturanr());
                                             return;
                                         }
                                     } catch (NotFoundException ex) {
                                         // Logged only; control then reaches the "no invoice"
                                         // message below.
                                         Logger.getLogger(ReskoPostTableFormatter.class.getName()).log(Level.SEVERE, null, ex);
                                     }
                                 }
                                 MessageBox.createMessageBox(table.getView(), "Ingen faktura", "Finner ingen faktura å vise!").showDialog();
                             }
                         });
                         menu.addSeparator();
                         // The voucher count in the label is taken from the selection when the
                         // menu is built.
                         menu.add(new AbstractAction("Eksporter bilagsvedlegg (" + selectionData.getSelectedObjects().size() + " bilag)") {
                             @Override
                             public void actionPerformed(ActionEvent e) {
                                 // The chooser is limited to directories; a null result (cancel)
                                 // exports nothing.
                                 File browseForOpenFile = FilePathManager.browseForSaveFile(table.getView(),
                                                                                            FilePathManager.getComputerStore(),
                                                                                            new File(FilePathManager.getUserHomeFolder(), "bilagseksport"),
                                                                                            "exportvouchers",
                                                                                            "Eksporter bilag",
                                                                                            new FilePathManager.JFileChooserCustomizer() {
                                                                                                @Override
                                                                                                public void customizeFileChooser(JFileChooser chooser) {
                                                                                                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                                                                                }
                                                                                            });
                                 if (browseForOpenFile != null) {
                                     CmsTableHelper.DefaultAttachmentsFinder defaultAttachmentsFinder = new CmsTableHelper.DefaultAttachmentsFinder<>();
                                     Set<String> exported = new HashSet<>();
                                     for (reskontroposterObject o : selectionData.getSelectedObjects()) {
                                         // Set.add is false for a voucher number and year already
                                         // seen, so each voucher's attachments are written once even
                                         // when several selected rows share it.
                                         if (exported.add(String.valueOf(o.getForingsaar()) + "/" + o.getBilagsnr())) {
                                             List<rep_nodeObject> attachments = defaultAttachmentsFinder.getAttachments(o);
                                             // one folder per voucher number
                                             File file = new File(browseForOpenFile, Integer.toString(o.getBilagsnr()));
                                             file.mkdirs();
                                             if (attachments != null && !attachments.isEmpty()) {
                                                 for (rep_nodeObject n : attachments) {
                                                     try {
                                                         Pair<String, byte[]> exportNode = ExportYearController.exportNode(n);
                                                         // The name comes from the node's name, with an
                                                         // extension ensured from the first element of the
                                                         // exported pair.
                                                         File outputFile = new File(file, FileUtil.ensureFileNameExtension(n.getName(), exportNode.getFirst()));
                                                         // An existing file gets the next available name
                                                         // instead of being overwritten, which also covers
                                                         // same-named attachments from vouchers sharing a
                                                         // folder.
                                                         if (outputFile.exists()) {
                                                             outputFile = FileUtil.getNextAvailableFile(outputFile);
                                                         }
                                                         FileUtil.writeBytes(outputFile, exportNode.getSecond());
                                                     } catch (DataFormatException | JRException | IOException | DocumentException ex) {
                                                         MessageBox.createErrorMessageBox(table.getView(), "Eksport feil", "Kunne ikke eksportere noden " + n.getNode_id() + ": " + ex.getMessage(), ex, false).showDialog();
                                                     }
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         });
                     }
                 }
             });
        table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
    }

    /**
     * Backslashes are doubled first and quotes doubled after, so a\b becomes a\\b and O'Neil
     * becomes O''Neil inside the quoted literal.
     */
    private static String escapeSqlString(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Reads the table's focused row when the action runs, not a row captured when the menu was
     * built.
     */
    private void showDetails(GarrevexTable<reskontroposterObject> table) {
        reskontroposterObject focusedRow = table.getRowManager().getFocusedRow();
        // The details form is located by voucher number, posting year and update number, then
        // shown as an overlay on the table view.
        dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(focusedRow.getBilagsnr(), focusedRow.getForingsaar(), focusedRow.getOppdateringsnr());
        table.getView().showOverlay(detailsForm, "Føringsdetaljer");
    }
}
