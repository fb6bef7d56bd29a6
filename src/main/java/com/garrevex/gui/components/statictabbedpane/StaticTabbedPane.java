/*
 * Shows one tab per TabComponentConstructor. The order, visibility and colors of the tabs come
 * from a settings list kept in the client config under the pane's config id. initStaticTabbedPane
 * must run once after construction: it stores the constructors, loads and reconciles the settings,
 * then builds the tabs. The trailing button opens StaticTabbedPaneEditorDialog on these same two
 * lists; the dialog rewrites the settings list in place, saves it and calls refresh. In lazy mode
 * each tab's component is requested only when its ProgressPanel runs initializeContent.
 */
package com.garrevex.gui.components.statictabbedpane;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

/**
 * Implements a Tabbed Pane that allows to rearrange tabs. Each tab can contain one Component.
 */
public class StaticTabbedPane extends TabbedPane {

    private final String configId;

    /**
     * Constructors as passed to initStaticTabbedPane; settings entries refer to them by title.
     * Null until initialization.
     */
    private List<TabComponentConstructor> tabs;

    /**
     * List order is tab order. The editor dialog receives this exact list object and changes it in
     * place.
     */
    private List<TabComponentSettings> tabSettings;

    private final boolean lazy;

    public StaticTabbedPane(String configId) {

        this(configId, JTabbedPane.TOP, true);

    }

    public StaticTabbedPane(String configId, boolean lazy) {

        this(configId, JTabbedPane.TOP, lazy);

    }

    public StaticTabbedPane(String configId, int tabPlacement, boolean lazy) {

        super(null, tabPlacement);

        this.configId = configId;

        this.lazy = lazy;

        setHideOneTab(false);

    }

    public void initStaticTabbedPane(TabComponentConstructor... tabs) {

        initStaticTabbedPane(Arrays.asList(tabs));

    }

    /**
     * Order matters: loadSettings needs this.tabs to reconcile stored entries, and buildTabs needs
     * the reconciled settings. The list is kept by reference.
     */
    public void initStaticTabbedPane(List<TabComponentConstructor> tabs) {

        this.tabs = tabs;

        loadSettings();

        buildTabs();

    }

