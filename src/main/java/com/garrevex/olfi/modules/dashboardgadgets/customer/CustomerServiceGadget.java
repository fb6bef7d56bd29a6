/*
 * Shows a table of one customer's active services inside a dashboard gadget and opens a chosen
 * service in an overlay. The constructor builds the content with the customer id still at zero.
 * Each customerChanged call parses the new id and replaces the whole content with a freshly built
 * progress panel. When that panel initializes its content, it loads rows from ServiceUtil for the
 * stored id. Its open action wraps the focused row in a service component shown on the overlay
 * panel passed to the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.service.ServiceComponent;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JLabel;

public class CustomerServiceGadget extends GarrevexGadget implements CustomerChangeListener {
  /**
   * Read inside initializeContent, so it must be assigned before a new content pane is created, as
   * customerChanged does; zero until the first customer change.
   */
  private int currentCustomerId;
  private static final String name = "Servicer";
  private static final String description = "Viser kundens aktive servicer";
  private static final Icon icon = GarrevexIcons.getIcon("images/16/individ.png");

  private kundeObject kunde;
  private final OverlayPanel overlayPanel;

  public CustomerServiceGadget(OverlayPanel overlayPanel) {
    super(name, description, GarrevexIcons.getIcon("images/32/individ.png"), icon);
    this.overlayPanel = overlayPanel;
    this.setDescription(description);
    this.setContent(createContentPane());
  }

  public Component createContentPane() {

    ProgressPanel panel = new ProgressPanel() {

      @Override
      public Component initializeContent() {
        // The recipe named "serviceGadget1" shows four columns in the listed order and sorts rows
        // on the endretdato column.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("serviceGadget1");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "navn", "prosjektnavn", "endretdato"));
        garrevexTablePersistableRecipe.setSortingColumn("endretdato");


        // The row list is fetched once, when this content is initialized; a later customer change
        // builds a new table rather than reloading this one.
        final GarrevexTable<prosjektObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, ServiceUtil.getServiceAktiveCustomer(currentCustomerId), new prosjektObject());
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Åpne service") {
          @Override
          public void actionPerformed(ActionEvent evt) {
            // Only the focused row is opened; with no focused row the action does nothing.
            prosjektObject focusedRow = createTable.getFunctionManager().getSelectionData().getFocusedRow();
            if (focusedRow != null) {
              // When the service component asks for a refresh, the overlay is closed; the service
              // table itself is not reloaded.
              ServiceComponent serviceComponent = new ServiceComponent(new ProjectComponent(focusedRow), new Refreshable() {
                @Override
                public void refresh() {
                  overlayPanel.closeOverlay();
                }

                @Override
                public boolean isRefreshable() {
                  return true;
                }
              });
              overlayPanel.showOverlay(serviceComponent, "Service");

            }
          }
        });

        return createTable.getView();
      }
    };

    return panel;
  }

  private JLabel getHeader(String title) {
    JLabel label = new JLabel(title);
    label.setForeground(Color.WHITE);
    label.setBackground(Color.GRAY);
    label.setOpaque(true);
    return label;
  }

  @Override
  public void disposeGadgetComponent(GadgetComponent component) {
    super.disposeGadgetComponent(component);
  }

  @Override
  public void customerChanged(String newCustomer) {
    try {
      // A non-numeric id makes parseInt throw before the assignment, so the exception is printed
      // and both the id and the current content stay unchanged.
      currentCustomerId = Integer.parseInt(newCustomer);
      setContent(createContentPane());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
