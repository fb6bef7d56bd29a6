/*
 * Builds the package routines screen: a vertical menu on the left and an overlay panel filling the
 * rest, with an HTML help page as its base content. Each menu entry first closes any open overlay.
 * It then either runs its inherited action or opens a new form inside the overlay panel. Links in
 * the help page switch the application view through UpdateManager. Every entry shares the one
 * contentPane, so opening an entry closes whatever another entry left in the overlay.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageroutines;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.actions.ChangePackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.NewPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowTransferPackageDialogAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUndeleteWoodworkPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUnregisterPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.SplitPackageAction;
import com.garrevex.olfi.modules.varer.trelast.ui.PackageObservation.PackageObservationForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker.ShowPackageBreakerDialogAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;
import com.garrevex.olfi.modules.varer.trelast.ui.status.WoodworkStatusForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PackageRoutinesComponent extends JPanel{
     /**
      * Shared by every menu entry: the help pane is its base content, and forms opened from the
      * menu are shown over it with showOverlay.
      */
     private final OverlayPanel contentPane = new OverlayPanel();
    private final JEditorPane infoPn = new JEditorPane();

    /**
     * Supplies the right-hand menu holder that createMenu fills; the wrapper itself is placed at
     * the panel's west edge.
     */
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper();

    public PackageRoutinesComponent() {
        super(new BorderLayout());

        // Runs before the components are added, so the wrapper already holds the menu and the
        // overlay panel already has its content when they go into the layout.
        createMenu();

	add(verticalMenusWrapper, BorderLayout.WEST);
	add(contentPane);
    }

    /**
     * Configures the help pane first, then builds the collapsible menu and adds its entries.
     */
    private Component createMenu() {
	// oppsett
    	infoPn.setText("ToolTipText");
    	infoPn.setContentType("text/html");
    	infoPn.setEditable(false);
    	infoPn.setMargin(new Insets(10, 10, 10, 10));
    	// A failure to load the page is only printed, and the screen still opens with whatever the
    	// pane holds.
    	try {
	    infoPn.setPage(ResourceManager.getURL("resources/trelast/varer_pakkerutiner/pakkerutiner_all.html"));
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
	infoPn.addHyperlinkListener(new HyperlinkListener() {
	    public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks are handled; hover enter and exit events are ignored. Links are matched by
		// their raw href text, and any link other than the two below does nothing.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		    String link = e.getDescription();
		    if (link.equals("open:pakkehistorikkNy")) {
			// The static tab index is set before the view switch. The status view is requested by
			// its class name with .class appended plus a title, while the varerutiner link passes
			// a new form instance instead.
			WoodworkStatusForm.selectedTabIndex = 2;
			UpdateManager.INSTANCE.setCurrentView(WoodworkStatusForm.class.getName() + ".class", "Pakkestatus");
		    } else if (link.equals("open:varerutiner")) {
			formVarer form = new formVarer();
			UpdateManager.INSTANCE.setCurrentView(form);
		    }
		}
	    }
	});
        contentPane.setContentPane(infoPn);

	CollapsibleMenu menu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("Pakkerutiner", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));

        // Each anonymous subclass keeps its inherited action unchanged, except that it closes the
        // open overlay first.
        menu.addMenuAction(new NewPackageAction() {

            @Override
            public void actionPerformed (ActionEvent e)
            {
                contentPane.closeOverlay();
                super.actionPerformed(e);
            }
        }
        );

        menu.addMenuAction(
            new ShowUnregisterPackageAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
		    contentPane.closeOverlay();
                    super.actionPerformed(e);
                }
            }
        );

        menu.addMenuAction(
            new ShowTransferPackageDialogAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
		    contentPane.closeOverlay();
                    super.actionPerformed(e);
                }
            }
        );

        menu.addMenuAction(
            new AbstractAction("Pakkeproduksjon", GarrevexIcons.getIcon("images/16/jar_bean.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
		    contentPane.closeOverlay();

                    // The producer form is given the overlay panel it is shown in; the other forms
                    // opened from this menu are not.
                    PackageProducerForm form = new PackageProducerForm();
		    form.setOverlayPn(contentPane);
                    contentPane.showOverlay(form, "");
                }
            }
        );

        menu.addMenuAction(new ChangePackageAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
		contentPane.closeOverlay();
                super.actionPerformed(e);
            }
        }
        );

        menu.addMenuAction(new SplitPackageAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
		contentPane.closeOverlay();
                super.actionPerformed(e);
            }
        }
        );

        menu.addMenuAction(
            new AbstractAction("Pakkeoppslag", GarrevexIcons.getIcon("images/16/view.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
		    contentPane.closeOverlay();

                    PackageLookupComponent form = new PackageLookupComponent(true);
		    contentPane.showOverlay(form, "");
                }
            }
        );

                menu.addMenuAction(new ShowPackageBreakerDialogAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
		contentPane.closeOverlay();
                super.actionPerformed(e);
            }
        }
        );

                menu.addMenuAction(
                    new ShowUndeleteWoodworkPackageAction() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            contentPane.closeOverlay();
                            super.actionPerformed(e);
                        }
                    }
                );

	menu.addMenuAction(
            new AbstractAction("Pakketelling", GarrevexIcons.getIcon("images/16/individ.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
		    contentPane.closeOverlay();

                    PackageObservationForm form = new PackageObservationForm();
		    contentPane.showOverlay(form, "");
                }
            }
        );

        menu.addMenuAction(
                new AbstractAction("Slett pakke", GarrevexIcons.getIcon("images/16/box_delete.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {    contentPane.closeOverlay();

                        // Opened with an empty string and an empty raw ArrayList. The override
                        // deletes the selected packages and then closes the overlay, so the form
                        // goes away after a deletion.
                        PackageDeleterForm p = new PackageDeleterForm("", new ArrayList()) {

                            @Override
                            public void deleteSelectedPackagesAction()
                            {
                                this.deleteSelectedPackages();
                                contentPane.closeOverlay();
                            }
                        };
		    contentPane.showOverlay(p,"");
                    }
                }
        );

	menu.setEmphasized(true);

        return menu;
    }
}
