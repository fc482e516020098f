/*
 * Tests the inventory window for a vehicle and for one of its instances, from opening it to the
 * stored row. Each test gets a fresh database and a restarted manager through vehicle(), edits the
 * item table, and clicks Set loadout, which copies the window's text into the vehicle tab. Save
 * all then writes that text, which is read back with SQL. Item limits and warnings come from the
 * vehicle space config.
 */
package ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.NewInventoryWindow;
import gui.vehicleTab.VehiclePanel;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The inventory window of a vehicle and of an instance, as the vehicle tab opens it.
 */
public class InventoryTest {

	/**
	 * Resets and restarts on every call, so each test starts from the same data and an empty
	 * message list.
	 */
	private static VehiclePanel vehicle(int index) throws Exception {
		TestDb.reset(TestDb.ENTRY);
		VehiclePanel vp = Gui.start().getMainWindow().getVehiclePanel();
		Gui.edt(() -> vp.getLeftList().getVehList().setSelectedIndex(index));
		return vp;
	}

	private static void row(JTable table, int row) {
		Gui.edt(() -> table.setRowSelectionInterval(row, row));
	}

	@Test
	public void vehicleInventoryIsEditedAndSaved() throws Exception {
		VehiclePanel vp = vehicle(0);
		Gui.click(vp.getInventoryPanel().getButton());
		NewInventoryWindow niw = Gui.shown(NewInventoryWindow.class);
		JTable table = niw.getTable();
		assertEquals(3, table.getRowCount());
		// Vehicle 0 is listed in the space config, so opening it shows no warning.
		assertTrue(Gui.messages.isEmpty());

		Gui.select(niw.getItemWeaponsC(), "M4A1");
		Gui.click(niw.getAddInv());
		assertEquals("M4A1", table.getValueAt(1, 0));
		row(table, 1);
		Gui.click(niw.getPlus());
		Gui.click(niw.getPlus());
		Gui.click(niw.getMinus());
		// Two plus clicks and one minus on the new row: 1 + 2 - 1 = 2.
		assertEquals("2", table.getValueAt(1, 1));
		Gui.edt(() -> {
			table.setRowSelectionInterval(0, 0);
			table.addRowSelectionInterval(2, 2);
		});
		Gui.click(niw.getDelSel());
		// Deleting rows 0 and 2 moves the magazine up to row 1.
		assertEquals("30Rnd_556x45_Stanag", table.getValueAt(1, 0));
		row(table, 1);
		Gui.click(niw.getMinus());
		Gui.click(niw.getMinus());
		// A minus at amount 1 is refused with a message, so the magazine stays at 1.
		assertTrue(Gui.lastMessage().startsWith("One or more items already got an amount of 1."));

		String inventory = "[[[\"M4A1\"],[2]],[[\"30Rnd_556x45_Stanag\"],[1]],[[],[]]]";
		assertEquals(inventory, niw.getSqlCode().getText());
		Gui.click(niw.getSetLoadout());
		assertEquals(inventory, vp.getInventoryPanel().getText());
		Gui.click(vp.getSaveAll());
		assertEquals(inventory, TestDb.query("SELECT inventory FROM vehicle WHERE id = 1"));
	}

	@Test
	public void aFullSectionRefusesTheNextItem() throws Exception {
		// vehicle_spaces.cfg gives this vehicle 10 weapon slots
		VehiclePanel vp = vehicle(0);
		Gui.click(vp.getInventoryPanel().getButton());
		NewInventoryWindow niw = Gui.shown(NewInventoryWindow.class);
		row(niw.getTable(), 0);
		// With ten weapon slots, the row reaches 10 and only one of the ten clicks is refused.
		for (int i = 0; i < 10; i++) Gui.click(niw.getPlus());

		assertEquals("10", niw.getTable().getValueAt(0, 1));
		assertEquals(1, Gui.messages.size());
		assertTrue(Gui.lastMessage().startsWith("There's no more space to add this item."));
	}

	@Test
	public void unlistedVehicleWarnsAndIsEditedAnyway() throws Exception {
		VehiclePanel vp = vehicle(1);
		Gui.click(vp.getInventoryPanel().getButton());
		// For a vehicle missing from the space config the window warns, but still opens and
		// accepts items.
		assertTrue(Gui.lastMessage().startsWith("No Information about the vehicle's inventory size found!"));
		NewInventoryWindow niw = Gui.shown(NewInventoryWindow.class);

		Gui.select(niw.getItems1C(), "ItemJerrycan");
		Gui.click(niw.getAddInv());
		Gui.click(niw.getSetLoadout());
		Gui.click(vp.getSaveAll());
		// The empty weapon and backpack sections are still written as [[],[]].
		assertEquals("[[[],[]],[[\"ItemJerrycan\"],[1]],[[],[]]]", TestDb.query("SELECT inventory FROM vehicle WHERE id = 2"));
	}

	@Test
	public void instanceInventoryIsEditedAndSaved() throws Exception {
		VehiclePanel vp = vehicle(0);
		Gui.edt(() -> vp.getSpawnPanel().getSpawnTable().setRowSelectionInterval(0, 0));
		Gui.edt(() -> vp.getInstancePanel().getInstancesList().setSelectedIndex(0));
		Gui.click(vp.getInstancePanel().getInventoryBut());
		NewInventoryWindow niw = Gui.shown(NewInventoryWindow.class);
		// The instance's own inventory is loaded, not the vehicle's.
		assertEquals("AK_74", niw.getTable().getValueAt(0, 0));

		Gui.select(niw.getItemGadgetsC(), "ItemMap");
		Gui.click(niw.getAddInv());
		Gui.click(niw.getSetLoadout());
		Gui.click(vp.getSaveAll());
		// ItemMap lands in the first section beside the AK_74, since gadgets share it with
		// weapons.
		assertEquals("[[[\"AK_74\",\"ItemMap\"],[1,1]],[[],[]],[[],[]]]", TestDb.query("SELECT inventory FROM instance_vehicle WHERE id = 1"));
	}
}
