/*
 * Builds a Swing toolbar for a document viewer and picks which button groups to show from the
 * capability interfaces the viewer object implements. initToolbar creates one inner controller for
 * each supported area, and each controller adds its own components to this toolbar as it is
 * constructed. The controllers are kept in a map keyed by toolbar area. The toolbar registers
 * itself as the viewer's menu-refresh listener and routes each refresh event either to every
 * controller or to the one owning the targeted area. Controllers set each button's enabled state
 * from its action's isEnabled, so the actions' own checks against the viewer decide what is
 * clickable.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideComboBox;
import com.jidesoft.swing.JideToggleButton;
import com.garrevex.cms.ui2.viewer.DocumentViewerController;
import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshEvent;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerCustomZoomSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitToggleButtonSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerPrinterSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerRotateSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerSearchSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerToolbarArea;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerZoomSupport;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.buttonpanel.ToolBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Inner controllers call the inherited add, so the order of components on the bar follows the
 * order initToolbar creates them in: navigation, fit, zoom, rotate, print, search.
 */
public class ViewerToolbar extends ToolBar implements MenuRefreshListener {

    private Viewer viewer;
    /**
     * At most one listener per area, because put replaces any earlier entry for the same key when
     * the toolbar is rebuilt.
     */
    private HashMap<ViewerToolbarArea, MenuRefreshListener> controllers = new HashMap<ViewerToolbarArea, MenuRefreshListener>();
    /**
     * Used only to reach the viewer component, which gets keyboard focus back after a zoom level
     * is chosen in the combo box.
     */
    private final DocumentViewerController viewerController;

    public ViewerToolbar(final Viewer viewer, DocumentViewerController aThis) {
        super();
        this.viewer = viewer;
        viewerController = aThis;
        // Copies the background of a fresh JPanel so the bar uses the default panel colour of the
        // current look and feel.
        setBackground(new JPanel().getBackground());
        initToolbar();
    }

    private void initToolbar() {
        // Clears existing components so the controllers created below add theirs to an empty bar,
        // both on first build and on rebuild.
        removeAll();
        if (viewer instanceof ViewerNavigationSupport) {
            ViewerNavigationSupport naviagtion = (ViewerNavigationSupport) viewer;
            controllers.put(ViewerToolbarArea.NAVIGATION, new NavigationController(naviagtion));
        }
        // The toggle-button interface is tested first, so a viewer implementing both fit
        // interfaces gets the toggle variant; the else-if keeps the FIT area to one controller.
        if (viewer instanceof ViewerFitToggleButtonSupport) {
            ViewerFitToggleButtonSupport fit = (ViewerFitToggleButtonSupport) viewer;
            controllers.put(ViewerToolbarArea.FIT, new FitToggleButtonController(fit));
        } else if (viewer instanceof ViewerFitSupport) {
            ViewerFitSupport fit = (ViewerFitSupport) viewer;
            controllers.put(ViewerToolbarArea.FIT, new FitController(fit));
        }
        // As with fit, custom zoom takes precedence over plain zoom, which gives only the in/out
        // buttons without the level combo box.
        if (viewer instanceof ViewerCustomZoomSupport) {
            ViewerCustomZoomSupport zoom = (ViewerCustomZoomSupport) viewer;
            controllers.put(ViewerToolbarArea.ZOOM, new CustomZoomController(zoom));
        } else if (viewer instanceof ViewerZoomSupport) {
            ViewerZoomSupport zoom = (ViewerZoomSupport) viewer;
            controllers.put(ViewerToolbarArea.ZOOM, new ZoomController(zoom));
        }
        if (viewer instanceof ViewerRotateSupport) {
            ViewerRotateSupport rotate = (ViewerRotateSupport) viewer;
            controllers.put(ViewerToolbarArea.ROTATE, new RotateController(rotate));
        }
        if (viewer instanceof ViewerPrinterSupport) {
            ViewerPrinterSupport printer = (ViewerPrinterSupport) viewer;
            controllers.put(ViewerToolbarArea.PRINTER, new PrintController(printer));
        }
        if (viewer instanceof ViewerSearchSupport) {
            ViewerSearchSupport search = (ViewerSearchSupport) viewer;
            controllers.put(ViewerToolbarArea.SEARCH, new SearchController(search));
        }

        // Hooks this toolbar into the viewer's refresh events, which refreshToolbarButtons then
        // dispatches to the controllers.
        viewer.addMenuRefresherListener(this);
    }

