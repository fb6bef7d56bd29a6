/*
 * Puts a BanneredView into an overlay panel as its content pane and passes the title, subtitle,
 * icon and banner calls on to it. Callers use the overlay panel while the inner view owns the
 * banner state.
 */
package com.garrevex.gui.components.view;

import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.interfaces.TitledView;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class BanneredOverlayView extends OverlayPanel implements TitledView {

	/**
	 * Holds the banner state behind every title, icon and banner method here, and is created
	 * before any of them can be called.
	 */
	private BanneredView banneredView;

	public BanneredOverlayView(String bannerTitle, String bannerSubTitle,
			ImageIcon bannerIcon, ImageIcon smallBannerIcon) {
		super();
		// String concatenation turns a null title into the name "BanneredOverlayView: null", so
		// the component name is never null.
		setName("BanneredOverlayView: " + bannerTitle);
		banneredView = new BanneredView(bannerTitle, bannerSubTitle, bannerIcon, smallBannerIcon);
		// The inner view becomes the content pane, so content added later through getContentPane
		// sits below its banner.
		setContentPane(banneredView);
	}

	public BanneredOverlayView(String bannerTitle, String bannerSubTitle,
			ImageIcon bannerIcon) {
		this(bannerTitle, bannerSubTitle, bannerIcon, null);
	}

	public BanneredOverlayView(String bannerTitle, String bannerSubTitle) {
		this(bannerTitle, bannerSubTitle, null);
	}

	public BanneredOverlayView(String bannerTitle) {
		this(bannerTitle, null);
	}

	public BanneredOverlayView() {
		this(null);
	}
	
	

	public void setTitleIcon(ImageIcon titleIcon) {
		banneredView.setTitleIcon(titleIcon);
	}

	public void setTitle(String title) {
		banneredView.setTitle(title);
	}

	public void setSubTitle(String subtitle) {
		banneredView.setSubTitle(subtitle);
	}

	public void setIconComponent(JComponent iconComponent) {
		banneredView.setIconComponent(iconComponent);
	}

	/**
	 * Replaces the banner that BanneredView shows; see BanneredView.setBannerPanel.
	 */
	public void setBannerPanel(ZBanner bannerPanel) {
		banneredView.setBannerPanel(bannerPanel);

	}

	public ImageIcon getTitleIcon() {
		return banneredView.getTitleIcon();
	}

	public String getTitle() {
		return banneredView.getTitle();
	}

	public String getSubTitle() {
		return banneredView.getSubTitle();
	}

	/**
	 * The small icon is the value passed at construction and kept by BanneredView, not read from
	 * the banner component.
	 */
	public ImageIcon getSmallTitleIcon() {

		return banneredView.getSmallTitleIcon();
	}

	public JComponent getIconComponent() {
		return banneredView.getIconComponent();
	}

	public ZBanner getBannerPanel() {
		return banneredView.getBannerPanel();
	}
	
	/**
	 * Adds the component to the north panel with a CENTER constraint.
	 */
	public void addNorthernContent(Component comp) {
		banneredView.addNorthernContent(comp);
	}

}
