/*
 * Dashboard gadget showing the user's function-key shortcuts as hyperlink-style buttons, followed
 * by a link to the shortcut options. The view reads the shortcut settings, reads each numbered
 * field by reflection and resolves the stored intent id, adding a button for each intent it finds.
 * build clears and refills the panel both at creation and on refresh. After the options action
 * runs, the gadget's refresh is called so that edited shortcuts can appear.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myshortcuts;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.shortcut.ShortcutIntents;
import com.garrevex.core.shortcut.ShortcutOptionsPage;
import com.garrevex.core.shortcut.intent.Intent;
import com.garrevex.core.shortcut.intent.IntentManager;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class MyShortcutsGadget extends LazyRefreshableGadget {

    public MyShortcutsGadget() {
        super("Mine Snarveier",
            "Snarveiene jeg bruker mest",
            GarrevexIcons.getIcon("images/32/star_yellow.png"),
            GarrevexIcons.getIcon("images/16/star_yellow.png"));
    }

    @Override
    public Component createContentPane() {
        return new MyShortcutsView();
    }

    /**
     * Panel whose content is rebuilt in place on every refresh; it always reports itself as
     * refreshable.
     */
    class MyShortcutsView extends JPanel implements Refreshable {

        private final JPanel contentPane = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
        /**
         * The scroll pane keeps a long list of buttons reachable.
         */
        private final JScrollPane scrollPane = new JScrollPane(contentPane);

        public MyShortcutsView() {
            super(new BorderLayout());

            add(scrollPane);
            build();
        }

        @Override
        public void refresh() {
            build();
        }

        @Override
        public boolean isRefreshable() {
            return true;
        }

        private void build() {
            // Clearing first stops repeated builds from stacking duplicate buttons.
            contentPane.removeAll();
            ShortcutIntents shortcutIntents = ShortcutOptionsPage.getShortcutIntents();
            // Snarveiene ligger i feltene f1..f12
            for (int i = 0; i < 12; i++) {
                // The loop index 0 to 11 maps to field numbers 1 to 12, e.g. i = 0 reads the field
                // "f1".
                int fButton = i + 1;
                try {
                    Field declaredField = ShortcutIntents.class.getDeclaredField("f" + fButton);
                    // Access is enabled so the value can be read even if the field is not public.
                    declaredField.setAccessible(true);
                    // The field value is cast to String and used as an intent id; when the lookup
                    // returns null, no button is added for that key.
                    Intent intentById = IntentManager.getInstance().getIntentById((String) declaredField.get(shortcutIntents));
                    if (intentById != null) {
                        JideButton jButton = new JideButton(intentById);
                        // The icon is removed so that each button shows only left-aligned link
                        // text.
                        jButton.setIcon(null);
                        jButton.setHorizontalAlignment(SwingConstants.LEFT);
                        jButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
                        contentPane.add(jButton);
                    }
                } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
                    // A failure on one field is logged and the loop moves on, so only that
                    // shortcut is missing from the list.
                    Logger.getLogger(ShortcutOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            // The options link opens the general options category with "Snarveier" passed to the
            // action, and its override runs extra code after the base action.
            JideButton jButton = new JideButton(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Snarveier", true) {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    super.actionPerformed(evt);
                    // Calls the outer gadget's refresh after the options action returns, so that
                    // changed shortcuts can be shown.
                    MyShortcutsGadget.this.refresh();
                }
            });
        
            jButton.setHorizontalAlignment(SwingConstants.LEFT);
            jButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            contentPane.add(jButton);
            
            // Revalidating and then repainting lays out and draws the buttons that were removed
            // and added at runtime.
            contentPane.revalidate();
            contentPane.repaint();
        }
    }
}
