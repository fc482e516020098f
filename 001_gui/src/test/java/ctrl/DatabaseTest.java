/*
 * Tests the manager from its database windows through to the stored rows against a real test
 * database. Every test first calls TestDb.reset, which sets up the test data and the database
 * entries of datenbanken.cfg, and only then calls Gui.start, which disposes the windows of the
 * previous test and starts the manager. The windows are changed only on the event thread through
 * Gui, and each JOptionPane shown is answered and its message recorded, which lastMessage returns.
 * Saves are checked by reading the rows back with SQL, not through the manager's own lists.
 */
package ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.ChangeDbWindow;
import gui.EditWorldIDWindow;
import gui.MainWindow;
import gui.addDbWindow;
import gui.vehicleTab.InstancePanel;
import gui.vehicleTab.SpawnPanel;
import gui.vehicleTab.VehiclePanel;

import java.io.File;

import org.junit.Test;

/**
 * Loading from and saving to MariaDB through the manager's windows; every save is read back by SQL.
 */
public class DatabaseTest {

	private static void fill(addDbWindow adw, String host, String db, String user, String pw) {
		// The four setText calls run in a single event-thread task, so the fields are all filled
		// before the next click.
		Gui.edt(() -> {
			adw.getHostname().setText(host);
			adw.getDatabase().setText(db);
			adw.getUsername().setText(user);
			adw.getPassword().setText(pw);
		});
	}

	@Test
	public void addDatabaseRefusesEmptyFieldsTestsTheConnectionAndSavesIt() throws Exception {
		TestDb.reset();
		dayzDbController c = Gui.start();
		addDbWindow adw = Gui.shown(addDbWindow.class);

		Gui.click(adw.getOkButton());
		// With every field empty, OK only shows the message; nothing is tested or saved.
		assertEquals("Each field (except the password) must be filled out.", Gui.lastMessage());

		fill(adw, "localhost", "dayzdb_test", "dayzdb", "wrong");
		Gui.click(adw.getOkButton());
		assertTrue(Gui.lastMessage().startsWith("Couldn't connect to the mySQL database"));
		// A failed connection writes nothing, so the config file doesn't exist yet.
		assertFalse(new File("datenbanken.cfg").exists());

		fill(adw, "localhost", "dayzdb_test", "dayzdb", "dayzdb");
		Gui.click(adw.getOkButton());
		// Only after the connection works is the entry written as one comma-separated line, and
		// the main window opens with the 2 survivors of the test data.
		assertEquals(TestDb.ENTRY + "\n", TestDb.cfg());
		assertTrue(c.getMainWindow().isVisible());
		assertEquals(2, c.getMainWindow().getSurvList().getModel().getSize());

		// the menu's Add Database appends a second entry
		Gui.click(c.getMainWindow().getAddDb());
		adw = Gui.shown(addDbWindow.class);
		assertEquals("DayZdbManager - add database", adw.getTitle());
		fill(adw, "localhost:3306", "dayzdb_test", "dayzdb", "dayzdb");
		Gui.click(adw.getOkButton());
		// A second entry is appended after the first, not written in its place.
		assertEquals(TestDb.ENTRY + "\nlocalhost:3306,dayzdb_test,dayzdb,dayzdb\n", TestDb.cfg());
	}

	@Test
	public void changeDatabaseLoadsThePickedEntryAndCancelReenablesTheMainWindow() throws Exception {
		// With two entries in the config, the manager opens its change window at start, so the
		// test can pick one there.
		TestDb.reset(TestDb.ENTRY, "localhost:3306,dayzdb_test,dayzdb,dayzdb");
		dayzDbController c = Gui.start();

		// Index 1 is the second entry, the one whose host carries the port.
		Gui.edt(() -> c.getChangeDbWindow().getDropdown().setSelectedIndex(1));
		Gui.click(c.getChangeDbWindow().getOkButton());
		assertEquals("localhost:3306", c.getDatabase()[0]);
		assertTrue(c.getMainWindow().isVisible());
		assertEquals(2, c.getMainWindow().getVehiclePanel().getLeftList().getVehList().getModel().getSize());

		Gui.click(c.getMainWindow().getChangeDb());
		// The main window is disabled while the change window is open, and Cancel must enable it
		// again.
		assertFalse(c.getMainWindow().isEnabled());
		ChangeDbWindow cdw = Gui.shown(ChangeDbWindow.class);
		Gui.click(cdw.getAbortButton());
		assertTrue(c.getMainWindow().isEnabled());
		assertFalse(cdw.isVisible());
	}

