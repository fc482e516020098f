/*
 * Builds and lays out the application's main frame: a Survivors tab that lists survivors and shows
 * one survivor's stats, medical flags and loadout, a Vehicles tab handled by VehiclePanel, a
 * button menu bar, and a status bar with a progress bar. The constructor applies the system look
 * and feel, creates every component with the survivor editors disabled, sizes the window, and only
 * then lays the components out, because the layout reads the frame's size. Event handling is
 * supplied from outside: setHandlers attaches the caller's listeners. The caller then drives
 * updates through refreshSurvList, refreshSurvStats, enableSurvStats and setProgress, and uses the
 * getters to tell event sources apart.
 */
package gui;

import ctrl.DayzDbMain;

import data.Save;
import data.Survivor;
import data.SurvivorVerwaltung;
import data.VehicleVerwaltung;

import gui.utilities.SpringUtilities;
import gui.utilities.WindowDestroyer;
import gui.vehicleTab.VehiclePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.NumberFormatter;

public class MainWindow extends JFrame {

	/**
	 * Frame size passed to setSize. These hide the ImageObserver constants of the same names that
	 * every JFrame inherits, so inside this class WIDTH and HEIGHT mean 800 and 615.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 615;

	// ================================================================#
	// Components:
	private Container container;
	/**
	 * Holds the Survivors and Vehicles tabs, added in that order in initForm, so Survivors is tab
	 * index 0.
	 */
	private JTabbedPane tabs;

	// Tabs:
	private VehiclePanel vehicles;

	// Survivor-Tab:
	private JPanel statusBar;
	/**
	 * The Survivor-tab panels nest like this: survivors holds surv_left and surv_right side by
	 * side. surv_right puts surv_stats_medical to the west (stats on top, surv_wid in the middle,
	 * medical at the bottom) and surv_safe with the loadout in the centre.
	 */
	private JPanel survivors, surv_left, surv_right, surv_left_stats,
			surv_medical, surv_stats_medical, surv_medical_main, surv_loadout,
			surv_safe, surv_wid;
	// =========================================#
	// Buttons:
	private JButton changeDb, donate, addDb, refresh, settings, heal, fav, save,
			newLoadout, survWiD;
	// =========================================#
	// Menu:
	private JMenuBar menuBar;
	// =========================================#
	// Comboboxes:
	private JComboBox ddList, unconsciousC, infectedC, injuredC, painC,
			cardiac_arrestC, low_bloodC, setLoadoutC, skinsC;
	// =========================================#
	// Lists:
	private JList surv_list;
	/**
	 * Created in initForm rather than initComponents, because its preferred size depends on the
	 * frame size that initWindow sets.
	 */
	private JScrollPane survScroll;
	// =========================================#
	// Stats:
	private JLabel humanity, surv_attempts, total_surv_time, total_surv_kills,
			total_bandit_kills, total_zombie_kills, total_headshots, empty;

	private JLabel unconscious, infected, injured, pain, cardiac_arrest,
			low_blood, blood_count;

	private JLabel weapons, items, items2, backpack, clothes, setLoadout, or,
			status;

	private JFormattedTextField blood_countT;
	/**
	 * The seven stats fields below share one formatter instance, so any change to that formatter's
	 * settings applies to all seven at once.
	 */
	private JFormattedTextField humanityT;
	private JFormattedTextField surv_attemptsT;
	private JFormattedTextField total_surv_timeT;
	private JFormattedTextField total_surv_killsT;
	private JFormattedTextField total_bandit_killsT;
	private JFormattedTextField total_zombie_killsT;
	private JFormattedTextField total_headshotsT;

	// =========================================#
	// Loadout:
	private JTextArea weaponsT;
	private JTextArea itemsT;
	private JTextArea items2T;
	private JTextArea backpackT;
	/**
	 * Plain 12-point font that initForm applies to the four loadout text areas.
	 */
	private Font sansSerif;

	// =========================================#
	// Progressbar:

	private JProgressBar progBar;
	/**
	 * Last progress value scaled to the bar's 0 to 1000 range, which is the percentage times ten.
	 * setProgress writes it and getProgress divides it back.
	 */
	private double progress;

