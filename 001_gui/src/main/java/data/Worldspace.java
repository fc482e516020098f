package data;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class Worldspace {

	double dir;
	double x;
	double y;
	double z;
	
	public Worldspace(String worldspace)
	{
		// Only [dir,[x,y,z]] is accepted. Example: "[90,[100.5,200,0]]" gives dir 90, x 100.5, y
		// 200, z 0. Text that parses to anything but an array, such as "5", is invalid too.
		Object obj = JSONValue.parse(worldspace);
		if (obj instanceof JSONArray && isWorldspaceValid((JSONArray) obj))
		{
			parseWorldspace((JSONArray) obj);
		}
		else throw new IllegalArgumentException();
	}
	
	/** Examines the given JSONArray, if it fulfils a definition: [Double,[Double,Double,Double]].
	 * @param jsonWs the JSONArray to parse - [Double,[Double,Double,Double]]
	 * @return is the JSONArray valid or not
	 */
	public boolean isWorldspaceValid(JSONArray jsonWs)
	{
		// Every exception, including a null array or a wrong element type, means invalid. Values
		// are checked through toString, so numeric strings also pass.
		try {
			if (jsonWs.size() != 2) {	// check if first array has the correct size of 2 elements containing double(0) and array(1)
				return false;
			}
			else {											
				Double.parseDouble(jsonWs.get(0).toString());				// parse first array element to double - format
				JSONArray subArray = (JSONArray)jsonWs.get(1);				// test the second array
				
				if (subArray.size() != 3)	// test sub array size
					return false;
				else {
					for (int i = 0; i < 3; i++)
					{
						Double.parseDouble(subArray.get(i).toString());		// test the double values
					}
					
					return true;
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/** Parses the given JSONArray [Double,[Double,Double,Double]].
	 * @param jsonWs the JSONArray to parse
	 */
	private void parseWorldspace(JSONArray jsonWs)
	{
		dir = Double.parseDouble(jsonWs.get(0).toString());
		JSONArray subArray = (JSONArray)jsonWs.get(1);
		x = Double.parseDouble(subArray.get(0).toString());
		y = Double.parseDouble(subArray.get(1).toString());
		z = Double.parseDouble(subArray.get(2).toString());
	}

	@Override
	public String toString()
	{
		// Doubles print in Java's default form, so [90,[1,2,3]] comes back as
		// [90.0,[1.0,2.0,3.0]].
		return "["+dir+",["+x+","+y+","+z+"]]";
	}
}
