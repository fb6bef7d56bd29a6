/*
 * Turns short relative-date formulas such as "y-1 m-2" into dates or into year and month integers,
 * and supplies labelled formula choices to pick from. processFormula splits the formula on spaces
 * and applies each token, in order, to the current date through DateUtil calls. The int getters
 * then read the year or month of that date through a GregorianCalendar. processFormula(String,
 * String) chooses the output form from FormulaUtil.getFormulaType. processFormula2 is a separate
 * variant that gathers every modifier first and then makes a single DateUtil call.
 */
package com.garrevex.olfi.modules.utvalg.formula;

import com.garrevex.core.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class FormulaTranslator {

	/**
	 * A formula is a list of space-separated tokens, each a letter plus an optional signed number,
	 * such as "y-1" or "Q3". Letters are matched case-sensitively, so "q" (a quarter offset) and
	 * "Q" (a fixed quarter) are distinct.
	 */
	public static final String YEARMODIFIER = "y", QUARTERMODIFIER = "q", QUARTER = "Q", MONTHMODIFIER = "m", PERIODMODIFIER = "p",
			WEEKMODIFIER = "w", DAYMODIFIER = "d", USESTARTDATES = "s", SEPERATOR = " ";

	/**
	 * Each descriptor pairs a formula with its label. The start-of-period variants glue "s" to the
	 * number, as in "y-1s", because processFormula only reads the flag from inside the same token.
	 */
	public static FormulaDescriptor[] getYearDescriptors() {
		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(YEARMODIFIER + "0" + USESTARTDATES, "Starten av dette året"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-1" + USESTARTDATES, "Starten av forrige år"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-1", "Et år tilbake"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-2", "To år tilbake"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-3", "Tre år tilbake"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	public static FormulaDescriptor[] getYearOnlyDescriptors() {
		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(YEARMODIFIER + "0", "Dagens år"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-1", "Et år tilbake"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-2", "To år tilbake"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-3", "Tre år tilbake"));
		al.add(new FormulaDescriptor(YEARMODIFIER + "-4", "Fire år tilbake"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	/*
	 * quarter
	 */
	public static FormulaDescriptor[] getQuarterDescriptors() {
		// Q1 to Q4 go to DateUtil.quarterTimeGetter as fixed quarters, while q0 and q-1 go to
		// DateUtil.modQuarter as offsets.
		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(QUARTER + "1", "Første kvartal"));
		al.add(new FormulaDescriptor(QUARTER + "2", "Andre kvartal"));
		al.add(new FormulaDescriptor(QUARTER + "3", "Tredje kvartal"));
		al.add(new FormulaDescriptor(QUARTER + "4", "Fjerde kvartal"));
		al.add(new FormulaDescriptor(QUARTERMODIFIER + "0", "Starten av kvartalet"));
		al.add(new FormulaDescriptor(QUARTERMODIFIER + "-1", "Et kvartal tilbake"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	public static FormulaDescriptor[] getMonthDescriptors() {

		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(MONTHMODIFIER + "0" + USESTARTDATES, "Starten av måneden"));
		al.add(new FormulaDescriptor(MONTHMODIFIER + "-1" + USESTARTDATES, "Starten av forrige måneden"));
		al.add(new FormulaDescriptor(MONTHMODIFIER + "-1", "En måned tilbake"));
		al.add(new FormulaDescriptor(MONTHMODIFIER + "-2", "To måneder tilbake"));
		al.add(new FormulaDescriptor(MONTHMODIFIER + "-3", "Tre måneder tilbake"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	public static FormulaDescriptor[] getMonthOnlyDescriptors() {
		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		// p tokens always reach DateUtil.monthTimeGetter with the start flag set, so "p-1" is
		// evaluated like "m-1s".
		al.add(new FormulaDescriptor(PERIODMODIFIER + "0", "Dagens Periode"));
		al.add(new FormulaDescriptor(PERIODMODIFIER + "-1", "En periode tilbake"));
		al.add(new FormulaDescriptor(PERIODMODIFIER + "-2", "To perioder tilbake"));
		al.add(new FormulaDescriptor(PERIODMODIFIER + "-3", "Tre perioder tilbake"));
		al.add(new FormulaDescriptor(PERIODMODIFIER + "-4", "Fire perioder tilbake"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	/*
	 * week
	 */

	public static FormulaDescriptor[] getWeekDescriptors() {

		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(WEEKMODIFIER + "0", "Starten av uken"));
		al.add(new FormulaDescriptor(WEEKMODIFIER + "-1", "Starten av forrige uke"));
		al.add(new FormulaDescriptor(WEEKMODIFIER + "-2", "Første dagen i uken 2 uker siden"));
		al.add(new FormulaDescriptor(WEEKMODIFIER + "-3", "Første dagen i uken tre uker siden"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	/*
	 * day
	 */

	public static FormulaDescriptor[] getDayDescriptors() {
		ArrayList<FormulaDescriptor> al = new ArrayList<FormulaDescriptor>();
		al.add(new FormulaDescriptor(DAYMODIFIER + "0", "I dag"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "-1", "I går"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "-2", "Forgårs"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "-3", "3 dager siden"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "-4", "4 dager siden"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "1", "I morgen"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "2", "Om 2 dager"));
		al.add(new FormulaDescriptor(DAYMODIFIER + "3", "Om 3 dager"));
		return al.toArray(new FormulaDescriptor[al.size()]);
	}

	public static Object processFormula(String formula, String field)
	{
		System.out.println("Kjører formel: "+formula+ " "+field);
		// Type 0 yields a yyyy-MM-dd string, 1 the year, 2 the month from 1 to 12, and 3 the year
		// and month as yyyymm. These literals must match FormulaUtil's type constants.
		int i = FormulaUtil.getFormulaType(field);
		if(i==0)
			return new SimpleDateFormat("yyyy-MM-dd").format(processFormula(formula));
		else if(i == 1)
			return processFormulaForYearAsInt(formula);
		else if(i == 2)
			return processFormulaForMonthAsInt(formula);
		else if(i == 3)
			return processFormulaForYearAndMonthAsInt(formula);

		return null;
	}

	/*
	 * 
	 * Date calculator!
	 * 
	 */
	public static Date processFormula(String formula) {

		// A null formula throws here. Stripping pluses lets positive offsets be written with or
		// without a sign.
		formula = formula.replaceAll("\\+", "");
		// An empty formula splits into one empty token that matches no branch, so the current
		// moment is returned unchanged.
		Date d = new Date();
		// Splitting on a single space turns leading or repeated spaces into empty tokens, and
		// those are skipped like any other unmatched token.
		String[] seperatedFormulaes = formula.split(SEPERATOR);

		// Each token is applied to the date the previous token produced. For example, "y-1 d-2"
		// calls DateUtil.modYear(d, -1, false) and then DateUtil.modDay on that result with -2.
		// Within a token the first matching letter wins, checked in the order y, q, Q, m, p, w, d.
		// A token with none of these letters, including a lone "s", changes nothing.
		for (int i = 0; i < seperatedFormulaes.length; i++) {

			if (seperatedFormulaes[i].contains(YEARMODIFIER)) {
				// The start flag counts only when "s" is in this same token, as in "y0s".
				if (seperatedFormulaes[i].contains(USESTARTDATES))
					d = DateUtil.modYear(d, getModifier(seperatedFormulaes[i]), true);
				else
					d = DateUtil.modYear(d, getModifier(seperatedFormulaes[i]), false);

			}else if(seperatedFormulaes[i].contains(QUARTERMODIFIER))
			{
				d = DateUtil.modQuarter(d, 0, getModifier(seperatedFormulaes[i]));
			}
			else if (seperatedFormulaes[i].contains(QUARTER)) {
				
				d = DateUtil.quarterTimeGetter(d, 0, getModifier(seperatedFormulaes[i]));

			}  
			else if (seperatedFormulaes[i].contains(MONTHMODIFIER)) {

				if (seperatedFormulaes[i].contains(USESTARTDATES))
					d = DateUtil.monthTimeGetter(d, getModifier(seperatedFormulaes[i]), true);
				else
					d = DateUtil.monthTimeGetter(d, getModifier(seperatedFormulaes[i]), false);

			}  else if (seperatedFormulaes[i].contains(PERIODMODIFIER)) {
				d = DateUtil.monthTimeGetter(d, getModifier(seperatedFormulaes[i]), true);
				

			} else if (seperatedFormulaes[i].contains(WEEKMODIFIER)) {

				d = DateUtil.weekTimeGetter(d, 0, getModifier(seperatedFormulaes[i]));
			} else if (seperatedFormulaes[i].contains(DAYMODIFIER)) {

				d = DateUtil.modDay(d, 0, getModifier(seperatedFormulaes[i]));
			}
		}

		return d;
	}

	public static int processFormulaForMonthAsInt(String formula) {
		Date d = processFormula(formula);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		// Calendar.MONTH is zero-based, hence the +1. The calendar uses the default time zone.
		return gc.get(Calendar.MONTH) + 1;
	}
	
	public static int processFormulaForYearAndMonthAsInt(String formula) {
		Date d = processFormula(formula);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		String s = null;
		int month = gc.get(Calendar.MONTH) + 1;
		// Months below 10 get a leading zero, so month 3 yields the year digits followed by "03".
		// The result therefore equals year * 100 + month.
		if(month<10)
			s = ""+gc.get(Calendar.YEAR)+"0"+(gc.get(Calendar.MONTH) + 1);
		else 
			s = ""+gc.get(Calendar.YEAR)+""+(gc.get(Calendar.MONTH) + 1);
		return Integer.parseInt(s);
	}

	public static int processFormulaForYearAsInt(String formula) {
		Date d = processFormula(formula);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		return gc.get(Calendar.YEAR);
	}

	/**
	 * The sign is negative if the token contains any minus, and the magnitude is all its digits
	 * joined together: "y-1s" gives -1 and "Q3" gives 3. A token with no digits, or with too many
	 * digits to fit an int, gives 0.
	 */
	private static int getModifier(String formula) {

		int mod = 1;
		if (formula.contains("-"))
			mod = -1;

		try {
			return Integer.parseInt(formula.replaceAll("[^0-9]", "")) * mod;
		} catch (NumberFormatException nfe) {
			return 0;
		}

	}

	/**
	 * Reads at most one offset per kind from the whole formula and passes the year offset straight
	 * to DateUtil, instead of updating a running date token by token. The value 9999 marks a kind
	 * as not given.
	 */
	public static Date processFormula2(String formula) {

		formula = formula.replaceAll("\\+", "");

		int yearModifier = 9999, quarterModifier = 9999, monthModifier = 9999, weekModifier = 9999, dayModifier = 9999;
		boolean startAtBeginning = false;
		int quarter = 0;
		String[] seperatedFormulaes = formula.split(SEPERATOR);

		if (formula.contains(YEARMODIFIER) && seperatedFormulaes != null) {
			yearModifier = getModifier(seperatedFormulaes, YEARMODIFIER);

		}
		// Without a year token the year offset is 0.
		if (yearModifier >= 9999)
			yearModifier = 0;

		// Only one of quarter offset, fixed quarter, week, day and month is read, in that
		// priority. The choice is made on the whole formula, so a letter that appears only inside
		// another token selects its branch, finds no token starting with it, and so stays at 9999.
		if (formula.contains(QUARTERMODIFIER)) {

			quarterModifier = getModifier(seperatedFormulaes, QUARTERMODIFIER);
		} else if (formula.contains(QUARTER)) {

			quarter = getModifier(seperatedFormulaes, QUARTER);
		} else if (formula.contains(WEEKMODIFIER)) {

			weekModifier = getModifier(seperatedFormulaes, WEEKMODIFIER);
		} else if (formula.contains(DAYMODIFIER)) {

			dayModifier = getModifier(seperatedFormulaes, DAYMODIFIER);

		} else if (formula.contains(MONTHMODIFIER)) {

			monthModifier = getModifier(seperatedFormulaes, MONTHMODIFIER);
		}

		// Here "s" anywhere in the formula, including as a separate token, sets the start flag.
		if (formula.contains(USESTARTDATES)) {
			startAtBeginning = true;
		}

		// For example, "y-1 m-2 s" gives a year offset of -1, a month offset of -2 and the start
		// flag, so this returns DateUtil.monthTimeGetter(-1, -2, true). A fixed quarter is used
		// only when it lies between 1 and 9998.
		if (quarterModifier < 9999) {
			return DateUtil.modQuarter(yearModifier, quarterModifier);
		} else if (quarter > 0 && quarter < 9999)
			return DateUtil.quarterTimeGetter(yearModifier, quarter);
		else if (monthModifier < 9999)
			return DateUtil.monthTimeGetter(yearModifier, monthModifier, startAtBeginning);
		else if (weekModifier < 9999)
			return DateUtil.weekTimeGetter(yearModifier, weekModifier);
		else if (dayModifier < 9999)
			return DateUtil.modDay(yearModifier, dayModifier);
		else
			return DateUtil.modYear(yearModifier, startAtBeginning);

	}

	public static int getYearFromFormula(String formula) {

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(processFormula(formula));
		return gc.get(Calendar.YEAR);
	}

	public static int getMonthFromFormula(String formula) {

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(processFormula(formula));
		return gc.get(Calendar.MONTH) + 1;
	}

	public static int getQuarterFromFormula(String formula) {

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(processFormula(formula));

		// The quarter number is whatever DateUtil.getQuarter reports for the evaluated date.
		return DateUtil.getQuarter(gc);
	}

	/**
	 * Parses the number in the first token that starts with identifier, so "m-2" gives -2. Every
	 * copy of the letter is removed first, which makes a glued token such as "y-1s" fail to parse
	 * and give 0. When no token matches, the result is 9999, so an explicit 9999 reads as absent.
	 */
	private static int getModifier(String[] formula, String identifier) {

		for (int i = 0; i < formula.length; i++) {
			if (formula[i].startsWith(identifier)) {
				try {
					return Integer.parseInt(formula[i].replace(identifier, ""));
				} catch (NumberFormatException nfe) {
					return 0;
				}
			}
		}
		return 9999;
	}

	/**
	 * Prints the results of sample formulas, including malformed ones with stray words and extra
	 * spaces, to show how unmatched tokens are skipped.
	 */
	public static void main(String[] args) {
		System.out.println("Starting testing today is: " + FormulaTranslator.processFormula(""));

		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + USESTARTDATES));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + MONTHMODIFIER + "-2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + MONTHMODIFIER + "-2"
				+ SEPERATOR + USESTARTDATES));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + DAYMODIFIER + "-2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + QUARTER + "2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + QUARTERMODIFIER + "2"));
		System.out.println(FormulaTranslator.processFormula(QUARTERMODIFIER + "7" + SEPERATOR + YEARMODIFIER + "2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "-2" + SEPERATOR + WEEKMODIFIER + "-2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "2" + SEPERATOR + WEEKMODIFIER + "2"));
		System.out.println(FormulaTranslator.processFormula(YEARMODIFIER + "0" + SEPERATOR + USESTARTDATES));
		System.out.println(FormulaTranslator.processFormula(MONTHMODIFIER + "-1"));
		System.out.println(FormulaTranslator.processFormula(MONTHMODIFIER + "-1" + SEPERATOR + USESTARTDATES));

		System.out.println("Starting testing formulaes containing errors:");

		System.out.println(FormulaTranslator.processFormula("hello m-1 s"));
		System.out.println(FormulaTranslator.processFormula("-y-32 m-1 s"));
		System.out.println(FormulaTranslator.processFormula(" y-32 m-1 s"));
		System.out.println(FormulaTranslator.processFormula(" y-32 m-1 i am hungry for some french fries"));
		System.out.println(FormulaTranslator.processFormula(" rage m2 of y2 absalom s"));

		
		
		System.out.println("testing int getters:");
		
		System.out.println(FormulaTranslator.getYearFromFormula("y-1 d2 getyear"));
		System.out.println(FormulaTranslator.getMonthFromFormula("y-1 m2"));
		System.out.println(FormulaTranslator.getQuarterFromFormula("y-1 Q2"));

		System.out.println("--:");
		
		System.out.println(processFormula("y-1 d-2"));
		System.out.println(processFormula("d2 y-3"));
		System.out.println(processFormula("d-7"));
		
		System.out.println(processFormula("y-1 Q1"));
		System.out.println(processFormula("q0"));
		System.out.println(processFormula("y-1 q1"));
		System.out.println(processFormula("q-1"));
		System.out.println(processFormula("m-2"));
		System.out.println(processFormula("m0 s"));
		System.out.println(processFormula("m-1 s"));
		System.out.println(processFormula("y-1 m11 s"));
		System.out.println(processFormula("w-1"));
	}
}
