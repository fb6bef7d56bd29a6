/*
 * Gives a JideTabbedPane its tab colors from the shared model, keyed by the tab title cut before
 * any "(" in the same way as the editor dialog. An enabled tab gets its stored color or a fixed
 * default. A disabled tab, or any exception while reading the tab, gets a LIGHT_GRAY background
 * and DARK_GRAY text. Every tab uses the model's single gradient ratio.
 */
package com.garrevex.gui.components.usertabbedpanecolorchooser;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;

public class UserTabbedPaneColorProvider implements JideTabbedPane.ColorProvider {
		
		private final UserTabbedPaneColorModel settings;
		private final JideTabbedPane tabbedPane;

		public UserTabbedPaneColorProvider(final UserTabbedPaneColorModel settings,final JideTabbedPane tabbedPane) {
			this.settings = settings;
			this.tabbedPane = tabbedPane;
		}
		
		@Override
		public Color getBackgroundAt(int tabIndex) {
			// An out-of-range index or a null title (which throws at indexOf) is printed and falls
			// through to the disabled color.
			try {
				String titleAt = tabbedPane.getTitleAt(tabIndex);
				if(tabbedPane.isEnabledAt(tabIndex)){
					
					int indexOf = titleAt.indexOf("(");
					if(indexOf > 0){
						titleAt = titleAt.substring(0, indexOf);
					}
					
					Color backgroundColorForTab = settings.getBackgroundColorForTab(titleAt);
					if(backgroundColorForTab != null){
						return backgroundColorForTab;
					}
					return new Color(237,234,218);
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Color.LIGHT_GRAY;
		}

		@Override
		public Color getForegroundAt(int tabIndex) {
			try {
				String titleAt = tabbedPane.getTitleAt(tabIndex);
				if(tabbedPane.isEnabledAt(tabIndex)){
					
					int indexOf = titleAt.indexOf("(");
					if(indexOf > 0){
						titleAt = titleAt.substring(0, indexOf);
					}
					
					Color foregroundColorForTab = settings.getForegroundColorForTab(titleAt);
					if(foregroundColorForTab != null){
						return foregroundColorForTab;
					}
					return Color.BLACK;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Color.DARK_GRAY;
		}

		@Override
		public float getGradientRatio(int tabIndex) {
			return settings.getGradient();
		}
		
	}
