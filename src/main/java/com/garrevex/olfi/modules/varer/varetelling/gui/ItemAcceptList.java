/*
 * Approves a finished stock count. Construction runs VaretellingUtil.fixVareListeStatus on the
 * count, builds varejustering objects from its units and shows them in a read-only grid. It then
 * removes units without a stock id and disables approval while any unit still has status 0. The
 * accept action runs the Accept task in a progress dialog. That task stamps each adjustment with
 * the count id, validates fifo, commits the adjustments, optionally posts the inventory change,
 * records the approver and saves the count.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.varer.options.InventorySettings;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class ItemAcceptList extends dataForm {
    ItemCount itemcount;

    List<varejusteringObject> vs = null;
    dataGrid grid = new dataGrid(varejusteringObject.class);

    final DBService c = new DBService(selgerObject.class);

    public ItemAcceptList(ItemCount itemCount) {
        super("ItemCountDetailsY", "ItemCountDetailsY", "forms/ITEMACCEPTLIST.jfrm", false);

        this.itemcount = itemCount;
        initObjects();
        init();

    }

    private void initObjects() {
        // Runs before init, so vs is built from the unit list before init drops the units that
        // have no stock id.
        VaretellingUtil.fixVareListeStatus(itemcount, itemcount.getItemCountUnitList());

        vs = VaretellingUtil.lagVarejustering(itemcount.getItemCountUnitList());
    }

    private void init() {
        BannerPanel headerPanel2 = new BannerPanel("Godkjenning av telling, " + this.itemcount.getName(), this.itemcount.getDescription());
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));

        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);
        this.replaceComponent("HEAD", headerPanel2);

        // The action fields are set by field initializers, which run before the constructor body,
        // so the menu gets non-null actions.
        DoinitComponents();
        buildGrid();

        List<ItemCountUnit> y = new ArrayList<ItemCountUnit>();
        // Collected first and removed in a second loop, because removing from the list while the
        // for-each walks it would throw ConcurrentModificationException. This changes the count's
        // own unit list.
        for (ItemCountUnit i : itemcount.getItemCountUnitList()) {
            if (i.getStockId() != null && i.getStockId().length() != 0) continue;
            y.add(i);
        }

        for (ItemCountUnit itemCountUnit : y) {
            itemcount.getItemCountUnitList().remove(itemCountUnit);
        }

        List<ItemCountUnit> vv = itemcount.getItemCountUnitList();

        // Filters a HashSet copy so the count's list keeps all its units. Units that are equal
        // under equals/hashCode are counted once.
        Set<ItemCountUnit> set = new HashSet<ItemCountUnit>(vv);
        // With ignoreNull true, a unit whose status is null fails the test instead of throwing.
        // CollectionUtils.filter keeps only units whose status equals 0.
        BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("status", 0, true);
        CollectionUtils.filter(set, predicate);
        int x = set.size();

        // For example, with 5 remaining units of which 2 have status 0, x is 2: approval is
        // disabled and the two message labels explain why.
        if (x != 0) {
            accept.setEnabled(false);
            this.getJLabel("MSG1").setText("Du har " + x + " varer det ikke er lagt inn en tellerecord på.");
            this.getJLabel("MSG2").setText("Du kan legge inn 0 telle record på alle markerte varer i tabell oversikt.");
        } else accept.setEnabled(true);
    }

    private void buildGrid() {
        grid.UseFooterConfig(false);
        grid.setReadOnly(true);
        grid.setFormat("vareid,varenavn,lagerid,enhet,kostpris,antall,belop");
        // The grid shows the adjustments in vs, not the count units themselves.
        grid.UpdateGridCustomData(vs.toArray());

        grid.formatGrid();

        replaceComponent("GRID", grid);
    }

    public void DoinitComponents() {
        Action[] actions = new Action[]{accept, exit, null, lagre};

        final VerticalButtonPanel menu = new VerticalButtonPanel(actions, "Rutiner", true);
        replaceComponent("MENY", menu);
    }

    public Action accept = new AbstractAction("Godkjenn telling") {
        {
            this.putValue(Action.SHORT_DESCRIPTION, "Godkjenn telling");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            ZProgressDialog pd = MessageBox.createProgressMessageBox(UpdateManager.INSTANCE.mainFrame(), "Godkjenne varetelling", "Ønsker du å godkjenne tellingen og registrere varebevegelser?");
            pd.addTask(new Accept(pd));
            pd.showDialog();

            closeWindow();
        }

    };

    private class Accept extends ProgressRunnable {
        Accept(ZProgressDialog... dialog) {
            super("Aksepter", dialog);
        }

        public void run() {
            setProgressText("Skriver data...");
            int i = 0;
            try {
                for (; i < vs.size(); i++) {
                    // Every adjustment carries the count's id before it is committed.
                    vs.get(i).setVaretellingid(itemcount.getId());
                }

                // If this throws, control skips to the outer catch, so nothing is committed,
                // stamped or saved.
                fifoUtils.validateFifoAndLokasjon();

                try {
                    // A failure here only shows an error box. The method then continues, and the
                    // count is still stamped as approved and saved.
                    LagerJusteringUtil.commitLagerJustering(vs, true, false);

                    List<varejusteringObject> real = new ArrayList<varejusteringObject>();
                    for (varejusteringObject object : vs) {
                        // Only adjustments whose getDbkey() is still null after the commit are
                        // passed to the inventory-change posting.
                        if (object.getDbkey() == null) {
                            real.add(object);
                        }
                    }

                    // The client's inventorySettings decide whether the inventory change is posted
                    // to accounting.
                    if (ConfigUtil.getClientConfig(false, false, "inventorySettings", InventorySettings.class).isInventoryChange()) {
                        UpdateforbrukToRegnskap.doBeholdingsendring(real);
                    }


                } catch (Exception e) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Noen av varene kunne ikke justeres da de er reservert mot en ordre.\nDisse er lagret på varejustering").showDialog();
                }

                List<ItemCountUnit> items = itemcount.getItemCountUnitList();
                for (int i1 = 0; i1 < items.size(); i1++) {

                }

                // Stamps the current user and time even when the commit above failed.
                itemcount.setAcceptedById(Workbench.getUser().getSelgerid());
                itemcount.setAcceptedByName(Workbench.getUser().getNavn());
                itemcount.setAcceptedDate(new Date());

                try {
                    VaretellingUtil.saveItemCount(itemcount);
                } catch (Exception e) {
                    // A save failure is shown here and does not reach the outer catch, so the
                    // progress task reports no error for it.
                    MessageBox.createErrorMessageBox("Klarte ikke lagre", "", e).showDialog();
                }
            } catch (Exception e) {
                // Reports the failure through the progress task, for example when
                // validateFifoAndLokasjon throws.
                addErrorMessage("Gikk feil under generering av varetelling", e);
            }

        }


    }

    ;

    public void closeWindow() {

    }

    public Action lagre = new AbstractAction("Lagre og lukk") {
        {
            this.putValue(Action.SHORT_DESCRIPTION, "Lagre og lukk");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            closeWindow();

        }

    };

    public Action exit = new AbstractAction("Lukk uten å lagre") {
        {

            this.putValue(Action.SHORT_DESCRIPTION, "Lukk uten å lagre");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/stop.png"));

        }

        public void actionPerformed(ActionEvent evt) {
            closeWindow();

        }

    };
}
