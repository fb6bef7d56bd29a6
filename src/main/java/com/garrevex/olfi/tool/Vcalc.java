/*
 * Shows a modal currency calculator that converts between a foreign amount and a local amount
 * using a rate and a unit type, then writes the local amount into the caller's ValueModel when OK
 * is pressed. The constructor builds the form first and then positions and sizes the dialog from
 * it. Inside initializePopup, ValueHolders for code, rate, foreign amount, local amount and type
 * are chained by property listeners. Choosing a code loads its rate and type from the valuta
 * table, and any change to these inputs recomputes the amounts through calcBelop and calcVBelop.
 */
package com.garrevex.olfi.tool;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.AutoCompletion;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.valutaImport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class Vcalc extends JDialog{
       
    /**
     * The component the dialog is placed under; showPopup reads its on-screen position and height.
     */
    private Component mainComponent;    
    /**
     * Read only by showPopup, where the value 2 selects a smaller size. It is not the unit-type
     * holder in initializePopup, which uses the same name for a local.
     */
    private int type = 0;    
    /**
     * Caller's model; the OK button writes the computed local amount into it.
     */
    ValueModel v;
    
    public Vcalc(Frame parent, JComponent c, ValueModel v){
        super(parent);
        
        mainComponent = c;
        this.v = v;
        
        setModal(true);
        setTitle("Valuta kalkulator");

        // The form must be built before showPopup, because pack measures the content that
        // initializePopup adds.
        initializePopup();  
        showPopup();
    }
    
    
    private void showPopup(){
        // The dialog's top edge is placed at the component's bottom edge, using the component's
        // height.
        Dimension size = mainComponent.getSize();
        int width=343;
        int height=136;
        if (type == 2){
            width=267;
            height=57;
        }
        
        // getLocationOnScreen throws IllegalComponentStateException unless mainComponent is
        // showing, so the calculator can only be opened from a visible component.
        Point pt = mainComponent.getLocationOnScreen();
        int x = pt.x;
        int y = pt.y + size.height;

        // Shifted 150 pixels left of the component's left edge, so the dialog extends to the left
        // of its anchor.
        setLocation(x-150, y);
        setSize(new Dimension(width, height));
        
        // pack runs after setSize, so the dialog ends up at the preferred size of its content.
        pack();
    }
    
    
    protected void initializePopup(){

        // The layout comes from the kalkulator form definition; the placeholder components named
        // below are swapped out by key with bound fields.
        final dataForm form = new dataForm("", "", forms_2.getForm(forms_2.form_kalkulator));
        
        getContentPane().add(form, BorderLayout.CENTER);
        
        //Felt.
        final ValueHolder vkurs   = new ValueHolder(new BigDecimal("0.00"));
        final ValueHolder vbelop  = new ValueHolder(new BigDecimal("0.00"));
        final ValueHolder belop   = new ValueHolder(new BigDecimal("0.00"));
        // Unit type: 1 means the rate is per one unit, 0 means per 100 units. These values match
        // the two radio buttons created further down.
        final ValueHolder type    = new ValueHolder(new Integer("1"));
        final ValueHolder vkode   = new ValueHolder(new String(""));
        final JTextField vk = CustomComponentFactory.createTextField(vkode);
        
        form.replaceComponent("VALUTAKURS",   CustomComponentFactory.createBigDecimalField(vkurs));
        form.replaceComponent("VALUTABELOP",  CustomComponentFactory.createBigDecimalField(vbelop));
        form.replaceComponent("BELOPX",       CustomComponentFactory.createBigDecimalField(belop));
        
        // Collects every currency code from the valuta table, sorted, as completion candidates;
        // jdata is closed in finally even when the query throws.
        List fontList = new ArrayList();
        jData jdata = new jData();
        try {
            jdata.query("SELECT valutaid FROM valuta order by valutaid");
            if (jdata.gotoFirst())
            {
                do
                {
                    fontList.add(jdata.getPropertyString("valutaid"));
                }
                while (jdata.gotoNext());
            }
        }
        finally 
        {
            jdata.close();
        }
       
        // Auto-completion of the currency codes
        AutoCompletion autoCompletion = new AutoCompletion(vk, fontList);
        // Non-strict completion lets the user type a code that is not in the list.
        autoCompletion.setStrict(false);
        
        form.replaceComponent("VALUTAKODE", vk);
        
        vk.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                // The typed code is pushed into vkode only on focus loss, so the rate lookup below
                // runs once per edit rather than per keystroke.
                vkode.setValue(vk.getText());
            }
        });
        
        vkode.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                System.out.println("Setter valutakode!"+evt.getNewValue());
                jData jdata = new jData();
                try {
                    // Single quotes in the code are doubled so the value stays inside the SQL
                    // string literal.
                    jdata.query("SELECT kurs, enhettype  FROM valuta where valutaid = '"+String.valueOf(evt.getNewValue()).replace("'", "''")+"'");
                    if (jdata.gotoFirst())
                    {   
                        // Type is set before the rate, and each set triggers a recomputation of
                        // the local amount. If no row matches, the previous rate and type are
                        // kept.
                        type.setValue(jdata.getPropertyint("enhettype"));
                        vkurs.setValue(jdata.getPropertyBigDecimal("kurs"));
                    }
                }
                catch (Exception e)
                {
                    System.err.println("Feil i setting av kurs..  "+evt.getNewValue()+" "+e);
                }
                finally 
                {
                    jdata.close();
                    
                }
            }
        });
        
        // Rate, foreign amount and type each recompute the local amount. A change to the local
        // amount that does not match the foreign amount recomputes it in reverse. ValueHolder only fires on a real
        // change, which stops the loop once the values settle.
        vkurs.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                try {
                    // Example: type 1, rate 8.5, foreign amount 10 gives a local amount of 85.00.
                    belop.setValue(calcBelop((Integer)type.getValue(), (BigDecimal)vkurs.getValue(), (BigDecimal)vbelop.getValue()));
                } catch(Exception e) {
                    System.out.println("Belop feil... "+e);
                }
            }
        });
        vbelop.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                try {
                    belop.setValue(calcBelop((Integer)type.getValue(), (BigDecimal)vkurs.getValue(), (BigDecimal)vbelop.getValue()));   
                } catch(Exception e) {
                    System.out.println("Belop feil... "+e);
                }
            }
        });
        type.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                try {                    
                    belop.setValue(calcBelop((Integer)type.getValue(), (BigDecimal)vkurs.getValue(), (BigDecimal)vbelop.getValue()));
                } catch(Exception e) {
                    System.out.println("Belop feil... "+e);
                }
            }
        });
        belop.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                try {
                    // Inverse of calcBelop. Rounding means typing a local amount can nudge the
                    // foreign amount, for example by one in the fifth decimal. Skipped when the local
                    // amount already matches the foreign amount, so a typed foreign amount is kept.
                    if (!calcBelop((Integer)type.getValue(), (BigDecimal)vkurs.getValue(), (BigDecimal)vbelop.getValue()).equals(belop.getValue())) {
                        // Example: type 0, rate 115.25, local amount 115.25 gives 1.00000 × 100 =
                        // 100.00000 as the foreign amount.
                        vbelop.setValue(calcVBelop((Integer)type.getValue(), (BigDecimal)vkurs.getValue(), (BigDecimal)belop.getValue()));
                    }
                } catch(Exception e) {
                    System.out.println("Belop feil... "+e);
                }
            }
        });
        
        
        javax.swing.JButton okButton = form.getJButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {               
                // Only the local amount is returned to the caller; the rate and foreign amount are
                // discarded when the dialog hides.
                v.setValue(belop.getValue());
                hidePopup();
            }
        });            
        
        // These values are written into the type holder when a radio is picked, so 1 selects 1:1
        // and 0 selects 1:100.
        int oneToOne=1;
        int oneToHundred=0;
        JRadioButton radio1 = BasicComponentFactory.createRadioButton(type, oneToOne,   "1:1");
        JRadioButton radio2 = BasicComponentFactory.createRadioButton(type, oneToHundred,"1:100");        
        form.replaceComponent("ENHETTYPE1", radio1);
        form.replaceComponent("ENHETTYPE2", radio2);
        
        try {            
            form.getJButton("OPPDATER").addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {               
                    try {
                        // Fetches the stored currency for the current code, refreshes it through
                        // valutaImport, saves it, and then pushes the new rate and type into the
                        // form. An IOException from this chain is shown as a message box about the
                        // network connection.
                        valutaObject valuta=EntityService.get(valutaObject.class, vkode.getValue().toString());
                        valutaImport.updateCurrency(valuta);
                        EntityService.save(valuta);
                        vkurs.setValue(valuta.getKurs());

                        // A true enhettype maps to 1 (1:1) and false maps to 0 (1:100), the same
                        // encoding the radios use.
                        if(valuta.getEnhettype()) {
                            type.setValue(new Integer("1"));
                        } else {
                            type.setValue(new Integer("0"));
                        }
                        
                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox("Feil i kursoppdatering!",
                                "Det oppstod en feil under oppdatering! Kontroller netttilkobling.",
                                ex).showDialog();                    
                    }
                }
            });      
        } catch (Exception e)
        {
            
        }
        
        
        form.getComponent("BELOPX").addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                // Leaving the local-amount field moves focus straight to OK, so Tab after typing
                // an amount lands on the confirm button.
                form.getComponent("OK").requestFocus();
            }
        });
        

    }
    
    
    //Beregn kalkulator
    
    public BigDecimal calcVBelop(int type, BigDecimal kurs, BigDecimal belop) {
        // VALUTA : NOK = x : belop
        System.out.println("Beregner belop.. ");
        BigDecimal vbelop = BigDecimal.ZERO;
        try
        {
            // The local amount is divided by the rate at 5 decimals. For type 1, 85 / 8.5 gives
            // 10.00000; type 0 then scales the quotient up by 100. A zero rate makes divide throw,
            // which is caught, and the method then returns ZERO.
            vbelop = belop.divide(kurs, 5, BigDecimal.ROUND_HALF_UP);
            if(type==0) {
                vbelop = vbelop.multiply(new BigDecimal("100")).setScale(5,BigDecimal.ROUND_HALF_UP);
            }
            vbelop.setScale(2,BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            System.out.println("Hmmm "+e);
        }
        
        return vbelop;
    }
        
        
    public BigDecimal calcBelop(int type, BigDecimal kurs, BigDecimal vbelop) {
        System.out.println("Beregner belop.. ");
        BigDecimal belop = BigDecimal.ZERO;
        try
        {
            // The foreign amount times the rate, at 5 decimals. For type 0 it is then divided by
            // 100 at 2 decimals: 100 × 115.25 = 11525.00000 becomes 115.25. A null input throws,
            // which is caught, and ZERO is returned.
            belop=vbelop.multiply(kurs).setScale(5,BigDecimal.ROUND_HALF_UP);
            if(type==0) {
                belop=belop.divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
            }
            // The result is rounded to 2 decimals for both types.
            belop = belop.setScale(2,BigDecimal.ROUND_HALF_UP);

        } catch (Exception e) {
            System.out.println("Hmmm "+e);
        }
        
        return belop;
    }
        
    
    /**
     * Gives back the component this calculator is placed below.
     * 
     * @return the owner component of this dialog.
     */
    public Component getComboBox() {
        // Returns the anchor component passed to the constructor.
        return mainComponent;
    }

    /**
     * Create a custom <code>RootPane</code> container for this popup.
     * 
     * @return the <code>JRootPane</code> that is suitable for this popup.
     */
    protected JRootPane createRootPane() {
        // JDialog builds its root pane during construction, so this override applies before
        // initializePopup runs; it only binds Escape.
        JRootPane rootPane = new JRootPane();

        ActionListener hideAction = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                hidePopup();
            }
        };
        // Escape anywhere in the focused dialog hides it without writing a value to v.
        rootPane.registerKeyboardAction(hideAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }
   
    /**
     * Hide the popup.
     */
    public void hidePopup() {
        // Hiding a modal dialog releases the caller that is blocked in setVisible(true).
        setVisible(false);
    }//end hidePopup
    
}
