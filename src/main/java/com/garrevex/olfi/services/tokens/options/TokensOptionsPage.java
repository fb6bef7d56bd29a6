/*
 * Provides a client options page for transaction settings: an access key, a project group, a
 * subscription group and an on/off flag. getViewComponents builds the form from values stored in
 * the ConfigManager property store, and save writes the form's values back under the same keys.
 * Because save only touches components that exist, it does nothing useful until the form has been
 * built. The static getters read the stored settings without needing an instance, and addMenu uses
 * two of them to decide whether to add the menu entry that opens PartnerSyncMainView in an
 * overlay.
 */
package com.garrevex.olfi.services.tokens.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenuList;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.services.tokens.gui.PartnerSyncMainView;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class TokensOptionsPage implements GarrevexOptionsPage {

    /**
     * All four settings are stored under this category, each with one of the keys below. Renaming
     * a key or the category changes where values are stored, so earlier saved values would no
     * longer be found.
     */
    public static final String CATEGORY = "TOKENS";
    public static final String TOKEN_ENABLED = "TOKEN_ENABLED";
    public static final String TOKEN_STRING = "TOKEN_STRING";
    public static final String TOKEN_PROJECTID = "TOKEN_PROJECTID";
    public static final String TOKEN_ABOGROUPID = "TOKEN_ABOGROUPID";


    /**
     * Not final, unlike the keys; getName returns whatever it currently holds.
     */
    public static String NAME = "Transaksjoner";

    private JTextField token;
    private IdNameJDataComboTable tokenProjectGroup;
    private IdNameJDataComboTable tokenAboGroup;
    private JCheckBox useToken;

    public TokensOptionsPage() {
        System.err.println("init TokensOptionsPage");
    }

    public String getName() {
        return NAME;
    }

    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/wheel.png");
    }

    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    public String getTooltip() {
        return "Transaksjoner";
    }

    /**
     * After this, save finds the text field and checkbox null and skips them, so the stored key
     * and enabled flag keep their previous values.
     */
    public void destroyViewComponents() {
        useToken = null;
        token = null;
    }

    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    /**
     * Writes each value independently and in order: enabled flag, key, project group, subscription
     * group. A combo with no selection leaves its stored id unchanged. A NotFoundException from
     * one combo is printed and skipped, so the next step still runs and the result is still OK.
     */
    public SaveResult save() throws SaveException {
        if(useToken!=null)
            setTokenEnabled(useToken.isSelected());
        if(token!=null)
            setToken(token.getText());
        try {
            if (tokenProjectGroup != null)
                if (tokenProjectGroup.getSelectedItem() != null) {
                    // The selected id is turned into text by string concatenation before it is
                    // stored.
                    String tokenProjectGroupId = tokenProjectGroup.getSelectedId() + "";
                    System.err.println("tokenProjectGroup: " + tokenProjectGroupId);

                    setTokenProjectGroup(tokenProjectGroupId);
                }
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (tokenAboGroup != null)
                if (tokenAboGroup.getSelectedItem() != null) {
                    String aboGroupId = tokenAboGroup.getSelectedId() + "";
                    System.err.println("tokenAboGroup: " + aboGroupId);

                    setTokenAboGroup(aboGroupId);
                }
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

        return SaveResult.OK;
    }

    /**
     * Builds a two-column form in which every label is followed by its component, so the panel
     * always holds label-component pairs. The fields are kept so that save can read them later.
     */
    public Pair<String, JComponent>[] getViewComponents() {
        List<Pair<String, JComponent>> componentList = new ArrayList<>();
        JPanel optionsPanel = new JPanel(new SpringLayout());

        // If no key has been stored, getToken returns null and JTextField starts empty.
        token = new JTextField(getToken());
        optionsPanel.add(new JLabel("Tilgangsnøkkel"));
        optionsPanel.add(token);

        // The stored project group id is passed to the combo, so the form opens with the last
        // saved value.
        tokenProjectGroup = new IdNameJDataComboTable("prosjektgruppeid", "prosjektgruppenavn", "prosjektgruppe", null, true, GarrevexIcons.getIcon("images/16/component.png"), getTokenProjectGroup(), true);
        optionsPanel.add(new JLabel("Prosjektgruppe"));
        optionsPanel.add(tokenProjectGroup);

        tokenAboGroup = new IdNameJDataComboTable("abogruppeid", "navn", "abogruppe", null, true, GarrevexIcons.getIcon("images/16/books.png"), getTokenAboGroup(), true);
        optionsPanel.add(new JLabel("Abogruppe"));
        optionsPanel.add(tokenAboGroup);

        useToken = new JCheckBox("", isTokenEnabled());
        optionsPanel.add(new JLabel("Aktiv"));
        optionsPanel.add(useToken);

        // Four pairs give 8 components, and 8 / 2 = 4 rows of 2 columns; each new setting must add
        // exactly one label and one component, or the grid will not line up.
        SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel.getComponentCount() / 2, 2, 2, 2, 2, 2);
        optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));
        componentList.add(new Pair<>("Oppsett for transaksjoner", optionsPanel));

        // The raw Pair array makes this an unchecked conversion to the generic array type.
        return componentList.toArray(new Pair[componentList.size()]);
    }

    /**
     * The public static readers let other code, such as addMenu, read the settings without an
     * instance; the private setters are reached only through save.
     */
    public static String getToken() {
        return ConfigManager.getPropertyStore().getValue(false, false, TOKEN_STRING, CATEGORY);
    }
    private void setToken(String token) {
        ConfigManager.getPropertyStore().putValue(false, false, TOKEN_STRING, token, CATEGORY);
    }
    public static String getTokenProjectGroup() {
        return ConfigManager.getPropertyStore().getValue(false, false, TOKEN_PROJECTID, CATEGORY);
    }
    private void setTokenProjectGroup(String projectGroupId) {
        ConfigManager.getPropertyStore().putValue(false, false, TOKEN_PROJECTID, projectGroupId, CATEGORY);
    }
    private void setTokenAboGroup(String aboGroupId) {
        ConfigManager.getPropertyStore().putValue(false, false, TOKEN_ABOGROUPID, aboGroupId, CATEGORY);
    }
    public static String getTokenAboGroup() {
        return ConfigManager.getPropertyStore().getValue(false, false, TOKEN_ABOGROUPID, CATEGORY);
    }
    /**
     * Returns false when the flag has never been stored.
     */
    public static boolean isTokenEnabled() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, TOKEN_ENABLED, CATEGORY, false);
    }
    public static void setTokenEnabled(boolean enabled) {
        ConfigManager.getPropertyStore().putBoolean(false, false, TOKEN_ENABLED, enabled, CATEGORY);
    }

    /**
     * Adds the menu only when a key is stored and the flag is true. A stored key with the flag
     * false, or an enabled flag with no key, adds nothing.
     */
    public static void addMenu(VerticalMenuList menu, OverlayPanel overlay) {
        if (TokensOptionsPage.getToken() != null)
            if(TokensOptionsPage.isTokenEnabled()){
                CollapsibleMenu forhandlerMenu = menu.createCollapsibleMenu("forhandlerSyncMeny", "Transaksjoner", GarrevexIcons.getIcon("images/32/money2.png"));

                forhandlerMenu.addMenuAction(new AbstractAction("Fakturagrunnlag") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A new view is created on every click, so nothing carries over from one
                        // opening of the overlay to the next.
                        PartnerSyncMainView partnerSyncMainView = new PartnerSyncMainView();
                        overlay.showOverlay(partnerSyncMainView, "Transaksjoner", GarrevexIcons.getIcon("images/32/money2.png"));
                    }
                });
            }
    }
}
