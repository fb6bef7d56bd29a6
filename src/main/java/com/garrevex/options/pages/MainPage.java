/*
 * A dialog page for one options category that shows a banner with the category's title,
 * description and icon above one tab for each options page in that category. The contents are
 * built in lazyInitialize rather than in the constructor, and each tab's content comes from a
 * ProgressPanel that calls createPage. A caller can set an initial tab title before initialization
 * to choose which tab is selected.
 */
package com.garrevex.options.pages;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MainPage extends AbstractDialogPage {
	private GarrevexOptionsCategory category;
	private JideTabbedPane pane;
	private String tabTitle;
	private final boolean userPages;

	public MainPage(GarrevexOptionsCategory optionsCategory, boolean userPages) {
		super(optionsCategory.getTitle(), optionsCategory.getDescription(), optionsCategory.getLargeIcon());
		this.category = optionsCategory;
		pane = new JideTabbedPane();
		pane.setBackground(null);
		this.userPages = userPages;
	}

	@Override
	public void lazyInitialize() {
		setLayout(new BorderLayout());

		final ZBanner garrevexBanner = new ZBanner( category.getTitle(),
				category.getDescription(),
				category.getLargeIcon(), userPages);
		add(garrevexBanner, BorderLayout.NORTH);

		// userPages chooses which set of the category's pages is shown; if there are none, the
		// tabbed pane is never added.
		final List<GarrevexOptionsPage> pages = category.getPages(userPages);
		int selectIndex = 0;
		int selectIndexunter = 0;
		if ( pages.size() > 0 ) {
			for (final GarrevexOptionsPage page : pages) {
				ProgressPanel progressPanel = new ProgressPanel() {

					public Component initializeContent() {
						return createPage(page.getViewComponents());
					}
				};

				progressPanel.setBackground(pane.getBackground());

				pane.addTab(page.getName(), page.getSmallIcon(), progressPanel, page .getTooltip());

				// Selects the tab by name. For pages A, B and C with tabTitle "C", the counter is
				// 2 when C matches, so tab 2 is selected. With duplicate names the last match
				// wins, and if nothing matches the index stays at 0, the default.
				if ( page.getName().equals(tabTitle) ) {
					selectIndex = selectIndexunter;
				}
				selectIndexunter++;
			}
			add(pane);
		}
		if ( selectIndex > 0 ) {
			pane.setSelectedIndex(selectIndex);
		}
	}

	public void destroyPages() {
		final List<GarrevexOptionsPage> pages = category.getPages(userPages);
		for (GarrevexOptionsPage garrevexOptionsPage : pages) {
			garrevexOptionsPage.destroyViewComponents();
		}
	}

	/**
	 * Stacks each pair vertically, adds a titled border only when the title is non-null and
	 * non-empty, and wraps the stack in a scroll pane with no border.
	 */
	public static JComponent createPage(Pair<String, JComponent>[] viewPairs) {
		JPanel panel = new JPanel(new VerticalLayout(1, VerticalLayout.BOTH, VerticalLayout.TOP));
		for (Pair<String, JComponent> viewPair : viewPairs) {
			JComponent component = viewPair.getSecond();
			ZPanel p = new ZPanel();
			String title = viewPair.getFirst();
			if ( title != null && !title.isEmpty() ) {
				p.setBorder(BorderUtil.createTopTitleBorder(title));
			}
			p.add(component);
			panel.add(JideSwingUtilities.createTopPanel(p));
		}

		JScrollPane scrollPane = new JScrollPane(panel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(null);
		return scrollPane;
	}

	public void setInitalTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

}
