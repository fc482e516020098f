package data;

import java.util.LinkedList;

/**
 * <p>The VehicleSpawn object has the following attributes:
 *  <ul><li>unique id value from database</li>
 *  <li>worldspace object for internal work (worldspace from the database parsed into a worldspace object here)</li>
 *  <li>worldspace String for the database (only readable for string like JSONArray&lt;Double&gt;,JSONArray&lt;Double&gt;)</li>
 *  <li>description for the spawn point (what spawns there)</li>
 *  <li>chance for spawning</li></ul></p>
 *  <p>Also every vehicle spawn object has LinkedList<VehicleInstance> to connect every vehicle instance with this spawn object.</p>
 * @see VehicleInstance
 */
public class VehicleSpawn {

	private int id;
	private int worldID;

	private String worldspace;						// original string from db for edits by the user
	private String description;
	private Worldspace worldspaceObj;				// json array to object for vehicle spawn worldspace
	private double chance;

	private LinkedList<VehicleInstance> vehIns;

	/**
	 * Both flags start false in the constructor; they are package-private so the data package can
	 * set them directly.
	 */
	boolean edited;
	boolean added;									// true if the VehicleSpawn is created

	/** VehicleSpawn Constructor. Creates a Worldspace object for vehicle spawn point and initialize the vehicle instances linked list.
	 * @param id the vehicle spawn point db id
	 * @param worldID related db world id
	 * @param worldspace the vehicle spawn point worldspace
	 * @param description the vehicle spawns description
	 * @param chance the vehicles spawn chance
	 */
	public VehicleSpawn(int id, int worldID, String worldspace, String description, double chance)
	{
		this.setId(id);
		this.setWorldID(worldID);

		this.worldspace = worldspace;

		// Worldspace throws IllegalArgumentException when the string is not of the form
		// [dir,[x,y,z]]. The spawn is still built, keeping the raw string, but getWorldspaceObj()
		// then returns null and callers must allow for that.
		try {
			this.setWorldspaceObj(new Worldspace(this.worldspace));
		}
		catch (IllegalArgumentException e) {
			this.setWorldspaceObj(null);
		}

		this.description = description;

		this.chance = chance;

		this.edited = false;
		this.added = false;

		vehIns = new LinkedList<VehicleInstance>();
	}

	/**
	 * Replaces the list instead of clearing it; afterwards getAmountOfVehIns() is 0.
	 */
	public void deleteAllVehIns()
	{
	    vehIns = new LinkedList<VehicleInstance>();
	}

	/** Adds a new LinkedList entry of this vehicle spawns object.
	 * @param vehIns vehicle instance object
	 */
	public void addVehIns(VehicleInstance vehIns)
	{
		this.vehIns.add(vehIns);
	}

	/** Maps every world ID to an integer value in increasing order.
	 * @param worldIDs all possible worldIDs
	 * @return the serial ID of this worldID
	 */
	public int getWorldIdIndex(int[] worldIDs)
	{
		// Returns the position of the first match, or -1 if the world ID is absent or the array is
		// empty. Example: with {3,7,1} and worldID 7 it returns 1.
		for (int i = 0; i < worldIDs.length; i++)
		{
			if (worldIDs[i] == worldID)
				return i;
		}

		return -1;
	}
	/* === G E T T E R S || S E T T E R S */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWorldID() {
		return worldID;
	}

	public void setWorldID(int worldID) {
		this.worldID = worldID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Worldspace getWorldspaceObj() {
		return worldspaceObj;
	}

	public void setWorldspaceObj(Worldspace worldspaceObj) {
		this.worldspaceObj = worldspaceObj;
	}

	public double getChance() {
		return chance;
	}

	public void setChance(double chance) {
		this.chance = chance;
	}

	public VehicleInstance getVehInsAt(int index)
	{
		// Any lookup failure, such as a negative or too large index, becomes an
		// IllegalArgumentException without a message.
		try {
			return vehIns.get(index);
		}
		catch (Exception e1) {
			throw new IllegalArgumentException();
		}
	}

	public String[] getVehInsWorldspacesStringArray()
	{
		// The entries follow the order in which addVehIns added the instances.
		String[] vehInsStr = new String[vehIns.size()];

		for (int i = 0; i < vehIns.size(); i++)
		{
			vehInsStr[i] = vehIns.get(i).getWorldspace();
		}

		return vehInsStr;
	}

	public int getAmountOfVehIns() {
		return vehIns.size();
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean b) {
		this.edited = b;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}
	/* === G E T T E R S || S E T T E R S */
}
