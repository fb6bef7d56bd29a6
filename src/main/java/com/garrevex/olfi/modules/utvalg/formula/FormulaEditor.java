/*
 * Swing panel for editing a "Fra" (from) and a "Til" (to) formula for one field of a UtvalgObject.
 * The constructor asks FormulaUtil for the field's formula type, lays out the panel and loads any
 * stored default formulas. Each text field is bound to its own ValueModel. A key release or a
 * model change re-evaluates that formula through FormulaTranslator, stores the result in the
 * public fra or til and shows it in the label beside it. Results of type 0 are shown as
 * day-month-year dates, and all other types through toString.
 */
package com.garrevex.olfi.modules.utvalg.formula;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormulaEditor extends JPanel {
    UtvalgObject ud;
    String field;
    /**
     * Formats date results with a two-digit day and month and a four-digit year, separated by
     * dashes.
     */
    SimpleDateFormat db = new SimpleDateFormat("dd-MM-yyyy");

    JLabel fralabel = new JLabel("Fra");
    JLabel tillabel = new JLabel("Til");

    /**
     * init reassigns both fields to factory-made fields bound to fraFormula and tilFormula, and
     * only those are added to the panel.
     */
    public JTextField fraField = new JTextField();
    public JTextField tilField = new JTextField();

    ValueModel fraFormula = new ValueHolder("");
    ValueModel tilFormula = new ValueHolder("");


    JLabel fraCalc = new JLabel("-");
    JLabel tilCalc = new JLabel("-");
    /**
     * Latest evaluated results, a Date when type is 0 and otherwise whatever processFormula
     * returns for the field; null until first evaluated.
     */
    public Object fra = null;
    public Object til = null;
    public int type = 0;


    public FormulaEditor(UtvalgObject ud, String field) {
        this.ud = ud;
        this.field = field;
        // Must be set before any evaluation runs, because the verify methods choose their branch
        // from it.
        this.type = FormulaUtil.getFormulaType(field);
        init();
        UtvalgField s = ud.getDefaultvalues().getFromValueObject(field);
        // The change listener from init is already attached, so a non-empty stored formula is
        // evaluated and its result displayed straight away.
        if (s != null && s.getFormula() != null)
            this.fraFormula.setValue(s.getFormula());
        s = ud.getDefaultvalues().getTooValueObject(field);
        if (s != null && s.getFormula() != null)
            this.tilFormula.setValue(s.getFormula());
    }

    private void init() {
        // Two rows of label, editable formula and computed result, Fra on top and Til below,
        // filled in the order the components are added.
        GridLayout gridLayout = new GridLayout(2, 3);
        setLayout(gridLayout);
        fraField = CustomComponentFactory.createTextField(fraFormula, true);
        tilField = CustomComponentFactory.createTextField(tilFormula, true);

        add(fralabel);
        add(fraField);
        add(fraCalc);
        add(tillabel);
        add(tilField);
        add(tilCalc);
        addListeners();
    }

    /**
     * Key releases re-evaluate while typing whatever the binding's commit timing, and model
     * listeners catch values set from code, such as the stored defaults.
     */
    private void addListeners() {
        fraField.addKeyListener(new CustomKeyListenerFra());
        tilField.addKeyListener(new CustomKeyListenerTil());
        fraFormula.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                verifyFraFormula();
            }
        });
        tilFormula.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                verifyTilFormula();
            }
        });
    }

    class CustomKeyListenerFra extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            verifyFraFormula();
        }
    }


    class CustomKeyListenerTil extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            verifyTilFormula();
        }
    }

    /**
     * Type 0 evaluates the text alone and casts the result to Date for formatting; other types
     * also pass the field name and show the result's toString.
     */
    private void verifyFraFormula() {
        // type 0 is a date formula
        if (type == 0) {
            this.fra = FormulaTranslator.processFormula(fraField.getText());
            this.fraCalc.setText(db.format((Date) fra));
        } else {
            this.fra = FormulaTranslator.processFormula(fraField.getText(), this.field);
            this.fraCalc.setText(this.fra.toString());
        }
    }

    /**
     * Same as verifyFraFormula but for the Til side, updating til and tilCalc.
     */
    private void verifyTilFormula() {
        if (type == 0) {
            this.til = FormulaTranslator.processFormula(tilField.getText());
            this.tilCalc.setText(db.format((Date) til));
        } else {
            this.til = FormulaTranslator.processFormula(tilField.getText(), this.field);
            this.tilCalc.setText(this.til.toString());
        }

    }


}
