/*
 * Builds the counter setup panel: three radio buttons on top choose a CounterType, and each choice
 * rebuilds the table below. buildTable reads the chosen counters from the Garrevex id table and
 * splits each next..max range in two with CounterTableFactory.getMaxIdOfMaster. It then gives one
 * half to each side in the order the type dictates. The rows list is shared state: it is cleared
 * and refilled on every rebuild, handed to the table and exposed through getRows, so callers see
 * the rows of the type chosen last.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.table.api.GarrevexTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CounterComponent extends JPanel {
    /**
     * The same list instance is kept for the component's lifetime, so the table and getRows both
     * see it, and dontSync leaves it empty.
     */
    private final List<CounterRow> rows = new ArrayList<CounterRow>();
    private final java.util.List<Counter> counters;

    public CounterComponent(final java.util.List<Counter> counters, final CounterType type) {
        super(new BorderLayout());
        this.counters = counters;

        final JPanel topWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel tableWrapper = new JPanel(new BorderLayout());

        // The button matching the starting type starts selected before any item listener is added,
        // so the constructor has to build the first table itself further down.
        final JRadioButton continueInGarrevex = new JRadioButton("Fortsett i Garrevex", CounterType.continueInGarrevex == type);
        final JRadioButton continueInFw = new JRadioButton("Fortsett på web", CounterType.continueInFw == type);
        final JRadioButton doNotUpdate = new JRadioButton("Ikke oppdater tellere", CounterType.dontSync == type);

        final ButtonGroup group = new ButtonGroup();
        group.add(continueInGarrevex);
        group.add(continueInFw);
        group.add(doNotUpdate);

        continueInGarrevex.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only the SELECTED event acts and the DESELECTED event from the previously chosen
                // button is ignored, so each switch rebuilds the table once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    buildTable(CounterType.continueInGarrevex, tableWrapper);
                }
            }
        });

        continueInFw.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    buildTable(CounterType.continueInFw, tableWrapper);
                }
            }
        });

        doNotUpdate.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    buildTable(CounterType.dontSync, tableWrapper);
                }
            }
        });

        buildTable(type, tableWrapper);

        topWrapper.add(continueInGarrevex);
        topWrapper.add(continueInFw);
        topWrapper.add(doNotUpdate);

        add(topWrapper, BorderLayout.NORTH);
        add(tableWrapper);

        setPreferredSize(new Dimension(640, 480));
    }

    /**
     * Replaces the content of wrapper with a fresh table for type. For dontSync, or an empty
     * counters list, no query runs and the table has no rows.
     */
    private void buildTable(CounterType type, final JPanel wrapper) {
        rows.clear();

        if (!counters.isEmpty()) {
            if (CounterType.continueInGarrevex == type) {
                final CounterRow.GarrevexBossListener listener = new CounterRow.GarrevexBossListener();

                final DBService<idtabellObject> dbService = new DBService<idtabellObject>(idtabellObject.class);
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("FELTNAVN in (");
                for (final Counter counter : counters)
                    stringBuilder.append("'").append(counter.getGarrevexDbName()).append("',");
                // Swaps the trailing comma for the closing parenthesis, so invoice and offer give
                // FELTNAVN in ('FAKTURA','TILBUD'). The isEmpty check above keeps this from
                // removing the opening parenthesis.
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), ")");

                dbService.addPersistentWhere(stringBuilder.toString());

                for (final idtabellObject i : dbService.getResult()) {
                    // Splits each range at its midpoint. In this branch Garrevex keeps next..split,
                    // and the web side gets split+1..max.
                    final int split = CounterTableFactory.getMaxIdOfMaster(i.getNesteid(), i.getMaksid());

                    // The arguments run Garrevex next, Garrevex max, web next, web max. With next
                    // 100 and max 1000 the split is 550, so Garrevex keeps 100..550 and the web
                    // side starts at 551.
                    final CounterRow counterRow = new CounterRow(
                            Counter.getCounterByDBName(i.getFeltnavn()),
                            i.getFeltnavn(),
                            i.getNesteid(),
                            split,
                            split + 1,
                            i.getMaksid()
                    );

                    // One listener instance is shared by every row of this table, so its pause
                    // flag covers all of them.
                    counterRow.addPropertyChangeListener(listener);

                    rows.add(counterRow);
                }

            } else if (type == CounterType.continueInFw) {
                if (!counters.isEmpty()) {
                    final CounterRow.GarrevexBossListener listener = new CounterRow.GarrevexBossListener();

                    final DBService<idtabellObject> dbService = new DBService<idtabellObject>(idtabellObject.class);
                    final StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("FELTNAVN in (");
                    for (final Counter counter : counters)
                        stringBuilder.append("'").append(counter.getGarrevexDbName()).append("',");
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), ")");

                    dbService.addPersistentWhere(stringBuilder.toString());

                    // Here the halves are swapped: the web side keeps nesteid..split, and Garrevex
                    // gets split+1..max.
                    for (final idtabellObject i : dbService.getResult()) {
                        final int split = CounterTableFactory.getMaxIdOfMaster(i.getNesteid(), i.getMaksid());

                        // The same arguments are swapped here: with next 100 and max 1000,
                        // Garrevex gets 551..1000 and the web side gets 100..550.
                        final CounterRow counterRow = new CounterRow(
                                Counter.getCounterByDBName(i.getFeltnavn()),
                                i.getFeltnavn(),
                                split + 1,
                                i.getMaksid(),
                                i.getNesteid(),
                                split
                        );

                        counterRow.addPropertyChangeListener(listener);

                        rows.add(counterRow);
                    }
                }
            }
        }

        final GarrevexTable<CounterRow> createTable = CounterTableFactory.createTable(rows, type);

        /*
         * Repaints the table view whenever a row value changes.
         */
        final PropertyChangeListener temporaryRepaintHack = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                createTable.getView().repaint();
            }
        };

        // Each row also repaints this table on every setter call, including the corrections made
        // by the range listener.
        for (final CounterRow r : rows) {
            r.addPropertyChangeListener(temporaryRepaintHack);
        }

        // Drops the previous table before adding the new view, and revalidate and repaint then
        // make the swap visible.
        wrapper.removeAll();
        wrapper.add(createTable.getView());

        wrapper.revalidate();
        wrapper.repaint();
    }

    /**
     * Returns the live list, not a copy, and it changes whenever the user picks another radio
     * button.
     */
    public List<CounterRow> getRows() {
        return rows;
    }
}
