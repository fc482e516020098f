package gui;

import ctrl.DayzDbMain;

import data.Save;
import data.Vehicle;
import data.VehicleInstance;

import gui.utilities.WindowDestroyer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Window for putting together a new loadout / inventory.
 */
public class NewInventoryWindow extends JFrame {
	//*************************
	//Setting up the defaultstuff
	private Container container;
	/**
	 * Panel tree: links holds linksOben (itself split into linksObenOben/Mitte/Unten) and
	 * linksUnten; rechts holds rechtsOben with the table and rechtsUnten with the buttons.
	 */
	private JPanel rechts, links, rechtsOben, rechtsUnten, linksOben, linksUnten, linksObenOben, linksObenMitte, linksObenUnten, linksObenObenOben, linksObenObenMitte, linksObenObenUnten;
	private JPanel selItemP;
	//Comboboxes (a class list that can't be read leaves its combo box empty)
	private JComboBox ItemWeaponsC = new JComboBox(), ItemWeaponsSecC = new JComboBox(), ItemAmmoC = new JComboBox(), ItemAmmoSecC = new JComboBox(),
			Items1C = new JComboBox(), Items2C = new JComboBox(), ItemGadgetsC = new JComboBox(), ItemNVbinC = new JComboBox();
	//Label that shows the selected item
	private JLabel selItem;
	//Buttons
	private JButton addInv, addFav, setLoadout, delSel, plus, minus;
	//Sql-Code
	private JTextArea sqlCode, favName;

	private Vehicle veh;
	private VehicleInstance vi;
	private Font sansSerif;

	//For scrolling the code
	private JScrollPane sql, tableS;
	private JTable table;

	//Size Stuff
	public static final int WIDTH = 800;
	public static final int HEIGHT = 500;
	
	/**
	 * Constructor, sets up all the GUI things without a {@code Vehicle} or {@code VehicleInstance}.
	 * This will also set the visibility as the last action.
	 * @param vis {@code boolean} value for making the window visible, recommended is {@code false}.
	 */
	public NewInventoryWindow(boolean vis){
		// The look and feel is set before any component is created, so that every component built
		// in initComponents picks it up.
		setLF();
		initComponents(false);
		initWindow();
		initForm();
		this.setVisible(vis);
	}
	
	/**
	 * Constructor, sets up all the GUI things and loads the inventory of the given {@code Vehicle}.
	 * This will also set the visibility as the last action.
	 * @param vis {@code boolean} value for making the window visible, recommended is {@code false}.
	 * @param veh {@code Vehicle} object to use in this window.
	 */
	public NewInventoryWindow(boolean vis, Vehicle veh){
		setLF();
		// The vehicle must be stored before initComponents(true), because that method reads veh to
		// fill the text area and the table.
		this.veh = veh;
		initComponents(true);
		initWindow();
		initForm();
		this.setVisible(vis);
	}

	/**
	 * Constructor, sets up all the GUI things and loads the inventory of the given {@code VehicleInstance}.
	 * This will also set the visibility as the last action.
	 * @param vis {@code boolean} value for making the window visible, recommended is {@code false}.
	 * @param vi {@code VehicleInstance} object to use in this window.
	 */
	public NewInventoryWindow(boolean vis, VehicleInstance vi){
		setLF();
		// The instance must be stored before initComponents(true). There, veh is still null, so
		// the VehicleInstance branch is taken.
		this.vi = vi;
		initComponents(true);
		initWindow();
		initForm();
		this.setVisible(vis);
	}



