/*
 * Options page that lets the user turn the node cache on or off, pick its folder and set its size
 * cap in MB. getViewComponents builds the Swing controls into this object's fields, which
 * GroupUtil swaps into RepNodeCacheOptionsView by matching field names, and destroyViewComponents
 * clears them again. save writes the control values to the global property store under the
 * cmsCache group and installs a fresh RepNodeCache in RepNodeCacheManager built from what was
 * stored. The static getters read the same keys with defaults, so they work without the page being
 * shown.
 */
package com.garrevex.cms.cache.options;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class RepNodeCacheOptions implements GarrevexOptionsPage {
    

    private JCheckBox useCache;
    private JTextField path;
    private JButton browse;
    private JTextField maxSize;
    private JButton checkFolderForWriteRights;
    private JButton folderHelp;

    @Override
    public String getName() {
        return "Mellomlagring";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/folder_into.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Caching av bildefiler"; 
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        RepNodeCacheOptionsView repNodeCacheOptionsView = new RepNodeCacheOptionsView();
        
        // These components replace the view's components with the same field names.
        
        useCache = new JCheckBox("Bruk mellomlagring", isUseTemporaryStorage());
            
        path = new JTextField();
        // The anonymous subclass's initializer sets the chooser to pick directories only, in an
        // open rather than save dialog, starting from the stored path.
        browse = new JButton(new FileChooserAction("temporaryStoragePath", getTemporaryStoragePath(), path) {
            {
                setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                setSaveDialog(false);
            }
        });
        path.setText(getTemporaryStoragePath());
        path.setEditable(true);
        
        // The size field is bound to a ValueHolder holding the stored size in MB.
        maxSize = CustomComponentFactory.createIntegerField(new ValueHolder(getTemporaryStorageSizeInMB()));
        
        checkFolderForWriteRights
                 = new JButton(new AbstractAction("Sjekk rettigheter") {
            @Override
            public void actionPerformed(ActionEvent e) {
                File file = new File(path.getText());
                file.mkdirs();
                // useCache false keeps the constructor from creating folders or running its own
                // check, so checkAccess below is the only test, and the Long.MAX_VALUE cap keeps
                // size from blocking its test write. checkAccess returns true or throws, and the
                // thrown message naming the missing right is shown to the user.
                RepNodeCache repNodeCache = new RepNodeCache(file, Long.MAX_VALUE, false);
                try {
                    if (repNodeCache.checkAccess()) {
                        MessageBox.createMessageBox("Sjekk rettigheter", "Kan skrive, lese og slette. Alt er ok").showDialog();
                    } else {
                        MessageBox.createErrorMessageBox("Sjekk rettigheter", "Mappen er ikke gyldig").showDialog();
                    }
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Sjekk rettigheter", "Det mangler en rettighet til mappen: " + ex.getMessage(), ex, false).showDialog();
                }
            }
        });
        
        // Lists the netbeans.user, user.home and java.io.tmpdir system properties as hints for a
        // folder to use.
        folderHelp
                 = new JButton(new AbstractAction("Mappehint") {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n").append("Garrevex brukermappe: " + System.getProperty("netbeans.user"));
                stringBuilder.append("\n").append("Java brukermappe: " + System.getProperty("user.home"));
                stringBuilder.append("\n").append("Temp mappe: " + System.getProperty("java.io.tmpdir"));
                MessageBox.createDetailsMessageBox("Kjente filbaner", "Her er listen over kjente filbaner på din maskin:", stringBuilder.toString(), stringBuilder.toString()).showDialog();
            }
        });
        
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(repNodeCacheOptionsView, this); // Name based componentreplacement, works by replacing the name "useCache" with the field "useCache" from this class.
        UiUtils.addEnableOnSelect(useCache, new JComponent[]{path, browse, maxSize, checkFolderForWriteRights}); // enables these components only while useCache is selected.
        
        
        return new Pair[]{
            new Pair("Oppsett av mellomlagring",
            repNodeCacheOptionsView) // The view is a panel containing all desired components
 
        };
    }

    @Override
    public void destroyViewComponents() {
        // Releases the components created in getViewComponents.
        
        useCache = null;
        path = null;
        browse = null;
        maxSize = null;
        checkFolderForWriteRights = null;
        folderHelp = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // useCache is null when the view was never built or was destroyed, in which case nothing
        // is saved.
        if (useCache != null) {
            setUseTemporaryStorage(useCache.isSelected());
            try {
                // A size that fails to parse is logged and the previously stored size stays, while
                // the other settings are still saved.
                setTemporaryStorageSizeInMB(Integer.parseInt(maxSize.getText()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTemporaryStoragePath(path.getText());
            
            // The new cache reads back the stored values, so it uses the old size when parsing
            // failed; its constructor may still turn caching off if the folder fails the access
            // check, which changes only this instance, not the stored setting.
            RepNodeCache repNodeCache = new RepNodeCache(new File(getTemporaryStoragePath()), getTemporaryStorageSizeInBytes(), isUseTemporaryStorage());
            RepNodeCacheManager.setNodeCache(repNodeCache);
            
        }

        return SaveResult.OK;
    }

    /**
     * Defaults to true when no value is stored; any stored text other than true, ignoring case,
     * reads as false.
     */
    public static boolean isUseTemporaryStorage() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("useTemporaryCache", "cmsCache", "true"));
    }

    public static void setUseTemporaryStorage(boolean useCache) {
        ConfigManager.getPropertyStore().putGlobalValue("useTemporaryCache", Boolean.toString(useCache), "cmsCache");
    }
    
    public static String getTemporaryStoragePath() {
        // Default is the folder "ziriuscmscache" inside the JVM temp directory.
        return ConfigManager.getPropertyStore().getGlobalValue("temporaryStoragePath", "cmsCache", new File(System.getProperty("java.io.tmpdir"), "ziriuscmscache").getPath());
    }

    public static void setTemporaryStoragePath(String path){
        ConfigManager.getPropertyStore().putGlobalValue("temporaryStoragePath", path, "cmsCache");
    }
    
    public static long getTemporaryStorageSizeInBytes() {
        // The long literals force long arithmetic: the default 100 MB gives 104,857,600 bytes, and
        // large MB values cannot overflow int.
        return getTemporaryStorageSizeInMB() * 1024l * 1024l; // convert to bytes
    }

    /**
     * Falls back to 100 MB when the stored value is not a valid integer.
     */
    public static int getTemporaryStorageSizeInMB() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("temporaryStorageSize", "cmsCache", "100"));
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }
    }
    
    public static void setTemporaryStorageSizeInMB(int size) {
        ConfigManager.getPropertyStore().putGlobalValue("temporaryStorageSize", Integer.toString(size), "cmsCache");
    }

    
}
