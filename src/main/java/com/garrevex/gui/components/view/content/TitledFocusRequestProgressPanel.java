/*
 * An abstract progress panel that carries a title, subtitle and two icons, and builds its view in
 * initializeContent. That method wraps the subclass's createContent result in a BorderLayout panel
 * and notifies registered DataInitializeListeners just before and just after createContent. It
 * then adds the components queued through addContent and, unless disabled, moves keyboard focus
 * into the new content. Extra content must be queued before initializeContent runs; later calls
 * only queue it.
 */
package com.garrevex.gui.components.view.content;

import com.jidesoft.swing.NullPanel;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.DataInitializeListener;
import com.garrevex.gui.components.view.interfaces.FocusRequester;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.view.interfaces.TitledView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public abstract class TitledFocusRequestProgressPanel extends ProgressPanel implements TitledView, FocusRequester, Refreshable {

	private String title;
	private String subTitle;
	private ImageIcon smallTitleIcon;
	private ImageIcon titleIcon;
	private NullPanel contentPanel;
	private boolean shouldRequestFocus;
	/**
	 * Any value set before initializeContent is overwritten with the new content panel. A subclass
	 * that wants another target must set it inside createContent or afterwards.
	 */
	private Component componentToRequestFocus;

	/**
	 * Component and layout-constraint pairs, never cleared. Each initializeContent call re-adds
	 * all of them, and Swing moves each component out of its earlier parent.
	 */
	private List<Pair<Component, Object>> contentToAdd;
	private List<DataInitializeListener> dataInitializers;

	public TitledFocusRequestProgressPanel(String aTitle, String aSubTitle, ImageIcon aSmallTitleIcon, ImageIcon aTitleIcon) {
		setName("TitledProgressPanel: " + aTitle);
		title = aTitle;
		subTitle = aSubTitle;
		smallTitleIcon = aSmallTitleIcon;
		titleIcon = aTitleIcon;
		contentToAdd = new ArrayList<Pair<Component, Object>>();
		shouldRequestFocus = true;
		componentToRequestFocus = null;
		dataInitializers = new ArrayList<DataInitializeListener>();
	}
	public TitledFocusRequestProgressPanel(String aTitle, String aSubTitle, ImageIcon aSmallTitleIcon) {
		this(aTitle, aSubTitle, aSmallTitleIcon, null);
	}
	public TitledFocusRequestProgressPanel(String aTitle, String aSubTitle) {
		this(aTitle, aSubTitle, null);
	}
	public TitledFocusRequestProgressPanel(String aTitle) {
		this(aTitle, null);
	}
	public TitledFocusRequestProgressPanel() {
		this((String)null);
	}
	@Override
	public Component initializeContent() {
		// A fresh panel is built on every call, so content from an earlier call is not reused.
		contentPanel = new NullPanel(new BorderLayout());

		setComponentToRequestFocus(contentPanel);

		// The finished notification is skipped if createContent throws.
		fireDataInitializeStarted();
		Component content = createContent();
		fireDataInitializedFinished();
		// No constraint is given, so BorderLayout places the main content in CENTER.
		contentPanel.add(content);

		for (Pair<Component, Object> pair : contentToAdd) {
			contentPanel.add(pair.getFirst(), pair.getSecond());
		}

		// Focus is requested once now and twice more on later event-queue turns. Each attempt
		// re-reads the target, since the returned panel may not be showing yet when the first
		// request runs.
		if (isShouldRequestFocus()) {
			Component compoToRequest = getComponentToRequestFocus();
			if (compoToRequest != null) {
				compoToRequest.requestFocusInWindow();
			}
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					Component compoToRequest = getComponentToRequestFocus();
					if (compoToRequest != null) {
						compoToRequest.requestFocus();

						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Component compoToRequest = getComponentToRequestFocus();
								if (compoToRequest != null) {
									compoToRequest.requestFocus();
									compoToRequest.requestFocusInWindow();
								}
							}
						});

					}
				}
			});
		}
		return contentPanel;
	}
	/**
	 * The listener list is an ArrayList iterated directly, so adding or removing a listener from
	 * inside a callback throws ConcurrentModificationException.
	 */
	public void fireDataInitializeStarted() {
		for (DataInitializeListener dataInitialize : dataInitializers) {
			dataInitialize.initializeStarted();
		}
	}
	public void fireDataInitializedFinished() {
		for (DataInitializeListener dataInitialize : dataInitializers) {
			dataInitialize.initializeFinished();
		}
	}
	public void addDataInitializeListener(DataInitializeListener aDataInitialize) {
		dataInitializers.add(aDataInitialize);
	}
	public void removeDataInitializeListener(DataInitializeListener aDataInitialize) {
		dataInitializers.remove(aDataInitialize);
	}
	public void clearDataInitializeListeners() {
		dataInitializers.clear();
	}
	public void addContentNorth(Component content) {
		addContent(content, BorderLayout.NORTH);
	}
	public void addContentSouth(Component content) {
		addContent(content, BorderLayout.SOUTH);
	}
	/**
	 * The constraint is stored unchecked and used as the BorderLayout position when
	 * initializeContent adds the component.
	 */
	public void addContent(Component content, Object Constraints) {
		contentToAdd.add(new Pair<Component, Object>(content, Constraints));
	}

	/**
	 * This method creates the content for the view
	 * @return
	 */
	public abstract Component createContent();

	@Override
	public boolean isShouldRequestFocus() {
		return shouldRequestFocus;
	}
	@Override
	public void setShouldRequestFocus(boolean shouldRequestFocus) {
		this.shouldRequestFocus = shouldRequestFocus;
	}
	@Override
	public Component getComponentToRequestFocus() {
		return componentToRequestFocus;
	}
	@Override
	public void setComponentToRequestFocus(Component componentToRequestFocus) {
		this.componentToRequestFocus = componentToRequestFocus;
	}
	/**
	 * isRefreshable always returns true here, so refresh always calls setProgressStarted(false); a
	 * subclass can override isRefreshable to make refresh do nothing.
	 */
	@Override
	public void refresh() throws IllegalStateException {
		if (isRefreshable()) {
			setProgressStarted(false);
		}
	}
	@Override
	public boolean isRefreshable() {
		return true;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getSubTitle() {
		return subTitle;
	}
	@Override
	public ImageIcon getTitleIcon() {
		return titleIcon;
	}
	@Override
	public ImageIcon getSmallTitleIcon() {
		return smallTitleIcon;
	}
	/**
	 * These setters only update fields: this class sends no event and repaints nothing, so a
	 * display already showing the title keeps the old value until it reads it again.
	 */
	public void setSmallTitleIcon(ImageIcon aSmallTitleIcon) {
		smallTitleIcon = aSmallTitleIcon;
	}
	public void setSubTitle(String aSubTitle) {
		subTitle = aSubTitle;
	}
	public void setTitle(String aTitle) {
		title = aTitle;
	}
	public void setTitleIcon(ImageIcon aTitleIcon) {
		titleIcon = aTitleIcon;
	}
}