	/**
	 * Initiates all the basic components like initializing the different {@code JPanel}s and setting the {@code defaultTableModel}
	 * @param vit whether a {@code Vehicle} or {@code VehicleInstance} was given whose inventory should be loaded
	 */
	public void initComponents(boolean vit){
		container = this.getContentPane();
		rechts = new JPanel();
		links = new JPanel();
		rechtsOben = new JPanel();
		rechtsUnten = new JPanel();
		linksOben = new JPanel();
		linksUnten = new JPanel();
		
		linksObenOben = new JPanel();
		linksObenMitte = new JPanel();
		linksObenUnten = new JPanel();
		linksObenObenOben = new JPanel();
		linksObenObenMitte = new JPanel();
		linksObenObenUnten = new JPanel();
		
		selItemP = new JPanel();

		try {
			ItemWeaponsC = new JComboBox(Save.getItemClassList(Save.WEAPON));
			ItemWeaponsSecC = new JComboBox(Save.getItemClassList(Save.WEAPONsec));
			ItemAmmoC = new JComboBox(Save.getItemClassList(Save.AMMO));
			ItemAmmoSecC = new JComboBox(Save.getItemClassList(Save.AMMOsec));
			Items1C = new JComboBox(Save.getItemClassList(Save.ITEM));
			Items2C = new JComboBox(Save.getItemClassList(Save.ITEM2));
			ItemGadgetsC = new JComboBox(Save.getItemClassList(Save.GADGET));
			ItemNVbinC = new JComboBox(Save.getItemClassList(Save.NVbin));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't load class list:\n"+e);
			e.printStackTrace();       
		}
		
		selItem = new JLabel("No item selected.");
		
		addInv = new JButton("Add to Inventory");
		addFav = new JButton("Add to favorites");
		addFav.setEnabled(false);
		setLoadout = new JButton("Set loadout");
		delSel = new JButton("Remove item");
		// The icon paths are relative and are resolved against the working directory.
		plus = new JButton(new ImageIcon("icons/add.png"));
		minus = new JButton(new ImageIcon("icons/minus.png"));

		String data[][];

		//If the class is initialized with a vehicle object, the loadout will be loaded in,
		//and its items will be put in the JTable
		if(vit){
			// A non-null veh wins; otherwise the data comes from vi.
			if(veh != null){
				sqlCode = new JTextArea();
				sqlCode.setText(veh.getInventory());
				if(veh.getInv().getAllItemsPreparedForTable() != null){
					data = veh.getInv().getAllItemsPreparedForTable();
				}else{
					// A null item list becomes a 0x0 array, so the table model always gets
					// non-null data and shows an empty table.
					data = new String[0][0];
				}
				if(veh.getInv().getUnknownFreeSpace()){
					JOptionPane.showMessageDialog(this,"No Information about the vehicle's inventory size found!\nYou can edit it anyway, but make sure you don't overfill it.\n\nYou can add it to the vehicle_spaces.cfg file, if you know\nthe spaces (Look it up in the ReadMe file how you can do this).");
				}
			}else{      
				sqlCode = new JTextArea();
				sqlCode.setText(vi.getInventory());
				if(vi.getInv().getAllItemsPreparedForTable() != null){
					data = vi.getInv().getAllItemsPreparedForTable();
				}else{
					data = new String[0][0];
				}
				if(vi.getInv().getUnknownFreeSpace()){
					JOptionPane.showMessageDialog(null,"No Information about the vehicle's inventory size found!\nYou can edit it anyway, but make sure you don't overfill it.\n\nYou can add it to the vehicle_spaces.cfg file, if you know\nthe spaces (Look it up in the ReadMe file how you can do this).");
				}
			}
		}else{
			//Set up defaults when initializing the object
			sqlCode = new JTextArea();
			data = new String[0][0];
		}
		
		//setting up the fav-name JTextArea
		favName = new JTextArea();
		
		sansSerif = new Font( "Sans Serif", Font.PLAIN, 12 );
		
		String colNames[] = {"Name", "Amount"};
		//Removes the ability to be edited by the user.
		DefaultTableModel tableModel = new DefaultTableModel(data, colNames){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		
		table = new JTable(tableModel);
		// Columns cannot be dragged, so the Name/Amount order stays fixed.
		table.getTableHeader().setReorderingAllowed(false);
		// The column is looked up by its header text, so renaming "Name" in colNames breaks this
		// lookup here and in refreshTable.
		table.getColumn("Name").setPreferredWidth(420);
		//Must be there or the headers don't work!
		tableS = new JScrollPane(table);
	}

	/**
	 * Sets up the basic window (default closing procedures, size).
	 */
	public void initWindow(){
		addWindowListener(new WindowDestroyer());
		// Closing only hides the window, so the same instance and its listeners can be shown
		// again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setTitle(DayzDbMain.prName+" - new loadout");

		// The fixed size matches the panel widths in initForm: links is 300 wide and rechts is 500
		// wide, which adds up to the 800 of WIDTH.
		setSize(WIDTH, HEIGHT);
		setLocationRelativeTo(null);
		// The frame cannot be resized, so the fixed preferred sizes in initForm always fit.
		setResizable(false);
		setIconImage(DayzDbMain.appIcon.getImage());
	}

	/**
	 * Initializes all layout- and component-properties:
	 * 
	 * {@code JTextArea}: font, editable, enabled
	 * 
	 * {@code JLayouts}: {@code BorderLayouts}, except {@code linksObenObenOben} and {@code rechtsUnten}, which are {@code FlowLayout},
	 * and {@code rechtsOben}, which is {@code SpringLayout}
	 * 
	 * {@code JPanels} titles, borders, 
	 * dimensions and backgrounds
	 * 
	 * {@code JComboBox} dimensions
	 * 
	 * added components (comboboxes to {@code linksObenObenOben} and so on)
	 */
	public void initForm(){
		//Initialize form stuff
		sqlCode.setLineWrap(true);
		sqlCode.setFont(sansSerif);
		// The generated inventory text is display-only.
		sqlCode.setEditable(false);
		favName.setFont(sansSerif);
		favName.setEnabled(false);
		
		//Setting up Layouts for organizing
		container.setLayout(new BorderLayout());
		rechts.setLayout(new BorderLayout());
		links.setLayout(new BorderLayout());
		rechtsOben.setLayout(new SpringLayout());

		linksOben.setLayout(new BorderLayout());

		linksObenOben.setLayout(new BorderLayout());
		linksObenObenOben.setLayout(new FlowLayout());

		//Setting all sorts of borders, titles and colors
		linksObenOben.setBorder(BorderFactory.createTitledBorder("Items"));
		linksObenMitte.setBorder(BorderFactory.createTitledBorder("JSON-Array/SQL-Code"));
		linksObenUnten.setBorder(BorderFactory.createTitledBorder("Add loadout to Favorites"));
		rechts.setBorder(BorderFactory.createTitledBorder("Loadout"));
		selItemP.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		selItemP.setBackground(new Color(250, 250, 250));
		favName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));


