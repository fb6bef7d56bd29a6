package com.garrevex.gui.components.notes;

import com.garrevex.dataObjects.selgerObject;

import java.awt.Color;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Det et notat i NotesView viser: tittel, tidspunkt, innhold, ikon, bakgrunnsfarge og hvem som
 * registrerte det.
 */
public class NotesModel {

	/**
	 * All fields start null. Setters store the reference given, so a Date passed to setDate stays
	 * shared with the caller.
	 */
	private Date date;
	private String title;
	private String content;
	private ImageIcon icon;
	private Color contentBackgroundColor;
	private selgerObject author;
	private String authorTitle;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Null gir standardikonet for notater.
	 */
	public ImageIcon getIcon() {
		return icon;
	}

	public Color getContentBackgroundColor() {
		return contentBackgroundColor;
	}

	public void setContentBackgroundColor(Color contentBackgroundColor) {
		this.contentBackgroundColor = contentBackgroundColor;
	}

	public selgerObject getAuthor() {
		return author;
	}

	public void setAuthor(selgerObject author) {
		this.author = author;
	}

	/**
	 * Teksten foran forfatterens navn, for eksempel "Registrert av: ".
	 */
	public String getAuthorTitle() {
		// Shown directly before the author's name, so it carries its own separator, as in
		// "Registrert av: ".
		return authorTitle;
	}

	public void setAuthorTitle(String authorTitle) {
		this.authorTitle = authorTitle;
	}
}
