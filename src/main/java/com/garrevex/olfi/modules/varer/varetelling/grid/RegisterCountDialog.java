/*
 * Builds the dialog for manually entering one count figure for a single item in one warehouse. The
 * constructor sets the titles from the item name, adds a warehouse label and a BigDecimal field
 * bound to a value holder, then adds the Ok and Cancel buttons. Ok builds an itemcountrecordObject
 * from the item, the count id, the entered amount and the current workbench user, then closes the
 * dialog. Callers read that record through getItemCountRecord.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.runnables.GenerateNullRecord;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class RegisterCountDialog extends InputDialog
{
    private ValueModel countValueHolder = null;
    private JFormattedTextField countField = null;
    private ItemCountUnit itemCount;
     private final String itemCountId;
    private itemcountrecordObject itemCountRecord;

    /**
     * Null until Ok is pressed, since okAction is the only place that assigns it; closing by any
     * other button leaves it null.
     */
    public itemcountrecordObject getItemCountRecord()
    {
        return itemCountRecord;
    }




    private Action okAction = new AbstractAction("Ok")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            itemCountRecord = new itemcountrecordObject();
            itemCountRecord.setDatetime(new Timestamp(new Date().getTime()));
            // The holder starts at BigDecimal.ZERO, so a field left unchanged records a count of
            // zero.
            itemCountRecord.setItemcount((BigDecimal)countValueHolder.getValue());
            itemCountRecord.setItemcountid(itemCountId);
            itemCountRecord.setItemid(itemCount.getStockId());
            itemCountRecord.setItemname(GenerateNullRecord.clean(itemCount.getStockName()));
            // Marks the record's source with the manual-table constant from VaretellingUtil.
            itemCountRecord.setKildeid(VaretellingUtil.source_manual_tabell);
            itemCountRecord.setUserid(Workbench.getUser().getSelgerid());
            itemCountRecord.setUsername(Workbench.getUser().getNavn());
            itemCountRecord.setWarhouseid(itemCount.getWarehouseId());
            // The result is set before dispose, so callers see OK once the dialog has closed.
            setResult(ZDialog.OK);
            dispose();

        }
    };

    /**
     * itemCountId ties each record to its count and is copied into the record when Ok is pressed.
     */
    public RegisterCountDialog(ItemCountUnit itemCount,String itemCountId)
    {
        super("Registrere telling");
        this.itemCount = itemCount;
        this.itemCountId = itemCountId;
        setTitle("Registrere telling");
        String merch = getMerchandiseName();
        setSubTitle("Du har valg å manuelt registrere en telling på vare:\n" + merch+".");
        setBannerIcon(GarrevexIcons.getIcon("images/32/package_add.png"));

        createInputFields();
        createButtons();
    }

    /**
     * Falls back to N/A for a null name; names over 40 characters are cut to 38 plus two dots, so
     * a 45-character name becomes 40 characters.
     */
    private String getMerchandiseName()
    {
        String name = "N/A";
        if(itemCount.getStockName() != null)
        {
            name = itemCount.getStockName();
            if(name.length() > 40)
                name = name.substring(0,38) + "..";
        }
        return name;
    }



    private void createInputFields()
    {

        // Shown as a plain label, so the warehouse cannot be changed here; the record takes its
        // warehouse id from the item unit.
        addInputField("Lager:",new JLabel(String.valueOf(itemCount.getWarehouseId()) +" "+ itemCount.getWareHouseName()));


        // Created before the field because the field binds to this holder, and okAction reads the
        // count from the holder instead of from the text field.
        countValueHolder = new ValueHolder(BigDecimal.ZERO);
        countField = CustomComponentFactory.createBigDecimalField(countValueHolder);
        countField.setPreferredSize(new Dimension(40, 20));


        addInputField("Antall:",countField);



    }

    

    private void createButtons()
    {
        addDefaultButton(okAction, "AFFIRMATIVE");
        addCancelButton();
    }
}
