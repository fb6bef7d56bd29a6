/*
 * Lets the user bind F1 to F12 to intents, kept as a ShortcutIntents bean in client config under
 * "myShortcutIntents". getViewComponents loads the stored bean into intentsToSave and builds one
 * button per F key. Each button writes the chosen intent id into the bean's f1..f12 field by
 * reflection, after the user picks from a searchable combo box. Export writes the bean as XML, and
 * import swaps in a new bean and rebuilds the panel. save persists intentsToSave, and
 * destroyViewComponents clears it. assignIntentsByMostUsedViews fills the keys from the favorite
 * list without any UI.
 */
package com.garrevex.core.shortcut;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.menu.favoritemenu.FavoriteMenuService;
import com.garrevex.core.shortcut.intent.Intent;
import com.garrevex.core.shortcut.intent.IntentManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ShortcutOptionsPage implements GarrevexOptionsPage
{

    /**
     * Bean being edited, non-null only between getViewComponents and destroyViewComponents.
     * Buttons change it in place, so edits reach the config store only when save runs.
     */
    private ShortcutIntents intentsToSave = null;
    public static final String NAME = "Snarveier";

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/redo.png");
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip()
    {
        return "Snarveier i Garrevex";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
        final ShortcutIntents shortcutIntents = getShortcutIntents();
        // The loaded bean is edited directly. Keeping it here is what lets save write the edits
        // back.
        intentsToSave = shortcutIntents;
        final JPanel root = new JPanel(new BorderLayout());
        createUI(root, intentsToSave);
        // One pair with no title wrapping the root panel. Import later replaces the root panel's
        // children rather than this component.
        return new Pair[]
        {
            new Pair(null, root)
        };
    }

    /**
     * Returns the intent picked in the input box, or null when InputBox returns null (cancel). The
     * combo starts at selectedIntent, so confirming without a change returns that same intent.
     */
    private Intent showIntentChooser(final JComponent parent, final Intent selectedIntent)
    {
        // The choices are whatever IntentManager reports as available at the moment the chooser
        // opens.
        JComboBox intentComboBox = new JComboBox(IntentManager.getInstance().getAvailableIntents().toArray());
        intentComboBox.setRenderer(new DefaultListCellRenderer()
        {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Intent intent = (Intent) value;
                if (intent != null)
                {
                    // Shows the intent's NAME value instead of its toString(). A null value, as
                    // for an empty selection, keeps the default text.
                    label.setText((String) intent.getValue(Action.NAME));
                }
                return label;
            }
        });
        intentComboBox.setSelectedItem(selectedIntent);
        // Searching converts each element to the same NAME string the renderer shows, so typed
        // text matches the visible labels.
        ComboBoxSearchable searchable = new ComboBoxSearchable(intentComboBox)
        {

            @Override
            protected String convertElementToString(Object o)
            {
                Intent i = (Intent) o;
                return (String) i.getValue(Action.NAME);
            }
        };
        searchable.installListeners();
        JComboBox  choice = InputBox.showInputBoxForComponent(parent, "Velg funksjon", "Velg funksjon i listen under, eller trykk avbryt for å avbryte", null, intentComboBox);
        if(choice != null){
            return  (Intent) choice.getSelectedItem();
        }
        return null;
    }

    @Override
    public void destroyViewComponents()
    {
        intentsToSave = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        // Without a built view there is no edited bean, and the stored config is left untouched.
        if (intentsToSave != null)
        {
            setShortcutIntents(intentsToSave);
        }
        return SaveResult.OK;
    }

    /**
     * Uses the same two flags and key as setShortcutIntents, so both address the same stored
     * entry.
     */
    public static ShortcutIntents getShortcutIntents()
    {
        return ConfigManager.getConfigStore()
                .getClientConfig(true, false,
                        "myShortcutIntents", ShortcutIntents.class);
    }

    public static void setShortcutIntents(ShortcutIntents shortcutIntents)
    {
        ConfigManager.getConfigStore().putClientConfig(shortcutIntents, true, false, "myShortcutIntents");
    }

    /**
     * Binds F keys in the favorite list's iteration order, which a LinkedHashMap keeps as
     * insertion order. Ids that IntentManager cannot resolve are skipped without using up a key.
     * Example: favorites [a, x, b] with x unknown give f1=a and f2=b. A reflection error is logged
     * and ends the loop, and the keys assigned so far are still saved.
     */
    public static void assignIntentsByMostUsedViews()
    {
        final LinkedHashMap<String, Integer> favoriteList = FavoriteMenuService.getInstance().getFavoriteList(0);
        final ShortcutIntents shortcutIntents = new ShortcutIntents();
        final Class<? extends ShortcutIntents> intentsClass = shortcutIntents.getClass();
        int nextFKey = 1;
        final Set<String> keySet = favoriteList.keySet();
        for (String intentId : keySet) {
            try {
                Intent intentById = IntentManager.getInstance().getIntentById(intentId);
                if(intentById == null) {
                    continue;
                }
                // Fields f1..f12 hold the intent id for each F key
                final Field field = intentsClass.getDeclaredField("f" + nextFKey);
                field.setAccessible(true);
                field.set(shortcutIntents, intentId);
                // After the twelfth assignment nextFKey becomes 13 and the loop breaks, so at most
                // f1..f12 are filled.
                ++nextFKey;
                if(nextFKey > 12) {
                    break;
                }
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
                Logger.getLogger(ShortcutOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                break;
            }
        }
        // A fresh bean replaces the stored one entirely, so keys not assigned above keep
        // ShortcutIntents' default values rather than earlier bindings.
        setShortcutIntents(shortcutIntents);
    }

    /**
     * Example: fKey 3 with a null intent gives "F3 = ", and fKey 1 with an intent named X gives
     * "F1 = X".
     */
    public static String getButtonText(int fKey, Intent intentById)
    {
        return "F" + fKey + " = " + (intentById != null ? intentById.getValue(Action.NAME) : "");
    }

    /**
     * Builds everything into a new wrapper and only then swaps root's children, so it can run
     * again on import to rebuild from another bean. The buttons and the export action capture the
     * shortcutIntents passed here, not the intentsToSave field.
     */
    private void createUI(final JPanel root, final ShortcutIntents shortcutIntents)
    {
        final Class<? extends ShortcutIntents> intentsClass = ShortcutIntents.class;
        final JPanel wrapper = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.TOP));

        wrapper.add(new MultilineLabel("Trykk på knappen for å sette snarvei for korresponderende F tast. \n\nHurtigtastene fungerer når fokus er i snarveifeltet øverst til høyre"));
        // Twelve rows, one button per F key, with 2-pixel gaps.
        final JPanel fieldButtonPanel = new JPanel(new GridLayout(12, 1, 2, 2));
        fieldButtonPanel.setBorder(new EmptyBorder(3, 5, 0, 20));
        wrapper.add(fieldButtonPanel);
        for (int keyIndex = 0; keyIndex < 12; keyIndex++)
        {
            final int fKey = keyIndex + 1;
            final Field field;
            try
            {
                // Relies on ShortcutIntents declaring fields f1..f12. If a lookup or read fails,
                // the error is logged and that key gets no button.
                field = intentsClass.getDeclaredField("f" + fKey);
                field.setAccessible(true);
                // The field holds an intent id string. An id that does not resolve gives a null
                // intent, and the button then reads "Fn = ".
                final Intent intentById = IntentManager.getInstance().getIntentById((String) field.get(shortcutIntents));

                final JButton button = new JButton(new AbstractAction(getButtonText(fKey, intentById))
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            final Intent chosenIntent = showIntentChooser(fieldButtonPanel, intentById);
                            if (chosenIntent != null)
                            {
                                field.setAccessible(true);
                                // Stores the id in the captured bean. Changing the action's NAME
                                // makes the button show the new text through Action property
                                // changes.
                                field.set(shortcutIntents, chosenIntent.getIntentId());
                                putValue(Action.NAME, getButtonText(fKey, chosenIntent));
                            }
                        } catch (IllegalArgumentException | IllegalAccessException ex)
                        {
                            Logger.getLogger(ShortcutOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                button.setHorizontalAlignment(JButton.LEFT);
                fieldButtonPanel.add(button);
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex)
            {
                Logger.getLogger(ShortcutOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        buttonWrapper.add(new JButton(new AbstractAction("Eksporter", GarrevexIcons.getIcon("images/16/export.png"))
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fileChooser = FileChooserFactory.createFileChooser(FilePathManager.getUserHomeFolder(), "snarveier.xml", null, null);
                int result = fileChooser.showSaveDialog(fieldButtonPanel);
                if (result == JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        // Serializes the bean this UI was built from, including edits that have
                        // not been saved yet.
                        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(shortcutIntents);
                        FileUtil.writeBytes(fileChooser.getSelectedFile(), xmlFromBean);
                    } catch (IOException ex)
                    {
                        MessageBox.createErrorMessageBox(fieldButtonPanel, "Feil", "Kan ikke skrive filen, mangler rettigheter? " + ex.getMessage(), ex, false).showDialog();
                    }
                }
            }
        }));
        buttonWrapper.add(new JButton(new AbstractAction("Importer", GarrevexIcons.getIcon("images/16/import.png"))
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fileChooser = FileChooserFactory.createFileChooser(FilePathManager.getUserHomeFolder(), "snarveier.xml", null, null);
                int result = fileChooser.showOpenDialog(fieldButtonPanel);
                if (result == JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        byte[] xml = FileUtil.readBytes(fileChooser.getSelectedFile());
                        // The imported bean becomes what save will persist. Rebuilding drops the
                        // old buttons, which still point at the previous bean.
                        intentsToSave = (ShortcutIntents) XMLSerialization.getObjectFromXML(xml);
                        createUI(root, intentsToSave);
                    } catch (IOException ex)
                    {
                        MessageBox.createErrorMessageBox(fieldButtonPanel, "Feil", "Kan ikke skrive filen, mangler rettigheter? " + ex.getMessage(), ex, false).showDialog();
                    }
                }
            }
        }));
        wrapper.add(buttonWrapper);
        // revalidate and repaint are needed after swapping children at runtime; without them the
        // old layout would stay on screen.
        root.removeAll();
        root.add(wrapper);
        root.revalidate();
        root.repaint();
    }
}