	public MainWindow(SurvivorVerwaltung sv, VehicleVerwaltung vv,
			boolean isDbConnected) {

		// Set before any component exists, so every component created afterwards picks up the
		// system look and feel.
		setLF();

		// Components must exist before initForm can arrange them, and initWindow must size the
		// frame first, because initForm reads getWidth() and getHeight().
		initComponents(sv, vv, isDbConnected);

		// Initializing the UI:
		// ====================================//
		initWindow();

		initForm();

		// Without a database connection the frame is fully built but stays hidden after
		// construction.
		if (isDbConnected)
			setVisible(true);

	}

	/**
	 * Assembles the component tree created by initComponents. It runs after initWindow, so
	 * getWidth() and getHeight() already return 800 and 615 here.
	 */
	private void initForm() {

		// Menu:

		refresh.setIcon(new ImageIcon("icons/refresh.png"));
		// refresh was created without a label, so the tooltip is its only text. It is also the
		// only button given a black background.
		refresh.setBackground(new Color(0, 0, 0));
		refresh.setToolTipText("Refresh");
		changeDb.setIcon(new ImageIcon("icons/change.png"));
		addDb.setIcon(new ImageIcon("icons/add.png"));
		settings.setIcon(new ImageIcon("icons/settings.png"));
		donate.setIcon(new ImageIcon("icons/donate.png"));

		// Plain buttons, not JMenu entries, go on the menu bar, and the order of these add calls
		// is their left-to-right order.
		menuBar.add(refresh);
		menuBar.add(changeDb);
		menuBar.add(addDb);
		menuBar.add(settings);
		menuBar.add(donate);

		setJMenuBar(menuBar);

		// =====================================================================#
		// Survivors-Tab:
		// Left components:

		surv_left.setLayout(new BoxLayout(surv_left, BoxLayout.Y_AXIS));
		surv_left.add(ddList);

		// JList-stuff:

		surv_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		surv_list.setLayoutOrientation(JList.VERTICAL);
		surv_list.setVisibleRowCount(-1);

		survScroll = new JScrollPane(surv_list);
		// With the frame already 800 by 615, this comes to 160 by 515 pixels.
		survScroll.setPreferredSize(new Dimension(getWidth() / 5,
				getHeight() - 100));
		survScroll.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_left.add(survScroll);

		// Right components:
		surv_right.setLayout(new BorderLayout());

		// Stats:
		surv_left_stats.setLayout(new SpringLayout());

		// Every stats row follows the same pattern: add the label, tie it to its field with
		// setLabelFor, then add the field. This way the SpringLayout grid fills as label, field,
		// label, field.
		humanityT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		humanityT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(humanity);
		humanity.setLabelFor(humanityT);
		surv_left_stats.add(humanityT);

		surv_attemptsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		surv_attemptsT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(surv_attempts);
		surv_attempts.setLabelFor(surv_attemptsT);
		surv_left_stats.add(surv_attemptsT);

		total_surv_timeT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		total_surv_timeT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(total_surv_time);
		total_surv_time.setLabelFor(total_surv_timeT);
		surv_left_stats.add(total_surv_timeT);

		total_surv_killsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		total_surv_killsT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(total_surv_kills);
		total_surv_kills.setLabelFor(total_surv_killsT);
		surv_left_stats.add(total_surv_killsT);

		total_bandit_killsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		total_bandit_killsT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(total_bandit_kills);
		total_bandit_kills.setLabelFor(total_bandit_killsT);
		surv_left_stats.add(total_bandit_killsT);

		total_zombie_killsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		total_zombie_killsT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(total_zombie_kills);
		total_zombie_kills.setLabelFor(total_zombie_killsT);
		surv_left_stats.add(total_zombie_killsT);

		total_headshotsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		total_headshotsT.setMaximumSize(new Dimension(50, 20));
		surv_left_stats.add(total_headshots);
		total_headshots.setLabelFor(total_headshotsT);
		surv_left_stats.add(total_headshotsT);

		surv_left_stats.setPreferredSize(new Dimension(200, 225));
		surv_left_stats.setBorder(BorderFactory.createTitledBorder("Stats"));

		// Arranges the 14 children as 7 rows of 2 columns, with 6-pixel initial offsets and
		// padding. Rows times columns must equal the number of children added above, so adding a
		// stat also means raising the row count.
		SpringUtilities.makeCompactGrid(surv_left_stats, 7, 2, 6, 6, 6, 6);

		// Medical:

		surv_stats_medical.setLayout(new BorderLayout());
		surv_stats_medical.add(surv_left_stats, BorderLayout.NORTH);
		
		//Surv world coordinates ============================================#
		
		surv_wid.add(survWiD);
		
		// surv_wid holds only the position button and sits between the stats block above and the
		// medical block below.
		surv_stats_medical.add(surv_wid, BorderLayout.CENTER);
		
		//Normal statuses ====================================================#
		
		surv_medical.setLayout(new SpringLayout());

		// The six flag combo boxes plus the blood field make seven label/editor pairs, again
		// matching the 7 by 2 grid built below.
		surv_medical.add(unconscious);
		unconscious.setLabelFor(unconsciousC);
		surv_medical.add(unconsciousC);

		surv_medical.add(infected);
		infected.setLabelFor(infectedC);
		surv_medical.add(infectedC);

		surv_medical.add(injured);
		injured.setLabelFor(injuredC);
		surv_medical.add(injuredC);

		surv_medical.add(pain);
		pain.setLabelFor(painC);
		surv_medical.add(painC);

		surv_medical.add(cardiac_arrest);
		cardiac_arrest.setLabelFor(cardiac_arrestC);
		surv_medical.add(cardiac_arrestC);

		surv_medical.add(low_blood);
		low_blood.setLabelFor(low_bloodC);
		surv_medical.add(low_bloodC);

		blood_countT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_medical.add(blood_count);
		blood_count.setLabelFor(blood_countT);
		surv_medical.add(blood_countT);

		SpringUtilities.makeCompactGrid(surv_medical, 7, 2, 6, 6, 6, 6);

		surv_medical_main.setLayout(new BorderLayout());
		surv_medical_main.add(surv_medical, BorderLayout.CENTER);
		// The heal button spans the bottom of the Medical box, under the grid.
		surv_medical_main.add(heal, BorderLayout.SOUTH);
		surv_medical_main.setBorder(BorderFactory.createTitledBorder("Medical"));

		surv_stats_medical.add(surv_medical_main, BorderLayout.SOUTH);

		// Stats and medical form the west column of surv_right, and the loadout panel takes the
		// remaining centre space.
		surv_right.add(surv_stats_medical, BorderLayout.WEST);

		// Loadout:
		surv_loadout.setLayout(new SpringLayout());

		weaponsT.setFont(sansSerif);
		// Weapons is a single-line area capped at 25 pixels high, while the other three areas wrap
		// their lines.
		weaponsT.setMaximumSize(new Dimension(400, 25));
		weaponsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_loadout.add(weapons);
		weapons.setLabelFor(weaponsT);
		surv_loadout.add(weaponsT);

		itemsT.setFont(sansSerif);
		itemsT.setLineWrap(true);
		itemsT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_loadout.add(items);
		items.setLabelFor(itemsT);
		surv_loadout.add(itemsT);

		items2T.setFont(sansSerif);
		items2T.setLineWrap(true);
		items2T.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_loadout.add(items2);
		items2.setLabelFor(items2T);
		surv_loadout.add(items2T);

		backpackT.setFont(sansSerif);
		backpackT.setLineWrap(true);
		backpackT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		surv_loadout.add(backpack);
		backpack.setLabelFor(backpackT);
		surv_loadout.add(backpackT);

		skinsC.setMaximumSize(new Dimension(1000, 25));
		surv_loadout.add(clothes);
		clothes.setLabelFor(skinsC);
		surv_loadout.add(skinsC);

		setLoadoutC.setMaximumSize(new Dimension(1000, 25));
		surv_loadout.add(setLoadout);
		setLoadout.setLabelFor(setLoadoutC);
		surv_loadout.add(setLoadoutC);

		// The seventh row pairs the "...or" label with the new-loadout button, offered as an
		// alternative to picking from setLoadoutC.
		surv_loadout.add(or);
		or.setLabelFor(newLoadout);
		surv_loadout.add(newLoadout);

		SpringUtilities.makeCompactGrid(surv_loadout, 7, 2, 6, 6, 6, 6);

		// Maximum and preferred size are both 410 by 460, which fixes the loadout box at that
		// size.
		surv_loadout.setMaximumSize(new Dimension(410, 460));
		surv_loadout.setPreferredSize(new Dimension(410, 460));

		surv_loadout.setBorder(BorderFactory.createTitledBorder("Loadout"));

		surv_safe.add(surv_loadout, BorderLayout.CENTER);
		surv_safe.add(fav, BorderLayout.SOUTH);
		surv_safe.add(save, BorderLayout.SOUTH);

		surv_right.add(surv_safe, BorderLayout.CENTER);

		//=============================================================#
		
		// Bordering:
		surv_left.setBorder(BorderFactory.createTitledBorder("Select a Survivor"));
		surv_right.setBorder(BorderFactory.createTitledBorder("Please select a player in the left list"));
		// SurvFrame:

		// Adding the left and right components:
		survivors.setLayout(new GridBagLayout());
		// 160 pixels here plus 625 for surv_right gives 785, which fits within the 800-pixel
		// frame.
		surv_left.setPreferredSize(new Dimension(getWidth() / 5, 515));

		// The same constraints object is reused; only gridx and gridwidth change for the right
		// column. As a result, surv_right spans five grid cells to the right of surv_left at x 0.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		survivors.add(surv_left, c);

		surv_right.setPreferredSize(new Dimension(625, 515));

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 5;
		survivors.add(surv_right, c);

		statusBar.setLayout(new BorderLayout());
		// The status label takes one fifth of the width (160 pixels) on the left, and the progress
		// bar fills the rest of the bar.
		status.setPreferredSize(new Dimension(getWidth() / 5, 15));
		status.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		statusBar.add(status, BorderLayout.WEST);
		statusBar.add(progBar, BorderLayout.CENTER);

		// Adding the tabs:

		// Surv-Tab:
		tabs.addTab("Survivors", new ImageIcon("icons/survivor.png"),
				survivors);

		// Veh-Tab:
		tabs.addTab("Vehicles", new ImageIcon("icons/vehicle.png"), vehicles);

		// ==========#
		// Adding all to the whole container:
		// ==========#
		container.setLayout(new BorderLayout());
		// The tabs fill the content pane while the status bar stays pinned along the bottom.
		container.add(tabs, BorderLayout.CENTER);
		container.add(statusBar, BorderLayout.SOUTH);

	}

