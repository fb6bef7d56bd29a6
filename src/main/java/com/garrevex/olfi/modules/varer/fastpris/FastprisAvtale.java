/*
 * Builds the fixed-price agreement form: a record form over agreement objects whose tab pane holds
 * the agreement's items and prices and its customers, both bound to the record's fastprisavtaleid
 * model. A Rutiner menu, placed left of the standard toolbar, opens the copy dialog and the report
 * action. The grid menu button opens a price grid subform. After either the copy dialog or the
 * subform closes, the items tab is refreshed so it shows prices changed there.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.windows.WindowsLookAndFeel;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.fastpris.grid.PrisGridTableTab;
import com.garrevex.olfi.modules.varer.fastpris.grid.report.FastprisReportUtil;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FastprisAvtale extends dataForm {

    JideTabbedPane tab = null;
    String tabVarerPriser = "Varer / Priser";
    String tabKunder = "Kunder";
    FastprisVarer varer;

    public FastprisAvtale() {
        super("forms/FASTPRISAVTALE.jfrm",
                new DBService(fastprisavtaleObject.class),
                "Fastprisavtale",
                "Fastprisavtale", true);

        // build() runs before forste() so the tabs and replaced components exist when forste() is
        // called.
        build();
        forste();
    }

    /**
     * Both tabs receive the same fastprisavtaleid value model, so they follow whichever agreement
     * the form currently shows. The placeholders named BESKRIVELSE, tab and STATUS in the form
     * layout are swapped for real components.
     */
    private void build() {
        tab = new JideTabbedPane();
        varer = new FastprisVarer(
                data.getPresentation().getModel("fastprisavtaleid"));
        FastprisKunder kunder = new FastprisKunder(
                data.getPresentation().getModel("fastprisavtaleid"));
        ZPanel statusPanel = new ZPanel();

        tab.add(tabVarerPriser, varer);
        tab.add(tabKunder, kunder);

        JScrollPane sc = new JScrollPane(
                CustomComponentFactory.createTextArea(
                data.getPresentation().getModel("beskrivelse")));

        replaceComponent("BESKRIVELSE", sc);
        replaceComponent("tab", tab);
        replaceComponent("STATUS", statusPanel);

        getDropDown();
    }

    private void getDropDown() {

        JMenuBar mSubMenu = new JMenuBar();
        mSubMenu.putClientProperty(Options.HEADER_STYLE_KEY, HeaderStyle.BOTH);
        mSubMenu.putClientProperty(
                WindowsLookAndFeel.BORDER_STYLE_KEY,
                BorderStyle.SEPARATOR);
        mSubMenu.putClientProperty(
                PlasticLookAndFeel.BORDER_STYLE_KEY,
                BorderStyle.SEPARATOR);

        // Rutiner meny
        JMenu mRutiner = new ExtMenu("Rutiner", 'R');

        JMenuItem mKopier = new JMenuItem(new AbstractAction() {
            {   putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
                putValue(AbstractAction.NAME, "Kopier eksisterende priser");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is modal, so setVisible(true) returns only after it closes, whether
                // copied or cancelled, and the refresh below runs in both cases.
                CopyPricingAgreement dialog = new CopyPricingAgreement((fastprisavtaleObject) data.getModel());
                dialog.setVisible(true);
                //This will refresh grids when returning from a copy-task
                varer.refresh();
            }
        });

        mRutiner.add(mKopier);

        //Adding fastpris report action to menu
        JMenuItem mfastPrisRapport = new JMenuItem(FastprisReportUtil.runReportAction);
        mRutiner.add(mfastPrisRapport);

        mSubMenu.add(mRutiner);


        JPanel wrapper = new ZPanel();
        wrapper.add(mSubMenu, BorderLayout.WEST);

        // normalBar is taken out of tpanel before it is added to the wrapper, since a Swing
        // component can have only one parent. The wrapper then takes tpanel's north slot, with the
        // menu bar to the west of the toolbar.
        tpanel.remove(normalBar);
        wrapper.add(normalBar, BorderLayout.CENTER);

        tpanel.add(wrapper, BorderLayout.NORTH);
        tpanel.validate();

    }
    
    @Override
    public void menuAction( String action ) {      
      
        // The grid button opens a tabbed subform with a price grid; every other action goes to the
        // base form. The subform's saveBeforeSubClose refreshes the items tab after the base save,
        // so edits made in the grid show up here.
        if (action.equals(TopMenu.menuButton_grid)) {

            // Generate Sub Form
            TabbedDataForm df = new TabbedDataForm("Fastpris Tabell", "Fastpris Tabell") {

                @Override
                public void saveBeforeSubClose() {
                    super.saveBeforeSubClose();
                    System.out.println("saveBeforeSubClose");
                    varer.refresh();
                }
            };

            df.addTab("Prisavtaler", new PrisGridTableTab(df));
            DataFormUtil.setSubForm(this, df);

        } else {
            super.menuAction(action);
        }
    }
}
