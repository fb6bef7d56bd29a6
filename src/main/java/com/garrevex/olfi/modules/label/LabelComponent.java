/*
 * Shows a dialog with a LabelEditor for a product's labels in the "varer" register. In developer
 * mode with a non-zero web-service company id, a Sync button is added. Sync reads the product's
 * local labels and the remote product, found by the external key cached for the vare. It copies
 * remote label names missing locally into the local store. It also makes sure each local label
 * exists in the remote label list for entity type 3, creating it if needed, and attaches it to the
 * product. One updateProduct call then sends the product, and the editor is rebuilt.
 */
package com.garrevex.olfi.modules.label;

import com.garrevex.client.ConfigClient;
import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.ProductDTO;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.label.ui.LabelEditor;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.config.LabelDTO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class LabelComponent {
    
    /**
     * Fixme: use a entityType for id!
     */
    public static void ProductLabelComponent(final varerObject vare) {

        final StandardDialog standardDialog = new StandardDialog();
        standardDialog.setPreferredSize(new Dimension(500, 400));
        standardDialog.setView(new LabelEditor(LabelEntityTypes.varer.name(), vare.getVareid()));

        // The external key is resolved once when the dialog opens, and every Sync press uses that
        // value.
        final Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(vare);

        if (Workbench.isDeveloperMode() && FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            standardDialog.addAffirmativeButton(new AbstractAction("Sync", GarrevexIcons.getIcon("images/16/gears.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
                        // This snapshot of local names is taken once. Names copied in during the
                        // loop are not added to it.
                        Set<String> labelsSetForEntity = LabelService.getLabelsSetForEntity("varer", vare.getVareid());
                        // Entity type 3 matches the id of LabelEntityTypes.varer.
                        List<LabelDTO> allLabels = configClient.getAllLabels(3);
                        InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
                        ProductDTO prod = cc.getProduct(externalKey);
                        System.out.println("Finner Zerp product : " + prod.getProductId() + " labels size : " + prod.getLabels().size());

                        List<com.garrevex.client.bag.LabelDTO> labelsX = prod.getLabels();
                        // Remembers remote labels already copied locally, so later outer
                        // iterations don't add them again. The contains check relies on LabelDTO
                        // equality.
                        List<com.garrevex.client.bag.LabelDTO> labelsCreated = new ArrayList();
                        // When the product has no local labels this loop never runs. In that case
                        // no remote label is copied locally, and the product is sent back
                        // unchanged.
                        for (String tmpLabel : labelsSetForEntity) {
                            LabelDTO label = new LabelDTO();
                            try {

                                /**
                                 * First create the product's existing labels locally
                                 */
                                boolean linked = false;
                                // The product's whole remote label list is walked for each local
                                // name. The same pass also works out whether this name is already
                                // linked.
                                for (com.garrevex.client.bag.LabelDTO labelDTO : labelsX) {
                                    String labelName = labelDTO.getLabelName();
                                    linked = linked || labelName.equals(tmpLabel);
                                    // A remote name is skipped if it was already local before the
                                    // sync or was copied in an earlier iteration.
                                    if (labelsSetForEntity.contains(labelName) || labelsCreated.contains(labelDTO)) {
                                        System.out.println("Har allerede opprettet hopper over : " + tmpLabel);
                                    } else {
                                        LabelService.addLabel("varer", vare.getVareid(), labelName);
                                        System.out.println(tmpLabel + "--> Oppretter label lokalt :" + labelName);
                                        labelsCreated.add(labelDTO);
                                    }
                                }
                                boolean finnes = false;
                                // A remote label with the same name is reused with its id. Only an
                                // unmatched name creates a new remote label.
                                for (LabelDTO l : allLabels) {
                                    if (l.getLabelName().equals(tmpLabel)) {
                                        finnes = true;
                                        label = l;
                                        break;
                                    }
                                }
                                if (!finnes) {
                                    label.setLabelName(tmpLabel);
                                    // The user id is parsed from the seller id. A non-numeric
                                    // value throws, and the catch below skips just this label.
                                    label.setUserId(Long.parseLong(Workbench.getUser().getSelgerid()));
                                    label.setEntityTypeId(3);
                                    long createLabel = configClient.createLabel(label);
                                    System.err.println("createLabel ZERP : " + createLabel);
                                    label.setLabelId(createLabel);
                                }
                                // add the label to the product



                                com.garrevex.client.bag.LabelDTO labelDTO = new com.garrevex.client.bag.LabelDTO();
                                labelDTO.setLabelName(tmpLabel);
                                labelDTO.setUserId(Long.parseLong(Workbench.getUser().getSelgerid()));
                                labelDTO.setEntityTypeId(3);
                                System.out.println("New Label : " + tmpLabel + " labelid : " + label.getLabelId());
                                // The id is either that of the matched remote label or the one
                                // just returned by createLabel.
                                labelDTO.setLabelId(label.getLabelId());
                                // Adding only unlinked names keeps the product from carrying the
                                // same label twice.
                                if (!linked) {
                                    prod.getLabels().add(labelDTO);
                                }
                                System.err.println("Creating Label Zerp name :" + tmpLabel);
                            } catch (Exception eee) {
                                // Catching per label lets the remaining labels still be processed
                                // and the product still be updated.
                                eee.printStackTrace();
                            }

                        }
                        // All label changes reach the remote product in this single update after
                        // the loop.
                        cc.updateProduct(prod);
                        System.out.println("update Zerp product : " + prod.getProductId() + " labels size : " + prod.getLabels().size());
                        for (LabelDTO labelsAfter : configClient.getAllLabels(3)) {
                            System.err.println("ProductLabel name : " + labelsAfter.getLabelName()
                                    + " entityType: " + labelsAfter.getEntityTypeId()
                                    + " labelid: " + labelsAfter.getLabelId()
                                    + " userid: " + labelsAfter.getUserId()
                                    + " version: " + labelsAfter.getVersion());
                        }
                    } catch (Exception ex) {
                        // A failure outside the per-label block ends the sync, but the editor
                        // below is still rebuilt.
                        Logger.getLogger(LabelEditor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The new editor shows any labels copied locally during the sync.
                    standardDialog.setView(new LabelEditor(LabelEntityTypes.varer.name(), vare.getVareid()));
                }
            });
        }

        standardDialog.showDialogInCenter();
    }
}
