package com.garrevex.gui.components.filter;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.ListSearchable;
import com.garrevex.gui.components.ZPanel;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * Klasse for å vise lister med mulighet for å skrive inn filter tekst for å
 * filtrere visning av elementer uten å endre selve listen.
 *
 * Listen må settes på samme måte som om du ikke brukte filter, klassen
 * håndterer selv for å holde orginal listen sikret
 *
 */
public class FilterList extends ZPanel {

    private final JList list = new JList();
    private final JScrollPane scrollPane;
    private final QuickListFilterField filterField = new QuickListFilterField() {
        @Override
        protected String convertElementToString(Object element) {
            if (converter == null) {
                return super.convertElementToString(element);
            } else {
                return converter.convertElementToString(element);
            }
        }
    };
    private final ListSearchable listSearchable;
    private ElementToStringConverter converter;

    public FilterList() {
        this.scrollPane = new JScrollPane(list);
        filterField.setList(list);
        // Type-ahead search on the list uses the same converter as the filter field so both match
        // identical text.
        listSearchable = new ListSearchable(list) {
            @Override
            protected String convertElementToString(Object element) {
                if (converter == null) {
                    return super.convertElementToString(element);
                } else {
                    return converter.convertElementToString(element);
                }
            }
        };
        // Runs after the searchable is built, since init wires the filter field and scroll pane
        // into the panel.
        init();
    }

    /**
     * Oppsett av liste med modell
     *
     * @param dataModel Model som skal brukes
     */
    public FilterList(ListModel dataModel) {
        this();
        this.setModel(dataModel);
    }

    /**
     * Oppsett av liste med objekt array
     *
     * @param listData Objekt array med data
     */
    public FilterList(Object[] listData) {
        this();
        this.setListData(listData);
    }

    /**
     * Oppsett av liste med vector object
     *
     * @param listData vector objekt
     */
    public FilterList(Vector<?> listData) {
        this();
        this.setListData(listData);
    }

    public ElementToStringConverter getConverter() {
        return converter;
    }

    /**
     * Takes effect on the next conversion; text already filtered is not recomputed here.
     */
    public void setConverter(ElementToStringConverter converter) {
        this.converter = converter;
    }

    /**
     * Henter filter fieltd for tilgang til instillinger
     *
     * @return Quick filter derived field instansen
     */
    public QuickListFilterField getFilterField() {
        return filterField;
    }

    /**
     * Henter JList passer på at listen alltid viser filtrert model
     *
     * @return JList komponent
     */
    public JList getList() {
        return list;
    }

    public ListSearchable getListSearchable() {
        return listSearchable;
    }

    /**
     * Henter JScrollPane som inneholder listen
     *
     * @return Scroll panel
     */
    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * Setter model til listen, så spesialisert filter felt
     *
     * @param model Model som legges til
     */
    public void setModel(ListModel model) {
        // The source model goes to the filter field and the list shows the filter's display model,
        // so filtering never changes the source.
        filterField.setListModel(model);
        list.setModel(filterField.getDisplayListModel());
    }

    /**
     * Setter objekt data til listen
     *
     * @param listData Kollection med data
     */
    public void setListData(final Vector<?> listData) {
        // Wraps the vector without copying, so later changes to it are read directly but fire no
        // model events.
        filterField.setListModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return listData.size();
            }

            @Override
            public Object getElementAt(int i) {
                return listData.elementAt(i);
            }
        });
        list.setModel(filterField.getDisplayListModel());
    }

    /**
     * Setter objekt data til listen
     *
     * @param listData Kollection med data
     */
    public void setListData(final Object[] listData) {
        // Wraps the array without copying, so later element changes are read directly but fire no
        // model events.
        filterField.setListModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return listData.length;
            }

            @Override
            public Object getElementAt(int i) {
                return listData[i];
            }
        });
        list.setModel(filterField.getDisplayListModel());
    }

    /**
     * Oppsett av komponenter
     */
    private void init() {
        filterField.setHintText("Skriv her for å filtrere");
        // Added without a constraint, the scroll pane takes the centre when the panel uses
        // BorderLayout.
        add(scrollPane);
        add(filterField, BorderLayout.NORTH);
        filterField.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Arrow down in the filter field moves focus into the list so the user can pick a
                // match by keyboard.
                if (KeyEvent.VK_DOWN == e.getKeyCode()) {
                    list.requestFocus();
                }
            }
        });
    }

}
