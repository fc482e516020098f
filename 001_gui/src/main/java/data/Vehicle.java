/*
 * Holds one vehicle type's spawn limits, damage and fuel ranges, class name, parts and inventory,
 * together with the spawn points added for it. The constructor splits the parts string into
 * partsArray and builds an InventoryVerwaltung from the JSON inventory, sized by
 * Save.getVehicleSpace for the class name. The edited and added flags start false and change only
 * through their setters. Spawn lookups take a world ID, where -1 means all worlds.
 */
package data;

import java.util.LinkedList;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class Vehicle {
	private int id;
	private int limitMin;
	private int limitMax;
	private double damageMin;
	private double damageMax;
	private double fuelMin;
	private double fuelMax;
	private String className;
	private String parts;
	private String inventory;
	private String[] partsArray;
    private LinkedList<VehicleSpawn> spawns;
	private boolean edited;
	private boolean added;
	private InventoryVerwaltung inv;
	
	public Vehicle(int id, double damageMin, double damageMax, double fuelMin, double fuelMax, int limitMin, int limitMax, String className, String parts, String inventory){
		this.id = id; setDamageMin(damageMin);
		setDamageMax(damageMax);
		setFuelMin(fuelMin);
		setFuelMax(fuelMax);
		setLimitMin(limitMin);
		setLimitMax(limitMax);
		setClassName(className);
		setParts(parts);
		setPartsArrayFromString(parts);
		setInventory(inventory);
		spawns = new LinkedList<VehicleSpawn>();
		// A null or "[]" inventory gives an empty inventory. If parsing, the cast to JSONArray or
		// the inventory constructor throws, the error is shown in a dialog and an empty inventory
		// with the same space is used instead.
		if(inventory != null && inventory.equals("[]") == false){
			try{inv = new InventoryVerwaltung((JSONArray) JSONValue.parse(inventory), Save.getVehicleSpace(className));
			}catch(Exception e1){inv = new InventoryVerwaltung(Save.getVehicleSpace(className)); JOptionPane.showMessageDialog(null, e1);}
		}else{
			inv = new InventoryVerwaltung(Save.getVehicleSpace(className));
		}
		setEdited(false);
		setAdded(false);
	}
	
	public void deleteAllSpawns(){
		spawns = new LinkedList<VehicleSpawn>();
	}
	public void addSpawn(VehicleSpawn vehSpawn){
		this.spawns.add(vehSpawn);
	}
	/**
	 * Builds two-column rows of worldspace text and description for a table. With -1 every spawn
	 * gets a row, and a spawn whose accessors throw leaves the rest of its row null. For a
	 * specific world, the matching spawns are counted first, so the array holds exactly those
	 * spawns in list order.
	 */
	public String[][] getSpawnsTableContent(int worldID){
    	int size = 0;
    	int counter = 0;
    	String[][] tableCon;
    	if(worldID == -1){
    		tableCon = new String[spawns.size()][2];
    		for(int i = 0; i < spawns.size(); i++){
				try{tableCon[i][0] = spawns.get(i).getWorldspaceObj().toString();
					tableCon[i][1] = spawns.get(i).getDescription();
				}catch(Exception e){}
			}
    	}else{
    		for(int i = 0; i < spawns.size(); i++){
    			if(spawns.get(i).getWorldID() == worldID) size++;
    		}
    		tableCon = new String[size][2];
    		for(int i = 0; i < spawns.size(); i++){
    			if(spawns.get(i).getWorldID() == worldID){
    				tableCon[counter][0] = spawns.get(i).getWorldspaceObj().toString();
    				tableCon[counter][1] = spawns.get(i).getDescription();
    				counter++;
    			}
    		}
    	}
		return tableCon;
	}

	public int getID() {
		return id;
	}

	public int getLimitMin() {
		return limitMin;
	}

	public void setLimitMin(int limitMin) {
		this.limitMin = limitMin;
	}

	public int getLimitMax() {
		return limitMax;
	}

	public void setLimitMax(int limitMax) {
		this.limitMax = limitMax;
	}

	public double getDamageMin() {
		return damageMin;
	}

	public void setDamageMin(double damageMin) {
		this.damageMin = damageMin;
	}

	public double getDamageMax() {
		return damageMax;
	}

	public void setDamageMax(double damageMax) {
		this.damageMax = damageMax;
	}

	public double getFuelMin() {
		return fuelMin;
	}

	public void setFuelMin(double fuelMin) {
		this.fuelMin = fuelMin;
	}

	public double getFuelMax() {
		return fuelMax;
	}

	public void setFuelMax(double fuelMax) {
		this.fuelMax = fuelMax;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getParts() {
		return parts;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public String[] getPartsArray() {
		return partsArray;
	}

	/**
	 * Splits on every comma without trimming, so "a,b,,c" gives {a, b, "", c}, and text without
	 * commas gives a one-element array. A null string leaves partsArray unchanged, so it stays
	 * null when the constructor received null parts.
	 */
	public void setPartsArrayFromString(String parts) {
		if(parts == null) return;
		int commaCount = 0;
		for(int i=0; i < parts.length(); i++){
			if(parts.charAt(i) == ',') commaCount++;
		}
		int index = 0;
		String[] partsA;
		if(commaCount > 0){
			partsA = new String[commaCount+1];
			for(int i=0; i < commaCount; i++){
				partsA[i] = parts.substring(index, parts.indexOf(",", index));
				index = parts.indexOf(",", index)+1;
			}
			partsA[commaCount] = parts.substring(index);
		}else{
			partsA = new String[1];
			partsA[0] = parts;
		}
		this.partsArray = partsA;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}
	public int getSpawnListSize() {
		return spawns.size();
	}
	/**
	 * The index counts only spawns of the given world: with worlds 1, 2, 1, index 1 in world 1
	 * returns the third spawn, and a missing one gives null. With -1 the index is a list position,
	 * and an out-of-range one throws.
	 */
	public VehicleSpawn getSpawnAt(int index, int worldID){
		int counter = 0;
		if(worldID != -1){
			for(int i=0; i < spawns.size(); i++){
				if(spawns.get(i).getWorldID() == worldID){
					if(counter == index) return spawns.get(i);
					counter++;
				}
			}
			return null;
		}else{
			return spawns.get(index);
		}
	}

	public InventoryVerwaltung getInv() {
		return inv;
	}
	
	
}
