/*
 * Holds one survivor record read from string columns and turns its medical, inventory and backpack
 * text into boolean flags and fixed-size slot arrays that the GUI edits. The full constructor
 * stores the raw strings and then parses them. If the inventory or backpack text cannot be parsed,
 * a dialog reports it and the defaults stay. Add and remove methods check capacity through the
 * item classes and sizes that Save reports. prepareForDb then rebuilds the medical, inventory and
 * backpack strings from the edited state. The single-field setters mark the record as edited, and
 * the constructors clear that mark again once their setters have run.
 */
package data;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class Survivor {
	/**
	 * Set to true by the single-field setters and by heal. Only setEdited can set it back to
	 * false, which the constructors do as their last step.
	 */
	private boolean isEdited;
	/**
	 * Filled from elements 1 to 6 of the medical string by setMedicalValues and written back in
	 * the same order by createMedicalArray.
	 */
	private boolean unconscious,
			infected,
			injured,
			pain,
			cardiac_arrest,
			low_blood;
	/**
	 * is_dead is assigned directly in the full constructor rather than through its setter.
	 */
	private int id,
			profile_id,
			unique_id,
			humanity,
			surv_attempts,
			total_surv_time,
			total_surv_kills,
			total_bandit_kills,
			total_zombie_kills,
			total_headshots,
			world_id,
			is_dead,
			surv_time;
	/**
	 * weapons, items and items2 are comma-joined display lists built by setInventoryValues, each
	 * starting with the literal text null. bpModel keeps its surrounding quotes, or is null when
	 * the backpack has no model. bpInv is a readable backpack summary.
	 */
	private String	name,
			worldspace,
			inventory,
			backpack,
			medical,
			model,
			state,
			weapons,
			items,
			items2,
			bpModel,
			bpInv;
	/**
	 * Up to five backpack weapon slots, each holding {quoted name, quantity as decimal text}.
	 * Occupied slots are kept contiguous from index 0. The array becomes null when the parsed
	 * backpack has no weapons, and addItemToBp allocates it again when needed.
	 */
	private String[][] bpWeapons = new String[5][2];
	/**
	 * Up to 25 non-weapon backpack slots, in the same {quoted name, quantity} layout as bpWeapons
	 * and with the same contiguity and null rules.
	 */
	private String[][] bpItems = new String[25][2];
	/**
	 * Inventory as [row][slot][field]. Row 0 holds weapons and gadgets and row 1 holds the other
	 * items. Field 0 is the quoted name and field 1 is the JSON amount for [name, amount] entries.
	 * It stays null until a non-empty inventory parses, or until getItemList or
	 * createInventoryArray allocate it.
	 */
	private String[][][] inventar;
	/**
	 * createMedicalArray caps this value at 12000 and heal sets it to exactly 12000.
	 */
	private double blood_count;
	/**
	 * Stays null when the Worldspace constructor rejects the worldspace string with
	 * IllegalArgumentException.
	 */
	private Worldspace worldspaceObj;
		
	/**
	 * Sets only the unique id and leaves every other field at its default. setUnique_id marks the
	 * record edited, so the following call clears that mark again.
	 */
	public Survivor(int unique_id) {
		this.setUnique_id(unique_id);
		setEdited(false);
	}
	
	public Survivor(int unique_id, String name) {
		this.setUnique_id(unique_id);
		this.name = name;
		setEdited(false);
	}

	/**
	 * Stores every column first, then parses the stored inventory, backpack and medical text into
	 * the slot arrays and flags. Parsing must come after the matching setter, because each parse
	 * reads the field rather than the parameter.
	 */
	public Survivor(int id, int profile_id, int unique_id, int humanity, int surv_attempts, int total_surv_time,
			int total_surv_kills, int total_bandit_kills, int total_zombie_kills, int total_headshots,
			int world_id, int is_dead, int surv_time,
			String name, String worldspace, String inventory, String backpack, String medical, String model,
			String state) {
		
		this.setId(id);
		this.setProfile_id(profile_id);
		this.setUnique_id(unique_id);
		this.setHumanity(humanity);
		this.setSurv_attempts(surv_attempts);
		this.setTotal_surv_time(total_surv_time);
		this.setTotal_surv_kills(total_surv_kills);
		this.setTotal_bandit_kills(total_bandit_kills);
		this.setTotal_zombie_kills(total_zombie_kills);
		this.setTotal_headshots(total_headshots);
		this.setWorld_id(world_id);
		this.is_dead = is_dead;
		this.setSurv_time(surv_time);
		this.name = name;
		this.setWorldspace(worldspace);
		this.setInventory(inventory);
		// Any exception from inventory parsing, such as a non-array element or more than 20
		// entries in a row, is shown in a dialog and does not abort construction. inventar then
		// keeps whatever value it had.
		try {
			this.setInventoryValues(this.inventory);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "An Error has occurred while trying to parse a survivor-inventory:\n" + e);
			e.printStackTrace();
		}
		this.setBackpack(backpack);
		try {
			this.setBackpackValues(this.backpack);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "An Error has occurred while trying to parse a backpack-inventory:\n" + e);
			e.printStackTrace();
		}
		// Medical parsing has no try block, so a malformed medical string makes the constructor
		// itself throw.
		this.setMedical(medical);
		this.setMedicalValues(this.medical);
		this.setModel(model);
		this.setState(state);
		// Clears the edited mark that all of the setters above have set, so a freshly loaded
		// record counts as unchanged.
		this.setEdited(false);
		try {
			this.worldspaceObj = new Worldspace(worldspace);
		}
		catch (IllegalArgumentException e) {
			this.worldspaceObj = null;
		}
	}

	/**
	 * Reads a comma-separated medical string. Element 0 is skipped, elements 1 to 6 become the six
	 * flags, and element 7 becomes blood_count. Example:
	 * [false,false,true,false,false,false,false,9000,[]] gives infected=true and blood_count=9000.
	 * Any text other than exactly true reads as false. Each element, including the blood count,
	 * must be followed by a comma; otherwise indexOf returns -1 and substring throws.
	 */
	public void setMedicalValues(String medical) {
		int start = 0;
		for(int i = 0; i < 7; i++) {
			if(i == 0) {
				// Skips past the first comma, so the leading element is never read.
				start = medical.indexOf(",")+1;
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.unconscious = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.unconscious = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 1) {
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.infected = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.infected = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 2) {
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.injured = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.injured = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 3) {
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.pain = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.pain = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 4) {
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.cardiac_arrest = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.cardiac_arrest = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 5) {
				if((medical.substring(start, medical.indexOf(",", start))).equals("true")) {
					this.low_blood = true;
					start = medical.indexOf(",", start)+1;
				}
				else {
					this.low_blood = false;
					start = medical.indexOf(",", start)+1;
				}
			}
			else if(i == 6) {
				// The blood count is the text up to the next comma, so a value written as 12000.0
				// by createMedicalArray parses back to the same number.
				this.blood_count =
					Double.parseDouble(medical.substring(start, medical.indexOf(",", start)));
			}
		}
	}
	
	/**
	 * Parses the inventory JSON into a fresh 2x20 slot array and rebuilds the three display lists.
	 * The exact text [[],[]] or an empty top-level array returns early, leaving inventar and the
	 * display lists untouched. Example: [["A"],["B",["C",3]]] stores "A" in slot [0][0], "B" in
	 * [1][0], and "C" with amount 3 in [1][1].
	 */
	public void setInventoryValues(String inventory) throws IOException {
		if(inventory.equals("[[],[]]")) {
			return;
		}
		
		JSONArray jsonInv = (JSONArray) JSONValue.parse(inventory);
		if(jsonInv.isEmpty()) {
			return;
		}
		
		/*
		 * [i][j][0] = Itemname in Anführungszeichen, [i][j][1] = Menge (nur bei [Item, Menge]-Einträgen)
		 */
		String[][][] inventar2 = new String[2][20][2];
		for(int i = 0; i < jsonInv.size(); i++) {
			// Each top-level element must be a JSONArray; anything else throws
			// IllegalArgumentException, which the constructor reports in a dialog.
			if(jsonInv.get(i).getClass() != jsonInv.getClass()) {
				throw new IllegalArgumentException();
			}
			JSONArray subArray = (JSONArray)jsonInv.get(i);
			for(int j = 0; j < subArray.size(); j++) {
				// A nested array is read as [name, amount]: the name is stored quoted and the
				// amount as its JSON text. A scalar entry stores only the quoted name and leaves
				// field 1 null.
				if(subArray.get(j).getClass() == jsonInv.getClass()) {
					JSONArray subSubArray = (JSONArray)subArray.get(j);
					inventar2[i][j][0] = '"'+subSubArray.get(0).toString()+'"';
					inventar2[i][j][1] = JSONValue.toJSONString(subSubArray.get(1));
				}
				else {
					inventar2[i][j][0] = '"'+subArray.get(j).toString()+'"';
				}
			}
		}
		// The new array is stored before classification starts, so if Save.getItemClass throws,
		// the slots are already kept while the display lists are not rebuilt.
		this.inventar = inventar2;
		this.weapons = "null";
		this.items = "null";
		this.items2 = "null";
		// Sorts each occupied slot into one display list by its item class. Weapons go to weapons,
		// ammo and items to items, and gadgets, NVbin and unknown classes to items2. Example: a
		// single weapon "A" gives weapons = null, "A".
		for(int i = 0; i < 2; i++) {
			for(int j = 0; j < 20; j++) {
				if(inventar2[i][j][0] != null) {
					int itemClass = Save.getItemClass(inventar2[i][j][0]);
					if(itemClass == Save.WEAPON || itemClass == Save.WEAPONsec) {
						this.weapons += ", "+inventar2[i][j][0];
					}
					if(itemClass == Save.AMMO || itemClass == Save.AMMOsec || itemClass == Save.ITEM || itemClass == Save.ITEM2) {
						this.items += ", "+inventar2[i][j][0];
					}
					if(itemClass == Save.GADGET || itemClass == Save.NVbin || itemClass == Save.UNKNOWN) {
						this.items2 += ", "+inventar2[i][j][0];
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * @param list1
	 * @param list2
	 * @return Itemliste, in der list 1 und 2 gemischt sind.
	 */
	public String[] fuseItemLists(String[] list1, String[] list2) {
		// Concatenates rather than interleaves: all of list1 comes first, then list2, and null
		// elements are kept. The three- and four-list overloads chain this pairwise in argument
		// order.
		String[] list3 = new String[list1.length+list2.length];
		for(int i = 0; i < list3.length; i++) {
			if(i < list1.length) {
				list3[i] = list1[i];
			}
			else {
				list3[i] = list2[i-list1.length];
			}
		}
		return list3;
	}

	/**
	 * 
	 * @param list1
	 * @param list2
	 * @param list3
	 * @return Itemliste, in der list 1, 2 und 3 gemischt sind.
	 */
	public String[] fuseItemLists(String[] list1, String[] list2, String[] list3) {
		String[] list4 = fuseItemLists(list1, list2);
		return fuseItemLists(list4, list3);
	}

	/**
	 * 
	 * @param list1
	 * @param list2
	 * @param list3
	 * @param list4
	 * @return Itemliste, in der list 1, 2, 3 und 4 gemischt sind.
	 */
	public String[] fuseItemLists(String[] list1, String[] list2, String[] list3, String[] list4) {
		String[] list5 = fuseItemLists(list1, list2, list3);
		return fuseItemLists(list5, list4);
	}

	/**
	 * 
	 * @return Inhalt des Rucksacks als Array in voller Länge (bpItems[1][0], bpItems[1][1]  → [item1, item1, item1])
	 */
	public String[] getBackpackList() {
		// Expands each backpack slot by its quantity, weapons first and then items. Example:
		// weapons {A,2},{B,1} and items {C,1} give [A,A,B,C]. These positions are the indexes that
		// removeSelectedItemsFromBp expects. A non-numeric quantity throws NumberFormatException.
		int bpWlength = 0, bpWdurchgang = 0, iteration = 0;
		String[] bpWeaponList;
		if(bpWeapons != null) {
			for(int i = 0; i < 5; i++) {
				if(bpWeapons[i][0] != null) {
					bpWdurchgang++;
					bpWlength += Integer.parseInt(bpWeapons[i][1]);
				}
			}
			bpWeaponList = new String[bpWlength];
			iteration = 0;
			// The fill loop visits only the first bpWdurchgang slots, so it depends on occupied
			// slots being contiguous from index 0.
			for(int i = 0; i < bpWdurchgang; i++) {
				for(int j = 0; j < Integer.parseInt(bpWeapons[i][1]); j++) {
					bpWeaponList[iteration+j] = bpWeapons[i][0];
				}
				iteration += Integer.parseInt(bpWeapons[i][1]);
			}
		}
		else {
			bpWeaponList = new String[0];
		}
		int bpIlength = 0, bpIdurchgang = 0;
		String[] bpItemList;
		if(bpItems != null) {
			for(int i = 0; i < 25; i++) {
				if(bpItems[i][0] != null) {
					bpIdurchgang++;
					bpIlength += Integer.parseInt(bpItems[i][1]);
				}
			}
			bpItemList = new String[bpIlength];
			iteration = 0;
			for(int i = 0; i < bpIdurchgang; i++) {
				for(int j = 0; j < Integer.parseInt(bpItems[i][1]); j++) {
					bpItemList[iteration+j] = bpItems[i][0];
				}
				iteration += Integer.parseInt(bpItems[i][1]);
			}
		}
		else {
			bpItemList = new String[0];
		}
		return fuseItemLists(bpWeaponList, bpItemList);
		
	}
	
	/**
	 * Diese Methode erzeugt ein Array, das alle Items einer Itemklasse enthält
	 * @param itemClass
	 * @return String-Array
	 * @throws IOException 
	 */
	public String[] getItemList(int itemClass) throws IOException {
		String[] list;
		// Allocates an empty inventory when none has been parsed. This call therefore also changes
		// state, and later add and remove calls can index the array after it.
		if(inventar == null) {
			inventar = new String[2][20][2];
		}
		int length = 0;
		// The first pass counts matches to size the result and the second pass fills it in the
		// same order: row 0 then row 1, each slot by slot. Save.getItemClass is called once per
		// slot in each pass.
		for(int i = 0; i < 2; i++) {
			for(int j = 0; j < 20; j++) {
				if(inventar[i][j][0] != null) {
					if(Save.getItemClass(inventar[i][j][0]) == itemClass) {
						length++;
					}
				}
			}
		}
		list = new String[length];
		length = 0;
		for(int i = 0; i < 2; i++) {
			for(int j = 0; j < 20; j++) {
				if(inventar[i][j][0] != null) {
					if(Save.getItemClass(inventar[i][j][0]) == itemClass) {
						list[length] = inventar[i][j][0];
						length++;
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Splits backpack text of the form [model,[[w1,w2],[q1,q2]],[[i1,i2],[q1,q2]]] into bpModel,
	 * bpWeapons and bpItems, then builds the bpInv summary. The exact text [,[[],[]],[[],[]]]
	 * returns at once and leaves all four fields as they were.
	 */
	public void setBackpackValues(String backpack) throws Exception {
		String bpModel = new String();
		String bpWeapons = new String();
		String bpItems = new String();
		if(backpack.equals("[,[[],[]],[[],[]]]")) {
			return;
		}
		int pos = 1;
		// Walks the three top-level parts. A comma advances pos and repeats the same part index, a
		// bare value before a comma is the model, and a bracket starts the weapon (i==1) or item
		// (i==2) group.
		for(int i = 0; i < 3; i++) {
			if(backpack.charAt(pos) == ',') {
				pos++;
				i--;
			}
			else if(backpack.charAt(pos) == '[') {
				if(i == 1) {
					int tmp = pos;
					pos = backpack.indexOf("]", pos);
					pos++;
					// Takes the weapon group from its opening bracket up to the second closing
					// bracket, plus one more character, so that [[A],[1]] is captured whole. pos
					// then moves to the comma that follows the group.
					bpWeapons = backpack.substring(tmp, backpack.indexOf("]", pos)+2);
					pos = backpack.indexOf("]", pos);
					pos += 2;
				}
				else if(i == 2) {
					// The item group runs to the end of the text minus the final outer closing
					// bracket.
					bpItems = backpack.substring(pos, backpack.length()-1);
				}
			}
			else if(backpack.charAt(pos) == ']') {
			}
			else if(backpack.indexOf(",", pos) != -1 && backpack.indexOf(",", pos) < backpack.indexOf("]", pos)) {
				bpModel = backpack.substring(pos, backpack.indexOf(",", pos));
				pos = backpack.indexOf(",", pos);
				pos++;
			}
			else {
				// Any other character at this position ends parsing with a plain Exception, which
				// the constructor shows in a dialog.
				System.out.println("Ups, das h\ufffdtte nicht passieren d\ufffdrfen!");
				throw new Exception();
			}
		}
		// A model written as two double quotes means no backpack and is stored as null.
		if(bpModel == null || bpModel.equals("\"\"")) {
			this.bpModel = null;
		}
		else {
			this.bpModel = bpModel;
		}
		String bpWeaponsA = "dafuq";
		String bpWeaponsB = "dafuq";
		// Splits the weapon group at the comma that sits at bracket depth 1, giving A = [names]
		// and B = [quantities]. Example: [[A,B],[1,2]] gives A=[A,B] and B=[1,2].
		int klammern = 0;
		for(int i = 0; i < bpWeapons.length(); i++) {
			if(bpWeapons.charAt(i) == '[') {
				klammern++;
			}
			else if(bpWeapons.charAt(i) == ']') {
				klammern--;
			}
			else if(bpWeapons.charAt(i) == ',' && klammern == 1)  {
				bpWeaponsA = bpWeapons.substring(1, i);
				bpWeaponsB = bpWeapons.substring(i+1, bpWeapons.length()-1);
				break;
			}
		}
		pos = 1;
		int qtyPos = 1;
		// Pairs each name with one quantity character, stepping qtyPos by 2, so weapon quantities
		// must be single digits. At most five entries are read, and the entry with no comma before
		// the closing bracket is taken as the last one.
		if(!bpWeaponsA.equals("[]")) {
			for(int i = 0; i < 5; i++) {
				if(bpWeaponsA.indexOf(",", pos) == -1 || bpWeaponsA.indexOf(",", pos) >= bpWeaponsA.indexOf("]", pos)) {
					this.bpWeapons[i][0] = bpWeaponsA.substring(pos, bpWeaponsA.indexOf("]", pos));
					this.bpWeapons[i][1] = bpWeaponsB.substring(qtyPos, qtyPos+1);
					break;
				}
				this.bpWeapons[i][0] = bpWeaponsA.substring(pos, bpWeaponsA.indexOf(",", pos));
				this.bpWeapons[i][1] = bpWeaponsB.substring(qtyPos, qtyPos+1);
				pos = bpWeaponsA.indexOf(",", pos);
				pos++;
				qtyPos += 2;
			}
		}
		else {
			this.bpWeapons = null;
		}
		String bpItemsA = "dafuq";
		String bpItemsB = "dafuq";
		klammern = 0;
		for(int i = 0; i < bpItems.length(); i++) {
			if(bpItems.charAt(i) == '[') {
				klammern++;
			}
			else if(bpItems.charAt(i) == ']') {
				klammern--;
			}
			else if(bpItems.charAt(i) == ',' && klammern == 1)  {
				bpItemsA = bpItems.substring(1, i);
				bpItemsB = bpItems.substring(i+1, bpItems.length()-1);
				break;
			}
		}
		if(!bpItemsA.equals("[]")) {
			pos = 1;
			qtyPos = 1;
			// Item names are split the same way as weapon names, but a quantity may have one or
			// two digits. Example: B=[3,12,1] gives 3, then 12 (the character after 1 is not a
			// comma, so two digits are taken and qtyPos advances by 3), then the last value is
			// read up to the closing bracket.
			for(int i = 0; i < 25; i++) {
				if(bpItemsA.indexOf(",", pos) == -1 || bpItemsA.indexOf(",", pos) >= bpItemsA.indexOf("]", pos)) {
					this.bpItems[i][0] = bpItemsA.substring(pos, bpItemsA.indexOf("]", pos));
					this.bpItems[i][1] = bpItemsB.substring(qtyPos, bpItemsB.indexOf("]", qtyPos));
					break;
				}
				this.bpItems[i][0] = bpItemsA.substring(pos, bpItemsA.indexOf(",", pos));
				if(bpItemsB.charAt(qtyPos+1) == ',') {
					this.bpItems[i][1] = bpItemsB.substring(qtyPos, qtyPos+1);
					qtyPos += 2;
				}
				else {
					this.bpItems[i][1] = bpItemsB.substring(qtyPos, qtyPos+2);
					qtyPos += 3;
				}
				pos = bpItemsA.indexOf(",", pos);
				pos++;
			}
		}
		else {
			this.bpItems = null;
		}
		
		/*
		 * Erschaffung des toflen String bpInv (alle Items können mit Mengenangabe ausgelesen werden)
		 */
		String bpInv = new String();
		// Builds a summary such as model: 2x A, 1x C. The leading comma and space are dropped by
		// substring(2), and only the model is shown when both arrays are empty or null.
		if(this.bpWeapons != null) {
			for(int i = 0; i < 5; i++) {
				if(this.bpWeapons[i][0] != null) {
					bpInv += ", "+this.bpWeapons[i][1]+"x "+this.bpWeapons[i][0];
				}
			}
		}
		if(this.bpItems != null) {
			for(int i = 0; i < 25; i++) {
				if(this.bpItems[i][0] != null) {
					bpInv += ", "+this.bpItems[i][1]+"x "+this.bpItems[i][0];
				}
			}
		}
		// Without a model the summary is the fixed text No Backpack., whatever the arrays hold.
		if(this.getBpModel() == null || this.getBpModel().equals("\"\"")) {
			this.bpInv = "No Backpack.";
		}
		else {
			if(bpInv.equals("")) {
				this.bpInv = this.getBpModel();
			}
			else {
				this.bpInv = this.getBpModel()+": "+bpInv.substring(2);
			}
		}
	}
	
	/**
	 * Rebuilds the three text columns from the parsed state in the order medical, inventory,
	 * backpack. Edits made through heal or the add and remove methods reach these strings only
	 * through this call.
	 */
	public void prepareForDb() {
		this.createMedicalArray();
		this.createInventoryArray();
		this.createBackpackArray();
	}
	
	/**
	 * Counts inventory slots of the given class. For ITEM and AMMO, each entry counts as many
	 * times as its Save.getItemSpace size. Example: one ITEM of size 3 counts 3. Returns 0 when no
	 * inventory is parsed.
	 */
	public int getNumberOfItems(int itemClass) throws IOException {
		int counter = 0;
		if(inventar != null) {
			for(int i = 0; i < 2; i++) {
				for(int j = 0; j < 20; j++) {
					if(inventar[i][j][0] != null) {
						if(itemClass == Save.getItemClass((inventar[i][j][0]))) {
							counter++;
							if((itemClass == Save.ITEM || itemClass == Save.AMMO) && Save.getItemSpace((inventar[i][j][0])) > 1) {
									counter += Save.getItemSpace((inventar[i][j][0])) - 1;
							}
						}
					}
				}
			}
		}
		return counter;
	}
	
	/**
	 * Capacity left for a class. Weapon and secondary weapon allow 1 each, NVbin 2, AMMO and ITEM
	 * share 12, AMMOsec and ITEM2 share 8, and GADGET 14. Any other class returns -1. Example: 5
	 * AMMO plus one ITEM of size 2 gives 12-(5+2)=5. The result goes negative when a row is
	 * already over its limit.
	 */
	public int getFreeItemSpace(int itemClass) throws IOException {
		if(itemClass == Save.WEAPON || itemClass == Save.WEAPONsec) {
			return 1-getNumberOfItems(itemClass);
		}
		else if(itemClass == Save.NVbin) {
			return 2-getNumberOfItems(itemClass);
		}
		else if(itemClass == Save.AMMO || itemClass == Save.ITEM) {
			return (12-(getNumberOfItems(Save.AMMO) + getNumberOfItems(Save.ITEM)));
		}
		else if(itemClass == Save.AMMOsec || itemClass == Save.ITEM2) {
			return (8-(getNumberOfItems(Save.AMMOsec) + getNumberOfItems(Save.ITEM2)));
		}
		else if(itemClass == Save.GADGET) {
			return (14-getNumberOfItems(Save.GADGET));
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Only NVbin and GADGET items are limited to one copy in row 0. Every other class, including
	 * one whose lookup failed and so stays UNKNOWN, returns true.
	 */
	public boolean canSetThisItem(String item) {
		int itemClass = Save.UNKNOWN;
		try {
			itemClass = Save.getItemClass("\""+item+"\"");
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't load item class:\n" + e);
			e.printStackTrace();
		}
		if(itemClass == Save.NVbin || itemClass == Save.GADGET) {
			if(inventar == null) {
				return true;
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(inventar[0][i][0].equals("\""+item+"\"")) {
						return false;
					}
				}
			}
			return true;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Puts the item, given without quotes, into the first empty slot of row 0 (weapons, NVbin,
	 * gadgets) or row 1 (everything else). It uses one slot regardless of item size; size matters
	 * only through the free-space check. inventar must already be allocated.
	 */
	public boolean addItemToInv(String item) {
		boolean success = true;
		// The placeholder selection text gives a dialog and returns true, so callers see no
		// failure for it.
		if(item.equals("No item selected.")) {
			JOptionPane.showMessageDialog(null, "Please select an item first.");
			return success;
		}
		int free = 0, itemClass = Save.UNKNOWN;
		try {
			// If the class lookup throws, free stays 0, so the size check below can accept only
			// items whose size is 0.
			itemClass = Save.getItemClass("\""+item+"\"");
			free = getFreeItemSpace(itemClass);
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
			e.printStackTrace();
		}
		if(itemClass == Save.GADGET || itemClass == Save.NVbin) {
			if(!canSetThisItem(item)) {
				JOptionPane.showMessageDialog(null, "You can't set this item twice. Just put it in the backpack.");
				return success;
			}
		}
		try {
			if(free >= Save.getItemSpace("\""+item+"\"")) {
				if(itemClass == Save.WEAPON || itemClass == Save.WEAPONsec || itemClass == Save.NVbin || itemClass == Save.GADGET) {
					for(int i = 0; i < 20; i++) {
						if(inventar[0][i][0] == null) {
							inventar[0][i][0] = ("\""+item+"\"");
							success = true;
							break;
						}
						// success is set to false on each occupied slot and reset to true on the
						// break, so it ends false only when all 20 slots are taken.
						success = false;
					}
				}
				else {
					for(int i = 0; i < 20; i++) {
						if(inventar[1][i][0] == null) {
							inventar[1][i][0] = ("\""+item+"\"");
							success = true;
							break;
						}
						success = false;
					}
				}
			}
			else {
				success = false;
			}
		}
		catch(IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/**
	 * int-Array enthält die Indexes der Items der Spinner-Liste, die gelöscht werden sollen
	 * @param selections selections[] enthält die Indexes aller Werte die gelöscht werden sollen
	 */
	public void removeSelectedItemsFromBp(int[] selections) {
		/*
		 * start: Index des ersten Eintrags von Slot i in der Liste, bpWlength: Anzahl der Waffen in der Liste
		 */
		int selIndex = 0, start = 0, bpWlength = 0;
		// selections are ascending indexes into getBackpackList, so weapon copies come first and
		// item copies start at bpWlength. start is the list index of the first copy of slot i.
		// There must be at least one selection. Example: weapons {A,2} and items {B,1},{C,1} give
		// the list [A,A,B,C]; selections {1,3} reduce A to 1 and remove C.
		if(bpWeapons != null) {
			for(int i = 0; i < 5; i++) {
				if(bpWeapons[i][0] != null) {
					bpWlength += Integer.parseInt(bpWeapons[i][1]);
				}
			}
			for(int i = 0; i < 5; i++) {
				if(bpWeapons[i][0] != null) {
					/*
					 * Wenn das Item genau(!) *einmal* im Rucksack vorhanden ist und es zu löschen ist.
					 */
					if(start == selections[selIndex] && Integer.parseInt(bpWeapons[i][1]) <= 1) {
						// Removes a single-copy slot by shifting later slots left and clearing the
						// last one, which keeps occupied slots contiguous. i-- makes the loop look
						// at the shifted slot in the same position.
						for(int j = i; j < 4; j++) {
							bpWeapons[j][0] = bpWeapons[j+1][0];
							bpWeapons[j][1] = bpWeapons[j+1][1];
						}
						bpWeapons[4][0] = null;
						bpWeapons[4][1] = null;
						i--;
						if(selIndex >= selections.length-1) {
							return;
						}
						selIndex++;
						// Removing one copy shortens the list, so the remaining selections that
						// still point into the weapon range are decremented. Item selections keep
						// their indexes because the item phase starts from the original bpWlength.
						for(int j = selIndex; j < selections.length; j++) {
							if(selections[j] < bpWlength) {
								selections[j]--;
							}
						}
					}
					/*
					 * Wenn das Item zu löschen ist und im Backpack *mehrfach* vorhanden ist
					 * Oder
					 * Wenn das Item die Mehrfache Menge eines zu löschenden Items beinhaltet.
					 */
					else if(( (start == selections[selIndex]) && Integer.parseInt(bpWeapons[i][1]) > 1) || (selections[selIndex] < start + Integer.parseInt(bpWeapons[i][1]))) {
						// For a slot holding several copies, one copy is removed by lowering its
						// quantity. i-- keeps the same slot under test for the next selection.
						bpWeapons[i][1] = Integer.toString(Integer.parseInt(bpWeapons[i][1])-1);
						if(selIndex >= selections.length-1) {
							return;
						}
						selIndex++;
						i--;
						for(int j = selIndex; j < selections.length; j++) {
							if(selections[j] < bpWlength) {
								selections[j]--;
							}
						}
					}
					else {
						// The slot holds no selected copy, so start moves past all of its copies.
						start += Integer.parseInt(bpWeapons[i][1]);
					}
				}
			}
		}
		// Item indexes begin after every weapon copy in the original list, whatever was removed
		// above.
		start = bpWlength;
		if(bpItems != null) {
			for(int i = 0; i < 25; i++) {
				if(bpItems[i][0] != null) {
					/*
					 * Wenn das Item genau(!) *einmal* im Rucksack vorhanden ist und es zu löschen ist.
					 */
					if(start == selections[selIndex] && Integer.parseInt(bpItems[i][1]) <= 1) {
						for(int j = i; j < 24; j++) {
							bpItems[j][0] = bpItems[j+1][0];
							bpItems[j][1] = bpItems[j+1][1];
						}
						bpItems[24][0] = null;
						bpItems[24][1] = null;
						i--;
						if(selIndex >= selections.length-1) {
							return;
						}
						selIndex++;
						// Each item removal shifts every later selection down by one.
						for(int j = selIndex; j < selections.length; j++) {
							selections[j]--;
						}
					}
					/*
					 * Wenn das Item zu löschen ist und im Backpack *mehrfach* vorhanden ist
					 * Oder
					 * Wenn das Item die Mehrfache Menge eines zu löschenden Items beinhaltet.
					 */
					else if(( (start == selections[selIndex]) && Integer.parseInt(bpItems[i][1]) > 1) || (selections[selIndex] < start + Integer.parseInt(bpItems[i][1]))) {
						bpItems[i][1] = Integer.toString(Integer.parseInt(bpItems[i][1])-1);
						if(selIndex >= selections.length-1) {
							return;
						}
						selIndex++;
						i--;
						for(int j = selIndex; j < selections.length; j++) {
							selections[j]--;
						}
					}
					else {
						start += Integer.parseInt(bpItems[i][1]);
					}
				}
			}
		}
	}
	
	/**
	 * selections index the three GUI lists and itemClasses tells which lists they come from. The
	 * weapon list is WEAPON then WEAPONsec from row 0, the item list is AMMO, AMMOsec, ITEM, ITEM2
	 * from row 1, and the gadget list is GADGET, NVbin, UNKNOWN from row 0. Selections must be
	 * grouped in that order and ascending within each group.
	 */
	public void removeSelectedItemsFromInv(int[] selections, int[] itemClasses) throws IOException {
		boolean fromWeaponList = false, fromItemList = false, fromGadgetList = false;
		for(int i = 0; i < itemClasses.length; i++) {
			if(itemClasses[i] == Save.WEAPON || itemClasses[i] == Save.WEAPONsec) {
				fromWeaponList = true;
			}
			else if(itemClasses[i] == Save.GADGET || itemClasses[i] == Save.NVbin) {
				fromGadgetList = true;
			}
			else if(itemClasses[i] == Save.UNKNOWN) {
				// An unknown class may sit in either list, so both the item and the gadget passes
				// are enabled.
				fromItemList = true;
				fromGadgetList = true;
			}
			else {
				fromItemList = true;
			}
		}
		// matchIndex counts matching entries across all passes of one group and is reset for each
		// group, while selIndex runs across all groups.
		int matchIndex = -1, selIndex = 0, length = selections.length;
		/* 
		 * Sofern ein Item ausgewählt wurde, das aus der Weaponsliste entfernt werden soll.
		 */
		if(fromWeaponList == true) {
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(Save.getItemClass(inventar[0][i][0]) == Save.WEAPON) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[0][j][0] = inventar[0][j+1][0];
								inventar[0][j][1] = inventar[0][j+1][1];
							}
							inventar[0][19][0] = null;
							inventar[0][19][1] = null;
							// After a shift, i-- re-examines the slot in the same position while
							// matchIndex is not rewound. The next entry therefore keeps its
							// original list index, so selections refer to positions before any
							// removal.
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			// Continues the same matchIndex, so secondary weapons are numbered after all primary
			// weapons.
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(Save.getItemClass(inventar[0][i][0]) == Save.WEAPONsec) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[0][j][0] = inventar[0][j+1][0];
								inventar[0][j][1] = inventar[0][j+1][1];
							}
							inventar[0][19][0] = null;
							inventar[0][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
		}
		matchIndex = -1;
		/*
		 *  Sofern ein Item ausgewählt wurde, das aus der Itemliste entfernt werden soll
		 */
		if(fromItemList == true) {
			for(int i = 0; i < 20; i++) {
				if(inventar[1][i][0] != null) {
					if(Save.getItemClass(inventar[1][i][0]) == Save.AMMO) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[1][j][0] = inventar[1][j+1][0];
								inventar[1][j][1] = inventar[1][j+1][1];
							}
							inventar[1][19][0] = null;
							inventar[1][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[1][i][0] != null) {
					if(Save.getItemClass(inventar[1][i][0]) == Save.AMMOsec) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[1][j][0] = inventar[1][j+1][0];
								inventar[1][j][1] = inventar[1][j+1][1];
							}
							inventar[1][19][0] = null;
							inventar[1][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[1][i][0] != null) {
					if(Save.getItemClass(inventar[1][i][0]) == Save.ITEM) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[1][j][0] = inventar[1][j+1][0];
								inventar[1][j][1] = inventar[1][j+1][1];
							}
							inventar[1][19][0] = null;
							inventar[1][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[1][i][0] != null) {
					if(Save.getItemClass(inventar[1][i][0]) == Save.ITEM2) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[1][j][0] = inventar[1][j+1][0];
								inventar[1][j][1] = inventar[1][j+1][1];
							}
							inventar[1][19][0] = null;
							inventar[1][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
		}
		/*
		 * Sofern ein Item ausgewählt wurde, das aus den neuen Items entfernt werden soll.
		 */
		matchIndex = -1;
		if(fromGadgetList == true) {
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(Save.getItemClass(inventar[0][i][0]) == Save.GADGET) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[0][j][0] = inventar[0][j+1][0];
								inventar[0][j][1] = inventar[0][j+1][1];
							}
							inventar[0][19][0] = null;
							inventar[0][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(Save.getItemClass(inventar[0][i][0]) == Save.NVbin) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[0][j][0] = inventar[0][j+1][0];
								inventar[0][j][1] = inventar[0][j+1][1];
							}
							inventar[0][19][0] = null;
							inventar[0][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
			for(int i = 0; i < 20; i++) {
				if(inventar[0][i][0] != null) {
					if(Save.getItemClass(inventar[0][i][0]) == Save.UNKNOWN) {
						matchIndex++;
						if(matchIndex == selections[selIndex]) {
							for(int j = i; j < 19; j++) {
								inventar[0][j][0] = inventar[0][j+1][0];
								inventar[0][j][1] = inventar[0][j+1][1];
							}
							inventar[0][19][0] = null;
							inventar[0][19][1] = null;
							i--;
							if(selIndex >= (length-1)) {
								break;
							}
							else {
								selIndex++;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds one unit of an unquoted item name. Weapon-like classes (WEAPON, WEAPONsec, GADGET,
	 * NVbin) go to bpWeapons and all others to bpItems. An existing entry has its quantity raised
	 * by one; otherwise the first empty slot is used. A missing array is allocated with the item
	 * in slot 0.
	 */
	public boolean addItemToBp(String item) {
		boolean success = true;
		if(item.equals("No item selected.")) {
			JOptionPane.showMessageDialog(null, "Please select an item first.");
			return success;
		}
		// With no backpack model the free space is 0, so items with a backpack size above 0 are
		// refused.
		int free = getFreeBpItemSpace();
		int itemClass = Save.UNKNOWN;
		try {
			itemClass = Save.getItemClass("\""+item+"\"");
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
			e.printStackTrace();
		}
		
		try {
			if(free >= Save.getBpItemSpace("\""+item+"\"")) {
				// The first branch covers non-weapon items and weapon-like items when bpWeapons is
				// null. Weapon-like items with an existing bpWeapons array go to the else branch.
				if(!(itemClass == Save.WEAPON || itemClass == Save.WEAPONsec || itemClass == Save.GADGET || itemClass == Save.NVbin) || bpWeapons == null) {
					if((itemClass == Save.WEAPON || itemClass == Save.WEAPONsec || itemClass == Save.GADGET || itemClass == Save.NVbin) && bpWeapons == null) {
						bpWeapons = new String[5][2];
						bpWeapons[0][0] = "\""+item+"\"";
						bpWeapons[0][1] = "1";						
					}
					else if(bpItems != null) {
						if(getNumberOfSameItemInBp(item) > 0) {
							for(int i = 0; i < 25; i++) {
								// Calls equals on each slot in turn, which relies on the matching
								// entry coming before any empty slot; removal shifting keeps
								// occupied slots contiguous.
								if(bpItems[i][0].equals("\""+item+"\"")) {
									bpItems[i][1] = Integer.toString(getNumberOfSameItemInBp(item)+1);
									success = true;
									break;
								}
								success = false;
							}
						}
						else {
							for(int i = 0; i < 25; i++) {
								if(bpItems[i][0] == null) {
									bpItems[i][0] = "\""+item+"\"";
									bpItems[i][1] = "1";
									success = true;
									break;
								}
								success = false;
							}
						}
					}
					else if(bpItems == null) {
						bpItems = new String[25][2];
						bpItems[0][0] = "\""+item+"\"";
						bpItems[0][1] = "1";
					}
				}
				else {
					if(getNumberOfSameItemInBp(item) > 0) {
						for(int i = 0; i < 5; i++) {
							if(bpWeapons[i][0].equals("\""+item+"\"")) {
								bpWeapons[i][1] = Integer.toString(getNumberOfSameItemInBp(item)+1);
								success = true;
								break;
							}
							success = false;
						}
					}
					else {
						for(int i = 0; i < 5; i++) {
							if(bpWeapons[i][0] == null) {
								bpWeapons[i][0] = "\""+item+"\"";
								bpWeapons[i][1] = "1";
								success = true;
								break;
							}
							success = false;
						}
					}
				}
			}
			else {
				success = false;
			}
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/**
	 * 
	 * @return Anzahl der belegten Rucksack-Slots
	 * @throws IOException 
	 */
	public int getNumberOfBpItems() throws IOException {
		// Sums backpack space used. A WEAPON unit counts 10, a WEAPONsec unit counts 5, other
		// weapon-array entries count 1, and items count their Save.getItemSpace size times
		// quantity. Example: one WEAPON plus three items of size 2 gives 10+6=16.
		int counter = 0;
		if(bpWeapons != null) {
			for(int i = 0; i < 5; i++) {
				if(bpWeapons[i][0] != null) {
					if(Save.getItemClass(bpWeapons[i][0]) == Save.WEAPON) {
						counter += 10*Integer.parseInt(bpWeapons[i][1]);
					}
					else if(Save.getItemClass(bpWeapons[i][0]) == Save.WEAPONsec) {
						counter += 5*Integer.parseInt(bpWeapons[i][1]);
					}
					else {
						counter += Integer.parseInt(bpWeapons[i][1]);
					}
				}
			}
		}
		if(bpItems != null) {
			for(int i = 0; i < 25; i++) {
				if(bpItems[i][0] != null) {
					counter += Save.getItemSpace(bpItems[i][0]) * Integer.parseInt(bpItems[i][1]);
				}
			}
		}
		return counter;
	}
	
	/**
	 * Slot size of the current model minus the space used. It returns 0 without a model or after a
	 * config read failure, and a negative value when the backpack is over capacity.
	 */
	public int getFreeBpItemSpace() {
		if(bpModel != null) {
			try {
				return (Save.getBackpackSlotSize(bpModel)) - (getNumberOfBpItems());
			}
			catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
				e.printStackTrace();
			}
		}
		else {
			return 0;
		}
		return 0;
	}
	
	/**
	 * Searches bpWeapons for weapon-like classes and bpItems otherwise, comparing against the
	 * quoted name, and returns the stored quantity or 0. A failed class lookup leaves UNKNOWN, so
	 * the item array is searched.
	 */
	public int getNumberOfSameItemInBp(String item) {
		int itemClass = Save.UNKNOWN;
		try {
			itemClass = Save.getItemClass("\""+item+"\"");
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e);
			e.printStackTrace();
		}
		if((itemClass == Save.WEAPON || itemClass == Save.WEAPONsec || itemClass == Save.GADGET || itemClass == Save.NVbin) && bpWeapons != null) {
			for(int i = 0; i < 5; i++) {
				if(bpWeapons[i][0] != null && bpWeapons[i][0].equals("\""+item+"\"")) {
					return Integer.parseInt(bpWeapons[i][1]);
				}
			}
		}
		else {
			if(bpItems != null) {
				for(int i = 0; i < 25; i++) {
					if(bpItems[i][0] != null && bpItems[i][0].equals("\""+item+"\"")) {
						return Integer.parseInt(bpItems[i][1]);
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Rewrites element 0 as false, the six flags, and the capped blood count, and keeps the
	 * original text from its second opening bracket on. this.medical must be non-null and contain
	 * such a bracket. The count is a double, so 12000 is written as 12000.0.
	 */
	public void createMedicalArray() {
		if(this.blood_count > 12000) {
			this.blood_count = 12000;
		}
		this.medical = "["+false+","+unconscious+","+infected+","+injured+","+pain+","+cardiac_arrest+","+low_blood+","+blood_count+","+this.medical.substring(this.medical.indexOf("[", 1));
	}
	
	/**
	 * Writes both rows back as JSON text. Each row stops at its first empty slot, and slots with
	 * an amount are written as [name,amount]. Example: row 0 {A} and row 1 {B,3} give
	 * [["A"],[["B",3]]]. An empty inventory gives [[],[]], which setInventoryValues treats as
	 * empty.
	 */
	public void createInventoryArray() {
		if(this.inventar == null) this.inventar = new String[2][20][2];
		String inventar = "[";
		for(int i = 0; i < 2; i++) {
			inventar += "[";
			for(int j = 0; j < 20; j++) {
				if(this.inventar[i][j][0] == null) {
					break;
				}
				// Names already carry their quotes and amounts are stored as JSON text, so both
				// are written unchanged.
				if(this.inventar[i][j][1] != null) {
					inventar += "["+this.inventar[i][j][0]+","+this.inventar[i][j][1]+"]";
				}
				else {
					inventar += this.inventar[i][j][0];
				}
				if(j < 19) {
					if(this.inventar[i][j+1][0] != null) {
						inventar += ",";
					}
				}
				
			}
			if(i == 0) {
				inventar += "],";
			}
			else {
				inventar += "]";
			}
		}
		inventar += "]";
		this.inventory = inventar;
	}
	
	/**
	 * Writes the backpack as [model,[[weapon names],[quantities]],[[item names],[quantities]]],
	 * using two double quotes when there is no model and empty lists for null arrays. Quantities
	 * are written without quotes, in the layout setBackpackValues reads.
	 */
	public void createBackpackArray() {
		String backpack = "";
		if(this.bpModel != null && this.bpModel != "") {
			backpack += "["+bpModel+",";
		}
		else {
			backpack += "[\"\",";
		}
		
		// i==0 writes the weapon group and i==1 the item group. Within each group, j==0 writes
		// names and j==1 writes quantities, and each list stops at the first null entry.
		for(int i = 0; i < 2; i++) {
			backpack += "[";
			if(i == 0) {
				for(int j = 0; j < 2; j++) {
					backpack += "[";
					if(bpWeapons != null) {
						if(j == 0) {
							for(int k = 0; k < 5; k++) {
								if(bpWeapons[k][0] == null) {
									break;
								}
								backpack += bpWeapons[k][0];
								if(k < 4) {
									if(bpWeapons[k+1][0] != null) {
										backpack += ",";
									}
								}
							}
						}
						else {
							for(int k = 0; k < 5; k++) {
								if(bpWeapons[k][1] == null) {
									break;
								}
								backpack += bpWeapons[k][1];
								if(k < 4) {
									if(bpWeapons[k+1][1] != null) {
										backpack += ",";
									}
								}
							}
						}
					}
					if(j == 0) {
						backpack += "],";
					}
					else {
						backpack += "]";
					}
				}
			}
			else {
				for(int j = 0; j < 2; j++) {
					backpack += "[";
					if(bpItems != null) {
						if(j == 0) {
							for(int k = 0; k < 25; k++) {
								if(bpItems[k][0] == null) {
									break;
								}
								backpack += bpItems[k][0];
								if(k < 24) {
									if(bpItems[k+1][0] != null) {
										backpack += ",";
									}
								}
							}
						}
						else {
							for(int k = 0; k < 25; k++) {
								if(bpItems[k][1] == null) {
									break;
								}
								backpack += bpItems[k][1];
								if(k < 24) {
									if(bpItems[k+1][1] != null) {
										backpack += ",";
									}
								}
							}
						}
					}
					if(j == 0) {
						backpack += "],";
					}
					else {
						backpack += "]";
					}
				}
			}
			if(i == 0) {
				backpack += "],";
			}
			else {
				backpack += "]";
			}
		}
		backpack += "]";
		this.backpack = backpack;
	}

	/**
	 * Resets the flags and blood count in memory only; the medical string changes when
	 * prepareForDb runs.
	 */
	public void heal() {
		this.unconscious = false;
		this.infected = false;
		this.injured = false;
		this.pain = false;
		this.cardiac_arrest = false;
		this.low_blood = false;
		this.blood_count = 12000;
		this.setEdited(true);
	}
	public String getBpModel() {
		return bpModel;
	}

	/**
	 * Changes only the model field; bpInv and the backpack string are rebuilt elsewhere.
	 */
	public void setBpModel(String bpModel) {
		this.bpModel = bpModel;
		this.setEdited(true);
	}
	/**
	 * Null until setBackpackValues gets past its empty-backpack early return.
	 */
	public String getBpInv() {
		return bpInv;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
		this.setEdited(true);
	}
	
	public int getIs_dead() {
		return is_dead;
	}
	public void setIs_dead(int is_dead) {
		this.is_dead = is_dead;
		this.setEdited(true);
	}
	public int getUnique_id() {
		return unique_id;
	}
	public void setUnique_id(int unique_id) {
		this.unique_id = unique_id;
		this.setEdited(true);
	}
	public int getHumanity() {
		return humanity;
	}
	public void setHumanity(int humanity) {
		this.humanity = humanity;
		this.setEdited(true);
	}
	public int getSurv_attempts() {
		return surv_attempts;
	}
	public void setSurv_attempts(int surv_attempts) {
		this.surv_attempts = surv_attempts;
		this.setEdited(true);
	}
	public int getTotal_surv_time() {
		return total_surv_time;
	}
	public void setTotal_surv_time(int total_surv_time) {
		this.total_surv_time = total_surv_time;
		this.setEdited(true);
	}
	public int getTotal_surv_kills() {
		return total_surv_kills;
	}
	public void setTotal_surv_kills(int total_surv_kills) {
		this.total_surv_kills = total_surv_kills;
		this.setEdited(true);
	}
	public int getTotal_bandit_kills() {
		return total_bandit_kills;
	}
	public void setTotal_bandit_kills(int total_bandit_kills) {
		this.total_bandit_kills = total_bandit_kills;
		this.setEdited(true);
	}
	public int getTotal_zombie_kills() {
		return total_zombie_kills;
	}
	public void setTotal_zombie_kills(int total_zombie_kills) {
		this.total_zombie_kills = total_zombie_kills;
		this.setEdited(true);
	}
	public int getTotal_headshots() {
		return total_headshots;
	}
	public void setTotal_headshots(int total_headshots) {
		this.total_headshots = total_headshots;
		this.setEdited(true);
	}
	public int getWorld_id() {
		return world_id;
	}
	public void setWorld_id(int world_id) {
		this.world_id = world_id;
		this.setEdited(true);
	}
	public int getSurv_time() {
		return surv_time;
	}
	public void setSurv_time(int surv_time) {
		this.surv_time = surv_time;
		this.setEdited(true);
	}
	public String getWorldspace() {
		return worldspace;
	}
	/**
	 * Stores only the string; worldspaceObj is not rebuilt from it.
	 */
	public void setWorldspace(String worldspace) {
		this.worldspace = worldspace;
		this.setEdited(true);
	}
	public String getInventory() {
		return inventory;
	}
	public void setInventory(String inventory) {
		this.inventory = inventory;
		this.setEdited(true);
	}
	public String getBackpack() {
		return backpack;
	}
	public void setBackpack(String backpack) {
		this.backpack = backpack;
		this.setEdited(true);
	}
	public String getMedical() {
		return medical;
	}
	public void setMedical(String medical) {
		this.medical = medical;
		this.setEdited(true);
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
		this.setEdited(true);
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
		this.setEdited(true);
	}
	public double getBlood_count() {
		return blood_count;
	}
	public void setBlood_count(double blood_count) {
		this.blood_count = blood_count;
		this.setEdited(true);
	}
	public boolean isEdited() {
		return isEdited;
	}
	/**
	 * Unlike the other setters this one does not mark the record as edited, which lets the
	 * constructors clear the mark.
	 */
	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}
	public boolean isUnconscious() {
		return unconscious;
	}
	public void setUnconscious(boolean unconscious) {
		this.unconscious = unconscious;
		this.setEdited(true);
	}
	public boolean isInfected() {
		return infected;
	}
	public void setInfected(boolean infected) {
		this.infected = infected;
		this.setEdited(true);
	}
	public boolean isInjured() {
		return injured;
	}
	public void setInjured(boolean injured) {
		this.injured = injured;
		this.setEdited(true);
	}
	public boolean isPain() {
		return pain;
	}
	public void setPain(boolean pain) {
		this.pain = pain;
		this.setEdited(true);
	}
	public boolean isCardiac_arrest() {
		return cardiac_arrest;
	}
	public void setCardiac_arrest(boolean cardiac_arrest) {
		this.cardiac_arrest = cardiac_arrest;
		this.setEdited(true);
	}
	public boolean isLow_blood() {
		return low_blood;
	}
	public void setLow_blood(boolean low_blood) {
		this.low_blood = low_blood;
		this.setEdited(true);
	}
	public String getWeapons() {
		return weapons;
	}
	public void setWeapons(String weapons) {
		this.weapons = weapons;
		this.setEdited(true);
	}
	public String getItems() {
		return items;
	}
	public void setItems(String items) {
		this.items = items;
		this.setEdited(true);
	}
	public String getItems2() {
		return items2;
	}
	public void setItems2(String items2) {
		this.items2 = items2;
		this.setEdited(true);
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
		this.setEdited(true);
	}
	public int getProfile_id() {
		return profile_id;
	}
	public void setProfile_id(int profile_id) {
		this.profile_id = profile_id;
		this.setEdited(true);
	}
	public Worldspace getWorldspaceObj() {
		return worldspaceObj;
	}
	public void setWorldspaceObj(Worldspace ws) {
		this.worldspaceObj = ws;
		this.setEdited(true);
	}
}
