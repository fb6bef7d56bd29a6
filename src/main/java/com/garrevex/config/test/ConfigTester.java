/*
 * Console checks that store a ConfigTest bean through ConfigUtil under the fixed id "TEST" and
 * read it back, printing the value each time. The first method saves, reads, changes the value to
 * "lol", saves again and reads twice in one run. The second only stores a random UUID string and
 * the third only reads. Running the second and third separately compares what was stored with what
 * is later read.
 */
package com.garrevex.config.test;

import com.garrevex.config.ConfigUtil;

import java.util.UUID;

public class ConfigTester {

	public static void testCacheOfSameStore() {
		String id = "TEST";
		ConfigTest c = new ConfigTest();

		System.out.println("data stored: " + c.getTestData());
		ConfigUtil.putClientConfig(c, false, false, id);
		
		c = ConfigUtil.getClientConfig(false, false, id, ConfigTest.class);
		System.out.println("lest ut fra saved: " + c.getTestData());
		
		System.out.println("saver ned nå på nytt med teksten: lol");
		c.setTestData("lol");
		ConfigUtil.putClientConfig(c, false, false, id);
		
		c = ConfigUtil.getClientConfig(false, false, id, ConfigTest.class);
		System.out.println("lest ut fra saved: " + c.getTestData());
		
		System.out.println("henter opp på nytt ingen endring");
		
		c = ConfigUtil.getClientConfig(false, false, id, ConfigTest.class);
		System.out.println("lest ut fra saved: " + c.getTestData());
	}
	
	public static void testCacheOfSameStore2() {
		String id = "TEST";
		ConfigTest c = new ConfigTest();

		c.setTestData(UUID.randomUUID().toString());
		
		System.out.println("lagrer ned: " + c.getTestData());
		
		ConfigUtil.putClientConfig(c, false, false, id);	
	}
	
	public static void testCacheOfSameStore3() {
		String id = "TEST";
		ConfigTest c = new ConfigTest();

		c = ConfigUtil.getClientConfig(false, false, id, ConfigTest.class);
		System.out.println("Hentet ut: " + c.getTestData());
	}
}
