/*
 * Tests InventoryVerwaltung built from a parsed database text or from Save.getVehicleSpace. The
 * text has three sections, each a names array with a parallel amounts array. The tests add,
 * decrement and remove items by Save's class constants and compare prepareForDb's text.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;
import org.junit.Test;

/**
 * The rules of a vehicle inventory: its sections, its spaces and its text in the database.
 */
public class InventoryVerwaltungTest {

	/**
	 * One M16A2; three bandages and two Stanag magazines; an empty third section.
	 */
	private static final String TEXT = "[[[\"M16A2\"],[1]],[[\"ItemBandage\",\"30Rnd_556x45_Stanag\"],[3,2]],[[],[]]]";

	@Test
	public void itemsGoToTheSectionOfTheirClassAndTheTextKeepsItsForm() {
		InventoryVerwaltung inv = new InventoryVerwaltung((JSONArray) JSONValue.parse(TEXT), new int[] {-1, -1, -1});
		assertEquals(TEXT, inv.prepareForDb());

		inv.addItemToInv("Binocular", Save.NVbin);
		inv.addItemToInv("8Rnd_9x18_Makarov", Save.AMMOsec);
		inv.addItemToInv("DZ_Patrol_Pack_EP1", Save.UNKNOWN);
		inv.addItemToInv("ItemBandage", Save.ITEM2);
		// Binocular joins the first section, the Makarov ammo the second, the pack the third, and
		// a second bandage raises its amount from 3 to 4 without adding a name.
		assertEquals("[[[\"M16A2\",\"Binocular\"],[1,1]],[[\"ItemBandage\",\"30Rnd_556x45_Stanag\",\"8Rnd_9x18_Makarov\"],[4,2,1]],"
				+ "[[\"DZ_Patrol_Pack_EP1\"],[1]]]", inv.prepareForDb());
		// Rows 0 and 1 are the M16A2 and the Binocular, so row 2 is the bandage with its new
		// amount.
		assertArrayEquals(new String[] {"ItemBandage", "4"}, inv.getAllItemsPreparedForTable()[2]);
	}

	@Test
	public void amountsStayAtOneOrMoreAndOnlyPresentItemsAreRemoved() {
		InventoryVerwaltung inv = new InventoryVerwaltung((JSONArray) JSONValue.parse(TEXT), new int[] {-1, -1, -1});
		// An amount of 1 is not taken down to 0, so the call returns false; the Stanag's 2 drops
		// to 1.
		assertFalse(inv.decrItemAmount("M16A2", Save.WEAPON));
		assertTrue(inv.decrItemAmount("30Rnd_556x45_Stanag", Save.AMMO));
		assertFalse(inv.removeItem("M4A1", Save.WEAPON));
		assertTrue(inv.removeItem("M16A2", Save.WEAPON));
		assertEquals("[[[],[]],[[\"ItemBandage\",\"30Rnd_556x45_Stanag\"],[3,1]],[[],[]]]", inv.prepareForDb());
	}

	@Test
	public void spacesComeFromVehicleSpacesCfgAndBoundEachSection() {
		assertArrayEquals(new int[] {5, 20, 2}, Save.getVehicleSpace("ATV_US_EP1"));
		// SUV_DZ gets -1 for every section, and an inventory with those spaces reports unknown
		// free space.
		assertArrayEquals(new int[] {-1, -1, -1}, Save.getVehicleSpace("SUV_DZ"));
		assertTrue(new InventoryVerwaltung(Save.getVehicleSpace("SUV_DZ")).getUnknownFreeSpace());

		InventoryVerwaltung inv = new InventoryVerwaltung(Save.getVehicleSpace("ATV_US_EP1"));
		assertFalse(inv.getUnknownFreeSpace());
		assertTrue(inv.addItemToInv("DZ_Patrol_Pack_EP1", Save.UNKNOWN));
		assertTrue(inv.addItemToInv("DZ_Assault_Pack_EP1", Save.UNKNOWN));
		// ATV_US_EP1's third space is 2, so a third pack is refused.
		assertFalse(inv.addItemToInv("DZ_Patrol_Pack_EP1", Save.UNKNOWN));
		assertTrue(inv.addItemToInv("ItemMap", Save.GADGET));
		assertEquals("[[[\"ItemMap\"],[1]],[[],[]],[[\"DZ_Patrol_Pack_EP1\",\"DZ_Assault_Pack_EP1\"],[1,1]]]", inv.prepareForDb());
	}
}
