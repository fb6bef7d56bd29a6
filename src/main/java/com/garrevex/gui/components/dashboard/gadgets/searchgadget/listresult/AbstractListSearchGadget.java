/*
 * Search gadget whose hits fill a reusable list. Each input starts a new thread that runs search,
 * and that thread tags itself with a generation number. addRows carries that number to the event
 * thread and drops rows from any search that has since been superseded. Opening a hit asks its
 * interactor for a result, then shows the returned view as an overlay or embedded according to the
 * interaction's mode, and shows any message in a dialog.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.AbstractSearchGadget;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Søkegadget som viser treffene i en liste. Søket kjøres utenfor event-tråden; treffene legges
 * til med addRows. Enter eller dobbeltklikk på et treff kjører treffets standardhandling.
 */
public abstract class AbstractListSearchGadget extends AbstractSearchGadget {

    /**
     * A single list is reused for every search; input clears it and embeds it again instead of
     * building a new one.
     */
    private final ResultList resultList = new ResultList();
    /**
     * Holds the generation of the search running on the current thread, and is set only inside the
     * threads that input starts.
     */
    private final ThreadLocal<Integer> searchGeneration = new ThreadLocal<Integer>();
    /**
     * Number of the newest search, increased once per input and compared on the event thread to
     * discard late rows.
     */
    private volatile int currentGeneration;

    public AbstractListSearchGadget(SearchGadgetControl searchGadgetControl, Overlayable overlayable) {
        super(searchGadgetControl, overlayable);
        showAsEmbeddedComponent(resultList);
    }

    /**
     * Søker etter input og legger treffene til med addRows. Kjøres utenfor event-tråden.
     *
     * @param emptyResultList listen treffene vises i, tømt før søket
     */
    public abstract void search(String input, ListTab<SearchListRowResult> emptyResultList);

    @Override
    public void input(final String input) {
        // The list is embedded again first, because an embedded interaction result may have
        // replaced it.
        showAsEmbeddedComponent(resultList);
        resultList.clearRows();
        // Example: the first Enter gives generation 1; if a second Enter comes before that search
        // ends, the count becomes 2 and rows still arriving from the first search are dropped.
        final int generation = ++currentGeneration;
        // Every search gets its own new thread. Older searches are not stopped; only their rows
        // are ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The generation is stored before search runs, so addRows calls made from inside
                // search on this thread can read it.
                searchGeneration.set(generation);
                search(input, resultList);
                // searchFinished runs on the search thread, not on the event thread, after search
                // returns.
                searchFinished();
            }
        }).start();
    }

    /**
     * Legger treffene til i listen på event-tråden, så metoden kan kalles fra søketråden.
     */
    public void addRows(final List<SearchListRowResult> results) {
        // A null or empty list returns at once and schedules nothing.
        if (results == null || results.isEmpty()) {
            return;
        }
        // Copying to an array means later changes to the caller's list cannot alter what is added
        // on the event thread.
        final SearchListRowResult[] rows = results.toArray(new SearchListRowResult[results.size()]);
        // Read here on the calling thread, because the ThreadLocal holds no value on the event
        // thread.
        final Integer generation = searchGeneration.get();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Rows tagged 1 while currentGeneration is 2 are discarded. A null tag means
                // addRows was called from a thread that input did not start, and those rows are
                // added unchecked.
                if (generation != null && generation.intValue() != currentGeneration) {
                    return;
                }
                resultList.addRows(rows);
            }
        });
    }

    private void runInteraction(UserInteraction interaction, SearchListRowResult result) {
        // Does nothing if there is no interaction or the hit has no interactor.
        if (interaction == null || result.getResultInteractor() == null) {
            return;
        }
        // The interactor receives the hit's id, the chosen interaction and the hit itself.
        InteractionResult interactionResult = result.getResultInteractor().userInteracted(result.getId(),
                interaction, result);
        if (interactionResult == null) {
            return;
        }
        // With NO_UI a returned view is ignored, although a message is still shown below.
        if (interaction.getMode() != InteractionOpenMode.NO_UI && interactionResult.isShowComponent()) {
            if (interaction.getMode() == InteractionOpenMode.OPEN_ON_TOP) {
                showAsStandaloneComponent(interactionResult.getComponentToShow());
            } else {
                // The view replaces the result list in the gadget until the next input embeds the
                // list again.
                showAsEmbeddedComponent(interactionResult.getComponentToShow().getComponent());
            }
        }
        if (interactionResult.isShowMessage()) {
            // The dialog is parented to the result list and comes after any view has been shown.
            JOptionPane.showMessageDialog(resultList, interactionResult.getMessageToShow());
        }
    }

    private class ResultList extends ListTab<SearchListRowResult> {

        private final DefaultListModel listModel = new DefaultListModel();
        private final List<SearchListRowResult> rows = new ArrayList<SearchListRowResult>();

        private ResultList() {
            // Opening the selected hit runs its interactor's default interaction through
            // runInteraction.
            setDefaultOpenAction(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        SearchListRowResult result = getSelectedObject();
                        if (result.getResultInteractor() != null) {
                            runInteraction(result.getResultInteractor().getDefaultUserInteraction(), result);
                        }
                    } catch (NotFoundException ex) {
                        // Ingenting valgt, ingenting å åpne
                    }
                }
            });
            // These flags ask ListTab to attach the key and mouse listeners that fire the default
            // open action.
            setAddDefaultOpenKeyListener(true);
            setAddDefaultOpenMouseListener(true);
            addListCustomizer(new ListCustomizer<JList>() {
                @Override
                public void customizeList(JList list) {
                    list.setCellRenderer(new DefaultListCellRenderer() {
                        @Override
                        public Component getListCellRendererComponent(JList list, Object value, int index,
                                boolean isSelected, boolean cellHasFocus) {
                            // The superclass renderer sets the text from the value's toString and
                            // handles selection colours; the icon is then taken from the hit.
                            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                                    isSelected, cellHasFocus);
                            SearchListRowResult result = (SearchListRowResult) value;
                            label.setIcon(result.getIcon());
                            return label;
                        }
                    });
                }
            });
        }

        @Override
        public void initializeData() {
        }

        @Override
        public DefaultListModel getListModel() {
            return listModel;
        }

        @Override
        public List<SearchListRowResult> getRows() {
            return rows;
        }
    }
}
