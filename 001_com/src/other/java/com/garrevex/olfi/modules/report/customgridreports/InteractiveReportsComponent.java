/*
 * Builds a two-pane report browser: the left pane holds a filter field over a title-sorted list of
 * interactive reports, and the right pane shows the view of the report selected in that list. The
 * list's model is replaced by the filter field's display model, so typing narrows the visible
 * entries. Every element is cast to InteractiveReport for its title, tooltip and view. Selection
 * events go through an event storer whose save() swaps the selected report's view into the right
 * pane.
 */
package com.garrevex.olfi.modules.report.customgridreports;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon.VatSpecificationComponentInteractiveReport;
import com.garrevex.olfi.modules.report.customgridreports.cashflow.CashFlowInteractiveReport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class InteractiveReportsComponent  extends SplitPane {

    /**
     * Right-hand pane; it holds at most one report view at a time because save() clears it before
     * adding the new view.
     */
    private final JPanel reportArea = new JPanel(new BorderLayout());

    /**
     * Oppretter en ny InteractiveReportsComponent
     */
    public InteractiveReportsComponent() {
        super(JSplitPane.HORIZONTAL_SPLIT);
        setInitalDividerLocations(new int[]{100});

        final JPanel wrapper = new JPanel(new BorderLayout());

        final JList jList = new JList(getAvailableReports().toArray()) {
            @Override
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                // Returning -1 turns off JList's built-in first-letter keyboard navigation, so
                // typed search is left to the searchables installed below.
                return -1;
            }
        };

        SearchableUtils.installSearchable(jList);

        // Built from the list's original model, so it must be created before the list is switched
        // to the display model below; the titles are the text matched while filtering.
        final QuickListFilterField field = new QuickListFilterField(jList.getModel()) {
            @Override
            protected String convertElementToString(Object o) {
                return ((InteractiveReport)o).getTitle();
            }
        };

        field.setHintText("S\u00f8k...");

        ListSearchable listSearchable = new ListSearchable(jList) {
            @Override
            protected String convertElementToString(Object o) {
                return ((InteractiveReport)o).getTitle();
            }
        };
        listSearchable.installListeners();

        // From here on the list shows only the entries that pass the filter text.
        jList.setModel(field.getDisplayListModel());

        jList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The label text is replaced with the title because the default renderer would
                // show the object's toString; the description becomes the hover tooltip.
                JLabel l = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                InteractiveReport i = (InteractiveReport)value;
                l.setText(i.getTitle());
                l.setToolTipText(i.getDescription());
                return l;
            }
        });

        final AbstractMultipleEventStorer abstractMultipleEventStorer = new AbstractMultipleEventStorer(100, 33) {
            @Override
            public synchronized void save() {
                InteractiveReport selectedValue = (InteractiveReport)jList.getSelectedValue();
                // A null selection, for example when the filter hides every entry, leaves the
                // current view in place instead of blanking the pane.
                if (selectedValue!=null) {
                    reportArea.removeAll();
                    reportArea.add(selectedValue.getView());
                    reportArea.revalidate();
                    reportArea.repaint();
                }
            }
        };

        jList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Every selection event is handed to the storer instead of swapping the view
                // directly.
                abstractMultipleEventStorer.saveEventReceived();
            }
        });

        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        wrapper.add(field, BorderLayout.NORTH);
        wrapper.add(new JScrollPane(jList));

        add(wrapper);
        add(reportArea);
    }

    private List<InteractiveReport> getAvailableReports() {
        List<InteractiveReport> reports = new ArrayList<>();

        reports.add(new CashFlowInteractiveReport());
        reports.add(new VatSpecificationComponentInteractiveReport());

        Collections.sort(reports, new Comparator<InteractiveReport>() {
            @Override
            public int compare(InteractiveReport o1, InteractiveReport o2) {
                // Titles are compared case-sensitively, so "Zeta" sorts before "alpha" because
                // uppercase letters compare lower.
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });

        return reports;
    }
}
