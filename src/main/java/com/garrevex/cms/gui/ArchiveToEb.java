/*
 * Dialog for linking a repository node to ledger postings chosen by year, period and voucher
 * number. The search action rebuilds the DBService filters from the three shared value models and
 * reloads a read-only grid. OK uses the first grid row's year, period and voucher number to move
 * the node into the archive, records a relation to every row, and then fires two CMS events for
 * the node. OK stays disabled until a search has both a voucher number and a year.
 */
package com.garrevex.cms.gui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ArchiveToEb extends Dialog {
    private JLabel l_aar = new JLabel("År");
    private JLabel l_periode = new JLabel("Periode");
    private JLabel l_bilagsnr = new JLabel("Bilagsnr");
    private JLabel l_button = new JLabel("");
    /**
     * These models are static and shared by every dialog instance, so values entered in one dialog
     * show up the next time it opens. A value of 0 means that field is not filtered.
     */
    public static ValueModel aar = new ValueHolder(0);
    public static ValueModel periode = new ValueHolder(0);
    public static ValueModel bilagsnr = new ValueHolder(0);
    private dataGrid data = null;
    private rep_nodeObject repNode;
    private DBService kd = null;
    private JFormattedTextField formatedText = null;


    public ArchiveToEb(rep_nodeObject repNode) {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Arkivere bilag " + repNode.getName(), "Du har valgt å arkivere " + repNode.getName(), "images/16/voucher_into.png", "images/32/voucher_into.png");
        setMinimumSize(new Dimension(768, 576));
        this.repNode = repNode;
        createContents();
        createButtons();
    }


    @Override
    public int showDialog() {
        return super.showDialog();
    }

    /**
     * Field initializers run before the constructor body, so okButton and search already exist
     * when createContents and createButtons run.
     */
    private JButton okButton = new JButton(new AbstractAction("Ok") {
        public void actionPerformed(ActionEvent e) {
            // The dialog is disposed before the move, so a failure below is reported in a
            // message dialog.
            if (data.t.getAllObjects() == null || data.t.getAllObjects().length == 0) {
                // With an empty grid, OK does nothing and the dialog stays open.
                return;
            }
            setResult(ZDialog.OK);
            dispose();
            // The archive location comes from the first row only. The last argument is passed as
            // 0.
            kontoposterObject bj = (kontoposterObject) data.t.getAllObjects()[0];
            try {
                CmsUtil.moveToArchive(repNode, bj.getForingsaar(), bj.getForingsperiode(), bj.getBilagsnr(), 0);
                // A relation is inserted for every row in the grid, not just the first one.
                List ll = data.t.getAllObjectsAsList();
                for (int i = 0; i < ll.size(); i++) {
                    CmsDbTools.insertRelation(repNode, (ObjectDataKey) ll.get(i));
                }
                // Two events are fired for the same node, with code 2 before code 1.
                CmsEvent v = new CmsEvent(repNode, 2);
                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
                v = new CmsEvent(repNode, 1);
                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
            } catch (Exception ex) {
                ex.printStackTrace();
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Arkivering feilet", "" + ex.getMessage()).showDialog();
            }
        }
    });

    final AbstractAction search = new AbstractAction("Søk") {
        public void actionPerformed(ActionEvent e) {
            // Clearing also removes the initial key filter set in createContents. After that, each
            // non-zero field adds an equality filter.
            kd.clearPersistentWhere();
            if (((Integer) aar.getValue()).intValue() != 0) {
                kd.addPersistentWhere("foringsaar", "" + aar.getValue(), "=");
            }
            if (((Integer) periode.getValue()).intValue() != 0) {
                kd.addPersistentWhere("foringsperiode", "" + periode.getValue(), "=");
            }
            // OK requires both a voucher number and a year. Clearing the voucher number or the
            // year disables OK again.
            if (((Integer) bilagsnr.getValue()).intValue() != 0) {
                okButton.setEnabled(((Integer) aar.getValue()).intValue() != 0);
                kd.addPersistentWhere("bilagsnr", "" + bilagsnr.getValue(), "=");
            } else {
                okButton.setEnabled(false);
            }

            // Reloads the grid using the filters just set.
            data.UpdateGrid();
            try {

                // Focus moves to OK only when rows were found and a voucher number was entered.
                if (data.t.getAllObjects() != null && data.t.getAllObjects().length != 0 && ((Integer) bilagsnr.getValue()).intValue() != 0) {
                    okButton.requestFocus();
                }
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
    };

    public void createContents() {
        JPanel utvalg = new JPanel(new SpringLayout());

        utvalg.add(l_aar);
        utvalg.add(l_periode);
        utvalg.add(l_bilagsnr);
        utvalg.add(l_button);

        utvalg.add(CustomComponentFactory.createIntegerField(aar, true, true));
        utvalg.add(CustomComponentFactory.createIntegerField(periode, true, true));
        formatedText = CustomComponentFactory.createIntegerField(bilagsnr, true, true);
        utvalg.add(formatedText);
        JButton searchButton = new JButton(search);
        UiUtils.enterPressesWhenFocused(searchButton);
        utvalg.add(searchButton);

        // Lays out two rows of four cells, filled in the order they were added: the labels first,
        // then the three fields and the search button underneath.
        SpringUtilities.makeCompactGrid(utvalg, 2, 4, 2, 2, 5, 5);

        getMainPanel().add(utvalg, BorderLayout.NORTH);


        kd = new DBService<kontoposterObject>(kontoposterObject.class);
        // Until the first search, the grid is filtered on the model's key equal to "0".
        kd.addPersistentWhere(((ObjectDataKey) kd.getModel()).getKey(), "0", "=");
        data = new dataGrid(kd, true);
        data.setReadOnly(true);
        getMainPanel().add(data, BorderLayout.CENTER);
    }

    public void createButtons() {
        addCancelButton("Avbryt", ZDialog.CANCEL);
        // Starts disabled; only the search action enables it.
        okButton.setEnabled(false);
        addButton(okButton, "AFFIRMATIVE");
    }
}
