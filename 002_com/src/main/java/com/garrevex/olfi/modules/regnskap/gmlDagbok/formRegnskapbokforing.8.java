package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapEndrePeriode;
import com.garrevex.olfi.modules.regnskap.popup.KreditDebetPopup;
import com.garrevex.olfi.modules.regnskap.popup.MengdePopup;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.BeanUtils;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

    private PresentationModel dagbokModel;
    private JPopupMenu popup = new JPopupMenu();
    private JPopupMenu popup2 = new JPopupMenu();
    private String[] typer = {"Kunde        ", "Leverand\u00f8r", "Konto         "};
    private JFormattedTextField bilagsnr;
    private JFormattedTextField kreditreskontronr;
    private JFormattedTextField debetmvakode;
    private JFormattedTextField kreditmvakode;
    private JFormattedTextField fieldBelop;
    public JTextField fieldKid;
    private boolean reskontronavn = false;
    private int sistSerie = 0;
    private JFormattedTextField fieldPeriode;
    private JButton add;
    private bokforingInfo FORINGSTEKSTX = new bokforingInfo();
    public dagbokObject currentDiaryLine;

    public boolean verifyKreditMva() {
        // Returns true only when the code resolves to a VAT treatment; an unknown code, or any
        // exception from the lookup, gives false and blanks the kredit VAT text.
        int i = dagbokModel.getModel("kreditmvakode").intValue();
        boolean x = false;
        try {

            mvabehandlingskodeObject z = this.getMvabehandlingskodeObject(i);
            if (z != null) {
                x = true;
                FORINGSTEKSTX.setKreditMva(i + " " + z.getNavn());
            } else {
                FORINGSTEKSTX.setKreditMva(" ");
            }
        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Sjekk om kreditreskontronr er ok
     */
    public boolean verifyKreditReskontronr(boolean fraLagre) {
        // An empty kredit reskontro number (0) is accepted; only a non-zero number must resolve.
        if (dagbokModel.getModel("kreditreskontronr").intValue() == 0) {
            return true;
        }
        int type = dagbokModel.getModel("kredittype").intValue();
        Hashtable h = debetTypeCheck(dagbokModel.getModel("kreditreskontronr").intValue(), type, dagbokModel.getModel("art").intValue());
        int size = h.size();
        // No match for the number. A nine-digit value such as 987654321 is treated as an
        // organisation number and looked up online; shorter or longer numbers just fail. The field
        // is reset to 0 whether or not a company is found, so the caller sees false and the user
        // must pick again.
        if (size == 0) {
            String idx = "" + dagbokModel.getModel("kreditreskontronr").intValue();
            // Nine digits: look the number up online as an organisation number
            if (idx.length() == 9) {
                final kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(idx);
                if (kunde != null) {
                    // The field is cleared before the dialog opens, because the number typed was
                    // an organisation number and not a reskontro number; the create dialogs later
                    // fill in the real number through the given field and property.
                    dagbokModel.getModel("kreditreskontronr").setValue(0);
                    final ZDialog mb = MessageBox.createTextBox(SystemProperties.getMainFrame(), "Opprett firma", "Fant et firma p\u00e5 online s\u00f8k",
                            "\u00d8nsker du \u00e5 opprette dette firmaet. " + kunde.getNavn() + " ?", DialogCategory.QUESTION);
                    mb.addButton(new JButton(new AbstractAction("Opprett som kunde") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            openNewKunde(kunde, kreditreskontronr, "kreditreskontronr");
                            mb.dispose();
                        }
                    }), "AFFIRMATIVE");
                    mb.addButton(new JButton(new AbstractAction("Opprett som leverand\u00f8r") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            leverandorObject l = ConvertObject.kundeObjectToLeverandorObject(kunde);
                            openNewLeverandor(l, kreditreskontronr, "kreditreskontronr");
                            mb.dispose();
                        }
                    }), "AFFIRMATIVE");
                    mb.showDialog();
                } else {
                    dagbokModel.getModel("kreditreskontronr").setValue(0);
                }
            }
            return false;
        } else if (size == 1) {
            Enumeration keys = h.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String[] y = (String[]) (String[]) h.get(key);
                String name = y[1];
                int id = 0;
                try {
                    id = Integer.parseInt(y[0]);
                    dagbokModel.getModel("kreditreskontronr").setValue(id);
                } catch (Exception e) {
                }
                dagbokModel.getModel("kredittype").setValue(key);
                FORINGSTEKSTX.setKreditResko(name);
                // The key is the type index into typer (0 kunde, 1 leverandør, 2 konto), so a key
                // outside 0..2 throws here.
                FORINGSTEKSTX.setKreditType(typer[Integer.parseInt(key + "")].trim());
                // The KID field and the bank account are only touched for kunde (0) or leverandør
                // (1) and only when reskontronavn is set. A kunde always allows KID; a leverandør
                // allows it only if leverandorUtil.isKid says so.
                if (reskontronavn == true && (dagbokModel.getModel("kredittype").intValue() == 1 || dagbokModel.getModel("kredittype").intValue() == 0)) {
                    if (dagbokModel.getModel("kredittype").intValue() == 0) {
                        fieldKid.setEnabled(true);
                    } else {
                        fieldKid.setEnabled(leverandorUtil.isKid(id));
                    }

                    // When called from saving, the user's own text and the bank account already
                    // chosen must not be replaced by the reskontro name.
                    if (fraLagre == false) {
                        FORINGSTEKSTX.setKreditBkonto(leverandorUtil.getBankAccount(((Integer) dagbokModel.getModel("kreditreskontronr").getValue()).intValue()));
                        dagbokModel.getModel("tekst").setValue(name);
                    }
                }
            }
            return true;
        } else if (size == 2 || size == 3) {
            ActionListener menuListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (event.getSource() != null) {
                        dagbokModel.getModel("kredittype").setValue(Integer.parseInt(((JMenuItem) event.getSource()).getName()));
                        kontrollKreditReskontronr(true);
                    }
                }
            };
            popup2.setBorderPainted(true);
            Enumeration keys = h.keys();
            // Items from an earlier lookup are cleared so the popup lists only the current
            // matches.
            popup2.removeAll();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String[] y = (String[]) (String[]) h.get(key);
                String name = y[1];
                JMenuItem item = new JMenuItem(typer[Integer.parseInt("" + key)] + " : " + name);
                item.addActionListener(menuListener);
                item.setName(key + "");
                popup2.add(item);
            }
            popup2.show(this, kreditreskontronr.getX(), kreditreskontronr.getY());
        }
        // Type 9 is rejected here even when a match or popup was shown.
        if (dagbokModel.getModel("kredittype").intValue() == 9) {
            return false;
        }
        return true;
    }

    public void endre() {
        if (formGrid.t.getSelectedObject() != null) {
            try {
                // cloneBean failures are swallowed, so on failure currentDiaryLine keeps its
                // previous value, or stays null on the first edit and the next line then throws.
                currentDiaryLine = (dagbokObject) BeanUtils.cloneBean(formGrid.t.getSelectedObject());
            } catch (NoSuchMethodException ex) {
            } catch (InvocationTargetException ex) {
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            }
            // The clone may carry the grid's property change listeners; they are removed so that
            // editing the form copy does not update the row shown in the grid before it is saved.
            PropertyChangeListener[] pcl = currentDiaryLine.getPropertyChangeListeners();
            for (int j = 0; j < pcl.length; j++) {
                currentDiaryLine.removePropertyChangeListener(pcl[j]);
            }
            // Lines booked straight to an account (type 2) keep the account in debetkontonr, so it
            // is copied into the reskontro field the form edits; without this the reskontro field
            // would show 0 or a stale value.
            if (currentDiaryLine.getDebettype() == 2) {
                int b = currentDiaryLine.getDebetkontonr();
                currentDiaryLine.setDebetreskontronr(b);
            }
            if (currentDiaryLine.getKredittype() == 2) {
                int b = currentDiaryLine.getKreditkontonr();
                currentDiaryLine.setKreditreskontronr(b);
            }

            dagbokModel.setBean(currentDiaryLine);
            verifyArt();
            verifyDebetMva();
            verifyKreditMva();
            // Both reskontro checks run with fraLagre true, so loading a line never overwrites its
            // tekst or kredit bank account; only the enable state of the KID field and the booking
            // info are refreshed.
            verifyDebetReskontronr(true);
            verifyKreditReskontronr(true);
            getKontoExist(dagbokModel.getModel("debetkontonr").intValue(), 0);
            getKontoExist(dagbokModel.getModel("kreditkontonr").intValue(), 1);
            // VAT code 9 locks the field for editing; any other code makes it editable again,
            // since the same field is reused from line to line.
            if (dagbokModel.getModel("debetmvakode").intValue() == 9) {
                debetmvakode.setEditable(false);
                ErrorBorder.fixBorder(debetmvakode);
            } else {
                debetmvakode.setEditable(true);
            }

            if (dagbokModel.getModel("kreditmvakode").intValue() == 9) {
                kreditmvakode.setEditable(false);
                ErrorBorder.fixBorder(kreditmvakode);
            } else {
                kreditmvakode.setEditable(true);
            }
            // The voucher series is taken again from the loaded line's year and art so that
            // numbering follows that line and not the previous one.
            sistSerie = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            bilagsnr.requestFocus();
        }
    }

    /**
     * Deletes every selected line from the database, then removes the primary selected line from
     * the local data. A database error stops the loop silently, and the local removal and grid
     * refresh still run.
     */
    public void slette() {

        dagbokObject datatx = (dagbokObject) formGrid.t.getSelectedObject();
        Model[] models = formGrid.t.getSelectedObjects();
        try {
            DBService d = new DBService(dagbokObject.class);
            for (int i = 0; i < models.length; i++) {
                dagbokObject o = (dagbokObject) models[i];
                d.slett(o.getDbkey());
            }
        } catch (Exception e) {

        }
        // Throws if nothing is selected, because datatx is then null.
        data.slett(datatx.getDbkey());
        getDiff();
        formGrid.UpdateGrid();
    }

    /**
     * Key handling for one entry field; verdi is the dagbok property that the field edits and that
     * F6/plus copies from the first grid line.
     */
    private class InternalKeyListener extends KeyAdapter {

        private String verdi = null;

        InternalKeyListener(String verdi) {
            this.verdi = verdi;
        }

        @Override
        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();

            int keyCode = e.getKeyCode();
            // Plus and F6 are swallowed in keyTyped so the character is not inserted into the
            // field; they only move focus on.
            if (keyCode == KeyEvent.VK_X || c == '+' || keyCode == KeyEvent.VK_F6) {
                e.consume();
            }
            // With auto search off, the down arrow is consumed here because keyPressed uses it for
            // focus navigation.
            if ((SearchOptionsController.isAutoSearchBookeeping()) ? false : KeyEvent.VK_DOWN == e.getKeyCode()) {
                e.consume();
            }
            // Because && binds tighter than ||, '+' always moves focus, but F6 only does so
            // without Ctrl.
            if (c == '+' || keyCode == KeyEvent.VK_F6 && !e.isControlDown()) {
                ((JTextComponent) e.getSource()).transferFocus();
            }
        }

        @Override
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_ESCAPE) {
                setdefaultny(false);
                e.consume();
            }

            if (keyCode == KeyEvent.VK_F6) {
                e.consume();
                ((JTextComponent) e.getSource()).transferFocus();
            }

            if (keyCode == KeyEvent.VK_F4 && Workbench.isJcr()) {
                showVoucherChooser();
                return;
            }

            if (keyCode == KeyEvent.VK_F8 && !e.isControlDown() && !e.isAltDown()) {
                showAccountingUpdate(true);
                return;
            }

            if (!SearchOptionsController.isAutoSearchBookeeping()) {
                if (keyCode == KeyEvent.VK_UP) {
                    JComponent fg2 = (JComponent) e.getSource();
                    // Going up from the period field, which is treated as the first field, jumps
                    // to the add button instead of leaving the form.
                    if (fg2.equals(fieldPeriode)) {
                        add.requestFocus();
                    } else {
                        fg2.transferFocusBackward();
                    }
                }

                if (keyCode == KeyEvent.VK_DOWN) {
                    e.consume();
                    JComponent fg2 = (JComponent) e.getSource();
                    fg2.transferFocus();
                }
            }
            // F2 moves focus into the grid on the first row; it does nothing when the grid is
            // empty.
            if (keyCode == KeyEvent.VK_F2 && formGrid.t.getRowCount() > 0) {
                formGrid.t.setRowSelectionAllowed(true);
                formGrid.t.requestFocus();
                formGrid.t.setRowSelectionInterval(0, 0);
            }

            // Copy the field's value from the first line in the grid
            if ((keyCode == KeyEvent.VK_F6 || keyCode == KeyEvent.VK_ADD || keyCode == KeyEvent.VK_PLUS)
                    && e.isControlDown() == false) {
                try {
                    if (formGrid.t.getObject(0) != null) {
                        PresentationModel pm = new PresentationModel(formGrid.t.getObject(0));
                        dagbokModel.getModel(verdi).setValue(pm.getModel(verdi).getValue());
                        // For reskontro fields, a null, empty or "0" reskontro number on the
                        // template line means it was booked to an account, so the account number
                        // is copied instead, and the type is always copied with it so the two stay
                        // consistent.
                        if (verdi.equalsIgnoreCase("kreditreskontronr")) {
                            if (pm.getModel(verdi).getValue() == null) {
                                dagbokModel.getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            } else if ((pm.getModel(verdi).getValue() + "").length() == 0 || (pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0")) {
                                dagbokModel.getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            }
                            dagbokModel.getModel("kredittype").setValue(pm.getModel("kredittype").getValue());
                        }
                        if (verdi.equalsIgnoreCase("debetreskontronr")) {
                            if (pm.getModel(verdi).getValue() == null) {
                                dagbokModel.getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            } else if ((pm.getModel(verdi).getValue() + "").length() == 0 || (pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0")) {
                                dagbokModel.getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            }
                            dagbokModel.getModel("debettype").setValue(pm.getModel("debettype").getValue());
                        }

                    }
                    final JComponent fg = (JComponent) e.getSource();
                    if (fg != null) {
                        // Focus moves later so the copied value is committed to the field before
                        // it loses focus.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                fg.transferFocus();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void endrePeriode() {
        // getSelectedObjects is assumed non-null when nothing is selected, so this check may not
        // stop an empty selection; the view is refreshed after the dialog closes.
        if (formGrid.t.getSelectedObjects() != null) {
            formRegnskapEndrePeriode ocr = new formRegnskapEndrePeriode(formGrid.t.getSelectedObjects());
            ocr.showDialog();
            updateView();
        }
    }

    private void showDebetDimensjon() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                DBService kd = new DBService(kontoObject.class);
                kd.hente(4, currentDiaryLine.getDebetkontonr() + "");
                kontoObject konto = (kontoObject) kd.getModel();
                // The dimension popup opens only if the account carries at least one dimension,
                // department, project, asset, seller or deduction flag. It runs later on the event
                // thread so the key event that started it is finished first.
                if (konto.getDimensjon1() || konto.getDimensjon2() || konto.getAvdeling() || konto.getProsjekt() || konto.getAnleggsmiddel() || konto.getForhfradragb()
                        || konto.getTvdimensjon1() || konto.getTvdimensjon2() || konto.getTvavdeling() || konto.getTvanleggsmiddel() || konto.getTvprosjekt() || konto.getSelger() || konto.getAnleggsmiddel()) {
                    List allObjectsAsList = formGrid.t.getAllObjectsAsList();
                    PresentationModel templateForLine;
                    // With an empty grid a blank line is used as the template, so the popup has no
                    // previous values to suggest.
                    if (allObjectsAsList == null || allObjectsAsList.isEmpty()) {
                        templateForLine = new PresentationModel(new dagbokObject());
                    } else {
                        templateForLine = new PresentationModel(allObjectsAsList.get(0));
                    }

                    KreditDebetPopup popup = new KreditDebetPopup(dagbokModel, (kontoObject) kd.getModel(), templateForLine);
                    popup.setAvdelingProperty("debetavdeling");
                    popup.setProsjektProperty("debetprosjekt");
                    popup.setSectionProperty("debetavsnittid");
                    popup.setActivityProperty("debetaktivitetid");
                    popup.setDimensjon1Property("debetdimensjon1");
                    popup.setDimensjon2Property("debetdimensjon2");
                    popup.setAssetProperty("debetanleggmiddelid");
                    popup.setSelgerProperty("debetansattid");
                    System.err.println("Må legge til ansattid");
                    popup.createTablePanel();
                    popup.showDialog();

                }

            }
        });
    }


    private void showKreditDimensjon() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DBService kd = new DBService(kontoObject.class);
                kd.hente(4, currentDiaryLine.getKreditkontonr() + "");

                kontoObject konto = (kontoObject) kd.getModel();

                if (konto.getDimensjon1() || konto.getDimensjon2() || konto.getAvdeling() || konto.getProsjekt() || konto.getAnleggsmiddel() || konto.getForhfradragb()
                        || konto.getTvdimensjon1() || konto.getTvdimensjon2() || konto.getTvavdeling() || konto.getTvanleggsmiddel() || konto.getTvprosjekt() || konto.getSelger()
                        || konto.getAnleggsmiddel()) {
                    List allObjectsAsList = formGrid.t.getAllObjectsAsList();
                    PresentationModel templateForLine;
                    if (allObjectsAsList == null || allObjectsAsList.isEmpty()) {
                        templateForLine = new PresentationModel(new dagbokObject());
                    } else {
                        templateForLine = new PresentationModel(allObjectsAsList.get(0));
                    }
                    KreditDebetPopup popup = new KreditDebetPopup(dagbokModel, konto, templateForLine);
                    popup.setAvdelingProperty("kreditavdeling");
                    popup.setProsjektProperty("kreditprosjekt");
                    popup.setSectionProperty("kreditavsnittid");
                    popup.setActivityProperty("kreditaktivitetid");
                    popup.setDimensjon1Property("kreditdimensjon1");
                    popup.setDimensjon2Property("kreditdimensjon2");
                    popup.setAssetProperty("kreditanleggmiddelid");
                    popup.setSelgerProperty("kreditansattid");

                    popup.createTablePanel();
                    popup.showDialog();

                }
            }
        });

    }

    /**
     * The quantity popup opens if either the debet or the kredit account is quantity-tracked. It
     * is given fieldBelop so it can write the amount back.
     */
    private void showMengde() {
        final formRegnskapbokforing form = this;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    DBService kd = new DBService(kontoObject.class);
                    kd.hente(4, currentDiaryLine.getDebetkontonr() + "");
                    DBService kd2 = new DBService(kontoObject.class);
                    kd2.hente(4, currentDiaryLine.getKreditkontonr() + "");

                    if (((kontoObject) kd.getModel()).getMengde() || ((kontoObject) kd2.getModel()).getMengde()) {
                        Frame mf = Workbench.getMainFrame();
                        MengdePopup popup = new MengdePopup(fieldBelop, mf, currentDiaryLine, form);

                        popup.showPopup();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
