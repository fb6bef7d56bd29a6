/*
 * A dialog for editing the dimension fields of one dagbokObject. The constructor builds four combo
 * tables (department, project, dimension 1, dimension 2), enables each from the kontoObject flags
 * and adds an affirmative button. initializePopup builds a dataForm bound to a DBService for one
 * DiaryPopupType (DEBET, KREDIT, MENGDE or VALUTA), wires key, action and focus listeners, and
 * binds dagbokObject last. Every close path ends in hidePopup, which only hides the window: OK,
 * Escape, and in some modes Enter or focus loss. The DEBET and KREDIT branches read kontoObject
 * without a null check, so they need one.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Its fields are shared with the anonymous and inner listeners below, which read and change
 * dagbokObject directly.
 */
public class dagbokPopupDeprecated extends InputDialog {
  /**
   * The parent component passed to the constructor; it is only read back by getComboBox.
   */
  private Component mainComponent;
  /**
   * The entry being edited. It is bound to the form at the end of initializePopup, changed in
   * place by the VALUTA '+'/'-' handlers, and written by the F6 copy in internalKeyListener.
   */
  private dagbokObject dagbokObject;
  /**
   * May be null when the five-argument constructor is used. createTablePanel handles null, but
   * initializePopup does not.
   */
  private kontoObject kontoObject;
  /**
   * Supplies the first grid row that internalKeyListener copies values from.
   */
  private formRegnskapbokforing form = null;

  /**
   * The fields are assigned before createTablePanel because that method reads kontoObject to
   * decide which combos are enabled.
   */
  public dagbokPopupDeprecated(JComponent parentComponent, JFrame parentFrame, dagbokObject dagbokObject, DiaryPopupType diaryPopupType, kontoObject kontoObject, formRegnskapbokforing form) {
    super(parentFrame);
    setTitle("Dagbokpopup");
    this.mainComponent = parentComponent;
    this.kontoObject = kontoObject;
    this.dagbokObject = dagbokObject;
    this.form = form;
    createTablePanel();
    addAffirmativeButton();
  }

  public dagbokPopupDeprecated(JComponent jcomponent, JFrame jframe, dagbokObject d, DiaryPopupType dialogType, formRegnskapbokforing form) {
    // Passes a null kontoObject, so every combo built by createTablePanel starts enabled.
    this(jcomponent, jframe, d, dialogType, null, form);
  }

  public void showPopup() {
    // Delegates to InputDialog.showDialog. The content must already be built, which the
    // constructor does.
    showDialog();
  }

