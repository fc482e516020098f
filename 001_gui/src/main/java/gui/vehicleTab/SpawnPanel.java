/*
 * Builds the "Spawns" box: on the left a world filter combo above a read-only two-column spawn
 * table, on the right a grid with a world-ID combo, an Edit worldspace button, a chance field
 * bounded to 0.0–1.0 and two blank spacer labels. setComboContent fills both combos and stores the
 * ID array whose positions refreshVehSpawnStats maps to combo indices, so it must run first.
 * setTableContent replaces the table's rows, and the enable methods split the left list side from
 * the right editing controls so each can be locked on its own.
 */
package gui.vehicleTab;

import data.VehicleSpawn;

import gui.utilities.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.NumberFormatter;

public class SpawnPanel extends JPanel {
	private JPanel left,right;

	private JComboBox spawnSel,worldIDC;
	private JTable spawnTable;
	private JLabel worldID,chance, worldspaceLab,empty1,empty2;
	private JFormattedTextField chanceT;
	private JButton worldspaceBut;
	private JScrollPane spawnScroll;
	
	/**
	 * Same order as combo entries 1..n; null until setComboContent runs.
	 */
	private int[] worldIDs;

	public SpawnPanel() {
		// Starts with an empty table.
		this(new String[0][0]);
	}

	public SpawnPanel(String[][] data) {

		// initForm adds the components initComponents creates, so this order is required.
		initComponents(data);
		initForm();
	}

	private void initComponents(String[][] data) {
		// instantiate left and right panel
		left = new JPanel();
		right = new JPanel();

		// instantiate combobox to filter the spawns by world
		spawnSel = new JComboBox();
		
		// instantiate combobox to select the world ID on the right
		worldIDC = new JComboBox();

		// instantiate table
		String[] columnNames = { "Worldspace", "Description" };
		// Refusing every edit keeps the table read-only; changes go through the controls on the
		// right.
		DefaultTableModel dtm = new DefaultTableModel(data, columnNames) {

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		spawnTable = new JTable(dtm);
		spawnTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With reordering off, column 0 always stays "Worldspace".
		spawnTable.getTableHeader().setReorderingAllowed(false);

		// instantiate right panel stuff
		worldID = new JLabel("World ID");
		chance = new JLabel("Chance");
		worldspaceLab = new JLabel("Worldspace");
		NumberFormatter nf = new NumberFormatter(new DecimalFormat("0.000"));
		nf.setMinimum(0.0);
		nf.setMaximum(1.0);
		chanceT = new JFormattedTextField(nf);
		chanceT.setBorder(BorderFactory.createEtchedBorder());
		worldspaceBut = new JButton("Edit");

		// instantiate Scrollpane
		spawnScroll = new JScrollPane(spawnTable);

		// empty label for spacing
		empty1 = new JLabel();
		empty2 = new JLabel();
	}

	private void initForm() {

		setBorder(BorderFactory.createTitledBorder("Spawns"));
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(320, 300));
		left.setLayout(new BorderLayout());
		right.setLayout(new SpringLayout());

		// left panel
		left.add(spawnSel, BorderLayout.NORTH);
		left.add(spawnScroll, BorderLayout.CENTER);

		// right panel
		right.add(worldID);
		worldID.setLabelFor(worldIDC);
		right.add(worldIDC);
		
		right.add(worldspaceLab);
		worldspaceLab.setLabelFor(worldspaceBut);
		right.add(worldspaceBut);
		
		right.add(chance);
		chance.setLabelFor(chanceT);
		right.add(chanceT);
		
		// The two 190-pixel-tall blanks fill the last grid row and keep the three real rows at the
		// top.
		empty1.setPreferredSize(new Dimension(50, 190));
		empty2.setPreferredSize(new Dimension(50, 190));
		
		right.add(empty1);
		empty1.setLabelFor(empty2);
		right.add(empty2);

		// The 4 by 2 grid must match the eight components added above in pairs.
		SpringUtilities.makeCompactGrid(right, 4, 2, // rows, cols
				6, 6, // initX, initY
				6, 6); // xPad, yPad

		// add panels to SpawnPanel
		add(left, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);
	}
	
