/*
 * Runs a register search, shows its hits in a bean table, and handles choosing a hit.
 * initializeRows disables searching, picks one of three productSearch calls by feature identity,
 * and re-enables searching after a success or an IOException. A table customiser captures the
 * inner JTable and adds key handling for Enter and the Up arrow. Choosing a hit checks whether the
 * item already exists locally, tells the user the result, and may then end the search through the
 * callback.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.nobb.NobbCredentials;
import com.garrevex.nobb.NobbSearchResult;
import com.garrevex.nobb.NobbSearchType;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTable;

class NobbSearchResultTable extends BeanTable<NobbSearchResult> {

    private final SearchCallback searchCallback;
    private final String searchText;
    private final SearchFeature feature;
    /**
     * Set by the table customiser once the inner table exists and null before that, which
     * takeOverFocus checks.
     */
    private JTable actualTable;

    NobbSearchResultTable(SearchCallback callback, String searchText, SearchFeature feature) {
        super("NobbSearchResultTable", new NobbSearchResult());
        this.searchCallback = callback;
        this.searchText = searchText;
        this.feature = feature;

        // Double-click and the popup open action both pass true, so they always end the search
        // through the callback after the dialogs.
        setDefaultOpenAction(new AbstractAction("Bruk vare", GarrevexIcons.getIcon("images/16/document_view.png")) {
            public void actionPerformed(ActionEvent evt) {
                selectNobbData(true);
            }
        });
        // Enter is handled by the custom key listener below instead, which can tell Control+Enter
        // apart from plain Enter.
        setAddDefaultOpenKeyListener(false);
        setAddDefaultOpenMouseListener(true);
        setAddDefaultMenuGroupsToMousePopup(true);

        addTableCustomizer(new TableCustomizer() {
            public void customize(JTable jtable) {
                actualTable = jtable;
                jtable.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent evt) {

                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            // With Control held, callback is false: the dialog still appears, but
                            // userAborted is not called, so the search stays open for further
                            // picks.
                            selectNobbData(!evt.isControlDown());
                        }

                        if (evt.getKeyCode() == KeyEvent.VK_UP) {
                            try {
                                // Focus goes back to the search area when getSelectedRow reports 0
                                // as its first value, or when it throws NotFoundException because
                                // nothing is selected.
                                Integer firstColumn = getSelectedRow().getFirst();

                                if(firstColumn == 0){
                                    callback.transferFocusToSearchArea();
                                }
                                
                            } catch (NotFoundException ex) {
                                callback.transferFocusToSearchArea();
                            }
                        }
                    }
                });
            }
        });

        addProgressListener(new ProgressAdapter() {

            public void progressFinished() {
                // The filter field is hidden again once loading has finished.
                setShowFilterField(false);
            }
        });

        addMousePopupMenuGroup(new Action[]{new AbstractOpenAction("på web") {

            public void actionPerformed(ActionEvent evt) {
                try {
                    NobbSearchResult selectedObject = getSelectedObject();

                    // If no row is selected, the NotFoundException is swallowed and no page is
                    // opened.
                    UrlLauncher.openURL("http://www.nobb.no/nobbnr/" + selectedObject.getNobbNr());
                } catch (NotFoundException ex) {
                }

            }
        }});
    }

    public List<NobbSearchResult> initializeRows() {

        try {
            // Searching stays disabled for the duration of the blocking network lookup.
            searchCallback.disableSearch();
            List<NobbSearchResult> result;
            // A text search sends FREETEXT, a number lookup sends NOBBNR, and anything else sends
            // GTIN. All three pass the producer restriction from getProducerToSearch.
            if (feature == NobbSearchImplementation.NAME_LOOKUP) {
                result = textSearch(searchText);
            } else if (feature == NobbSearchImplementation.NOBB_NR_LOOKUP) {
                result = nobbNumberLookup(searchText);
            } else {
                result = GTINLookup(searchText);
            }
            searchCallback.enableSearch();

            return result;
        } catch (IOException ex) {
            // On a network failure the user sees an error dialog, searching is re-enabled, and the
            // table receives an empty list.
            MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil i kommunikasjon med Nobbregisteret").showDialog();
            searchCallback.enableSearch();
            return new ArrayList<NobbSearchResult>();
        }
    }

    private List<NobbSearchResult> textSearch(String inputText) throws IOException {
        return NobbVareService.productSearch(inputText, NobbSearchType.FREETEXT, getProducerToSearch());
    }

    /**
     * Finds the property whose name is exactly "Søk kun standardleverandører" and casts its
     * component to JCheckBox. If several properties match, the last one wins. When the box is
     * ticked, the default participant id from NobbCredentials is returned. When it is unticked or
     * no property matches, null is passed on as the producer argument.
     */
    private String getProducerToSearch() {
        boolean searchOnlyProducer = false;
        for (SearchFeatureProperty searchFeatureProperty : feature.getFeatureProperties()) {
            if (searchFeatureProperty.getPropertyName().equals("Søk kun standardleverandører")) {
                searchOnlyProducer = ((JCheckBox) searchFeatureProperty.getPropertyComponent()).isSelected();
            }
        }

        if (searchOnlyProducer) {
            return NobbCredentials.getDefaultDeltagerIdSearch();
        } else {
            return null;
        }
    }

    private List<NobbSearchResult> nobbNumberLookup(String inputText) throws IOException {
        return NobbVareService.productSearch(inputText, NobbSearchType.NOBBNR, getProducerToSearch());

    }

    private List<NobbSearchResult> GTINLookup(String inputText) throws IOException {
        return NobbVareService.productSearch(inputText, NobbSearchType.GTIN, getProducerToSearch());
    }

    /**
     * Called through the split pane; it does nothing until the customiser has captured the table.
     */
    void takeOverFocus() {
        if (actualTable != null) {
            actualTable.requestFocusInWindow();
        }
    }

    /**
     * callback decides whether userAborted runs after the dialogs. It is true for plain Enter and
     * the open action, and false for Control+Enter.
     */
    private void selectNobbData(boolean callback) {
        try {

            NobbSearchResult selectedObject = getSelectedObject();
            try {
                // A NotFoundException from this lookup means the item is not yet in Garrevex. The
                // outer catch handles the case where no row is selected, and then only the
                // callback step runs.
                String garrevexId = vareUtil.getMerchandiseNumberFromNobbNr(selectedObject.getNobbNr());

                // The found id is only shown to the user and is not returned to any caller.
                MessageBox.createMessageBox("Bruk eksisterende", "Varen finnes i garrevex. Den har vareid: " + garrevexId + " skal bruke denne varen!").showDialog();
            } catch (NotFoundException ex) {
                MessageBox.createMessageBox("Opprett vare", "Varen finnes ikke i garrevex. Skal nå opprette den og returnere den nyopprettede varen!").showDialog();
            }
        } catch (NotFoundException ex) {
        }

        // This also runs when no row was selected, in which case no dialog was shown.
        if (callback) {
            searchCallback.userAborted();
        }
    }
}
