/*
 * Runs a Swing editor for survivor and vehicle records kept in a MySQL database, with one
 * controller object serving as the action, list-selection and key listener for every window it
 * builds. Each handler tells events apart by comparing e.getSource() with components fetched from
 * the window objects currently held in the fields, so those fields must point at a live window
 * before any event arrives. Edits change the in-memory Survivor, Vehicle, VehicleSpawn and
 * VehicleInstance objects held in sv and vv, and most of them mark the object as edited. Changes
 * reach the database only when a Save or Save-all handler walks those objects and calls ConnectDb
 * with the four connection values in the database array. Startup checks for a newer version,
 * builds placeholder windows, and then either asks for a database or connects to the only
 * configured one and loads its data.
 */
package ctrl;

import data.Save;
import data.Survivor;
import data.SurvivorVerwaltung;
import data.Vehicle;
import data.VehicleInstance;
import data.VehicleSpawn;
import data.VehicleVerwaltung;
import data.Worldspace;

import gui.ChangeDbWindow;
import gui.DonateWindow;
import gui.EditWorldIDWindow;
import gui.InitDialog;
import gui.MainWindow;
import gui.NewInventoryWindow;
import gui.NewLoadoutWindow;
import gui.addDbWindow;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * All handler blocks in actionPerformed are independent ifs, so one event is checked against every
 * window in turn, and any window field still holding null would stop the method with an exception;
 * the constructor's placeholder windows exist for that reason.
 */
public class dayzDbController implements ActionListener, ListSelectionListener, KeyListener {

	/**
	 * The add-database dialog; it is replaced by a new instance each time the user opens it from
	 * the main window.
	 */
	private addDbWindow adw;
	/**
	 * The main window; it receives sv and vv when constructed, so it is built again whenever a new
	 * database has been loaded.
	 */
	private MainWindow mw;
	/**
	 * The dialog for choosing one of the databases stored in the config file.
	 */
	private ChangeDbWindow cdw;
	/**
	 * The survivor loadout editor, created for the survivor selected at the moment it is opened.
	 */
	private NewLoadoutWindow nlw;
	/**
	 * The inventory editor, used for a whole vehicle or for a single vehicle instance;
	 * niw.getVeh() is non-null only in the first case, and the handlers branch on that.
	 */
	private NewInventoryWindow niw;
	/**
	 * Worldspace editor for the selected survivor; wsSpawn and wsIns below edit spawns and
	 * instances, so an OK click can be routed to the right object.
	 */
	private EditWorldIDWindow ew;
	private InitDialog initDialog;
	private EditWorldIDWindow wsSpawn;
	private EditWorldIDWindow wsIns;
	private DonateWindow dw;
	/**
	 * The survivor the survivor-related handlers act on; it is set at the start of every
	 * actionPerformed from the survivor list and the dropdown.
	 */
	private Survivor selSurv;
	/**
	 * The vehicle picked in the vehicle list, set in valueChanged; spawn tables and vehicle limits
	 * are read from and written to it.
	 */
	private Vehicle selVeh;
	/**
	 * The spawn picked in the spawn table, looked up under the world filter that the table was
	 * built with.
	 */
	private VehicleSpawn selVehSpawn;
	/**
	 * The instance picked in the instance list of selVehSpawn.
	 */
	private VehicleInstance selVehIns;
	/**
	 * Survivor store shared with MainWindow and filled by ConnectDb.refreshSurvivors.
	 */
	private SurvivorVerwaltung sv;
	/**
	 * Vehicle store shared with MainWindow and filled by ConnectDb.refreshVehicles; the Save-all
	 * handler walks it vehicle by vehicle.
	 */
	private VehicleVerwaltung vv;
	/**
	 * Connection values in the order host name, database name, user name, password, as filled by
	 * the add-database handler; every ConnectDb call receives this array. It starts with four null
	 * entries.
	 */
	private String[] database = new String[4];
	/**
	 * Holds the first line of the version response read by isNewVersionAvailable.
	 */
	private String newAppVer;
	
	
	/**
	 * Startup reports its progress in steps 0 to 5 and then 100 on the init dialog, and the order
	 * of steps matters: the stores must exist before MainWindow, and a MainWindow must exist
	 * before refreshDatabase calls its setProgress.
	 */
	public dayzDbController() {
		
		//InitDialog is only initialized and doesn't need an own action-listener
		initDialog = new InitDialog();
		// The first progress step is reported before the network request below, which can take a
		// moment.
		this.initDialog.setProgress("Checking for updates", 0);

		
		
		//Checks for updates before any other preparation-task is done
		boolean updateAva = false;
		// If the check fails with an IOException or the answer isn't a version number, only the
		// stack trace is printed and startup continues as if no update were available.
		try {
			updateAva = isNewVersionAvailable(DayzDbMain.appVersion);
		} catch (IOException | NumberFormatException e1) {
			e1.printStackTrace();
		}
		// The main window has not been built yet, so mw is still null here and the question dialog
		// is shown without a parent window.
		if (updateAva) {
			if (JOptionPane.showOptionDialog(this.mw, "A new version of DayZdbManager is now available!\nDo you want to start the Updater now?\n\nThis takes only about 2 minutes of your time =)", "DayZdbManager", JOptionPane.YES_NO_OPTION , JOptionPane.QUESTION_MESSAGE, null, null, null) ==  JOptionPane.YES_OPTION) {
				try {
					//Passes the current programm-version to the updater
					Runtime.getRuntime().exec("java -jar updater.jar " + DayzDbMain.appVersion);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null, "Sorry, but the updater couldn't be started.\nPlease try it manually.");
					e.printStackTrace();
				}
				// This exit runs whether or not the updater could be launched, so after a yes
				// answer startup never goes on.
				System.exit(0);
			}
		}
		
		
		// sv and vv are created before any MainWindow, because every MainWindow is constructed
		// with them.
		this.initDialog.setProgress("Starting up data-structure", 1);
		//Starts the data structure to save the database-data
		
		this.sv = new SurvivorVerwaltung();
		this.vv = new VehicleVerwaltung();
		
		
		this.initDialog.setProgress("Starting up GUI", 2);
		
		// Each dialog is created once here without being shown, only so that actionPerformed can
		// call getters such as adw.getOkButton() on it before the user ever opens that dialog.
		this.adw = new addDbWindow(false, false);
		
		this.adw.setActionListener(this);
		//Start Main Window
		this.mw = new MainWindow(sv, vv, false);
		this.mw.setHandlers(this, this, this);
		this.mw.setVisible(false);
		
		// Same hidden placeholder approach as for adw, so that cdw.getOkButton() and
		// cdw.getAbortButton() can be compared with any event source.
		this.cdw = new ChangeDbWindow(false, false);
		
		this.cdw.setActionListener(this);
		
		// The loadout window also forwards list-selection events to this controller.
		this.nlw = new NewLoadoutWindow(false);
		this.nlw.setActionListener(this);
		this.nlw.setListSelectionListener(this);
		
		this.niw = new NewInventoryWindow(false);
		this.niw.setActionListener(this);
		
		//Separate worldspace-windows for survivors, vehicle-spawns and vehicle-instances
		this.ew = new EditWorldIDWindow(false);
		this.ew.setActionListener(this);
		
		this.wsSpawn = new EditWorldIDWindow(false);
		this.wsSpawn.setActionListener(this);
		
		this.wsIns = new EditWorldIDWindow(false);
		this.wsIns.setActionListener(this);
		
		// A placeholder is needed here too, because dw.getPpBut() and dw.getBtcBut() are compared
		// with every event source.
		this.dw = new DonateWindow(false);
		
		
		this.initDialog.setProgress("Checking database-settings", 3);
		
