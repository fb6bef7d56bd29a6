/*
 * Builds a BorderLayout panel whose north area holds a ZBanner that shows a title, subtitle and
 * icon. Every title and icon setter or getter acts on whichever banner is current, and
 * setBannerPanel can swap that banner at runtime. The small title icon is only stored for later
 * reads and is never drawn by the banner.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.swing.NullPanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.view.interfaces.TitledView;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class BanneredView extends NullPanel implements TitledView {

	/**
	 * Field initializers run before the constructor body, so the banner already exists when the
	 * constructor sets its title and icons.
	 */
	private ZBanner bannerPanel = new ZBanner();
	/**
	 * The container that wraps the banner and any northern content, which setBannerPanel and
	 * addNorthernContent both use.
	 */
	private ZPanel northPanel = new ZPanel();
	private ImageIcon smallTitleIcon;

	public BanneredView(String bannerTitle, String bannerSubTitle,
			ImageIcon bannerIcon, ImageIcon smallBannerIcon) {
		super(new BorderLayout());
		
		
		// A null title gives the name "BanneredView: null" through string concatenation.
		setName("BanneredView: " + bannerTitle);
		
		
		bannerPanel.setTitle(bannerTitle);
		bannerPanel.setSubtitle(bannerSubTitle);
		bannerPanel.setTitleIcon(bannerIcon);
		
		northPanel.add(bannerPanel);
		
		add(northPanel, BorderLayout.NORTH);

		// The small icon is only stored; it is not passed to the banner, so it never appears in
		// the banner.
		this.smallTitleIcon = smallBannerIcon;
	}

	public BanneredView(String bannerTitle, String bannerSubTitle,
			ImageIcon bannerIcon) {
		this(bannerTitle, bannerSubTitle, bannerIcon, null);
	}

	public BanneredView(String bannerTitle, String bannerSubTitle) {
		this(bannerTitle, bannerSubTitle, null);
	}

	public BanneredView(String bannerTitle) {
		this(bannerTitle, null);
	}

	public BanneredView() {
		this(null);
	}

	public ZBanner getBannerPanel() {
		return bannerPanel;
	}

	/**
	 * Replaces the banner inside northPanel with the new instance, which later setters and
	 * getters act on.
	 */
	public void setBannerPanel(ZBanner bannerPanel) {
		// The old banner has to be removed while the field still refers to it; reassigning the
		// field first would leave the old banner inside northPanel next to the new one.
		northPanel.remove(this.bannerPanel);
		this.bannerPanel = bannerPanel;
		northPanel.add(bannerPanel);
		// Changing the component tree needs revalidate to lay it out again and repaint to show the
		// new banner at once.
		northPanel.revalidate();
		northPanel.repaint();
	}

	public void setTitleIcon(ImageIcon titleIcon) {
		bannerPanel.setTitleIcon(titleIcon);
	}

	public void setTitle(String title) {
		bannerPanel.setTitle(title);
	}

	public void setSubTitle(String subTitle) {
		bannerPanel.setSubtitle(subTitle);
	}

	public void setIconComponent(JComponent iconComponent) {
		bannerPanel.setIconComponent(iconComponent);
	}

	public ImageIcon getTitleIcon() {
		return bannerPanel.getTitleIcon();
	}

	public String getTitle() {
		return bannerPanel.getTitle();
	}

	public String getSubTitle() {
		return bannerPanel.getSubtitle();
	}

	public JComponent getIconComponent() {
		return bannerPanel.getIconComponent();
	}

	/**
	 * Stays unchanged when the banner is replaced, since it is held here and not on the banner.
	 */
	public ImageIcon getSmallTitleIcon() {
		return smallTitleIcon;
	}
	
	
	/**
	 * Whether the CENTER constraint has any effect depends on northPanel's layout.
	 */
	public void addNorthernContent(Component comp) {
		northPanel.add(comp, BorderLayout.CENTER);
	}
}
