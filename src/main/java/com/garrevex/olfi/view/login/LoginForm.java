package com.garrevex.olfi.view.login;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The login window's surface: a themed background with the logo and a user menu along the top,
 * and one login card (a LoginFormPanel built by InitLoginProcess) in the middle. setPanel swaps
 * the card.
 */
public class LoginForm extends JPanel {

	public static final ImageIcon icon_plus = GarrevexIcons.getIcon("images/16/add.png");
	public static final ImageIcon icon_new_lokal = GarrevexIcons.getIcon("images/16/data_add.png");
	public static final ImageIcon icon_search = GarrevexIcons.getIcon("images/16/find.png");
	public static final ImageIcon icon_migrate = GarrevexIcons.getIcon("images/32/clouddb.png");
	public static final ImageIcon icon_theme = GarrevexIcons.getIcon("images/24/user1_preferences.png");

	/**
	 * The logo in the top left corner; InitLoginProcess hands it back with the user menu.
	 */
	public final JLabel logo = new JLabel(scaleImage(GarrevexIcons.getIcon("images/logos/logo_48x48.png"), 48, 48));

	private final JPanel top = new JPanel(new BorderLayout());
	private final JPanel center = new JPanel(new GridBagLayout());
	/**
	 * The theme is read once, when the form is built. A preview chosen later does not change a
	 * form that already exists.
	 */
	private final LoginTheme theme = getCurrentTheme();

