package data;

import java.util.LinkedList;

/**
 * WorldspaceVerwaltung hält eine Liste von Worldspace Objekten.
 * 
 * Die Definition eines Worldspace ist wie folgt:
 * [Double,[Double,Double,Double]]
 */
public class WorldspaceVerwaltung {
	
	private LinkedList<Worldspace> wsList;
	
	/**
	 * The list starts empty when the object is created.
	 */
	public WorldspaceVerwaltung()
	{
		wsList = new LinkedList<Worldspace>();
	}
}