    @Override
    public void refreshToolbarButtons(MenuRefreshEvent event) {
        // ALL fans out to every controller; any other area goes only to its own controller, and an
        // area with no controller, because the viewer lacks that capability, is silently ignored.
        if (event.getAreaToTarget() == ViewerToolbarArea.ALL) {
            for (MenuRefreshListener l : controllers.values()) {
                l.refreshToolbarButtons(event);
            }
        } else {
            MenuRefreshListener mrl = controllers.get(event.getAreaToTarget());
            if (mrl != null) {
                mrl.refreshToolbarButtons(event);
            }
        }
    }

    /**
     * Ignores the event and recreates every controller and its components from the viewer's
     * capabilities as they are now.
     */
    public void rebuildToolbarButtons(MenuRefreshEvent event) {
        initToolbar();
    }

    /**
     * Four page-step buttons, plus an editable page field, a label and a read-only page count when
     * the viewer reports page-number info. The viewer's current page is zero-based but is shown
     * one-based.
     */
    class NavigationController implements MenuRefreshListener {

        final ViewerNavigationSupport viewer;
        final JideButton gotoFirst;
        final JideButton gotoPrevious;
        final JideButton gotoNext;
        final JideButton gotoLast;
        final JTextField gotoPage;
        final NumbersInputAdapter gotoPageNumbersInputAdapter;
        final JLabel of;
        final JTextField maxPages;

        public NavigationController(ViewerNavigationSupport viewer) {
            this.viewer = viewer;
            gotoFirst = createButton(new FirstPageAction(viewer));
            gotoPrevious = createButton(new PreviousPageAction(viewer));
            gotoNext = createButton(new NextPageAction(viewer));
            gotoLast = createButton(new LastPageAction(viewer));

            // Without page info the four field references are set to null; refreshToolbarButtons
            // checks gotoPage for null before touching them.
            if (viewer.isPageNumbersInfoSupported()) {

                gotoPage = new JTextField();
                fixSizeToThreeLettersWidth(gotoPage);

                gotoPageNumbersInputAdapter = new NumbersInputAdapter(gotoPage);
                // Only digits are accepted, up to the page count read at construction; for a
                // 12-page document, typed input is capped at 12.
                gotoPageNumbersInputAdapter.setAllowComma(false);
                gotoPageNumbersInputAdapter.setAllowMinus(false);
                gotoPageNumbersInputAdapter.setAllowPeriod(false);
                gotoPageNumbersInputAdapter.setMaximumValue(new BigDecimal(viewer.getPageCount()));
                gotoPage.addKeyListener(gotoPageNumbersInputAdapter);

                gotoPage.addActionListener(new GotoPageActionListener(viewer, gotoPage));
                // Starts at page 1; the first refresh replaces this with the viewer's current page
                // plus one.
                gotoPage.setText("1");

                of = new JLabel(" av ");

                maxPages = new JTextField();
                maxPages.setEditable(false);
                maxPages.setText(Integer.toString(viewer.getPageCount()));
                fixSizeToThreeLettersWidth(maxPages);
            } else {
                gotoPage = null;
                gotoPageNumbersInputAdapter = null;
                of = null;
                maxPages = null;
            }

            add(gotoFirst);
            add(gotoPrevious);
            add(gotoNext);
            add(gotoLast);
            // Same condition as above, so the three extra components are added exactly when they
            // were created.
            if (viewer.isPageNumbersInfoSupported()) {
                add(gotoPage);
                add(of);
                add(maxPages);
            }
        }

        /**
         * Pins preferred, minimum and maximum size to the same 35x20 so the toolbar layout can
         * neither stretch nor shrink the field.
         */
        private void fixSizeToThreeLettersWidth(JComponent component) {
            component.setPreferredSize(new Dimension(35, 20));
            component.setMinimumSize(new Dimension(35, 20));
            component.setMaximumSize(new Dimension(35, 20));
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(gotoFirst, gotoPrevious, gotoNext, gotoLast);
            if (gotoPage != null) {
                gotoPage.setEnabled(viewer.isGotoPageSupported());
                // Converts the zero-based page to one-based for display, so current page 0 shows
                // as 1.
                gotoPage.setText(Integer.toString(viewer.getCurrentPage() + 1));
                maxPages.setText(Integer.toString(viewer.getPageCount()));
            }
        }

        /**
         * A per-controller rebuild only refreshes state; only the toolbar-level rebuild recreates
         * components.
         */
        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Used when the viewer supports fitting but not toggle state: three plain buttons whose
     * enablement comes from their actions.
     */
    class FitController implements MenuRefreshListener {

