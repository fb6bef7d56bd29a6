package com.garrevex.image.util;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

/** 
 * The <code>Tome</code> class is a <code>Pageable</code> made of
 * sections. Each <code>Section</code> wraps a <code>Printable</code>,
 * which is called upon to draw the appropriate page when a specific
 * page is called for.
 */
public class Tome implements Pageable {

	/** A list of the pairs of printing-related objects describing
	 * the sections of the book. 
	 */
	private ArrayList m_Pages = new ArrayList();

	/** Return the number of pages.
	 */
	@Override
	public int getNumberOfPages() {
		return m_Pages.size();
	}

	/** Return the <code>PageFormat</code> of the page specified by
	 * <code>pageIndex</code>.
	 * @param pageIndex The 0 based index of the page whose
	 * <code>PageFormat</code>  is being requested.
	 * @throws <code>IndexOutOfBoundsException</code> if the
	 *    <code>Pageable</code> does not contain the requested page.
	 * @return The <code>PageFormat</code> describing the requested page.
	 *    The return value will not be null. 
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		return getSection(pageIndex).getPageFormat();
	}

	/** Return the <code>Printable</code> instance responsible for
	 * rendering the requested page.
	 * @param pageIndex The 0 based index of the page whose
	 * <code>Printable</code>  is being requested.
	 * @throws <code>IndexOutOfBoundsException</code> if the
	 *    <code>Pageable</code> does not contain the requested page.
	 * @return The <code>Printable</code> that renders the requested
	 *    page. The return value will not be null. 
	 */
	@Override
	public Printable getPrintable(int pageIndex)
			throws IndexOutOfBoundsException {
		return getSection(pageIndex);
	}

	/**
	 * Add a <code>Printable</code> to this list of pages.
	 * 
	 * @param painter The <code>Printable</code> that draws the contents
	 * of this section
	 * @param page The <code>PageFormat</code> describing the pages of this
	 * section
	 */
	public void append(Printable painter, PageFormat page) {
		// Adds exactly one page, whose section starts at the current page count.
		m_Pages.add(new Section(painter, page, m_Pages.size()));
	}

	/**
	 * Add a <code>Printable</code> to this list of pages
	 * @param painter The <code>Printable</code> that draws the contents
	 * of this section
	 * @param format The <code>PageFormat</code> describing the pages of this
	 * section
	 * @param numPages The number of pages in this Section.
	 */
	public void append(Printable painter, PageFormat format, int numPages) {
		// All pages share one Section whose first page is the index the first copy will take, so
		// print can map a global index back to one local to that section. For example, appending 3
		// pages to a tome of 2 gives indexes 2 to 4, seen by the painter as 0 to 2.
		int pageIndex = m_Pages.size();
		Section section = new Section(painter, format, pageIndex);
		// A numPages of zero or less adds nothing.
		m_Pages.ensureCapacity(pageIndex + numPages);
		for (int i = 0; i < numPages; i++) {
			m_Pages.add(section);
		}
	}

	/**
	 * Fetch the <code>Section</code> object for the requested
	 * page.
	 * @param pageIndex The 0 based page index whose
	 * <code>Section</code> is requested.
	 * @throws <code>IndexOutOfBoundsException</code> if the
	 *    <code>Pageable</code> does not contain the requested page.
	 * @return The <code>Section</code> corresponding to the
	 *    requested page
	 */
	private Section getSection(int pageIndex)
			throws ArrayIndexOutOfBoundsException {
		// An index outside the range throws IndexOutOfBoundsException from the list.
		return (Section) m_Pages.get(pageIndex);
	}

	/**
	 * The <code>Section</code> class describes a contiguous
	 * set of pages and a <code>Printable</code> that knows how
	 * to print on those pages.
	 */
	private class Section implements Printable {
		/** Represents the page number of the first page of this
		 * <code>Section</code>. Used to account for pages of other
		 * sections preceding this one.
		 */
		private int m_FirstPage = 0;

		/**
		 * The <code>PageFormat</code> for all content in this
		 * section.
		 */
		private PageFormat m_Format;

		/** The Printable object responsible for drawing the contents
		 * of this section to a printing context.
		 */
		private Printable m_Painter;

		/** Construct a <code>Section</code> object using the given parameters.
		 * @param painter The <code>Printable</code> responsible for drawing
		 * contents to printer
		 * @param format The format of the pages to be generated for this
		 * section
		 * @param firstPage The first page number for this section. The index
		 * starts from zero.
		 */
		Section(Printable painter, PageFormat format, int firstPage) {
			// Checked here so a null painter or format fails on append, not during printing.
			if (null == painter || null == format) {
				throw new NullPointerException();
			}
			m_FirstPage = firstPage;
			m_Format = format;
			m_Painter = painter;
		}

		/** Return the first page number of this section.
		 */
		public int getFirstPage() {
			return m_FirstPage;
		}

		/** Return the <code>Printable</code> responsible for drawing
		 * the contents of this section.
		 */
		public Printable getPrintable() {
			return m_Painter;
		}

		/**
		 * The <code>PageFormat</code> for the pages in this section.
		 */
		public PageFormat getPageFormat() {
			return m_Format;
		}

		/**
		 * Passes the request to its internal <code>Printable</code> object
		 * after remapping the page number using the <code>m_FirstPage</code>
		 * instance variable. In this way every <code>Printable</code> can
		 * assume its first page is logically page 0.
		 */
		@Override
		public int print(Graphics g, PageFormat pf, int pageIndex)
				throws PrinterException {
			// Index 0 here is the section's first page; a Section added by the single-page append
			// is always asked for local page 0.
			return m_Painter.print(g, pf, pageIndex - m_FirstPage);
		}
	}
}