		//Setting preferred sizes for everything
		links.setPreferredSize(new Dimension(300, 500));
		rechts.setPreferredSize(new Dimension(500, 500));

		// With FlowLayout's default gap of 5, two 130-wide boxes fit on one row (5+130+5+130+5 =
		// 275 ≤ 300), and a third would not. The eight boxes take 4 rows: 4*20 + 5*5 = 105 ≤ 110.
		linksObenObenOben.setPreferredSize(new Dimension(300, 110));
		
		linksObenOben.setPreferredSize(new Dimension(300, 200));

		ItemWeaponsC.setPreferredSize(new Dimension(130, 20));
		ItemWeaponsSecC.setPreferredSize(new Dimension(130, 20));
		ItemAmmoC.setPreferredSize(new Dimension(130, 20));
		ItemAmmoSecC.setPreferredSize(new Dimension(130, 20));
		Items1C.setPreferredSize(new Dimension(130, 20));
		Items2C.setPreferredSize(new Dimension(130, 20));
		ItemGadgetsC.setPreferredSize(new Dimension(130, 20));
		ItemNVbinC.setPreferredSize(new Dimension(130, 20));
		
		favName.setPreferredSize(new Dimension(160, 23));

		rechtsOben.setPreferredSize(new Dimension(500, 470));
		rechtsOben.setMinimumSize(new Dimension(500, 470));

		selItemP.setPreferredSize(new Dimension(280, 30));
		
		//Adds the components
		linksObenObenOben.add(ItemWeaponsC);
		linksObenObenOben.add(ItemWeaponsSecC);
		linksObenObenOben.add(ItemAmmoC);
		linksObenObenOben.add(ItemAmmoSecC);
		linksObenObenOben.add(Items1C);
		linksObenObenOben.add(Items2C);
		linksObenObenOben.add(ItemGadgetsC);
		linksObenObenOben.add(ItemNVbinC);

		selItemP.add(selItem);

		linksObenObenMitte.add(selItemP);
		linksObenObenUnten.add(addInv);

		sql = new JScrollPane(sqlCode);
		sql.setPreferredSize(new Dimension(285, 155));
		linksObenMitte.add(sql);
		linksObenUnten.add(favName);
		linksObenUnten.add(addFav);
		linksUnten.add(setLoadout);

		tableS.setPreferredSize(new Dimension(480, 410));
		rechtsOben.add(tableS);
		// The plus, minus and remove buttons are right-aligned under the table.
		rechtsUnten.setLayout(new FlowLayout(FlowLayout.RIGHT));
		rechtsUnten.add(plus);
		rechtsUnten.add(minus);
		rechtsUnten.add(delSel);
		
		linksObenOben.add(linksObenObenOben, BorderLayout.NORTH);
		linksObenOben.add(linksObenObenMitte, BorderLayout.CENTER);
		linksObenOben.add(linksObenObenUnten, BorderLayout.SOUTH);

		linksOben.add(linksObenOben, BorderLayout.NORTH);
		linksOben.add(linksObenMitte, BorderLayout.CENTER);
		linksOben.add(linksObenUnten, BorderLayout.SOUTH);

		links.add(linksOben, BorderLayout.CENTER);
		links.add(linksUnten, BorderLayout.SOUTH);
		container.add(links, BorderLayout.WEST);

