/*
 * Approves every row the producer form has added. It saves the production, builds a report and
 * archives it, moves each resulting package to the storage location picked in the form, offers to
 * print package labels and then empties the grid. Data flows from the form's added PackageProduct
 * rows into saved movement records and into the active PackageData looked up for each row; that
 * one package list feeds the report, the moves and the labels. Report and move failures are shown
 * to the user but do not stop later steps. Subclasses can stop a run through checkBeforeApprove
 * and add follow-up work in checkAfterApprove.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;

public class ApproveAction extends AbstractAction {

    /**
     * The form whose added rows, storage selection and grid this action reads and then resets.
     */
    private PackageProducerForm view;

    public ApproveAction(PackageProducerForm view) {
        super();
        this.view = view;
	putValue(
                NAME, "Godkjenn");
	putValue(
                SHORT_DESCRIPTION, "Godkjenn alle linjer i grid");
	putValue(
                SMALL_ICON, GarrevexIcons.getIcon("images/16/box_ok.png"));
        // The menu shortcut modifier from the platform toolkit plus G, so the modifier key follows
        // the platform's convention.
        putValue(
                ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(MNEMONIC_KEY, KeyEvent.VK_G);

    }
    /**
     * Returning false makes actionPerformed exit before anything is read or saved.
     */
    public boolean checkBeforeApprove(){
    //subclasses may override this check
    return true;
    
    }

    /**
     * Returns true no matter what setEnabled stored.
     */
    @Override
    public boolean isEnabled() {
	return true;
    }

    public void actionPerformed(ActionEvent e) {
         if(checkBeforeApprove()==false)
        return;
        // A null selection means no target location is chosen, and the action stops with nothing
        // saved. Otherwise the array holds zone, storage and location ids in that order.
        int[] sel = view.storageLocationPn.getSelection();
        if (sel == null) {
            return;
        }

        int soneid = sel[0];
        int storageId = sel[1];
        int locationId = sel[2];


        // Saves the production first; the returned movement records are linked to the archived
        // report further down.
        List<varebevegelseObject> lagreProduksjon = view.lagreProduksjon(view.getAddedElements().toArray(new PackageProduct[view.getAddedElements().size()]));

        List<PackageData> pakker = new ArrayList<PackageData>();
        // Each package is looked up by its target merchandise id and package number. Rows with no
        // active package are left out of the report, the moves and the labels.
        for (PackageProduct object : view.getAddedElements().toArray(new PackageProduct[view.getAddedElements().size()])) {
            String vareid = object.getMerchandiseIdTo();
            String pakkenr = object.getPackageNumber();
            PackageData d = TrelastPackageUtil.getActivePackageByPakkenrVareid(pakkenr, vareid);
            if (d != null) {
                pakker.add(d);
            }
        }

        try {
            // Building the report, archiving it and linking it share one try block. A failure
            // shows an error box and skips the rest of this block, including the on-screen report,
            // but the package moves below still run.
            JasperPrint packageProductionReport = TrelastUtil.getpackageProductionReport(pakker);
            rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastProduksjon(packageProductionReport);
            for (varebevegelseObject packageData : lagreProduksjon) {
                CmsDbTools.insertRelation(archiveTrelastImportReport, packageData);
            }

            reportUtil.visRapportTilSkjerm(packageProductionReport,
                    "Trelast produksjon av pakker");
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", ex.getMessage(), ex);
        }


        for (PackageData d : pakker) {
            List<PackageTransferLogObject> transfer = new ArrayList<PackageTransferLogObject>();
            // A blank log from the storage check sends the package to the selected storage and
            // location. Any text in the log keeps the zone but passes 0 for storage and location.
            String errorLogForLagerMovementCheck = TrelastUtil.checkPackageForStorageInfoChanges(d.getPakkeid(), storageId, locationId);
            if (errorLogForLagerMovementCheck.trim().equals("")) {
                transfer.add(new PackageTransferLogObject(d.getPakkeid(), d.getPakkeNr(), soneid, storageId, locationId, Workbench.getUser().getSelgerid()));
            } else {
                transfer.add(new PackageTransferLogObject(d.getPakkeid(), d.getPakkeNr(), soneid, 0, 0, Workbench.getUser().getSelgerid()));
            }
            try {
                // Each package is moved in its own call, so one failure is shown and the loop
                // continues with the next package. A non-blank error string is turned into an
                // exception only so it reaches the same error box.
                String errorInfo = TrelastUtil.movePackage(Workbench.getUser().getSelgerid(), false, transfer.toArray(new PackageTransferLogObject[transfer.size()]));
                if (!errorInfo.trim().equals("")) {
                    throw new Exception(errorInfo.trim());
                }
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil - Flytt pakke", "Kunne ikke flytte pakke grunnet feil: " + ex.getMessage(), ex).showDialog();
            }
        }
        if (QuestionDialogHelper.showQuestionMessageBox("Skriv ut pakkeetikket?", "\u00d8nsker du \u00e5 skrive ut pakke-etikett?")) {
            try {
                //Lager XML

                String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(pakker);
                System.out.println(createPackageLabelXML);

                ReportQueryObject rqo = new ReportQueryObject();
                rqo.setXml(true);
                BlankettDispatcher b = new BlankettDispatcher();

                // Looks up the label template, the printer and the copy count; the copy count sets
                // how many times the compiled report is sent to the printer.
                b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);

                String reportid = b.getBlankett();
                rqo.setTemplatename(reportid);

                //Antar standard path
                rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
                rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));
                JasperPrint p = ReportView.CompileReport(rqo);
                for (int i = 0; i < b.getAntall(); i++) {
                    reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Clears the added rows and resets the grid and its column format even when earlier steps
        // failed, then runs the subclass hook.
        view.getAddedElements().clear();
        view.getGrid().refresh();
        view.getGrid().formatGrid();
        view.getGrid().t.formatString = "merchandiseIdFrom,merchandiseNameFrom,merchandiseIdTo,merchandiseNameTo,packageNumber";
        checkAfterApprove();
        
    }

    public void checkAfterApprove() {
   
    }
 }
