/*
 * Form whose constructor passes the fixed string "Mailserver" to MainForm.
 */
package com.garrevex.olfi.modules.email;

import com.garrevex.olfi.view.forms.MainForm;

public class OutgoingMailserver extends MainForm{
	public OutgoingMailserver(){
		super("Mailserver");
		
	}
}
