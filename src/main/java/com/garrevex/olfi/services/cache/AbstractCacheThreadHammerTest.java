/*
 * Stress driver for AbstractCache. A hundred threads share one atomic counter, and each asks the
 * cache for the next unclaimed key until 100000 is reached. loadObject sleeps 100 ms and prints a
 * line on entry and on exit. Because get is synchronized and calls loadObject inside the lock,
 * each in line is followed by its own out line.
 */
package com.garrevex.olfi.services.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AbstractCacheThreadHammerTest extends AbstractCache<Integer, Integer>{

	private final int delayTime;
	private static AtomicInteger currentValue = new AtomicInteger(0);

	public static void main(String[] args) {

		int threads = 100;
		final int stopAt = 100000;

		final AbstractCacheThreadHammerTest instance =
				new AbstractCacheThreadHammerTest(100);
		final List<Thread> runningThreads = new CopyOnWriteArrayList<Thread>();
		for (int i = 0; i < threads; i++) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					// getAndIncrement gives each key to exactly one thread, so every key from 0 to
					// 99999 is loaded once. A thread stops when the value it claims reaches
					// stopAt.
					for (int andIncrement = currentValue.getAndIncrement();
							andIncrement < stopAt;
							andIncrement = currentValue.getAndIncrement()) {
						Integer get = instance.get(andIncrement);
					}
					runningThreads.remove(Thread.currentThread());
				}
			});
			runningThreads.add(thread);
			thread.start();

		}

		// Spins without sleeping until the last worker has removed itself. CopyOnWriteArrayList
		// lets workers remove entries while this size check runs.
		while (runningThreads.size() > 0) {
		}
	}
	
	public AbstractCacheThreadHammerTest(int delayTime) {
		this.delayTime = delayTime;
	}

	@Override
	protected Integer loadObject(Integer key) {
		System.out.println("in: " + key);
		try {
			Thread.sleep(delayTime);
		} catch (InterruptedException ex) {
			Logger.getLogger(AbstractCacheThreadHammerTest.class.getName()).
					log(Level.SEVERE, null, ex);
		}
		System.out.println("out: " + key);
		return key;
	}
}
