/*
 * Supplies the Eniro search results pane: a result list on the left of a split pane and a help or
 * map view on the right. getSearchResultComponent returns a ProgressPanel whose initializeContent
 * reads the search options from the feature, fetches results from EniroWsHelper, optionally drops
 * results already linked to a Garrevex id and builds the list. Selecting a row shows its map,
 * double-click or Enter passes the selection to selectEniroData, and Up on the first row hands
 * focus back to the search field. currentList is shared by that content, takeOverFocus and
 * selectEniroData, and searchCallback must be set through setSearchCallback before the user acts
 * on the list.
 */
package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;
import com.garrevex.dataObjects.search.search2011.searchfeatures.DefaultSearchFeatureImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroBrregSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroCitizenSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroCompanySearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroGovernmentOrganizationSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroHideExistingResults;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.MaxSearchResultFeatureProperty;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EniroSearchImplementation implements GarrevexSearcher {

    // <editor-fold defaultstate="collapsed" desc="fields">
    private SearchCallback searchCallback;
    // </editor-fold>
    private final String register;
    /**
     * Null until the progress panel's content has been initialized, and replaced each time a new
     * result component initializes.
     */
    private JList currentList;

    public EniroSearchImplementation(String register) {
        this.register = register;
    }

    @Override
    public JComponent getSearchResultComponent(final String inputText, final SearchFeature feature) {


        return new ProgressPanel() {

            // The search itself runs here, so nothing is fetched until the panel initializes its
            // content.
            @Override
            public Component initializeContent() {
                final SplitPane splitPane = new SplitPane() {

                    // Limits the divider setup to the first paint; later repaints leave the
                    // divider wherever the user dragged it.
                    boolean inited = false;

                    @Override
                    protected void paintComponent(Graphics g) {
                        if (!inited) {
                            setDividerLocation(0, 535);
                            inited = true;
                        }
                        super.paintComponent(g);
                    }
                };
                final ZPanel imageWrapper = new ZPanel();
                // Defaults used when the feature lacks a property: at most 10 results, every
                // result group searched, existing results shown.
                int maxResults = 10;
                boolean brreg = true;
                boolean citiziens = true;
                boolean companies = true;
                boolean government = true;
                boolean hideExistingResults = false;
                try {
                    // Each option is looked up by its display label and cast to its property
                    // class; a missing label throws NotFoundException, which is printed and leaves
                    // the default in place.
                    EniroBrregSearchFeatureProperty searchProperty = (EniroBrregSearchFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Brønnøysund");
                    brreg = searchProperty.isSelected();
                } catch (final NotFoundException ex) {
                    ex.printStackTrace();
                }
                try {
                    EniroCitizenSearchFeatureProperty searchProperty = (EniroCitizenSearchFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Privatpersoner");
                    citiziens = searchProperty.isSelected();
                } catch (final NotFoundException ex) {
                    ex.printStackTrace();
                }
                try {
                    EniroCompanySearchFeatureProperty searchProperty = (EniroCompanySearchFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Selskaper");
                    companies = searchProperty.isSelected();
                } catch (final NotFoundException ex) {
                    ex.printStackTrace();
                }
                try {
                    EniroGovernmentOrganizationSearchFeatureProperty searchProperty = (EniroGovernmentOrganizationSearchFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Offentlige organisasjoner");
                    government = searchProperty.isSelected();
                } catch (final NotFoundException ex) {
                    ex.printStackTrace();
                }
                try {
                    EniroHideExistingResults searchProperty = (EniroHideExistingResults) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Skjul eksisterende");
                    hideExistingResults = searchProperty.isSelected();
                } catch (final NotFoundException ex) {
                    ex.printStackTrace();
                }
                // A missing max-results property is ignored without output and keeps 10.
                try {
                    MaxSearchResultFeatureProperty searchProperty = (MaxSearchResultFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Maks treff:");
                    maxResults = searchProperty.getMaxResults();
                } catch (final NotFoundException ex) {
                }

                // The helper's argument order is persons, companies, government organizations,
                // company register, so the Brønnøysund flag goes fourth.
                final List<EniroResult> searchResult = EniroWsHelper.getSearchResult(inputText, citiziens, companies, government, brreg, maxResults);
                final List<EniroResult> listToUse;
                // The filter keeps only results without a Garrevex id; otherwise the helper's list
                // is used as is.
                if (hideExistingResults) {
                    listToUse = new ArrayList<EniroResult>();
                    for (EniroResult e : searchResult) {
                        if (e.getGarrevexId() == null) {
                            listToUse.add(e);
                        }
                    }
                } else {
                    listToUse = searchResult;
                }
                // The list model is built from an array copy, so later changes to listToUse do not
                // reach the list.
                currentList = new JList(listToUse.toArray());
                currentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                currentList.setCellRenderer(new EniroListRenderer());
                currentList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Acts only once the selection settles, then swaps whatever the right pane
                        // shows (help or the previous map) for a map of the new selection;
                        // updateUI refreshes the wrapper so the new child appears.
                        if (!e.getValueIsAdjusting()) {
                            imageWrapper.removeAll();
                            imageWrapper.add(new MapViewComponent((EniroResult) currentList.getSelectedValue()));
                            imageWrapper.updateUI();
                        }
                    }
                });
                currentList.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Only a click count of exactly two selects; single clicks just move the
                        // selection.
                        if (e.getClickCount() == 2) {
                            selectEniroData(true);
                        }
                    }
                });
                currentList.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            // Plain Enter passes true, so the callback ends the search;
                            // Control+Enter passes false and keeps the list open for picking more
                            // results from the same search.
                            selectEniroData(!e.isControlDown());
                        }
                        // Up on the first row moves focus back to the search field through the
                        // callback, which must already be set.
                        if (e.getKeyCode() == KeyEvent.VK_UP && currentList.getSelectedIndex() == 0) {
                            searchCallback.transferFocusToSearchArea();
                        }
                    }
                });
                splitPane.add(new JScrollPane(currentList));
                splitPane.add(imageWrapper);
                // The help panel fills the right side until the first selection replaces it.
                imageWrapper.add(new EniroSearchHelpComponent());
                return splitPane;
            }
        };


    }

    @Override
    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void takeOverFocus() {
        // Does nothing before the content exists, while currentList is still null.
        if (currentList != null) {
            currentList.requestFocusInWindow();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="main">
    public static void main(String[] args) {
        // Console check of the helper: citizens only, fewer than 3 results, each printed as one
        // line of fields.
        List<EniroResult> searchResult = EniroWsHelper.getSearchResult("Ola Testesen", true, false, false, false, 3);
        for (EniroResult e : searchResult) {
            System.out.println(e.getName() + " - " + e.getPhoneNumber() + " - " + e.getCellPhoneNumber() + " - " + e.getAddressOne() + " - " + e.getMunicipality() + " - " + e.getZipCode() + " - " + e.getZipCodeName());
        }

    }
    // </editor-fold>

    private void selectEniroData(boolean callback) {
        EniroResult selectedValue = (EniroResult) currentList.getSelectedValue();
        // Nothing selected, e.g. Enter pressed in an empty result list
        if (selectedValue == null) {
            return;
        }
        // The branch depends on whether the result is already linked to a Garrevex id; both paths
        // show a message dialog before the callback step.
        if (selectedValue.getGarrevexId() == null) {
            ZProgressDialog createProgressBar = MessageBox.createProgressBar("Oppretter ny " + register);
            createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(EniroSearchImplementation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            createProgressBar.showDialog();
            MessageBox.createErrorMessageBox("Feil", "Her skulle en ny " + register + " blitt opprettet og returnert, men siden dette ikke er klart gikk noe galt!").showDialog();
        } else {
            MessageBox.createErrorMessageBox("Feil", "Her skulle jeg hentet opp den eksisterende " + register + " og returnert, men siden dette ikke er klart gikk noe galt!").showDialog();
        }
        // userAborted is the only callback this method makes; with callback false nothing is
        // reported and the list stays in place.
        if (callback) {
            searchCallback.userAborted();
        }
    }
}
