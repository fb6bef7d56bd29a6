/*
 * Builds a tab that lists a purchase's open lines and registers goods received against them.
 * update() asks ReceptionUtil for the lines that still have a rest and refills the table on the
 * Swing event thread, and createContent() triggers that first fill. The reg action handles the
 * focused row. It first reads the related EHF DESADV and PapiNet delivery documents attached to
 * the purchase and totals what they say was delivered for that line. Wood package goods then go to
 * recieveWoodworkLine and the package creator dialog; other goods go through a bound registration
 * dialog and ReceptionHandler.addReception. The setAsRecieved action receives the selected simple
 * lines in bulk. Both actions write into the shared purchase p and end by calling update().
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.datapolarna.PapiNetPakkseddelUtils;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.SerienummerDialog;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataDesadv;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.desadv.EhfDesadvFactory;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;
import com.garrevex.zerp.ehf.despatch_advice.DespatchAdvice;
import com.garrevex.zerp.ehf.despatch_advice.DespatchLineType;
import com.garrevex.zerp.ehf.despatch_advice.InformationCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.OrderLineReferenceCommonAggregate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.net.util.Base64;
import org.w3c.dom.Document;

/**
 * Panel whose content is the purchase-line table. Both actions read the table's selection and
 * record receptions on the purchase held in p.
 */
public class MerchandiseReceptionTab extends TitledProgressMenuPanel {

