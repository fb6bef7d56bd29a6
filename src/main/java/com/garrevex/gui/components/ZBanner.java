package com.garrevex.gui.components;

import com.jidesoft.dialog.BannerPanel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Banneret øverst i skjermbilder og dialoger: tittel, undertittel og et ikon (eller en komponent)
 * til høyre.
 */
public class ZBanner extends BannerPanel {

	private static final Color BACKGROUND = Color.WHITE;
	private static final Color ERROR_BACKGROUND = new Color(255, 228, 225);
	private static final Color SEPARATOR = new Color(200, 200, 200);

	public ZBanner() {
		// The cast picks the ImageIcon constructor; a bare null would be ambiguous with the
		// JComponent one.
		this(null, null, (ImageIcon) null);
	}

	public ZBanner(String title) {
		this(title, null, (ImageIcon) null);
	}

	public ZBanner(String title, String subtitle) {
		this(title, subtitle, (ImageIcon) null);
	}

	public ZBanner(String title, ImageIcon icon) {
		this(title, null, icon);
	}

	public ZBanner(String title, String subtitle, ImageIcon icon) {
		this(title, subtitle, icon, false);
	}

	/**
	 * @param dialogLook gir banneret utseendet det har i dialoger, se setDialogLook
	 */
	public ZBanner(String title, String subtitle, ImageIcon icon, boolean dialogLook) {
		super(title, subtitle, icon);
		setBackground(BACKGROUND);
		if (dialogLook) {
			setDialogLook();
		}
	}

	/**
	 * Banner med en komponent i stedet for ikon til høyre.
	 */
	public ZBanner(String title, String subtitle, JComponent iconComponent) {
		// This constructor has no dialogLook flag; call setDialogLook afterwards.
		super(title, subtitle, iconComponent);
		setBackground(BACKGROUND);
	}

	/**
	 * Tegner en linje under banneret, som skiller det fra innholdet i en dialog.
	 */
	public void setDialogLook() {
		// Replaces any border already set on the banner.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, SEPARATOR));
	}

	/**
	 * Gir banneret feilutseende, brukt når det viser en feilmelding.
	 */
	public void setErrorLook() {
		// This class has no method to undo the look; restore the background and title colour
		// directly.
		setBackground(ERROR_BACKGROUND);
		setTitleColor(Color.RED.darker());
	}
}
