package com.garrevex.olfi.modules.utvalg.formula;

import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The formula editor with a row of buttons under it, for use in a dialog: OK calls approve and
 * Avbryt calls abort, which the dialog supplies.
 */
public abstract class FormulaGUI extends FormulaEditor {

    public FormulaGUI(UtvalgObject ud, String field) {
        super(ud, field);
        // The empty label takes a grid cell ahead of OK and Avbryt.
        setLayout(new GridLayout(3, 3));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                approve();
            }
        });
        JButton avbryt = new JButton("Avbryt");
        avbryt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                abort();
            }
        });
        add(new JLabel(""));
        add(ok);
        add(avbryt);
    }

    /**
     * OK only calls this; reading and checking the typed values through getFrom and getTo is left
     * to it.
     */
    public abstract void approve();

    /**
     * Avbryt only calls this; closing the dialog is up to it.
     */
    public abstract void abort();

    /**
     * The formula typed for the from value.
     */
    public String getFrom() {
        return fraField.getText();
    }

    /**
     * The formula typed for the to value.
     */
    public String getTo() {
        return tilField.getText();
    }
}
