/*
 * Registration panel where one ReceptionLinje is entered at a time. Its fields are bound to the
 * line through a PresentationModel, and a MerchandiseReceptionLinjeEvent listener on the line
 * fills in item, count, storage and location as ids change. F9 on the item id opens a search over
 * purchase lines still to be received, F6 copies one field from the previously submitted line, and
 * the storage and location fields get database searches. Submitting treats wood-package items,
 * serial-number items and other items differently, then usually starts a fresh line with the
 * listener attached again.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.NullPanel;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.SearchDialog;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.SerienummerDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.commons.beanutils.BeanUtils;

public class MerchandiseReceptionRegistration extends NullPanel
{
    
    private JTextField            idField;
    private JFormattedTextField    countField;
    private JTextField            storageField;
    private JTextField            itemNameField;
    private JTextField            locationField;
    private JTextField            lagernavn;
    private JTextField            batch;
    private JTextField            batch2;
    private JLabel                batchlabel;
    private JLabel                batchlabel2;
    private JTextField            lokasjonsnavn;
    private ReceptionRegistrationGUI gui;
    /**
     * Holds the line being entered; submit swaps in a new bean, and the bound fields then edit
     * that one.
     */
    PresentationModel                pmodel;
    /**
     * Kept so the same listener can be added to every new bean the model receives.
     */
    MerchandiseReceptionLinjeEvent   event;
    Phurcase                         phurcase = null;
    
    public MerchandiseReceptionRegistration(Phurcase phurcase)
    {
        this.phurcase = phurcase;
        pmodel = new PresentationModel(new ReceptionLinje());
        
        // The listener is registered on the bean, not on the model, so it has to be added again to
        // each new bean submit puts in.
        event = new MerchandiseReceptionLinjeEvent(this, phurcase);
        ((ReceptionLinje) pmodel.getBean()).addPropertyChangeListener(event);

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        
        gui = new ReceptionRegistrationGUI();
        gui.setOpaque(false);
        
        // Each field is bound to the ReceptionLinje property of the given name, so edits go into
        // the bean and reach the listener.
        countField = CustomComponentFactory.createBigDecimalField(pmodel.getModel("count"), true);
        storageField = CustomComponentFactory.createIntegerField(pmodel.getModel("storageId"), true);
        locationField = CustomComponentFactory.createIntegerField(pmodel.getModel("storageLocationId"), true);
        itemNameField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseName"), true);
        idField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseId"), true);
        lagernavn = CustomComponentFactory.createTextField(pmodel.getModel("storageName"), true);
        lokasjonsnavn = CustomComponentFactory.createTextField(pmodel.getModel("storageLocationName"), true);
        batch = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber"), true);
        batch2 = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber2"), true);
        
        
        batchlabel = new JLabel("Batchid");
        batchlabel2 = new JLabel("Batchid2");
        
        // Each created field takes the place of the named placeholder in the generated layout.
        GroupUtil.replaceComponent(gui, "merchandiseId", idField);
        GroupUtil.replaceComponent(gui, "varenavn", itemNameField);
        GroupUtil.replaceComponent(gui, "count", countField);
        GroupUtil.replaceComponent(gui, "storage", storageField);
        GroupUtil.replaceComponent(gui, "location", locationField);
        GroupUtil.replaceComponent(gui, "lokasjonsnavn", lokasjonsnavn);
        GroupUtil.replaceComponent(gui, "lagernavn", lagernavn);
        GroupUtil.replaceComponent(gui, "batch", batch);
        GroupUtil.replaceComponent(gui, "batchlabel", batchlabel);
        GroupUtil.replaceComponent(gui, "batch2", batch2);
        GroupUtil.replaceComponent(gui, "batchlabel2", batchlabel2);
        
        // F6 handlers are keyed by property name; the two batch fields get none.
        countField.addKeyListener(new KeyDisp("count"));
        storageField.addKeyListener(new KeyDisp("storageId"));
        locationField.addKeyListener(new KeyDisp("storageLocationId"));
        itemNameField.addKeyListener(new KeyDisp("merchandiseName"));
        idField.addKeyListener(new KeyDisp("merchandiseId"));
        lagernavn.addKeyListener(new KeyDisp("storageName"));
        lokasjonsnavn.addKeyListener(new KeyDisp("storageLocationName"));
        
        // Batch fields start hidden; ItemFount shows them only for batch items.
        batch.setVisible(false);
        batchlabel.setVisible(false);
        batch2.setVisible(false);
        batchlabel2.setVisible(false);
        
        // Name fields are filled by lookups, so keyboard focus skips them.
        itemNameField.setFocusable(false);
        lokasjonsnavn.setFocusable(false);
        lagernavn.setFocusable(false);
        
        JButton submitButton = new JButton(submit);
        UiUtils.enterPressesWhenFocused(submitButton);
        GroupUtil.replaceComponent(gui, "submit", submitButton);
        
        List where = new Vector();
        where.add(new whereStatement("hodeid", phurcase.getHode().getHodeid(), "="));
        
        
        idField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                
                // F9 opens a search limited to purchase lines ReceptionUtil reports as having
                // something left to receive, showing the listed columns.
                if (e.getKeyCode() == KeyEvent.VK_F9)
                {
                    final SearchDialog<PurchaseLinje> dialog = new SearchDialog<>("InnkjopMottakSok2",
                            ReceptionUtil.getRestPurchaseLines(MerchandiseReceptionRegistration.this.phurcase.getPurchaseLinje()), PurchaseLinje.class,
                            new String[]
                                    {
                                        "vareid",
                                        "varenavn",
                                        "rest",
                                        "antall",
                                        "levert"
                                    });
                    int action = dialog.showDialog();
                    if (action == ZDialog.OK)
                    {
                        try
                        {
                            if (dialog.getSelectedObject() != null)
                            {
                                int id = dialog.getSelectedObject().getLinjeid();
                                // Setting linjeid through the model reaches the listener's linjeid
                                // branch, which copies item, count, storage and location from the
                                // chosen line.
                                pmodel.getModel("linjeid").setValue(dialog.getSelectedObject().getLinjeid());
                            }
                        }
                        catch (Exception exx)
                        {
                            // Errors while reading the selection are printed and the search simply
                            // ends.
                            exx.printStackTrace();
                        }
                        
                    }
                }
                
            }
        });
        
        // A search on the storage field writes the chosen storage id into the model.
        sokObject.addSearch(new DBService(lagerObject.class),
                storageField, "lager", pmodel.getModel("storageId"), null, true);
        // The location search is filtered on lagerid equal to the storageId model, tying it to the
        // storage chosen in the form.
        List<whereStatement> where2 = new Vector<whereStatement>();
        where2.add(new whereStatement("lagerid", pmodel.getModel("storageId"), "="));
        
        sokObject.addSearch(new DBService(lokasjonObject.class),
                locationField, "lokasjon",
                pmodel.getModel("storageLocationId"), where2, true);

        EmptyBorder emptyBorder = new EmptyBorder(4, 2, 4, 2);
        gui.setBorder(emptyBorder);
        
        add(gui);
    }
    
    /**
     * Called by the listener after each item lookup. For a found batch item it shows the first
     * batch field unless batches are automatic, and the second field when the item uses a second
     * batch, then moves focus to the count; when nothing is found it hides all batch fields and
     * returns focus to the item id. The item id is read from the text field, not from the bean.
     */
    public void ItemFount(boolean found)
    {
        if (found)
        {
            if (vareUtil.isBatch(idField.getText()))
            {
                if (!vareUtil.isAutoBatch(idField.getText()))
                {
                    batch.setVisible(true);
                    batchlabel.setVisible(true);
                }
                
                if (vareUtil.isBatch2(idField.getText()))
                {
                    batch2.setVisible(true);
                    batchlabel2.setVisible(true);
                }
            }
            countField.requestFocus();
        }
        else
        {
            batch.setVisible(false);
            batchlabel.setVisible(false);
            batch2.setVisible(false);
            batchlabel2.setVisible(false);
            idField.requestFocus();
        }
    }
    
    public void setFocus()
    {
        idField.requestFocus();
    }
    
    public Action submit = new AbstractAction("...")
                            {
        {
            putValue(Action.SHORT_DESCRIPTION, "...");
        }
        
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            
            // Batch fields are hidden up front, since the next line starts with none shown.
            batch.setVisible(false);
            batchlabel.setVisible(false);
            batch2.setVisible(false);
            batchlabel2.setVisible(false);
            ReceptionLinje x = (ReceptionLinje) pmodel.getBean();
            String vareid = x.getMerchandiseId();
            
            // Wood-package items are received directly and become the previous line, but the model
            // keeps this bean, so the fields are not cleared.
            if (TrelastUtil.isTrelastPakkeVare(vareid))
            {
                MerchandiseReceptionTab.recieveWoodworkLine(x, phurcase.getHode().getKundeid(), phurcase);
                previousReceptionLinje = x;
                return;
            }
            
            if (vareUtil.isSerienrStyrt(vareid))
            {
                
                // The dialog asks for as many serial numbers as the count's integer part; e.g. a
                // count of 3.5 asks for 3.
                SerienummerDialog seriedialog = new SerienummerDialog(
                        MerchandiseReceptionRegistration.this, x.getCount().intValue(), vareid, false, false);
                seriedialog.showDialogInCenter();
                
                int ant = x.getCount().intValue();
                
                if (seriedialog.isApproved())
                {
                    List serienumre = seriedialog.getSerienummer();
                    
                    ReceptionLinje varelinje = x;
                    
                    int nyant = ant;
                    
                    // The line is split into one cloned line per unit with count 1.0; unit i takes
                    // the i-th serial number or an empty one, e.g. count 3 with two numbers gives
                    // two numbered lines and one blank.
                    for (int i = 0; i < nyant; i++)
                    {
                        try
                        {
                            ReceptionLinje nylinje = null;
                            try
                            {
                                // If cloning fails the clone stays null; the outer catch then
                                // reports that unit's error.
                                nylinje = (ReceptionLinje) BeanUtils.cloneBean(varelinje);
                            } catch (NoSuchMethodException ex)
                            {
                            } catch (InvocationTargetException ex)
                            {
                            } catch (InstantiationException ex)
                            {
                            } catch (IllegalAccessException ex)
                            {
                            }
                            nylinje.setCount(new BigDecimal("1.0"));
                            if (i < serienumre.size())
                            {
                                nylinje.setSerialnumber((String) serienumre.get(i));
                            }
                            else
                            {
                                nylinje.setSerialnumber("");
                            }
                            addReceptionLinje(nylinje);
                        }
                        catch (Exception e)
                        {
                            // A failure on one unit is shown and the loop goes on to the next
                            // unit.
                            MessageBox.createErrorMessageBox("Feil antall", e.toString()).showDialog();
                        }
                    }
                }
                else
                {
                    // Without approval the setting decides: abort with a message and keep the
                    // current line, or add the line unsplit.
                    if (InnkjopSettingsController.isForceSeriesNumberRegistration())
                    {
                        MessageBox.createErrorMessageBox("Avbrutt", "Registreringen ble avbrutt").showDialog();
                        return;
                    }
                    else
                    {
                        addReceptionLinje(x);
                    }
                }
            }
            else
            {
                addReceptionLinje(x);
            }
            // Kept for F6; the fresh bean needs the listener again, and focus goes back to the
            // item id for the next line.
            previousReceptionLinje = x;
            pmodel.setBean(new ReceptionLinje());
            ((ReceptionLinje) pmodel.getBean()).addPropertyChangeListener(event);
            
            idField.requestFocus();
        }
    };

        public void addReceptionLinje( ReceptionLinje x){
            
        }

    /**
     * Null until the first submit, so F6 does nothing before then.
     */
    private ReceptionLinje previousReceptionLinje = null;

        /**
         * Key handler for one bound field: F6 copies that single property from the previous line
         * into the current one, consumes the key and moves focus on, so pressing F6 across the
         * fields repeats the last line field by field.
         */
        class KeyDisp implements KeyListener
            {
                private String field = null;

                public KeyDisp(String field){
                    this.field = field;
                }
                
                @Override
                public void keyTyped(KeyEvent e)
                {
                }
                
                @Override
                public void keyPressed(KeyEvent e)
                {
                    if ( e.getKeyCode() == KeyEvent.VK_F6 && previousReceptionLinje != null){
                        e.consume();
                        PresentationModel previousModel = new PresentationModel( previousReceptionLinje );
                        // A throwaway PresentationModel reads the property by name, the same way
                        // pmodel writes it.
                        pmodel.setValue(field, previousModel.getValue(field));
                        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                        manager.focusNextComponent();
                    }
                }
                
                @Override
                public void keyReleased(KeyEvent e)
                {
                }
            }
                
    }