	@Test
	public void refreshReadsTheSurvivorsAgain() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();
		// These rows are inserted after the manager has loaded, so only Refresh can show them: the
		// profile and the survivor are joined by unique_id 1004, and the count goes from 2 to 3.
		TestDb.execute("INSERT INTO profile (id, unique_id, name) VALUES (4, '1004', 'Dora')");
		TestDb.execute("INSERT INTO survivor (unique_id, worldspace, inventory, medical, model, state) VALUES "
				+ "('1004', '[0,[1,2,3]]', '[[],[]]', '[false,false,false,false,false,false,false,12000,[],[0,0],0]', 'Survivor2_DZ', '[]')");

		Gui.click(mw.getRefresh());
		assertEquals(3, mw.getSurvList().getModel().getSize());
		assertEquals("Dora", mw.getSurvList().getModel().getElementAt(2));
	}

	@Test
	public void survivorsTabShowsAliveOrDeadAndTheSelectedSurvivor() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();

		// The dropdown's index 2 leaves one survivor in the list, the one with humanity 800.
		Gui.edt(() -> mw.getDdList().setSelectedIndex(2));
		assertEquals(1, mw.getSurvList().getModel().getSize());
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		assertEquals("800", mw.getHumanityT().getText());

		Gui.edt(() -> mw.getDdList().setSelectedIndex(0));
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		// The values come from the first survivor of the test data: its humanity and the blood
		// count in its medical array.
		assertEquals("2500", mw.getHumanityT().getText());
		assertEquals("12000", mw.getBlood_countT().getText());
		assertEquals("Survivor2_DZ", mw.getSkinsC().getSelectedItem());
		assertTrue(mw.getHeal().isEnabled());
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(1));
		assertEquals("true", mw.getInfectedC().getSelectedItem());
	}

	@Test
	public void survivorStatsMedicalAndModelAreSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));

		Gui.type(mw.getHumanityT(), "3000");
		Gui.type(mw.getSurv_attemptsT(), "4");
		Gui.type(mw.getTotal_surv_timeT(), "15000");
		// Checks that the field's formatter accepts 15000, as leaving the field would.
		assertTrue(Gui.commits(mw.getTotal_surv_timeT()));
		Gui.type(mw.getTotal_surv_killsT(), "2");
		Gui.type(mw.getTotal_bandit_killsT(), "3");
		Gui.type(mw.getTotal_zombie_killsT(), "41");
		Gui.type(mw.getTotal_headshotsT(), "8");
		Gui.type(mw.getBlood_countT(), "8000");
		// Index 1 of the infected box is true, which is stored as the third flag of the medical
		// array.
		Gui.edt(() -> mw.getInfectedC().setSelectedIndex(1));
		Gui.select(mw.getSkinsC(), "Sniper1_DZ");
		Gui.click(mw.getSave());

		assertEquals("3000,4,15000,2,3,41,8", TestDb.query("SELECT CONCAT_WS(',', humanity, survival_attempts, total_survival_time, "
				+ "total_survivor_kills, total_bandit_kills, total_zombie_kills, total_headshots) FROM profile WHERE id = 1"));
		// The blood count of 8000 comes back as 8000.0, so medical is rewritten with a double
		// there.
		assertEquals("[false,false,true,false,false,false,false,8000.0,[],[0,0],0]", TestDb.query("SELECT medical FROM survivor WHERE id = 1"));
		assertEquals("Sniper1_DZ", TestDb.query("SELECT model FROM survivor WHERE id = 1"));
		// the magazine's count of rounds stays a number
		assertEquals("[[\"M16A2\",\"ItemMap\"],[\"ItemBandage\",[\"30Rnd_556x45_Stanag\",20]]]", TestDb.query("SELECT inventory FROM survivor WHERE id = 1"));
		// A successful save disables Save until the next edit.
		assertFalse(mw.getSave().isEnabled());

		// Heal all clears Bob's flags and fills his blood
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(1));
		// Heal sets the second survivor's flags to false and its blood to 12000, as the next
		// assertion and the stored medical show.
		Gui.click(mw.getHeal());
		assertEquals("false", mw.getUnconsciousC().getSelectedItem());
		Gui.click(mw.getSave());
		assertEquals("[false,false,false,false,false,false,false,12000.0,[],[0,0],0]", TestDb.query("SELECT medical FROM survivor WHERE id = 2"));
	}

	@Test
	public void survivorWorldspaceRefusesInvalidTextAndIsSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		Gui.click(mw.getSurvWiD());
		EditWorldIDWindow ew = Gui.shown(EditWorldIDWindow.class);
		// The window opens with the survivor's worldspace as stored: a direction and three
		// coordinates.
		assertEquals("[90,[1000,2000,0.001]]", ew.getWorld_idT().getText());

		// A worldspace with two coordinates and a bare number are both refused with a message, and
		// the window stays open for a fix.
		for (String invalid : new String[] {"[10,[11284,4301.85]]", "5"}) {
			Gui.edt(() -> ew.getWorld_idT().setText(invalid));
			Gui.click(ew.getOk());
			assertTrue(Gui.lastMessage().startsWith("The entered worldspace isn't valid."));
			assertTrue(ew.isVisible());
		}

		Gui.edt(() -> ew.getWorld_idT().setText("[10,[11284,4301.85,0.001]]"));
		Gui.click(ew.getOk());
		assertFalse(ew.isVisible());
		Gui.click(mw.getSave());
		// The saved worldspace has every number written as a double.
		assertEquals("[10.0,[11284.0,4301.85,0.001]]", TestDb.query("SELECT worldspace FROM survivor WHERE id = 1"));
	}

	@Test
	public void vehicleDamageFuelAndLimitAreCheckedAndSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(0));
		assertEquals("0.6", vp.getDamagePanel().getFirstT().getText());

		// The first field of each panel is the maximum and the second the minimum: 0.9 and 0.2 are
		// stored as damage_min 0.2 and damage_max 0.9.
		Gui.type(vp.getDamagePanel().getFirstT(), "0.9");
		Gui.type(vp.getDamagePanel().getSecondT(), "0.2");
		Gui.click(vp.getDamagePanel().getSet());
		Gui.type(vp.getFuelPanel().getFirstT(), "1.4");
		Gui.click(vp.getFuelPanel().getSet());
		// A fuel maximum of 1.4 is refused, because fuel stays at 1 or below.
		assertTrue(Gui.lastMessage().contains("The maximum is higher than 1!"));
		Gui.type(vp.getFuelPanel().getFirstT(), "0.7");
		Gui.type(vp.getFuelPanel().getSecondT(), "0.3");
		Gui.click(vp.getFuelPanel().getSet());
		Gui.type(vp.getLimitPanel().getFirstT(), "2");
		Gui.type(vp.getLimitPanel().getSecondT(), "5");
		Gui.click(vp.getLimitPanel().getSet());
		// A maximum of 2 under a minimum of 5 is refused.
		assertTrue(Gui.lastMessage().contains("The maximum is lower than the minimum!"));
		Gui.type(vp.getLimitPanel().getSecondT(), "-1");
		// The formatter refuses -1 when the field is committed.
		assertFalse(Gui.commits(vp.getLimitPanel().getSecondT()));
		Gui.type(vp.getLimitPanel().getSecondT(), "1,5");
		Gui.click(vp.getLimitPanel().getSet());
		// "1,5" can't be parsed as a limit, and a message says so.
		assertTrue(Gui.lastMessage().contains("One of the values couldn't be parsed."));
		Gui.type(vp.getLimitPanel().getFirstT(), "4");
		Gui.type(vp.getLimitPanel().getSecondT(), "2");
		Gui.click(vp.getLimitPanel().getSet());

		Gui.click(vp.getSaveAll());
		// CONCAT_WS returns the six columns in the order damage min and max, fuel min and max,
		// limit min and max.
		assertEquals("0.2,0.9,0.3,0.7,2,4", TestDb.query("SELECT CONCAT_WS(',', damage_min, damage_max, fuel_min, fuel_max, limit_min, limit_max) FROM vehicle WHERE id = 1"));
		assertFalse(vp.getSaveAll().isEnabled());
	}

	@Test
	public void aFailedVehicleSaveIsReportedAndCanBeSavedAgain() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(0));
		Gui.type(vp.getFuelPanel().getFirstT(), "0.9");
		Gui.click(vp.getFuelPanel().getSet());
		// Renaming the table makes the next UPDATE fail without touching the manager.
		TestDb.execute("RENAME TABLE vehicle TO vehicle_away");

		Gui.click(vp.getSaveAll());
		assertTrue(Gui.lastMessage().startsWith("Couldn't save the vehicle UAZ_Unarmed_TK_EP1"));
		// After the failed save, Save all stays enabled, so the same edit can be saved again.
		assertTrue(vp.getSaveAll().isEnabled());

		TestDb.execute("RENAME TABLE vehicle_away TO vehicle");
		Gui.click(vp.getSaveAll());
		// Once the table is back, the second Save all writes the fuel maximum and disables the
		// button.
		assertEquals("0.9", TestDb.query("SELECT fuel_max FROM vehicle WHERE id = 1"));
		assertFalse(vp.getSaveAll().isEnabled());
	}

	@Test
	public void spawnFilteredByWorldSavesChanceAndWorldspace() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		SpawnPanel sp = vp.getSpawnPanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(0));
		assertEquals(2, sp.getSpawnTable().getRowCount());

		// Filtering the spawns to world 2 leaves one of the vehicle's two spawns.
		Gui.edt(() -> sp.getSpawnSel().setSelectedItem("2"));
		assertEquals(1, sp.getSpawnTable().getRowCount());
		assertEquals("UAZ on the island", sp.getSpawnTable().getValueAt(0, 1));
		Gui.edt(() -> sp.getSpawnTable().setRowSelectionInterval(0, 0));
		assertEquals("0.7", sp.getChanceT().getText());

		Gui.type(sp.getChanceT(), "0.25");
		Gui.click(sp.getWorldspaceBut());
		EditWorldIDWindow ws = Gui.shown(EditWorldIDWindow.class);
		Gui.edt(() -> ws.getWorld_idT().setText("[45,[350,450,1]]"));
		Gui.click(ws.getOk());
		// the table keeps its filter, and the edited spawn stays selected
		assertEquals(1, sp.getSpawnTable().getRowCount());
		assertEquals("0.25", sp.getChanceT().getText());
		Gui.click(vp.getSaveAll());
		// The spawn shown in the filtered table is row id 2, so it is the row checked here.
		assertEquals("[45.0,[350.0,450.0,1.0]] 0.25", TestDb.query("SELECT CONCAT(worldspace, ' ', chance) FROM world_vehicle WHERE id = 2"));
	}

	@Test
	public void instanceFuelDamageAndWorldspaceAreSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		InstancePanel ip = vp.getInstancePanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(0));
		Gui.edt(() -> vp.getSpawnPanel().getSpawnTable().setRowSelectionInterval(0, 0));
		assertEquals(1, ip.getInstancesList().getModel().getSize());
		Gui.edt(() -> ip.getInstancesList().setSelectedIndex(0));
		// The instance's fuel is shown with three decimals.
		assertEquals("0.500", ip.getFuelT().getText());

		Gui.type(ip.getFuelT(), "0.75");
		Gui.type(ip.getDamageT(), "0.25");
		Gui.click(ip.getWorldspaceBut());
		EditWorldIDWindow ws = Gui.shown(EditWorldIDWindow.class);
		Gui.edt(() -> ws.getWorld_idT().setText("[10,[1,2,3]]"));
		Gui.click(ws.getOk());
		Gui.click(vp.getSaveAll());
		// Fuel, damage and worldspace of instance 1 are stored together by the single save.
		assertEquals("[10.0,[1.0,2.0,3.0]] 0.75 0.25", TestDb.query("SELECT CONCAT_WS(' ', worldspace, fuel, damage) FROM instance_vehicle WHERE id = 1"));
	}
}
