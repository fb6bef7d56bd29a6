/*
 * Builds the edit form for one batch record and fills its tab area with four views of that batch:
 * purchases, invoices, stock status and attached documents. The constructor does all the work in a
 * fixed order. It resets the toolbar, binds the batch as the current model, and locks the derived
 * fields. It then builds the tab contents from the batch's vare and batch ids and finally
 * initialises the tabbed pane from the collected list.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class BatchForm extends dataForm implements OverlayListener {

    private final ZPanel attachmentWrapper = new ZPanel();

    /**
     * Put into the form's "tab" slot by replaceComponent, and filled only when
     * initStaticTabbedPane runs at the end of the constructor.
     */
    private StaticTabbedPane tab = new StaticTabbedPane("batchTabs", JTabbedPane.TOP, false);
    /**
     * The list order is the tab order shown to the user.
     */
    private final ArrayList<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();

    public BatchForm(com.garrevex.dataObjects.batchObject batch) {


        super(forms_2.getForm(forms_2.form_batch), new DBService(batchObject.class), forms_2.form_batch, forms_2.form_batch, true);


        attachmentWrapper.setPreferredSize(new Dimension(100, 100));

        // The toolbar is reset before the developer-only delete button is added, so the insert
        // index used below refers to the reset toolbar.
        removeAllButClose();
        addSaveAndCose();

        if (Workbench.isDeveloperMode()) {
            try {
                if (topMenu != null) {
                    // With an empty toolbar the delete button is appended; otherwise it is
                    // inserted at index 1, the second position.
                    if (topMenu.getToolBar().getComponentCount() == 0) {
                        topMenu.addToolBarButton(TopMenu.menuButton_delete);
                    } else {
                        topMenu.addToolBarButton(TopMenu.menuButton_delete, 1);
                    }
                }
            } catch (Exception e) {
                // Any failure while adding the button is printed and ignored, so the rest of the
                // form is still built.
                e.printStackTrace();
            }
        }

        setMalVisible(false);

        // The batch is bound as the model before any field is looked up or locked.
        getDBService().setCurrentModel(batch);

        boolean ny = false;
        // A null dbkey marks a batch that has not been stored yet; only stored batches get
        // BATCH_ID locked here.
        if (batch.getDbkey() == null) {
            ny = true;
        } else {
            UiUtils.setEditable(false, (JTextField) getComponent("BATCH_ID"));
        }


        JTextField m = (JTextField) getComponent("VAREID");
        m.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                System.out.println("vareid value : " + evt.getNewValue());

            }
        });

        // These four fields are read-only for new and stored batches alike.
        UiUtils.setEditable(false, (JTextField) getComponent("BATCH_ID"),
                (JTextField) getComponent("SOLGT"),
                (JTextField) getComponent("KJOPT"),
                (JTextField) getComponent("LAGER"));

        UiUtils.setEnabled(false, (JCheckBox) getComponent("UTLOPT"));


        setDefaultFocus("BATCHID1");


        // The placeholder component named "tab" is swapped for the tabbed pane before any tab is
        // added.
        replaceComponent("tab", tab);
        LagerStatusTabbedPane lagerStatusTabbedPane = new LagerStatusTabbedPane(this);
        // Batch and vare numbers must be set before activate so the stock view loads for this
        // batch.
        lagerStatusTabbedPane.setBatchnr(batch.getBatchid());
        lagerStatusTabbedPane.setvarenr(batch.getVareid());
        lagerStatusTabbedPane.activate();

        ZPanel p = new ZPanel();
        p.setLayout(new BorderLayout());
        // Placed in WEST so the stock pane keeps its preferred width instead of stretching across
        // the tab.
        p.add(lagerStatusTabbedPane, BorderLayout.WEST);

        // Both tables are keyed by vareid and getBatchid, while the documents tab below is keyed
        // by getBatch_id converted to a string.
        tabs.add(new NonLazyTabComponentConstructor("Innkjøp", BatchInnkjopTable.getTable(batch.getVareid(), batch.getBatchid())));
        tabs.add(new NonLazyTabComponentConstructor("Faktura", BatchFakturaTable.getTable(batch.getVareid(), batch.getBatchid())));
        tabs.add(new NonLazyTabComponentConstructor("Lager", p));
        tabs.add(new NonLazyTabComponentConstructor("Dokumenter", new AttachmentComponent(batch.getBatch_id() + "")));

        // Must run after all four constructors are in the list, because the pane is built from the
        // list as it stands now.
        tab.initStaticTabbedPane(tabs);


    }

    @Override
    public void overlayClosed(JComponent jc) {

    }

    @Override
    public void overlayOpened(JComponent jc) {

    }
}
