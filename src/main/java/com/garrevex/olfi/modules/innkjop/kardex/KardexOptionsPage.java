/*
 * Options page for the Kardex integration that keeps three client settings (enabled flag, output
 * folder, encoding) in the config store under category Kardex. getViewComponents creates the
 * widgets and places them into the view by field name, save writes them back, and
 * destroyViewComponents drops them. The static getters and setters read and write the same keys.
 */
package com.garrevex.olfi.modules.innkjop.kardex;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class KardexOptionsPage implements GarrevexOptionsPage {

    private static final String USE_KARDEX_KEY = "useKardex";
    private static final String KARDEX_CATEGORY = "Kardex";
    private static final String KARDEX_PATH_KEY = "kardexPath";
    private JCheckBox useKardex;
    private JTextField path;
    private JButton browse;
    private RememberingEncodingPicker encoding;

    @Override
    public String getName() {
        return "Kardex";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/dude1.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Kardex plukkesystem integrasjon";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // The field names below are matched against this view, so they must stay as they are.
        KarexOptionsView karexOptionsView = new KarexOptionsView();
        useKardex = new JCheckBox("Bruk kardex", isUseKardex());
        path = new JTextField(getKardexOutPath());
        browse = new JButton(new AbstractAction("Bla igjennom", GarrevexIcons.getIcon("images/16/folder.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Limited to folders and opened at the path in the field; the field changes only
                // when the dialog is approved.
                JFileChooser jFileChooser = new JFileChooser();
                jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                jFileChooser.setSelectedFile(new File(path.getText()));
                int showSaveDialog = jFileChooser.showSaveDialog(path);
                if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
                    path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        // Picker remembered under the Kardex category with UTF-8 as default, the same default the
        // static getter uses.
        encoding = new RememberingEncodingPicker(KARDEX_CATEGORY, "UTF-8") {
            @Override
            protected void setCharsetToSelect(String name) {
            }
        };
        // The field-name based replacement needs useKardex, path, browse and encoding created
        // first, so it must stay after them.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(karexOptionsView, this);
        useKardex.setOpaque(false);
        UiUtils.enterNextFocus(new Component[]{useKardex, path, browse});
        UiUtils.addEnableOnSelect(useKardex, new JComponent[]{path, browse});
        UiUtils.enterNextFocus(new Component[]{useKardex, path, browse});
        return new Pair[]{new Pair("Kardex utfil", karexOptionsView)};
    }

    @Override
    public void destroyViewComponents() {
        // After this save finds useKardex null and writes nothing.
        useKardex = null;
        path = null;
        browse = null;
        encoding = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.PURCHASE;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Saves only while the view exists; otherwise it still reports OK without storing
        // anything.
        if (useKardex != null) {
            setUseKardex(useKardex.isSelected());
            setKardexOutPath(path.getText());
            setKardexOutEncoding(encoding.getSelectedItem().toString());
        }
        return SaveResult.OK;
    }

    public static boolean isUseKardex() {
        // parseBoolean gives false for anything other than "true" ignoring case, including null,
        // so an unset key means disabled.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_KARDEX_KEY, KARDEX_CATEGORY));
    }

    public static void setUseKardex(boolean useCardex) {
        ConfigManager.getPropertyStore().putValue(false, false, USE_KARDEX_KEY, Boolean.toString(useCardex), KARDEX_CATEGORY);
    }

    public static String getKardexOutEncoding() {
        return RememberingEncodingPicker.getRememberedValue(KARDEX_CATEGORY, false, false, false, "UTF-8");
    }

    public static void setKardexOutEncoding(String encoding) {
        RememberingEncodingPicker.setRememberedValue(KARDEX_CATEGORY, false, false, false, encoding);
    }

    public static String getKardexOutPath() {
        return ConfigManager.getPropertyStore().getValue(false, false, KARDEX_PATH_KEY, KARDEX_CATEGORY);
    }

    public static void setKardexOutPath(String path) {
        ConfigManager.getPropertyStore().putValue(false, false, KARDEX_PATH_KEY, path, KARDEX_CATEGORY);
    }
}
