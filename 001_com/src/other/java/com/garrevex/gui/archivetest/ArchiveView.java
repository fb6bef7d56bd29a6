/*
 * Builds a demo archive module: a floor-tabbed banner view whose vertical split pane gets a
 * document pane, which starts with a welcome tab, plus two Innboks list tabs that both hold that
 * same document pane. Opening a node in the first list adds a closable tab to the shared document
 * pane. That tab is either a plain label or a nested Innboks with toolbar labels, chosen at
 * random. main installs the default look and feel and shows the view in a resizable dialog.
 */
package com.garrevex.gui.archivetest;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.archivetest.floortabs.Innboks;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.view.DocumentPaneView;
import com.garrevex.gui.components.view.FloorTabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ArchiveView extends FloorTabbedBannerView {
	private DocumentPaneView viewer;

	public ArchiveView() {
		super("ArchiveView", "Arkivmodul", "Behandling av arkiverte dokumenter" ,
			  GarrevexIcons.getIcon("images/32/cabinet.png"));
		// Built before addTabs runs, because both lists and the open action hold a reference to
		// this pane.
		viewer = new DocumentPaneView("ArchiveDocumentPaneView");
		viewer.addDocumentTab("Velkommen til arkiv",
							  new WelcomePanel("Velkommen til arkiv", "Velg dokument til venstre", "Her kan du åpne masse rart", null));
		getVerticalSplitPane().insertPane(viewer, 1);

		AbstractAction sort = new AbstractAction() {

			{
				putValue(Action.NAME, "sort");
				putValue(Action.SHORT_DESCRIPTION, "GAGASGASG");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
			}
			@Override public void actionPerformed(ActionEvent e) {
			}
		};

		AbstractAction unsort = new AbstractAction() {
			{
				putValue(Action.NAME, "unsort");
				putValue(Action.SHORT_DESCRIPTION, "HAHAHAA");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/book_blue.png"));
			}
			@Override public void actionPerformed(ActionEvent e) {
			}
		};

		addTabs(viewer);
	}

	private void addTabs(final DocumentPaneView viewer){

		final Innboks list = new Innboks(viewer);
		list.setDefaultOpenAction(new AbstractAction("Åpne") {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Assumes the selected node holds a String user object. A NotFoundException
					// from the lookup is caught below and only printed, so no tab is added.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) list.getSelectedNode();
					String userObject = (String) node.getUserObject();
					Random rand = new Random();
					// nextInt(2) returns 0 or 1, so each open picks either tab kind with about
					// even odds.
					int random = rand.nextInt(2);
					if(random==1){
						// The nested Innboks gets no document pane, so its own entries have
						// nowhere to open.
						Innboks anotherInnboks = new Innboks(null);
						anotherInnboks.addToolBarComponentGroup("jeg blei adda !!", new JLabel("Jeg har " + node.getChildCount() + " barn..."));

						anotherInnboks.addToolBarComponentGroup("keke", new JLabel("Jeg har " + node.getChildCount() + " barn..."));

						// No separator is added, so a node titled "Brev" yields the tab title
						// "Brevmed meny".
						viewer.addClosableDocumentTab(userObject+"med meny",anotherInnboks);
					}else{
						viewer.addClosableDocumentTab(userObject ,new JLabel("Jeg har "+ node.getChildCount()+ " barn..."));
					}

				} catch (NotFoundException ex) {
					ex.printStackTrace();
				}


			}
		});
		addTab("Innboks", list);

		// The second list shares the same document pane but gets no default open action.
		final Innboks list2 = new Innboks(viewer);
		addTab("Utboks", list2);
	}

	public static void main(String[] s) {
		// Runs before any component is built so the new components pick up the installed look and
		// feel.
		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
		ArchiveView demo = new ArchiveView();
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(demo);
		dialog.setResizable(true);
		dialog.pack();
		dialog.setVisible(true);
	}

}
