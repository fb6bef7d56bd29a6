/*
 * Lets the user choose serial numbers of one item in one storage location, up to a target count,
 * then closes with exit value 1337. The records are loaded and sorted, then handed to
 * SeriesNumberDualListController, which owns the DualList model. The dialog adds a quick-entry
 * field with case-insensitive suggestions and a label showing how many remain. The arrow-button
 * move and the quick-entry field both select entries in that same model, and a selection listener
 * on it refreshes the remaining count.
 */
package com.garrevex.olfi.modules.lager.unregister;

import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.list.DualList;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UnregisterSeriesNumberDialog extends IntegerStandardDialog
{
    private JTextField             quickAddField   = new JTextField();
    private JButton                quickAddButton = new JButton(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/add.png"))
                                                  {
                                                      @Override
                                                      public void actionPerformed(ActionEvent e)
                                                      {
                                                          addSeriesFromField();
                                                      }
                                                  });
    private RememberingCheckBox barcodeReader  = new RememberingCheckBox("seriesNumberBarcode", false);
    private JLabel                 rest            = new JLabel();

    private final DualList seriesNumberDualList;
    private final SeriesNumberDualListController seriesNumberDualListController;

    private final UnregisterSeriesNumberLayout layout = new UnregisterSeriesNumberLayout();

    private final int targetNumberOfSeries;
    private final List<varefifoObject> serienr;

    public UnregisterSeriesNumberDialog(JComponent parent, String merchandiseId, int targetNumber, int lagerid)
    {
        super(parent, "Velg serienummere for utjustering ", null, GarrevexIcons.getIcon("images/32/edit.png"), true);
        this.targetNumberOfSeries = targetNumber;
        setView(layout);

        serienr = SerienrUtil.getSerienr(merchandiseId,lagerid);
        // Sorted with AlphanumComparator on the serial number before the controller copies the
        // list, so this is the order of the available list.
        Collections.sort(serienr, new Comparator<varefifoObject>()
        {
            private final AlphanumComparator c = new AlphanumComparator();

            public int compare(varefifoObject o1, varefifoObject o2)
            {
                return c.compare(o1.getSerienrid(),o2.getSerienrid());
            }
        });

        seriesNumberDualList = new DualList()
        {
            {
                setButtonVisible("moveAllRight", false);
                setButtonVisible("moveUp", false);
                setButtonVisible("moveDown", false);
                setButtonVisible("moveToTop", false);
                setButtonVisible("moveToBottom", false);

            }

            // A move is allowed only while fewer than the target are already selected; with a
            // target of 3 and 3 chosen it beeps and changes nothing.
            @Override
            public void moveRight()
            {
                if (getModel().getSelectedIndices().length < targetNumberOfSeries) {
                    super.moveRight();
                }  else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        };

        // Starts with no preselected records; the controller installs its model on the DualList,
        // so the selection listener below can only be attached after this call.
        seriesNumberDualListController = new SeriesNumberDualListController(seriesNumberDualList, serienr, new ArrayList<varefifoObject>(), targetNumber);
        initSeriesNumberField(serienr);

        seriesNumberDualList.getModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Adjusting events are skipped so the label updates once per finished selection
                // change.
                if (!e.getValueIsAdjusting()) {
                    updateRest();
                }
            }
        });
        updateRest();

        // With barcode mode on, the button clicks itself as soon as it gains focus, so moving
        // focus from the field to the button is enough to add the typed serial number.
        quickAddButton.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                if (barcodeReader.isSelected()) {
                    quickAddButton.doClick();
                }
            }
        });

        barcodeReader.setText("Strekkodeleser");

        UiUtils.enterNextFocus(quickAddField);
        UiUtils.enterPressesWhenFocused(quickAddButton);
        UiUtils.selectAllText(new Component[]{quickAddField});

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        addDefaultAbortButton();
        // Closes straight away, without comparing the selected count with the target.
        addAffirmativeButton(new AbstractOkAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                setExitValue(1337);
                dispose();
            }
        });
    }

    public List<varefifoObject> getSelectedRecords()
    {
        return seriesNumberDualListController.getSelectedSeriesNumbers();
    }

    /**
     * Focus returns to the field before the lookup so the next number can be typed or scanned at
     * once. The match goes to the controller directly rather than through moveRight, and the field
     * is cleared only when a match is found.
     */
    private void addSeriesFromField()
    {
        String seriesNumber = quickAddField.getText();

        quickAddField.requestFocusInWindow();

        if (seriesNumberDualListController.selectSeriesNumber(seriesNumber)) {
            quickAddField.setText(""); // Clear after successfully finding series number
        } else {
            MessageBox.createErrorMessageBox("Ugyldig serienummer", "Serienummeret '" + seriesNumber + "' er ikke gyldig eller er allerede valgt eller du har valgt nok serienummer").showDialog();
        }
    }

    /**
     * Suggestions are the serial numbers of every loaded record and ignore case, like the lookup
     * in selectSeriesNumber.
     */
    private void initSeriesNumberField(List<varefifoObject> serienr)
    {
        List<String> intellihints = new ArrayList<String>(serienr.size());
        for (varefifoObject v : serienr) {
            intellihints.add(v.getSerienrid());
        }
        ListDataIntelliHints intelliHints = new ListDataIntelliHints(quickAddField, intellihints);
        intelliHints.setCaseSensitive(false);
    }

    /**
     * Shows the target minus the selected count, so a target of 5 with 2 selected shows 3.
     */
    private void updateRest()
    {
        List<varefifoObject> selectedSeriesNumbers = seriesNumberDualListController.getSelectedSeriesNumbers();
        rest.setText(Integer.toString(targetNumberOfSeries - selectedSeriesNumbers.size()));
    }


}
