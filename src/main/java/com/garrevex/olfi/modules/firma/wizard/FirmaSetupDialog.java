/*
 * Builds and shows a modal three-page wizard for setting up the company: welcome, organisation
 * number and company details. The pages share the static firma field. The organisation number page
 * loads it and may replace it with a search result, and the details page fills its fields from it
 * and saves it. showDialog blocks until the wizard is disposed by Finish, Cancel or closing the
 * window.
 */
package com.garrevex.olfi.modules.firma.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmDetailsPage;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmWelcomePage;
import com.garrevex.olfi.modules.firma.wizard.pages.OrgNumberPage;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.WindowConstants;

public class FirmaSetupDialog {
    public static final int PAGE_COUNT = 1;

    public final static String WELCOMEPAGE = "Firmaoppsett";
    public final static String ORGNUMBERPAGE = "Organisasjonsnummer";
    public final static String FIRMDETAILS = "Firmadetaljer";

    /**
     * Shared between the pages while the wizard runs; it stays null until the organisation number
     * page loads it.
     */
    public static firmaObject firma;

    public static void showDialog(Frame frame) {
        WizardStyle.setStyle(2);

        final WizardDialog wizard = new WizardDialog(frame, "Garrevex firmaguide", true);
        wizard.setIconImage(GarrevexIcons.getIcon("images/16/data_new.png").getImage());
        wizard.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        wizard.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);

                wizard.dispose();
            }
        });

        PageList pages = new PageList();
        pages.append(new FirmWelcomePage());
        pages.append(new OrgNumberPage());
        pages.append(new FirmDetailsPage());
       
        wizard.setPageList(pages);
        
        
        wizard.setFinishAction(new AbstractAction("Ferdig") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // closeCurrentPage fires the page's closing event, where the details page saves;
                // the wizard is disposed only when the page agrees to close.
                if (wizard.closeCurrentPage()) {
                    wizard.dispose();
                }
            }
        });
        
        wizard.setCancelAction(new AbstractAction("Avbryt") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (wizard.closeCurrentPage()) {
                    wizard.dispose();
                }
            }
        });
        wizard.setMinimumSize(new Dimension(512, 384));
        wizard.pack();
        wizard.setResizable(false);
        JideSwingUtilities.globalCenterWindow(wizard);
        wizard.setVisible(true);
    }

    /**
     * Returns the three page titles in the order the pages are appended in showDialog, whatever
     * type is given.
     */
    public static List<String> getStepsList(String type) {
        List<String> list = new ArrayList<String>();
        list.add(WELCOMEPAGE);
        list.add(ORGNUMBERPAGE);
        list.add(FIRMDETAILS);
 
        return list;
    }
}
