/*
 * Assembles the vehicle tab: the vehicle list on the left, and on the right the damage, fuel and
 * limit grids on top, the parts and inventory rows in the middle, and the spawn panel beside the
 * instance panel and a "Save all" button at the bottom. The VehicleVerwaltung passed in supplies
 * the class names and, when connected, the world IDs. setHandlers spreads a single action,
 * selection and key listener across every child, so the controller tells sources apart through the
 * getters. refreshVehStats copies one Vehicle's values into the fields, and setAllEnabled switches
 * the sections with separate flags for the instance panel and the spawn editing controls.
 */
package gui.vehicleTab;

import data.Vehicle;
import data.VehicleVerwaltung;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

public class VehiclePanel extends JPanel {
	private LeftList leftList;
	private InstancePanel instancePanel;
	private oneLineTextButton partsPanel, inventoryPanel;
	private SpawnPanel spawnPanel;
	private TwoLineCompactGrid damagePanel, fuelPanel, limitPanel;
	
	private JPanel right,rightUp,rightCenter,rightDown,rightDownDown,rightDownOver;
	
	private JButton saveAll;

	public VehiclePanel() {
		// Builds an empty, unconnected tab.
		this(null,false);
	}

	public VehiclePanel(VehicleVerwaltung vv, boolean isDbConnected) {

		initComponents(vv,isDbConnected);
		initForm();

	}

	private void initComponents(VehicleVerwaltung vv, boolean isDbConnected) {
		// left panel
		leftList = vv == null ? new LeftList() : new LeftList(vv.getVehClassNames());
		
		// instance panel
		instancePanel = new InstancePanel();

		// parts and inventory
		partsPanel = new oneLineTextButton("Parts", "Edit");
		inventoryPanel = new oneLineTextButton("Inventory", "New loadout",true);
		
		// spawn panel
		if (isDbConnected) {
			spawnPanel = new SpawnPanel();
			// World IDs are loaded only when connected, so isDbConnected true needs a non-null vv;
			// otherwise both spawn combos stay empty.
			spawnPanel.setComboContent(vv.getAllWorldIDs());
		} else {
			spawnPanel = new SpawnPanel();
		}
		
		// damage, fuel, limit
		damagePanel = new TwoLineCompactGrid("Damage", "Max", "Min",Double.class,0.000,1.000);
		fuelPanel = new TwoLineCompactGrid("Fuel", "Max", "Min",Double.class,0.000,1.000);
		// A limit is a whole number from 0 with no upper bound, as the max of -1 sets none.
		limitPanel = new TwoLineCompactGrid("Limit", "Max", "Min",Integer.class,0.000,-1);
		
		// right panels
		right = new JPanel();
		rightUp = new JPanel();
		rightCenter = new JPanel();
		rightDown = new JPanel();
		rightDownDown = new JPanel();
		rightDownOver = new JPanel();
		
		// save all button
		saveAll = new JButton("Save all");
		saveAll.setEnabled(false);
	}

	/**
	 * Nests the right side in BorderLayouts: grids NORTH, parts and inventory CENTER, spawn and
	 * instance panels SOUTH, with Save all right-aligned under the instance panel.
	 */
	private void initForm() {

		//set layout
		setLayout(new BorderLayout());
		right.setLayout(new BorderLayout());
		rightUp.setLayout(new BorderLayout());
		rightCenter.setLayout(new BorderLayout());
		rightDown.setLayout(new BorderLayout());
		rightDownDown.setLayout(new FlowLayout(FlowLayout.RIGHT));
		rightDownOver.setLayout(new BorderLayout());

		//add components
		rightUp.add(damagePanel,BorderLayout.WEST);
		rightUp.add(fuelPanel,BorderLayout.CENTER);
		rightUp.add(limitPanel,BorderLayout.EAST);
		
		rightCenter.add(partsPanel,BorderLayout.CENTER);
		rightCenter.add(inventoryPanel,BorderLayout.EAST);
		
		rightDownDown.add(saveAll);
		rightDownOver.add(instancePanel,BorderLayout.CENTER);
		rightDownOver.add(rightDownDown,BorderLayout.SOUTH);
		rightDown.add(spawnPanel,BorderLayout.CENTER);
		rightDown.add(rightDownOver, BorderLayout.EAST);
		
		right.add(rightUp,BorderLayout.NORTH);
		right.add(rightCenter,BorderLayout.CENTER);
		right.add(rightDown,BorderLayout.SOUTH);
		
		add(leftList, BorderLayout.WEST);
		add(right, BorderLayout.CENTER);
}
	
	/**
	 * The same listeners go to every child, so one handler sees events from all of them.
	 */
	public void setHandlers(ActionListener al, ListSelectionListener lsl, KeyListener kl){
		leftList.setHandlers(lsl, al);
		spawnPanel.setHandlers(al, lsl, kl);
		instancePanel.setHandlers(lsl, al, kl);
		inventoryPanel.setHandlers(al);
		saveAll.addActionListener(al);
		damagePanel.setListeners(kl,al);
		fuelPanel.setListeners(kl,al);
		limitPanel.setListeners(kl,al);
	}
	
	public LeftList getLeftList(){
		return leftList;
	}
	
	/**
	 * en covers the general sections, while alsoIns and alsoSpawnBut control the instance panel
	 * and the spawn editing controls separately.
	 */
	public void setAllEnabled(boolean en,boolean alsoIns,boolean alsoSpawnBut){
		this.setEnabled(en);
		partsPanel.setAllEnabled(en);
		inventoryPanel.setAllEnabled(en);
		spawnPanel.setListEnabled(en);
		spawnPanel.setButtonsEnabled(alsoSpawnBut);
		damagePanel.setAllEnabled(en);
		fuelPanel.setAllEnabled(en);
		limitPanel.setAllEnabled(en);
		instancePanel.setAllEnabled(alsoIns);
		// These two come after the group calls, so the parts button and the inventory combo box
		// end disabled whatever those calls set.
		partsPanel.getButton().setEnabled(false);
		inventoryPanel.getComboBox().setEnabled(false);
	}
	
	/**
	 * Every value goes through Double.toString and is cleared first by setFirstText or
	 * setSecondText, which replace each field's previous value.
	 */
	public void refreshVehStats(Vehicle veh){
		damagePanel.setFirstText(Double.toString(veh.getDamageMax()));
		damagePanel.setSecondText(Double.toString(veh.getDamageMin()));
		fuelPanel.setFirstText(Double.toString(veh.getFuelMax()));
		fuelPanel.setSecondText(Double.toString(veh.getFuelMin()));
		// The limits are written through Double.toString too, so a limit of 5 arrives as "5.0" in
		// the whole-number fields.
		limitPanel.setFirstText(Double.toString(veh.getLimitMax()));
		limitPanel.setSecondText(Double.toString(veh.getLimitMin()));
		partsPanel.setText(veh.getParts());
		inventoryPanel.setText(veh.getInventory());
	}

	public SpawnPanel getSpawnPanel() {
		return spawnPanel;
	}

	public InstancePanel getInstancePanel() {
		return instancePanel;
	}

	public oneLineTextButton getInventoryPanel() {
		return inventoryPanel;
	}

	public JButton getSaveAll() {
		return saveAll;
	}

	public TwoLineCompactGrid getDamagePanel() {
		return damagePanel;
	}

	public TwoLineCompactGrid getFuelPanel() {
		return fuelPanel;
	}

	public TwoLineCompactGrid getLimitPanel() {
		return limitPanel;
	}
	
	
}