	/**
	 * Both calls set this panel's own enabled flag, so the second one decides it.
	 */
	public void setAllEnabled(boolean en){
		setListEnabled(en);
		setButtonsEnabled(en);
	}
	
	/**
	 * Kept apart from setButtonsEnabled so the table stays usable while the editing controls are
	 * locked.
	 */
	public void setListEnabled(boolean en){
		this.setEnabled(en);
		spawnSel.setEnabled(en);
		spawnTable.setEnabled(en);
		spawnScroll.setEnabled(en);
	}
	
	public void setButtonsEnabled(boolean en){
		this.setEnabled(en);
		worldIDC.setEnabled(en);
		worldID.setEnabled(en);
		chance.setEnabled(en);
		worldspaceLab.setEnabled(en);
		chanceT.setEnabled(en);
		worldspaceBut.setEnabled(en);
	}
	
	/**
	 * Builds a list with "All worlds" at index 0 and the IDs after it; for example, {1, 3} gives
	 * "All worlds", "1", "3", and an empty array gives just "All worlds".
	 */
	public void setComboContent(int[] worldIDs){
		this.worldIDs = worldIDs;
		String[] stringIDs = new String[worldIDs.length+1];
		stringIDs[0] = "All worlds";
		for (int i = 1; i < worldIDs.length+1; i++){
			stringIDs[i] = Integer.toString(worldIDs[i-1]);
		}
		// Each combo gets the model of its own new JComboBox, so choosing a world in one does not
		// move the other.
		spawnSel.setModel((new JComboBox(stringIDs)).getModel());
		worldIDC.setModel((new JComboBox(stringIDs)).getModel());
	}
	
	/**
	 * Rebuilds the same read-only model as initComponents around the new rows.
	 */
	public void setTableContent(String[][] data){
		String[] columnNames = { "Worldspace", "Description" };
		DefaultTableModel dtm = new DefaultTableModel(data, columnNames) {

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		// setModel keeps the table's selection model, so the listener that setHandlers added to it
		// still fires after the rows change.
		spawnTable.setModel(dtm);
	}
	
	/**
	 * The one ActionListener hears both combos and the Edit button, and the selection listener
	 * hears row changes in the table.
	 */
	public void setHandlers(ActionListener al, ListSelectionListener lsl, KeyListener kl){
		spawnSel.addActionListener(al);
		worldIDC.addActionListener(al);
		worldspaceBut.addActionListener(al);
		chanceT.addKeyListener(kl);
		spawnTable.getSelectionModel().addListSelectionListener(lsl);
	}
	
	/**
	 * Entry 0 of worldIDC is "All worlds", so the spawn's world stands at its index in worldIDs
	 * plus one.
	 */
	public void refreshVehSpawnStats(VehicleSpawn vehSpawn){
		// With worldIDs {1, 3} and a spawn in world 3, index 1 selects entry 2, which reads "3".
		worldIDC.setSelectedIndex(vehSpawn.getWorldIdIndex(worldIDs) + 1);
		// Double.toString writes the chance without the field's "0.000" pattern, so 0.5 appears as
		// "0.5".
		chanceT.setText(Double.toString(vehSpawn.getChance()));		
	}
	
	/**
	 * Clears only the chance field; the world combo keeps its selection.
	 */
	public void resetChance(){
		chanceT.setText("");
	}

	public JComboBox getSpawnSel() {
		return spawnSel;
	}

	public JTable getSpawnTable() {
		return spawnTable;
	}

	public JComboBox getWorldIDC() {
		return worldIDC;
	}

	public JLabel getWorldID() {
		return worldID;
	}

	public JLabel getWorldspaceLab() {
		return worldspaceLab;
	}

	public JLabel getChance() {
		return chance;
	}

	public JFormattedTextField getChanceT() {
		return chanceT;
	}

	public JButton getWorldspaceBut() {
		return worldspaceBut;
	}
	
	
}
