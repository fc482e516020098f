/*
 * Reads and writes the plain text .cfg files in the working directory that hold saved database
 * logins and the item, backpack and vehicle lists. Each list is read line by line, and the
 * counting and search loops stop at the first blank line or end of file, so entries after a blank
 * line are not seen by them. getItemClass and the space lookups take item names wrapped in quotes
 * and strip the first and last character, while getItemClassIndex adds the quotes itself. The
 * integer class codes choose which list file a lookup reads, and getItemClass works out the code
 * by searching the lists in a fixed order.
 */
package data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

public class Save {
	/**
	 * Class codes returned by getItemClass and taken by the lookups. Each code except UNKNOWN maps
	 * to one .cfg list through the switch statements below. BACKPACK is mapped only in
	 * getClassItemAt and getItemClassList.
	 */
	public static final int UNKNOWN = -1;
	public static final int WEAPON = 0;
	public static final int WEAPONsec = 1;
	public static final int AMMO = 2;
	public static final int AMMOsec = 3;
	public static final int ITEM = 4;
	public static final int ITEM2 = 5;
	public static final int NVbin = 6;
	public static final int GADGET = 7;
	public static final int SKIN = 8;
	public static final int BACKPACK = 9;
	
	/**
	 * Appends one line host,db,user,pw to datenbanken.cfg, creating the file if needed; loadDb
	 * splits the fields back in this order. A failure is only shown in a dialog and printed, so
	 * the caller cannot tell that nothing was written.
	 */
	public static void dbData(String host, String db, String user, String pw){
		File datenbanken = new File("datenbanken.cfg");
		try{
			FileWriter writer = new FileWriter(datenbanken, true);
			writer.write(host + "," + db + "," + user + "," + pw + "\n");
			writer.flush();
			writer.close();
		}catch(IOException e){
			JOptionPane.showMessageDialog(null, "Couldn't save the database:\n" + e);
			e.printStackTrace();
		}
	}

