/*
 * Holds one placed vehicle: its IDs, worldspace text, inventory and parts text, fuel and damage.
 * The constructor parses the worldspace text into a Worldspace object and builds an
 * InventoryVerwaltung from the JSON inventory, sized by Save.getVehicleSpace for the class name,
 * which is used only there and not kept. Fuel and damage are also offered as text with three
 * decimals.
 */
package data;

import java.text.DecimalFormat;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class VehicleInstance {
	private int id;
	private int worldVehicleID;
	private int instanceID;
	private String worldspace;
	private String inventory;
	private String parts;
	private double fuel;
	private double damage;
	private Worldspace worldspaceObj;
	private boolean edited;
	private boolean added;
	private DecimalFormat format;
	private InventoryVerwaltung inv;
	
	public VehicleInstance(int id, int worldVehicleID, int instanceID, String worldspace, String inventory, String parts, double fuel, double damage, String className){
		this.id = id;
		this.worldVehicleID = worldVehicleID;
		this.instanceID = instanceID;
		this.worldspace = worldspace;
		this.inventory = inventory;
		this.parts = parts;
		this.fuel = fuel;
		this.damage = damage;
		// The pattern always prints at least one integer digit and exactly three decimals, so 0.5
		// becomes 0.500.
		format = new DecimalFormat("#0.000");
		try{
			// A string that Worldspace rejects with IllegalArgumentException leaves worldspaceObj
			// null, so callers of getWorldspaceObj have to handle null.
			worldspaceObj = new Worldspace(this.worldspace);
		}catch(IllegalArgumentException e){
			worldspaceObj = null;
		}
		// Same fallback as in Vehicle: a null or "[]" inventory gives an empty inventory, and a
		// failure while parsing or building shows a dialog and uses an empty one.
		if(inventory != null && inventory.equals("[]") == false){
			try{inv = new InventoryVerwaltung((JSONArray) JSONValue.parse(inventory), Save.getVehicleSpace(className));
			}catch(Exception e1){inv = new InventoryVerwaltung(Save.getVehicleSpace(className)); JOptionPane.showMessageDialog(null, e1);}
		}else{
			inv = new InventoryVerwaltung(Save.getVehicleSpace(className));
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWorldVehicleID() {
		return worldVehicleID;
	}

	public void setWorldVehicleID(int worldVehicleID) {
		this.worldVehicleID = worldVehicleID;
	}

	public int getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(int instanceID) {
		this.instanceID = instanceID;
	}

	public String getWorldspace() {
		return worldspace;
	}

	/**
	 * Changes only the text; worldspaceObj keeps the object parsed in the constructor until
	 * setWorldspaceObj replaces it.
	 */
	public void setWorldspace(String worldspace) {
		this.worldspace = worldspace;
	}

	public String getInventory() {
		return inventory;
	}

	/**
	 * Does not rebuild inv; setInv is the way to replace the parsed inventory.
	 */
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getParts() {
		return parts;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public double getFuel() {
		return fuel;
	}

	public void setFuel(double fuel) {
		this.fuel = fuel;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public Worldspace getWorldspaceObj() {
		return worldspaceObj;
	}

	public void setWorldspaceObj(Worldspace worldspaceObj) {
		this.worldspaceObj = worldspaceObj;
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
	public String getFuelFormatted(){
		return format.format(fuel);
	}
	public String getDamageFormatted(){
		return format.format(damage);
	}

	public InventoryVerwaltung getInv() {
		return inv;
	}

	public void setInv(InventoryVerwaltung inv) {
		this.inv = inv;
	}

}