        final ViewerFitSupport viewer;
        final JideButton fitWidth;
        final JideButton fitHeight;
        final JideButton fitOff;

        public FitController(ViewerFitSupport viewer) {
            this.viewer = viewer;
            fitWidth = createButton(new FitPageWidthAction(viewer));
            fitHeight = createButton(new FitPageHeightAction(viewer));
            fitOff = createButton(new FitOffAction(viewer));

            add(fitWidth);
            add(fitHeight);
            add(fitOff);
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(fitWidth, fitHeight, fitOff);
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Width and height are toggle buttons sharing a ButtonGroup with the fit-off button, so at
     * most one of them shows as selected.
     */
    class FitToggleButtonController implements MenuRefreshListener {

        final ViewerFitToggleButtonSupport viewer;
        final JideToggleButton fitWidth;
        final JideToggleButton fitHeight;
        final JideButton fitOff;
        final ButtonGroup fitGroup;

        public FitToggleButtonController(ViewerFitToggleButtonSupport viewer) {
            this.viewer = viewer;
            fitGroup = new ButtonGroup();
            fitWidth = new JideToggleButton(new FitPageWidthAction(viewer));
            fitHeight = new JideToggleButton(new FitPageHeightAction(viewer));
            fitOff = createButton(new FitOffAction(viewer));


            // Fit-off is placed before the two toggles here, the reverse of the order in
            // FitController.
            add(fitOff);
            add(fitWidth);
            add(fitHeight);

            fitGroup.add(fitWidth);
            fitGroup.add(fitHeight);
            fitGroup.add(fitOff);
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(fitWidth, fitHeight, fitOff);
            // Clearing first and then selecting from viewer state leaves nothing selected when
            // neither fit mode is active; height wins if the viewer reports both.
            fitGroup.clearSelection();
            if (viewer.isFitHeightSelected()) {
                fitHeight.setSelected(true);
            } else if (viewer.isFitWidthSelected()) {
                fitWidth.setSelected(true);
            }
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Zoom in/out buttons plus a combo box listing the viewer's zoom levels as plain number
     * strings, shown with a percent suffix. The box is editable only when the viewer supports
     * custom levels.
     */
    class CustomZoomController implements MenuRefreshListener {

        final ViewerCustomZoomSupport viewer;
        final JideButton zoomIn;
        final JideButton zoomOut;
        final JideComboBox customZooms;
        // Set while the selection is synced from the viewer, so it is not pushed back as a zoom change
        private boolean valueAdjustingFromViewer = false;

        public CustomZoomController(final ViewerCustomZoomSupport viewer) {
            this.viewer = viewer;
            zoomIn = createButton(new ZoomInAction(viewer));
            zoomOut = createButton(new ZoomOutAction(viewer));
            customZooms = new JideComboBox();
            Vector<String> zoomLevelsAsString = new Vector<String>();
            int[] availableZoomLevels = viewer.getAvailableZoomLevels();
            // After sorting, the last element is the largest level, which is used below to bound
            // typed input.
            Arrays.sort(availableZoomLevels);
            for (int i : viewer.getAvailableZoomLevels()) {
                zoomLevelsAsString.add(Integer.toString(i));
            }

            customZooms.setModel(new DefaultComboBoxModel<String>(zoomLevelsAsString));
            customZooms.setEditable(viewer.isSettingCustomZoomLevelSupported());
            customZooms.setEnabled(viewer.isSettingZoomSupported());
            customZooms.setRenderer(new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
                    // The cast to String relies on every model entry and every selection being a
                    // String.
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    final String text = (String) value;
                    // Strips every non-digit before adding the suffix, so an item stored as "150"
                    // or as "150 %" renders as "150 %".
                    label.setText(text.replaceAll("[^0-9]", "") + " %");
                    return label;
                }
            });
            customZooms.setSelectedItem(viewer.getCurrentZoom() + " %");
            // Limits typed input in the editor to digits, up to twice the largest level; if the
            // largest level is 400, the cap is 800.
            NumbersInputAdapter nia = new NumbersInputAdapter((JTextField) customZooms.getEditor().getEditorComponent(), false, false, false, false, new BigDecimal(Integer.toString(availableZoomLevels[availableZoomLevels.length-1]*2)));
            customZooms.getEditor().getEditorComponent().addKeyListener(nia);

            // Selecting the whole text on focus lets a new value be typed over the old one.
            customZooms.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) {
                    ((JTextField) customZooms.getEditor().getEditorComponent()).selectAll();
                }
            });

