/*
 * Builds a customer details table report. It turns every customer into DetailsRow entries of
 * several kinds: contact persons, delivery addresses, export jobs and, for chain members, a
 * head-office row plus the head office's export jobs. Each row carries its customer's label in
 * customerIdAndName and its kind in typeNavn. createReport groups the rows by those two values and
 * adds actions that open the row's customer, or its chain, in a customer form dialog. All rows are
 * loaded once, when the table is created.
 */
package com.garrevex.olfi.modules.kunder.report.details;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import org.apache.commons.beanutils.PropertyUtils;

public class DetailsReportBuilder {
    /**
     * Contacts are fetched with a where-clause built by string concatenation on kundeid. Each
     * contact's address fields are set to empty strings so that the customer's own address, copied
     * in by the DetailsRow constructor, does not appear on contact rows.
     */
    public static List<DetailsRow> getContactRows(kundeObject kunde) {
        List<kontaktpersObject> all = EntityService.getAll(kontaktpersObject.class, "kundeid=" + kunde.getKundeid());
        List<DetailsRow> rows = new ArrayList<DetailsRow>(all.size());
        for (kontaktpersObject k : all) {
            DetailsRow detailsRow = new DetailsRow(kunde, true);
            detailsRow.setKundeid(kunde.getKundeid());
            detailsRow.setTypeNavn("Kontaktpersoner");
            detailsRow.setStandard(k.getStandard());
            detailsRow.setNavn(k.getNavn());
            detailsRow.setMobil(k.getMobilnr());
            detailsRow.setTelefon(k.getTelefon());
            detailsRow.setEmail(k.getEmail());
            detailsRow.setNotater("webbruker: " + k.getWebbruker());
            detailsRow.setAdresse1("");
            detailsRow.setAdresse2("");
            detailsRow.setAdresse3("");
            detailsRow.setPostnrid("");
            detailsRow.setPoststed("");
            rows.add(detailsRow);
        }

        return rows;
    }

