/*
 * One-off text converter: drops lines without lowercase letters or with at most one character, and
 * writes rows starting with a digit as code, tab and text. Other lines are joined to the previous
 * row with a space.
 */
package com.garrevex.core;

import com.garrevex.core.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

public class NaceFix {
	public static void main(String[] args) throws FileNotFoundException, IOException {
		
		String input = FileUtil.readFileText(new File("C:\\nace.txt"));
		System.out.println(input);
		
		BufferedReader reader = new BufferedReader(new StringReader(input));
		StringBuilder builder = new StringBuilder();
		
		String line = "";
		while ((line = reader.readLine())!= null) {
			line = line.trim();
			// Dashes and nines are removed before the case test, so a line made only of uppercase
			// letters, digits and dashes is skipped.
			String replaceAll = line.replaceAll("[-9]", "");
			if (replaceAll.toUpperCase().equals(replaceAll) || line.length() <= 1) { 
				continue;
			}
			if (!line.matches("\\d.*")) {
				builder.append(" " + line);
			} else {
				builder.append("\r\n");
				// Example: "01.11 Dyrking" becomes "01.11\tDyrking"; the code must be five
				// characters followed by one separator. Each row is preceded by CRLF, so the
				// output starts with a line break.
				builder.append(line.substring(0, 5) + "\t" + line.substring(6));
			}
		}
		
		FileUtil.writeString(new File("C:\\nace2.txt"), builder.toString());
	}
}
