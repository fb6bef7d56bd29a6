/*
 * Shows the general details of each case in a single-selection table and sends the full response
 * of the selected case to a SveaCasePaymentView. Two lists are kept parallel: the rows shown and
 * the responses they came from. The selection listener finds the response by the row's position,
 * and when nothing is selected the payment view is cleared.
 */
package com.garrevex.svea.ui;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CaseGeneralDetailsModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SveaCaseTable extends BeanTable<CaseGeneralDetailsModel> {

    /**
     * Invariant: the entry at index i is the general details of casesToShow at index i; the
     * constructor and setNewCaseList both rebuild it in that order.
     */
    private final List<CaseGeneralDetailsModel> casesToDisplay;
    private final SveaCasePaymentView paymentView;
    private List<CaseDetailsResponse> casesToShow;

    public SveaCaseTable(List<CaseDetailsResponse> casesToShow, SveaCasePaymentView paymentView) {
        super("SveaOngoingCaseTable", new CaseGeneralDetailsModel());
        casesToDisplay = new ArrayList<>(casesToShow.size());
        this.casesToShow = casesToShow;
        for (CaseDetailsResponse c : casesToShow) {
            casesToDisplay.add(c.getGeneralDetails());
        }
        this.paymentView = paymentView;
        addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(JTable table) {
                // With single selection, at most one case is ever pushed to the payment view.
                table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips events fired while a selection is still changing, so the payment
                        // view is rebuilt once per final selection.
                        if (!e.getValueIsAdjusting()) {
                            try {
                                CaseGeneralDetailsModel selectedObject = getSelectedObject();
                                // Indexes by the selected object's position in casesToDisplay,
                                // which stays parallel to casesToShow under sorting and filtering.
                                CaseDetailsResponse get = SveaCaseTable.this.casesToShow.get(casesToDisplay.indexOf(selectedObject));
                                paymentView.setSveaCase(get);
                            } catch (NotFoundException ex) {
                                paymentView.setSveaCase(null);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Swaps in a new set of cases, refilling the final list in place so that initializeRows and
     * getOpenCases keep returning the same list; refresh then reloads the rows.
     */
    public void setNewCaseList(List<CaseDetailsResponse> casesToShow) {
        this.casesToShow = casesToShow;
        casesToDisplay.clear();
        for (CaseDetailsResponse c : casesToShow) {
            casesToDisplay.add(c.getGeneralDetails());
        }
        refresh();
    }

    /**
     * Returns the live list that backs the table, not a copy.
     */
    public List<CaseGeneralDetailsModel> getOpenCases() {
        return casesToDisplay;
    }

    @Override
    public List<CaseGeneralDetailsModel> initializeRows() {
        return casesToDisplay;
    }

}