            customZooms.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Reads the selection, whether picked from the list or typed, as digits
                        // only: "125 %" parses to 125. Empty text makes parseInt throw, and the
                        // catch below leaves the zoom unchanged.
                        int zoom = Integer.parseInt(customZooms.getSelectedItem().toString().replaceAll("[^0-9]", ""));
                        if (!valueAdjustingFromViewer) {
                            viewer.setZoom(zoom);
                        }
                        // Stores the selection in the normalized "N %" form, whatever form it was
                        // entered in.
                        customZooms.setSelectedItem(zoom + " %");
                        // Gives keyboard focus back to the viewer component once a level is
                        // applied.
                        viewerController.getViewerComponent().requestFocus();
                    } catch (final Throwable t) {
                        // Any failure, including unparsable text, is only printed; the toolbar
                        // keeps working.
                        t.printStackTrace();
                    }
                }
            });

            setCustomZoomComponentSize(customZooms);

            add(zoomIn);
            add(zoomOut);
            add(customZooms);
        }

        private void setCustomZoomComponentSize(JideComboBox comboBox) {
            comboBox.setPreferredSize(new Dimension(70, 20));
            comboBox.setMinimumSize(new Dimension(70, 20));
            comboBox.setMaximumSize(new Dimension(70, 20));
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(zoomIn, zoomOut);
            // Enablement is read from the viewer again on each refresh, while editability is set
            // only at construction.
            customZooms.setEnabled(viewer.isSettingZoomSupported());
            valueAdjustingFromViewer = true;
            // Here the zoom value is selected in the plain string form of the list entries; the flag
            // keeps the resulting action event from calling setZoom.
            customZooms.setSelectedItem(String.valueOf(viewer.getCurrentZoom()));
            // Cleared straight after the sync, so later user selections reach setZoom again.
            valueAdjustingFromViewer = false;
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Buttons only; their enablement follows the viewer through ZoomInAction and ZoomOutAction.
     */
    class ZoomController implements MenuRefreshListener {

        final ViewerZoomSupport viewer;
        final JideButton zoomIn;
        final JideButton zoomOut;

        public ZoomController(ViewerZoomSupport viewer) {
            this.viewer = viewer;
            zoomIn = createButton(new ZoomInAction(viewer));
            zoomOut = createButton(new ZoomOutAction(viewer));

            add(zoomIn);
            add(zoomOut);

        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(zoomIn, zoomOut);
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Like the print and search controllers below, holds only buttons and refreshes nothing but
     * their enabled state.
     */
    class RotateController implements MenuRefreshListener {

        final ViewerRotateSupport viewer;
        final JideButton rotateLeft;
        final JideButton rotateRight;

        public RotateController(ViewerRotateSupport viewer) {
            this.viewer = viewer;
            rotateLeft = createButton(new RotateLeftAction(viewer));
            rotateRight = createButton(new RotateRightAction(viewer));

            add(rotateLeft);
            add(rotateRight);
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(rotateLeft, rotateRight);
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    class PrintController implements MenuRefreshListener {

        final ViewerPrinterSupport viewer;
        final JideButton print;

        public PrintController(ViewerPrinterSupport viewer) {
            this.viewer = viewer;
            print = createButton(new PrintAction(viewer));

            add(print);
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(print);
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    class SearchController implements MenuRefreshListener {

        final ViewerSearchSupport viewer;
        final JideButton search;

        public SearchController(ViewerSearchSupport viewer) {
            this.viewer = viewer;
            search = createButton(new SearchAction(viewer));

            add(search);
        }

        @Override
        public void refreshToolbarButtons(MenuRefreshEvent event) {
            fixButtonStatus(search);
        }

        public void rebuildToolbarButtons(MenuRefreshEvent event) {
            refreshToolbarButtons(event);
        }
    }

    /**
     * Copies each button's action enablement onto the button. Because the actions compute
     * isEnabled from the viewer on each call, this is how viewer state reaches the buttons.
     */
    private static void fixButtonStatus(AbstractButton... buttonsToUpdateFromAction) {
        for (AbstractButton current : buttonsToUpdateFromAction) {
            current.setEnabled(current.getAction().isEnabled());
        }
    }

    /**
     * Plain buttons are built here with the toolbar button style; the fit toggle buttons are
     * constructed directly instead.
     */
    private static JideButton createButton(Action action) {
        JideButton button = new JideButton(action);
        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
        return button;
    }
}
