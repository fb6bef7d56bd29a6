/*
 * Builds a panel for ticking certifications and writes the chosen IDs back into the
 * "sertifiseringer" property of the bean held by the presentation model. The constructor puts a
 * grouped checkbox list on the west side and a read-only detail form in the centre, then opens the
 * panel in a dialog. The candidate IDs come from all certification rows filtered by bean type, or,
 * when the bean is a hodeObject or linjeObject and "vis ALLE" is cleared, from that customer's or
 * item's stored list. Selecting a row shows its details; pressing Select stores the ticked,
 * included IDs.
 */
package com.garrevex.sertifisering;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SertifiseringVelgerFrame extends JPanel {

    private final PresentationModel dataPrModel;
    final formSertifisering sertInfoPn = new formSertifisering(false);
    JScrollPane sertGroupListSP = new JScrollPane();
    SertifiseringVelgerGroupListModel sertGroupListModel;
    SertifiseringVelgerGroupList sertGroupList;
    /**
     * Comma-separated IDs already chosen; every rebuilt list model pre-ticks these, so ticks made
     * before a "vis ALLE" toggle are replaced by this list.
     */
    String currentSertList = "";
    /**
     * When isCheckIncludeSertList is true, only IDs in this list are shown as tickable checkboxes;
     * the others are drawn as crossed-out labels.
     */
    String includeSertList = "";
    boolean isCheckIncludeSertList = false;
    /**
     * Starts selected; only hodeObject and linjeObject beans clear it and add it to the panel, so
     * for any other bean the full list is always loaded.
     */
    JCheckBox visAlleChBx = new JCheckBox("<HTML>vis <B>ALLE</B></HTML>", true);
    /**
     * Banner subtitle for the dialog; left empty when the bean has no header or line, and then no
     * subtitle is set.
     */
    String subTittle = "";

    public SertifiseringVelgerFrame(final PresentationModel dataPrModel, String currentSertList, String includeSertList,
        boolean isCheckIncludeSertList) {
        super(new BorderLayout());
        this.dataPrModel = dataPrModel;
        this.currentSertList = currentSertList;
        this.includeSertList = includeSertList;
        this.isCheckIncludeSertList = isCheckIncludeSertList;
        // load must run first because showSelectionDialog reads subTittle and sertGroupListModel,
        // which load fills in.
        load();
        showSelectionDialog();
    }

    private void load() {
        // Must come before loading the list because it may clear the checkbox, which decides
        // whether the full list or the bean's own list is loaded.
        setVisAlleActionListener();
        loadSertListForVelge();
        add(sertInfoPn, BorderLayout.CENTER);
        setPreferredSize(new Dimension(50, 195));
        sertInfoPn.setView(false);
        sertInfoPn.disableComponenter();
    }

    private void setVisAlleActionListener() {
        Object bean = dataPrModel.getBean();
        if (bean instanceof hodeObject || bean instanceof linjeObject) {
            visAlleChBx.setSelected(false);
            visAlleChBx.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    loadSertListForVelge();
                }
            });
            try {
                if (bean instanceof hodeObject) {
                    // Example: kundeid 42 and navn "Nord" give "42       Nord"; if a getter
                    // throws, the catch leaves the subtitle empty.
                    subTittle = ((hodeObject) bean).getKundeid() + "       " + ((hodeObject) bean).getNavn();
                }
                if (bean instanceof linjeObject) {
                    subTittle = ((linjeObject) bean).getVareid() + "       " + ((linjeObject) bean).getVarenavn();
                }

            } catch (Exception ex) {
                subTittle = "";
            }
            if (subTittle == null) {
                subTittle = "";
            }
            JPanel visSpecInfoPn = new JPanel(new GridBagLayout());
            visSpecInfoPn.add(visAlleChBx,
                new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
            add(visSpecInfoPn, BorderLayout.NORTH);
        }
    }

    /**
     * Rebuilds the model, the list and its scroll pane from scratch; it runs once from load and
     * again on every click of the "vis ALLE" checkbox.
     */
    private void loadSertListForVelge() {
        String sertListForVelge = "";
        if (visAlleChBx.isSelected()) {
            sertListForVelge = getAllSertList();
        } else {
            Object bean = dataPrModel.getBean();
            if (bean instanceof hodeObject) {
                sertListForVelge = getKundeSertList(((hodeObject) bean).getKundeid());
            } else if (bean instanceof linjeObject) {
                sertListForVelge = getVareSertList(((linjeObject) bean).getVareid());
            } else {
                sertListForVelge = getAllSertList();
            }
        }

        sertGroupListModel = new SertifiseringVelgerGroupListModel(sertListForVelge, currentSertList,
            includeSertList, isCheckIncludeSertList);
        // The anonymous subclass overrides the empty hook so a selection in the list updates this
        // panel's detail form.
        sertGroupList = new SertifiseringVelgerGroupList(sertGroupListModel) {
            @Override
            public void showSelectedCertificateInfo(Object selectedObj) {
                showCurrentSelectedCertificateInfo(selectedObj);
            }
        };
        sertGroupList.setInit(sertGroupListModel);
        // The old scroll pane is removed before the new one is added, so WEST holds only the fresh
        // list; on the first call this removes the empty placeholder pane.
        remove(sertGroupListSP);
        sertGroupListSP = new JScrollPane(sertGroupList);
        sertGroupListSP.setPreferredSize(new Dimension(200, 100));
        add(sertGroupListSP, BorderLayout.WEST);

        // Repaint and validate so the layout picks up the replaced west component while the dialog
        // is open.
        repaint();
        validate();
    }

    /**
     * Returns the customer's stored certification string, or "" when no row matches (get(0) throws
     * and is caught), when the query fails, or when the stored value is null.
     */
    private String getKundeSertList(int kundeid) {
        String sertifiseringer = "";
        try {
            DBService<kundeObject> dbService = new DBService<>(kundeObject.class);
            dbService.addPersistentWhere("kundeid", kundeid, "=");
            List<kundeObject> kundeInfo = dbService.getResult();
            sertifiseringer = kundeInfo.get(0).getSertifiseringer();
        } catch (Exception ex) {
            sertifiseringer = "";
        }
        if (sertifiseringer == null) {
            sertifiseringer = "";
        }
        return sertifiseringer;
    }

    /**
     * Same lookup as getKundeSertList, but on the item table keyed by vareid.
     */
    private String getVareSertList(String vareid) {
        String sertifiseringer = "";
        try {
            DBService<varerObject> dbService = new DBService<>(varerObject.class);
            dbService.addPersistentWhere("vareid", vareid, "=");
            List<varerObject> vareInfo = dbService.getResult();
            sertifiseringer = vareInfo.get(0).getSertifiseringer();
        } catch (Exception ex) {
            sertifiseringer = "";
        }
        if (sertifiseringer == null) {
            sertifiseringer = "";
        }
        return sertifiseringer;
    }

    /**
     * Returns the IDs of certification rows joined with commas; customers and header lines may
     * pick 'kunde' and 'varer' types, items and order lines only 'varer', and any other bean gets
     * no type filter.
     */
    private String getAllSertList() {
        // Begrens sertifiseringstypene etter hvilket objekt som redigeres
        DBService<sertifiseringObject> dbService = new DBService<>(sertifiseringObject.class);
        Object bean = dataPrModel.getBean();
        if (bean instanceof kundeObject) {
            dbService.addPersistentWhere("type in ('kunde', 'varer')");
        }
        if (bean instanceof varerObject) {
            dbService.addPersistentWhere("type in ('varer')");
        }
        if (bean instanceof hodeObject) {
            dbService.addPersistentWhere("type in ('kunde', 'varer')");
        }
        if (bean instanceof linjeObject) {
            dbService.addPersistentWhere("type in ('varer')");
        }
        List<sertifiseringObject> rows = dbService.getResult();
        StringJoiner idJoiner = new StringJoiner(",");
        for (sertifiseringObject row : rows) {
            // IDs of zero or below are skipped; rows with IDs 3, 0 and 7 give "3,7".
            if (row.getSertifisering_id() > 0) {
                idJoiner.add(String.valueOf(row.getSertifisering_id()));
            }
        }
        return idJoiner.toString();
    }

    /**
     * Only a sertifiseringObjectCheckBox value fills the form with its certification; null or any
     * other value hides the form's view.
     */
    public void showCurrentSelectedCertificateInfo(Object selectedObj) {
        if (selectedObj != null && selectedObj instanceof sertifiseringObjectCheckBox) {
            sertInfoPn.setView(true);
            sertInfoPn.data.setCurrentModel(((sertifiseringObjectCheckBox) selectedObj).
                getCertObj());
        } else {
            sertInfoPn.setView(false);
        }
    }

    public void showSelectionDialog() {
        final Dialog dialog = DialogUtil.createDialog("Velg mappe", this, new Action[0]);
        dialog.addAffirmativeButton(new AbstractAction("Select") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Read when the button is pressed, so it reflects whichever model the latest "vis
                // ALLE" toggle built.
                String selectedSertIDlist = sertGroupListModel.getSelectedSertificateList();
                // Nothing ticked writes an empty string into the bean property.
                dataPrModel.getModel("sertifiseringer").setValue(selectedSertIDlist);
                dialog.dispose();
            }
        });
        dialog.setPreferredSize(new Dimension(950, 400));
        dialog.setTitle("Sertifisering");
        // A blank subtitle is skipped, so the banner shows only the title.
        if (!subTittle.trim().equals("")) {
            dialog.setSubTitle(subTittle.trim());
        }
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/folder_add.png"));
        // Cancel closes the dialog without touching the bean property.
        dialog.addCancelButton(new AbstractAction("Avbryt") {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });

        dialog.setResizable(true);
        dialog.pack();
        dialog.showDialog();
    }
}
