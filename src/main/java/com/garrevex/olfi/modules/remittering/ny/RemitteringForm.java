/*
 * Remittance overlay panel whose content is chosen by build. A FakturaWeb company id of 0 or a
 * disabled bank module gives a vertical split pane holding the RemitView and a dashboard, with
 * collapsible side menus. Otherwise only the FakturaWeb remittance tabs are shown. Each overlay
 * show or close override first runs the base behaviour and then refreshes the RemitView, so the
 * table reflects what an overlay changed. The activation menu action clears the content pane and
 * calls build again, so the branch can switch while the form is open.
 */
package com.garrevex.olfi.modules.remittering.ny;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.utils.SplitPaneUtils;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.fakturaweb.ui.activator.FakturawebModuleActivatorComponent;
import com.garrevex.olfi.modules.remittering.ny.actions.ReGenerateRemitFileAction;
import com.garrevex.olfi.modules.remittering.ny.actions.ShowBlockedTransactionsAction;
import com.garrevex.olfi.modules.remittering.ny.actions.ShowCompletedTransactionsAction;
import com.garrevex.olfi.modules.remittering.ny.actions.ShowImportTransactionAction;
import com.garrevex.olfi.modules.remittering.ny.actions.ShowRemitSettingsAction;
import com.garrevex.olfi.modules.remittering.ny.actions.ShowWaitingTransactionsAction;
import com.garrevex.olfi.modules.remittering.ny.dashboard.RemitDashboard;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.FakturawebRemittanceTabbedComponent;
import com.garrevex.olfi.modules.remittering.ny.gui.table.RemitView;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Remittance form. Shows the FakturaWeb remittance tabs when
 * the bank module is active, otherwise the local remittance
 * view with its menus and dashboard.
 */
public class RemitteringForm extends OverlayPanel {
  /**
   * Set only in the local branch of build. createReskontroView reads its config id for the saved
   * sizes.
   */
  private SplitPane splitPane;
  /**
   * Set only in the local branch of build, and refreshed after every overlay is shown or closed.
   */
  private RemitView remitView;

  /**
   * Creates this form and builds it.
   */
  public RemitteringForm() {
    getContentPane().add(new ZBanner("Remittering", "Remitteringrutine for " + Workbench.getFirma().getNavn(), GarrevexIcons.getIcon("images/32/money_envelope.png")), BorderLayout.NORTH);
    build();
  }
  
  /**
   * Needs splitPane to exist already, because it reads the saved divider preferences by the split
   * pane's config id. A positive first saved value is used for both width and height, so 250 gives
   * 250x250. A missing or non-positive value falls back to 400x400.
   */
  private RemitView createReskontroView() {

    RemitView view = new RemitView(this);

    int[] splitPanePreferences = SplitPaneUtils.getSplitPanePrefences(splitPane.getConfigId());
    if (splitPanePreferences.length > 0 && splitPanePreferences[0] > 0) {
      int height = splitPanePreferences[0];
      view.setPreferredSize(new Dimension(height, height));
    } else {
      view.setPreferredSize(new Dimension(400, 400));
    }

    return view;
  }
  
  private RemitDashboard createRemitDashBoard() {

    RemitDashboard dash = new RemitDashboard();

    // The dashboard gets a fixed preferred size of 128x128, independent of any saved split pane
    // preferences.
    dash.setPreferredSize(new Dimension(128, 128));

    return dash;
}

  @Override
  public void closeOverlay() {
    super.closeOverlay();
    // This catch takes only IllegalStateException from the refresh, while both showOverlay
    // variants catch any Exception.
    try {
      remitView.refresh();
    } catch (IllegalStateException ex) {
      System.out.println("could not refresh remitview due to exception:" + ex.getMessage());
    }

  }

  @Override
  public void showOverlay(final JComponent child, final String title, Icon icon) {
    super.showOverlay(child, title, icon);
    try {
      remitView.refresh();
    } catch (Exception ex) {
      ex.printStackTrace();
      System.out.println("could not refresh remitview due to exception:" + ex.getMessage());
    }
  }

  @Override
  public void showOverlay(JComponent child, String title) {
    super.showOverlay(child, title);
    try {
      remitView.refresh();
    } catch (Exception ex) {
      System.out.println("could not refresh remitview due to exception:" + ex.getMessage());
    }
  }

  
  
  private void build() {
    // Either condition selects the local remittance view with its menus; only when both fail does
    // the form show the FakturaWeb tabs alone.
    if(FakturaWebOptions.getGarrevexWsCompanyId() == 0L || !FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())){
      // The split pane is created before the view, because createReskontroView reads this pane's
      // saved preferences.
      splitPane = new SplitPane("RemitteringFormSplitPane", JSplitPane.VERTICAL_SPLIT);
      remitView = createReskontroView();
      splitPane.add(remitView);
      final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(splitPane);
      getContentPane().add(verticalMenusWrapper);
      final CollapsibleMenu out = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("remitOut", "Oppdrag ut",GarrevexIcons.getIcon("images/32/money_envelope.png"));
      out.addMenuAction(new ShowWaitingTransactionsAction(this));
      out.addMenuAction(new ShowBlockedTransactionsAction(this));
      out.addMenuAction(new ShowCompletedTransactionsAction(this));
      out.addMenuAction(new ReGenerateRemitFileAction());
      out.setEmphasized(true);
      
      final CollapsibleMenu in = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("remitIn", "Oppdrag inn",GarrevexIcons.getIcon("images/32/import.png"));
      in.addMenuAction(new ShowImportTransactionAction(this));
      in.setEmphasized(true);
      
      final CollapsibleMenu remitSettings = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("remitSettings", "Oppsett",GarrevexIcons.getIcon("images/32/preferences.png"));
      remitSettings.addMenuAction(new ShowRemitSettingsAction(this));
      // The anonymous subclass relabels the bank module's activation action and, after activating,
      // opens that module's client settings page and rebuilds the form.
      remitSettings.addMenuAction(new FakturawebModuleActivatorComponent.ActivateModuleAction(BankModule.getInstance(), this) {
        {
          putValue(Action.NAME, "Aktiver direkteremittering");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
          super.actionPerformed(e);
          
          // Looks up the options page by the bank module's client settings page id, then shows it
          // through a ShowOptionsAction with the title Oppsett.
          GarrevexOptionsPage findPageById = GarrevexOptionsCategory.findPageById(BankModule.getInstance().getClientSettingsPage());
          new ShowOptionsAction(findPageById, false, "Oppsett").actionPerformed(e);
          // rebuild the form now that the module may be active
          RemitteringForm.this.getContentPane().removeAll ();
          RemitteringForm.this.build();
        }
        
      });
      
      splitPane.add(remitView);
      // The dashboard is added after the view, so it takes the split pane's second position.
      splitPane.add(createRemitDashBoard());
    }else{
      // In this branch splitPane and remitView are never assigned.
      getContentPane().add(new FakturawebRemittanceTabbedComponent());
    }
    
  }
}
