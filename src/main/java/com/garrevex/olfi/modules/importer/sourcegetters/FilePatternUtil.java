/*
 * Matches a file name case-insensitively against a pattern in which ';' separates alternatives and
 * ':' separates parts that must all match. A part with '*' needs the name to start with the text
 * before the star and end with the text after it. main checks sample patterns against one name and
 * prints PASS or FAIL for each.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

public class FilePatternUtil {
	
	/**
	 * String.split takes a regular expression, so the star is escaped there, while ';' and ':'
	 * need no escaping.
	 */
	public static String WILDCARDREGEX = "\\*";
	public static String WILDCARD = "*";
	public static String AND = ":";
	public static String OR = ";";
	
	/**
	 * Prints each matching step to standard output when true; nothing here changes it.
	 */
	private static boolean verbose = false;
	
	/**
	 * A null pattern matches everything; an empty pattern matches only an empty name, because
	 * splitting "" gives one empty part, which is then compared with equalsIgnoreCase.
	 */
	public static boolean matchPattern (String textToCompare, String pattern) {
		if (pattern == null) {
			return true;
		}
		String[] orPatterns = pattern.split(OR);
		if (verbose) {
			System.out.println("splitter på eller");
			System.out.println("fant " + orPatterns.length + " eller patterns");	
		}
		boolean pass = false;
		for(String patternOr : orPatterns) {
			if (verbose) System.out.println("looper eller pattern: " + patternOr);
			if(pass) {
				return true;
			 }
			
			if(verbose) System.out.println("sjekker om det inneholder OG pattern");
			String[] andPatterns = patternOr.split(AND);
			if (verbose) System.out.println("fant " + andPatterns.length + " ogPatterns");
			boolean allow =true;
			for( String patternAnd : andPatterns) {
				if (verbose) System.out.println("looper " + patternAnd);
				if (!allow) {
					break;
				}
			
				// Tests this part only, so a part without '*' must equal the whole name even
				// when another part has one; for example "nelfo5.xml" fails for "nelfo5.xml.bak".
				if(patternAnd.contains(WILDCARD)) {
					if(verbose) System.out.println("inneholder *");
					// A part that is only '*' after trimming matches any name.
					if (patternAnd.trim().equals(WILDCARD)) {
						if (verbose) System.out.println("er bare wildcard!");
					}
					else {
						// Limit 2 makes only the first '*' a wildcard: "a*b*c" needs the prefix
						// "a" and the literal suffix "b*c".
						String[] partsToAnalyze = patternAnd.split(WILDCARDREGEX,2);
						if (verbose) System.out.println("splitter på *");
						if(verbose) System.out.println("sjekker '" +  textToCompare.toLowerCase() + "' mot " + partsToAnalyze[0].toLowerCase());
						if(textToCompare.toLowerCase().startsWith(partsToAnalyze[0].toLowerCase())) {
							if(verbose) System.out.println("første del av pattern stemmer");
							// An empty suffix, as in "nelfo5*", leaves only the prefix check.
							if (partsToAnalyze.length == 2 && partsToAnalyze[1] != null && partsToAnalyze[1].length() > 0) {
								if(verbose) System.out.println("sjekker '" +  textToCompare.toLowerCase() + "' mot " + partsToAnalyze[1].toLowerCase());
								// Only the suffix is trimmed, so "ne*xml " still matches
								// "nelfo5.xml", while a space before the star would stay in the
								// prefix.
								if(!textToCompare.toLowerCase().endsWith(partsToAnalyze[1].toLowerCase().trim())) {
									allow = false;
									if (verbose) System.out.println("andre del av pattern stemmer ikke");
								}
								else {
									if (verbose) System.out.println("andre del av pattern stemmer");
								}
							}
						}
						else {
							if (verbose) System.out.println("første del av pattern stemmer ikke");
							allow = false;
						}
					}	
				}
				else {
					if(verbose) System.out.println("har ingen *");
					if(!textToCompare.equalsIgnoreCase(patternAnd)) {
						if(verbose) System.out.println("texten er ikke lik");
						allow = false;
					}
				}
			}
			if(allow) {
				if(verbose) System.out.println("et eller statment stempte vi kan fortsette");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compares matchPattern with the expected result and only prints the outcome; a mismatch does
	 * not throw.
	 */
	public static void checkPattern(String file, String pattern,boolean expected) {
		System.out.println("---------------------------");
		
		System.out.println("pattern: " + pattern);
		
		if(matchPattern( file, pattern) == expected) {
			System.out.println("PASS!");
		}
		else {
			System.out.println("FAIL!");
		}
		System.out.println("---------------------------");
	}
	
	public static void main(String[] args) {
		String pattern = null;
		String filename = null;
		System.out.println("wildcard er: *");
		
		
		System.out.println("TESTING AV FILEPATTERN");
		
		filename = "nelfo5.xml";
		
		System.out.println("tester filnavnet: " + filename);
		checkPattern(filename, "ne*xml ",true);
		checkPattern(filename, "nelfo6.xml",false);
		// Expected to fail: "ne*xml " matches, but "nelfo6.xml" has no '*' and differs from the
		// name.
		checkPattern(filename, "ne*xml " + FilePatternUtil.AND + "nelfo6.xml",false);
		checkPattern(filename, "ne*xml" + FilePatternUtil.OR + "nelfo6.xml",true);
		checkPattern(filename, "nelfo5*xml",true);
		checkPattern(filename, "nelfo5*.xml",true);
		checkPattern(filename, "jalla" + FilePatternUtil.OR + "FAEN" + FilePatternUtil.OR + "*",true);
		checkPattern(filename, "jalla" + FilePatternUtil.OR + "FAEN" + FilePatternUtil.OR + "nelfo5*",true);
		checkPattern(filename, "jalla" + FilePatternUtil.OR + "FAEN" + FilePatternUtil.OR + "nelfo5.xml",true);
		checkPattern(filename, "jalla" + FilePatternUtil.OR + "FAEN" + FilePatternUtil.OR + "nelfo5.xml*",true);
		// Passes through the last alternative, where "nelfo5.xml" and "*.xml" both match.
		checkPattern(filename, "jalla" + FilePatternUtil.OR + "FAEN" + FilePatternUtil.OR + "nelfo5.xml" + FilePatternUtil.AND + "*.xml",true);
		
	}
}
