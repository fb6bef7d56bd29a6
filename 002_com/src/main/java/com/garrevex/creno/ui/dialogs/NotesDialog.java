package com.garrevex.creno.ui.dialogs;

public class NotesDialog {

}
