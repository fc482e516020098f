package data;

import java.util.LinkedList;

import org.json.simple.JSONArray;

/**
 * The inventory of a vehicle or a vehicle instance, in three sections of names and amounts:
 * 0 weapons and gadgets, 1 the other items (ammo included), 2 backpacks. In the database it is
 * [[["M16A2"],[1]],[["ItemBandage","30Rnd_556x45_Stanag"],[3,2]],[[],[]]].
 */
public class InventoryVerwaltung {

	private LinkedList<String>[] names;
	private LinkedList<Integer>[] amounts;
	/**
	 * Slots of the three sections; -1 means not known.
	 */
	private int[] space;

	public InventoryVerwaltung(JSONArray inventory, int[] space) {
		this(space);
		for (int i = 0; i < inventory.size() && i < 3; i++) {
			JSONArray section = (JSONArray) inventory.get(i);
			JSONArray sectionNames = (JSONArray) section.get(0);
			JSONArray sectionAmounts = (JSONArray) section.get(1);
			for (int j = 0; j < sectionNames.size(); j++) {
				names[i].add(sectionNames.get(j).toString());
				amounts[i].add(((Number) sectionAmounts.get(j)).intValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public InventoryVerwaltung(int[] space) {
		this.space = space;
		names = new LinkedList[3];
		amounts = new LinkedList[3];
		for (int i = 0; i < 3; i++) {
			names[i] = new LinkedList<String>();
			amounts[i] = new LinkedList<Integer>();
		}
	}

	/**
	 * One more of the item, or a new row with 1. False, and nothing changed, when the section
	 * would then hold more than its known space.
	 */
	public boolean addItemToInv(String name, int itemClass) {
		int s = getSection(itemClass);
		if (space[s] != -1 && getAmountInSection(s) + 1 > space[s]) return false;
		int row = names[s].indexOf(name);
		if (row == -1) {
			names[s].add(name);
			amounts[s].add(1);
		} else {
			amounts[s].set(row, amounts[s].get(row) + 1);
		}
		return true;
	}

	/**
	 * One less of the item; false when its amount is already 1 or it isn't there.
	 */
	public boolean decrItemAmount(String name, int itemClass) {
		int s = getSection(itemClass);
		int row = names[s].indexOf(name);
		if (row == -1 || amounts[s].get(row) <= 1) return false;
		amounts[s].set(row, amounts[s].get(row) - 1);
		return true;
	}

	public boolean removeItem(String name, int itemClass) {
		int s = getSection(itemClass);
		int row = names[s].indexOf(name);
		if (row == -1) return false;
		names[s].remove(row);
		amounts[s].remove(row);
		return true;
	}

	/**
	 * @return one row {name, amount} per item, the sections in order
	 */
	public String[][] getAllItemsPreparedForTable() {
		String[][] table = new String[names[0].size() + names[1].size() + names[2].size()][2];
		int row = 0;
		for (int s = 0; s < 3; s++) {
			for (int i = 0; i < names[s].size(); i++) {
				table[row][0] = names[s].get(i);
				table[row][1] = amounts[s].get(i).toString();
				row++;
			}
		}
		return table;
	}

	/**
	 * @return the inventory text as the database keeps it
	 */
	@SuppressWarnings("unchecked")
	public String prepareForDb() {
		JSONArray inventory = new JSONArray();
		for (int s = 0; s < 3; s++) {
			JSONArray section = new JSONArray();
			JSONArray sectionNames = new JSONArray();
			JSONArray sectionAmounts = new JSONArray();
			sectionNames.addAll(names[s]);
			sectionAmounts.addAll(amounts[s]);
			section.add(sectionNames);
			section.add(sectionAmounts);
			inventory.add(section);
		}
		return inventory.toJSONString();
	}

	/**
	 * @return true when the spaces of the vehicle aren't known
	 */
	public boolean getUnknownFreeSpace() {
		return space[0] == -1 || space[1] == -1 || space[2] == -1;
	}

	/**
	 * Weapons and gadgets go to section 0, ammo and items to 1, anything else to 2.
	 */
	private int getSection(int itemClass) {
		switch (itemClass) {
		case Save.WEAPON:
		case Save.WEAPONsec:
		case Save.GADGET:
		case Save.NVbin:
			return 0;
		case Save.AMMO:
		case Save.AMMOsec:
		case Save.ITEM:
		case Save.ITEM2:
			return 1;
		default:
			return 2;
		}
	}

	private int getAmountInSection(int s) {
		int sum = 0;
		for (int amount : amounts[s]) sum += amount;
		return sum;
	}
}