	/**
	 * Gives the window a fixed 800 by 615 size, centred on screen because setLocationRelativeTo
	 * receives null. Resizing is turned off, and the pixel sizes chosen in initForm are based on
	 * this size.
	 */
	private void initWindow() {

		addWindowListener(new WindowDestroyer());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setTitle(DayzDbMain.prName + " by Jonas Berger");
		setSize(WIDTH, HEIGHT);
		setLocationRelativeTo(null);
		setResizable(false);
		setIconImage(DayzDbMain.appIcon.getImage());

	}

	/**
	 * Creates every component and puts each Survivor-tab label, editor and action button into its
	 * disabled state. enableSurvStats later switches most of them on together.
	 */
	private void initComponents(SurvivorVerwaltung sv, VehicleVerwaltung vv,
			boolean isDbConnected) {

		container = getContentPane();
		tabs = new JTabbedPane();

		// Created all components with the description of tabs:
		survivors = new JPanel();
		// VehiclePanel gets the same connection flag and is disabled right after creation.
		vehicles = new VehiclePanel(vv, isDbConnected);

		// Left-right-stuff:
		surv_left = new JPanel();
		surv_right = new JPanel();
		surv_left_stats = new JPanel();

		vehicles.setAllEnabled(false, false, false);

		// Creating the list-components:
		if (isDbConnected)
			surv_list = new JList(sv.getAliveNames());
		else
			surv_list = new JList();

		// The entry order defines the indices refreshSurvList handles: 0 is alive survivors, 1
		// favorites and 2 dead players. The list above is filled from sv only when a database is
		// connected; otherwise it starts empty.
		ddList = new JComboBox(new String[] { "Survivors", "Favorites", "Dead players" });

		// Buttons:
		changeDb = new JButton("    Change Database                ");
		donate = new JButton("    Donate                        ");
		addDb = new JButton("    Add Database                     ");
		refresh = new JButton();
		settings = new JButton("    Settings                         ");
		// Settings starts disabled, and nothing in this class enables it.
		settings.setEnabled(false);

		menuBar = new JMenuBar();

		// Labels:
		humanity = new JLabel("humanity:");
		surv_attempts = new JLabel("survival attempts:");
		total_surv_time = new JLabel("total survival time:");
		total_surv_kills = new JLabel("total survivor kills:");
		total_bandit_kills = new JLabel("total bandit kills:");
		total_zombie_kills = new JLabel("total zombie kills:");
		total_headshots = new JLabel("total headshots:");

		// Labels start greyed out with their fields until enableSurvStats(true) runs, which
		// refreshSurvStats calls first.
		humanity.setEnabled(false);
		surv_attempts.setEnabled(false);
		total_surv_time.setEnabled(false);
		total_surv_kills.setEnabled(false);
		total_bandit_kills.setEnabled(false);
		total_zombie_kills.setEnabled(false);
		total_headshots.setEnabled(false);

		// The pattern "#####" formats integers with no grouping separators and no fraction digits.
		DecimalFormat df = new DecimalFormat("#####");
		// Shows null and -1 as an empty field, and an empty field as null
		NumberFormatter nf = new NumberFormatter(df) {
			// The value is cast to Integer, so only an Integer or null may be handed in here.
			public String valueToString(Object iv) throws ParseException {
				if (iv == null || ((Integer) iv).equals(-1))
					return "";
				return super.valueToString(iv);
			}

			// Without this branch, empty text would reach DecimalFormat and fail to parse, so a
			// cleared field could never commit.
			public Object stringToValue(String text) throws ParseException {
				if ("".equals(text)) {
					return null;
				}
				return super.stringToValue(text);
			}
		};
		// Rejects negative input. With Integer as the value class, parsed numbers come back as
		// Integer rather than the Long that DecimalFormat produces.
		nf.setMinimum(0);
		nf.setValueClass(Integer.class);

		humanityT = new JFormattedTextField(nf);
		surv_attemptsT = new JFormattedTextField(nf);
		total_surv_timeT = new JFormattedTextField(nf);
		total_surv_killsT = new JFormattedTextField(nf);
		total_bandit_killsT = new JFormattedTextField(nf);
		total_zombie_killsT = new JFormattedTextField(nf);
		total_headshotsT = new JFormattedTextField(nf);

		humanityT.setEnabled(false);
		surv_attemptsT.setEnabled(false);
		total_surv_timeT.setEnabled(false);
		total_surv_killsT.setEnabled(false);
		total_bandit_killsT.setEnabled(false);
		total_zombie_killsT.setEnabled(false);
		total_headshotsT.setEnabled(false);

		empty = new JLabel("");

		surv_medical = new JPanel();
		surv_stats_medical = new JPanel();

		unconscious = new JLabel("unsconscious:");
		infected = new JLabel("infected:");
		injured = new JLabel("injured:");
		pain = new JLabel("pain:");
		cardiac_arrest = new JLabel("cardiac arrest:");
		low_blood = new JLabel("low blood:");
		blood_count = new JLabel("blood:");

		unconscious.setEnabled(false);
		infected.setEnabled(false);
		injured.setEnabled(false);
		pain.setEnabled(false);
		cardiac_arrest.setEnabled(false);
		low_blood.setEnabled(false);
		blood_count.setEnabled(false);

		// Medical-stuff:
		String[] trueFalse = { "false", "true" };

		// Index 0 is "false" and index 1 is "true". refreshSurvStats relies on this order when it
		// selects 1 for a set flag.
		unconsciousC = new JComboBox(trueFalse);
		infectedC = new JComboBox(trueFalse);
		injuredC = new JComboBox(trueFalse);
		painC = new JComboBox(trueFalse);
		cardiac_arrestC = new JComboBox(trueFalse);
		low_bloodC = new JComboBox(trueFalse);

		// Blood takes a copy of nf, so the maximum of 12000 set here doesn't bound the seven stats
		// fields. Setting the minimum and value class again changes nothing.
		try {
			nf = (NumberFormatter) nf.clone();
		} catch (CloneNotSupportedException e) {
			// clone is declared to throw a checked exception, so it is wrapped here; a failure
			// would abort construction of the window.
			throw new IllegalStateException(e);
		}
		nf.setMinimum(0);
		nf.setMaximum(12000);
		nf.setValueClass(Integer.class);
		blood_countT = new JFormattedTextField(nf);
		// Five columns are enough for the largest allowed value, 12000.
		blood_countT.setColumns(5);

		unconsciousC.setEnabled(false);
		infectedC.setEnabled(false);
		injuredC.setEnabled(false);
		painC.setEnabled(false);
		cardiac_arrestC.setEnabled(false);
		low_bloodC.setEnabled(false);
		blood_countT.setEnabled(false);

		heal = new JButton("Heal all");
		heal.setEnabled(false);

		surv_medical_main = new JPanel();

		surv_loadout = new JPanel();
		surv_safe = new JPanel();

		fav = new JButton("Add to favorites");
		save = new JButton("Save all");

		fav.setEnabled(false);
		save.setEnabled(false);

		weapons = new JLabel("Weapons:");
		items = new JLabel("Items:");
		items2 = new JLabel("Gadgets:");
		backpack = new JLabel("Backpack:");
		clothes = new JLabel("Model:");
		setLoadout = new JLabel("Set loadout");
		or = new JLabel("...or");

		weaponsT = new JTextArea();
		itemsT = new JTextArea();
		items2T = new JTextArea();
		backpackT = new JTextArea();
		try {
			// The skin names come from Save. If loading fails, the user sees a dialog and the
			// combo box starts with no items.
			skinsC = new JComboBox(Save.getItemClassList(Save.SKIN));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,
					"Couldn't load Skin-list:\n" + e);
			skinsC = new JComboBox();
		}
		// setLoadoutC is created without any items.
		setLoadoutC = new JComboBox();
		newLoadout = new JButton("new loadout");

