/*
 * Exposes the ImageMagic PDF-to-TIFF settings (an on/off flag, a directory path and a parameter
 * string) as a user options page in the workflow category, kept as global values in the
 * "ImageMagic" group of the ConfigManager property store. getViewComponents builds the editing
 * widgets, save writes their contents back, and destroyViewComponents drops them. Construction and
 * each save with an open view copy the stored values into the JVM system properties useImageMagic,
 * imageMagicPath and imageMagicParams, so code reading System properties sees the current
 * settings.
 */
package com.garrevex.olfi.tool.imagemagic;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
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

public class ImageMagicOptionsPage implements GarrevexOptionsPage {

    /**
     * The widget fields are null until getViewComponents runs and again after
     * destroyViewComponents; save relies on useImageMagic being null to tell that no view is open.
     */
    private JCheckBox useImageMagic;

    private JTextField path;

    private JButton browse;

    private JTextField params;

    /**
     * Publishes the stored values to system properties as soon as the page is created, before any
     * view exists.
     */
    public ImageMagicOptionsPage() {
        bindValuesToSystemProperties();
    }

    @Override
    public String getName() {
        return "Image Magic";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/magic-wand.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Image magic pdf til tiff";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        ImageMagicView imageMagicView = new ImageMagicView();

        // Each widget starts from the stored value, so reopening the page shows the last saved
        // settings rather than discarded edits.
        useImageMagic = new JCheckBox("Bruk imageMagic pdf til tiff", null, isUseImageMagicPdfToTiff());
        path = new JTextField(getImageMagicPath());

        // Directory-only chooser, preselected with the current field text; only an approved choice
        // overwrites the path, and cancelling leaves the typed text.
        browse = new JButton(new AbstractAction("Bla igjennom", GarrevexIcons.getIcon("images/16/folder.png")) {
            public void actionPerformed(ActionEvent e) {
                JFileChooser jFileChooser = new JFileChooser();
                jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                jFileChooser.setSelectedFile(new File(path.getText()));
                int showSaveDialog = jFileChooser.showSaveDialog(path);
                if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
                    path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
                }

            }
        });

        params = new JTextField(getImageMagicParams());

        useImageMagic.setOpaque(false);

        UiUtils.enterNextFocus(new Component[] { useImageMagic, path, browse, params });
        // Path, browse and params follow the checkbox's selected state.
        UiUtils.addEnableOnSelect(useImageMagic, new JComponent[] { path, browse, params });
        UiUtils.enterNextFocus(new Component[] { useImageMagic, path, browse, params });

        // Called only after all four fields are assigned, since it is given this page together
        // with the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(imageMagicView, this);

        return new Pair[] { new Pair<String, JComponent>("ImageMagic parametere", imageMagicView) };
    }

    @Override
    public void destroyViewComponents() {
        useImageMagic = null;
        path = null;
        browse = null;
        params = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.WORKFLOW;
    }

    @Override
    public SaveResult save() throws SaveException {

        // Before any view is built or after destroyViewComponents, nothing is written and OK is
        // still returned.
        if (useImageMagic != null) {
            setUseImageMagicPdfToTiff(useImageMagic.isSelected());
            setImageMagicPath(path.getText());
            setImageMagicParams(params.getText());

            // Rereads the values just stored so the system properties match the store.
            bindValuesToSystemProperties();
        }

        return SaveResult.OK;
    }

    static public boolean isUseImageMagicPdfToTiff() {
        // getGlobalValue takes key, group, default, while putGlobalValue takes key, value, group.
        // parseBoolean gives true only for "true" in any case; any other stored text reads as
        // false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("use", "ImageMagic", "false"));
    }

    static public void setUseImageMagicPdfToTiff(boolean use) {
        ConfigManager.getPropertyStore().putGlobalValue("use", Boolean.toString(use), "ImageMagic");
    }

    static public String getImageMagicPath() {
        return ConfigManager.getPropertyStore().getGlobalValue("path", "ImageMagic", "");
    }

    static public void setImageMagicPath(String path) {
        ConfigManager.getPropertyStore().putGlobalValue("path", path, "ImageMagic");
    }

    static public String getImageMagicParams() {
        // This default applies only when nothing is stored under "params"; it starts with the
        // converter executable followed by its options.
        return ConfigManager.getPropertyStore().getGlobalValue("params", "ImageMagic", "convert.exe -density 300 +dither -monochrome -quality 90 -normalize -compress LZW");
    }

    static public void setImageMagicParams(String params) {
        ConfigManager.getPropertyStore().putGlobalValue("params", params, "ImageMagic");
    }

    static public void bindValuesToSystemProperties() {
        System.getProperties().put("useImageMagic", Boolean.toString(isUseImageMagicPdfToTiff()));
        System.getProperties().put("imageMagicPath", getImageMagicPath());
        System.getProperties().put("imageMagicParams", getImageMagicParams());
    }

}
