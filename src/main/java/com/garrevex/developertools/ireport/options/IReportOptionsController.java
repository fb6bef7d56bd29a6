/*
 * Provides an options page for the IReport executable and report folder. getViewComponents builds
 * the view, loads the stored settings, binds the two browse buttons to file-chooser actions that
 * target the named text fields, and copies any stored paths into those fields. save reads the
 * fields back by component name and persists them. The view and the settings are shared between
 * these calls; destroyViewComponents clears both, after which save stores nothing.
 */
package com.garrevex.developertools.ireport.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class IReportOptionsController implements GarrevexOptionsPage
{
    public static final String NAME = "IReport";
    
    private IReportOptionsView view;
    /**
     * This settings object is loaded in getViewComponents and is the one that save updates and
     * stores.
     */
    private IReportSettings i;
    
    @Override
    public String getName()
    {
       return NAME;
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/report.png");
    }

    @Override
    public String getTooltip()
    {
        return "Innstillinger for IReport";
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.DEVELOPER;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        if(view != null)
        {   
            // The executable path is taken only if that file exists; otherwise the previously
            // stored value is kept. The folder, by contrast, is stored unchecked, even when it is
            // empty.
            if(new File(((JTextField)GroupUtil.getComponentByName(view, "executable")).getText()).exists())
            {
                i.setReportExecutable(((JTextField)GroupUtil.getComponentByName(view, "executable")).getText());
            }
            
            i.setReportFolder(((JTextField)GroupUtil.getComponentByName(view, "reportFolder")).getText());

            // Save settings
            IReportSettings.saveInstance(i);
        }
        
        return SaveResult.OK;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
        view = new IReportOptionsView();
        i = IReportSettings.getInstance();
        
        // Each browse action is built around its text field, the executable chooser in open mode
        // and the folder chooser limited to directories.
        FileChooserAction exeBrowse = new FileChooserAction("ireportExe", null, (JTextField)GroupUtil.getComponentByName(view, "executable"));
        exeBrowse.setSaveDialog(false);
        
        FileChooserAction repBrowse = new FileChooserAction("ireportReportFolder", null, (JTextField)GroupUtil.getComponentByName(view, "reportFolder"));
        repBrowse.setTitle("Velg mappe");
        repBrowse.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        repBrowse.setSaveDialog(false);
        
        ((JButton)GroupUtil.getComponentByName(view, "exeBrowse")).setAction(exeBrowse);
        ((JButton)GroupUtil.getComponentByName(view, "repBrowse")).setAction(repBrowse);
        
        // Unset values leave the fields at whatever text the view starts with.
        if(i.getReportFolder() != null)
        {
            ((JTextField)GroupUtil.getComponentByName(view, "reportFolder")).setText(i.getReportFolder());
        }
        
        if(i.getReportExecutable() != null)
        {
            ((JTextField)GroupUtil.getComponentByName(view, "executable")).setText(i.getReportExecutable());
        }
        
        return new Pair[] { new Pair<String, JComponent>("IReport innstillinger", view) };
    }

    @Override
    public void destroyViewComponents()
    {
        this.view = null;
        this.i = null;
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }
    
}
