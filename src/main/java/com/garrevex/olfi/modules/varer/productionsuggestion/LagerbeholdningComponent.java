/*
 * Builds a Swing panel that shows a stock-on-hand report in a configurable table, with a date
 * picker, merchandise filters and option checkboxes above it. Pressing the report button first
 * re-syncs three read-only controls with the current system settings. It then replaces every table
 * row with the rows that LagerbeholdningTableView.getReportRows computes from the chosen date and
 * filters, and reapplies the table look. The shared table field connects the report button to the
 * context menu, whose action opens the selected row's item form in an overlay. A help button loads
 * an HTML resource and shows it in a dialog once the page has loaded.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * An overlay panel, so it can open the item form on top of itself with showOverlay and remove it
 * with closeOverlay; the table field stays null until init runs.
 */
public class LagerbeholdningComponent extends OverlayPanel {
  /* Table Layout View */
  private GarrevexTable<LagerbeholdningTableObject> table = null;

  public LagerbeholdningComponent() {
    // All components are built here, so the panel is complete as soon as it is constructed.
    init();
  }
   
  /**
   * Creates the date picker for the report date, limited to the range from the current moment up
   * to the last day of a fixed year.
   */
  private DateExComboBox createDateComboBox()
  {
  DefaultDateModel model = new DefaultDateModel();  
  java.util.Calendar greatestDate = Calendar.getInstance();
  greatestDate.set(Calendar.YEAR, 2030);
  // The year is set first, so getActualMaximum counts the days of that year: a leap year gives 366
  // and a common year gives 365, which lands on the last day in both cases.
  greatestDate.set(Calendar.DAY_OF_YEAR, greatestDate.getActualMaximum(Calendar.DAY_OF_YEAR));
  model.setMaxDate(greatestDate);
  Calendar lastDate = Calendar.getInstance();
  // The earliest allowed date is the current moment, so dates in the past cannot be chosen.
  model.setMinDate(Calendar.getInstance());
  
  DateExComboBox dateBox = new DateExComboBox(model);
  // With the none button hidden, the user cannot clear the date from the popup; the picker opens
  // on today.
  dateBox.setShowNoneButton(false);
  dateBox.setCalendar(Calendar.getInstance());
  dateBox.setPreferredSize(new Dimension(120, 20));
  
  return dateBox;
  }
  
