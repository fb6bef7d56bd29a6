/*
 * Hosts the Nobb routines: a collapsible menu on the left and a content area that shows the view
 * chosen from it. Each routine action throws away what the content area holds and puts in a newly
 * built view. A view's state is therefore lost when another view is chosen, and the view is built
 * again when it is chosen again. A second menu opens the options dialog at the Nobb page.
 */
package com.selrivo.ui;

import com.garrevex.olfi.modules.varer.nobb.routines.priceupdate.PriceUpdateView;
import com.selrivo.export.NobbExportUtil;
import com.selrivo.options.NobbOptionsPage;
import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class NobbMainComponent extends JPanel {

    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper();

    public NobbMainComponent() {
        super(new BorderLayout());
        createMenu();
        add(verticalMenusWrapper, BorderLayout.WEST);
        add(contentPane);

    }

    private void createMenu() {
        CollapsibleMenu menu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("NobbRutiner", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        menu.addMenuAction(new AbstractAction("NOBB Prisoppdatering", NobbExportUtil.ICON) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // removeAll and add alone don't lay out a container that is already shown again;
                // revalidate and repaint make the new view appear.
                contentPane.removeAll();
                contentPane.add(new PriceUpdateView());
                contentPane.revalidate();
                contentPane.repaint();

            }
        });
        menu.addMenuAction(new AbstractAction("Import fra NOBB", NobbExportUtil.ICON) {
            @Override
            public void actionPerformed(ActionEvent e) {
                contentPane.removeAll();
                // Each new ImportFromNobbView loads the assortment list again while it is being
                // built.
                contentPane.add(new ImportFromNobbView());
                contentPane.revalidate();
                contentPane.repaint();

            }
        });
        menu.addMenuAction(new AbstractAction("Oppdater NOBB data på eksisterende varer", NobbExportUtil.ICON) {
            @Override
            public void actionPerformed(ActionEvent e) {
                contentPane.removeAll();
                contentPane.add(new UpdateNobbInfoInGarrevexView());
                contentPane.revalidate();
                contentPane.repaint();
            }
        });
        // These two entries are added only in developer mode, and they only print a note to
        // standard error.
        if (Workbench.isDeveloperMode()) {
            menu.addMenuAction(new AbstractAction("NOBB kontrakt innpris/vare import", NobbExportUtil.ICON) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    System.err.println("Ikke implemengtert");
                }
            });
            menu.addMenuAction(new AbstractAction("NOBB leverandør vareeksport", NobbExportUtil.ICON) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    System.err.println("Ikke implemengtert");
                }
            });
        }
        menu.setEmphasized(true);
        CollapsibleMenu menu2 = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("NobbConfig", "Instillinger", GarrevexIcons.getIcon("images/24/preferences.png"));
        // Uses the same category and NAME that NobbOptionsPage reports from getCategory and
        // getName.
        menu2.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.MERCHANDISE, NobbOptionsPage.NAME, false));

    }

}
