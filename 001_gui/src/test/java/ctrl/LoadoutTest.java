/*
 * Drives the new-loadout window through the Gui helpers against the database TestDb resets, and
 * checks what the main window shows and what Save writes to the survivor table. Each test resets
 * the fixture and datenbanken.cfg, starts the controller and selects a survivor in the main window
 * before opening the loadout window, which is filled from that survivor. Edits are made by
 * clicking the window's buttons. Set Loadout passes the result back to the main window, and only
 * the later Save reaches the rows that the final queries read.
 */
package ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gui.MainWindow;
import gui.NewLoadoutWindow;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The new loadout window of a survivor, with the run folder's item lists.
 */
public class LoadoutTest {

	@Test
	public void loadoutIsPutTogetherWithinTheFreeSpaceAndSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		dayzDbController c = Gui.start();
		MainWindow mw = c.getMainWindow();
		// Index 1 is the survivor whose rows are queried with id = 2 at the end.
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(1));
		Gui.click(mw.getNewLoadout());
		NewLoadoutWindow nlw = c.getNlw();
		assertTrue(nlw.isVisible());
		assertEquals(17, nlw.getItemWeaponsC().getItemCount());

		Gui.select(nlw.getItemWeaponsC(), "M4A1");
		Gui.click(nlw.getAddInv());
		Gui.select(nlw.getItemWeaponsC(), "AK_74");
		Gui.click(nlw.getAddInv());
		// After the M4A1 there is no room left for the AK_74, so adding it shows the no-space
		// message and the weapons list still begins with the M4A1.
		assertTrue(Gui.lastMessage().startsWith("There's no more space for this item."));
		Gui.select(nlw.getItems2C(), "ItemBandage");
		Gui.click(nlw.getAddInv());
		Gui.select(nlw.getItemGadgetsC(), "ItemCompass");
		Gui.click(nlw.getAddInv());
		assertEquals("\"M4A1\"", nlw.getWeaponsList().getModel().getElementAt(0));
		// Only the bandage is in the items list; the compass is kept apart and shows in a text
		// area of its own in the loadout.
		assertEquals(1, nlw.getItemsList().getModel().getSize());

		// without a backpack there's no room in it
		Gui.select(nlw.getItems2C(), "ItemPainkiller");
		Gui.click(nlw.getAddBp());
		assertTrue(Gui.lastMessage().startsWith("There's no more space for this item. Please remove one or more from the backpack"));
		// Index 1 picks a backpack model, DZ_Patrol_Pack_EP1 as the save shows, so the same
		// painkiller now fits, twice.
		Gui.edt(() -> nlw.getLuBpModelC().setSelectedIndex(1));
		Gui.click(nlw.getAddBp());
		Gui.click(nlw.getAddBp());
		// Two adds give two list entries, yet the saved backpack stores ItemPainkiller once with
		// the amount 2.
		assertEquals(2, nlw.getBackpackList().getModel().getSize());

		Gui.edt(() -> nlw.getItemsList().setSelectedIndex(0));
		// Removing the bandage empties the items list, so the saved inventory holds just the M4A1
		// and the compass.
		Gui.click(nlw.getDelSel());
		assertEquals(0, nlw.getItemsList().getModel().getSize());

		Gui.click(nlw.getSetLoadout());
		assertTrue(mw.isEnabled());
		String shown = loadoutShown(mw);
		// The empty field between the M4A1 and the compass is the emptied items area, and the
		// backpack area counts the painkillers as 2x.
		assertTrue(shown, shown.startsWith("\"M4A1\"||\"ItemCompass\"|\"DZ_Patrol_Pack_EP1\": 2x \"ItemPainkiller\"|"));

		Gui.click(mw.getSave());
		// The inventory is stored as two JSON arrays; here the first holds the M4A1 and the
		// compass and the second stays empty.
		assertEquals("[[\"M4A1\",\"ItemCompass\"],[]]", TestDb.query("SELECT inventory FROM survivor WHERE id = 2"));
		// The backpack is stored as its model, then a pair of weapon names and amounts, then a
		// pair of item names and amounts.
		assertEquals("[\"DZ_Patrol_Pack_EP1\",[[],[]],[[\"ItemPainkiller\"],[2]]]", TestDb.query("SELECT backpack FROM survivor WHERE id = 2"));
	}

	/** The texts of the survivor's loadout in the main window, each ended by '|'. */
	private static String loadoutShown(MainWindow mw) {
		StringBuilder shown = new StringBuilder();
		// An empty area still adds its '|', so empty areas keep their position as '||'.
		for (JTextArea t : Gui.all(mw.getContentPane(), JTextArea.class)) shown.append(t.getText()).append('|');
		return shown.toString();
	}

	@Test
	public void aBackpackWithAWeaponTenOfAnItemAndSixItemsIsShownEditedAndSaved() throws Exception {
		TestDb.reset(TestDb.ENTRY);
		// Set before the controller starts so the window loads it: one Makarov and five item
		// kinds, ten of them antibiotics.
		TestDb.execute("UPDATE survivor SET backpack = '[\"DZ_Backpack_EP1\",[[\"Makarov\"],[1]],"
				+ "[[\"ItemBandage\",\"ItemPainkiller\",\"ItemMorphine\",\"ItemEpinephrine\",\"ItemAntibiotic\"],[1,1,1,1,10]]]' WHERE id = 1");
		dayzDbController c = Gui.start();
		MainWindow mw = c.getMainWindow();
		Gui.edt(() -> mw.getSurvList().setSelectedIndex(0));
		Gui.click(mw.getNewLoadout());
		NewLoadoutWindow nlw = c.getNlw();
		// 15 entries, one per unit: 1 Makarov, 4 single items and 10 antibiotics.
		assertEquals(15, nlw.getBackpackList().getModel().getSize());

		// the third entry of the list is the painkiller
		Gui.edt(() -> nlw.getBackpackList().setSelectedIndex(2));
		// Index 0 is the Makarov and 1 the bandage, so 2 is the painkiller; deleting its one entry
		// leaves 14 and morphine moves up.
		Gui.click(nlw.getDelSel());
		assertEquals(14, nlw.getBackpackList().getModel().getSize());
		assertEquals("\"ItemMorphine\"", nlw.getBackpackList().getModel().getElementAt(2));

		// a fifth and a sixth kind of item
		Gui.select(nlw.getItems1C(), "ItemHeatPack");
		Gui.click(nlw.getAddBp());
		Gui.select(nlw.getItems1C(), "FoodCanSardines");
		Gui.click(nlw.getAddBp());
		// A null last message means the backpack took both new kinds, six in all, without refusing
		// either.
		assertNull(Gui.lastMessage());
		Gui.click(nlw.getSetLoadout());
		String shown = loadoutShown(mw);
		assertTrue(shown, shown.contains("10x \"ItemAntibiotic\", 1x \"ItemHeatPack\", 1x \"FoodCanSardines\"|"));

		Gui.click(mw.getSave());
		// The painkiller is gone from both parallel arrays and the two new kinds are appended with
		// the amount 1.
		assertEquals("[\"DZ_Backpack_EP1\",[[\"Makarov\"],[1]],[[\"ItemBandage\",\"ItemMorphine\",\"ItemEpinephrine\",\"ItemAntibiotic\",\"ItemHeatPack\",\"FoodCanSardines\"],[1,1,1,10,1,1]]]",
				TestDb.query("SELECT backpack FROM survivor WHERE id = 1"));
	}
}