  /**
   * The unchecked warning comes from the raw ArrayList passed to createTable further down.
   */
  @SuppressWarnings("unchecked")
  public void init() {
    JPanel lagerbeholdningPn = new JPanel(new BorderLayout());
    
    // Both order-type combos start on the order types stored in the system settings; the report
    // button selects those values again on each run.
    IdNameComboTable varerPaaLagerFraOrdretype = new IdNameComboTable(OrderVisualController.getVarerPaaLagerFraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes());
    IdNameComboTable varerUtAvLagerFraOrdretype = new IdNameComboTable(OrderVisualController.getVarerUtAvLagerFraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes(), true);
    // Mirrors the shared sales-storage option, and it is disabled below, so it only displays the
    // setting.
    JCheckBox showOnlySalgsLager = new JCheckBox("", StorageStatusOptionsController.showOnlySalgsLager.isSelected());
    
    DateExComboBox productionDate = createDateComboBox();
    WoodworkMerchandiseSelectionBuilder vareSelectionBuilder = new WoodworkMerchandiseSelectionBuilder();
    // The default fields must be added before buildComponent is called in the selection layout.
    vareSelectionBuilder.addDefaultWoodworkFields();
    
    JCheckBox visInnkjop = new JCheckBox("vis Innkjøp");
    
    /* Tabell */
    LagerbeholdningTableView tableInfoObject = new LagerbeholdningTableView();
    // Every visible and filter column name matches a property of LagerbeholdningTableObject;
    // antall_lastYearSold is not in the default visible list but still gets a header translation
    // after each report.
    GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("LagerbeholdningTableMain");
    recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("lagerIdAndName", "vareid", "vareNavn", "antall_LagerResNotAcceptedOrder", "antall_Ordre_reservert_tildato",  "antall_Ordre_ikke_reservert_tildato_PAK", "antall_LagerReservertOrder", "antall_Lager", "antall_LagerLedig", "antall_LagerDisponibelt", "antall_Ordre_til_lagerbeholdning", "order_leveringsdato", "antall_Til_lagerbeholdning", "enhetId", "min_Bestilling", "max_Bestilling", "bestill_antall","prodvare"));
    recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("lagerid", "order_leveringsdato", "vareid"));
    // The table starts empty, and rows appear only when the report button is pressed.
    table = GarrevexTableFactory.createTable(recipe, new ArrayList(), new LagerbeholdningTableObject());
    
    lagerbeholdningPn.add(table.getView(), BorderLayout.CENTER);
    
    /* Use custom context menu for the table */
    table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LagerbeholdningTableObject>() {
      // Legger til Meny for å åpne vare
      @Override
      public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<LagerbeholdningTableObject> selectionData) {
        // The menu entry is added only when a row has focus, but the action itself reads the first
        // selected row, which can be a different row.
        LagerbeholdningTableObject focusedRow = selectionData.getFocusedRow();
        if (focusedRow != null) {
          menu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
              List<LagerbeholdningTableObject> selectedRows = table.getRowManager().getSelectedRows();
              if (selectedRows.isEmpty()) {
                return;
              }
              
              LagerbeholdningTableObject selectedObject = selectedRows.get(0);
              String vareid = selectedObject.getVareid();

              
              // A row without an item id has nothing to open, so the action stops without showing
              // a form.
              if (vareid == null) {
                return;
              }
              
              // saveAndClose is overridden so that saving the form also closes the overlay that
              // holds it.
              formVarer form = new formVarer() {              
                @Override
                public void saveAndClose() {
                  super.saveAndClose();
                  closeOverlay();
                }                
              };
              
              // The item id is put into the form's model before the form is shown, so the form
              // refers to that item.
              varerObject object = (varerObject)form.data.getModel();
              object.setVareid(vareid);
              
              form.addSaveAndCose();
              showOverlay(form, "Varer");
            }
          });
        }
      }
    });
    
    // HTML markup makes the word "alle" bold and underlined in the checkbox label.
    JCheckBox visAlleVarer = new JCheckBox("<html>vis <B><U>alle</U></B> varer</html>");
    
    
    JButton reportBtn = new JButton("Vis lagerbeholdning");
    reportBtn.addActionListener(new ActionListener() {     
      @Override
      public void actionPerformed(ActionEvent e) {
        // The settings can change after the panel is built, so the read-only display is refreshed
        // before every report run.
        varerPaaLagerFraOrdretype.selectValue(Integer.toString(OrderVisualController.getVarerPaaLagerFraOrdretype()));
        varerUtAvLagerFraOrdretype.selectValue(Integer.toString(OrderVisualController.getVarerUtAvLagerFraOrdretype()));
        showOnlySalgsLager.setSelected(StorageStatusOptionsController.showOnlySalgsLager.isSelected());
        
        // Existing rows are removed first, so each run replaces the table contents instead of
        // appending to them.
        table.getRowManager().removeAllRows();
        table.getRowManager().addRows(tableInfoObject.getReportRows(productionDate.getDate(), vareSelectionBuilder, visInnkjop.isSelected(), visAlleVarer.isSelected()));
        
        ((GarrevexTablePersistableRecipe) table.getTableRecipe()).getColumnTranslations().put("antall_lastYearSold", "Solgt " + tableInfoObject.lastYearSoldColumnName);
        
        table.setLook(table.getTableRecipe());
      }
    });
    
    JPanel selectionPanel = new JPanel(new GridBagLayout());
    // Row 0 holds the date label and picker, row 1 the merchandise selection spanning three
    // columns, and row 2 the all-items checkbox and the report button.
    selectionPanel.add(new JLabel("Lagerbeholdning for dato:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(17, 20, 0, 0), 0, 0));
    selectionPanel.add(productionDate, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 10), 0, 0));
    selectionPanel.add(vareSelectionBuilder.buildComponent(), new GridBagConstraints(0, 1, 3, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 20, 0, 10), 0, 0));
    selectionPanel.add(visAlleVarer, new GridBagConstraints(1, 2, 1, 1, 1.0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 20, 0, 10), 0, 0));
    selectionPanel.add(reportBtn, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
    
    JLabel varerPaaLagerLb = new JLabel("Varer på lager fra og med");
    // Grey labels sit beside disabled controls to show that these system parameters are for
    // display only and cannot be edited here.
    varerPaaLagerLb.setForeground(ColorConstants.TEXT_DISABLED_COLOR);
    
    varerPaaLagerFraOrdretype.setPreferredSize(new Dimension(200, 20));
    varerPaaLagerFraOrdretype.setEnabled(false);
    
    JLabel varerUtAvLagerLb = new JLabel("Varer ut av lager fra og med");
    varerUtAvLagerLb.setForeground(ColorConstants.TEXT_DISABLED_COLOR);
    
    varerUtAvLagerFraOrdretype.setPreferredSize(new Dimension(200, 20));
    varerUtAvLagerFraOrdretype.setEnabled(false);
    
    JLabel showOnlySalgsLagerLb = new JLabel("Vis kun salgslager");
    showOnlySalgsLagerLb.setForeground(ColorConstants.TEXT_DISABLED_COLOR);

    showOnlySalgsLager.setEnabled(false);
  
    JPanel systemParametersPn = new JPanel(new GridBagLayout());
    systemParametersPn.setBorder(BorderFactory.createLineBorder(Color.black));
    systemParametersPn.add(varerPaaLagerLb,new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,10, 0, 0), 0, 0));
    systemParametersPn.add(varerPaaLagerFraOrdretype,new GridBagConstraints(2, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
    
    systemParametersPn.add(varerUtAvLagerLb,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,10, 10, 0), 0, 0));
    systemParametersPn.add(varerUtAvLagerFraOrdretype,new GridBagConstraints(2, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    systemParametersPn.add(showOnlySalgsLager,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,10, 10, 0), 0, 0));
    systemParametersPn.add(showOnlySalgsLagerLb,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,5, 10, 0), 0, 0));
  
    JPanel visningsParametersPn = new JPanel(new GridBagLayout());
    
    visningsParametersPn.add(visInnkjop,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0,0, 0, 0), 0, 0));
    
    JPanel selectionPn = new JPanel(new GridBagLayout());
    // The left column holds the selection panel across two rows; the right column stacks the
    // system parameters above the display options.
    selectionPn.add(selectionPanel,new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0, 10, 0), 0, 0));
    selectionPn.add(systemParametersPn,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15,40, 0, 0), 0, 0));
    selectionPn.add(visningsParametersPn,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5,40, 10, 0), 0, 0));
 
    /* Object used to display report info */
    JButton helpBtn = new JButton(GarrevexIcons.getIcon("images/24/help2.png"));
    helpBtn.setBorderPainted(false);
    helpBtn.setContentAreaFilled(false);
    helpBtn.setToolTipText("Vis rapport info");
    helpBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Clicking the help icon opens the report description dialog.
        getHelpInfo();
      }
    });

    JPanel infoPn = new JPanel(new GridBagLayout());
    infoPn.add(helpBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // The filler label takes all extra space with weight 1.0, which keeps the help button pinned
    // to the top-right corner.
    infoPn.add(new JLabel(" "), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    JPanel selectionPanelMain = new JPanel(new BorderLayout());
    selectionPanelMain.add(selectionPn, BorderLayout.WEST);
    selectionPanelMain.add(infoPn, BorderLayout.EAST);
    
    lagerbeholdningPn.add(selectionPanelMain, BorderLayout.NORTH);
    
    setContentPane(lagerbeholdningPn);
  }

  private void getHelpInfo() {
    try {
      // The dialog is built only in the "page" listener, so it appears after setPage has loaded
      // the HTML; if loading throws an IOException, the stack trace is printed.
      final JEditorPane infoPn = new JEditorPane();
      infoPn.setText("ToolTipText");
      infoPn.setContentType("text/html");
      infoPn.setEditable(false);
      infoPn.setMargin(new Insets(10, 10, 0, 10));
      infoPn.addPropertyChangeListener("page", evt -> {
        // Fixing the width at 450 makes the preferred size read below follow the height of the
        // text wrapped to that width, and the dialog is sized from it.
        infoPn.setSize(450, Integer.MAX_VALUE);

        CustomDialog dialog = new CustomDialog();
        dialog.setTitle("Rapport: Lagerbeholdning");
        dialog.setTitleIcon(GarrevexIcons.getIcon("images/16/storage.png"));
        dialog.getViewPanel().add(new JScrollPane(infoPn));

        dialog.setPreferredSize(infoPn.getPreferredSize());
        dialog.showDialog();
      });

      try {
        // ResourceManager resolves the bundled help page path to a URL; setPage starts the load
        // that triggers the listener above.
        infoPn.setPage(ResourceManager.getURL("resources/trelast/varer_produksjonsforslag/lagerbeholdning.html"));
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    } catch (Exception ex) {
    }
  }
 
}
