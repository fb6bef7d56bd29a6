/*
 * Opens a dialog in which the user manually turns packages into a new product type, and then
 * refreshes the product form. The dialog hosts a PackageProducerForm whose lagreProduksjon
 * override does the work. It queues one TrelastUtil.produksjonAvPakke task per PackageProduct in a
 * single progress dialog, runs them, and gathers the stock movements each task reports. After that
 * it reloads the current product in the form, keeping the selected tab, and closes the dialog. The
 * view may be null, which skips the reload.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil.ProgressRunnableImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class PackageProductionAction extends AbstractAction {

    private formVarer view;

    /**
     * No mnemonic is set. The shortcut is J with the platform's menu modifier.
     */
    public PackageProductionAction(formVarer view) {
        this.view = view;
        putValue(Action.NAME, "Pakkeproduksjon");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 produsere pakker.");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_add.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_J, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        StandardDialog standardDialog = new StandardDialog("Pakkeproduksjon",
                "Manuelt produser pakker til ny type",
                GarrevexIcons.getIcon("images/32/box_add.png"));
        // With the button panel hidden, the dialog has no OK or Cancel button, so the form closes
        // it through the dispose call in lagreProduksjon.
        standardDialog.setButtonPanelVisible(false);

        standardDialog.setPreferredSize(new Dimension(800, 600));
        PackageProducerForm p = new PackageProducerForm() {
            @Override
            public List<varebevegelseObject> lagreProduksjon(final PackageProduct... packageProducts) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Produserer pakker");
                List<ProgressRunnableImpl> pr = new ArrayList<ProgressRunnableImpl>();
                for (PackageProduct pa : packageProducts) {

                    ProgressRunnableImpl run = TrelastUtil.produksjonAvPakke(pa.getPackageNumber(), pa.getMerchandiseIdFrom(), pa.getMerchandiseIdTo(), dialog);
                    pr.add(run);
                    // All tasks share the one dialog, so showDialog below runs them together and
                    // gathering starts only after it returns.
                    dialog.addTask(run);

                }
                dialog.showDialog();
                List<varebevegelseObject> v = new ArrayList<varebevegelseObject>();
                for (ProgressRunnableImpl progressRunnable : pr) {
                    v.addAll(progressRunnable.getVarebevegelse());
                }
                updateG();
                if (view != null) {
                    // The vareid and the tab index are read before the bean is replaced, because
                    // the new empty varerObject would lose the vareid.
                    String vnr = ((varerObject) view.data.getModel()).getVareid();
                    int u = view.getTab().getSelectedIndex();
                    view.data.getPresentation().setBean(new varerObject());
                    view.data.hente(4, vnr);
                    view.setOldMainPanel();
                    // The tab index read before the reload is put back, so the user stays on the
                    // same tab.
                    view.getTab().setSelectedIndex(u);
                }
                standardDialog.dispose();
                return v;
            }
        };
        standardDialog.setView(p);
        // An empty panel is placed in the form's top area before the dialog is shown.
        p.tpanel.add(new JPanel(), BorderLayout.NORTH);
        standardDialog.showDialogInCenter();

    }

    private void updateG() {
    }
}
