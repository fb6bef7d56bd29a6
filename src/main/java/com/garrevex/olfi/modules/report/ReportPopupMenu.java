/*
 * Builds a popup menu with one item per direct-report entry that ReportListBuilder returns for the
 * given form name, labelled with the entry's report id. Every item uses this menu as its listener,
 * which only logs the clicked source's class.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.rapportdirekteObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ReportPopupMenu extends JPopupMenu implements ActionListener {
    private String formName;
    public ReportPopupMenu(String formName) {
        this.formName=formName;
        load();
    }

    private void load() {
        // Each element is cast to rapportdirekteObject; any other element type throws
        // ClassCastException.
        List rapporter =ReportListBuilder.getReportList(formName);
        for (int i = 0; i < rapporter.size(); i++) {
            rapportdirekteObject rapportDirekte=(rapportdirekteObject)rapporter.get(i);
            JMenuItem menuItem=new JMenuItem(rapportDirekte.getRapporterid());
            menuItem.addActionListener(this);

            this.add(menuItem);
        }

    }

    public void actionPerformed(ActionEvent evt) {
        System.err.println("Clicked"+evt.getSource().getClass().getName());
    }
}
