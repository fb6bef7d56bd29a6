/*
 * Split-pane browser for interactive reports. The left side holds a filter field above a
 * searchable list of the available reports, and the right side shows the view of the selected
 * report. getAvailableReports decides which reports the current user may see and sorts them by
 * title. The constructor wires up the list, JIDE filtering and search, the renderer, and a
 * selection listener that routes changes through an event storer whose save swaps the right-hand
 * view.
 */
package com.garrevex.olfi.modules.report.customgridreports;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon.VatSpecificationComponentInteractiveReport;
import com.garrevex.olfi.modules.report.customgridreports.accountingrecordcountperclient.AccountingRecordCountPerClientReport;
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

public class InteractiveReportsComponent extends SplitPane
{
    private final JPanel reportArea = new JPanel(new BorderLayout());

    /**
     * The cash flow and VAT specification reports are always offered. The per-client record count
     * report is offered only to experimental users, or to bureau users whose company owns the
     * current license.
     */
    private List<InteractiveReport> getAvailableReports()
    {
        List<InteractiveReport> result = new ArrayList<InteractiveReport>();
        result.add(new CashFlowInteractiveReport());
        if (Workbench.isExperimentalUser() || (Workbench.isByraa() && LicenseManagerHelper.isCompanyOwnerOfCurrentLicense(Workbench.getFirma())))
        {
            result.add(new AccountingRecordCountPerClientReport());
        }
        result.add(new VatSpecificationComponentInteractiveReport());
        // Titles are compared with String.compareTo, which is case-sensitive, so a title starting
        // with a lower-case letter sorts after every title that starts with an upper-case one.
        Collections.sort(result, new Comparator<InteractiveReport>()
        {
            @Override
            public int compare(InteractiveReport o1, InteractiveReport o2)
            {
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });
        return result;
    }

    public InteractiveReportsComponent()
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        setInitalDividerLocations(new int[]{100});

        JPanel wrapper = new JPanel(new BorderLayout());

        // Default prefix matching is disabled; searching is handled by the filter field and ListSearchable
        final JList jList = new JList(getAvailableReports().toArray())
        {
            @Override
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias)
            {
                return -1;
            }
        };
        SearchableUtils.installSearchable(jList);

        // The filter field is built over the list's original model. Its display model, installed
        // below, holds only the entries whose titles match the typed text.
        final QuickListFilterField field = new QuickListFilterField(jList.getModel())
        {
            @Override
            protected String convertElementToString(Object o)
            {
                return ((InteractiveReport) o).getTitle();
            }
        };
        field.setHintText("Søk...");

        ListSearchable listSearchable = new ListSearchable(jList)
        {
            @Override
            protected String convertElementToString(Object o)
            {
                return ((InteractiveReport) o).getTitle();
            }
        };
        listSearchable.installListeners();

        // This swap must come after the filter field is created, because the field was built from
        // the unfiltered model that getModel returned.
        jList.setModel(field.getDisplayListModel());

        // Without this renderer, the list would show each report's toString. It shows the title
        // instead, with the description as the tooltip.
        jList.setCellRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                InteractiveReport i = (InteractiveReport) value;
                l.setText(i.getTitle());
                l.setToolTipText(i.getDescription());
                return l;
            }
        });

        // Selection changes are not applied directly. Each one is reported to this storer, and its
        // save performs the actual view swap.
        final AbstractMultipleEventStorer abstractMultipleEventStorer = new AbstractMultipleEventStorer(100, 33)
        {
            @Override
            public synchronized void save()
            {
                final InteractiveReport selectedValue = (InteractiveReport) jList.getSelectedValue();
                // A null selection, for example when the selection is cleared, leaves the previous
                // report's view in place.
                if (selectedValue != null)
                {
                    // Removing everything first keeps the BorderLayout panel to a single child.
                    // revalidate and repaint then make the new view appear.
                    reportArea.removeAll();

                    reportArea.add(selectedValue.getView());
                    reportArea.revalidate();
                    reportArea.repaint();
                }
            }
        };

        jList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                abstractMultipleEventStorer.saveEventReceived();
            }
        });

        // Single selection matches save, which reads only getSelectedValue.
        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        wrapper.add(field, BorderLayout.NORTH);
        wrapper.add(new JScrollPane(jList));

        add(wrapper);

        add(reportArea);
    }
}