		// Checks if the database-configs aren't available, displays addDbWindow
		File datenbanken = new File("datenbanken.cfg");
		// With no config file the user must enter a first database; the main window is built later
		// by the add-database OK handler once the connection test passes.
		if (!datenbanken.exists()) {
			this.initDialog.setVisible(false);
			// The hidden placeholder is replaced by a new dialog for the user to fill in.
			this.adw = new addDbWindow(true, true);
			this.adw.setActionListener(this);
			
			//Displays the changeWindow
		} else if (Save.isMoreThanOne()){
			this.cdw = new ChangeDbWindow(true, true);
			this.cdw.setActionListener(this);
			
			//Displays main-Window
		} else {
			
			this.initDialog.setProgress("loading database configuration", 4);
			//Loads the first and only database in datenbanken.cfg
			try {
				// Index 0 is the only entry in this branch. If loading fails the message is shown
				// and the refresh below still runs with the array as it was before.
				this.database = Save.loadDb(0);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Couldn't load database:\n" + e);
				e.printStackTrace();
			}

			
			this.initDialog.setProgress("Connecting to database", 5);
			//Connects to database and loads all survivors and vehicles
			this.refreshDatabase();
			
			//Recreates the main window with the loaded data
			this.mw = new MainWindow(this.sv, this.vv, true);
			this.mw.setHandlers(this, this, this);
		}
		