	/**
	 * True when two or more entries come before the first blank line or the end of the file. An
	 * unreadable file gives false.
	 */
	public static boolean isMoreThanOne(){
		File datenbanken = new File("datenbanken.cfg");
		if(datenbanken.exists() == false) return false;
		try{
			FileReader fr = new FileReader("datenbanken.cfg");
			BufferedReader br = new BufferedReader(fr);
			int i = 0;
			boolean eof = false;
			while(eof == false){
				String line = br.readLine();
				if(line != null && line.equals("") == false) i++;
				else eof = true;
			}
			br.close();
			fr.close();
			if(i > 1) return true;
			return false;
		}catch(FileNotFoundException e){
			JOptionPane.showMessageDialog(null, "Couldn't load saved database:\n" + e);
			e.printStackTrace();
		}catch(IOException e){
			JOptionPane.showMessageDialog(null, "Couldn't load saved database:\n" + e);
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Returns the four comma-separated fields of the entry at zero-based position nummer. The
	 * first three fields end at a comma and the fourth keeps the rest of the line, so the line
	 * h,d,u,p,q gives {h, d, u, "p,q"}.
	 */
	public static String[] loadDb(int nummer) throws IOException{
		FileReader fr = new FileReader("datenbanken.cfg");
		BufferedReader br = new BufferedReader(fr);
		if(nummer > 0){
			for(int i = 0; i < nummer; i++){
				br.readLine();
			}
		}
		String line = br.readLine();
		br.close();
		fr.close();
		String[] database = new String[4];
		int a = 0;
		for(int i=0; i <= 3; i++){
			// Each pass cuts off the field just taken and its comma, so indexOf finds the next
			// separator from the start of the shortened line.
			line = line.substring(a, line.length());
			if(i != 3){
				database[i] = line.substring(0, line.indexOf(","));
				a = line.indexOf(",") + 1;
			}else{
				database[i] = line;
			}
		}
		return database;
	}
	/**
	 * Counts entries the same way as isMoreThanOne and returns 0 for a missing or unreadable file;
	 * positions 0 to count-1 are valid arguments for loadDb.
	 */
	public static int getNumberOfDb(){
		File datenbanken = new File("datenbanken.cfg");
		if(datenbanken.exists() == false) return 0;
		try{
			FileReader fr = new FileReader("datenbanken.cfg");
			BufferedReader br = new BufferedReader(fr);
			int i = 0;
			boolean eof = false;
			while(eof == false){
				String line = br.readLine();
				if(line != null && line.equals("") == false) i++;
				else eof = true;
			}
			br.close();
			fr.close();
			return i;
		}catch(FileNotFoundException e){
			JOptionPane.showMessageDialog(null, "Couldn't load saved database:\n" + e);
			e.printStackTrace();
		}catch(IOException e){
			JOptionPane.showMessageDialog(null, "Couldn't load saved database:\n" + e);
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Zero-based position of the backpacks.cfg line whose text before the first comma equals bp
	 * exactly. bp is compared as given, without removing quotes, unlike in getBackpackSlotSize.
	 * Returns -1 when no such line comes before a blank line or the end of the file.
	 */
	public static int getBackpackIndex(String bp) throws IOException{
			BufferedReader br = new BufferedReader(new FileReader("backpacks.cfg"));
			boolean eof = false;
			int i=0;
			while(eof == false){
				String line = br.readLine();
				if(line != null && line.equals("") == false){
					if(line.substring(0, line.indexOf(",")).equals(bp)){
						br.close();
						return i;
					}
					i++;
				}else eof = true;
			}
			br.close();
			return -1;
		}
	/**
	 * Finds the item's list through getItemClass, which needs the quoted name, then returns its
	 * zero-based position in that list, or -1. An UNKNOWN class shows a dialog and throws
	 * IllegalArgumentException.
	 */
	public static int getItemClassIndex(String item) throws IOException{
		int itemClass = getItemClass('"' + item + '"');
		String file = "dafuq";
		switch(itemClass){
		case WEAPON:
			file = "weapons.cfg";
			break;
		case WEAPONsec:
			file = "weapons_sec.cfg";
			break;
		case AMMO:
			file = "ammo.cfg";
			break;
		case AMMOsec:
			file = "ammo_sec.cfg";
			break;
		case ITEM:
			file = "items.cfg";
			break;
		case ITEM2:
			file = "items2.cfg";
			break;
		case NVbin:
			file = "nv_andShit.cfg";
			break;
		case GADGET:
			file = "gadgets.cfg";
			break;
		case SKIN:
			file = "skins.cfg";
			break;
		default:
			break;
		}
		// The sentinel is still set only when no case matched, which is what an UNKNOWN class
		// leads to.
		if(file.equals("dafuq")){
			JOptionPane.showMessageDialog(null, "Couldn't find class of item " + item + ".\n" +
				"You manually add it into an item-list to avoid this error.");
			throw new IllegalArgumentException();
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		boolean eof = false;
		int i=0;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return i;
				}
				i++;
			}else eof = true;
		}
		br.close();
		return -1;
	}
	/**
	 * Counterpart of getItemClassIndex: returns the line at the given position in the class's
	 * list. For BACKPACK it returns only the model name before the first comma. An unmapped code
	 * throws IllegalArgumentException.
	 */
	public static String getClassItemAt(int index, int itemClass) throws IOException{
		String file = "dafuq";
		switch(itemClass){
		case WEAPON:
			file = "weapons.cfg";
			break;
		case WEAPONsec:
			file = "weapons_sec.cfg";
			break;
		case AMMO:
			file = "ammo.cfg";
			break;
		case AMMOsec:
			file = "ammo_sec.cfg";
			break;
		case ITEM:
			file = "items.cfg";
			break;
		case ITEM2:
			file = "items2.cfg";
			break;
		case NVbin:
			file = "nv_andShit.cfg";
			break;
		case GADGET:
			file = "gadgets.cfg";
			break;
		case SKIN:
			file = "skins.cfg";
			break;
		case BACKPACK:
			file = "backpacks.cfg";
			break;
		default:
			break;
		}
		if(file.equals("dafuq")){
			throw new IllegalArgumentException();
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		boolean eof = false;
		int i=0;
		while(eof == false){
			String line = br.readLine();
			
			if(i == index){
				br.close();
				if(itemClass == BACKPACK){
					return line.substring(0, line.indexOf(","));
				}
				return line;
			}
			
			if(line != null && line.equals("") == false){
				i++;
			}else eof = true;
		}
		br.close();
		return null;
	}
	/**
	 * All nine class lists must exist, otherwise FileNotFoundException is thrown before any
	 * search. The lists are searched in a fixed order and the first exact match wins, so a name
	 * that appears in two lists gets the earlier class. backpacks.cfg is not searched, so BACKPACK
	 * is never returned. No match gives UNKNOWN.
	 */
	public static int getItemClass(String item) throws IOException{
		
		File weapons = new File("weapons.cfg");
		if(weapons.exists() == false) throw new FileNotFoundException();
		File weaponsSec = new File("weapons_sec.cfg");
		if(weaponsSec.exists() == false) throw new FileNotFoundException();
		File items = new File("items.cfg");
		if(items.exists() == false) throw new FileNotFoundException();
		File items2 = new File("items2.cfg");
		if(items2.exists() == false) throw new FileNotFoundException();
		File ammo = new File("ammo.cfg");
		if(ammo.exists() == false) throw new FileNotFoundException();
		File ammoSec = new File("ammo_sec.cfg");
		if(ammoSec.exists() == false) throw new FileNotFoundException();
		File gadgets = new File("gadgets.cfg");
		if(gadgets.exists() == false) throw new FileNotFoundException();
		File nv_andShit = new File("nv_andShit.cfg");
		if(nv_andShit.exists() == false) throw new FileNotFoundException();
		File skins = new File("skins.cfg");
		if(skins.exists() == false) throw new FileNotFoundException();
		
		// Removes the first and last characters, so the quoted "abc" becomes abc; a string shorter
		// than two characters makes substring throw.
		item = item.substring(1, item.length()-1);
		
		FileReader fr = new FileReader("weapons.cfg");
		BufferedReader br = new BufferedReader(fr);
		boolean eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return WEAPON;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("weapons_sec.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return WEAPONsec;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("items.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return ITEM;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("items2.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return ITEM2;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("ammo.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return AMMO;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("ammo_sec.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return AMMOsec;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("gadgets.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return GADGET;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("nv_andShit.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return NVbin;
				}
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader("skins.cfg"));
		eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.equals(item)){
					br.close();
					return SKIN;
				}
			}else eof = true;
		}
		br.close();
		return UNKNOWN;
	}
	/**
	 * Backpack slots an item takes: the number after the comma on its several_spaces.cfg line,
	 * matched on the name with its quotes removed. An unlisted item falls back by class: 10 for
	 * WEAPON, 5 for WEAPONsec, otherwise 1. For example, an unlisted name found in weapons_sec.cfg
	 * counts as 5. The fallback needs all nine class lists to exist.
	 */
	public static int getBpItemSpace(String item) throws IOException{
		BufferedReader br = new BufferedReader(new FileReader("several_spaces.cfg"));
		boolean eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.substring(0, line.indexOf(",")).equals(item.substring(1, item.length()-1))){
					br.close();
					return Integer.parseInt(line.substring(line.indexOf(",")+1));
				}
			}else eof = true;
		}
		br.close();
		if(getItemClass(item)==WEAPON) return 10;
		if(getItemClass(item)==WEAPONsec) return 5;
		return 1;
	}
	/**
	 * Uses the same several_spaces.cfg lookup as getBpItemSpace, but every unlisted item counts as
	 * 1 and the class lists are not read.
	 */
	public static int getItemSpace(String item) throws IOException{
		BufferedReader br = new BufferedReader(new FileReader("several_spaces.cfg"));
		boolean eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.substring(0, line.indexOf(",")).equals(item.substring(1, item.length()-1))){
					br.close();
					return Integer.parseInt(line.substring(line.indexOf(",")+1));
				}
			}else eof = true;
		}
		br.close();
		return 1;
	}
	/**
	 * Capacity of a backpack model: the number after the comma on its backpacks.cfg line. Quotes
	 * are removed from bpModel before comparing, and an unlisted model gives 0.
	 */
	public static int getBackpackSlotSize(String bpModel) throws IOException{
		BufferedReader br = new BufferedReader(new FileReader("backpacks.cfg"));
		boolean eof = false;
		while(eof == false){
			String line = br.readLine();
			if(line != null && line.equals("") == false){
				if(line.substring(0, line.indexOf(",")).equals(bpModel.substring(1, bpModel.length()-1))){
					br.close();
					return Integer.parseInt(line.substring(line.indexOf(",")+1));
				}
			}else eof = true;
		}
		br.close();
		return 0;
	}
	/**
	 * Returns the lines of a class's list up to the first blank line. The file is read twice, once
	 * to count and once to fill an array of exactly that size. For BACKPACK the whole model,size
	 * lines are returned.
	 */
	public static String[] getItemClassList(int itemClass) throws IOException{
		String file = "dafuq";
		switch(itemClass){
		case WEAPON:
			file = "weapons.cfg";
			break;
		case WEAPONsec:
			file = "weapons_sec.cfg";
			break;
		case AMMO:
			file = "ammo.cfg";
			break;
		case AMMOsec:
			file = "ammo_sec.cfg";
			break;
		case ITEM:
			file = "items.cfg";
			break;
		case ITEM2:
			file = "items2.cfg";
			break;
		case NVbin:
			file = "nv_andShit.cfg";
			break;
		case GADGET:
			file = "gadgets.cfg";
			break;
		case SKIN:
			file = "skins.cfg";
			break;
		case BACKPACK:
			file = "backpacks.cfg";
			break;
		default:
			break;
		}
		if(file.equals("dafuq")){
			throw new IllegalArgumentException();
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		boolean eof = false;
		int i=0;
		while(eof == false){
			String line = br.readLine();

			if(line != null && line.equals("") == false){
				i++;
			}else eof = true;
		}
		br.close();
		br = new BufferedReader(new FileReader(file));
		String[] classList = new String[i];
		for(int j=0; j < classList.length; j++){
			String line = br.readLine();
			
			classList[j] = line;
		}
		br.close();
		return classList;
	}
	/**
	 * Lines in vehicle_spaces.cfg are "className,weapons,items,backpacks". Returns the three slot
	 * counts of the class, or {-1, -1, -1} when it isn't listed.
	 */
	public static int[] getVehicleSpace(String className){
		// Stays {-1, -1, -1} when the file cannot be read, because the IOException is only
		// printed.
		int[] freeSpace = {-1, -1, -1};
		try{
			BufferedReader br = new BufferedReader(new FileReader("vehicle_spaces.cfg"));
			boolean eof = false;
			while(eof == false){
				String line = br.readLine();
				if(line != null && line.equals("") == false){
					String[] parts = line.split(",");
					if(parts[0].equals(className)){
						for(int i = 0; i < 3; i++) freeSpace[i] = Integer.parseInt(parts[i+1]);
						// Stops at the first matching line, so later lines for the same class are
						// ignored.
						eof = true;
					}
				}else eof = true;
			}
			br.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return freeSpace;
	}
	
}
