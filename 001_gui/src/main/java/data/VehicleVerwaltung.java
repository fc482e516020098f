package data;

import java.util.ArrayList;
import java.util.LinkedList;

public class VehicleVerwaltung {

	private LinkedList<Vehicle> vehList;
	
	public VehicleVerwaltung()
	{
		vehList = new LinkedList<Vehicle>();
	}

	/** Deletes all entries from the vehicle LinkedList.
	 */
	public void deleteAllVeh()
	{
	    vehList = new LinkedList<Vehicle>();
	}

	/** Adds a new vehicle entry
	 * @param veh the vehicle to add
	 */
	public void addVehicle(Vehicle veh)
	{
		vehList.add(veh);
	}
	
	/** Maps every vehicle object to its class name in an array for JComboBox usage.
	 * @return vehicle class names
	 */
	public String[] getVehClassNames()
	{
		String[] vehClassNames = new String[vehList.size()];
		
		for (int i = 0; i < vehList.size(); i++) {
			vehClassNames[i] = vehList.get(i).getClassName();
		}
		
		return  vehClassNames;
	}
	
	/* === G E T T E R S || S E T T E R S */
	public Vehicle getVehAt(int index)
	{
		// LinkedList.get throws IndexOutOfBoundsException for an index outside 0..size-1.
		return vehList.get(index);
	}

	/** Returns every distinct world ID of the spawns of all vehicles.
	 * @return Array with every world ID
	 */
	public int[] getAllWorldIDs()
	{
		// Collects distinct world IDs in first-seen order, vehicles in list order and then spawns
		// in list order. Example: spawn world IDs 1,3,1,2 give {1,3,2}. The Integer is unboxed
		// against an int, so values are compared, not references.
		boolean isExisting = false;
		ArrayList<Integer> worldIDs = new ArrayList<Integer>();

		for (int i = 0; i < vehList.size(); i++)
		{
			for (int j = 0; j < vehList.get(i).getSpawnListSize(); j++)
			{
				if (worldIDs.size() > 0) {
					for (int k = 0; k < worldIDs.size(); k++)
					{
						if (worldIDs.get(k) == vehList.get(i).getSpawnAt(j, -1).getWorldID())
						{
							isExisting = true;
							break;
						}
					}

					if (!isExisting)	worldIDs.add(vehList.get(i).getSpawnAt(j, -1).getWorldID());

					// Reset before the next spawn; otherwise a single match would block every
					// later ID.
					isExisting = false;
				}
				else {
					worldIDs.add(vehList.get(i).getSpawnAt(j, -1).getWorldID());
				}
			}
		}

		int[] wIDs = new int[worldIDs.size()];
		for (int i = 0; i < worldIDs.size(); i++) wIDs[i] = worldIDs.get(i);

		return wIDs;
	}

	public int getAmountOfVehicles() {
		return vehList.size();
	}
	/* === G E T T E R S || S E T T E R S */
}
