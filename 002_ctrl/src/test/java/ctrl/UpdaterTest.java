/*
 * Runs dayzDBupdaterCtrl against a local HttpServer and checks the dialogs it raises, the progress
 * it shows and the files it leaves. A daemon thread, started once for the class, answers every
 * open JOptionPane with Yes and records its message in questions, so the updater's blocking
 * dialogs return. Before each test, serve builds a zip in memory, serves it at /latest.zip with a
 * pause halfway, and points the dayzdb.updateURL property at the server. The other tests add
 * contexts or change that property to reach a refused, broken or unsized download.
 */
package ctrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The updater against a local HTTP server; every question it asks is answered with Yes.
 */
public class UpdaterTest {

	/**
	 * Static because the closer thread is static; serve clears it before each test.
	 */
	private static final List<String> questions = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Random bytes seeded with 1, so every run serves the same file of about 40 kB.
	 */
	private final byte[] payload = new byte[40000];
	private byte[] latest;
	/**
	 * Written from the server's thread while the download is paused.
	 */
	private final List<String> progress = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	static {
		Thread closer = new Thread(() -> {
			Set<JOptionPane> seen = new HashSet<JOptionPane>();
			while (!Thread.interrupted()) {
				Set<JOptionPane> showing = new HashSet<JOptionPane>();
				for (Window w : Window.getWindows()) {
					// Only showing dialogs are searched, and a pane counts only while it has no
					// value yet.
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
					if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
						showing.add(pane);
						// the dialog resets the value once it is shown, so a pane is answered a round after it was seen
						if (seen.contains(pane)) SwingUtilities.invokeLater(() -> answer(pane));
					}
				}
				// Panes still unanswered this round are the ones answered next round.
				seen = showing;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon, so the endless loop doesn't keep the JVM alive after the tests.
		closer.setDaemon(true);
		closer.start();
	}

	private static void answer(JOptionPane pane) {
		// Checked again on the event thread, since the pane may have been answered between rounds;
		// this records each question once.
		if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) return;
		questions.add(String.valueOf(pane.getMessage()));
		// Setting the value closes the pane's dialog and hands YES_OPTION back to the updater.
		pane.setValue(JOptionPane.YES_OPTION);
	}

	/**
	 * Depth-first: each child is tested, then searched inside, before its next sibling, so the
	 * first match in that order is returned.
	 */
	private static <T> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Serves latest.zip with its Content-Length; halfway it waits until the updater's window
	 * shows the download's progress, and notes it.
	 */
	@Before
	public void serve() throws Exception {
		new Random(1).nextBytes(payload);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// The folder entry comes first, before the two files inside it.
			zip.putNextEntry(new ZipEntry("update-test/"));
			zip.putNextEntry(new ZipEntry("update-test/DayZdbM.bin"));
			zip.write(payload);
			zip.putNextEntry(new ZipEntry("update-test/readme.txt"));
			zip.write("new version".getBytes("UTF-8"));
		}
		latest = bytes.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/latest.zip", exchange -> {
			// The declared length gives the updater the total size it shows as 40kB.
			exchange.sendResponseHeaders(200, latest.length);
			OutputStream body = exchange.getResponseBody();
			body.write(latest, 0, latest.length / 2);
			body.flush();
			// For up to 100 rounds of 50 ms, about five seconds, it holds back the second half
			// until a showing JFrame has a status starting with "Downloaded" and a progress bar
			// above 0.
			for (int i = 0; i < 100 && progress.isEmpty(); i++) {
				for (Window w : Window.getWindows()) {
					JLabel status = w.isShowing() && w instanceof javax.swing.JFrame ? find(w, JLabel.class) : null;
					int value = status == null ? 0 : find(w, JProgressBar.class).getValue();
					if (value > 0 && status.getText().startsWith("Downloaded")) progress.add(status.getText() + " " + value);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}
			}
			body.write(latest, latest.length / 2, latest.length - latest.length / 2);
			exchange.close();
		});
		server.start();
		// Points the updater at this server; the port is the free one chosen at creation.
		System.setProperty("dayzdb.updateURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		questions.clear();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadsWithProgressExtractsDeletesAndOffersTheNewVersion() throws Exception {
		// The constructor runs the whole update, so its results can be asserted right after; the
		// argument "100" is asked about as v1.0.0.
		dayzDBupdaterCtrl updater = new dayzDBupdaterCtrl(new String[] {"100"});

		assertEquals("Do you want to start downloading DayZdbManager v1.0.0?", questions.get(0));
		assertEquals(1, progress.size());
		// The pause falls halfway, so the count is below 40 kB and the percent is one or two
		// digits but not 0.
		assertTrue(progress.get(0), progress.get(0).matches("Downloaded \\d+kB of 40kB [1-9]\\d?"));
		assertArrayEquals(payload, Files.readAllBytes(new File("update-test/DayZdbM.bin").toPath()));
		assertEquals("new version", new String(Files.readAllBytes(new File("update-test/readme.txt").toPath()), "UTF-8"));
		assertFalse(new File("latest.zip").exists());
		assertEquals(120, find(updater.mw.getContentPane(), JProgressBar.class).getValue());
		assertTrue(questions.get(1).startsWith("Finished with success!"));
		// The start question and the success message only; nothing else is asked.
		assertEquals(2, questions.size());
		assertFalse(updater.mw.isDisplayable());
	}

	@Test
	public void startedWithoutAVersionItFirstAsksWhetherToGoOn() throws Exception {
		// Without arguments it first asks whether to go on, then names the version vX.X.X.
		new dayzDBupdaterCtrl(new String[0]);

		assertTrue(questions.get(0).startsWith("It seems like you started the updater manually"));
		assertEquals("Do you want to start downloading DayZdbManager vX.X.X?", questions.get(1));
	}

	@Test
	public void aServerThatDoesNotAnswerIsToldToTheUser() throws Exception {
		int port;
		// The port of a socket just closed again, so nothing listens there and the connection is
		// refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("dayzdb.updateURL", "http://127.0.0.1:" + port + "/");
		dayzDBupdaterCtrl updater = new dayzDBupdaterCtrl(new String[] {"100"});

		assertTrue(questions.get(1), questions.get(1).startsWith("Couldn't download the file:\njava.net.ConnectException"));
		// it ends there, without offering a new version
		assertEquals(2, questions.size());
		assertFalse(updater.mw.isDisplayable());
	}

	@Test
	public void aDownloadThatIsNoArchiveIsToldAndNotOfferedAsNew() throws Exception {
		server.createContext("/broken/latest.zip", exchange -> {
			// The raw payload is no zip, so the download succeeds but extraction fails.
			exchange.sendResponseHeaders(200, payload.length);
			exchange.getResponseBody().write(payload);
			exchange.close();
		});
		System.setProperty("dayzdb.updateURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/broken/");
		dayzDBupdaterCtrl updater = new dayzDBupdaterCtrl(new String[] {"100"});

		assertTrue(questions.get(1), questions.get(1).startsWith("Couldn't extract the file:"));
		assertEquals(2, questions.size());
		// The downloaded file is deleted even when extraction fails.
		assertFalse(new File("latest.zip").exists());
		assertFalse(updater.mw.isDisplayable());
	}

	@Test
	public void aDownloadWithoutItsLengthIsExtractedToo() throws Exception {
		server.createContext("/chunked/latest.zip", exchange -> {
			// Length 0 makes HttpServer send a chunked body with no Content-Length, so the updater
			// has no total to count against.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(latest);
			exchange.close();
		});
		System.setProperty("dayzdb.updateURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/chunked/");
		new dayzDBupdaterCtrl(new String[] {"100"});

		assertArrayEquals(payload, Files.readAllBytes(new File("update-test/DayZdbM.bin").toPath()));
		assertTrue(questions.get(1).startsWith("Finished with success!"));
	}
}