		// The loadout areas are read-only. enableSurvStats only changes enabled state, so they
		// stay uneditable even when enabled.
		weaponsT.setEditable(false);
		itemsT.setEditable(false);
		items2T.setEditable(false);
		backpackT.setEditable(false);

		weapons.setEnabled(false);
		items.setEnabled(false);
		items2.setEnabled(false);
		backpack.setEnabled(false);
		clothes.setEnabled(false);
		setLoadout.setEnabled(false);
		or.setEnabled(false);

		weaponsT.setEnabled(false);
		itemsT.setEnabled(false);
		items2T.setEnabled(false);
		backpackT.setEnabled(false);
		skinsC.setEnabled(false);
		setLoadoutC.setEnabled(false);
		newLoadout.setEnabled(false);

		survWiD = new JButton("Edit surv. position (worldspace)");
		survWiD.setEnabled(false);
		
		// Progressbar:

		status = new JLabel("Waiting for work");
		progBar = new JProgressBar(0, 1000); // '1000' for 100 * 10 (.0) ;)

		statusBar = new JPanel();
		surv_wid = new JPanel();

		sansSerif = new Font("Sans Serif", Font.PLAIN, 12);
	}

	/**
	 * Wires the caller's listeners. One ActionListener serves every button and combo box wired
	 * here, so it has to tell sources apart, which is what the getters below allow. The
	 * KeyListener goes only to the eight numeric fields. Each call adds listeners again rather
	 * than replacing them, so calling it twice doubles every event.
	 */
	public void setHandlers(ActionListener al, KeyListener kl,
			ListSelectionListener ls) {

		// Action handler:
		// ===============================#
		addDb.addActionListener(al);
		donate.addActionListener(al);
		changeDb.addActionListener(al);
		ddList.addActionListener(al);
		heal.addActionListener(al);
		refresh.addActionListener(al);
		save.addActionListener(al);
		unconsciousC.addActionListener(al);
		injuredC.addActionListener(al);
		infectedC.addActionListener(al);
		painC.addActionListener(al);
		low_bloodC.addActionListener(al);
		cardiac_arrestC.addActionListener(al);
		survWiD.addActionListener(al);
		newLoadout.addActionListener(al);
		skinsC.addActionListener(al);
		// ===============================#

		// KeyListener handler:
		// ===============================#
		humanityT.addKeyListener(kl);
		surv_attemptsT.addKeyListener(kl);
		total_surv_timeT.addKeyListener(kl);
		total_surv_killsT.addKeyListener(kl);
		total_bandit_killsT.addKeyListener(kl);
		total_zombie_killsT.addKeyListener(kl);
		total_headshotsT.addKeyListener(kl);
		blood_countT.addKeyListener(kl);
		// ===============================#

		// List handler:
		// ===============================#
		surv_list.addListSelectionListener(ls);
		// ===============================#

		vehicles.setHandlers(al, ls, kl);

	}

	/**
	 * index is the ddList selection: 0 reloads alive names and 2 reloads dead names, while 1 or
	 * any other value leaves the list as it is. updateUI reinstalls the list's UI delegate so the
	 * new data is laid out again.
	 */
	public void refreshSurvList(int index, SurvivorVerwaltung sv) {

		if (index == 0) {
			surv_list.setListData(sv.getAliveNames());

			surv_list.updateUI();
		} else if (index == 1) {
			// TODO: Not supported yet.
		} else if (index == 2) {
			surv_list.setListData(sv.getDeadNames());

			surv_list.updateUI();
		}

	}

	/**
	 * Fills the right side from one Survivor: it enables the controls, titles the panel with name
	 * and id, loads the stats, maps each boolean to combo index 1 for true and 0 for false, then
	 * sets blood, loadout texts and skin. s must not be null, because its getters are called at
	 * once.
	 */
	public void refreshSurvStats(Survivor s) {

		enableSurvStats(true);

		surv_right.setBorder(BorderFactory.createTitledBorder(s.getName() + " (" + s.getUnique_id() + ")"));
		humanityT.setValue(s.getHumanity());
		surv_attemptsT.setValue(s.getSurv_attempts());
		total_surv_timeT.setValue(s.getTotal_surv_time());
		total_surv_killsT.setValue(s.getTotal_surv_kills());
		total_bandit_killsT.setValue(s.getTotal_bandit_kills());
		total_zombie_killsT.setValue(s.getTotal_zombie_kills());
		total_headshotsT.setValue(s.getTotal_headshots());
		unconsciousC.setSelectedIndex(s.isUnconscious() ? 1 : 0);
		infectedC.setSelectedIndex(s.isInfected() ? 1 : 0);
		injuredC.setSelectedIndex(s.isInjured() ? 1 : 0);
		painC.setSelectedIndex(s.isPain() ? 1 : 0);
		cardiac_arrestC.setSelectedIndex(s.isCardiac_arrest() ? 1 : 0);
		low_bloodC.setSelectedIndex(s.isLow_blood() ? 1 : 0);

		// Disabling the save-button:
		save.setEnabled(false);

		// Cast to int so the value is an Integer, matching the formatter's value class; any
		// fraction is dropped toward zero, for example 11999.7 becomes 11999.
		blood_countT.setValue((int) s.getBlood_count());

		// For weapons, items and gadgets, null or the literal text "null" clears the area.
		// Otherwise the first six characters of the stored string are cut before display, so a
		// 20-character value shows its last 14 characters.
		if ((s.getWeapons() == null) || (s.getWeapons().equals("null"))) {
			weaponsT.setText("");
		} else {
			weaponsT.setText(s.getWeapons().substring(6));
		}

		if ((s.getItems() == null) || (s.getItems().equals("null"))) {
			itemsT.setText("");
		} else {
			itemsT.setText(s.getItems().substring(6));
		}

		if ((s.getItems2() == null) || (s.getItems2().equals("null"))) {
			items2T.setText("");
		} else {
			items2T.setText(s.getItems2().substring(6));
		}

		// The backpack also treats an empty string as empty, and a real value is shown unchanged,
		// without the six-character cut.
		if ((s.getBpInv() == null) || (s.getBpInv().equals(""))
				|| (s.getBpInv().equals("null"))) {
			backpackT.setText("");
		} else {
			backpackT.setText(s.getBpInv());
		}

		try {
			// If the read fails, the dialog is shown and the skin combo box keeps whatever
			// selection it held before.
			skinsC.setSelectedIndex(Save.getItemClassIndex(s.getModel()));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't load class index of Survivor-Skin:\n" + e);

			e.printStackTrace();
		}

	}

	/**
	 * Toggles the labels, editors, heal button and position button together. save, fav and
	 * setLoadoutC are left as they are.
	 */
	public void enableSurvStats(boolean b) {

		humanity.setEnabled(b);
		surv_attempts.setEnabled(b);
		total_surv_time.setEnabled(b);
		total_surv_kills.setEnabled(b);
		total_bandit_kills.setEnabled(b);
		total_zombie_kills.setEnabled(b);
		total_headshots.setEnabled(b);
		
		humanityT.setEnabled(b);
		surv_attemptsT.setEnabled(b);
		total_surv_timeT.setEnabled(b);
		total_surv_killsT.setEnabled(b);
		total_bandit_killsT.setEnabled(b);
		total_zombie_killsT.setEnabled(b);
		total_headshotsT.setEnabled(b);

		unconscious.setEnabled(b);
		infected.setEnabled(b);
		injured.setEnabled(b);
		pain.setEnabled(b);
		cardiac_arrest.setEnabled(b);
		low_blood.setEnabled(b);
		blood_count.setEnabled(b);

		unconsciousC.setEnabled(b);
		infectedC.setEnabled(b);
		injuredC.setEnabled(b);
		painC.setEnabled(b);
		cardiac_arrestC.setEnabled(b);
		low_bloodC.setEnabled(b);
		blood_countT.setEnabled(b);

		weapons.setEnabled(b);
		items.setEnabled(b);
		items2.setEnabled(b);
		backpack.setEnabled(b);
		clothes.setEnabled(b);
		setLoadout.setEnabled(b);
		or.setEnabled(b);

		weaponsT.setEnabled(b);
		itemsT.setEnabled(b);
		items2T.setEnabled(b);
		backpackT.setEnabled(b);
		skinsC.setEnabled(b);
		newLoadout.setEnabled(b);

		heal.setEnabled(b);
		
		survWiD.setEnabled(b);

	}

	/**
	 * These getters let the shared listeners compare an event's source against the matching
	 * component.
	 */
	public JButton getAddDb() {
		return addDb;
	}

	public JButton getDonate() {
		return donate;
	}

	public JButton getChangeDb() {
		return changeDb;
	}

	public JComboBox getDdList() {
		return ddList;
	}

	public JButton getRefresh() {
		return refresh;
	}

	public JList getSurvList() {
		return surv_list;
	}

	public JButton getHeal() {
		return heal;
	}

	public JFormattedTextField getHumanityT() {
		return humanityT;
	}

	public JButton getSave() {
		return save;
	}

	public JFormattedTextField getSurv_attemptsT() {
		return surv_attemptsT;
	}

	public JFormattedTextField getTotal_surv_timeT() {
		return total_surv_timeT;
	}

	public JFormattedTextField getTotal_surv_killsT() {
		return total_surv_killsT;
	}

	public JFormattedTextField getTotal_bandit_killsT() {
		return total_bandit_killsT;
	}

	public JFormattedTextField getTotal_zombie_killsT() {
		return total_zombie_killsT;
	}

	public JFormattedTextField getTotal_headshotsT() {
		return total_headshotsT;
	}

	public JComboBox getUnconsciousC() {
		return unconsciousC;
	}

	public JFormattedTextField getBlood_countT() {
		return blood_countT;
	}

	public JComboBox getInfectedC() {
		return infectedC;
	}

	public JComboBox getInjuredC() {
		return injuredC;
	}

	public JComboBox getPainC() {
		return painC;
	}

	public JComboBox getCardiac_arrestC() {
		return cardiac_arrestC;
	}

	public JComboBox getLow_bloodC() {
		return low_bloodC;
	}

	public JButton getSurvWiD() {
		return survWiD;
	}

	public JButton getNewLoadout() {
		return newLoadout;
	}
	
	public JComboBox getSkinsC() {
		return skinsC;
	}

	/**
	 * Any exception is reported in a dialog, and Swing's default look and feel remains in place.
	 */
	private void setLF() {
		// ====================================//
		// Getting the System-dependent layout
		// ====================================//

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Couldn't initialize the System-look of the UI:\n" + e);
		}
	}

	/**
	 * progress is a percentage with one decimal place: 42.5 is stored as 425 and drawn as 425 of
	 * the bar's 1000. The int cast drops anything finer, so 42.57 also draws as 425. The status
	 * text is replaced in the same call.
	 */
	public void setProgress(String status, double progress) {
		this.status.setText(status);

		this.progress = progress * 10;

		progBar.setValue((int) this.progress);

		this.status.updateUI();
		progBar.updateUI();
	}

	/**
	 * Divides the stored value by ten, so it returns the percentage last passed to setProgress, or
	 * 0 before any call.
	 */
	public double getProgress() {
		return (progress / 10);
	}

	/**
	 * Changes only the status text; the progress bar keeps its current value.
	 */
	public void setStatus(String status) {
		this.status.setText(status);
	}

	public VehiclePanel getVehiclePanel() {
		return vehicles;
	}

}
