/*
 * Builds a new unsent case note for the logged-in user, timestamped now.
 */
package com.garrevex.creno.data;

import com.garrevex.core.Workbench;

import java.util.Date;

public class CrenoEntityFactory {
  public static CrenoCaseNote getCrenoNote(String message) {
    CrenoCaseNote newNote = new CrenoCaseNote();
    // Author becomes user name plus trimmed email in parentheses, or the company name when the
    // email is null or blank.
    newNote.setAuthor(com.garrevex.core.Workbench.getUser().getNavn() + "(" + 
        (Workbench.getUser().getEmail() != null && Workbench.getUser().getEmail().trim().length() > 0 ? Workbench.getUser().getEmail().trim() : Workbench.getFirma().getNavn()) + ")");
    newNote.setNote(message);
    newNote.setSent(false);
    newNote.setTimestamp(new Date());
    newNote.setType(11);
    return newNote;
  }
}
