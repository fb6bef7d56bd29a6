/*
 * Shows a modal, undecorated dialog for choosing the printer and copy count of one report type and
 * form number. initializePopup fills a combo with "Ingen", "Garrevex PDF" and every installed
 * print service. It preselects the value stored under "Printer.<reporttype>.<blankettnr>" and
 * places the combo, a report label and the copy field into a form layout. Every way of closing
 * goes through hidePopup. hidePopup writes the copy text into the caller's antall table, which is
 * shared and changed in place, and writes the printer name to the user preferences.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class printerConfigPopUp extends JDialog implements KeyListener {

  private Component mainComponent;
  JTextField ant;
  private int blankettnr = 1;
  private String reporttype = null;
  Hashtable antall;

  JComboBox combo = new JComboBox();

  public printerConfigPopUp(JComponent c, Frame parent, int blankettnr, String reporttype, Hashtable antall) {
    super(parent);
    this.mainComponent = c;
    this.blankettnr = blankettnr;
    this.reporttype = reporttype;
    this.antall = antall;
    setModal(true);
    setUndecorated(true);
    initializePopup();
  }

  /**
   * Because the dialog is modal, setVisible(true) blocks until hidePopup hides it. Example: a
   * 20-pixel-high anchor at screen position (500, 300) puts the popup at (360, 320), sized 385 by
   * 150.
   */
  public void showPopup() { // Set size of the popup
    Dimension sd = mainComponent.getSize();
    int width = 385;
    int height = 150;
    // Determine the placement
    Point pt = mainComponent.getLocationOnScreen();
    int x = pt.x - 140;
    int y = pt.y + sd.height; // component's height
    // Set the location and size of the popup menu
    setLocation(x, y);
    setSize(new Dimension(width, height));
    // Show the popup menu
    this.setVisible(true);
    pack();
  }
  tableView t = null;

  protected void initializePopup() {

    // Passing null flavor and attributes returns all installed print services.
    PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

    // The two fixed entries take indexes 0 and 1, so service i is placed at index i + 2.
    combo.insertItemAt("Ingen", 0);
    combo.insertItemAt("Garrevex PDF", 1);

    for (int i = 0; i < services.length; i++) {
      PrintService y = services[i];
      combo.insertItemAt(y.getName(), i + 2);
      y.getAttributes();
    }

    // Example key: report type "X" with form number 2 reads "Printer.X.2", and "Ingen" is used
    // when nothing is stored.
    String printer = Workbench.userPreferences().get("Printer." + reporttype + "." + blankettnr, "Ingen");
    combo.setSelectedItem(printer);

    PSearchFocusListener lsn = new PSearchFocusListener(this);
    addWindowFocusListener(lsn);
    dataForm configForm = null;
    configForm = new dataForm("", "", forms_2.getForm(forms_2.form_rapport_printerconfig));

    getContentPane().add(configForm, "Center");
    JLabel l = new JLabel(reporttype);
    configForm.replaceComponent("REPORT", l);
    ant = configForm.getJTextField("KOPIER");

    configForm.replaceComponent("PRINTER", combo);

    // A missing entry becomes the text "null". Any value from which extractInt yields 0 is shown
    // as 1 copy.
    String antx = antall.get(reporttype) + "";
    int extractInt = NumberUtil.extractInt(antx);
    if (extractInt == 0) {
      extractInt = 1;
    }
    ant.setText(Integer.toString(extractInt));

    try {
      JButton okButton = configForm.getJButton("OK");
      UiUtils.enterPressesWhenFocused(okButton);
      okButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          hidePopup();
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Returns the anchor component given to the constructor, not the printer combo.
   */
  public Component getComboBox() {
    return mainComponent;
  }

  // Create the popup with ESC support for hiding
  // the popup
  protected JRootPane createRootPane() {
    // JDialog calls this while it is being constructed, so the Escape binding exists before
    // initializePopup runs. WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds focus.
    JRootPane rootPane = new JRootPane();
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    Action actionListener = new AbstractAction() {

      public void actionPerformed(ActionEvent actionEvent) {
        hidePopup();
      }
    };
    InputMap inputMap = rootPane.getInputMap(
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(stroke, "ESCAPE");
    rootPane.getActionMap().put("ESCAPE", actionListener);
    return rootPane;
  }

  /**
   * Closing the popup by OK, Enter, Escape or loss of focus saves the copy count and the printer
   * choice; a stored printer that is no longer installed shows no choice and stays stored.
   */
  public void hidePopup() {
    // The raw field text is stored, not a parsed number, so callers must parse it themselves.
    antall.put(reporttype, ant.getText());
    if (combo.getSelectedItem() != null) {
      Workbench.userPreferences().put("Printer." + reporttype + "." + blankettnr, combo.getSelectedItem().toString());
    }
    setVisible(false);
  }

  private class PSearchFocusListener extends WindowAdapter {

    private printerConfigPopUp parent = null;

    public PSearchFocusListener(printerConfigPopUp p) {
      this.parent = p;
    }

    // Hide the popup when it loses the focus, unless the help search is visible
    public void windowLostFocus(WindowEvent ev) {
      if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
        parent.hidePopup();
      }
    }
  }

  public void keyPressed(KeyEvent e) {
    // Only Enter closes the popup; all other keys are ignored.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      this.hidePopup();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }
}