  /**
   * When kontoObject is null, every dimension combo stays enabled. Otherwise each dimension combo is
   * enabled when the account either requires it or allows it under the second flag.
   */
  private void createTablePanel() {
    DepartmentIdNameComboTable departmentCombo = new DepartmentIdNameComboTable();
    departmentCombo.setEnabled(kontoObject == null || kontoObject.getAvdeling() || kontoObject.getTvavdeling());
    ProjectidNameComboTable projectCombo = new ProjectidNameComboTable();
    projectCombo.setEnabled(kontoObject == null || kontoObject.getProsjekt() || kontoObject.getTvprosjekt());
    Dimension1IdNameComboTable dimension1Combo = new Dimension1IdNameComboTable();
    dimension1Combo.setEnabled(kontoObject == null || kontoObject.getDimensjon1() || kontoObject.getTvdimensjon1());
    Dimension2IdNameComboTable dimension2Combo = new Dimension2IdNameComboTable();
    dimension2Combo.setEnabled(kontoObject == null || kontoObject.getDimensjon2() || kontoObject.getTvdimensjon2());

    UiUtils.enterNextFocus(departmentCombo);
    UiUtils.enterNextFocus(projectCombo);
    UiUtils.enterNextFocus(dimension1Combo);
    UiUtils.enterNextFocus(dimension2Combo);

    addInputField("Avdeling", departmentCombo);
    addInputField("Prosjekt", projectCombo);
    addInputField("Dimensjon 1", dimension1Combo);
    addInputField("Dimensjon 2", dimension2Combo);

    // Focus is requested from a later event-queue task because a component that is not yet
    // displayable cannot take focus. By then the dialog has been laid out and shown.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        departmentCombo.requestFocus(true);
        departmentCombo.grabFocus();
      }
    });
  }

  /**
   * Builds the form for one dialog type on top of the combo panel. The DBService t is the single
   * binding target shared by all branches, and it gets its model only after the listeners are
   * attached. A dialogType that matches no branch leaves panel null.
   */
  protected void initializePopup(DiaryPopupType dialogType) {
    DBService<dagbokObject> t = new DBService<dagbokObject>(dagbokObject.class);

    createTablePanel();

    dataForm panel = null;
    if (dialogType == DiaryPopupType.DEBET) {
      panel = new dataForm(forms_2.getForm(forms_2.form_dagbokdebet), t, "", "", false);
      getContentPane().add(panel, BorderLayout.CENTER);
      // Each call ties one bound property (debetavdeling and so on) to a query that takes that
      // property's id as its single parameter, and to a name column such as AVDELINGNAVN. The four
      // flags are passed through unchanged.
      panel.putDataField("SELECT navn FROM avdeling where avdelingid= ?", "AVDELINGNAVN", "debetavdeling", true, false, false, true);
      panel.putDataField("SELECT navn FROM prosjekt where prosjektid= ?", "PROSJEKTNAVN", "debetprosjekt", true, false, false, true);
      panel.putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?", "DIMENSJON1NAVN", "debetdimensjon1", true, false, false, true);
      panel.putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?", "DIMENSJON2NAVN", "debetdimensjon2", true, false, false, true);

      panel.setDefaultFocus("DEBETAVDELING");
      // The enable rule matches createTablePanel, minus the null guard. The deduction field
      // follows getForhfradragb alone.
      panel.getComponent("DEBETAVDELING").setEnabled(kontoObject.getAvdeling() || kontoObject.getTvavdeling());
      panel.getComponent("DEBETPROSJEKT").setEnabled(kontoObject.getProsjekt() || kontoObject.getTvprosjekt());
      panel.getComponent("DEBETDIMENSJON1").setEnabled(kontoObject.getDimensjon1() || kontoObject.getTvdimensjon1());
      panel.getComponent("DEBETDIMENSJON2").setEnabled(kontoObject.getDimensjon2() || kontoObject.getTvdimensjon2());
      panel.getComponent("DEBETFORHFRADRAG").setEnabled(kontoObject.getForhfradragb());

      // Focus goes to the first enabled field, checked from last to first
      String compName = "DEBETAVDELING";
      // Example: an account that allows only project and dimension 2. The dimension 2 check sets
      // DEBETDIMENSJON2, the project check then overrides it to DEBETPROSJEKT, and the department
      // check fails, so focus lands on DEBETPROSJEKT. If no flag is set, compName stays
      // DEBETAVDELING even though that field is disabled.
      if (kontoObject.getDimensjon2() || kontoObject.getTvdimensjon2()) {
        panel.setDefaultFocus("DEBETDIMENSJON2");
        compName = "DEBETDIMENSJON2";
      }
      if (kontoObject.getDimensjon1() || kontoObject.getTvdimensjon1()) {
        panel.setDefaultFocus("DEBETDIMENSJON1");
        compName = "DEBETDIMENSJON1";
      }
      if (kontoObject.getProsjekt() || kontoObject.getTvprosjekt()) {
        panel.setDefaultFocus("DEBETPROSJEKT");
        compName = "DEBETPROSJEKT";
      }
      if (kontoObject.getAvdeling() || kontoObject.getTvavdeling()) {
        panel.setDefaultFocus("DEBETAVDELING");
        compName = "DEBETAVDELING";
      }

      // The lowercase names are the bean property names that internalKeyListener passes to
      // PresentationModel.getModel, so they must match dagbokObject's properties exactly.
      panel.getComponent("DEBETAVDELING").addKeyListener(new internalKeyListener("debetavdeling"));
      panel.getComponent("DEBETPROSJEKT").addKeyListener(new internalKeyListener("debetprosjekt"));
      panel.getComponent("DEBETDIMENSJON1").addKeyListener(new internalKeyListener("debetdimensjon1"));
      panel.getComponent("DEBETDIMENSJON2").addKeyListener(new internalKeyListener("debetdimensjon2"));
      // When the account's VAT code does not allow deduction, the deduction field and the F1
      // component are hidden rather than disabled.
      if (!regnskapUtil.isMvaFradragsberettiget(kontoObject.getMvabehandlingskode())) {
        panel.getComponent("DEBETFORHFRADRAG").setVisible(false);
        panel.getComponent("F1").setVisible(false);
      }

      // Declared final so the deferred focus task can capture it. The cast expects the named
      // component to be a JTextField.
      final JTextField focusField = (JTextField) panel.getComponent(compName);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            // grabFocus follows requestFocus to force focus onto the field. selectAll makes typing
            // replace the bound value, and any exception is ignored so a focus failure cannot
            // break opening.
            focusField.requestFocus(true);
            focusField.grabFocus();
            focusField.selectAll();
          } catch (Exception e) {
          }
        }
      });

    } else if (dialogType == DiaryPopupType.KREDIT) {
      // Mirrors the DEBET branch with KREDIT names. It differs in three ways: the default focus is
      // set before the data fields, the listener setup is wrapped in a try, and Enter on the last
      // dimension field closes the dialog.
      panel = new dataForm(forms_2.getForm(forms_2.form_dagbokkredit), t, "", "", false);
      getContentPane().add(panel, BorderLayout.CENTER);

      panel.setDefaultFocus("KREDITAVDELING");
      panel.putDataField("SELECT navn FROM avdeling where avdelingid= ?", "AVDELINGNAVN", "kreditavdeling", true, false, false, true);
      panel.putDataField("SELECT navn FROM prosjekt where prosjektid= ?", "PROSJEKTNAVN", "kreditprosjekt", true, false, false, true);
      panel.putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?", "DIMENSJON1NAVN", "kreditdimensjon1", true, false, false, true);
      panel.putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?", "DIMENSJON2NAVN", "kreditdimensjon2", true, false, false, true);

      panel.getComponent("KREDITAVDELING").setEnabled(kontoObject.getAvdeling() || kontoObject.getTvavdeling());
      panel.getComponent("KREDITPROSJEKT").setEnabled(kontoObject.getProsjekt() || kontoObject.getTvprosjekt());
      panel.getComponent("KREDITDIMENSJON1").setEnabled(kontoObject.getDimensjon1() || kontoObject.getTvdimensjon1());
      panel.getComponent("KREDITDIMENSJON2").setEnabled(kontoObject.getDimensjon2() || kontoObject.getTvdimensjon2());
      panel.getComponent("KREDITFORHFRADRAG").setEnabled(kontoObject.getForhfradragb());

      // Focus goes to the first enabled field, checked from last to first
      String compName = "KREDITAVDELING";
      if (kontoObject.getDimensjon2() || kontoObject.getTvdimensjon2()) {
        panel.setDefaultFocus("KREDITDIMENSJON2");
        compName = "KREDITDIMENSJON2";
      }
      if (kontoObject.getDimensjon1() || kontoObject.getTvdimensjon1()) {
        panel.setDefaultFocus("KREDITDIMENSJON1");
        compName = "KREDITDIMENSJON1";
      }
      if (kontoObject.getProsjekt() || kontoObject.getTvprosjekt()) {
        panel.setDefaultFocus("KREDITPROSJEKT");
        compName = "KREDITPROSJEKT";
      }
      if (kontoObject.getAvdeling() || kontoObject.getTvavdeling()) {
        panel.setDefaultFocus("KREDITAVDELING");
        compName = "KREDITAVDELING";
      }

      // If any of these calls throws, the lines after it are skipped and the exception is
      // discarded.
      try {
        panel.getComponent("KREDITAVDELING").addKeyListener(new internalKeyListener("kreditavdeling"));
        panel.getComponent("KREDITPROSJEKT").addKeyListener(new internalKeyListener("kreditprosjekt"));
        panel.getComponent("KREDITDIMENSJON1").addKeyListener(new internalKeyListener("kreditdimensjon1"));
        panel.getComponent("KREDITDIMENSJON2").addKeyListener(new internalKeyListener("kreditdimensjon2"));
      } catch (Exception ee) {
      }
      if (!regnskapUtil.isMvaFradragsberettiget(kontoObject.getMvabehandlingskode())) {
        panel.getComponent("KREDITFORHFRADRAG").setVisible(false);
        panel.getComponent("F1").setVisible(false);
      }

      final JTextField focusField = (JTextField) panel.getComponent(compName);

      final JTextField f22 = (JTextField) panel.getComponent("KREDITDIMENSJON2");

      // A JTextField fires an action on Enter, so confirming the last dimension field closes the
      // popup.
      f22.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hidePopup();
        }
      });

      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            focusField.requestFocus(true);
            focusField.grabFocus();
            focusField.selectAll();
          } catch (Exception e) {
          }
        }
      });

    } else if (dialogType == DiaryPopupType.MENGDE) {
      // A single-field form: Enter closes the dialog, and so does moving focus away from the
      // field.
      panel = new dataForm(forms_2.getForm(forms_2.form_dagbokmengde), t, "", "", false);
      getContentPane().add(panel, BorderLayout.CENTER);

      panel.setDefaultFocus("MENGDE");

      final JTextField focusField = (JTextField) panel.getComponent("MENGDE");
      // Both variables name the same MENGDE component, one used for focus and one for the
      // listeners.
      final JTextField f22 = (JTextField) panel.getComponent("MENGDE");

      f22.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hidePopup();
        }
      });

      // Tabbing or clicking out of the quantity field hides the dialog at once, so there is no
      // separate confirm step.
      f22.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          hidePopup();
        }
      });

      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            focusField.requestFocus(true);
            focusField.grabFocus();
            focusField.selectAll();
          } catch (Exception e) {
          }
        }
      });
    } else if (dialogType == DiaryPopupType.VALUTA) {
      // Currency form: only the amount and the rate can be edited; code, original rate and agio
      // are shown read-only.
      panel = new dataForm(forms_2.getForm(forms_2.form_dagbokvaluta), t, "", "", false);
      getContentPane().add(panel, BorderLayout.CENTER);

      panel.setDefaultFocus("VALUTABELOP");

      panel.getComponent("AGIOBELOP").setEnabled(false);
      panel.getComponent("VALUTAKODE").setEnabled(false);
      panel.getComponent("VALUTAOPPRINNELIGKURS").setEnabled(false);

      final JTextField focusField = (JTextField) panel.getComponent("VALUTABELOP");
      final JTextField f22 = (JTextField) panel.getComponent("VALUTAKURS");
      final JButton okButton = panel.getJButton("OK");

      f22.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
      });

      // '+' restores the original rate, '-' keeps the new rate as original and recalculates agio
      okButton.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {
          if (e.getKeyChar() == '+') {
            e.consume();
            okButton.requestFocus();
            dagbokObject.setValutakurs(dagbokObject.getValutaopprinneligkurs());
          }
          if (e.getKeyChar() == '-') {
            e.consume();
            okButton.requestFocus();
            dagbokObject.setValutaopprinneligkurs(dagbokObject.getValutakurs());
            regnskapUtil.calculateAgioOnDagbokObject(dagbokObject);
          }
        }

        public void keyReleased(KeyEvent keyEvent) {
        }

        public void keyPressed(KeyEvent keyEvent) {
        }
      });

      // The same '+'/'-' handling is attached to the rate field, so the shortcut works whether
      // focus is on the rate or on OK.
      f22.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {
          if (e.getKeyChar() == '+') {
            e.consume();
            okButton.requestFocus();
            dagbokObject.setValutakurs(dagbokObject.getValutaopprinneligkurs());
          }
          if (e.getKeyChar() == '-') {
            e.consume();
            okButton.requestFocus();
            dagbokObject.setValutaopprinneligkurs(dagbokObject.getValutakurs());
            regnskapUtil.calculateAgioOnDagbokObject(dagbokObject);
          }
        }

        public void keyReleased(KeyEvent keyEvent) {
        }

        public void keyPressed(KeyEvent keyEvent) {
        }
      });

      f22.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        }

        public void focusGained(FocusEvent e) {
        }
      });

      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            focusField.requestFocus(true);
            focusField.grabFocus();
            focusField.selectAll();
          } catch (Exception e) {
          }
        }
      });

    }

    // OK hides the popup, and enterPressesWhenFocused lets Enter trigger OK when it has focus.
    // Errors here, such as a null panel from an unmatched type, are swallowed, and the model is
    // still set below.
    try {
      JButton okButton = panel.getJButton("OK");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hidePopup();
        }
      });
      UiUtils.enterPressesWhenFocused(okButton);
    } catch (Exception e) {
    }
    // Binding happens after every branch has attached its listeners, which is when the form fields
    // receive dagbokObject's current values.
    t.setCurrentModel(dagbokObject);

  }

  /**
   * Returns the parent component given to the constructor, not one of the combos built here.
   */
  public Component getComboBox() {
    return mainComponent;
  }

  /**
   * Overridden so Escape closes the popup from any focused component in the window, through
   * WHEN_IN_FOCUSED_WINDOW.
   */
  protected JRootPane createRootPane() {
    JRootPane rootPane = new JRootPane();
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        hidePopup();
      }
    };
    rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

    return rootPane;
  }

  /**
   * Hides without disposing, so the same dialog and its bound object can be shown again.
   */
  public void hidePopup() {
    setVisible(false);
  }

  /**
   * Thread that hides the dialog, polls every 5 ms until the help module's search is no longer
   * visible, then shows the dialog again. Interrupts are ignored, so polling continues until the
   * search closes.
   */
  class waitPaaSok extends Thread {
    public waitPaaSok() {
      super("SokWait");
    }

    public void run() {
      setVisible(false);
      while (UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
        try {
          sleep(5);
        } catch (InterruptedException ex) {
        }
      }

      setVisible(true);
    }
  }

  /**
   * Handles keys for one dimension field. verdi is the bean property name used both to read the
   * first grid row and to write dagbokObject.
   */
  private class internalKeyListener extends KeyAdapter {
    private String verdi = null;

    internalKeyListener(String v) {
      verdi = v;
    }

    public void keyTyped(KeyEvent e) {
      char c = e.getKeyChar();
      int keyCode = e.getKeyCode();
      if (keyCode == KeyEvent.VK_X || keyCode == KeyEvent.VK_DOWN || (int) c == 521) {
        e.consume();
      }
      // The key event's source is expected to be a text component; '+' selects its whole content.
      if (c == '+') {
        ((JTextComponent) e.getSource()).selectAll();
      }
    }

    public void keyPressed(KeyEvent kevent) {
      // Down arrow acts like Tab and moves focus to the next component.
      if (kevent.getKeyCode() == KeyEvent.VK_DOWN) {
        JComponent source = (JComponent) kevent.getSource();
        source.transferFocus();
      }
      // F6 or plus copies the field value from the first grid row
      if (kevent.getKeyCode() == KeyEvent.VK_F6 || kevent.getKeyCode() == KeyEvent.VK_PLUS) {
        try {
          // Example: pressing F6 in debetprosjekt reads debetprosjekt from grid row 0 and writes
          // it into dagbokObject through a JGoodies value model, which the bound field then shows.
          // A null first row copies nothing, but focus is still restored.
          if (form.formGrid.t.getObject(0) != null) {
            PresentationModel pm3 = new PresentationModel(form.formGrid.t.getObject(0));
            PresentationModel pm1 = new PresentationModel(dagbokObject);
            pm1.getModel(verdi).setValue(pm3.getModel(verdi).getValue());

          }

          final JComponent source = (JComponent) kevent.getSource();
          // Focus is restored on the source field after the value change, from a later event-queue
          // task.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              try {
                source.requestFocus();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    }
  }

}