    /**
     * Rows are the PurchaseLinje objects returned by ReceptionUtil.getRestPurchaseLines. The table
     * starts empty and is refilled by update().
     */
    private final GarrevexTable<PurchaseLinje> table;
    /**
     * Used only to build the persisted table-recipe key, so each reception type keeps its own
     * column settings.
     */
    private final ReceptionType type;
    /**
     * The purchase being received. Document lookups, receptions, duplicate checks and status
     * updates all go through it.
     */
    private final Phurcase p;
    /**
     * Registers a reception for the focused row. The constructor also installs it as the table's
     * default open action.
     */
    private AbstractAction reg = new AbstractAction() {

        {
            putValue(Action.NAME, "Registrer mottak");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/storageinto.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Works on the focused row rather than the full selection, and does nothing when no
            // row has focus.
            PurchaseLinje selectedLine = table.getFunctionManager().getSelectionData().getFocusedRow();
            if (selectedLine == null) {
                return;
            }
            
            // A line whose packages were created from an import file carries this lock. Only an
            // explicit YES continues, since a new reception replaces those packages.
            if(selectedLine.isLockAsReceivedViaExternalFile()){
                ZDialog exist = MessageBox.createQuestionMessageBox("Pakkeopprettelse via EHF fil", "Pakkeopprettelse fullført via EHF.\nEndringer går tapt ved nytt mottak og godkjenning.\n\nØnsker du å fortsette?");
                exist.showDialog();
                if(exist.getResult() != ZDialog.YES){
                    return;
                }
            }

            // These accumulators are filled by the document scan below. They hold the packages
            // read from documents, the total delivered quantity matched to this line, one
            // suggestion per contributing document, and whether any recognised document exists at
            // all.
            List<PackageData> packageList_fraImportfil = new ArrayList<>();
            BigDecimal desadvCount = BigDecimal.ZERO;
            List<ReceptionDesadvSuggestion> desadvSuggestions = new ArrayList<ReceptionDesadvSuggestion>();
            boolean hasRelatedDesadvDocuments = false;

            // Filled by the PapiNet parser with storage parameters and later handed to the package
            // creator dialog.
            Map<String, String> lagerInfo = new HashMap();
            //Mulighet for å aktivere desadv funksjonalitet i debug mode!
            if (EhfOptionsPage.isReceiveDesadv() || EhfOptionsPage.isReceiveDeliveryMessageWood() || Workbench.isDeveloperMode()) {
                // The supplier is the purchase header's kundeid. It supplies the package-number
                // prefix used for packages built from documents.
                int supplier = p.getHode().getKundeid();
                String pakkePrefix = leverandorUtil.getpakkePrefix(supplier);

                // The prefix is trimmed only for a positive supplier id. A null prefix stays null,
                // and the prefix checks further down then skip it.
                if ((supplier) > 0 && pakkePrefix != null) {
                    pakkePrefix = pakkePrefix.trim();
                }

                // These two identifiers are what document line references are compared against,
                // through matchesPurchaseLineReference.
                int linjeid = selectedLine.getLinjeid();
                String fremmedreflinjenr = selectedLine.getFremmedreflinjenr();

                System.err.println("desadv active sjekke mot linjeid : " + linjeid + " / fremmedreflinjenr: " + fremmedreflinjenr);
                developerLog("Start DESADV lookup for innkjøpslinje: linjeid=" + linjeid + ", fremmedreflinjenr=" + fremmedreflinjenr
                        + ", vareid=" + selectedLine.getVareid() + ", varenavn=" + selectedLine.getVarenavn()
                        + ", bestilt=" + selectedLine.getAntall() + ", rest=" + selectedLine.getRest());

                Collection<rep_nodeObject> childFolderList = null;
                // Fetches the CMS nodes attached to the purchase header, keyed by header id and
                // table name. The node name prefix decides how each document is parsed.
                childFolderList = CmsDbTools.getRelatedNodesTooObject(p.getHode().getHodeid() + "", p.getHode().getTable());
                developerLog("Related documents on purchase " + p.getHode().getHodeid() + ": " + childFolderList.size());

                for (rep_nodeObject r : childFolderList) {
                    developerLog("Inspecting related document: " + r.getName());
                    // EHF documents are recognised with or without a leading "#". That mark is
                    // added after a completed reception, so documents that were already processed
                    // are still counted. The branch needs the DESADV option or developer mode; the
                    // wood delivery option alone does not enable it.
                    if ((EhfOptionsPage.isReceiveDesadv() || Workbench.isDeveloperMode()) && (r.getName().startsWith("EHFDesadvAp") || r.getName().startsWith("#EHFDesadvAp"))) {
                        // Set as soon as a document is found, even if nothing in it matches. The
                        // dialog then still shows the DESADV panel.
                        hasRelatedDesadvDocuments = true;
                        System.err.println("Finner ehf desadv...er");
                        try {
                            //Exculder fra json
                            
                            Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                                @Override
                                public boolean shouldSkipField(FieldAttributes f) {
                                    return (f.getName().equals("selectedLine")) || (f.getName().equals("packageSource"));
                                }

                                @Override
                                public boolean shouldSkipClass(Class<?> clazz) {
                                    return false;
                                }
                            }).create();

                            DespatchAdvice desadv = EhfDesadvFactory.getDespatchAdvice(CmsDbTools.getBinaryFromDocument(r));
                            developerLog("Parsed EHF DESADV document " + r.getName()
                                    + ": id=" + safeValue(desadv.getID() != null ? desadv.getID().getValue() : null)
                                    + ", orderRefs=" + (desadv.getOrderReferences() != null ? desadv.getOrderReferences().size() : 0)
                                    + ", despatchLines=" + (desadv.getDespatchLines() != null ? desadv.getDespatchLines().size() : 0));
                            // Per-document tally, so that a suggestion is added only for documents
                            // that contributed a quantity.
                            BigDecimal matchedCountForDocument = BigDecimal.ZERO;
                            // Package data is read only for wood package goods. The quantity loop
                            // further down runs for every item type.
                            if (TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid())) {

                                // Shipment information entries carry JSON text. Only entries whose
                                // text contains "packageDataContent" are parsed as
                                // PackageDataDesadv.
                                List<InformationCommonBasic> informations = desadv.getShipment().getInformations();
                                System.err.println("desadv InformationCommonBasic size : " + informations.size());

                                BigDecimal kostPris = selectedLine.getEnhetspris();

                                for (InformationCommonBasic information : informations) {
                                    String json = information.getValue();
                                    System.err.println("json :  " + json);
                                    if (json.contains("packageDataContent")) {
                                        System.err.println("Finner packageDataContent i json!");
                                        PackageDataDesadv pdd = gson.fromJson(json, PackageDataDesadv.class);
                                        developerLog("PackageDataDesadv in " + r.getName()
                                                + ": originatorItemId=" + safeValue(pdd.getOrginatorItemId())
                                                + ", match=" + matchesPurchaseLineReference(selectedLine, pdd.getOrginatorItemId()));
                                        // The originator item id must match either the line id or
                                        // the foreign line number of the selected line.
                                        if (matchesPurchaseLineReference(selectedLine, pdd.getOrginatorItemId())) {
                                            System.err.println("Match på desadv linje og bestillingslinje");

                                            String packageDataContent = pdd.getPackageDataContent();
                                            // packageDataContent is Base64. The decoded bytes are
                                            // turned into a String with the platform default
                                            // charset and read as JSON into a PackageData.
                                            byte[] encodeBase64 = Base64.decodeBase64(packageDataContent);
                                            PackageData packageData = gson.fromJson(new String(encodeBase64), PackageData.class);
                                            // Clears any package id carried in the document before
                                            // the package is tied to this purchase line.
                                            packageData.setPakkeid(0);

                                            // A non-empty prefix is prepended and also stored on
                                            // the package. For example, prefix "AB" and package
                                            // number "123" give "AB123".
                                            if (pakkePrefix != null && !pakkePrefix.isEmpty()) {
                                                packageData.setPakkeNr(pakkePrefix + packageData.getPakkeNr());
                                                packageData.setPakkeprefix(pakkePrefix);
                                            } else {
                                                packageData.setPakkeNr(packageData.getPakkeNr());
                                            }

                                            // Binds the package to this line's item, the purchase
                                            // supplier, and the line's unit price as cost price.
                                            packageData.setProduktNr(selectedLine.getVareid());
                                            packageData.henteLinje(selectedLine);
                                            packageData.setLeverandorid(supplier);
                                            packageData.setKostpris(kostPris);
                                            
                                            packageList_fraImportfil.add(packageData);
                                        }
                                    }
                                }
                            }

                            // For each despatch line, the first order-line reference that matches
                            // adds its delivered quantity once. The break keeps a despatch line
                            // that lists several references to the same purchase line from being
                            // counted twice. For example, two matching despatch lines of 10 and 5
                            // give desadvCount 15.
                            List<DespatchLineType> despatchLines = desadv.getDespatchLines();
                            for (DespatchLineType dl : despatchLines) {
                                List<OrderLineReferenceCommonAggregate> orderLineReferences = dl.getOrderLineReferences();

                                for (OrderLineReferenceCommonAggregate orderLineReference : orderLineReferences) {
                                    System.err.println("lineref: " + orderLineReference.getLineID().getValue() + "     linjeid  :" + linjeid + " / fremmedreflinjenr: " + fremmedreflinjenr);
                                    developerLog("Compare DESADV lineRef for document " + r.getName()
                                            + ": ref=" + safeValue(orderLineReference.getLineID() != null ? orderLineReference.getLineID().getValue() : null)
                                            + ", deliveredQty=" + safeValue(dl.getDeliveredQuantity() != null ? dl.getDeliveredQuantity().getValue() : null)
                                            + ", match=" + matchesPurchaseLineReference(selectedLine, orderLineReference.getLineID() != null ? orderLineReference.getLineID().getValue() : null));
                                    if(matchesPurchaseLineReference(selectedLine, orderLineReference.getLineID().getValue())){
                                        desadvCount = desadvCount.add(dl.getDeliveredQuantity().getValue());
                                        matchedCountForDocument = matchedCountForDocument.add(dl.getDeliveredQuantity().getValue());
                                        System.err.println(linjeid + " desadvCount : " + desadvCount);
                                        break;
                                    }
                                }
                            }
                            // Documents that matched nothing produce no suggestion, although they
                            // still set hasRelatedDesadvDocuments.
                            if (matchedCountForDocument.compareTo(BigDecimal.ZERO) > 0) {
                                desadvSuggestions.add(createEhfSuggestion(r, desadv, matchedCountForDocument));
                                developerLog("Added EHF suggestion for document " + r.getName() + ": matchedCount=" + matchedCountForDocument);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // PapiNet delivery messages are recognised by their own name prefix, with or
                    // without "#". Inside the loop this check is not gated by the option flags.
                    if (r.getName().startsWith("TrelastPakkseddelTilInnkjop") || r.getName().startsWith("#TrelastPakkseddelTilInnkjop")) {
                        hasRelatedDesadvDocuments = true;
                        System.err.println("Finner papinet DeliveryMessageWood...er");
                        try {
                            Document documentPakkseddel = PapiNetPakkseddelUtils.getXmlDocument(CmsDbTools.getBinaryFromDocument(r));
                            developerLog("Parsed PapiNet delivery message: " + r.getName());
                            // Uses the stocked-package test isTrelastLagerfortPakkeVare, which is
                            // different from the isTrelastPakkeVare test used elsewhere in this
                            // action.
                            if (TrelastUtil.isTrelastLagerfortPakkeVare(selectedLine.getVareid())) {
                                BigDecimal kostPris = selectedLine.getEnhetspris();
                                BigDecimal desadvCountBeforeDocument = desadvCount;
                                // The parser appends packages to the list, fills lagerInfo, and
                                // returns a quantity as a double. The sum is rounded to 2 decimals
                                // HALF_UP, and the difference from the previous total is this
                                // document's share. For example, 12.50 plus 3.333 gives 15.83, a
                                // share of 3.33.
                                desadvCount = new BigDecimal(desadvCount.doubleValue()
                                        + PapiNetPakkseddelUtils.getPackageForDeliveryShipmentLineItem(packageList_fraImportfil, selectedLine, documentPakkseddel, selectedLine.getVareid(), lagerInfo, pakkePrefix, supplier, kostPris)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                BigDecimal matchedCountForDocument = desadvCount.subtract(desadvCountBeforeDocument);
                                if (matchedCountForDocument.compareTo(BigDecimal.ZERO) > 0) {
                                    desadvSuggestions.add(createPapiNetSuggestion(r, matchedCountForDocument));
                                    developerLog("Added PapiNet suggestion for document " + r.getName() + ": matchedCount=" + matchedCountForDocument);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            System.err.println("Pakker fra Import fil: " + packageList_fraImportfil.size());
            developerLog("Finished DESADV lookup for linjeid=" + selectedLine.getLinjeid()
                    + ", fremmedreflinjenr=" + selectedLine.getFremmedreflinjenr()
                    + ", hasRelatedDocuments=" + hasRelatedDesadvDocuments
                    + ", desadvCount=" + desadvCount
                    + ", packageCount=" + packageList_fraImportfil.size());

            // Wood package goods leave here for the package dialog, carrying the collected
            // packages and the total. The ordinary registration dialog below is never shown for
            // them.
            if (TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid())) {
                recieveWoodworkLine(selectedLine, p.getHode().getKundeid(), p, packageList_fraImportfil, desadvCount, lagerInfo);
                return;
            }

            JLabel batchlabel = new JLabel("Batch nr");
            JLabel batchlabel2 = new JLabel("Batch2 nr");

            ReceptionRegistrationDialog gui = new ReceptionRegistrationDialog();
            ReceptionLinje nr = new ReceptionLinje();
            // Wraps the new ReceptionLinje so that the dialog fields bind to its properties by
            // name. After OK, the bean holds the values the user entered.
            PresentationModel pmodel = new PresentationModel(nr);
            nr.setMerchandiseId(selectedLine.getVareid());
            nr.setMerchandiseName(selectedLine.getVarenavn());
            // The default count is the rest multiplied by the unit factor. For example, a rest of
            // 4 with factor 2.5 proposes 10.
            BigDecimal countRest = selectedLine.getRest().multiply(selectedLine.getEnhetsfaktor());
            
            nr.setCount(countRest);
            
            // Preselects storage and location from the first rest line, if there is one.
            if(!selectedLine.isRestLinesEmpty()){
                ReceptionLinje rl = selectedLine.getRestLines().get(0);
                 nr.setStorageId(rl.getStorageId());
                 nr.setStorageLocationId(rl.getStorageLocationId());
            }


            JFormattedTextField countField = CustomComponentFactory.createBigDecimalField(pmodel.getModel("count"), true);
            // Binds the storage and location tables to the bean's storageId and storageLocationId.
            // Its values are read again after the dialog to link the item to that location.
            final StorageLocationComboTableController s = new StorageLocationComboTableController(pmodel.getModel("storageId"), pmodel.getModel("storageLocationId"));

            JTextField batch = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber"), true);
            JTextField batch2 = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber2"), true);
            JTextField itemNameField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseName"), true);
            JTextField idField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseId"), true);
            JComponent expirationDate = CustomComponentFactory.createDateComboBox(pmodel.getModel("expirationDate"), "expirationDate");
            
            
            // Shows "* " followed by the item's standard location name in the currently selected
            // storage. The label starts green.
            final ValueHolder stLokHolder = new ValueHolder("* " + LagerUtil.getStorageLocationIdNameForMerchandise(((Integer) pmodel.getModel("storageId").intValue()), selectedLine.getVareid()));
            final JLabel standardLokasjon = CustomComponentFactory.createJLabel(stLokHolder);            
            standardLokasjon.setForeground(Color.GREEN);
            
            // Turns red when the line's standard location differs from the line's location id.
            if(selectedLine.getStdlokasjon() != selectedLine.getLokasjonid()){
                standardLokasjon.setForeground(Color.red);
            }    

            pmodel.getModel("storageId").addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // On a storage change, the label text is looked up again for the new storage.
                    // The colour check compares getStdlokasjon with the new storage id.
                    if (evt.getOldValue() != evt.getNewValue()) {
                        try {
                            int lagerid = ((Integer) evt.getNewValue()).intValue();
                            stLokHolder.setValue("* " + LagerUtil.getStorageLocationIdNameForMerchandise(lagerid, selectedLine.getVareid()));
                            if(selectedLine.getStdlokasjon() != ((Integer) evt.getNewValue()).intValue()){
                                standardLokasjon.setForeground(Color.red);
                            }else{
                                 standardLokasjon.setForeground(Color.GREEN);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            //Lytter på lokasjonid
            pmodel.getModel("storageLocationId").addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // On a location change, only the colour is updated, by comparing
                    // getStdlokasjon with the new location id.
                    if (evt.getOldValue() != evt.getNewValue()) {
                        System.err.println("new value : " + evt.getNewValue());
                        try {
                            if(selectedLine.getStdlokasjon() != ((Integer) evt.getNewValue()).intValue()){
                                standardLokasjon.setForeground(Color.red);
                            }else{
                                 standardLokasjon.setForeground(Color.GREEN);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            
            JLabel unitInfo = new JLabel(vareUtil.getBasisUnit(selectedLine.getVareid()));

            idField.setFocusable(false);
            itemNameField.setFocusable(false);

            // Each call swaps a named placeholder in the dialog layout for a bound component, so
            // the names must match the ones the layout defines.
            GroupUtil.replaceComponent(gui, "varenummer", idField);
            GroupUtil.replaceComponent(gui, "varenavn", itemNameField);
            GroupUtil.replaceComponent(gui, "antall", countField);
            GroupUtil.replaceComponent(gui, "unitInfo", unitInfo);
            GroupUtil.replaceComponent(gui, "lager", s.getStorageTable());
            GroupUtil.replaceComponent(gui, "lokasjon", s.getLocationTable());
            GroupUtil.replaceComponent(gui, "standardLokasjon", standardLokasjon);
            GroupUtil.replaceComponent(gui, "batch", batch);
            GroupUtil.replaceComponent(gui, "batchlabel", batchlabel);
            GroupUtil.replaceComponent(gui, "batch2", batch2);
            GroupUtil.replaceComponent(gui, "batchlabel2", batchlabel2);
            GroupUtil.replaceComponent(gui, "expirationDate", expirationDate);
            
            

            // Batch items show the first batch field only when the batch is not assigned
            // automatically, and the second field only for batch2 items. Non-batch items hide all
            // four components.
            if (vareUtil.isBatch(selectedLine.getVareid())) {
                if (!vareUtil.isAutoBatch(selectedLine.getVareid())) {
                    batch.setVisible(true);
                    batchlabel.setVisible(true);
                }
                if (vareUtil.isBatch2(selectedLine.getVareid())) {
                    batch2.setVisible(true);
                    batchlabel2.setVisible(true);
                }
            } else {
                batch.setVisible(false);
                batchlabel.setVisible(false);
                batch2.setVisible(false);
                batchlabel2.setVisible(false);
            }
            
            JComponent dialogContent = gui;

            // When documents exist, the form is wrapped in a panel that receives the suggestions
            // and the count field. Otherwise the form gets a fixed 560x300 size.
            if (hasRelatedDesadvDocuments) {
                dialogContent = new ReceptionRegistrationDesadvPanel(gui, selectedLine, desadvSuggestions, hasRelatedDesadvDocuments, countField);
            } else {
                gui.setPreferredSize(new Dimension(560, 300));
            }

            ZDialog dialog = DialogUtil.createDialog(Workbench.getMainFrame(), "Mottak av varer", "Registrer mottak", dialogContent, DialogCategory.CUSTOM, new Action[]{});

            dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_preferences.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_preferences.png"));

            dialog.addAffirmativeButton("Ok", 3);

            dialog.showDialog();

            // Cancelling records nothing, and the location and document-marking steps are skipped
            // too.
            if (ZDialog.OK == dialog.getResult()) {
                //Sjekk om serienr kontroll er skrudd på
                if (vareUtil.isSerienrStyrt(selectedLine.getVareid())) {
                    // The serial dialog is asked for intValue() of the count, so a fraction is
                    // truncated. For example, 2.7 asks for 2 serial numbers.
                    SerienummerDialog seriedialog = new SerienummerDialog(MerchandiseReceptionTab.this, ((ReceptionLinje) pmodel.getBean()).getCount().intValue(), ((ReceptionLinje) pmodel.getBean()).getMerchandiseId(), false, false);
                    seriedialog.showDialogInCenter();

                    int ant = ((ReceptionLinje) pmodel.getBean()).getCount().intValue();

                    if (seriedialog.isApproved()) {
                        List serienumre = seriedialog.getSerienummer();
                        ReceptionLinje varelinje = (ReceptionLinje) pmodel.getBean();
                        int nyant = ant;
                        
                        // Records one reception per unit, each with count 1 and its own serial
                        // number. If fewer serials than units are returned, the remaining units
                        // get an empty serial. For example, count 3 with 2 serials gives a third
                        // line with "".
                        for (int i = 0; i < nyant; i++) {
                            //Hente ut serienummer
                            String snr = i < serienumre.size() ? (String) serienumre.get(i) : "";

                            for (PurchaseLinje pl : p.getPurchaseLinje()) {
                                if (pl.getSerienrstyrt()) {
                                    System.err.println(pl.getSerienr());
                                }
                            }
                            try {
                                ReceptionLinje nylinje = null;
                                try{
                                    // Copies the bean's properties into a new ReceptionLinje, so
                                    // each unit gets its own object while keeping storage, batch
                                    // and expiry.
                                    nylinje = (ReceptionLinje) org.apache.commons.beanutils.BeanUtils.cloneBean(varelinje);
                                }catch(NoSuchMethodException ex) { throw ex; }
                                catch(InvocationTargetException ex){ throw ex; }
                                catch(InstantiationException ex){ throw ex; }
                                catch(IllegalAccessException ex){}                                                                
                                nylinje.setCount(new BigDecimal("1.0"));
                                if (i < serienumre.size()) {
                                    nylinje.setSerialnumber(snr);
                                }else{
                                    nylinje.setSerialnumber("");
                                }

                                ReceptionHandler.addReception(p, nylinje);
                            } catch (Exception es) {
                                // An error on one unit is shown, and the loop continues with the
                                // next unit.
                                ErrorDialogHelper.showErrorMessageBox("Feil antall", es.toString());
                            }
                        }

                    } else {
                        //mulighet for å kun registrere hvis valgt!!

                        if(InnkjopSettingsController.isForceSeriesNumberRegistration()){
                            //Avbryt!
                           MessageBox.createErrorMessageBox("Avbrutt", "Registreringen ble avbrutt").showDialog(); 
                           // The forced-serial setting aborts here, before the location link, the
                           // refresh and the document marking.
                           return;
                           
                        }else{
                            try {
                                // Without forced serials, the whole count is received as one line
                                // with no serial numbers.
                                ReceptionHandler.addReception(p, nr);
                            } catch (Exception es) {
                                ErrorDialogHelper.showErrorMessageBox("Feil antall", es.getMessage());
                            }
                        }
                    }
                } else {
                    try {
                        ReceptionHandler.addReception(p, nr);
                    } catch (Exception es) {
                        ErrorDialogHelper.showErrorMessageBox("Feil antall", es.getMessage());
                    }
                }
                //Sette lokasjonen!
                try {
                    // Uses the storage and location finally chosen in the dialog to create the
                    // item-location link if it does not exist yet. A failure here is only printed.
                    int lagerid = ((Integer) s.getStorageID().getValue()).intValue();
                    int lokasjonid = ((Integer) s.getLocationID().getValue()).intValue();

                    System.out.println("valgt lager/lokasjonid --> " + lagerid + "/" + lokasjonid);
                    int lok = LagerUtil.addVareLokasjonIfNotExists(selectedLine.getVareid(), lagerid, lokasjonid);

                    System.out.println("varelokasjon satt : " + lok);
                } catch (Exception es) {
                    es.printStackTrace();
                }
                // Rebuilds the table from the purchase, so lines with no rest left disappear.
                update();

                // Sett desadv til status behandlet..
                if (EhfOptionsPage.isReceiveDesadv() || EhfOptionsPage.isReceiveDeliveryMessageWood()) {
                    Collection<rep_nodeObject> childFolderList = null;
                    childFolderList = CmsDbTools.getRelatedNodesTooObject(p.getHode().getHodeid() + "", p.getHode().getTable());

                    for (rep_nodeObject r : childFolderList) {

                        if (r.getName().startsWith("EHFDesadvAp") || r.getName().startsWith("TrelastPakkseddelTilInnkjop")) {
                            r.setName("#" + r.getName());
                            EntityService.save(r);
                            System.err.println("Saver EhfDesadv som finalized");
                        }
                    }
                }
            }
        }
    };
    /**
     * Bulk reception run inside a progress dialog. Each selected line is received for its full
     * rest without asking the user.
     */
    private AbstractAction setAsRecieved = new AbstractSimpleProgressAction("Motta merkede linjer", GarrevexIcons.getIcon("images/16/check.png")) {
        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    // Copies the selection, because wood lines are removed from the list while it
                    // is iterated.
                    final List<PurchaseLinje> selectedObjectsAsObject = new ArrayList<PurchaseLinje>(table.getFunctionManager().getSelectionData().getSelectedObjects());
                    List<PurchaseLinje> linesWithBatch = new ArrayList<PurchaseLinje>();
                    List<PurchaseLinje> linesWithSeries = new ArrayList<PurchaseLinje>();
                    List<PurchaseLinje> woodworkLines = new ArrayList<PurchaseLinje>();

                    // Wood package lines are dropped silently. Batch items with a manual batch,
                    // and serial-controlled items, are set aside for the report. Any other line,
                    // including auto-batch items, falls through and is received. Because of the
                    // else-if order, an auto-batch item that is also serial-controlled is received
                    // without serial numbers.
                    for (Iterator<PurchaseLinje> iterator = selectedObjectsAsObject.iterator(); iterator.hasNext();) {
                        PurchaseLinje r = iterator.next();
                        if (TrelastUtil.isTrelastPakkeVare(r.getVareid())) {
                            woodworkLines.add(r);
                            iterator.remove();
                            continue;
                        } else if (vareUtil.isBatch(r.getVareid())) {
                            if (vareUtil.isBatch(r.getVareid()) && !vareUtil.isAutoBatch(r.getVareid())) {
                                linesWithBatch.add(r);
                                continue;
                            }
                        } else if (vareUtil.isSerienrStyrt(r.getVareid())) {
                            linesWithSeries.add(r);
                            continue;
                        }
                        ReceptionLinje nr = new ReceptionLinje();
                        nr.setMerchandiseId(r.getVareid());
                        nr.setMerchandiseName(r.getVarenavn());
                        // Like the dialog, this receives the rest (rest times unit factor).
                        nr.setCount(r.getRest().multiply(r.getEnhetsfaktor()));
                        
                        // Storage and location come from the first rest line. Without one, they
                        // are left at the ReceptionLinje defaults.
                        if(!r.isRestLinesEmpty()){
                             ReceptionLinje rl = r.getRestLines().get(0);
                             nr.setStorageId(rl.getStorageId());
                             nr.setStorageLocationId(rl.getStorageLocationId());
                        }
                        
                        
                        try {
                            ReceptionHandler.addReception(p, nr);
                        } catch (Exception e) {
                            // A failed line is reported, and the remaining lines are still
                            // received.
                            ErrorDialogHelper.showErrorMessageBox("Feil antall", e.getMessage());
                        }
                    }

                    // Refreshes once, after all lines have been processed.
                    MerchandiseReceptionTab.this.update();
                    // Lists the item ids of the batch and serial lines that were not received, in
                    // the progress dialog's completion message.
                    if (!linesWithBatch.isEmpty() || !linesWithSeries.isEmpty()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Følgende varer kunne ikke automottas:");
                        if (!linesWithBatch.isEmpty()) {
                            stringBuilder.append("\n\tBatchvare(r): ");
                            for (PurchaseLinje l : linesWithBatch) {
                                stringBuilder.append("\n\t\t").append(l.getVareid());
                            }
                        }
                        if (!linesWithSeries.isEmpty()) {
                            stringBuilder.append("\n\tSerienrstyrt vare(r): ");
                            for (PurchaseLinje l : linesWithSeries) {
                                stringBuilder.append("\n\t\t").append(l.getVareid());
                            }
                        }
                        addCompletionMessage(stringBuilder.toString());
                    }
                }
            };
        }
    };

    /**
     * The recipe key combines a fixed name with the reception type. Default columns are item id,
     * name, delivered, ordered and rest, and every BigDecimal column shows a sum.
     */
    public MerchandiseReceptionTab(ReceptionType type, Phurcase p) {
        this.type = type;
        this.p = p;
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("purchaseReciveRegistration" + type.name());
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"vareid", "varenavn", "levert", "antall", "rest"}));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, PurchaseLinje.class);

        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<PurchaseLinje>(), new PurchaseLinje());

        // Opening a row runs reg. The false argument is passed through to the wrapper unchanged.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(reg, false));
        // The context menu opens the focused row's item card and offers the bulk reception.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PurchaseLinje>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PurchaseLinje> selectionData) {
                menu.add(new OpenMerchandise() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        PurchaseLinje selectedLine = table.getFunctionManager().getSelectionData().getFocusedRow();
                        formVarer.openMerchandise(selectedLine.getVareid());
                    }
                });
                menu.add(setAsRecieved);
            }
        });
    }

    /**
     * Computes the rest lines on the calling thread, then swaps the rows on the event thread.
     * Selection is restored by row and column index rather than by object, so after lines
     * disappear the same index may point at a different line.
     */
    public void update() {
        final List<PurchaseLinje> restPurchaseLines = ReceptionUtil.getRestPurchaseLines(p.getPurchaseLinje());

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int selectedRow = table.getMainTable().getSelectedRow();
                int selectedColumn = table.getMainTable().getSelectedColumn();

                table.getRowManager().removeAllRows();
                table.getRowManager().addRows(restPurchaseLines);
                table.resizeColumns();

                table.getMainTable().changeSelection(selectedRow, selectedColumn, false, false);
                table.getMainTable().scrollRowToVisible(selectedRow);
            }
        });
    }
    
    
    /**
     * Collects the package numbers already registered on other lines of the same purchase with the
     * same item id. Item ids are compared ignoring case, with the argument trimmed, and the given
     * line id is excluded. A null or empty item id returns an empty list.
     */
    public static List<String> getPakkeListPaaMottakForDuplicationCheck(Phurcase p, int linjeid, String vareid){
        List<String> pakkeListPaaMottakForDuplicationCheck = new ArrayList<String>();
        for(PurchaseLinje purchaseLinje : p.getPurchaseLinje()){
            if(vareid != null && !vareid.isEmpty() && purchaseLinje.getVareid() != null && purchaseLinje.getLinjeid() != linjeid && purchaseLinje.getVareid().equalsIgnoreCase(vareid.trim())){
                for(PackageData pd : purchaseLinje.getRegisteredPackages()){
                    System.out.println(" checking pakkenr: " + pd.getPakkeNr() + "  for vareid: " + pd.getProduktNr());
                    pakkeListPaaMottakForDuplicationCheck.add(pd.getPakkeNr());
                }
            }
        }
        return pakkeListPaaMottakForDuplicationCheck;
    }

    /**
     * Shows the package creator for the rest of a ReceptionLinje. The created packages are only
     * printed; nothing is recorded on the purchase.
     */
    public static void recieveWoodworkLine(ReceptionLinje selectedLine, int supplier, Phurcase p) {
        PackageCreatorDialog packageCreatorDialog = new PackageCreatorDialog(selectedLine.getMerchandiseId(), selectedLine.getRest(), supplier, p.getHode().getInnkjopsnr(), false);
        packageCreatorDialog.showDialogInCenter();
        List<PackageData> createdPackages = packageCreatorDialog.getCreatedPackages();
        for (PackageData createdPackage : createdPackages) {
            System.out.println("juster linje med lm: " + createdPackage.getLopeMeter());
        }
    }

    /**
     * Receives a wood package line through the package creator dialog and replaces the line's
     * registered packages and reception lines with what the dialog returns.
     */
    public static void recieveWoodworkLine(PurchaseLinje selectedLine, int supplier, Phurcase p, List<PackageData> packageList_fraImportfil, BigDecimal totalAntall, Map<String, String> lagerInfo) {
        boolean isPackageList_fraImportfil = packageList_fraImportfil != null && !packageList_fraImportfil.isEmpty();
        //Hente ut trelast pakke dialogen
        BigDecimal count = selectedLine.getAntall().multiply(selectedLine.getEnhetsfaktor());
        PackageCreatorDialog packageCreatorDialog = new PackageCreatorDialog(selectedLine.getVareid(), count.subtract(selectedLine.getLevertPakker_LM()), supplier, p.getHode().getInnkjopsnr(), packageList_fraImportfil, totalAntall, false);
        // Packages from an import file are preset in the dialog. The second argument is true only
        // when there are none.
        packageCreatorDialog.setSelectedLine(selectedLine, !isPackageList_fraImportfil);

        //Sette lager parametere fra pakkeanalyse filen
        if (!isPackageList_fraImportfil) {
            // Storage parameters from documents apply only together with imported packages, so
            // otherwise null is passed on.
            lagerInfo = null;
        }
        packageCreatorDialog.setLagerParametersFromLinje(lagerInfo);
        // With imported packages, the dialog cannot delete packages or auto-generate package
        // numbers, and closing only hides it.
        if (isPackageList_fraImportfil) {
            packageCreatorDialog.removeDeleteMenu();
            packageCreatorDialog.setStandardDialogCustomCloseOperation(null);
            packageCreatorDialog.setDefaultCloseOperation(javax.swing.JDialog.HIDE_ON_CLOSE);
            packageCreatorDialog.blockAutoGenPakkeNr();
        }
        //Forhindre mottak av pakknr flere ganger..
        
        packageCreatorDialog.setPakkeListPaaMottakForDuplicationCheck(getPakkeListPaaMottakForDuplicationCheck(p, selectedLine.getLinjeid(), selectedLine.getVareid()));

        packageCreatorDialog.showDialogInCenter();


        // Only a positive exit value is treated as confirmation. Any other value leaves the line
        // untouched.
        if ((int) packageCreatorDialog.getExitValue() > 0) {
            //Påse at linjene ikke inneholder gamle data
            selectedLine.getRegisteredPackages().clear();
            selectedLine.getRegisteredLines().clear();
            BigDecimal levert = BigDecimal.ZERO;
            List<PackageData> createdPackages = packageCreatorDialog.getCreatedPackages();
            if (!createdPackages.isEmpty()) {
                // Each package becomes one reception line. It carries the package's storage,
                // location and names, its package number, and its running meters as the count.
                for (PackageData pd : createdPackages) {
                    try {
                        ReceptionLinje receptionLinje = new ReceptionLinje();

                        receptionLinje.setLinjeid(selectedLine.getLinjeid());
                        receptionLinje.setMerchandiseId(selectedLine.getVareid());
                        receptionLinje.setMerchandiseName(selectedLine.getVarenavn());
                        receptionLinje.setStorageId(pd.getLagerP());
                        receptionLinje.setStorageName(RecordNameUtil.getLagerNavn(pd.getLagerP()));
                        receptionLinje.setStorageLocationId(pd.getLokasjonP());
                        receptionLinje.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(pd.getLokasjonP()));
                        receptionLinje.setPakkenr(pd.getPakkeNr());
                        receptionLinje.setCount(pd.getLopeMeter());


                        selectedLine.getRegisteredLines().add(receptionLinje);
                        selectedLine.getRegisteredPackages().add(pd);
                        // Running total of the counts of all packages created in this reception.
                        levert = levert.add(receptionLinje.getCount());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Levert is the sum of running meters, and rest is ordered minus that sum. For
                // example, 42 ordered and 29.4 delivered gives a rest of 12.6. When the dialog
                // returns no packages, the lists stay cleared and levert and rest keep their old
                // values.
                selectedLine.setLevert(levert);
                selectedLine.setRest(selectedLine.getAntall().subtract(levert));
                // The lock flag later makes reg ask for confirmation before this line is received
                // again.
                if(isPackageList_fraImportfil) selectedLine.setLockAsReceivedViaExternalFile(true);
                ReceptionHandler.updateStatus(p);
            }
        }
    }

    /**
     * Prints tagged trace lines to standard error, and only in developer mode.
     */
    private static void developerLog(String message) {
        if (Workbench.isDeveloperMode()) {
            System.err.println("[DESADV-MOTTAK] " + message);
        }
    }

    /**
     * The document number comes from the DESADV id and falls back to the CMS node name. The date
     * is the formatted issue date, or "" if there is none.
     */
    private static ReceptionDesadvSuggestion createEhfSuggestion(rep_nodeObject document, DespatchAdvice desadv, BigDecimal matchedCount) {
        String documentNumber = desadv != null && desadv.getID() != null ? safeValue(desadv.getID().getValue()) : document.getName();
        String documentDate = getEhfIssueDate(desadv);
        return new ReceptionDesadvSuggestion("EHF DESADV", document.getName(), documentNumber, documentDate, matchedCount);
    }

    /**
     * PapiNet documents are not parsed for header data, so the node name serves as both name and
     * number and the date is empty.
     */
    private static ReceptionDesadvSuggestion createPapiNetSuggestion(rep_nodeObject document, BigDecimal matchedCount) {
        return new ReceptionDesadvSuggestion("PapiNet", document.getName(), document.getName(), "", matchedCount);
    }

    /**
     * Returns "" when the issue date is missing or fails to convert, so a bad date never stops the
     * suggestion from being built.
     */
    private static String getEhfIssueDate(DespatchAdvice desadv) {
        try {
            if (desadv == null || desadv.getIssueDate() == null || desadv.getIssueDate().getValue() == null) {
                return "";
            }
            return DateUtil.formatDate(desadv.getIssueDate().getValue().toGregorianCalendar().getTime());
        } catch (Exception ex) {
            developerLog("Could not parse DESADV issue date: " + ex.getMessage());
            return "";
        }
    }

    /**
     * Keeps the log strings readable by printing "<null>" for missing values.
     */
    private static String safeValue(Object value) {
        return value == null ? "<null>" : value.toString();
    }

    /**
     * A blank reference never matches. Otherwise the normalised reference is compared first with
     * the line id and then with the foreign line number. For example, "0042" matches line id 42.
     */
    private static boolean matchesPurchaseLineReference(PurchaseLinje selectedLine, String referenceValue) {
        if (referenceValue == null || referenceValue.trim().isEmpty()) {
            return false;
        }
        String normalizedReferenceValue = normalizePurchaseLineReference(referenceValue);
        if (normalizedReferenceValue.equals(normalizePurchaseLineReference(Integer.toString(selectedLine.getLinjeid())))) {
            return true;
        }
        String fremmedreflinjenr = selectedLine.getFremmedreflinjenr();
        return fremmedreflinjenr != null && normalizedReferenceValue.equals(normalizePurchaseLineReference(fremmedreflinjenr));
    }

    /**
     * Trims the value and strips leading zeros but always keeps at least one character. "007"
     * becomes "7", "000" becomes "0", and null becomes "".
     */
    private static String normalizePurchaseLineReference(String value) {
        String normalized = value == null ? "" : value.trim();
        while (normalized.length() > 1 && normalized.startsWith("0")) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    /**
     * Builds an HTML label with the basis unit, a green suggestion line only when the document
     * total is non-zero, and the originally ordered quantity.
     */
    private static String createReceptionInfoText(PurchaseLinje selectedLine, BigDecimal desadvCount) {
        StringBuilder info = new StringBuilder("<html>");
        info.append(vareUtil.getBasisUnit(selectedLine.getVareid()));
        if (desadvCount.compareTo(BigDecimal.ZERO) != 0) {
            info.append("<br><font color='#008000'>Forslag fra pakkseddel/DESADV: ").append(FormatterTool.formatBigDecimal(desadvCount)).append("</font>");
        }
        info.append("<br>Opprinnelig bestilt: ").append(FormatterTool.formatBigDecimal(selectedLine.getAntall())).append("</html>");
        return info.toString();
    }

    /**
     * The table view is returned at once and filled asynchronously by the update() call.
     */
    @Override
    public Component createContent() {
        update();
        return table.getView();
    }
}
