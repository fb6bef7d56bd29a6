package com.garrevex.olfi.view;

import com.garrevex.olfi.view.interfaces.BunnView;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The lower panel of the main window: the bottom views (search, direct printing) as tabs, one of
 * them shown at a time.
 */
public class BunnPanel extends JPanel {

	/**
	 * Tabs sit along the bottom edge.
	 */
	private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

	public BunnPanel() {
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * Adds the view as a tab, titled by the view.
	 */
	public void addTestView(BunnView view) {
		// The cast needs every BunnView to be a Component; any other view fails here with a
		// ClassCastException.
		tabs.addTab(view.getTitle(), (Component) view);
	}

	/**
	 * Shows the view (adding it when it is not there) and activates it.
	 */
	public void setBunnView(BunnView view) {
		// indexOfComponent gives -1 for a view that is not a tab, so each view is added only once.
		// setSelectedComponent throws for a component that is not in the pane.
		if (tabs.indexOfComponent((Component) view) < 0) {
			addTestView(view);
		}
		tabs.setSelectedComponent((Component) view);
		view.activate();
	}

	/**
	 * The view shown; null when there is none.
	 */
	public BunnView getBunnView() {
		// Null when there are no tabs. The cast holds only because every tab is added through
		// addTestView.
		return (BunnView) tabs.getSelectedComponent();
	}

	/**
	 * Retitles the tab shown.
	 */
	public void setTitle(String title) {
		int index = tabs.getSelectedIndex();
		if (index >= 0) {
			tabs.setTitleAt(index, title);
		}
	}
}
