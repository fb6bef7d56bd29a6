/*
 * Runs a repeating sync on a Timer: each pass exports departments, groups, employees, customers,
 * items, stores and orders through one OrderManager, then imports orders. Constructing a scheduler
 * builds the manager for the client id and starts the timer at once.
 */
package com.garrevex.handyman.server;

import com.garrevex.handyman.service.OrderManager;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * SyncScheduler runs on 10 minutes intervals
 * */
public class SyncScheduler {
	private static final Logger logger = Logger.getLogger(SyncScheduler.class.getName());
	/**
	 * Static, so each new scheduler replaces this reference while earlier timers keep running.
	 */
	private static Timer timer;
	private OrderManager orderManager;
	private GarrevexConnection connection;
	/**
	 * 10 * 60 * 1000 = 600000 milliseconds.
	 */
	public static long WAIT_PERIOD = 10*60*1000; //10 minutes
	public static String HANDYMAN_CONNECTION_STRING = "";
	
	public String clientid = null; 
	
	 
	public SyncScheduler(String clientid) {
	  this(0, WAIT_PERIOD,clientid);
	}

	public SyncScheduler(long startUpDelay, long waitPeriod, String clientid) {
		
		this.clientid=clientid;
	  if(HANDYMAN_CONNECTION_STRING != null && !HANDYMAN_CONNECTION_STRING.equals("")){
		  orderManager = new OrderManager(clientid);
	  }else{
		  orderManager = new OrderManager(clientid);
	  }
	  timer = new Timer();
	  // At a fixed rate, a late pass makes the following passes run sooner.
	  timer.scheduleAtFixedRate(new SyncTask(), startUpDelay, waitPeriod);
	}
	
	class SyncTask extends TimerTask {
		@Override
		public void run() {
			try {
			logger.debug("starting poll");
			
			logger.debug("STATUS: "+OrderManager.isConnectedToHandyman(clientid));
			System.out.println("STATUS: "+OrderManager.isConnectedToHandyman(clientid));
			orderManager.exportDepartmentsFromGarrevex();
			orderManager.exportGroupsFromGarrevex();
			orderManager.exportEmployeesFromGarrevex();
			orderManager.exportCustomersFromGarrevex();
			orderManager.exportItemsFromGarrevex();
			orderManager.exportStoresFromGarrevex();
			orderManager.exportOrdersFromZiriuz();
			
			
			orderManager.imortOrdersToGarrevex();
			logger.debug("poll finished");
			} catch (RuntimeException e) {
				logger.error("poll failed", e);
			}
		}
	}

	public static void main(String[] args) {
		// The Timer thread is non-daemon, so the process keeps running after main returns.
		new SyncScheduler(null);
	}
}
