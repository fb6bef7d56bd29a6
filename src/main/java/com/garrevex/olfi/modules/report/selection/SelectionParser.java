/*
 * Turns a user's selection text into a SQL WHERE fragment for one column, with one entry point for
 * integers and one for quoted text. Each splits the input into plain values, ranges, negated
 * values and negated ranges through the parse helpers, then createWhere ORs the positive items
 * together and ANDs the negated ones. Empty input yields "1=1", and a malformed item raises
 * IllegalArgumentException. The text path first rewrites unescaped double quotes to single quotes
 * and relies on toQuotedText to rewrap each value.
 */
package com.garrevex.olfi.modules.report.selection;

import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SelectionParser {

	public static void main(String[] args) {
		String input = "\"he\\'he\",\"h\\\"ehe\",'he\\'',!'lol',!'lol'-'\\'lol2'";
		System.out.println("input: "+input);
		System.out.println(createSelectionWhereForStringField(input, "myField"));
		
	}
	
	
	public static String createSelectionWhereForIntegerField(String userInput, String field){
		// All whitespace is removed, not just trimmed, so "1, 2" reads as "1,2".
		userInput = userInput.trim().replaceAll("\\s","");
		
		//if user input is empty
		if(userInput.isEmpty())
			return "1=1";
		
		if(userInput.matches(".*[^\\d,\\-!].*")){
			throw new IllegalArgumentException("Kun heltallsid gyldig!");
		}

		String[] split = userInput.split(",");
		
		ArrayList<Integer> in = new ArrayList<Integer>();
		ArrayList<Pair> between = new ArrayList<Pair>();
		ArrayList<Integer> notIn = new ArrayList<Integer>();
		ArrayList<Pair> notBetween = new ArrayList<Pair>();
		// Items are classed by whether they contain '-' or '!' anywhere. For example, "1,3-5,!4"
		// gives in=[1], between=[(3,5)] and notIn=[4], while "-5" counts as a range with an empty
		// start and fails to parse.
		for(String element : split){
			//between or not between
			if(element.contains("-")){
				//not between
				if(element.contains("!")){
					parseIntegerNotBetween(element, notBetween);
				}
				//between
				else{
					parseIntegerBetween(element, between);
				}
			}
			//not in or in
			else{
				// not in
				if(element.contains("!")){
					parseIntegerNotIn(element, notIn);
				}
				//in
				else{
					parseIntegerIn(element, in);
				}
			}
		}
		
		return createWhere(in, notIn, between, notBetween, field);
	}
	
	public static String createSelectionWhereForStringField(String userInput, String field){
		ArrayList<String> in = new ArrayList<String>();
		ArrayList<Pair> between = new ArrayList<Pair>();
		ArrayList<String> notIn = new ArrayList<String>();
		ArrayList<Pair> notBetween = new ArrayList<Pair>();
		
		userInput = userInput.trim();
		//if user input is empty
		if(userInput.isEmpty())
			return "1=1";
		
		userInput = replaceDoubleQuoteWithSingleQuoute(userInput);
		
		// The input must open with a quote after the rewrite, so a first item written as !'x' is
		// rejected.
		if(!userInput.startsWith("'")){
			throw new IllegalArgumentException("tekst er ikke omringet av fnutter");
		}
		userInput = userInput.substring(1);
		
		// Splitting on a quote, a comma and then a quote or '!' consumes each item's closing quote
		// and the opening quote of a positive item, but keeps the opening quote of a negated one.
		// So 'a',!'c' yields "a" and "'c'", and only the last item keeps its closing quote.
		String[] elements = userInput.split("',['!]");
		for(String element : elements){
			System.out.println("fant element: "+element);
			//Between or not between
			if(element.contains("'-'")){
				//not between
				if(element.startsWith("'")){
					parseNotBetween(element, notBetween);
				}
				//between
				else{
					parseBetween("'"+element, between);
				}
			}
			//not in or in
			else{
				// not in
				if(element.startsWith("'")){
					// The extra closing quote does no harm, because toQuotedText stops at the
					// first unescaped quote and accepts any run of quotes after it.
					parseNotIn(element+"'", notIn);
				}
				//in
				else{
					parseIn("'"+element+"'", in);
				}
			}
		}
		
		return createWhere(in, notIn, between, notBetween, field);
	}
	
	/**
	 * The positive group starts as (1 = 0), so only a listed value or range makes it true; with no
	 * positive items it starts as (1 = 1). Traced for "1,3-5,!4" on field f: " ((1 = 0) OR (f IN
	 * (1)) OR (f BETWEEN 3 AND 5)) AND ((1 = 1) AND (f NOT IN (4)))".
	 */
	private static String createWhere(List in, List notIn, List<Pair> between, List<Pair> notBetween, String field){
		StringBuilder builder = new StringBuilder(150);
		builder.append(in.isEmpty() && between.isEmpty() ? " ((1 = 1)" : " ((1 = 0)");
		if(!in.isEmpty()){	
			builder.append(" OR (").append(field).append(" IN (");
			builder.append(in.get(0));
			for(int i=1;i<in.size();i++){
				builder.append(",").append(in.get(i));
			}
			builder.append("))");
		}
		if(!between.isEmpty()){
			for(Pair<Integer, Integer> p : between){
				builder.append(" OR (").append(field).append(" BETWEEN ").append(p.getFirst()).append(" AND ").append(p.getSecond()).append(")");
			}
		}
		builder.append(") AND ((1 = 1)");
		if(!notIn.isEmpty()){	
			builder.append(" AND (").append(field).append(" NOT IN (");
			builder.append(notIn.get(0));
			for(int i=1;i<notIn.size();i++){
				builder.append(",").append(notIn.get(i));
			}
			builder.append("))");
		}
		
		if(!notBetween.isEmpty()){
			for(Pair<Integer, Integer> p : notBetween){
				builder.append(" AND (").append(field).append(" NOT BETWEEN ").append(p.getFirst()).append(" AND ").append(p.getSecond()).append(")");
			}
		}
		builder.append(")");
		return builder.toString();
	}
	
	/**
	 * Replaces all double quoutes with single quoute, if it is used as a single quoute, it will not replace with single quoute, only if it is used as a double quoute to enclose text.
	 * Using double quoutes to enclose text is good if single quoute is to be used in text.
	 * The escape character is "\", if single quoute is to be used in text, with double quoutes as enclosing text.
	 * @param userInput input of user
	 * @return the string parsed for double quoutes.
	 */
	private static String replaceDoubleQuoteWithSingleQuoute(String userInput){
		StringBuilder replaceText = new StringBuilder();
		
		boolean escaped = false;
		for(int i = 0; i < userInput.length(); i++){
			char ch = userInput.charAt(i);
			if(ch == '\\'){
				escaped = true;
				replaceText.append(ch);
			}
			else if(ch == '"'){
				// A double quote right after a backslash is kept literally, with the backslash
				// still in front of it.
				if(escaped){
					replaceText.append(ch);
					escaped = false;
				}
				else{
					replaceText.append("'");
				}
			}
			else{
				escaped = false;
				replaceText.append(ch);
			}
		}
		
		return replaceText.toString();
	}
	
	private static void parseIntegerNotBetween(String element, ArrayList<Pair> notBetween){
		int i0;
		int i1;
		// The first character is dropped as the '!'. The bounds are stored low to high, so "!10-5"
		// becomes (5,10), and a missing bound is rethrown as IllegalArgumentException.
		element = element.substring(1);
		String[] split = element.split("-");
		try{
			System.out.println(split[0]);
			i0 = Integer.parseInt(split[0]);
			i1 = Integer.parseInt(split[1]);
			if(i0 < i1){
				notBetween.add(new Pair(i0, i1));
			}
			else{
				notBetween.add(new Pair(i1, i0));
			}
		}catch(Exception e){
			throw new IllegalArgumentException(element+" er ugyldig", e);
		}
	}
	
	private static void parseIntegerBetween(String element, ArrayList<Pair> between){
		int i0;
		int i1;
		String[] split = element.split("-");
		try{
			i0 = Integer.parseInt(split[0]);
			i1 = Integer.parseInt(split[1]);
			if(i0 < i1){
				between.add(new Pair(i0, i1));
			}
			else{
				between.add(new Pair(i1, i0));
			}
		}catch(Exception e){
			throw new IllegalArgumentException(element+" er ugyldig", e);
		}
		
	}
	
	private static void parseIntegerNotIn(String element, ArrayList<Integer> notIn){
		// Only one character is dropped, so "!!4" leaves "!4", which fails to parse.
		element = element.substring(1);
		if(element.indexOf("-", 0) != -1){
			throw new IllegalArgumentException(element+" er ugyldig");
		}else{
			try{
				notIn.add(Integer.parseInt(element));
			}catch(Exception e){
				throw new IllegalArgumentException(element+" er ugyldig", e);
			}
		}
	}
	
	private static void parseIntegerIn(String element, ArrayList<Integer> in){
		if(element.indexOf("-", 0) != -1){
			throw new IllegalArgumentException(element+" er ugyldig");
		}else{
			try{
				in.add(Integer.parseInt(element));
			}catch(Exception e){
				throw new IllegalArgumentException(element+" er ugyldig", e);
			}
		}
	}
	
	private static void parseNotBetween(String element, ArrayList<Pair> notBetween){
		String[] split;
		try{
			// Text bounds keep the order the user typed, unlike the integer ranges.
			split = element.split("'-'");
			notBetween.add(new Pair(toQuotedText(split[0]+"'"), toQuotedText("'"+split[1])));
		}catch(Exception e){
			throw new IllegalArgumentException(element+" er ugyldig", e);
		}
	}
	
	private static void parseBetween(String element, ArrayList<Pair> between){
		String[] split;
		try{
			split = element.split("'-'");
			between.add(new Pair(toQuotedText(split[0]+"'"), toQuotedText("'"+split[1])));
		}catch(Exception e){
			throw new IllegalArgumentException(element+" er ugyldig", e);
		}
	}
	
	private static void parseNotIn(String element, ArrayList<String> notIn){
		notIn.add(toQuotedText(element));
	}
	
	private static void parseIn(String element, ArrayList<String> in){
		in.add(toQuotedText(element));
	}
	
	/**
	 * One leading quote is dropped and the result is rewrapped in single quotes. A backslash is
	 * copied together with the next character, and a lone trailing backslash is written twice. At
	 * the first other quote the loop stops, and any non-quote after it is invalid; for example,
	 * 'it\'s'' becomes 'it\'s'.
	 */
	private static String toQuotedText(String element){
		String text = element.startsWith("'") ? element.substring(1) : element;
		StringBuilder builder = new StringBuilder(text.length() + 2);
		builder.append('\'');
		for(int i = 0; i < text.length(); i++){
			char ch = text.charAt(i);
			if(ch == '\\'){
				if(i + 1 < text.length()){
					builder.append(ch).append(text.charAt(++i));
				}else{
					builder.append("\\\\");
				}
			}
			else if(ch == '\''){
				for(int j = i; j < text.length(); j++){
					if(text.charAt(j) != '\''){
						throw new IllegalArgumentException(element+" er ugyldig");
					}
				}
				break;
			}
			else{
				builder.append(ch);
			}
		}
		builder.append('\'');
		return builder.toString();
	}

}