	public LoginForm() {
		super(new BorderLayout());
		// Opaque, because paintComponent fills the whole area itself.
		setOpaque(true);
		// The top bar and centre are transparent, so the gradient shows through them.
		top.setOpaque(false);
		top.setBorder(new EmptyBorder(16, 24, 0, 24));
		top.add(logo, BorderLayout.WEST);
		center.setOpaque(false);
		add(top, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
	}

	/**
	 * Shows the card in the middle, replacing the one shown before.
	 */
	public void setPanel(JPanel panel) {
		// Only one card is shown at a time. A null panel leaves the centre empty.
		center.removeAll();
		if (panel != null) {
			center.add(panel);
		}
		// The children changed while the panel may already be on screen, so layout and painting
		// are redone.
		center.revalidate();
		center.repaint();
	}

	/**
	 * Puts the logo on the left and the menu on the right of the top bar.
	 */
	public void setUserMenu(JComponent menu, JComponent logo) {
		// The logo passed in takes the place of whatever is there. A null logo or menu leaves that
		// side empty.
		top.removeAll();
		if (logo != null) {
			top.add(logo, BorderLayout.WEST);
		}
		if (menu != null) {
			top.add(menu, BorderLayout.EAST);
		}
		top.revalidate();
		top.repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the Graphics, so the paint set here does not reach the children's painting. It
		// is disposed after use.
		Graphics2D g2 = (Graphics2D) g.create();
		// A vertical gradient: the top colour at y = 0, fading to the bottom colour at the panel's
		// height.
		g2.setPaint(new GradientPaint(0, 0, theme.getBackgroundTopColor(), 0, getHeight(), theme.getBackgroundBottomColor()));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}

	/**
	 * The icon scaled smoothly to the size; null for null.
	 */
	public static ImageIcon scaleImage(ImageIcon icon, int width, int height) {
		// An icon without an image is returned unchanged, as is null.
		if (icon == null || icon.getImage() == null) {
			return icon;
		}
		// SCALE_SMOOTH favours quality over speed when scaling.
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}

	public static ImageIcon getUserMenuIcon() {
		return GarrevexIcons.getIcon("images/32/user1.png");
	}

	public static ImageIcon getServerAdminMenuIcon() {
		return GarrevexIcons.getIcon("images/32/server.png");
	}

	/**
	 * The developer's preview choice in developer mode, otherwise the Trelast theme for Trelast
	 * installs and the standard theme for the rest.
	 */
	public static LoginTheme getCurrentTheme() {
		// The preview choice counts only in developer mode; outside it the stored id is ignored.
		if (Workbench.isDeveloperMode() && LoginTheme.developerPreviewThemeId != null) {
			return LoginTheme.byId(LoginTheme.developerPreviewThemeId);
		}
		return Workbench.isTrelast() ? LoginTheme.TRELAST : LoginTheme.DEFAULT;
	}

	/**
	 * The colours of the login screens.
	 */
	public static class LoginTheme {

		/**
		 * Argument order: id, dark, primary, title, muted text, field border, field background,
		 * background top, background bottom. TRELAST is the only dark theme.
		 */
		public static final LoginTheme DEFAULT = new LoginTheme("default", false, new Color(0x1F6FB2), new Color(0x1E2A38),
				new Color(0x6B7785), new Color(0xC9D2DC), Color.WHITE, new Color(0xEAF2FA), new Color(0xC7DCEF));
		public static final LoginTheme TRELAST = new LoginTheme("trelast", true, new Color(0x5E9E3A), Color.WHITE,
				new Color(0xB4BDB0), new Color(0x55614F), new Color(0x2F3A2B), new Color(0x263022), new Color(0x141A12));
		public static final LoginTheme DEVELOPER = new LoginTheme("developer", false, new Color(0xC2410C), new Color(0x1F1F1F),
				new Color(0x6B6B6B), new Color(0xD4D4D4), Color.WHITE, new Color(0xFFF4E5), new Color(0xFFD8A8));

		/**
		 * Shared by every login screen. It stays null until a preview is chosen.
		 */
		private static String developerPreviewThemeId = null;

		private final String id;
		private final boolean dark;
		private final Color primaryColor;
		private final Color titleColor;
		private final Color mutedTextColor;
		private final Color fieldBorderColor;
		private final Color fieldBackgroundColor;
		private final Color backgroundTopColor;
		private final Color backgroundBottomColor;

		private LoginTheme(String id, boolean dark, Color primaryColor, Color titleColor, Color mutedTextColor, Color fieldBorderColor,
				Color fieldBackgroundColor, Color backgroundTopColor, Color backgroundBottomColor) {
			this.id = id;
			this.dark = dark;
			this.primaryColor = primaryColor;
			this.titleColor = titleColor;
			this.mutedTextColor = mutedTextColor;
			this.fieldBorderColor = fieldBorderColor;
			this.fieldBackgroundColor = fieldBackgroundColor;
			this.backgroundTopColor = backgroundTopColor;
			this.backgroundBottomColor = backgroundBottomColor;
		}

		/**
		 * The theme the developer previews ("default", "trelast" or "developer"); the theme in use
		 * when none is chosen.
		 */
		public static String getDeveloperPreviewThemeId() {
			// Never null: when nothing is chosen, the id of the theme in use is returned.
			return developerPreviewThemeId != null ? developerPreviewThemeId : getCurrentTheme().getId();
		}

		public static void selectDeveloperPreviewTheme(String themeId) {
			developerPreviewThemeId = themeId;
		}

		static LoginTheme byId(String themeId) {
			// The constant's id is on the left, so a null id does not throw. Null and unknown ids
			// both give DEFAULT.
			if (TRELAST.id.equals(themeId)) {
				return TRELAST;
			}
			if (DEVELOPER.id.equals(themeId)) {
				return DEVELOPER;
			}
			return DEFAULT;
		}

		public String getId() {
			return id;
		}

		public boolean isDark() {
			return dark;
		}

		public Color getPrimaryColor() {
			return primaryColor;
		}

		public Color getTitleColor() {
			return titleColor;
		}

		public Color getMutedTextColor() {
			return mutedTextColor;
		}

		public Color getFieldBorderColor() {
			return fieldBorderColor;
		}

		public Color getFieldBackgroundColor() {
			return fieldBackgroundColor;
		}

		public Color getBackgroundTopColor() {
			return backgroundTopColor;
		}

		public Color getBackgroundBottomColor() {
			return backgroundBottomColor;
		}
	}
}
