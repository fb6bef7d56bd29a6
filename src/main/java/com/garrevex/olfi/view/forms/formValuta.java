/*
 * Currency form over valutaObject records. The constructor turns the enhettype property into a
 * pair of radio buttons and locks the account-name and rate-date fields. It wires the OPPDATER
 * button to refresh the currency on screen, and replaces the standard toolbar with a menu bar that
 * holds a Rutiner menu plus that same toolbar. The menu's one action runs in a progress dialog: it
 * lists the non-NOK currencies, calls valutaImport.updateAllCurrencies, and reports every listed
 * id that did not come back. Both update paths go through valutaImport and show an error box on
 * IOException.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.valutaImport;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;

public final class formValuta extends dataForm
{
    public formValuta()
    {
            super (forms_2.getForm(forms_2.form_valuta), new DBService(valutaObject.class), forms_2.form_valuta, forms_2.form_valuta);
	Gridformat = "valutaid,navn";

        Boolean t = new Boolean(true);
        Boolean f = new Boolean(false);
        // Both radio buttons share the enhettype value model from the DBService presentation. b1
        // is selected when the value is true (shown as 1:1) and b2 when it is false (shown as
        // 1:100). Clicking either one writes its choice into the model, which deselects the other.
        ValueModel m = ((DBService)data).getPresentation().getModel("enhettype");
        JRadioButton b1 = BasicComponentFactory.createRadioButton(
            m, t, "1:1");
        JRadioButton b2 = BasicComponentFactory.createRadioButton(
            m, f, "1:100");
        // The bound radio buttons take the places of the form's ENHETTYPE1 and ENHETTYPE2
        // components and are then given the same names as the components they replace.
        replaceComponent("ENHETTYPE1", b1);
        replaceComponent("ENHETTYPE2", b2);
        b1.setName("ENHETTYPE1");
        b2.setName("ENHETTYPE2");

        // The two account-name fields and the rate date are display-only, so the user cannot type
        // into them.
        getJTextField("AGIOKONTONAVN").setEnabled(false);
        getJTextField("DISAGIOKONTONAVN").setEnabled(false);
        getComponent("KURSDATO").setEnabled(false);

        //<editor-fold defaultstate="collapsed" desc="Valutaoppdatering">
        getJButton("OPPDATER").addActionListener(new ActionListener()
        {
            // The model is read at click time, so the refresh always applies to whichever currency
            // record is on screen at that moment.
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    valutaObject o = (valutaObject) data.getModel();
                    valutaImport.updateCurrency(o);
                }
                catch (IOException ex)
                {
                    // A network or read failure becomes an error dialog instead of escaping the
                    // listener.
                    MessageBox.createErrorMessageBox("Feil i kursoppdatering!",
                        "Det oppstod en feil under oppdatering! Kontroller netttilkobling.", ex).showDialog();
                }//end try/catch
            }
        });
        //</editor-fold>

        putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", true, "Standard", bankkontoObject.class);

        forste();
	setFocus();

        // The toolbar is taken out of tpanel and re-added inside the menu bar at the north edge,
        // so it sits on the same row as the Rutiner menu.
        tpanel.remove(getToolBar());
        tpanel.add(createFuckedUpJMenuBarWrapper(), BorderLayout.NORTH);
    }

    /**
     * Builds the replacement menu bar. It sets the JGoodies header and border client properties,
     * adds a Rutiner menu with the bulk currency update, and appends the existing toolbar with its
     * border hidden.
     */
    private JMenuBar createFuckedUpJMenuBarWrapper()
    {
        JMenuBar menuBar = new JMenuBar();
        // These client properties are read by the JGoodies Looks themes for header and separator
        // styling. Other look-and-feels ignore them.
        menuBar.putClientProperty(
            "jgoodies.headerStyle",
            HeaderStyle.BOTH);
        menuBar.putClientProperty(
            "jgoodies.windows.borderStyle",
            BorderStyle.SEPARATOR);
        menuBar.putClientProperty(
            "Plastic.borderStyle",
            BorderStyle.SEPARATOR);


        JMenu menu = new JMenu("Rutiner");
        {
            // The action hands back a single ProgressRunnable that reports to the dialog it is
            // given and does all of the work.
            menu.add(new AbstractProgressAction("Oppdater alle valuta")
            {
                @Override
                public Runnable[] getRunnables(ZProgressDialog dialog)
                {
                    return new Runnable[]{new ProgressRunnable(new ProgressWorker[]{dialog})
                        {
                            @Override
                            public void run()
                            {
                                // try-with-resources closes the jData connection whether the
                                // update finishes or throws.
                                try (jData sql = new jData())
                                {
                                    List<String> valuta = new ArrayList<>();
                                    {
                                        // NOK is left out of the query, so it is never reported as
                                        // failed.
                                        String sqlStr = "select valutaid from valuta where valutaid <> 'NOK'";
                                        Object[] par = new Object[]{};
                                        ResultSet rs = sql.queryPreparedStatment(sqlStr, par);
                                        // first() returns false on an empty result. The list then
                                        // stays empty and the bulk update below is skipped.
                                        if (rs.first())
                                        {
                                            do
                                            {
                                                valuta.add(rs.getString("valutaid"));
                                            }
                                            while (rs.next());
                                        }
                                    }
                                    // Each id returned by updateAllCurrencies is removed from the
                                    // list, leaving only the ones that were not updated. For
                                    // example, a list of USD, EUR and SEK with USD and EUR
                                    // returned leaves SEK.
                                    if (valuta.size() > 0)
                                    {
                                        List<valutaObject> list = valutaImport.updateAllCurrencies();
                                        for (valutaObject o : list)
                                            valuta.remove(o.getValutaid());
                                    }
                                    // The message shows the leftover ids through Arrays.toString,
                                    // for example [SEK]. Nothing is added when every listed
                                    // currency came back.
                                    if (valuta.size() > 0)
                                    {
                                        addCompletionMessage("Følgende valuta feilet under oppdatering:"
                                            + "\n\n" + Arrays.toString(valuta.toArray()));
                                    }
                                }
                                catch (SQLException ex)
                                {
                                    // Database errors are only logged to the sql logger, and the
                                    // user sees no message.
                                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                                }
                                catch (IOException ex)
                                {
                                    MessageBox.createErrorMessageBox("Feil i kursoppdatering!",
                                        "Det oppstod en feil under oppdatering! Kontroller netttilkobling.", ex).showDialog();
                                }//end try/catch

                                // forste() is called after the try in every case, whether the
                                // update succeeded or an exception was caught.
                                forste();
                            }
                        }};
                }
            });
        }
        menuBar.add(menu);
        menuBar.add(getToolBar());
        // The toolbar's border is switched off once it sits inside the menu bar.
        getToolBar().setBorderPainted(false);
        return menuBar;

    }
}
