package com.garrevex.olfi.modules.regnskap.dagbok;

/**
 * Focus and visibility settings for one field, named by feltId.
 */
public class Felt {

	private String feltId;	
	private boolean synlig; //om sjekken er synlig;
	private boolean focus; //om den skal ha fokus nå har sjekken
	/**
	 * Holds the id of the field to go back to, not a reference to it.
	 */
	private String focusBack; //om vi skal tilbake til et bestemt felt fra dette feltet.
	private String focusforward; //om vi skal fremover til et bestemt felt fra dette feltet
	
	public Felt(){
		
	}

	public String getFeltId() {
		return feltId;
	}

	public void setFeltId(String feltId) {
		this.feltId = feltId;
	}


	public boolean isFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}


	public String getFocusBack() {
		return focusBack;
	}

	public void setFocusBack(String focusBack) {
		this.focusBack = focusBack;
	}

	public String getFocusforward() {
		return focusforward;
	}

	public void setFocusforward(String focusforward) {
		this.focusforward = focusforward;
	}


	public boolean isSynlig() {
		return synlig;
	}

	public void setSynlig(boolean synlig) {
		this.synlig = synlig;
	}

	
}