    /**
     * Builds tabs using the constructor with given settings
     */
    private void buildTabs() {

        // Iterates settings rather than constructors, so tabs follow the saved order and hidden
        // entries are skipped.
        for (TabComponentSettings s : this.tabSettings) {
            if (s.isVisible()) {
                Pair<TabComponentConstructor, Integer> tabComponentConstructorForSettings = getTabComponentConstructorForSettings(s);
                final TabComponentConstructor tab = tabComponentConstructorForSettings.getFirst();
                if (lazy) {
                    addTab(tab.getTitle(), tab.getIcon(), new LazyProgressPanel(tab, this), tab.getDescription());
                } else {
                    addTab(tab.getTitle(), tab.getIcon(), tab.getComponent(this), tab.getDescription());
                }

            }
        }

        // With no visible tab, the first constructor in the list is added so the pane is not
        // empty.
        if (getTabCount() == 0 && !this.tabs.isEmpty()) {
            final TabComponentConstructor tab = this.tabs.get(0);
            if (lazy) {
                addTab(tab.getTitle(), tab.getIcon(), new ProgressPanel() {

                    @Override
                    public Component initializeContent() {

                        return tab.getComponent(StaticTabbedPane.this);

                  }

                }, tab.getDescription());
            } else {
                addTab(tab.getTitle(), tab.getIcon(), tab.getComponent(this), tab.getDescription());
            }
        }

        // Colors are looked up per tab index. A null foreground falls back to black, while a null
        // background is returned as it is.
        setTabColorProvider(new JideTabbedPane.ColorProvider() {

            @Override
            public Color getBackgroundAt(int tabIndex) {

                return getBackgroundForTab(tabSettings.get(tabIndex));

            }

            @Override
            public Color getForegroundAt(int tabIndex) {

                Color foregroundForTab = getForegroundForTab(tabSettings.get(tabIndex));
                if (foregroundForTab != null) {
                    return foregroundForTab;
                } else {
                    return Color.BLACK;
                }

            }

            @Override
            public float getGradientRatio(int tabIndex) {

                return .86f;

            }

        });

        // The hidden count becomes the button text, e.g. two hidden entries give "2 skjulte". With
        // none hidden, the text is empty and only the icon shows.
        final int numberOfHiddenColumns = getNumberOfHiddenColumns();
        LabelUIResource labelUIResource = new LabelUIResource(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JideButton jButton = new JideButton(new AbstractAction(numberOfHiddenColumns > 0 ? numberOfHiddenColumns + " skjulte" : "", GarrevexIcons.getIcon("images/13/preferences.png")) {

            {
                putValue(SHORT_DESCRIPTION, "Endrer tabbrekkefølger og synlige tabber");
          }

            @Override
            public void actionPerformed(ActionEvent e) {

                // The dialog gets the live lists, so its save action changes this pane's settings
                // directly before calling refresh.
                new StaticTabbedPaneEditorDialog(StaticTabbedPane.this, tabs, tabSettings).showDialogInCenter();

          }

        });

        jButton.setButtonStyle(JideButton.HYPERLINK_STYLE);

        jButton.setHorizontalTextPosition(SwingConstants.LEFT);
        jButton.setFocusable(false);

        labelUIResource.add(jButton);

        setTabTrailingComponent(labelUIResource);

    }

    /**
     * Linear search by name; returns null when nothing matches. ensureConfigCorrect removes
     * duplicates, so a match is unique.
     */
    private TabComponentSettings getSettingsforTab(String tabName) {

        for (TabComponentSettings s : this.tabSettings) {
            if (s.getTabName().equals(tabName)) {
                return s;
            }
        }

    return null;

  }

    private Color getBackgroundForTab(TabComponentSettings settings) {

        TabComponentSettings settingsforTab = getSettingsforTab(settings.getTabName());
        return settingsforTab.getBackground();

    }

    private Color getForegroundForTab(TabComponentSettings settings) {

        TabComponentSettings settingsforTab = getSettingsforTab(settings.getTabName());
        return settingsforTab.getForeground();

    }

    /**
     * The config store's raw ArrayList is used directly as the settings list. A missing entry
     * yields an empty list, which ensureConfigCorrect then fills with one visible default per
     * constructor.
     */
    private void loadSettings() {

        ArrayList clientConfig = ConfigManager.getConfigStore().getClientConfig(true, false, this.configId, ArrayList.class);
        if (clientConfig != null) {
            this.tabSettings = clientConfig;
        } else {
            this.tabSettings = new ArrayList<TabComponentSettings>();
        }
        ensureConfigCorrect(this.tabSettings);

    }

    /**
     * Pairs the constructor whose title equals the settings' tab name with its index in tabs;
     * returns null when none matches.
     */
    private Pair<TabComponentConstructor, Integer> getTabComponentConstructorForSettings(TabComponentSettings settings) {

        int i = 0;
        for (TabComponentConstructor c : this.tabs) {
            if (c.getTitle().equals(settings.getTabName())) {
                return new Pair<TabComponentConstructor, Integer>(c, i);
            }
            i++;
        }
        return null;

    }

    /**
     * Reconciles the stored settings with the current constructors in place. Example: with
     * constructors A and B and stored [B, C, B], C is dropped because it has no constructor, the
     * second B is dropped as a duplicate, and A is appended, giving [B, A]. Renaming a title
     * therefore discards that tab's saved colors and position.
     */
    private void ensureConfigCorrect(List<TabComponentSettings> settings) {

        List<String> foundList = new ArrayList<String>();
        for (Iterator<TabComponentSettings> it = settings.iterator(); it.hasNext();) {
            TabComponentSettings tabComponentSettings = it.next();
            Pair<TabComponentConstructor, Integer> tabComponentConstructorForSettings = getTabComponentConstructorForSettings(tabComponentSettings);
            if (tabComponentConstructorForSettings == null) {
                it.remove();
            } else if (foundList.contains(tabComponentSettings.getTabName())) {
                it.remove();
            }
            foundList.add(tabComponentSettings.getTabName());
        }
        //Legg til nye
        for (TabComponentConstructor c : this.tabs) {
            boolean found = false;
            for (TabComponentSettings s : settings) {
                if (c.getTitle().equals(s.getTabName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                settings.add(StaticTabbedPaneEditorDialog.createSettingsforTab(c));
            }

        }

    }

    public String getConfigId() {

        return this.configId;

    }

    /**
     * Removes and reshows all the tabs
     */
    public void refresh() {

        // Rebuilds from the current tabSettings. This also reinstalls the color provider and a
        // fresh trailing button with an updated hidden count.
        removeAllTabs();
        buildTabs();

    }

    private int getNumberOfHiddenColumns() {

        int i = 0;
        for (TabComponentSettings s : this.tabSettings) {
            if (!s.isVisible()) {
                i++;
            }
        }
        return i;

    }

    /**
     * Panel that holds the settings button as the pane's trailing component, with the UIResource
     * marker added to ZPanel.
     */
    class LabelUIResource extends ZPanel implements UIResource {

        public LabelUIResource(LayoutManager layout) {

            super(layout);

        }

        public LabelUIResource() {
        }

    }

    /**
     * Lazy-mode tab content. It defers the constructor's getComponent call until initializeContent
     * runs and keeps the result; getYourComponent returns null before then.
     */
    public static class LazyProgressPanel extends ProgressPanel {

        private final TabComponentConstructor tab;
        private Component yourComponent;
        private final StaticTabbedPane pane;

        public LazyProgressPanel(TabComponentConstructor tab, StaticTabbedPane pane) {
            this.tab = tab;
            this.pane = pane;
        }

        @Override
        public Component initializeContent() {

            yourComponent = tab.getComponent(pane);
            return yourComponent;

        }

        public TabComponentConstructor getTab() {

            return this.tab;

        }

        public Component getYourComponent() {

            return this.yourComponent;

        }

        public StaticTabbedPane getPane() {

            return this.pane;

        }

    }

}