    /**
     * Adds one row per export job registered for the customer id under type "kunde". For email
     * publishers the address goes into both email and adresse1. For other publishers adresse1
     * keeps the customer's own address copied in by the constructor, and adresse2 shows the
     * publisher name.
     */
    public static List<DetailsRow> getShipment(kundeObject kunde) {
        List<kontaktpersObject> all = EntityService.getAll(kontaktpersObject.class, "kundeid=" + kunde.getKundeid());
        ExportJob[] exportJobs = JobUtil.getExportJobs(kunde.getKundeid() + "", "kunde", null);
        List<DetailsRow> rows = new ArrayList<DetailsRow>(all.size());
        for (ExportJob job : exportJobs) {
            DetailsRow detailsRow = new DetailsRow(kunde, true);
            detailsRow.setTypeNavn("Forsendelser");
            detailsRow.setNavn(job.getName());
            if("email".equals(job.getPublisher().getPublishtype())) {
                detailsRow.setEmail(job.getPublisher().getEmail_address());
                detailsRow.setAdresse1(job.getPublisher().getEmail_address());
            }
            else {
                detailsRow.setEmail("");
            }
            detailsRow.setAdresse2(JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
            detailsRow.setAdresse3(job.getDescription());
            detailsRow.setPostnrid("");
            detailsRow.setPoststed("");
            rows.add(detailsRow);
        }
        return rows;
    }

    /**
     * Same as getShipment, but it looks up jobs by the chain number (kjedenr) instead of the
     * customer's own id. The rows stay tied to the member customer, so they are grouped under that
     * customer with their own typeNavn.
     */
    private static Collection<? extends DetailsRow> getShipmentHovedkontor(kundeObject kunde) {
        List<kontaktpersObject> all = EntityService.getAll(kontaktpersObject.class, "kundeid=" + kunde.getKjedenr());
        ExportJob[] exportJobs = JobUtil.getExportJobs(kunde.getKjedenr() + "", "kunde", null);
        List<DetailsRow> rows = new ArrayList<DetailsRow>(all.size());
        for (ExportJob job : exportJobs) {
            DetailsRow detailsRow = new DetailsRow(kunde, true);
            detailsRow.setTypeNavn("Forsendelser kjede hovedkontor");
            detailsRow.setNavn(job.getName());
            if("email".equals(job.getPublisher().getPublishtype())) {
                detailsRow.setEmail(job.getPublisher().getEmail_address());
                detailsRow.setAdresse1(job.getPublisher().getEmail_address());
            }
            else {
                detailsRow.setEmail("");
            }
            detailsRow.setAdresse2(JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
            detailsRow.setAdresse3(job.getDescription());
            detailsRow.setPostnrid("");
            detailsRow.setPoststed("");
            rows.add(detailsRow);
        }
        return rows;
    }

    /**
     * With clear set to false, the row first copies the whole customer. copyProperties then
     * overwrites every property that the delivery address shares with it. Properties the address
     * lacks keep the customer's values, and customerIdAndName keeps the customer's label because
     * it was derived before this copy.
     */
    public static List<DetailsRow> getDeliveryRows(kundeObject kunde) {
        List<leveringsadrObject> all = EntityService.getAll(leveringsadrObject.class, "kundeid=" + kunde.getKundeid());
        List<DetailsRow> rows = new ArrayList<DetailsRow>(all.size());
        for (leveringsadrObject k : all) {
            DetailsRow detailsRow = new DetailsRow(kunde, false);
            detailsRow.setTypeNavn("Leveringsadresser");
            try {
                // PropertyUtils throws checked reflection exceptions; they are rethrown unchecked,
                // so one failing address aborts the whole report build.
                PropertyUtils.copyProperties(detailsRow, k);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

            rows.add(detailsRow);
        }
        return rows;

    }

    /**
     * Rows are appended in a fixed order: contacts, delivery addresses, own shipments, then chain
     * head office and chain shipments. The chain rows are added only when kjedenr is positive; a
     * kjedenr of 0 adds no chain rows.
     */
    public static List<DetailsRow> getRows(kundeObject kunde) {
        List<DetailsRow> rows = new ArrayList<DetailsRow>();
        rows.addAll(getContactRows(kunde));
        rows.addAll(getDeliveryRows(kunde));
        rows.addAll(getShipment(kunde));
        if(kunde.getKjedenr() > 0) {
            rows.addAll(getHovedkontor(kunde));
            System.out.println("kunde hører til kjede");
            rows.addAll(getShipmentHovedkontor(kunde));
        }
        return rows;
    }

    /**
     * Loads every customer and builds that customer's rows in turn. The cost grows with the number
     * of customers, because each customer runs several queries of its own.
     */
    public static List<DetailsRow> getRows() {
        List<kundeObject> all = EntityService.getAll(kundeObject.class);
        ArrayList<DetailsRow> arrayList = new ArrayList<DetailsRow>();
        for (kundeObject k : all) {
            arrayList.addAll(getRows(k));
        }
        return arrayList;
    }

    public static GarrevexTable<DetailsRow> createReport() {
        // The recipe name is the key under which the table's settings are stored; changing it
        // makes the table start from these defaults again.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("kundeDetailsReport6");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"kundeid", "standard", "navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed"}));
        // Grouping uses customerIdAndName first and typeNavn second. For example, a contact of
        // customer 120 named Test falls under "120 - Test" and then under "Kontaktpersoner".
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList(new String[]{"customerIdAndName", "typeNavn"}));
        final GarrevexTable<DetailsRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, getRows(), new DetailsRow());
        // The default open action opens the customer held in the focused row's kundeObj. For a
        // head-office row this is the member customer, not the chain, because getHovedkontor
        // builds the row from the member.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            public void actionPerformed(ActionEvent e) {
                StandardDialog<kundeObject> dialog = new StandardDialog("Kunder", "", GarrevexIcons.getIcon("images/32/businessmen.png"));
                dialog.setPreferredSize(new Dimension(1000, 750));
                formKunde kundeForm = new formKunde();
                ((kundeObject) kundeForm.data.getModel()).setKundeid(createTable.getRowManager().getFocusedRow().getKundeObj().getKundeid());
                dialog.setView(kundeForm);
                dialog.setButtonPanelVisible(false);
                dialog.showDialogInCenter();
            }
        });
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<DetailsRow>() {
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<DetailsRow> selectionData) {
                // The chain entry appears only when a row is focused and that row's kjedenr,
                // copied from its customer, is positive.
                if (selectionData.getFocusedRow() != null && selectionData.getFocusedRow().getKjedenr() > 0) {
                    menu.add(new AbstractAction("Åpne kjede", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                        public void actionPerformed(ActionEvent e) {
                            StandardDialog<kundeObject> dialog = new StandardDialog("Kjede hovedkontor", "", GarrevexIcons.getIcon("images/32/businessmen.png"));
                            dialog.setPreferredSize(new Dimension(1000, 750));
                            formKunde kundeForm = new formKunde();
                            ((kundeObject) kundeForm.data.getModel()).setKundeid(selectionData.getFocusedRow().getKjedenr());
                            dialog.setView(kundeForm);
                            dialog.setButtonPanelVisible(false);
                            dialog.showDialogInCenter();
                        }
                    });
                }
            }
        });
        return createTable;
    }

    /**
     * Builds a single row whose kundeid and navn are the chain's. Its customerIdAndName still
     * comes from the member customer, so the row is grouped under the member. The chain name is
     * added to typeNavn, so it shows as its own subgroup.
     */
    private static Collection<? extends DetailsRow> getHovedkontor(kundeObject kunde) {
        List<DetailsRow> rows = new ArrayList<DetailsRow>(1);
        kundeObject kjede = KundeUtils.getKunde(kunde.getKjedenr());
        final DetailsRow detailsKjedeRow = new DetailsRow(kunde, true);
        detailsKjedeRow.setTypeNavn("Kjede hovedkontor: " + kjede.getNavn());
        detailsKjedeRow.setKundeid(kjede.getKundeid());
        detailsKjedeRow.setNavn(kjede.getNavn());
        rows.add(detailsKjedeRow);
        return rows;
    }
}
