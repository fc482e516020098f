/*
 * Keeps survivors in the order they were added and offers views split by status: getIs_dead() == 1
 * means dead and any other value means alive. The name arrays and the selection lookups walk the
 * list in the same order, so a position in getAliveNames or getDeadNames picks the same survivor
 * in getSelectedAliveSurv or getSelectedDeadSurv.
 */
package data;

import java.util.LinkedList;

public class SurvivorVerwaltung {
	private LinkedList<Survivor> survList = new LinkedList<Survivor>();
	
	public void addSurvivor(Survivor s){
		survList.add(s);
	}
	public void deleteAllSurv(){
		survList = new LinkedList<Survivor>();
	}
	public int length(){
		return survList.size();
	}
	public Survivor get(int index){
		return survList.get(index);
	}
	public String[] getAliveNames(){
		String[] names = new String[getNumberOfAliveSurv()];
		int a = -1;
		for(int i=0; i < survList.size(); i++){
			if(survList.get(i).getIs_dead() != 1) a++;
			else continue;
			names[a] = survList.get(i).getName();
		}
		return names;
	}
	public String[] getDeadNames(){
		String[] names = new String[survList.size() - getNumberOfAliveSurv()];
		int a = -1;
		for(int i=0; i < survList.size(); i++){
			if(survList.get(i).getIs_dead() == 1) a++;
			else continue;
			names[a] = survList.get(i).getName();
		}
		return names;
	}
	/**
	 * The index counts only alive survivors. For example, with statuses dead, alive, dead, alive,
	 * index 1 returns the fourth survivor. An index past the last alive survivor gives null.
	 */
	public Survivor getSelectedAliveSurv(int index){
		int a = -1;
		for(int i=0; i < survList.size(); i++){
			if(survList.get(i).getIs_dead() != 1) a++;
			if(a == index) return survList.get(i);
		}
		return null;
	}
	public Survivor getSelectedDeadSurv(int index){
		int a = -1;
		for(int i=0; i < survList.size(); i++){
			if(survList.get(i).getIs_dead() == 1) a++;
			if(a == index) return survList.get(i);
		}
		return null;
	}
	public int getNumberOfAliveSurv(){
		int a = 0;
		for(int i=0; i < survList.size(); i++){
			if(survList.get(i).getIs_dead() != 1) a++;
		}
		return a;
	}
}
