/*
 * Lets the user pick one of three kinds of client for a server setup wizard and routes the wizard
 * to match. Selecting a radio button, or the page setting up its buttons, calls updateNextPage,
 * which points the owning wizard's next page at the page titled for that choice. When the page
 * closes through Next, the same choice is written as a ServerType onto the shared
 * Constants.currentserver, where later steps can read it. The three buttons share one ButtonGroup,
 * so at most one is selected, and the empty client starts selected.
 */
package com.garrevex.db.wizard.pages.server.type;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.wizard.DefaultWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.ServerType;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.olfi.domain.Constants;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class ChooseClientType extends DefaultWizardPage
{
    private JRadioButton emptyClient;
    private JRadioButton demoClient;
    private JRadioButton existingClient;

    public ChooseClientType()
    {
        // The first argument is the page title, which lets the wizard find this page by title; the
        // description text comes from the resource bundle.
        super(ServerSetupDialog.CHOOSE_TYPE, ResourceManager.getString("serverSetup.type.text"));
    }

    public List getSteps()
    {
        return ServerSetupDialog.getStepsList(WizardType.UNKNOWN);
    }

    @Override
    protected void initContentPane()
    {
        super.initContentPane();

        // This one listener does two jobs: it sets focus when the page opens, and it saves the
        // choice when Next closes the page.
        addPageListener(new pageListener());

        emptyClient = new JRadioButton(ResourceManager.getString("serverSetup.type.emptyClient.title"));
        demoClient = new JRadioButton(ResourceManager.getString("serverSetup.type.demoClient.title"));
        existingClient = new JRadioButton(ResourceManager.getString("serverSetup.type.existingClient.title"));


        // Each button reacts only to SELECTED events. The DESELECTED event of the previously
        // chosen button is ignored, so the route is updated once per change.
        emptyClient.addItemListener(new ItemListener()
        {
            public void itemStateChanged(final ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    updateNextPage();
            }
        });

        demoClient.addItemListener(new ItemListener()
        {
            public void itemStateChanged(final ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    updateNextPage();
            }
        });

        existingClient.addItemListener(new ItemListener()
        {
            public void itemStateChanged(final ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    updateNextPage();
            }
        });

        JPanel panel = new JPanel(new GridLayout(3, 1));
        panel.add(emptyClient);
        // The listeners are already attached, so selecting here fires an item event and calls
        // updateNextPage, possibly before the page has an owner. That is why updateNextPage checks
        // getOwner for null.
        emptyClient.setSelected(true);
        panel.add(demoClient);
        panel.add(existingClient);

        // The group makes selection exclusive, so updateNextPage and the closing handler each find
        // at most one selected button and their if-else order never has to break a tie.
        ButtonGroup group = new ButtonGroup();
        group.add(emptyClient);
        group.add(demoClient);
        group.add(existingClient);

        addComponent(panel);

        // Add some vertical space to the page between components.
        addSpace();
        addSpace();

        // Add a long String to the page.
        addText(ResourceManager.getString("license.welcome.continue"));

        // Makes the panel and its buttons transparent so the page background shows through.
        JideSwingUtilities.setOpaqueRecursively(panel, false);
    }

    public void setupWizardButtons()
    {
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");

        updateNextPage();
    }

    /**
     * Looks up the target page on the owner by title and makes it the next page. With no owner, or
     * with nothing selected, the route is left unchanged.
     */
    private void updateNextPage()
    {
        if (emptyClient.isSelected() && getOwner() != null)
            getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.TYPE_EMPTYCLIENT));
        else if (demoClient.isSelected() && getOwner() != null)
            getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.TYPE_DEMOCLIENT));
        else if (existingClient.isSelected() && getOwner() != null)
            getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.TYPE_EXISTINGCLIENT));
    }

    private class pageListener implements PageListener
    {
        public void pageEventFired(final PageEvent event)
        {
            if(event.getID() == PageEvent.PAGE_OPENED)
            {
                // The focus request is queued on the event thread, so it runs after the current
                // page-opened event has been handled.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        emptyClient.requestFocus();
                    }
                });
            }
            else
            if (event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT"))
            {
                // Only a close triggered by the Next button records the type; going Back leaves
                // Constants.currentserver untouched.
                if (emptyClient.isSelected())
                    Constants.currentserver.setServerType(ServerType.EMPTY_CLIENT);
                else if (demoClient.isSelected())
                    Constants.currentserver.setServerType(ServerType.DEMO_CLIENT);
                else if (existingClient.isSelected())
                    Constants.currentserver.setServerType(ServerType.EXISTING_CLIENT);
            }
        }
    }
}
