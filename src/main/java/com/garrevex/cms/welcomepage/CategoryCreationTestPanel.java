/*
 * Runs a timed concurrency test of CmsDbTools.createCategory against the local database, so
 * several processes can try to create the same category at once and the result can be checked. The
 * constructor builds the form, and the Arm button calls start(), which validates input and hands
 * the work to a SwingWorker. That worker checks the database, parks a pool of worker threads
 * behind a latch, releases them at the shared epoch time, then compares the node IDs the calls
 * returned with the rows stored in rep_node. The stopped flag is shared by the Stop button, the
 * dialog's close handler, the background thread and every worker.
 */
package com.garrevex.cms.welcomepage;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class CategoryCreationTestPanel extends JPanel {
	/**
	 * Both start() and the paste handler require names to begin with this prefix followed by 1 to
	 * 60 letters, digits, underscores or hyphens.
	 */
	private static final String PREFIX = "CODEX_CATEGORY_RACE_TEST_";
	/**
	 * The default name is the prefix plus the first 8 characters of a random UUID, so each new
	 * panel proposes a fresh category.
	 */
	private final JTextField category = new JTextField(PREFIX+UUID.randomUUID().toString().substring(0,8),40);
	/**
	 * Parallel calls range from 1 to 8 (default 4), and calls per worker range from 1 to 100
	 * (default 5).
	 */
	private final JSpinner clients=new JSpinner(new SpinnerNumberModel(4,1,8,1)), repeats=new JSpinner(new SpinnerNumberModel(5,1,100,1));
	private final JTextField sharedStart=new JTextField(nextStartTime(),30);
	private final JLabel countdown=new JLabel("Not armed"); private final JTextArea output=new JTextArea();
	/**
	 * Workers check stopped only before each call, so setting it never interrupts a createCategory
	 * call that is already running.
	 */
	private final JButton run=new JButton("Arm test"), cancel=new JButton("Stop"); private final AtomicBoolean stopped=new AtomicBoolean();

	public CategoryCreationTestPanel() {
		super(new BorderLayout(8,8));
		JPanel top=new JPanel(new BorderLayout(4,4));
		JTextArea instructions=new JTextArea("Tests local category creation using the current ERP database.\n"+
				"Use a test database. The test category is retained; existing categories are not deleted.\n"+
				"Use the SAME new test name and start time in both processes, then arm both before that time.\n"+
				"The start time includes its UTC offset. Clocks on different computers must be synchronized.\n"+
				"PASS means one database row and the same node ID returned by every completed call.");
		instructions.setEditable(false);instructions.setOpaque(false);top.add(instructions,BorderLayout.NORTH);
		JPanel namePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));namePanel.add(new JLabel("Category:"));namePanel.add(category);
		// The button is enabled only while run is enabled, so the name cannot change while a test
		// is armed or running.
		JButton generate=new JButton("New test name");generate.addActionListener(e->{if(run.isEnabled())category.setText(PREFIX+UUID.randomUUID().toString().substring(0,8));});
		namePanel.add(generate);
		JButton copySetup=new JButton("Copy test setup");
		// Two lines, name then start time, is exactly the format the paste handler accepts on the
		// other process.
		copySetup.addActionListener(e->{try{Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(category.getText().trim()+"\n"+sharedStart.getText().trim()),null);}catch(Exception ex){output.append("Cannot copy setup: "+rootMessage(ex)+"\n");}});
		namePanel.add(copySetup);top.add(namePanel,BorderLayout.CENTER);
		JPanel timePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));timePanel.add(new JLabel("Shared start time:"));timePanel.add(sharedStart);
		JButton useDefault=new JButton("Now + 60 seconds");useDefault.addActionListener(e->{if(run.isEnabled())sharedStart.setText(nextStartTime());});
		timePanel.add(useDefault);
		JButton pasteSetup=new JButton("Paste test setup");
		// Paste does nothing while a test is armed or running.
		pasteSetup.addActionListener(e->{if(!run.isEnabled())return;try{
			String text=(String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);String[] parts=text.trim().split("\\r?\\n");
			// Anything other than exactly two lines with a valid test name is rejected before any
			// field changes.
			if(parts.length!=2||!parts[0].matches(PREFIX+"[A-Za-z0-9_-]{1,60}"))throw new IllegalArgumentException("Copy test setup from the other ERP process first");
			// The time is validated against the 2 second to 1 hour window before either field is
			// set, so a bad paste leaves both fields as they were.
			parseScheduledStart(parts[1].trim(),System.currentTimeMillis());category.setText(parts[0]);sharedStart.setText(parts[1].trim());
		}catch(Exception ex){output.append("Cannot paste setup: "+rootMessage(ex)+"\n");}});
		timePanel.add(pasteSetup);
		JPanel controls=new JPanel(new FlowLayout(FlowLayout.LEFT));controls.add(new JLabel("Parallel calls:"));controls.add(clients);controls.add(new JLabel("Calls per worker:"));controls.add(repeats);controls.add(run);controls.add(cancel);controls.add(countdown);cancel.setEnabled(false);
		JPanel lower=new JPanel(new GridLayout(0,1));lower.add(timePanel);lower.add(controls);top.add(lower,BorderLayout.SOUTH);
		add(top,BorderLayout.NORTH);output.setEditable(false);add(new JScrollPane(output),BorderLayout.CENTER);setPreferredSize(new Dimension(960,540));
		// Stop only raises the flag, so outstanding database calls still complete before the
		// worker reports.
		run.addActionListener(e->start());cancel.addActionListener(e->{stopped.set(true);cancel.setEnabled(false);output.append("Stopping after outstanding database calls finish...\n");});
	}

	/**
	 * Does nothing outside developer mode. The dialog is modeless, and closing it raises stopped
	 * so a running test winds down instead of continuing unseen.
	 */
	public static void showDialog(){if(!Workbench.isDeveloperMode())return;JDialog d=new JDialog((Frame)null,"CMS category concurrency test",false);d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);CategoryCreationTestPanel panel=new CategoryCreationTestPanel();d.setContentPane(panel);d.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){panel.stopped.set(true);}});d.pack();d.setLocationRelativeTo(null);d.setVisible(true);}

	private void start() {
		// Cloud sessions are refused because the test opens direct connections from
		// UpdateManager's pool.
		if(!Workbench.isDeveloperMode()||Workbench.isCloud()){output.append("This test requires developer mode and a local database connection.\n");return;}
		String category_path=category.getText().trim();
		if(!category_path.matches(PREFIX+"[A-Za-z0-9_-]{1,60}")){output.append("Use the test prefix followed by 1-60 letters, digits, underscores or hyphens.\n");return;}
		int workers=((Number)clients.getValue()).intValue(),repeatCount=((Number)repeats.getValue()).intValue();long delay;
		// Despite its name, delay holds the absolute start time in epoch milliseconds, not a
		// duration.
		try{delay=parseScheduledStart(sharedStart.getText().trim(),System.currentTimeMillis());}catch(RuntimeException ex){output.append("Invalid start time: "+rootMessage(ex)+"\n");return;}
		// The inputs stay disabled until done() re-enables them, so the armed settings cannot
		// drift.
		stopped.set(false);run.setEnabled(false);cancel.setEnabled(true);category.setEnabled(false);sharedStart.setEnabled(false);clients.setEnabled(false);repeats.setEnabled(false);output.setText("Category: "+category_path+"\n");
		// The countdown rounds up, so 1500 ms remaining shows as (1500+999)/1000 = 2 seconds.
		Timer timer=new Timer(100,e->{long remaining=delay-System.currentTimeMillis();countdown.setText(remaining>0?"Armed: "+((remaining+999)/1000)+" seconds remaining":"Running");});timer.start();
		// log() goes through publish, so workers can call it from any thread. process() appends
		// the chunks on the event thread and scrolls to the end, and done() stops the timer,
		// reports any exception from doInBackground and restores the controls.
		new SwingWorker<Void,String>(){private void log(String text){publish(text+"\n");}protected Void doInBackground()throws Exception{
			// Logs the catalog and the storage engines of rep_node and resourcelock. It aborts if
			// a row already exists for the path, because a pre-existing row would let the one-row
			// check pass without any race happening.
			try(Connection c=UpdateManager.INSTANCE.getDbpool().getConnection()){log("Database: "+c.getCatalog()+" / "+c.getMetaData().getDatabaseProductVersion());try(PreparedStatement st=c.prepareStatement("SELECT TABLE_NAME,ENGINE FROM information_schema.tables WHERE TABLE_SCHEMA=DATABASE() AND TABLE_NAME IN ('rep_node','resourcelock')");ResultSet rs=st.executeQuery()){while(rs.next())log(rs.getString(1)+": "+rs.getString(2));}try(PreparedStatement st=c.prepareStatement("SELECT NODE_ID FROM rep_node WHERE TYPE='CATEGORY' AND PATH=?")){st.setString(1,category_path);try(ResultSet rs=st.executeQuery()){if(rs.next())throw new IllegalStateException("Category already exists. Choose a new shared test name.");}}}
			// ready counts down once per started worker thread. gate is a single release that lets
			// all workers start their calls together.
			log("Scheduled start: "+timestamp(delay)+" (epoch ms "+delay+")");ExecutorService executor=Executors.newFixedThreadPool(workers);CountDownLatch gate=new CountDownLatch(1),ready=new CountDownLatch(workers);AtomicInteger completed=new AtomicInteger();Set<String> returnedIds=Collections.synchronizedSet(new HashSet<>());List<Future<Void>> futures=new ArrayList<>();boolean failed=false;
			// A null node or ID throws, and f.get() later sees that as an ExecutionException. For
			// a first call, a before of delay+12 is logged as late by 12 ms, with its duration
			// taken from nanoTime.
			try{for(int worker=0;worker<workers;worker++){int worker_number=worker+1;futures.add(executor.submit(new Callable<Void>(){public Void call()throws Exception{ready.countDown();gate.await();for(int i=1;i<=repeatCount&&!stopped.get();i++){long before=System.currentTimeMillis(),nanos=System.nanoTime();rep_nodeObject node=CmsDbTools.createCategory(category_path);if(node==null||node.getNode_id()==null)throw new IllegalStateException("Category creation returned no node ID");returnedIds.add(node.getNode_id());completed.incrementAndGet();log("Worker "+worker_number+", call "+i+": "+node.getNode_id());if(i==1)log("Worker "+worker_number+" first call started: "+timestamp(before)+"; late by "+(before-delay)+" ms; duration "+TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-nanos)+" ms");}return null;}}));}
			// Workers must be ready within 10 seconds and before the start time, otherwise the run
			// aborts. Sleeping at most 50 ms at a time lets Stop take effect promptly. The gate
			// opens even after a cancel, and the finally block opens it again, so workers never
			// stay blocked. Shutdown waits 60 seconds and then interrupts the threads.
			if(!ready.await(10,TimeUnit.SECONDS)){stopped.set(true);throw new IllegalStateException("Test workers did not start in time");}if(System.currentTimeMillis()>=delay){stopped.set(true);throw new IllegalStateException("Scheduled time passed before workers were ready. Set a later shared start time.");}log("All workers ready. Waiting for shared start time...");while(!stopped.get()){long remaining=delay-System.currentTimeMillis();if(remaining<=0)break;Thread.sleep(Math.min(remaining,50));}log(stopped.get()?"Cancelled before shared start.":"Gate released: "+timestamp(System.currentTimeMillis()));gate.countDown();for(Future<Void> f:futures){try{f.get();}catch(ExecutionException ex){failed=true;stopped.set(true);log("ERROR: "+rootMessage(ex));}}}catch(Exception ex){stopped.set(true);throw ex;}finally{gate.countDown();executor.shutdown();if(!executor.awaitTermination(60,TimeUnit.SECONDS))executor.shutdownNow();}
			// PASS needs no error, no stop, every scheduled call completed (4 workers by 5 calls
			// means 20), exactly one stored row, and the returned ID set equal to the stored one.
			// completed counts only this process's calls.
			Set<String> stored=new HashSet<>();try(Connection c=UpdateManager.INSTANCE.getDbpool().getConnection();PreparedStatement st=c.prepareStatement("SELECT NODE_ID FROM rep_node WHERE TYPE='CATEGORY' AND PATH=?")){st.setString(1,category_path);try(ResultSet rs=st.executeQuery()){while(rs.next())stored.add(rs.getString(1));}}log("Completed calls: "+completed.get()+"; database nodes: "+stored.size());log("Returned IDs: "+returnedIds+"; database IDs: "+stored);boolean passed=!failed&&!stopped.get()&&completed.get()==workers*repeatCount&&stored.size()==1&&stored.equals(returnedIds);log(passed?"PASS: all calls returned the same category.":"NOT PASSED: inspect errors, cancellation or duplicate IDs above.");return null;
		}protected void process(List<String> chunks){for(String chunk:chunks)output.append(chunk);output.setCaretPosition(output.getDocument().getLength());}protected void done(){timer.stop();try{get();}catch(Exception ex){output.append("ERROR: "+rootMessage(ex)+"\n");}run.setEnabled(true);cancel.setEnabled(false);category.setEnabled(true);sharedStart.setEnabled(true);clients.setEnabled(true);repeats.setEnabled(true);countdown.setText("Finished");}}.execute();
	}
	/**
	 * Now plus 60 seconds, truncated to whole seconds and formatted with its UTC offset, so
	 * another machine can parse it to the same instant.
	 */
	private static String nextStartTime(){return OffsetDateTime.now().plusSeconds(60).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);}
	/**
	 * The window is measured from the caller's now. For example, a time 1500 ms ahead is rejected,
	 * as is one 61 minutes ahead, and a malformed string throws DateTimeParseException.
	 */
	static long parseScheduledStart(String text,long now){long start=OffsetDateTime.parse(text,DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli();if(start-now<2000||start-now>TimeUnit.HOURS.toMillis(1))throw new IllegalArgumentException("Choose a time between 2 seconds and 1 hour ahead, including UTC offset");return start;}
	/**
	 * timestamp prints milliseconds and the local offset. rootMessage follows getCause to the
	 * innermost exception and reports its simple class name and message.
	 */
	private static String timestamp(long epochMillis){return DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSXXX").format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()));}private static String rootMessage(Throwable t){while(t.getCause()!=null)t=t.getCause();return t.getClass().getSimpleName()+": "+t.getMessage();}
}
