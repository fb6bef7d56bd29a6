/*
 * Wraps a WelcomeMessage component in a gradient-background panel so UpdateManager can show it as
 * a DataView. Every DataView callback here is empty or returns null, except getTitle, registerId
 * and getComponent.
 */
package com.garrevex.olfi.modules.login;

import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.garrevex.olfi.modules.welcomemessage.WelcomeMessage;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Panel for showing the login message.
 */
public class LoginMessagePanel extends GradientBackgroundPanel implements DataView {
	
	public LoginMessagePanel(WelcomeMessage welcomeMessage) {
		setLayout(new BorderLayout());
		// Added without a constraint, so BorderLayout places it in the centre and it fills the
		// panel.
		add(welcomeMessage);
	}

	public Icon getIcon() {
		return null;
	}
	
	public String getTitle() {
		return "Melding fra Garrevex";
	}
	
	public JToolBar getToolBar() {
		return null;
	}
	
	public void activate() {
	}
	
	public void deactivate() {
	}
	
	public void close() {
	}
	
	public String getParentId() {
		return null;
	}
	
	public String registerId() {
		// Returns the same fixed id for every instance.
		return "asfd";
	}
	
	public void forste() {
	}
	
	public void lagre() {
	}
	
	public void ny() {
	}
	
	public void slett() {
	}
	
	public void updatedata() {
	}
	
	public void forrige() {
	}
	
	public void siste() {
	}
	
	public void sok() {
	}
	
	public void imp() {
	}
	
	public void impNy(String orgnr) {
	}
	
	public void neste() {
	}
	
	public void setKey(String field, String key) {
	}
	
	public void setParentId(String parentid) {
	}
	
	public JComponent getComponent() {
		// The view manager places this panel itself, not a child component.
		return this;
	}
}
