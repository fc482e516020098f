/*
 * Starts the manager with Gui.start after TestDb.reset has written zero, one or several database
 * entries to datenbanken.cfg, and checks which window comes up. With no entries the welcome window
 * opens and the main window stays hidden; with one entry the main window loads the fixture's
 * survivors and vehicles; with two the database selection opens. Other tests answer the update
 * check from a local server, hide two class lists, and check that the donate window and some
 * controls are shown unclipped.
 */
package ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.DonateWindow;
import gui.MainWindow;
import gui.NewInventoryWindow;
import gui.addDbWindow;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The three ways the manager starts, by the entries of datenbanken.cfg, and its controls in full
 * inside their windows. The update address of a test run can't be reached, so each start also
 * shows that the update check only prints its error.
 */
public class StartTest {

	@Test
	public void withoutDatabasesTheFirstStartWindowOpens() throws Exception {
		TestDb.reset();
		dayzDbController c = Gui.start();

		addDbWindow adw = Gui.shown(addDbWindow.class);
		assertNotNull(adw);
		assertEquals("Welcome to DayZdbManager!", adw.getTitle());
		assertFalse(c.getMainWindow().isVisible());
		// No message dialog was raised on this first start.
		assertTrue(Gui.messages.isEmpty());
	}

	@Test
	public void withOneDatabaseItIsLoadedAndShown() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();

		assertTrue(mw.isVisible());
		// The fixture holds two survivors, Alice first, and two vehicles.
		assertEquals(2, mw.getSurvList().getModel().getSize());
		assertEquals("Alice", mw.getSurvList().getModel().getElementAt(0));
		assertEquals(2, mw.getVehiclePanel().getLeftList().getVehList().getModel().getSize());
	}

	@Test
	public void anUpdateAnswerThatIsNoVersionCountsAsNoUpdate() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(DayzDbMain.verURL).getPort()), 0);
		server.createContext("/version.txt", exchange -> {
			// Status 200 with length -1 sends no body, which is no version.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			TestDb.reset(TestDb.ENTRY);
			assertTrue(Gui.start().getMainWindow().isVisible());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void classListsThatCantBeReadLeaveTheirListsEmpty() throws Exception {
		String[] lists = {"gadgets.cfg", "skins.cfg"};
		// Moves both lists out of the run folder; the finally block renames them back so later
		// tests find them.
		for (String list : lists) new File(list).renameTo(new File(list + ".away"));
		try {
			TestDb.reset(TestDb.ENTRY);
			dayzDbController c = Gui.start();
			MainWindow mw = c.getMainWindow();
			assertTrue(mw.isVisible());
			// Without skins.cfg the skins combo is empty, yet the main window opens.
			assertEquals(0, mw.getSkinsC().getItemCount());
			Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
			Gui.click(mw.getNewLoadout());
			assertTrue(c.getNlw().isVisible());
			assertEquals(0, c.getNlw().getItemGadgetsC().getItemCount());
			assertEquals(0, c.getNlw().getWeaponsList().getModel().getSize());
			Gui.click(c.getNlw().getSetLoadout());
			Gui.edt(() -> mw.getVehiclePanel().getLeftList().getVehList().setSelectedIndex(0));
			// The vehicle's inventory button opens the inventory window, whose gadgets combo is
			// empty too.
			Gui.click(mw.getVehiclePanel().getInventoryPanel().getButton());
			assertEquals(0, Gui.shown(NewInventoryWindow.class).getItemGadgetsC().getItemCount());
		} finally {
			for (String list : lists) new File(list + ".away").renameTo(new File(list));
		}
	}

	@Test
	public void withSeveralDatabasesTheSelectionOpens() throws Exception {
		// A second entry makes the selection window open; its second dropdown item joins the host
		// with port and the database name with ", ".
		TestDb.reset(TestDb.ENTRY, "localhost:3306,dayzdb_test,dayzdb,dayzdb");
		dayzDbController c = Gui.start();

		assertTrue(c.getChangeDbWindow().isVisible());
		assertEquals("localhost:3306, dayzdb_test", c.getChangeDbWindow().getDropdown().getItemAt(1));
		assertFalse(c.getMainWindow().isVisible());
	}

	@Test
	public void donateShowsTheAddressAndOpensOrShowsTheLinks() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();

		Gui.click(mw.getDonate());
		DonateWindow dw = Gui.shown(DonateWindow.class);
		assertEquals(DayzDbMain.btcAddress, Gui.find(dw.getContentPane(), JTextArea.class).getText());

		Gui.click(dw.getPpBut());
		Gui.click(dw.getBtcBut());
		// Without a desktop that can browse, each button shows its link in a message, payment
		// first; otherwise no message is checked.
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			assertTrue(Gui.messages.get(0).endsWith(DayzDbMain.ppURL));
			assertTrue(Gui.messages.get(1).endsWith(DayzDbMain.btcURL));
		}
	}

	@Test
	public void donateWorldspaceAndAddToBackpackShowInFull() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		dayzDbController c = Gui.start();
		MainWindow mw = c.getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		Gui.click(mw.getNewLoadout());

		for (JComponent control : new JComponent[] {mw.getDonate(), mw.getSurvWiD(), c.getNlw().getAddBp()}) {
			assertTrue(control.getHeight() > 0);
			// A visible rect equal to the full size means no part of the control is clipped by its
			// parent.
			assertEquals(new Rectangle(control.getSize()), control.getVisibleRect());
		}
	}
}
