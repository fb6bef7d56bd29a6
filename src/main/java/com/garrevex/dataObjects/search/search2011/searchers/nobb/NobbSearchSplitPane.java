/*
 * Lays out a search side by side: the result table on the left and a white wrapper panel on the
 * right that starts with the help text. A listener on the inner table's selection model, added
 * through a table customiser, replaces the wrapper's content with a tabbed detail view for each
 * newly selected product. Each replacement creates new tabs that fetch the product again. Focus
 * requests are passed down to the result table.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.nobb.NobbSearchResult;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NobbSearchSplitPane extends SplitPane {

    final NobbSearchResultTable nobbSearchResultTable;
    final JPanel wrapper = new WhitePanel(new BorderLayout());
    JTable table;

    NobbSearchSplitPane(SearchCallback searchCallback, String inputText, SearchFeature feature) {
        super("NobbViewController");
        this.nobbSearchResultTable = new NobbSearchResultTable(searchCallback, inputText, feature);

        add(nobbSearchResultTable);
        add(wrapper);

        // Both halves prefer a width of 500 pixels. The preferred height of 0 leaves the height to
        // the split pane's layout.
        nobbSearchResultTable.setPreferredSize(new Dimension(500, 0));
        wrapper.add(new NobbSearchHelpComponent());
        wrapper.setPreferredSize(new Dimension(500, 0));

        nobbSearchResultTable.addTableCustomizer(new TableCustomizer() {

            public void customize(JTable jtable) {
                jtable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                    // Holds the last shown result, compared by reference, so reselecting the same
                    // object does not rebuild the details.
                    NobbSearchResult last;
                    
                    public void valueChanged(ListSelectionEvent lse) {
                        // Events fired while the selection is still changing are ignored, so the
                        // detail view is built once per settled selection.
                        if (!lse.getValueIsAdjusting()) {
                            try {
                                NobbSearchResult selectedObject = nobbSearchResultTable.getSelectedObject();
                                
                                // Skip rebuilding the detail view when the selection has not changed
                                if(last == selectedObject){
                                    return;
                                }
                                last = selectedObject;
                                wrapper.removeAll();
                                wrapper.add(new NobbSearchDetailView(selectedObject.getNobbNr()));
                            } catch (NotFoundException ex) {
                            }

                            // This also runs after a NotFoundException, when nothing is selected,
                            // in which case the wrapper keeps its previous content. updateUI
                            // refreshes the wrapper after its children change.
                            NobbSearchSplitPane.this.wrapper.updateUI();
                        }
                    }
                });
            }
        });

    }

    void takeOverFocus() {
        if (nobbSearchResultTable != null) {
            nobbSearchResultTable.takeOverFocus();
        }
    }
}
