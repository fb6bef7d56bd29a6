/*
 * List tab showing the dagbok log rows of one year, highest update number first. Each row is
 * rendered as "Dagboksoppdatering" plus the number extracted from its description and its creation
 * date. initializeData queries the rows for currentYear, sorts them and fills the model that
 * getListModel returns. Opening a row shows its report. The popup menu offers source view, import
 * and motposter, and a toolbar button calls refresh.
 */
package com.garrevex.cms.gui.jcrtree;

import com.jidesoft.list.DefaultDualListModel;
import com.garrevex.cms.gui.jcrtree.actions.ImportToDiaryAction;
import com.garrevex.cms.gui.jcrtree.actions.MotPosterToDiaryAction;
import com.garrevex.cms.gui.jcrtree.actions.ShowReportAction;
import com.garrevex.cms.gui.jcrtree.actions.ShowSourceAction;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class NodeProgressList extends ListTab<dagbok_logObject> {

    /**
     * Viewer handed to the report and source actions.
     */
    private final ViewerController documentViewer;
    /**
     * Rows of the last load in display order; null until initializeData has run, and getRows
     * returns this same list.
     */
    private List<dagbok_logObject> repNodes;
    private DefaultListModel listModel;
    /**
     * Defaults to the calendar year, but the constructor overwrites it. initializeData reads it at
     * query time, so setCurrentYear affects the next load.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public NodeProgressList(ViewerController documentViewer, int year) {
        super("NodeProgressList");
        this.documentViewer = documentViewer;
        this.currentYear = year;


        addListCustomizer(new ListCustomizer() {
            @Override
            public void customizeList(JList list) {
                list.setCellRenderer(new DefaultListCellRenderer() {

                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        // Same text as convertElementToString, so keep the two in step when
                        // changing the format; the tooltip names the creator.
                        label.setText("Dagboksoppdatering  " + StringUtils.extractInt(((dagbok_logObject) value).getBeskrivelse()) + " (" + DateUtil.formatDate(((dagbok_logObject) value).getOpprettetdato()) + ")");
                        label.setToolTipText("Utført av bruker: " + ((dagbok_logObject) value).getOpprettetav());
                        return label;
                    }
                });
            }
        });

        setAddDefaultMenuGroupToVerticalBar(false);

        // With the default key and mouse open listeners enabled below, the open gesture runs
        // ShowReportAction.
        setDefaultOpenAction(new ShowReportAction(this, documentViewer));
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);

        setAddDefaultMenuGroupsToMousePopup(true);
        addMouseActions(new Action[]{new ShowSourceAction(this, documentViewer),
                    new ImportToDiaryAction(this),
                    new MotPosterToDiaryAction(this)});

        addToolBarComponentMenuGroup("refresh", new Action[]{
                    new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        public void actionPerformed(ActionEvent e) {
                            refresh();
                        }
                    },});
    }

    public NodeProgressList(ViewerController viewer, JComboBox comboYear) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String convertElementToString(Object obj) {
        dagbok_logObject node = (dagbok_logObject) obj;
        return "Dagboksoppdatering  " + StringUtils.extractInt(node.getBeskrivelse()) + " (" + DateUtil.formatDate(node.getOpprettetdato()) + ")";

    }

    @Override
    public void initializeData() {
        DBService<dagbok_logObject> s = new DBService<dagbok_logObject>(dagbok_logObject.class);
        // Only rows whose aar equals currentYear are read.
        s.addPersistentWhere("aar", currentYear, "=");
        s.setOrderBy("oppdateringsnr");
        s.setOrderType(1);
        repNodes = s.getResult();
        // The in-memory sort with LogComparator sets the final order, whatever order the query
        // returned.
        Collections.sort(repNodes, new LogComparator());
        listModel = new DefaultDualListModel();
        for (dagbok_logObject node : repNodes) {
            System.err.println(node.getOppdateringsnr());
            listModel.addElement(node);
        }

    }

    /**
     * Orders by oppdateringsnr descending: for numbers 5 and 3, compare(5, 3) is -2, so 5 is
     * listed first.
     */
    class LogComparator implements Comparator<dagbok_logObject> {

        @Override
        public int compare(dagbok_logObject first, dagbok_logObject second) {
            return second.getOppdateringsnr() - first.getOppdateringsnr();
        }
    }

    public DefaultListModel getListModel() {
        return listModel;
    }

    public List<dagbok_logObject> getRows() {
        return repNodes;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }
}
