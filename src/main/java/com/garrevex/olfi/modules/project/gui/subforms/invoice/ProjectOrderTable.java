/*
 * Lists one project's invoices, either normal or additional, as stathodeObject rows built once in
 * the constructor. Statistical heads are added as they are. Invoice heads are copied into new
 * stathodeObject instances with a negated id, and the combined list is sorted by invoice number.
 * The open action relies on that sign: a positive stathodeid prints the row itself, while any
 * other value loads the hodeObject by its dbkey before printing an invoice copy. initializeRows
 * and getRows both return the same list.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.PropertyUtils;

public class ProjectOrderTable extends BeanTable<stathodeObject> {

    private List<stathodeObject> rows;

    public ProjectOrderTable(prosjektObject project, boolean additionalInvoices) {
        // The table id ends in Normal or Additional, so each kind of table keeps its own settings.
        super("ProjectOrderTable" + (additionalInvoices ? "Additional" : "Normal"), new stathodeObject());

        setDefaultOpenAction(new AbstractAction("Vis faktura", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    reportQue que = new reportQue();
                    for (stathodeObject selectedObject : getSelectedObjects()) {
                        Object o;
                        // Rows from statistical heads are printed directly. Rows converted from
                        // invoice heads carry negated ids and are reloaded from the database
                        // first; a stathodeid of zero also takes the database path.
                        if (selectedObject.getStathodeid() > 0) {
                            o = selectedObject;
                        } else {
                            o = DBService.getObjectById(selectedObject.getDbkey(), hodeObject.class);
                        }
                        JasperPrint print = FakturaKopi.getFakturakopi(new Object[]{o});
                        que.addReport(print, null, 1);
                    }
                    reportUtil.visRapportTilSkjerm(que.getReport(), "Fakturakopi");
                } catch (Exception ex) {
                    Logger.getLogger(ProjectOrderTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // The same flag selects matching statistical and invoice heads, so one table never mixes
        // normal and additional invoices.
        stathodeObject[] statisticalHeads = ProjectUtil.getStattHodeForProject(project, additionalInvoices);
        rows = new ArrayList<stathodeObject>();
        rows.addAll(Arrays.asList(statisticalHeads));
        hodeObject[] heads = ProjectUtil.getFakturaHodeForProject(project, additionalInvoices);
        for (hodeObject h : heads) {
            //convert to stathodeobject
            rows.add(transformHeadToStatHead(h));
        }
        // Sorted ascending by invoice number across both kinds of row.
        Collections.sort(rows, new Comparator<stathodeObject>() {
            @Override
            public int compare(stathodeObject o1, stathodeObject o2) {
                return o1.getFakturanr() - o2.getFakturanr();
            }
        });


        // Lets the key and mouse listeners trigger the default open action.
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);
    }

    public List<stathodeObject> initializeRows() {
        return rows;
    }

    private stathodeObject transformHeadToStatHead(hodeObject hode) {
        stathodeObject statHead = new stathodeObject();

        try {
            PropertyUtils.copyProperties(statHead, hode);
            // Example: hodeid 17 becomes stathodeid -17. If the copy above throws, this line is
            // skipped because it sits inside the try.
            statHead.setStathodeid(-hode.getHodeid());
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ProjectOrderTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ProjectOrderTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(ProjectOrderTable.class.getName()).log(Level.SEVERE, null, ex);
        }

        return statHead;
    }

    @Override
    public List<stathodeObject> getRows() {
        return rows;
    }
}
