/*
 * Builds the "Instances" box: a scrolling list of an instance's worldspaces above a five-row label
 * and control grid with three Show/Edit buttons and fuel and damage fields bounded to 0.0–1.0.
 * Outside code attaches its listeners through setHandlers and then drives the content.
 * refreshVehInstances fills and enables only the list, refreshInstanceData fills the two fields
 * and enables the whole box, and resetAll empties the list and fields without touching enabled
 * state. setAllEnabled leaves the Parts button disabled whatever the flag.
 */
package gui.vehicleTab;

import data.VehicleInstance;
import data.VehicleSpawn;

import gui.utilities.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.NumberFormatter;

public class InstancePanel extends JPanel {
	/**
	 * Holds the label and control pairs, laid out by the grid call below and placed under the
	 * list.
	 */
	private JPanel unten;
	
	private JScrollPane instancesS;
	private JList instancesList;
	
	private JLabel worldspaceLab,inventoryLab,partsLab,fuelLab,damageLab;
	private JButton worldspaceBut,inventoryBut,partsBut;
	private JFormattedTextField fuelT,damageT;
	
	public InstancePanel() {
		 
		setBorder(BorderFactory.createTitledBorder("Instances"));
		unten = new JPanel();
		unten.setLayout(new SpringLayout());
		
		instancesList = new JList();
		instancesS = new JScrollPane(instancesList);
		// At BorderLayout.NORTH only the preferred height counts, so the list keeps a 100-pixel
		// band and the grid takes the rest.
		instancesS.setPreferredSize(new Dimension(200,100));
		worldspaceLab = new JLabel("Worldspace");
		inventoryLab = new JLabel("Inventory");
		partsLab = new JLabel("Parts");
		fuelLab = new JLabel("Fuel");
		damageLab = new JLabel("Damage");
		worldspaceBut = new JButton("Show/Edit");
		inventoryBut = new JButton("Show/Edit");
		partsBut = new JButton("Show/Edit");
		// Fuel and damage each take a formatter alike, as a formatter serves one field, so both
		// fields accept 0.0 to 1.0 and format to three decimals, e.g. 0.5 shows as "0.500".
		NumberFormatter nf = new NumberFormatter(new DecimalFormat("0.000"));
		nf.setMinimum(0.0);
		nf.setMaximum(1.0);
		fuelT = new JFormattedTextField(nf);
		nf = new NumberFormatter(new DecimalFormat("0.000"));
		nf.setMinimum(0.0);
		nf.setMaximum(1.0);
		damageT = new JFormattedTextField(nf);
		fuelT.setBorder(BorderFactory.createEtchedBorder());
		damageT.setBorder(BorderFactory.createEtchedBorder());
		
		unten.add(worldspaceLab);
		worldspaceLab.setLabelFor(worldspaceBut);
		unten.add(worldspaceBut);
		unten.add(inventoryLab);
		inventoryLab.setLabelFor(inventoryBut);
		unten.add(inventoryBut);
		unten.add(partsLab);
		partsLab.setLabelFor(partsBut);
		unten.add(partsBut);
		unten.add(fuelLab);
		fuelLab.setLabelFor(fuelT);
		unten.add(fuelT);
		unten.add(damageLab);
		damageLab.setLabelFor(damageT);
		unten.add(damageT);
		// The 5 by 2 grid must match the ten components added above in label-then-control order,
		// so adding a row means changing the row count too.
		SpringUtilities.makeCompactGrid(unten,
		                                5, 2,      //rows, cols
		                                6, 6,      //initX, initY
		                                6, 6);     //xPad, yPad
		
		setLayout(new BorderLayout());
		add(instancesS,BorderLayout.NORTH);
		add(unten,BorderLayout.CENTER);
	}
	
	/**
	 * A single listener of each kind serves every control here, so the handler tells sources
	 * apart, for instance through the getters below, and calling this twice registers each
	 * listener twice.
	 */
	public void setHandlers(ListSelectionListener lsl,ActionListener al,KeyListener kl){
		instancesList.addListSelectionListener(lsl);
		
		worldspaceBut.addActionListener(al);
		inventoryBut.addActionListener(al);
		partsBut.addActionListener(al);
		
		fuelT.addKeyListener(kl);
		damageT.addKeyListener(kl);
	}
	
	public void setAllEnabled(boolean en){
		this.setEnabled(en);
		
		instancesS.setEnabled(en);
		instancesList.setEnabled(en);
		worldspaceLab.setEnabled(en);
		inventoryLab.setEnabled(en);
		partsLab.setEnabled(en);
		fuelLab.setEnabled(en);
		damageLab.setEnabled(en);
		worldspaceBut.setEnabled(en);
		inventoryBut.setEnabled(en);
		partsBut.setEnabled(false);
		fuelT.setEnabled(en);
		damageT.setEnabled(en);
	}
	
	/**
	 * Enables the list alone, so after a spawn is chosen an instance can be picked before its
	 * buttons and fields become usable.
	 */
	private void setInsListEnabled(boolean en){
		instancesList.setEnabled(en);
		instancesS.setEnabled(en);
		setEnabled(en);
	}
	
	/**
	 * selVehSpawn is dereferenced at once, so it must not be null.
	 */
	public void refreshVehInstances(VehicleSpawn selVehSpawn){
		instancesList.setListData(selVehSpawn.getVehInsWorldspacesStringArray());
		setInsListEnabled(true);
}
	
	public JList getInstancesList(){
		return instancesList;
	}
	
	/**
	 * Fills the fields before enabling, so they never show editable with the previous instance's
	 * text.
	 */
	public void refreshInstanceData(VehicleInstance selVehIns){
		fuelT.setText(selVehIns.getFuelFormatted());
		damageT.setText(selVehIns.getDamageFormatted());
		setAllEnabled(true);
	}

	public JButton getWorldspaceBut() {
		return worldspaceBut;
	}
	/**
	 * Swapping in a fresh empty JList's model clears the entries; the enabled state of every
	 * control stays as it was.
	 */
	public void resetAll(){
		instancesList.setModel((new JList()).getModel());
		fuelT.setText("");
		damageT.setText("");
	}

	public JButton getInventoryBut() {
		return inventoryBut;
	}

	public JFormattedTextField getFuelT() {
		return fuelT;
	}

	public JFormattedTextField getDamageT() {
		return damageT;
	}
}