		rechts.add(rechtsOben, BorderLayout.CENTER);
		rechts.add(rechtsUnten, BorderLayout.SOUTH);
		container.add(rechts, BorderLayout.CENTER);
	}

	/**
	 * Sets all the {@code ActionListeners} to the specific {@code JComboBoxes} and the {@code JButtons}.
	 * @param al The {@code ActionListener}, which will include the code, that will be executed when a {@code Component} is activated
	 */
	public void setActionListener(ActionListener al){
		ItemWeaponsC.addActionListener(al);
		ItemWeaponsSecC.addActionListener(al);
		ItemAmmoC.addActionListener(al);
		ItemAmmoSecC.addActionListener(al);
		Items1C.addActionListener(al);
		Items2C.addActionListener(al);
		ItemGadgetsC.addActionListener(al);
		ItemNVbinC.addActionListener(al);
		addInv.addActionListener(al);
		addFav.addActionListener(al);
		delSel.addActionListener(al);
		setLoadout.addActionListener(al);
		plus.addActionListener(al);
		minus.addActionListener(al);
	}

	/**
	 * Refreshes the table.<br>
	 * (Only changes the {@code TableModel} and resets the preferred width of "Name".)
	 * @param data New data for the {@code table}.
	 */
	public void refreshTable(String data[][]){
		// These column names must match initComponents, since the "Name" lookup below depends on
		// them.
		String colNames[] = {"Name", "Amount"};
		DefaultTableModel tableModel = new DefaultTableModel(data, colNames){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};

		// setModel rebuilds the columns from the new model, which drops the earlier width. That is
		// why the width of 420 is applied again.
		table.setModel(tableModel);
		table.getColumn("Name").setPreferredWidth(420);
	}

	/**
	 * Returns the ComboBox for Weapons.
	 * @return {@code JComboBox}: Weapons.
	 */
	public JComboBox getItemWeaponsC() {
		return ItemWeaponsC;
	}

	/**
	 * Returns the ComboBox for Weapons (sec.).
	 * @return {@code JComboBox}: Weapons (sec.).
	 */
	public JComboBox getItemWeaponsSecC() {
		return ItemWeaponsSecC;
	}

	/**
	 * Returns the ComboBox for Ammo.
	 * @return {@code JComboBox}: Ammo.
	 */
	public JComboBox getItemAmmoC() {
		return ItemAmmoC;
	}

	/**
	 * Returns the ComboBox for Ammo (sec.).
	 * @return {@code JComboBox}: Ammo (sec.).
	 */
	public JComboBox getItemAmmoSecC() {
		return ItemAmmoSecC;
	}

	/**
	 * Returns the ComboBox for Items1.
	 * @return {@code JComboBox}: Items1.
	 */
	public JComboBox getItems1C() {
		return Items1C;
	}

	/**
	 * Returns the ComboBox for Items2.
	 * @return {@code JComboBox}: Items2.
	 */
	public JComboBox getItems2C() {
		return Items2C;
	}

	/**
	 * Returns the ComboBox for Gadgets.
	 * @return {@code JComboBox}: Gadgets.
	 */
	public JComboBox getItemGadgetsC() {
		return ItemGadgetsC;
	}

	/**
	 * Returns the ComboBox for NV binocular.
	 * @return {@code JComboBox}: NV binocular.
	 */
	public JComboBox getItemNVbinC() {
		return ItemNVbinC;
	}

	/**
	 * Returns the JLabel that displays the selected item
	 * @return item chosen
	 */
	public JLabel getSelItem() {
		return selItem;
	}

	/**
	 * Returns the JButton "add to Inventory".
	 * @return addInv.
	 */
	public JButton getAddInv() {
		return addInv;
	}

	/**
	 * Returns the JButton "add to Favorites".
	 * @return addFav.
	 */
	public JButton getAddFav() {
		return addFav;
	}

	/**
	 * Returns the JButton "remove item".
	 * @return delSel.
	 */
	public JButton getDelSel(){
		return delSel;
	}

	/**
	 * Returns the {@code JTextArea} that includes the SQL-Code.
	 * @return sqlCode.
	 */
	public JTextArea getSqlCode() {
		return sqlCode;
	}


	/**
	 * Sets the {@code SystemLookAndFeel}. Any exception while doing so is ignored.
	 */
	private void setLF(){
		try {
			// If this fails, the default look and feel stays in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			//ignore the error
		}
	}
	
	/**
	 * Returns the button {@code setLoadout}.
	 * @return {@code setLoadout}
	 */
	public JButton getSetLoadout() {
		return setLoadout;
	}

	/**
	 * Returns the button {@code plus}.
	 * @return {@code plus}
	 */
	public JButton getPlus() {
		return plus;
	}

	/**
	 * Returns the button {@code minus}.
	 * @return {@code minus}
	 */
	public JButton getMinus() {
		return minus;
	}
	
	/**
	 * Returns the table with all the items in it.
	 * @return {@code table}
	 */
	public JTable getTable(){
		return table;
	}

	/**
	 * Returns the selected vehicle.
	 * @return {@code Vehicle veh}
	 */
	public Vehicle getVeh() {
		// Returns null when the window was built without a vehicle or with a VehicleInstance.
		return veh;
	}
}
