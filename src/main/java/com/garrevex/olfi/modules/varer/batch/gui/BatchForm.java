/*
 * Builds an edit form for one batch record: the superclass loads the batch form layout with a
 * DBService over batchObject, and the given batch becomes its current model. Country, supplier and
 * producer each pair a bound id or code model with a read-only name field that a change listener
 * keeps in step, and each gets a search lookup. Several stock and sales fields are locked. The
 * form's "tab" area becomes a tabbed pane with purchase, invoice, stock status and document tabs,
 * all built in the constructor.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class BatchForm extends dataForm implements OverlayListener {

    private StaticTabbedPane tab;

    private final ArrayList<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
    private final ZPanel attachmentWrapper;

    public BatchForm(batchObject batch) {
        super(forms_2.getForm(forms_2.form_batch), new DBService(batchObject.class), forms_2.form_batch, forms_2.form_batch, true);
        tab = new StaticTabbedPane("batchTabs", 1, false);
        attachmentWrapper = new ZPanel();
        Dimension size = new Dimension(100,100);
        attachmentWrapper.setPreferredSize(size);

        // The toolbar is cut down to close plus save-and-close before any developer-only button is
        // added.
        super.removeAllButClose();
        super.addSaveAndCose();
        if (Workbench.isDeveloperMode()) {
            try {
                if (this.topMenu != null) {
                    // The delete button goes first on an empty toolbar and second otherwise. An
                    // exception here is only printed, so the form still opens without the button.
                    if (this.topMenu.getToolBar().getComponentCount() == 0) {
                        this.topMenu.addToolBarButton(TopMenu.menuButton_delete);
                    } else {
                        this.topMenu.addToolBarButton(TopMenu.menuButton_delete, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setMalVisible(false);
        // The batch is set as current model before the presentation models below are read from
        // data.
        getDBService().setCurrentModel(batch);

        final ValueModel originCountryCode = data.getPresentation().getModel("opprinnelsesland_kode");
        // The country name lives only in this holder, not on the batch. The listener refreshes it
        // whenever the code changes, for example after a search, and the direct call fills it for
        // the record as loaded.
        final ValueModel originCountryName = new ValueHolder();
        replaceReadOnlyTextField("OPPRINNELSESLAND", originCountryName);
        originCountryCode.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateLandName(originCountryCode, originCountryName);
            }
        });
        updateLandName(originCountryCode, originCountryName);

        // The search on the code field is bound to the same code model, so choosing a country
        // fires the listener above.
        addSearch("OPPRINNELSESLAND_KODE", landObject.class.getName(), originCountryCode, "landid");

        final ValueModel supplierId = data.getPresentation().getModel("leverandorid");
        final ValueModel supplierName = new ValueHolder();
        replaceReadOnlyTextField("LEVERANDORNAVN", supplierName);
        supplierId.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateSupplierName(supplierId, supplierName);
            }
        });
        updateSupplierName(supplierId, supplierName);

        addSearch("LEVERANDORID", leverandorObject.class.getName(), supplierId, "leverandorid");

        final ValueModel producerId = data.getPresentation().getModel("produsent");
        final ValueModel producerName = new ValueHolder();
        replaceReadOnlyTextField("PRODUSENTNAVN", producerName);
        producerId.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The producer id is resolved with the supplier name lookup, matching the search
                // below, which also targets leverandorObject.
                updateSupplierName(producerId, producerName);
            }
        });
        updateSupplierName(producerId, producerName);
        addSearch("PRODUSENT", leverandorObject.class.getName(), producerId, "leverandorid");

        boolean ny = false;
        if (batch.getDbkey() == null) {
            ny = true;
        } else {
            // A non-null dbkey marks a stored batch, whose BATCH_ID is locked here.
            UiUtils.setEditable(false, new JTextComponent[]{(JTextField) this.getComponent("BATCH_ID")});
        }

        // The getComponent results are cast to concrete Swing types, so a component of another
        // type under that name throws ClassCastException.
        JTextField vareField = (JTextField) this.getComponent("VAREID");
        vareField.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("vareid value : " + evt.getNewValue());
            }
        });
        // These display-only fields are read-only for new and stored batches alike.
        UiUtils.setEditable(false, new JTextComponent[]{
                (JTextField) this.getComponent("BATCH_ID"),
                (JTextField) this.getComponent("SOLGT"),
                (JTextField) this.getComponent("KJOPT"),
                (JTextField) this.getComponent("LAGER")
        });
        UiUtils.setEnabled(false, new Component[]{(JCheckBox) this.getComponent("UTLOPT")});

        this.setDefaultFocus("BATCHID1");

        // The tabbed pane takes the place of the layout's "tab" placeholder.
        replaceComponent("tab", tab);

        // Lagerstatus for batchen, vist i "Lager"-fanen
        LagerStatusTabbedPane lagerStatusTabbedPane = new LagerStatusTabbedPane(this);
        lagerStatusTabbedPane.setBatchnr(batch.getBatchid());
        lagerStatusTabbedPane.setvarenr(batch.getVareid());
        lagerStatusTabbedPane.activate();
        ZPanel p = new ZPanel();
        p.setLayout(new BorderLayout());
        // WEST keeps the status pane at its preferred width instead of stretching it across the
        // panel.
        p.add(lagerStatusTabbedPane, BorderLayout.WEST);

        // Each tab's content is created here, before the pane is initialised, rather than when the
        // tab is first selected. Tabs appear in the order they are added.
        tabs.add(new NonLazyTabComponentConstructor("Innkjøp", BatchInnkjopTable.getTable(batch.getVareid(), batch.getBatchid())));
        tabs.add(new NonLazyTabComponentConstructor("Faktura", BatchFakturaTable.getTable(batch.getVareid(), batch.getBatchid())));
        tabs.add(new NonLazyTabComponentConstructor("Lager", p));
        tabs.add(new NonLazyTabComponentConstructor("Dokumenter", new AttachmentComponent(batch.getBatch_id() + "")));

        tab.initStaticTabbedPane(tabs);




    }

    /**
     * Creates a text field bound to the model and puts it where the named component was. Because
     * the field is not editable, only code that sets the model changes its text.
     */
    private void replaceReadOnlyTextField(String componentName, ValueModel model) {

        JTextField field = CustomComponentFactory.createTextField(model);
        field.setEditable(false);
        replaceComponent(componentName, field);

    }

    /**
     * A null code gives an empty name. Any other value is looked up by its string form.
     */
    private void updateLandName(ValueModel countryCode, ValueModel countryName) {
        Object value = countryCode.getValue();

        String n = value == null ? "" : RecordNameUtil.getLandNavn(value.toString());

        countryName.setValue(n);
    }

    /**
     * Only a Number above zero is looked up. Null, zero, negatives and non-Number values such as a
     * String clear the name. For example Integer 12 looks up supplier 12, while Long 0 sets "".
     */
    private void updateSupplierName(ValueModel supplierId, ValueModel supplierName) {
        Object value = supplierId.getValue();

        if (value instanceof Number && ((Number) value).intValue() > 0) {
            supplierName.setValue(RecordNameUtil.getLeverandorNavn(((Number) value).intValue()));
        } else {
            supplierName.setValue("");
        }
    }

    /**
     * Overlay open and close events need no handling in this form.
     */
    public void overlayClosed(JComponent jc) {
    }

    public void overlayOpened(JComponent jc) {
    }
}
