package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.inputverifiers.KidNumberInputVerifier;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.services.PrimaryRegisterEnum;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.Vcalc;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {
    private PresentationModel dagbokModel;

    private javax.swing.JButton add;

    private javax.swing.JFormattedTextField debetmvakode;
    private javax.swing.JFormattedTextField debetreskontronr;
    private javax.swing.JFormattedTextField kreditmvakode;
    private javax.swing.JFormattedTextField kreditreskontronr;
    private JFormattedTextField fieldBelop;
    public JTextField fieldKid;

    private javax.swing.JTextField fieldText;
    private boolean brukekid = false;

    private javax.swing.JFormattedTextField FieldArt;

    private bokforingInfo FORINGSTEKSTX = new bokforingInfo();

    private javax.swing.JFormattedTextField fieldPeriode;
    private Calendar calendar = Calendar.getInstance();
    private JDatePicker fieldBilagsdato;
    private javax.swing.JFormattedTextField bilagsnr;
    private JDatePicker fieldForfallsdato;

    public JTextField referansenr;

    private javax.swing.JFormattedTextField fieldAar;

    public dagbokObject currentDiaryLine;

    private KeyboardFocusManager manager;

    private BigDecimal sdiff = new BigDecimal("0.00");


    private void initFields() {
        JComponent table = getTable();
        replaceComponent("LINJER", table);
        table.setName("LINJER");

        add = new javax.swing.JButton("ok");
        add.setName("OK");
        add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Ctrl modifier of the click is passed on as the second flag, so Ctrl+click
                // and plain click take different paths in addNewBilag.
                addNewBilag(false, (evt.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);

            }
        });
        // Enter is acted on in keyReleased, not keyPressed, so the key press that moved focus onto
        // the button does not also submit the line.
        add.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_UP) {
                    e.consume();
                }


            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    addNewBilag(false, e.isControlDown());
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Up and Down on the OK button move focus back to the text field or forward to the
                // document type field, so the entry row can be walked with the arrow keys.
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    fieldText.requestFocus();
                }
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    FieldArt.requestFocus();
                }
            }
        });

        replaceComponent("OK", add);

        // Every field below is bound to this one bean through dagbokModel, so a new entry means
        // replacing the bean's values, not the fields.
        currentDiaryLine = new dagbokObject();
        dagbokModel = new PresentationModel(currentDiaryLine);
        // The drill-down handling in the base form reads the same presentation model as the fields
        // do.
        drillDownData = dagbokModel;

        fieldKid = CustomComponentFactory.createTextField(dagbokModel.getModel("kid"), true);
        fieldKid.setName("KIDX");
        fieldKid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fieldText.requestFocus();
            }
        });
        // Leaving the KID field always sends focus to the text field and opens the quantity entry,
        // whichever way focus was leaving.
        fieldKid.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                fieldText.requestFocus();
                showMengde();
            }
        });

        replaceComponent("KIDX", fieldKid);
        // The KID field starts disabled and read-only; the text field's focus handler below only
        // sends focus here when brukekid is set and this field is enabled.
        fieldKid.setEnabled(false);
        fieldKid.setEditable(false);

        fieldKid.setInputVerifier(new KidNumberInputVerifier(true));


        fieldPeriode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("periode"), true);
        replaceComponent("PERIODEX", fieldPeriode);
        fieldPeriode.setName("PERIODEX");

        fieldPeriode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Enter passes true and a plain focus loss passes false, so kontrollPeriode can
                // tell an explicit confirm from tabbing away. The same pattern is used for year,
                // type and amount.
                kontrollPeriode(true);
            }
        });

        fieldPeriode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollPeriode(false);
            }
        });

        FORINGSTEKSTX.setName("FORINGSTEKSTX");
        replaceComponent("FORINGSTEKSTX", FORINGSTEKSTX);


        fieldAar = CustomComponentFactory.createIntegerField(dagbokModel.getModel("aar"), true, true);
        fieldAar.setName("AARX");

        fieldAar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollAar(true);
            }
        });
        fieldAar.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollAar(false);
            }
        });

        replaceComponent("AARX", fieldAar);


        FieldArt = CustomComponentFactory.createIntegerField(dagbokModel.getModel("art"), true, true);


        FieldArt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollArt(true);
            }
        });


        FieldArt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollArt(false);
            }
        });

        // The document type starts at 0 so that the search popups, which read "art" as an int, get
        // a number before the user types one.
        dagbokModel.getModel("art").setValue(0);

        replaceComponent("BILAGSARTIDX", FieldArt);
        FieldArt.setName("BILAGSARTIDX");

        bilagsnr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("bilagsnr"), true, false);
        bilagsnr.setName("BILAGSNRX");
        replaceComponent("BILAGSNRX", bilagsnr);


        fieldBilagsdato = new JDatePicker(true);

        fieldBilagsdato.setAutoValidate(false);
        fieldBilagsdato.setDateFormat("dd-MM-yyyy");
        fieldBilagsdato.setName("BILAGSDATOX");

        // The picker is bound to the model first; the combo box editor is fetched afterwards,
        // because Enter and focus-loss listeners must sit on that inner text field and not on the
        // picker itself.
        DateEditComponentAdapter.bind(fieldBilagsdato, dagbokModel.getModel("bilagsdato"), false);
        fieldBilagsdato.setEditable(true);
        // This relies on the picker's first child being its combo box, and on the combo editor
        // being a JTextField; any other layout ends in a ClassCastException here.
        final JComboBox datePickerComboBox = (JComboBox) fieldBilagsdato.getComponent(0);
        JTextField bilagsdatoText = (JTextField) datePickerComboBox.getEditor().getEditorComponent();
        bilagsdatoText.setName("BILAGSDATOX");


        bilagsdatoText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // manager is not assigned in this method, so it must be set before the user can
                // press Enter in the date field.
                manager.focusNextComponent();
            }
        });

        bilagsdatoText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollBilagsdato(false);
            }
        });
        replaceComponent("BILAGSDATOX", fieldBilagsdato);

        referansenr = CustomComponentFactory.createTextField(dagbokModel.getModel("referansenr"), true);
        referansenr.setName("REFERANSENRX");

        referansenr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {

                // The listeners are fired later on the event thread, so the reference number the
                // binding commits on focus loss is already in the bean when they read it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            // The listener count is read once, but the array is fetched again on
                            // every pass; if a listener adds or removes listeners while running,
                            // the loop can index past the end, and that exception is caught below.
                            int ant = dagbokModel.getPropertyChangeListeners().length;
                            for (int i = 0; i < ant; i++) {
                                // Every listener on the model gets a "value" change carrying the
                                // bean's current reference number, with null as the old value, so
                                // each one treats it as changed even when it is not.
                                dagbokModel.getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(dagbokModel,
                                        "value",
                                        null,
                                        new Integer(((dagbokObject) dagbokModel.getBean()).getReferansenr())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

        // Changes to the reference number also reach the form through this listener, which is
        // given the field and the form.
        dagbokModel.getModel("referansenr").addValueChangeListener(new dagbokRefnrListenerOld(dagbokModel, referansenr, formRegnskapbokforing.this));

        replaceComponent("REFERANSENRX", referansenr);
        if (SearchVisualizerUtil.visualizeSearch()) {
            SearchVisualizerUtil.visualizeSearchField(referansenr, new AbstractAction() {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
                }

                public void actionPerformed(ActionEvent e) {
                    search();
                }
            });
        }


        // F9 opens the same search as the search-field icon, which is only added when search
        // visualisation is on.
        referansenr.setToolTipText("F9 for søk på");
        referansenr.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F9) {
                    search();
                }
            }
        });

        debetreskontronr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("debetreskontronr"), true, true);

        debetreskontronr.setName("DEBETKONONRX");
        debetreskontronr.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                // Typing any digit sets debettype to 9, so a hand-typed number is kept apart from
                // one picked through the Alt+1/2/3 searches or the Create New menu.
                if (Character.isDigit(e.getKeyChar())) {
                    dagbokModel.getModel("debettype").setValue(9);
                }
            }

            public void keyReleased(KeyEvent e) {

                // Alt+1, Alt+2 and Alt+3 search customers, suppliers and accounts and write the
                // hit into debetreskontronr. Comparing getModifiers() with == means any extra
                // modifier held down, such as Shift, stops the shortcut.
                if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kundeObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);
                }
                if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{leverandorObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);

                }
                if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kontoObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);
                }
            }

            public void keyPressed(KeyEvent e) {
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Ctrl+Enter opens the search setup for the current document type; the third
                    // argument, 0 here and 1 on the credit field, tells which side is configured.
                    dagbokUtil.ShowSearchConfigPopup(debetreskontronr, dagbokModel.getModel("art").intValue(), 0, oppdatereSearchAction);
                } else if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JPopupMenu jPopupMenu = new JPopupMenu();

                    // Alt+Enter offers to create an account, customer or supplier; the new
                    // record's number and type are written to the debit side's models.
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.ACCOUNT, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.CUSTOMER, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.SUPPLIER, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));

                    jPopupMenu.show((JComponent) e.getSource(), 0, 0);
                }
            }
        });

        debetreskontronr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollDebetReskontronr(false);
            }
        });

        // tabeller is filled here but not read again in this method.
        ObjectDataKey[] tabeller = new ObjectDataKey[3];
        tabeller[0] = new kundeObject();
        tabeller[1] = new leverandorObject();
        tabeller[2] = new kontoObject();

        replaceComponent("DEBETKONONRX", debetreskontronr);


        kreditreskontronr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("kreditreskontronr"), true, true);
        kreditreskontronr.setName("KREDITKONTONRX");
        // The credit field repeats the debit field's key handling with the credit models and
        // kredittype; keep the two in step when changing either.
        kreditreskontronr.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                if (Character.isDigit(e.getKeyChar())) {
                    dagbokModel.getModel("kredittype").setValue(9);
                }
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kundeObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);
                }
                if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{leverandorObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);

                }
                if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kontoObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);
                }
            }

            public void keyPressed(KeyEvent e) {
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    dagbokUtil.ShowSearchConfigPopup(kreditreskontronr, dagbokModel.getModel("art").intValue(), 1, oppdatereSearchAction);
                } else if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JPopupMenu jPopupMenu = new JPopupMenu();

                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.ACCOUNT, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.CUSTOMER, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.SUPPLIER, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));

                    jPopupMenu.show((JComponent) e.getSource(), 0, 0);
                }

            }
        });

        kreditreskontronr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollKreditReskontronr(false);
            }

            // Moving straight from debit to credit opens the debit dimension entry.
            // getOppositeComponent() can be null, and the catch swallows the resulting exception.
            public void focusGained(FocusEvent e) {
                try {
                    if (e.getOppositeComponent().equals(debetreskontronr)) {
                        showDebetDimensjon();
                    }
                } catch (Exception e1) {
                }
            }
        });
        replaceComponent("KREDITKONTONRX", kreditreskontronr);

        debetmvakode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("debetmvakode"), false, true);

        debetmvakode.setName("DEBETMVAKODEX");
        UiUtils.enterNextFocus(debetmvakode);
        // With Enter set to move focus to the next component, this action also sends focus to the
        // credit account and selects its text, so typing replaces it.
        debetmvakode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kreditreskontronr.requestFocus();
                kreditreskontronr.selectAll();
            }
        });
        debetmvakode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollDebetMva(false);
            }

            public void focusGained(FocusEvent e) {
                try {
                    if (e.getOppositeComponent().equals(debetreskontronr)) {
                        showDebetDimensjon();
                    }
                } catch (Exception e1) {
                }

                // Coming from the debit account with a VAT code already filled in, the debit VAT
                // field is skipped and focus goes on to the credit account.
                if (e.getOppositeComponent() != null) {
                    if (e.getOppositeComponent().getName()!=null && e.getOppositeComponent().getName().equalsIgnoreCase("DEBETKONONRX")) {
                        if(dagbokModel.getModel("debetmvakode").intValue()!=0) {
                            kreditreskontronr.requestFocus();
                            kreditreskontronr.selectAll();
                        }
                    }
                }
            }
        });

        replaceComponent("DEBETMVAKODEX", debetmvakode);


        kreditmvakode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("kreditmvakode"), false, true);

        kreditmvakode.setName("KREDITMVAKODEX");
        UiUtils.enterNextFocus(kreditmvakode);
        kreditmvakode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollKreditMva(false);
            }

            public void focusGained(FocusEvent e) {

                if (e.getOppositeComponent() != null) {
                    if (e.getOppositeComponent().equals(kreditreskontronr)) {
                        showKreditDimensjon();
                    }
                    // The same skip on the credit side: a credit VAT code that is already non-zero
                    // sends focus past this field.
                    if (e.getOppositeComponent().getName() != null && e.getOppositeComponent().getName().equalsIgnoreCase("KREDITKONTONRX")) {
                        if (dagbokModel.getModel("kreditmvakode").intValue() != 0) {
                            manager.focusNextComponent();
                        }

                    }
                }
            }
        });

        replaceComponent("KREDITMVAKODEX", kreditmvakode);


        fieldForfallsdato = new JDatePicker(true);

        fieldForfallsdato.setAutoValidate(false);
        fieldForfallsdato.setDateFormat("dd-MM-yyyy");
        fieldForfallsdato.setName("FORFALLSDATOX");

        DateEditComponentAdapter.bind(fieldForfallsdato, dagbokModel.getModel("forfallsdato"), false);
        fieldForfallsdato.setEditable(true);
        final JComboBox datePickerComboBox2 = (JComboBox) fieldForfallsdato.getComponent(0);
        JTextField forfallsdatoText = (JTextField) datePickerComboBox2.getEditor().getEditorComponent();
        forfallsdatoText.setName("FORFALLSDATOX");


        forfallsdatoText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manager.focusNextComponent();
            }
        });


        replaceComponent("FORFALLSDATOX", fieldForfallsdato);


        fieldBelop = CustomComponentFactory.createBigDecimalField(dagbokModel.getModel("belop"), true);

        fieldBelop.setName("BELOPX");
        fieldBelop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollBelop(true);
            }
        });

        fieldBelop.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Losing focus passes true, the same as Enter, so the amount gets the full check
                // however the user leaves the field.
                kontrollBelop(true);
            }

            public void focusGained(FocusEvent e) {
                try {
                    final JComboBox forfallsCombo = (JComboBox) fieldForfallsdato.getComponent(0);
                    // The currency entry opens only when coming from the due date editor or either
                    // account field; coming from anywhere else just prints the source class name.
                    if (e.getOppositeComponent().equals(forfallsCombo.getEditor().getEditorComponent()) || e.getOppositeComponent().equals(kreditreskontronr) || e.getOppositeComponent().equals(debetreskontronr)) {
                        showValuta();
                    } else {
                        System.out.println(e.getOppositeComponent().getClass().getName());
                    }


                } catch (Exception e1) {
                }

            }
        });

        fieldBelop.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                // Ctrl+K opens Calc and Alt+K opens Vcalc; both are given the amount field and its
                // model.
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Calc calc = new Calc(fieldBelop, dagbokModel.getModel("belop"));
                    calc.setVisible(true);

                }
                if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Frame mf = Workbench.getMainFrame();
                    Vcalc c = new Vcalc(mf, fieldBelop, dagbokModel.getModel("belop"));
                    c.setVisible(true);
                }
                // Ctrl+M adds VAT to the amount using both VAT codes. The typed text is read
                // first, with commas turned into dots, so "100,50" is read as 100.50. Text that
                // cannot be read, or a zero, falls back to the amount already in the model.
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_M) {
                    // The event is consumed before the work is done so the field does not also act
                    // on the key itself.
                    e.consume();
                    try {
                        JTextComponent textComponent = (JTextComponent) e.getSource();
                        BigDecimal v = BigDecimal.ZERO;
                        try {
                            String value = textComponent.getText();
                            value = value.replaceAll(",", ".");
                            v = new BigDecimal(value);
                        } catch (Exception e1) {
                        }
                        if (v.compareTo(BigDecimal.ZERO) == 0) {
                            v = (BigDecimal) dagbokModel.getModel("belop").getValue();
                        }
                        dagbokModel.getModel("belop").setValue(dagbokUtil.getAddMvaOnValue(v, dagbokModel.getModel("debetmvakode").intValue(), dagbokModel.getModel("kreditmvakode").intValue()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // End fills in sdiff, the amount left to balance the entry, in place of moving the
                // caret to the end of the text.
                if (e.getKeyCode() == KeyEvent.VK_END) {
                    dagbokModel.getModel("belop").setValue(sdiff);

                }
            }

        });

        replaceComponent("BELOPX", fieldBelop);

        fieldText = CustomComponentFactory.createTextField(dagbokModel.getModel("tekst"));
        fieldText.setName("TEKSTX");
        fieldText.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                    fieldText.transferFocus();
                }
            }
        });
        replaceComponent("TEKSTX", fieldText);


        fieldText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                try {
                    // Coming from the amount field, focus goes to the KID field when KID is in use
                    // and that field is enabled; otherwise the quantity entry opens. Coming from
                    // the KID field, the quantity entry opens too.
                    if (e.getOppositeComponent().equals(fieldBelop)) {
                        if (brukekid && fieldKid.isEnabled()) {
                            fieldKid.requestFocus();
                            fieldKid.selectAll();
                        } else {
                            showMengde();
                        }
                    }
                    if (e.getOppositeComponent().equals(fieldKid)) {
                        showMengde();
                    }
                } catch (Exception e1) {
                }
            }
        });

        // Calendar months start at 0, so one is added: in March get(MONTH) gives 2 and the period
        // becomes 3.
        dagbokModel.getModel("periode").setValue(calendar.get(Calendar.MONTH) + 1);
        dagbokModel.getModel("aar").setValue(calendar.get(Calendar.YEAR));

        setGlobalListener();
    }

}
