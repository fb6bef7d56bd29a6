/*
 * A dialog that collects a supplier and a count for the merchandise on one order line and, on
 * Generer, hands them with the line to fifo.addVareTilFifoIBestillingFraOrdre and then closes. Two
 * ValueHolders carry the choices: init() binds leverandor to the supplier combo and numberToOrder
 * to an integer field, and the generate action reads both back.
 */
package com.garrevex.olfi.modules.ordre.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;

public class GenerateOrderOnMerchandise extends InputDialog {

    /**
     * Supplier id, starting at 0 and read back with an Integer cast, so it must only ever hold
     * Integer ids.
     */
    private ValueHolder leverandor = new ValueHolder(0);
    private final linjeObject line;

    private ValueHolder numberToOrder = new ValueHolder(1);

    private Action generate = new AbstractAction() {
        {
            putValue(Action.NAME, "Generer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The count goes through toString into a BigDecimal, so any numeric type the integer
            // field stores works; 3 becomes 3.
            fifo.addVareTilFifoIBestillingFraOrdre(line, new BigDecimal(numberToOrder.getValue().toString()), true, (Integer) leverandor.getValue());
            dispose();
        }
    };

    public GenerateOrderOnMerchandise(linjeObject line) {
        this(line, 1);
    }

    public GenerateOrderOnMerchandise(linjeObject line, int defaultOrderedCount) {
        super(Workbench.getMainFrame());
        this.line = line;
        setTitleAndIcons("Generer bestillingsforslag", line != null ? line.getVarenavn() + " (" + line.getVareid() + ")" : "INGEN LINJE VALGT!",
                "images/16/shoppingcart_full_new.png", "images/32/shoppingcart_full_new.png");
        // The default count is set before init() binds the integer field to numberToOrder.
        numberToOrder.setValue(defaultOrderedCount);
        init();
        addButton(new JButton(generate));
        addCancelButton("Avbryt", ZDialog.CANCEL);
    }

    private List<comboUnit> getAvailableSuppliers(String vareId) {
        List<comboUnit> suppliers = new ArrayList<comboUnit>();
        // Each supplier id from vareUtil.getSuppliers becomes a combo entry labelled with
        // RecordNameUtil.getLeverandorNavn.
        for (Integer i : vareUtil.getSuppliers(vareId)) {
            suppliers.add(new comboUnit(i, RecordNameUtil.getLeverandorNavn(i)));
        }
        return suppliers;
    }

    private void init() {
        setTopText("Her kan du opprette bestillingsforslag.\r\nVelg hvilken leverandør du ønsker,\r\nog trykk deretter på \"Generer\"");
        zCombo supplierDropDown = new zCombo(leverandor);
        List<comboUnit> suppliers = getAvailableSuppliers(line.getVareid());
        for (comboUnit cUnit : suppliers) {
            supplierDropDown.addUnit(cUnit);
        }
        // With several suppliers the line's own supplier is preselected, else the first; for
        // suppliers 12 and 40, a line supplier of 40 picks 40 and a line supplier of 7 picks 12.
        // With none, the combo stays empty and leverandor stays 0.
        if (suppliers.size() != 1) {
            boolean defaultSet = false;
            for (comboUnit cUnit : suppliers) {
                if (((Integer) cUnit.getId()).intValue() == line.getLeverandorid()) {
                    // Holder and combo are set together, since the generate action reads the
                    // holder, not the combo.
                    leverandor.setValue(cUnit.getId());
                    supplierDropDown.setSelectedItem(cUnit);
                    defaultSet = true;
                    break;
                }
            }
            if (!defaultSet && suppliers.size() > 0) {
                supplierDropDown.setSelectedItem(suppliers.get(0));
                leverandor.setValue(suppliers.get(0).getId());
            }
        } else {
            // A single supplier is selected and the combo disabled, leaving nothing to choose.
            supplierDropDown.setSelectedItem(suppliers.get(0));
            leverandor.setValue(suppliers.get(0).getId());
            supplierDropDown.setEnabled(false);
        }
        JTextField count = CustomComponentFactory.createIntegerField(numberToOrder);
        addInputField("Leverandør: ", supplierDropDown);
        addInputField("Antall: ", count);
    }
}