		// The final step is reported in all three branches, even when a dialog is still waiting
		// for the user.
		this.initDialog.setProgress("Completed with success", 100);
	}
	
	/**
	 * Every button and combo box event of every window arrives here; no block returns early except
	 * some validation steps, so the selection update at the top runs for each event.
	 */
	public void actionPerformed(ActionEvent e) {
		
		//Updates the selected survivor everytime, so it refers to the survivor selected in the list
		switch (mw.getDdList().getSelectedIndex()) {
			// Dropdown index 0 lists living survivors and index 2 dead ones, the same mapping
			// valueChanged uses; with any other index selSurv keeps the survivor from an earlier
			// event.
			case 0: {
				selSurv = sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex());
				break;
			}
			case 2: selSurv = sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex());
		}		
		
		// Adds a new database
		if (e.getSource() == adw.getOkButton()) {
			// Tests the data-input and saves the server in the config-file
			if (this.isDataValid(adw)) {

				// mySQL Connection-Test
				String password = String.valueOf(adw.getPassword().getPassword()); 
				
				
				try {
					// The connection is tested before anything is stored, so a database that
					// cannot be reached is never added to the config file.
					if (ConnectDb.isDbValid(adw.getHostname().getText(), adw.getDatabase().getText(), adw.getUsername().getText(), password)) {
						//saves the new database
						Save.dbData(adw.getHostname().getText(), adw.getDatabase().getText(), adw.getUsername().getText(), password);
						
						
						adw.setVisible(false);
						
						//saves all database-information in the database-array
						this.database[0] = adw.getHostname().getText();
						this.database[1] = adw.getDatabase().getText();
						this.database[2] = adw.getUsername().getText();
						this.database[3] = password;
						
						//Connects to database and loads all survivors and vehicles
						this.refreshDatabase();
						
						// A new main window is built because the window takes the loaded sv and vv
						// at construction; it is enabled explicitly, since opening this dialog
						// from the main window disabled it.
						mw = new MainWindow(sv, vv, true);
						mw.setEnabled(true);
						mw.setHandlers(this, this, this);
					} else {
						JOptionPane.showMessageDialog(null, "Couldn't connect to the mySQL database.");
					}
				} catch (SQLException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't connect to the mySQL database:\n" + e1);
					e1.printStackTrace();
				}
			} else {
				// isDataValid accepts an empty password, so only the other three fields are named
				// as required.
				JOptionPane.showMessageDialog(null, "Each field (except the password) must be filled out.");
			}
			
		}
		
		if (e.getSource() == cdw.getOkButton()) {
			// Loads the selected database's data into the database-array			
			try {
				// The dropdown entries come from getDbListForComboBox in config-file order, so the
				// selected index is also the index Save.loadDb expects.
				this.database = Save.loadDb(cdw.getDropdown().getSelectedIndex());
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't load the selected database informations:\n" + e1);
				e1.printStackTrace();
			}
			
			
			//Connects to database and loads all survivors and vehicles
			cdw.setVisible(false);
			refreshDatabase();
			
			//Recreates the main window with the loaded data
			mw = new MainWindow(sv, vv, true);
			mw.setHandlers(this, this, this);
			
			
			mw.setEnabled(true);
			mw.setVisible(true);
		}
		
		if (e.getSource() == mw.getDonate()) {
			
		}
		
		// The main window stays disabled until the add-database OK handler builds a new one or the
		// user leaves the dialog.
		if (e.getSource() == mw.getAddDb()) {
			//disables the main window while the dialog is open
			mw.setEnabled(false);
			// The old dialog is hidden before its field is replaced, since no reference to it is
			// kept afterwards.
			this.adw.setVisible(false);
			//Opens a new window with an own action-listener (this) 
			this.adw = new addDbWindow(false, true);
			this.adw.setActionListener(this);
		}
		
		if (e.getSource() == mw.getChangeDb()) {
			
			//disables the main window while the dialog is open
			mw.setEnabled(false);
			//Opens a new window with an own action-listener (this) 
			this.cdw.setVisible(false);
			// A new change-database dialog is built so its dropdown lists the databases in the
			// config file at this moment, including any added since startup.
			cdw = new ChangeDbWindow(false, true);
			cdw.setActionListener(this);
			
		}
		
		// Abort only hides the dialog; the database array and loaded data stay as they were.
		if (e.getSource() == cdw.getAbortButton()) {
			this.mw.setEnabled(true);
			this.cdw.setVisible(false);
		}
		
		// Switching between survivor categories rebuilds the list from sv for the newly chosen
		// dropdown index.
		if (e.getSource() == mw.getDdList()) {
			this.mw.refreshSurvList(mw.getDdList().getSelectedIndex(), sv);
		}
		
		// The refresh reloads sv and vv into the current window and then redraws the survivor list
		// for the current category, so the window and its dropdown choice are kept.
		if (e.getSource() == mw.getRefresh()) {
			refreshDatabase();
			
			mw.refreshSurvList(mw.getDdList().getSelectedIndex(), sv);
		}
		
		// In each of these flag combo boxes, index 0 means false and any other index means true;
		// choosing index 1 here calls setUnconscious(true). The Save button is enabled so the
		// change can be written.
		if (e.getSource() == mw.getUnconsciousC()) {
			selSurv.setUnconscious(!(mw.getUnconsciousC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);

		}
		
		if (e.getSource() == mw.getInfectedC()) {
			selSurv.setInfected(!(mw.getInfectedC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);
		}
		
		if (e.getSource() == mw.getInjuredC()) {
			selSurv.setInjured(!(mw.getInjuredC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);
		}
		
		if (e.getSource() == mw.getPainC()) {
			selSurv.setPain(!(mw.getPainC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);
		}
		
		if (e.getSource() == mw.getCardiac_arrestC()) {
			selSurv.setCardiac_arrest(!(mw.getCardiac_arrestC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);
		}

		if (e.getSource() == mw.getLow_bloodC()) {
			selSurv.setLow_blood(!(mw.getLow_bloodC().getSelectedIndex() == 0));
			mw.getSave().setEnabled(true);
		}
		
		// Healing marks the survivor as edited, as the flag combos do, so the next Save writes it.
		if (e.getSource() == mw.getHeal()) {
			selSurv.heal();
			mw.refreshSurvStats(selSurv);
			mw.getSave().setEnabled(true);
			selSurv.setEdited(true);
		}
		
		// Only survivors whose edited flag is set are written, one database call each, in the
		// order sv holds them.
		if (e.getSource() == mw.getSave()) {
			for (int i = 0; i < sv.length(); i++) {
				if (sv.get(i).isEdited()) {
					// prepareForDb refreshes the survivor's stored strings, such as the one
					// returned by getInventory, as the loadout handlers rely on right after
					// calling it, so the record written reflects the latest edits.
					sv.get(i).prepareForDb();
					
					try {
						ConnectDb.saveSurv(this.database, sv.get(i));
					} catch (SQLException e1) {
						JOptionPane.showMessageDialog(null, "Couldn't save a survivor in the database:\n" + e1);
						e1.printStackTrace();
					}
					
					// The flag is reset after the try as well as after a success, and the Save
					// button is disabled as soon as one edited survivor has been processed; if
					// none was edited the button stays enabled.
					sv.get(i).setEdited(false);
					mw.getSave().setEnabled(false);
				}
			}
		}
		
		// The loadout window is built for selSurv as it is at this moment, and all loadout
		// handlers below edit that same survivor.
		if (e.getSource() == mw.getNewLoadout()) {
			nlw.setVisible(false);
			mw.setEnabled(false);
			nlw = new NewLoadoutWindow(true, selSurv);
			
			nlw.setActionListener(this);
			nlw.setListSelectionListener(this);
		}
		
		// The worldspace window opens for selSurv and the main window stays disabled until OK
		// succeeds or Cancel is pressed.
		if (e.getSource() == mw.getSurvWiD()) {
			ew.setVisible(false);
			mw.setEnabled(false);
			ew = new EditWorldIDWindow(true, selSurv);
			ew.setActionListener(this);
		}
		
		// The Worldspace constructor rejects text it cannot read with an IllegalArgumentException;
		// then the window stays open so the entry can be corrected, and nothing on the survivor
		// changes.
		if (e.getSource() == ew.getOk()) {
			try {
				Worldspace check = new Worldspace(ew.getWorld_idT().getText());
				selSurv.setWorldspaceObj(check);
				// Both the parsed object and its text form are stored on the survivor.
				selSurv.setWorldspace(check.toString());
				mw.getSave().setEnabled(true);
				mw.setEnabled(true);
				ew.setVisible(false);
			} catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(null, "The entered worldspace isn't valid.\ne.g. [10,[11284,4301.85,0.001]]");
			}

		}
		if (e.getSource() == ew.getCancel()) {
			mw.setEnabled(true);
			ew.setVisible(false);
		}
		
		// The second argument of getClassItemAt selects the class list that the combo box shows.
		if (e.getSource() == nlw.getItemWeaponsC()) {
			try {
				// Each item combo writes the class name at its selected index into the
				// selected-item field, reading it from the class list given by the second
				// argument; Add to inventory or Add to backpack later read that field.
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemWeaponsC().getSelectedIndex(), Save.WEAPON));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItemWeaponsSecC()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemWeaponsSecC().getSelectedIndex(), Save.WEAPONsec));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItemAmmoC()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemAmmoC().getSelectedIndex(), Save.AMMO));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItemAmmoSecC()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemAmmoSecC().getSelectedIndex(), Save.AMMOsec));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItems1C()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItems1C().getSelectedIndex(), Save.ITEM));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItems2C()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItems2C().getSelectedIndex(), Save.ITEM2));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == nlw.getItemGadgetsC()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemGadgetsC().getSelectedIndex(), Save.GADGET));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		// The night-vision and binocular combo reads its own class list, which the gadgets list
		// below shows together with gadgets and unknown items.
		if (e.getSource() == nlw.getItemNVbinC()) {
			try {
				nlw.getSelItem().setText(Save.getClassItemAt(nlw.getItemNVbinC().getSelectedIndex(), Save.NVbin));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		// When the item does not fit, the message is shown, but the strings and lists below are
		// still rebuilt from the unchanged survivor.
		if (e.getSource() == nlw.getAddInv()) {
			if (!selSurv.addItemToInv(nlw.getSelItem().getText())) {
				JOptionPane.showMessageDialog(null, "There's no more space for this item. Please remove one or more from the inventory.");
			}
			selSurv.prepareForDb();
			nlw.getSqlCode().setText(selSurv.getInventory());
			
			try {
				// The weapons list joins both weapon classes, the items list the ammunition and
				// item classes, and the gadgets list gadgets, night-vision and binocular items and
				// unknown items; the delete handler passes the class groups per list in the same
				// way.
				nlw.getWeaponsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.WEAPON), selSurv.getItemList(Save.WEAPONsec)));
				nlw.getItemsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.AMMO), selSurv.getItemList(Save.AMMOsec), selSurv.getItemList(Save.ITEM), selSurv.getItemList(Save.ITEM2)));
				nlw.getGadgetsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.GADGET), selSurv.getItemList(Save.NVbin), selSurv.getItemList(Save.UNKNOWN)));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read the modified inventory:\n" + e1);
				e1.printStackTrace();
			}
			nlw.refreshFreeSpace();
		}
		
		
		// The skin combo's index selects an entry of the SKIN class list, which becomes the
		// survivor's model.
		if (e.getSource() == mw.getSkinsC()) {
			try {
				selSurv.setModel(Save.getClassItemAt(mw.getSkinsC().getSelectedIndex(), Save.SKIN));
				mw.getSave().setEnabled(true);
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't load the selected Skin:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		// Unlike the inventory button, this marks the survivor edited at once and rebuilds only
		// the backpack list.
		if (e.getSource() == nlw.getAddBp()) {
			if (!selSurv.addItemToBp(nlw.getSelItem().getText())) {
				JOptionPane.showMessageDialog(null, "There's no more space for this item. Please remove one or more from the backpack\nor select another backpack model.");
			}
			selSurv.setEdited(true);
			selSurv.prepareForDb();
			nlw.getBackpackList().setListData(selSurv.getBackpackList());
			nlw.refreshFreeSpace();
		}
		
		// Clearing all four lists keeps the next delete from acting on a selection the user has
		// forgotten about.
		if (e.getSource() == nlw.getClearSel()) {
			nlw.getWeaponsList().clearSelection();
			nlw.getItemsList().clearSelection();
			nlw.getGadgetsList().clearSelection();
			nlw.getBackpackList().clearSelection();
		}
		
		if (e.getSource() == nlw.getDelSel()) {
			if (!nlw.getWeaponsList().isSelectionEmpty()) {
				// Each list passes the item classes it was built from, so
				// removeSelectedItemsFromInv can map the list's row indices back to the survivor's
				// items.
				int[] classes = {Save.WEAPON, Save.WEAPONsec};
				try {
					selSurv.removeSelectedItemsFromInv(nlw.getWeaponsList().getSelectedIndices(), classes);
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read config file:\n" + e1);
					e1.printStackTrace();
				}
			}
			if (!nlw.getItemsList().isSelectionEmpty()) {
				int[] classes = {Save.AMMO, Save.AMMOsec, Save.ITEM, Save.ITEM2};
				try {
					selSurv.removeSelectedItemsFromInv(nlw.getItemsList().getSelectedIndices(), classes);
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read config file:\n" + e1);
					e1.printStackTrace();
				}
			}
			if (!nlw.getGadgetsList().isSelectionEmpty()) {
				int[] classes = {Save.NVbin, Save.GADGET, Save.UNKNOWN};
				try {
					selSurv.removeSelectedItemsFromInv(nlw.getGadgetsList().getSelectedIndices(), classes);
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read config file:\n" + e1);
					e1.printStackTrace();
				}
			}
			if (!nlw.getBackpackList().isSelectionEmpty()) {
				// Backpack rows are passed as indices alone, since the backpack list is built
				// directly from getBackpackList.
				selSurv.removeSelectedItemsFromBp(nlw.getBackpackList().getSelectedIndices());				
			}
			
			// After all removals the strings are rebuilt once and both code fields and all four
			// lists are redrawn, so list indices match the survivor again before the next delete.
			selSurv.prepareForDb();
			nlw.getSqlCode().setText(selSurv.getInventory());
			nlw.getBpSqlCode().setText(selSurv.getBackpack());
			
			try {
				nlw.getWeaponsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.WEAPON), selSurv.getItemList(Save.WEAPONsec)));
				nlw.getItemsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.AMMO), selSurv.getItemList(Save.AMMOsec), selSurv.getItemList(Save.ITEM), selSurv.getItemList(Save.ITEM2)));
				nlw.getGadgetsList().setListData(selSurv.fuseItemLists(selSurv.getItemList(Save.GADGET), selSurv.getItemList(Save.NVbin), selSurv.getItemList(Save.UNKNOWN)));
				nlw.getBackpackList().setListData(selSurv.getBackpackList());
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read the modified inventory:\n" + e1);
				e1.printStackTrace();
			}
			nlw.refreshFreeSpace();
		}
		
		// Apply marks the survivor edited, refreshes its strings and then parses the backpack and
		// inventory strings back into the survivor's values; any exception from that parsing is
		// caught and shown, and the window still closes.
		if (e.getSource() == nlw.getSetLoadout()) {
			selSurv.setEdited(true);
			selSurv.prepareForDb();
			try {
				selSurv.setBackpackValues(selSurv.getBackpack());
				selSurv.setInventoryValues(selSurv.getInventory());
				
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "Couldn't load Backpack-Model and/or an Inventory-Item:\n" + e1);
				e1.printStackTrace();
			}
			
			// The main window's stats are redrawn from the survivor, and Save is enabled so the
			// new loadout can be written.
			mw.refreshSurvStats(selSurv);
			
			mw.getSave().setEnabled(true);
			mw.setEnabled(true);
			nlw.setVisible(false);
		}
		
		if (e.getSource() == nlw.getLuBpModelC()) {
			try {
				// The backpack combo has one leading entry "No Backpack" with no match in the
				// backpack list, so entry n maps to item n - 1 and the first entry leaves the
				// survivor without a backpack model. The model name is stored wrapped in double quotes.
				if (nlw.getLuBpModelC().getSelectedIndex() == 0) selSurv.setBpModel(null);
				else selSurv.setBpModel('"' + Save.getClassItemAt(nlw.getLuBpModelC().getSelectedIndex() - 1, Save.BACKPACK) + '"');
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't load the selected Backpack:\n" + e1);
				e1.printStackTrace();
			}
			// Refreshing after the model change keeps the backpack string the loadout window shows
			// in line with the chosen model.
			selSurv.prepareForDb();
		}
		
		
		//VehicleSpawn-Panel
		if (e.getSource() == mw.getVehiclePanel().getSpawnPanel().getSpawnSel()) {
			// Filter entry 0 shows spawns from every world and is passed as -1; entry n above 0
			// selects vv.getAllWorldIDs()[n - 1], so entry 2 filters by the second world ID in
			// that array.
			if (mw.getVehiclePanel().getSpawnPanel().getSpawnSel().getSelectedIndex() > 0) {
				mw.getVehiclePanel().getSpawnPanel().setTableContent(this.selVeh.getSpawnsTableContent(this.vv.getAllWorldIDs()[mw.getVehiclePanel().getSpawnPanel().getSpawnSel().getSelectedIndex() -1]));
			} else {
				mw.getVehiclePanel().getSpawnPanel().setTableContent(this.selVeh.getSpawnsTableContent(-1));
			}
		}
		

		// The inventory window for a whole vehicle is built with selVeh, which makes niw.getVeh()
		// non-null in the handlers below.
		if (e.getSource() == mw.getVehiclePanel().getInventoryPanel().getButton()) {
			niw.setVisible(false);
			mw.setEnabled(false);
			niw = new NewInventoryWindow(true, selVeh);
			
			niw.setActionListener(this);
		}
		
		// The inventory window's combos work like the loadout window's, filling its selected-item
		// field from the matching class list.
		if (e.getSource() == niw.getItemWeaponsC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemWeaponsC().getSelectedIndex(), Save.WEAPON));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItemWeaponsSecC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemWeaponsSecC().getSelectedIndex(), Save.WEAPONsec));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItems1C()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItems1C().getSelectedIndex(), Save.ITEM));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItems2C()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItems2C().getSelectedIndex(), Save.ITEM2));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItemAmmoC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemAmmoC().getSelectedIndex(), Save.AMMO));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItemAmmoSecC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemAmmoSecC().getSelectedIndex(), Save.AMMOsec));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItemGadgetsC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemGadgetsC().getSelectedIndex(), Save.GADGET));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getItemNVbinC()) {
			try {
				niw.getSelItem().setText(Save.getClassItemAt(niw.getItemNVbinC().getSelectedIndex(), Save.NVbin));
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		// Nothing is added while the field still shows its placeholder text. The item class is
		// looked up with the name wrapped in double quotes: for an item named X, Save.getItemClass
		// receives "X" in quotes.
		if (e.getSource() == niw.getAddInv()) {
			try {
				if (niw.getSelItem().getText().equals("No item selected.")) return;
				// A non-null getVeh() means the window was opened for the whole vehicle; otherwise
				// it edits the selected instance, so every branch below picks selVeh or selVehIns
				// the same way.
				if (niw.getVeh() != null) {
					if (!this.selVeh.getInv().addItemToInv(niw.getSelItem().getText(), Save.getItemClass('"' + niw.getSelItem().getText() + '"'))) {
						JOptionPane.showMessageDialog(null, "There's no more space to add this item.\nRemove one from the inventory and try it again.(Remember: Weapons/Gadgets, normal items and Backpacks use different slots!)");

					} else {
						// The table and the code field are refreshed only when the item was added.
						niw.refreshTable(this.selVeh.getInv().getAllItemsPreparedForTable());
						niw.getSqlCode().setText(this.selVeh.getInv().prepareForDb());
					}
				} else {
					if (!this.selVehIns.getInv().addItemToInv(niw.getSelItem().getText(), Save.getItemClass('"' + niw.getSelItem().getText() + '"'))) {
						JOptionPane.showMessageDialog(null, "There's no more space to add this item.\nRemove one from the inventory and try it again.(Remember: Weapons/Gadgets, normal items and Backpacks use different slots!)");
					} else {
						niw.refreshTable(this.selVehIns.getInv().getAllItemsPreparedForTable());
						niw.getSqlCode().setText(this.selVehIns.getInv().prepareForDb());
					}
				}
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == niw.getPlus()) {
			//Adds one more of each selected item and stops at the first one that doesn't fit
			int[] rows = niw.getTable().getSelectedRows();
			for (int i = 0; i < rows.length; i++) {
				try {
					if (niw.getVeh() != null) {
						if (!this.selVeh.getInv().addItemToInv((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "There's no more space to add this item.\nRemove one from the inventory and try it again.(Remember: Weapons/Gadgets, normal items and Backpacks use different slots!)");
							break;
						} else {
							niw.refreshTable(this.selVeh.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVeh.getInv().prepareForDb());
						}
					} else {
						if (!this.selVehIns.getInv().addItemToInv((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "There's no more space to add this item.\nRemove one from the inventory and try it again.(Remember: Weapons/Gadgets, normal items and Backpacks use different slots!)");
							break;
						} else {
							niw.refreshTable(this.selVehIns.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVehIns.getInv().prepareForDb());
						}
					}
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
					e1.printStackTrace();
				}
			}
			for (int i = 0; i < rows.length; i++) {
				niw.getTable().addRowSelectionInterval(rows[i], rows[i]);
			}
		}
		
		// decrItemAmount returns false for an item whose amount is already 1, and the loop stops
		// at the first such row.
		if (e.getSource() == niw.getMinus()) {
			int[] rows = niw.getTable().getSelectedRows();
			for (int i = 0; i < rows.length; i++) {
				try {
					if (niw.getVeh() != null) {
						if (!this.selVeh.getInv().decrItemAmount((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "One or more items already got an amount of 1. Just use the \"Remove item\"-Button, if you want to get rid of them.");
							break;
						} else {
							niw.refreshTable(this.selVeh.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVeh.getInv().prepareForDb());
						}
					} else {
						if (!this.selVehIns.getInv().decrItemAmount((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "One or more items already got an amount of 1. Just use the \"Remove item\"-Button, if you want to get rid of them.");
							break;
						} else {
							niw.refreshTable(this.selVehIns.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVehIns.getInv().prepareForDb());
						}
					}
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
					e1.printStackTrace();
				}
			}
			// The selection the rebuilds removed is restored on the same row numbers, as after the
			// plus button.
			for (int i = 0; i < rows.length; i++) {
				niw.getTable().addRowSelectionInterval(rows[i], rows[i]);
			}
		}
		
		// Unlike plus and minus, a failed removal does not stop the loop. The rows are removed from
		// the last one up, so the rows still to come keep their index in the rebuilt table.
		if (e.getSource() == niw.getDelSel()) {
			int[] rows = niw.getTable().getSelectedRows();
			for (int i = rows.length - 1; i >= 0; i--) {
				try {
					if (niw.getVeh() != null) {
						if (!this.selVeh.getInv().removeItem((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "Couldn't remove the item " + niw.getTable().getValueAt(rows[i], 0) + ".\nSorry, but you can't do anything about that.");
						} else {
							niw.refreshTable(this.selVeh.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVeh.getInv().prepareForDb());
						}
					} else {
						if (!this.selVehIns.getInv().removeItem((String) niw.getTable().getValueAt(rows[i], 0), Save.getItemClass('"' + (String) niw.getTable().getValueAt(rows[i], 0) + '"'))) {
							JOptionPane.showMessageDialog(null, "Couldn't remove the item " + niw.getTable().getValueAt(rows[i], 0) + ".\nSorry, but you can't do anything about that.");
						} else {
							niw.refreshTable(this.selVehIns.getInv().getAllItemsPreparedForTable());
							niw.getSqlCode().setText(this.selVehIns.getInv().prepareForDb());
						}
					}
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, "Couldn't read from config-file:\n" + e1);
					e1.printStackTrace();
				}
			}
		}
		
		// The inventory string is rebuilt from the inventory object and stored on the vehicle or
		// instance, which is marked edited so the Save-all handler writes it.
		if (e.getSource() == niw.getSetLoadout()) {
			if (niw.getVeh() != null) {
				this.selVeh.setEdited(true);
				// Only the whole-vehicle case writes the string into the vehicle panel as well,
				// since that panel shows the vehicle's own inventory.
				mw.getVehiclePanel().getInventoryPanel().setText(this.selVeh.getInv().prepareForDb());
				this.selVeh.setInventory(this.selVeh.getInv().prepareForDb());
			} else {
				this.selVehIns.setEdited(true);
				this.selVehIns.setInventory(this.selVehIns.getInv().prepareForDb());				
			}
			mw.getVehiclePanel().getSaveAll().setEnabled(true);
			mw.setEnabled(true);
			niw.setVisible(false);
		}
		
		// The spawn worldspace window is built for the spawn picked in the spawn table.
		if (e.getSource() == mw.getVehiclePanel().getSpawnPanel().getWorldspaceBut()) {
			mw.setEnabled(false);
			this.wsSpawn = new EditWorldIDWindow(true, selVehSpawn);
			this.wsSpawn.setActionListener(this);
		}
		
		// As with survivors, an unreadable entry raises IllegalArgumentException from the
		// Worldspace constructor and leaves the window open.
		if (e.getSource() == wsSpawn.getOk()) {
			try {
				Worldspace check = new Worldspace(wsSpawn.getWorld_idT().getText());
				selVehSpawn.setWorldspaceObj(check);
				selVehSpawn.setEdited(true);
				// The selected row is remembered because the table is rebuilt, under the world
				// filter it shows, and the row is then selected again.
				int row = mw.getVehiclePanel().getSpawnPanel().getSpawnTable().getSelectedRow();
				int filter = mw.getVehiclePanel().getSpawnPanel().getSpawnSel().getSelectedIndex();
				// The filter is turned into a world ID in the same way as in the spawn filter
				// handler: entry 0 becomes -1, entry n becomes vv.getAllWorldIDs()[n - 1].
				mw.getVehiclePanel().getSpawnPanel().setTableContent(this.selVeh.getSpawnsTableContent(filter > 0 ? this.vv.getAllWorldIDs()[filter - 1] : -1));
				mw.getVehiclePanel().getSpawnPanel().getSpawnTable().setRowSelectionInterval(row, row);
				mw.getSave().setEnabled(true);
				mw.setEnabled(true);
				this.wsSpawn.setVisible(false);
				
				mw.getVehiclePanel().getSaveAll().setEnabled(true);
			} catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(null, "The entered worldspace isn't valid.\ne.g. [10,[11284,4301.85,0.001]]");
			}
		}
		
		if (e.getSource() == wsSpawn.getCancel()) {
			mw.setEnabled(true);
			this.wsSpawn.setVisible(false);
		}
		
		// The instance worldspace window is built for the instance picked in the instance list.
		if (e.getSource() == mw.getVehiclePanel().getInstancePanel().getWorldspaceBut()) {
			mw.setEnabled(false);
			wsIns = new EditWorldIDWindow(true, selVehIns);
			wsIns.setActionListener(this);
		}
		
		if (e.getSource() == wsIns.getOk()) {
			try {
				Worldspace check = new Worldspace(wsIns.getWorld_idT().getText());
				selVehIns.setWorldspaceObj(check);
				// The text form is taken from the stored object, so the string and the object
				// describe the same worldspace.
				selVehIns.setWorldspace(selVehIns.getWorldspaceObj().toString());
				selVehIns.setEdited(true);
				// The instance list is rebuilt from selVehSpawn, so the list position is read
				// before and selected again afterwards.
				int row = mw.getVehiclePanel().getInstancePanel().getInstancesList().getSelectedIndex();
				mw.getVehiclePanel().getInstancePanel().refreshVehInstances(selVehSpawn);
				mw.getVehiclePanel().getInstancePanel().getInstancesList().setSelectedIndex(row);
				mw.getSave().setEnabled(true);
				mw.setEnabled(true);
				this.wsIns.setVisible(false);
				
				mw.getVehiclePanel().getSaveAll().setEnabled(true);
			} catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(null, "The entered worldspace isn't valid.\ne.g. [10,[11284,4301.85,0.001]]");
			}
		}
		
		if (e.getSource() == wsIns.getCancel()) {
			mw.setEnabled(true);
			this.wsIns.setVisible(false);
		}
		
		// Built with the instance, so niw.getVeh() is null and the inventory handlers edit
		// selVehIns.
		if (e.getSource() == mw.getVehiclePanel().getInstancePanel().getInventoryBut()) {
			mw.setEnabled(false);
			niw = new NewInventoryWindow(true, this.selVehIns);
			
			niw.setActionListener(this);
		}
		
		// Save all walks each vehicle, then each of its spawns, then each instance of a spawn, and
		// writes every edited object with its own database call.
		if (e.getSource() == mw.getVehiclePanel().getSaveAll()) {
			
			boolean error = false;
			
			for (int i = 0; i < this.vv.getAmountOfVehicles(); i++) {
				//if Veh isEdited --> update Vehicle
				if (this.vv.getVehAt(i).isEdited()) {
					try {
						ConnectDb.saveVeh(this.database, this.vv.getVehAt(i));
						// A flag is cleared only after its save succeeded, so an object whose save
						// failed stays edited and is written again on the next press, while
						// objects already saved are skipped.
						this.vv.getVehAt(i).setEdited(false);
					} catch (SQLException e1) {
						JOptionPane.showMessageDialog(null, "Couldn't save the vehicle " + this.vv.getVehAt(i).getClassName() + ", because the following Error occurred:\n\n" + e1);
						error = true;
						e1.printStackTrace();
					}					
				}
				
				//Added vehicles aren't saved yet
				if (this.vv.getVehAt(i).isAdded()) {
					
				}
				
				//Checks for all status of the spawns
				for (int j = 0; j < this.vv.getVehAt(i).getSpawnListSize(); j++) {
					//if Spawn isEdited --> Update spawn
					if (this.vv.getVehAt(i).getSpawnAt(j, -1).isEdited()) {
						try {
							ConnectDb.saveVehSpawn(this.database, this.vv.getVehAt(i).getSpawnAt(j, -1));
							this.vv.getVehAt(i).getSpawnAt(j, -1).setEdited(false);
						} catch (SQLException e1) {
							JOptionPane.showMessageDialog(null, "Couldn't save the vehicle-spawn " + this.vv.getVehAt(i).getSpawnAt(j, -1).getWorldspaceObj().toString() + " of vehicle " + this.vv.getVehAt(i).getClassName() + ", because the following Error occurred:\n\n" + e1);
							error = true;
							e1.printStackTrace();
						}						
					}
					
					//Added spawns aren't saved yet
					if (this.vv.getVehAt(i).getSpawnAt(j, -1).isAdded()) {
						
					}
					
					//checks all status of all instances
					for (int k = 0; k < this.vv.getVehAt(i).getSpawnAt(j, -1).getAmountOfVehIns(); k++) {
						//if Instance isEdited --> update instance
						if (this.vv.getVehAt(i).getSpawnAt(j, -1).getVehInsAt(k).isEdited()) {
							try {
								ConnectDb.saveVehIns(this.database, this.vv.getVehAt(i).getSpawnAt(j, -1).getVehInsAt(k));
								this.vv.getVehAt(i).getSpawnAt(j, -1).getVehInsAt(k).setEdited(false);
							} catch (SQLException e1) {
								JOptionPane.showMessageDialog(null, "Couldn't save the instance " + this.vv.getVehAt(i).getSpawnAt(j, -1).getVehInsAt(k).getWorldspaceObj().toString() + " of the vehicle-spawn " + this.vv.getVehAt(i).getSpawnAt(j, -1).getWorldspaceObj().toString() + " of vehicle " + this.vv.getVehAt(i).getClassName() + ", because the following Error occurred:\n\n" + e1);
								error = true;
								e1.printStackTrace();
							}
						}
						
						//Added instances aren't saved yet
						if (this.vv.getVehAt(i).getSpawnAt(j, -1).getVehInsAt(k).isAdded()) {
							
						}
					}
				}
			}
			// The button stays enabled after any failure so the remaining edited objects can be
			// saved with another press.
			if (!error) mw.getVehiclePanel().getSaveAll().setEnabled(false);
		}
		
		// The source is tested first, so areValuesValid, which shows its own error dialogs, runs
		// only for this button. The first field is the maximum and the second the minimum: max 0.8
		// with min 0.2 is stored, while max 0.2 with min 0.8 is refused.
		if (e.getSource() == mw.getVehiclePanel().getDamagePanel().getSet() && areValuesValid(mw.getVehiclePanel().getDamagePanel().getFirstT(), mw.getVehiclePanel().getDamagePanel().getSecondT())) {
			double max = Double.parseDouble(mw.getVehiclePanel().getDamagePanel().getFirstT().getText());
			double min = Double.parseDouble(mw.getVehiclePanel().getDamagePanel().getSecondT().getText());
			
			if (max > 1) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe maximum is higher than 1!\n\nYou just damaged your vehicle more than it's possible.");
				return;
			}
			if (min < 0) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe minimum is lower than 0!\n\nAre you serious? That's like wanting a fresher apple than that\napple on the tree.");
				return;
			}
			if (max < min) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe maximum is lower than the minimum!");
				return;
			}
			
			
			selVeh.setDamageMax(max);
			selVeh.setDamageMin(min);
			
			selVeh.setEdited(true);
			mw.getVehiclePanel().getSaveAll().setEnabled(true);
			// Set stays disabled until a key is released in one of the two fields, see
			// keyReleased.
			mw.getVehiclePanel().getDamagePanel().getSet().setEnabled(false);
		}
		
		// The fuel range follows the same rules as damage: maximum at most 1, minimum at least 0,
		// and the maximum not below the minimum.
		if (e.getSource() == mw.getVehiclePanel().getFuelPanel().getSet() && areValuesValid(mw.getVehiclePanel().getFuelPanel().getFirstT(), mw.getVehiclePanel().getFuelPanel().getSecondT())) {
			double max = Double.parseDouble(mw.getVehiclePanel().getFuelPanel().getFirstT().getText());
			double min = Double.parseDouble(mw.getVehiclePanel().getFuelPanel().getSecondT().getText());
			
			if (max > 1) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe maximum is higher than 1!\n\n140% fuel is only possible in soviet russia.");
				return;
			}
			if (min < 0) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe minimum is lower than 0!\n\nDamn, that would be great if this were possible in RL.");
				return;
			}
			if (max < min) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe maximum is lower than the minimum!");
				return;
			}
			
			
			selVeh.setFuelMax(max);
			selVeh.setFuelMin(min);
			
			selVeh.setEdited(true);
			mw.getVehiclePanel().getSaveAll().setEnabled(true);
			mw.getVehiclePanel().getFuelPanel().getSet().setEnabled(false);
		}
		
		// The limit has no upper bound. Both values are compared as doubles and then cut to int
		// with intValue, so max 3.5 and min 3.2 pass the check and are both stored as 3.
		if (e.getSource() == mw.getVehiclePanel().getLimitPanel().getSet() && areValuesValid(mw.getVehiclePanel().getLimitPanel().getFirstT(), mw.getVehiclePanel().getLimitPanel().getSecondT())) {
			Double max = Double.parseDouble(mw.getVehiclePanel().getLimitPanel().getFirstT().getText());
			Double min = Double.parseDouble(mw.getVehiclePanel().getLimitPanel().getSecondT().getText());
			
			if (min < 0) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe minimum is lower than 0!\n\nAre you just trying to spawn less vehicles than nothing?\nMust be really fun to play on your server." );
				return;
			}
			if (max < min) {
				JOptionPane.showMessageDialog(null, "Values couldn't be set!\nThe maximum is lower than the minimum!");
				return;
			}
			
			
			selVeh.setLimitMax(max.intValue());
			selVeh.setLimitMin(min.intValue());
			
			selVeh.setEdited(true);
			mw.getVehiclePanel().getSaveAll().setEnabled(true);
			mw.getVehiclePanel().getLimitPanel().getSet().setEnabled(false);
		}
		
		// A new donate window is created each time; its buttons are handled by the two blocks
		// below.
		if (e.getSource() == mw.getDonate()) {
			this.dw = new DonateWindow(true);
			this.dw.setHandlers(this);
		}
		
		// The placeholder built in the constructor lets this comparison run even before the donate
		// window was first opened.
		if (e.getSource() == this.dw.getPpBut()) {
			try {
				// The link opens in the default browser; UnsupportedOperationException is caught
				// for platforms where the desktop cannot open a browser, and the link is then
				// shown in the message instead.
				Desktop.getDesktop().browse(new URL(DayzDbMain.ppURL).toURI());
			} catch (IOException | URISyntaxException | UnsupportedOperationException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't open the link in the browser.\nSo just Copy & Paste it from here:\n" + DayzDbMain.ppURL);
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == this.dw.getBtcBut()) {
			try {
				Desktop.getDesktop().browse(new URL(DayzDbMain.btcURL).toURI());
			} catch (IOException | URISyntaxException | UnsupportedOperationException e1) {
				JOptionPane.showMessageDialog(null, "Couldn't open the link in the browser.\nSo just Copy & PAste it from here:\n" + DayzDbMain.btcURL);
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
			
			
			// Causes the Stat-Panel to generate itself again, when another item is selected.
			if (e.getSource() == mw.getSurvList()) {
				// Index 0 shows living survivors and index 2 dead ones; any other category and any
				// empty selection (index -1) disable the stats panel. Only the panel is redrawn
				// here, and selSurv is picked up at the start of the next action event.
				if (mw.getDdList().getSelectedIndex() == 0) {
					if (mw.getSurvList().getSelectedIndex() == -1) {
						mw.enableSurvStats(false);
					} else {
						mw.refreshSurvStats(this.sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()));
					}
				} else if (mw.getDdList().getSelectedIndex() == 2) {
					if (mw.getSurvList().getSelectedIndex() == -1) {
						mw.enableSurvStats(false);
					} else {
						mw.refreshSurvStats(this.sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()));
					}
				} else {
					mw.enableSurvStats(false);
				}
			}
			
			
			
			
			//Selection in the vehicle-list
			if (e.getSource() == mw.getVehiclePanel().getLeftList().getVehList()) {
				// The instance panel and the spawn chance are reset first, so they never show data
				// of the previously chosen vehicle; with an empty selection they stay reset and
				// selVeh keeps the earlier vehicle.
				mw.getVehiclePanel().getInstancePanel().resetAll();
				mw.getVehiclePanel().getSpawnPanel().resetChance();
				if (mw.getVehiclePanel().getLeftList().getVehList().getSelectedIndex() > -1) {
					this.selVeh = this.vv.getVehAt(mw.getVehiclePanel().getLeftList().getVehList().getSelectedIndex());
					mw.getVehiclePanel().setAllEnabled(true, false, false);
					mw.getVehiclePanel().refreshVehStats(this.selVeh);
					// The spawn table always starts unfiltered (-1) for a newly chosen vehicle.
					mw.getVehiclePanel().getSpawnPanel().setTableContent(this.selVeh.getSpawnsTableContent(-1));
				}
			}
			
			// Events with no selected row are skipped, since the row is used as an index below.
			if (e.getSource() == mw.getVehiclePanel().getSpawnPanel().getSpawnTable().getSelectionModel() && mw.getVehiclePanel().getSpawnPanel().getSpawnTable().getSelectedRow() != -1) {
				mw.getVehiclePanel().getSpawnPanel().setButtonsEnabled(true);
				// The row is read under the same world filter that built the table, so row n under
				// a filter means the n-th spawn of that world, not of the whole vehicle.
				if (mw.getVehiclePanel().getSpawnPanel().getSpawnSel().getSelectedIndex() > 0) {
					selVehSpawn = this.selVeh.getSpawnAt(mw.getVehiclePanel().getSpawnPanel().getSpawnTable().getSelectedRow(), this.vv.getAllWorldIDs()[mw.getVehiclePanel().getSpawnPanel().getSpawnSel().getSelectedIndex() - 1]);
				} else {
					selVehSpawn = this.selVeh.getSpawnAt(mw.getVehiclePanel().getSpawnPanel().getSpawnTable().getSelectedRow(), -1);
				}
				mw.getVehiclePanel().getSpawnPanel().refreshVehSpawnStats(this.selVehSpawn);
				mw.getVehiclePanel().getInstancePanel().refreshVehInstances(selVehSpawn);
			}
			
			// Events with no selected instance are skipped; the index refers to the instances of
			// selVehSpawn shown in the list.
			if (e.getSource() == mw.getVehiclePanel().getInstancePanel().getInstancesList() && mw.getVehiclePanel().getInstancePanel().getInstancesList().getSelectedIndex() != -1) {
				selVehIns = this.selVehSpawn.getVehInsAt(mw.getVehiclePanel().getInstancePanel().getInstancesList().getSelectedIndex());
				mw.getVehiclePanel().getInstancePanel().refreshInstanceData(this.selVehIns);
				
			}
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	/**
	 * Released keys are used because by then the text field already includes the typed character.
	 * Stats are written on every key, so typing 12 into the humanity field first sets 1 and then
	 * 12.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		//Applies the edited survivor-stats and enables the save-Button
		if (e.getSource() == mw.getHumanityT() && !mw.getHumanityT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setHumanity(Integer.parseInt(mw.getHumanityT().getText()));
				
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setHumanity(Integer.parseInt(mw.getHumanityT().getText()));
				
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getSurv_attemptsT() && !mw.getSurv_attemptsT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setSurv_attempts(Integer.parseInt(mw.getSurv_attemptsT().getText()));
				
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setSurv_attempts(Integer.parseInt(mw.getSurv_attemptsT().getText()));
				
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getTotal_surv_timeT() && !mw.getTotal_surv_timeT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setTotal_surv_time(Integer.parseInt(mw.getTotal_surv_timeT().getText()));
				
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setTotal_surv_time(Integer.parseInt(mw.getTotal_surv_timeT().getText()));
				
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getTotal_surv_killsT() && !mw.getTotal_surv_killsT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setTotal_surv_kills(Integer.parseInt(mw.getTotal_surv_killsT().getText()));
				
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setTotal_surv_kills(Integer.parseInt(mw.getTotal_surv_killsT().getText()));
				
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getTotal_bandit_killsT() && !mw.getTotal_bandit_killsT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setTotal_bandit_kills(Integer.parseInt(mw.getTotal_bandit_killsT().getText()));
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setTotal_bandit_kills(Integer.parseInt(mw.getTotal_bandit_killsT().getText()));
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getTotal_zombie_killsT() && !mw.getTotal_zombie_killsT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setTotal_zombie_kills(Integer.parseInt(mw.getTotal_zombie_killsT().getText()));
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setTotal_zombie_kills(Integer.parseInt(mw.getTotal_zombie_killsT().getText()));
				mw.getSave().setEnabled(true);
			}
		}
		
		if (e.getSource() == mw.getTotal_headshotsT() && !mw.getTotal_headshotsT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setTotal_headshots(Integer.parseInt(mw.getTotal_headshotsT().getText()));
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setTotal_headshots(Integer.parseInt(mw.getTotal_headshotsT().getText()));
				mw.getSave().setEnabled(true);
			}
		}
		
		// Blood is parsed as a double, while the other survivor fields above are parsed as
		// integers.
		if (e.getSource() == mw.getBlood_countT() && !mw.getBlood_countT().getText().equals("")) {
			if (mw.getDdList().getSelectedIndex() == 0) {
				sv.getSelectedAliveSurv(mw.getSurvList().getSelectedIndex()).setBlood_count(Double.parseDouble(mw.getBlood_countT().getText()));
				mw.getSave().setEnabled(true);
			} else if (mw.getDdList().getSelectedIndex() == 2) {
				sv.getSelectedDeadSurv(mw.getSurvList().getSelectedIndex()).setBlood_count(Double.parseDouble(mw.getBlood_countT().getText()));
				mw.getSave().setEnabled(true);
			}
		}
		// Typing in a damage, fuel or limit field only re-enables its Set button; the values are
		// checked and stored when Set is pressed.
		if (e.getSource() == mw.getVehiclePanel().getDamagePanel().getFirstT() || e.getSource() == mw.getVehiclePanel().getDamagePanel().getSecondT()) {
			mw.getVehiclePanel().getDamagePanel().getSet().setEnabled(true);
		}
		
		if (e.getSource() == mw.getVehiclePanel().getFuelPanel().getFirstT() || e.getSource() == mw.getVehiclePanel().getFuelPanel().getSecondT()) {
			mw.getVehiclePanel().getFuelPanel().getSet().setEnabled(true);
		}
		
		if (e.getSource() == mw.getVehiclePanel().getLimitPanel().getFirstT() || e.getSource() == mw.getVehiclePanel().getLimitPanel().getSecondT()) {
			mw.getVehiclePanel().getLimitPanel().getSet().setEnabled(true);
		}
		
		// The spawn chance is stored on every released key without waiting for a button; an empty
		// field or text that cannot be parsed shows a message and leaves the stored chance
		// unchanged.
		if (e.getSource() == mw.getVehiclePanel().getSpawnPanel().getChanceT()) {
			String text = mw.getVehiclePanel().getSpawnPanel().getChanceT().getText();
			if (text == null || text.equals("")) {
				JOptionPane.showMessageDialog(null, "The Spawn-chance-field is empty. Please set a value between 0 and 1.");
				return;
			}
			try {
				double chance = Double.parseDouble(text);
				selVehSpawn.setChance(chance);
				selVehSpawn.setEdited(true);
				mw.getVehiclePanel().getSaveAll().setEnabled(true);
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "Couldn't parse the Spawn-chance-value!");
				return;
			}
		}
		
		// Instance fuel and damage are handled the same way as the spawn chance and mark the
		// instance for the next Save all.
		if (e.getSource() == mw.getVehiclePanel().getInstancePanel().getFuelT()) {
			String text = mw.getVehiclePanel().getInstancePanel().getFuelT().getText();
			if (text == null || text.equals("")) {
				JOptionPane.showMessageDialog(null, "The fuel-field is empty. Please set a value between 0 and 1.");
				return;
			}
			try {
				double fuel = Double.parseDouble(text);
				selVehIns.setFuel(fuel);
				selVehIns.setEdited(true);
				mw.getVehiclePanel().getSaveAll().setEnabled(true);
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "Couldn't parse the fuel-value!");
				return;
			}
		}

		if (e.getSource() == mw.getVehiclePanel().getInstancePanel().getDamageT()) {
			String text = mw.getVehiclePanel().getInstancePanel().getDamageT().getText();
			if (text == null || text.equals("")) {
				JOptionPane.showMessageDialog(null, "The damage-field is empty. Please set a value between 0 and 1.");
				return;
			}
			try {
				double damage = Double.parseDouble(text);
				selVehIns.setDamage(damage);
				selVehIns.setEdited(true);
				mw.getVehiclePanel().getSaveAll().setEnabled(true);
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "Couldn't parse the damage-value!");
				return;
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}
	
	/**
	 * Both loads report their progress to the init dialog and the main window; mw must already
	 * exist when this runs, which is why the constructor builds a hidden one first.
	 */
	public void refreshDatabase() {
		try {
			this.mw.setProgress("Connecting to database", 0);
			ConnectDb.refreshSurvivors(this.database, sv, this.initDialog, this.mw);
			ConnectDb.refreshVehicles(this.database, vv, this.initDialog, this.mw);

			this.mw.setProgress("Refreshed with success", 100);
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Couldn't refresh the database:\n" + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Generates a list of all databases in the configuration-file as a
	 * String-Array.
	 * 
	 * @return The complete list of databases ([SERVER] + ", " + [DB])
	 * @throws IOException 
	 */
	public static String[] getDbListForComboBox() throws IOException {
		// Entry i comes from config entry i, so the index selected in the change-database dropdown
		// can be passed straight to Save.loadDb; a stored host h with database d gives the entry
		// "h, d".
		String[] dbForCB = new String[Save.getNumberOfDb()];
		for (int i = 0; i < Save.getNumberOfDb(); i++) {
			String[] tempDb = Save.loadDb(i);
			dbForCB[i] = tempDb[0] + ", " + tempDb[1];
		}

		return dbForCB;
	}

	/**
	 * These getters return the window currently held, and that object changes each time the
	 * matching dialog is reopened.
	 */
	public ChangeDbWindow getChangeDbWindow() {
		return this.cdw;
	}

	public NewLoadoutWindow getNlw() {
		return this.nlw;
	}
	
	public MainWindow getMainWindow() {
		return this.mw;
	}
	
	/**
	 * 
	 * @param adw the window holding the entered database-data
	 * @return true if data is valid and false if data isn't valid
	 */
	public boolean isDataValid(addDbWindow adw) {
		// Text made only of spaces counts as filled in, since each field is compared only with the
		// empty string; the password is not checked at all.
		if (!adw.getHostname().getText().equals("") && !adw.getDatabase().getText().equals("") && !adw.getUsername().getText().equals("")) {
			return true;
		} else return false;
	}
	
	/**
	 * Reports its own error dialogs, and the parsed values are dropped, so callers parse the text
	 * again. A value written as 0,5 fails Double.parseDouble, which is what the hint about the
	 * decimal point refers to.
	 */
	private boolean areValuesValid(JFormattedTextField first, JFormattedTextField second) {
		if (!first.getText().equals("") && !second.getText().equals("")) {
			try{
			Double.parseDouble(first.getText());
			Double.parseDouble(second.getText());
			return true;
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "Your values are invalid!\nOne of the values couldn't be parsed.\n\nMaybe there are letters in the value or you used the wrong decimal point. Try it\nwith \".\" instead of \",\" again.");
				return false;				
			}
		} else {
			JOptionPane.showMessageDialog(null, "Your values are invalid!\nOne of the Fields is empty.");
			return false;
		}
	}
	
	
	/**
	 * The first line of the response is read as the newest version. Both strings must be plain
	 * integers, otherwise parseInt throws NumberFormatException, which the constructor catches. For
	 * example, a remote "12" against a local "11" returns true, and equal numbers return false.
	 */
	private boolean isNewVersionAvailable(String version) throws IOException {
		//Creates the stream
		URL url = new URL(DayzDbMain.verURL);
		// The response is read with the platform default charset, and only its first line is used.
		URLConnection con = url.openConnection();
		InputStreamReader lineReader = new InputStreamReader(con.getInputStream());
		BufferedReader buffer = new BufferedReader(lineReader);
		
		//reads the latest app-version out of the stream
		this.newAppVer = buffer.readLine();
		// An empty response makes readLine return null, and Integer.parseInt(null) then throws
		// NumberFormatException, which the constructor catches like any other version text that
		// cannot be parsed.
		buffer.close();
		
		//compares currentVerNr with newestVerNr and returns if update is needed
		if (Integer.parseInt(this.newAppVer) > Integer.parseInt(version)) return true;
		else return false;
	}
	
	public InitDialog getInitDialog() {
		return this.initDialog;
	}

	/**
	 * Returns the field's array itself; after a database switch the field refers to the array from
	 * Save.loadDb, so a reference fetched earlier may no longer be the one in use.
	 */
	public String[] getDatabase() {
		return this.database;
	}
}
