/*
 * An options page for AvtaleGiro file export. It holds an override checkbox, an output folder
 * chooser, an overwrite flag, a file-name field and a separate bank-notice checkbox.
 * getViewComponents builds a fresh view and hands it, along with this page's fields, to GroupUtil.
 * save() writes the override, file-name and overwrite values. Static getters read the stored
 * values by the same keys, so export code can use them without building the page.
 */
package com.garrevex.olfi.modules.export.forsendelse.avtalegiro;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingPathComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class AvtalegiroOptionsPage implements GarrevexOptionsPage
{
    /**
     * These keys are shared by the remembering components and the static getters. Renaming one
     * splits the writer from the reader and makes previously stored values unreadable.
     */
    private static final String AVTALEGIRO_PATH_OVERRIDE = "avtalegiroOverridePath";
    private static final String AVTALEGIRO_PATH = "avtalegiroFilePath";
    private static final String AVTALEGIRO_FILENAME = "avtalegiroFileName";
    private static final String AVTALEGIRO_OVERWRITE = "avtalegiroOverwrite";

    private final RememberingCheckBox overrideAvtalegiroOutput = new RememberingCheckBox(AVTALEGIRO_PATH_OVERRIDE, false, false, false, false, "Overstyr avtalegiro eksport");
    /**
     * Stored in the network store under AVTALEGIRO_PATH, which is where getAvtalegiroPath reads
     * it. The chooser override limits selection to directories.
     */
    private final RememberingPathComponent avtalegiroFolder = new RememberingPathComponent(AVTALEGIRO_PATH, null, FilePathManager.getNetworkStore(), null, true)
    {
        @Override
        protected void customizeChooser(JFileChooser chooser)
        {
            super.customizeChooser(chooser);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
    };

    private final RememberingCheckBox overwrite = new RememberingCheckBox(AVTALEGIRO_OVERWRITE, false, false, false, false, "Overskriv fil");
    private final RememberingTextField avtalegiroFile = new RememberingTextField(AVTALEGIRO_FILENAME, null, false, false, false, false);

    /**
     * This view is replaced with a new one each time getViewComponents is called.
     */
    private AvtaleGiroFolderOptionsView view;

    @Override
    public String getName()
    {
        return "Avtalegrio";
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/scroll.png");
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip()
    {
        return "Avtalegrio filstier";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
        view = new AvtaleGiroFolderOptionsView();
        // GroupUtil gets both the new view and this page, so the view's components and this
        // class's field names have to line up for the page's components to appear.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        // The bank-notice checkbox is created anew on each call and is not a field. Its key
        // "avtaleGiroMessageSent" must match the one in isMessageSentToCustomer.
        return new Pair[]{new Pair<>("Overstyr eksport", view), new Pair<>("Bankvarsel", new RememberingCheckBox("avtaleGiroMessageSent", false, false, false, false, "Bankvarsel til kunde (krever lengre forfallsdato)"))};
    }

    public static File getAvtalegiroPath()
    {
        // Reads the folder from the same network store the path component uses, passing null as
        // the second argument.
        return FilePathManager.getNetworkStore().getFile(AVTALEGIRO_PATH, null);
    }

    public static String getAvtaleGiroFileName()
    {
        return RememberingComponent.getValue(false, false, false, AVTALEGIRO_FILENAME, null);
    }

    public static boolean isOverrideAvtaleGiroOutput()
    {
        // Passes false as the last argument, which is also the value the override checkbox is
        // constructed with.
        return RememberingCheckBox.getValue(false, false, false, AVTALEGIRO_PATH_OVERRIDE, false);
    }

    public static boolean isOverwrite()
    {
        return RememberingCheckBox.getValue(false, false, false, AVTALEGIRO_OVERWRITE, false);
    }

    @Override
    public void destroyViewComponents()
    {

    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        overrideAvtalegiroOutput.save();
        avtalegiroFile.save();
        overwrite.save();
        // This method always returns OK; none of its own steps throws SaveException.
        return SaveResult.OK;
    }

    public static boolean isMessageSentToCustomer()
    {
        // Reads the flag from the bank-notice checkbox that getViewComponents creates under the
        // same key.
        return RememberingCheckBox.getValue(false, false, false, "avtaleGiroMessageSent", false);
    }

}
