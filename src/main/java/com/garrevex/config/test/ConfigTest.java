/*
 * Simple bean with one string property that starts as a fixed default value.
 */
package com.garrevex.config.test;

public class ConfigTest {

	private String testData = "hei";

	public String getTestData() {
		return testData;
	}

	public void setTestData(String testData) {
		this.testData = testData;
	}
}
