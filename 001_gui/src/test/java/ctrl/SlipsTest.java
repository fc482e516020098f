/*
 * Three tests that each start the manager on the reset fixture, make one sequence of selections in
 * the main window or its vehicle panel, and check the shown state or the rows Save writes.
 */
package ctrl;

import static org.junit.Assert.assertEquals;

import gui.MainWindow;
import gui.vehicleTab.SpawnPanel;
import gui.vehicleTab.VehiclePanel;

import org.junit.Test;

/**
 * Three slips that gave wrong results.
 */
public class SlipsTest {

	@Test
	public void aSelectedSpawnShowsItsOwnWorld() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		SpawnPanel sp = vp.getSpawnPanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(0));

		// The first two spawn rows are in worlds 1 and 2, so each row selection must switch the
		// world combo to its own world.
		Gui.edt(() -> sp.getSpawnTable().setRowSelectionInterval(0, 0));
		assertEquals("1", sp.getWorldIDC().getSelectedItem());
		Gui.edt(() -> sp.getSpawnTable().setRowSelectionInterval(1, 1));
		assertEquals("2", sp.getWorldIDC().getSelectedItem());
	}

	@Test
	public void aSurvivorWithAnEmptyInventoryDoesNotStopSaveAll() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		MainWindow mw = Gui.start().getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(1));
		Gui.type(mw.getHumanityT(), "1300");
		Gui.edt(() -> mw.getDdList().setSelectedIndex(2));
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		Gui.type(mw.getHumanityT(), "900");
		// One Save writes both edited survivors, including survivor 2, whose inventory is empty.
		Gui.click(mw.getSave());

		// Survivor 2's inventory reads back as two empty arrays, and the humanities 1300 and 900
		// land on the profiles with id above 1, in id order.
		assertEquals("[[],[]]", TestDb.query("SELECT inventory FROM survivor WHERE id = 2"));
		assertEquals("1300 900", TestDb.query("SELECT GROUP_CONCAT(humanity ORDER BY id SEPARATOR ' ') FROM profile WHERE id > 1"));
	}

	@Test
	public void noBackpackLeavesTheSurvivorWithoutABackpackModel() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		dayzDbController c = Gui.start();
		MainWindow mw = c.getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		Gui.click(mw.getNewLoadout());
		// Index 0 of the backpack model combo is no backpack; reopening the window must show that
		// choice again.
		Gui.edt(() -> c.getNlw().getLuBpModelC().setSelectedIndex(0));
		Gui.click(c.getNlw().getSetLoadout());
		Gui.click(mw.getNewLoadout());
		assertEquals(0, c.getNlw().getLuBpModelC().getSelectedIndex());
		Gui.click(c.getNlw().getSetLoadout());
		Gui.click(mw.getSave());

		// The model is saved as an empty name while the Makarov and bandage pairs are kept.
		assertEquals("[\"\",[[\"Makarov\"],[1]],[[\"ItemBandage\"],[2]]]", TestDb.query("SELECT backpack FROM survivor WHERE id = 1"));
	}
}
