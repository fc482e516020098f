/*
 * Builds a Swing frame for putting together a survivor loadout: item-class combo boxes and add
 * buttons on the left, the survivor's weapons, items, gadgets and backpack contents in lists on
 * the right, and read-only text areas showing the inventory and backpack text. The constructors
 * run setLF, initComponents, initWindow and initForm in that order, and initForm lays out the
 * components that initComponents created. The window has no event handling of its own. An outside
 * controller registers through setActionListener and setListSelectionListener, reaches the widgets
 * through the getters, and stores the last selected index of each list in the four *ListSel
 * fields. refreshFreeSpace writes the survivor's free slot counts into the list labels.
 */
package gui;

import ctrl.DayzDbMain;

import data.Save;
import data.Survivor;

import gui.utilities.SpringUtilities;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

public class NewLoadoutWindow extends JFrame {

    // ##### attributes #####
    private Container container;
    /**
     * Nested panels that initForm assembles into a tree: links holds linksOben (three titled
     * sections) above linksUnten, and rechts holds the rechtsOben grid above the rechtsUnten
     * button row.
     */
    private JPanel rechts, links, rechtsOben, rechtsUnten, linksOben, linksUnten, linksObenOben, linksObenMitte, linksObenUnten, 
            linksObenObenOben, linksObenObenMitte, linksObenObenUnten, selItemP;
    // a class list that can't be read leaves its combo box empty
    private JComboBox ItemWeaponsC = new JComboBox(), ItemWeaponsSecC = new JComboBox(), ItemAmmoC = new JComboBox(), ItemAmmoSecC = new JComboBox(),
            Items1C = new JComboBox(), Items2C = new JComboBox(), ItemGadgetsC = new JComboBox(), ItemNVbinC = new JComboBox(), luBpModelC;

    private JLabel selItem, luWeapons, luItems, luGadgets, luBackpack, luBpModel;

    private JButton addInv, addBp, addFav, setLoadout, delSel, clearSel;

    // an inventory that can't be read leaves its list empty
    private JList weaponsList = new JList(), itemsList = new JList(), gadgetsList = new JList(), backpackList = new JList();

    private JTextArea sqlCode, BpSqlCode, favName;

    private JTabbedPane sqlTabs;

    /**
     * Assigned only by the two-argument constructor and null otherwise; initComponents checks it
     * to choose the preselected backpack entry.
     */
    private Survivor surv;

    private Font sansSerif;

    private JScrollPane sql, BpSql, itemsT, gadgetsT, backpackT;

    /**
     * -1 means no index has been stored; the window never changes these itself, only the setters
     * called from outside do.
     */
    private int weaponsListSel = -1, itemsListSel = -1, gadgetsListSel = -1, backpackListSel = -1;

    /**
     * The 800 width matches the 300 preferred width of links plus the 500 of rechts set in
     * initForm.
     */
    public static final int WIDTH = 800, HEIGHT = 500;

    // ##### methods #####
    public NewLoadoutWindow(boolean visible) {
        // The look and feel is set before any component exists, so every component built
        // afterwards picks up the system look.
        setLF();
        initComponents(false);
        initWindow();
        initForm();
        setVisible(visible);
    }

    public NewLoadoutWindow(boolean visible, Survivor s) {
        setLF();
        // surv has to be assigned before initComponents(true), because that call reads the
        // survivor's item lists, inventory and backpack.
        surv = s;
        initComponents(true);
        initWindow();
        initForm();
        setVisible(visible);
    }

    /**
     * With isSurvSelected true, surv must already be set; with false, the lists and text areas
     * start empty.
     */
    public void initComponents(boolean isSurvSelected) {
        this.container = getContentPane();
        this.sqlTabs = new JTabbedPane();

        this.rechts = new JPanel();
        this.links = new JPanel();
        this.rechtsOben = new JPanel();
        this.rechtsUnten = new JPanel();
        this.linksOben = new JPanel();
        this.linksUnten = new JPanel();
        this.linksObenOben = new JPanel();
        this.linksObenMitte = new JPanel();
        this.linksObenUnten = new JPanel();
        this.linksObenObenOben = new JPanel();
        this.linksObenObenMitte = new JPanel();
        this.linksObenObenUnten = new JPanel();
        this.selItemP = new JPanel();

        // Each combo box is replaced only when its class list loads; after an IOException, the
        // boxes still to be assigned keep their empty field-initializer instances.
        try {
            this.ItemWeaponsC = new JComboBox(Save.getItemClassList(Save.WEAPON));
            this.ItemWeaponsSecC = new JComboBox(Save.getItemClassList(Save.WEAPONsec));
            this.ItemAmmoC = new JComboBox(Save.getItemClassList(Save.AMMO));
            this.ItemAmmoSecC = new JComboBox(Save.getItemClassList(Save.AMMOsec));
            this.Items1C = new JComboBox(Save.getItemClassList(Save.ITEM));
            this.Items2C = new JComboBox(Save.getItemClassList(Save.ITEM2));
            this.ItemGadgetsC = new JComboBox(Save.getItemClassList(Save.GADGET));
            this.ItemNVbinC = new JComboBox(Save.getItemClassList(Save.NVbin));

        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Couldn't load class list:\n" + e);
            e.printStackTrace();
        }

        this.selItem = new JLabel("No item selected.");
        this.luWeapons = new JLabel("Weapons:");
        this.luItems = new JLabel("Items:");
        this.luGadgets = new JLabel("Gadgets:");
        this.luBackpack = new JLabel("Backpack:");
        this.luBpModel = new JLabel("Backpack model:");
        this.addInv = new JButton("Add to Inventory");
        this.addBp = new JButton("Add to backpack");
        this.addFav = new JButton("Add to favorites");
        this.addFav.setEnabled(false);
        this.setLoadout = new JButton("Set loadout");
        this.delSel = new JButton("Remove item");
        this.clearSel = new JButton("Clear list selections");

        if (isSurvSelected) {
            try {
                // Item lists are merged per category: weapons combine WEAPON and WEAPONsec, items
                // combine four lists, and gadgets combine three, including UNKNOWN.
                this.weaponsList = new JList(surv.fuseItemLists(surv.getItemList(Save.WEAPON), surv.getItemList(Save.WEAPONsec)));
                this.itemsList = new JList(surv.fuseItemLists(surv.getItemList(Save.AMMO), surv.getItemList(Save.AMMOsec), surv.getItemList(Save.ITEM), surv.getItemList(Save.ITEM2)));
                this.gadgetsList = new JList(surv.fuseItemLists(surv.getItemList(Save.GADGET), surv.getItemList(Save.NVbin), surv.getItemList(Save.UNKNOWN)));
                this.backpackList = new JList(surv.getBackpackList());
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(null, "Couldn't load inventory:\n" + e);
                e.printStackTrace();
            }
            // The text areas are filled whether or not the lists above loaded.
            this.sqlCode = new JTextArea();
            this.sqlCode.setText(surv.getInventory());
            this.BpSqlCode = new JTextArea();
            this.BpSqlCode.setText(surv.getBackpack());
        }
        else {
            this.weaponsList = new JList();
            this.itemsList = new JList();
            this.gadgetsList = new JList();
            this.backpackList = new JList();
            this.sqlCode = new JTextArea();
            this.BpSqlCode = new JTextArea();
        }


        this.favName = new JTextArea();

        // Starting with an empty array sends a failed read into the else branch below, which shows
        // a second dialog.
        String[] bpList = {};
        try {
            bpList = Save.getItemClassList(Save.BACKPACK);
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Couldn't load Backpack-list:\n" + e);
            e.printStackTrace();
        }

        // A "No Backpack" entry is placed at index 0 and the loaded classes are shifted up by one.
        // With 3 classes the array has length 4, and bpList[0] ends up at index 1.
        if (bpList.length > 0) {
            String[] bpListPlusNoBp = new String[bpList.length + 1];
            bpListPlusNoBp[0] = "No Backpack,0";
            for (int i = 1; i < bpListPlusNoBp.length; i++) {
                bpListPlusNoBp[i] = bpList[i - 1];
            }
            this.luBpModelC = new JComboBox(bpListPlusNoBp);
        }
        else {
            JOptionPane.showMessageDialog(null, "Couldn't load Backpack-list.\nMaybe the file containing the list has been deleted.");
            String[] noBp = {"No Backpack, 0"};
            this.luBpModelC = new JComboBox(noBp);
        }
        
        if(surv != null) {
            // The model is kept wrapped in quote characters; a value that is only a pair of
            // quotes, or null, selects the "No Backpack" entry.
            if(surv.getBpModel() != null && !surv.getBpModel().equals("\"\"")) {
                try {
                    // substring strips the first and last character, the quotes. The +1 skips the
                    // "No Backpack" entry at index 0, so a class found at backpack index 2 is
                    // shown at combo index 3.
                    luBpModelC.setSelectedIndex(Save.getBackpackIndex(surv.getBpModel().substring(1, surv.getBpModel().length() - 1)) + 1);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(null, "Couldn't load the Survivors Backpack:\n" + e);
                    e.printStackTrace();
                }
            } else {
                luBpModelC.setSelectedIndex(0);
            }
        } else {
            luBpModelC.setSelectedIndex(0);
        }

        // initForm uses this font for the text areas, so it must be set before initForm runs.
        this.sansSerif = new Font("Sans Serif", Font.PLAIN, 12);

    }

    public void initWindow() {
        addWindowListener(new WindowDestroyer());
        // Closing the frame hides it and does not dispose it, so the same instance and its
        // listeners can be shown again.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        this.setTitle(DayzDbMain.prName + " - new loadout");
        this.setSize(WIDTH, HEIGHT);
        this.setLocationRelativeTo(null);
        this.setResizable(false);
        this.setIconImage(DayzDbMain.appIcon.getImage());
    }

    /**
     * Fixes sizes and builds the panel tree. It needs every component and the font from
     * initComponents.
     */
    public void initForm() {
        this.sqlCode.setLineWrap(true);
        this.sqlCode.setFont(sansSerif);
        this.sqlCode.setEditable(false);

        this.BpSqlCode.setLineWrap(true);
        this.BpSqlCode.setFont(sansSerif);
        this.BpSqlCode.setEditable(false);

        this.favName.setFont(sansSerif);
        this.favName.setEnabled(false);

        // Only the weapons list is shown without a scroll pane, so it is held to a single row with
        // a fixed 20-pixel height below.
        this.weaponsList.setVisibleRowCount(1);

        container.setLayout(new BorderLayout());
        rechts.setLayout(new BorderLayout());
        links.setLayout(new BorderLayout());
        // SpringLayout here is filled in by makeCompactGrid, which positions the children in the
        // order they are added.
        rechtsOben.setLayout(new SpringLayout());
        linksOben.setLayout(new BorderLayout());
        linksObenOben.setLayout(new BorderLayout());
        linksObenObenOben.setLayout(new FlowLayout());

        linksObenOben.setBorder(BorderFactory.createTitledBorder("Items"));
        linksObenMitte.setBorder(BorderFactory.createTitledBorder("JSON-Arrays/SQL-Codes"));
        linksObenUnten.setBorder(BorderFactory.createTitledBorder("Add loadout to Favorites"));
        rechts.setBorder(BorderFactory.createTitledBorder("Loadout"));
        selItemP.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        selItemP.setBackground(new Color(250, 250, 250));
        favName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        weaponsList.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        links.setPreferredSize(new Dimension(300, 500));
        rechts.setPreferredSize(new Dimension(500, 500));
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

        weaponsList.setMinimumSize(new Dimension(300, 20));
        weaponsList.setPreferredSize(new Dimension(300, 20));
        weaponsList.setMaximumSize(new Dimension(1000, 20));
        luBpModelC.setPreferredSize(new Dimension(400, 20));
        luBpModelC.setMaximumSize(new Dimension(400, 20));

        rechtsOben.setPreferredSize(new Dimension(500, 470));
        rechtsOben.setMinimumSize(new Dimension(500, 470));

        selItemP.setPreferredSize(new Dimension(280, 30));
        sqlTabs.setPreferredSize(new Dimension(285, 155));

        // FlowLayout uses 5-pixel default gaps, so a 300-pixel row fits two of the 130-pixel boxes
        // (5+130+5+130+5 = 275). The eight boxes form four rows, which fit the 110-pixel height (5
        // + 4 × 25 = 105).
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
        linksObenObenUnten.add(addBp);

        // The two text areas sit in tabbed scroll panes, so long inventory or backpack text wraps
        // and scrolls within the 285×155 tab area.
        sql = new JScrollPane(sqlCode);
        sql.setPreferredSize(new Dimension(250, 130));
        sqlTabs.addTab("Inventory", sql);
        BpSql = new JScrollPane(BpSqlCode);
        BpSql.setPreferredSize(new Dimension(250, 130));
        sqlTabs.addTab("Backpack", BpSql);
        linksObenMitte.add(sqlTabs);
        linksObenUnten.add(favName);
        linksObenUnten.add(addFav);

        linksUnten.add(setLoadout);

        // HORIZONTAL_WRAP lays entries out left to right and wraps them onto further rows.
        weaponsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        rechtsOben.add(luWeapons);
        luWeapons.setLabelFor(weaponsList);
        rechtsOben.add(weaponsList);

        itemsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        rechtsOben.add(luItems);
        itemsT = new JScrollPane(itemsList);
        itemsT.setMinimumSize(new Dimension(360, 120));
        itemsT.setPreferredSize(new Dimension(360, 120));
        luItems.setLabelFor(itemsT);
        rechtsOben.add(itemsT);

        gadgetsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        rechtsOben.add(luGadgets);
        gadgetsT = new JScrollPane(gadgetsList);
        gadgetsT.setMinimumSize(new Dimension(360, 100));
        gadgetsT.setPreferredSize(new Dimension(360, 100));
        luGadgets.setLabelFor(gadgetsT);
        rechtsOben.add(gadgetsT);

        backpackList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        rechtsOben.add(luBackpack);
        backpackT = new JScrollPane(backpackList);
        backpackT.setMinimumSize(new Dimension(360, 120));
        backpackT.setPreferredSize(new Dimension(360, 120));
        luBackpack.setLabelFor(backpackT);
        rechtsOben.add(backpackT);

        // This label and combo box form the fifth of the five label/component pairs. The grid call
        // below expects exactly rows × cols = 10 children in add order, so adding or removing a
        // pair also means changing its row count.
        rechtsOben.add(luBpModel);
        luBpModel.setLabelFor(luBpModelC);
        rechtsOben.add(luBpModelC);

        // Lay out the panel.
        SpringUtilities.makeCompactGrid(rechtsOben,
                5, 2, //rows, cols
                6, 6, //initX, initY
                6, 6); //xPad, yPad

        rechtsUnten.setLayout(new FlowLayout(FlowLayout.RIGHT));
        rechtsUnten.add(clearSel);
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
     * One listener receives events from all fifteen sources, so it must tell them apart, for
     * example by comparing the event source with the getters. Each call adds the listener again.
     */
    public void setActionListener(ActionListener al) {
        this.ItemWeaponsC.addActionListener(al);
        this.ItemWeaponsSecC.addActionListener(al);
        this.ItemAmmoC.addActionListener(al);
        this.ItemAmmoSecC.addActionListener(al);
        this.Items1C.addActionListener(al);
        this.Items2C.addActionListener(al);
        this.ItemGadgetsC.addActionListener(al);
        this.ItemNVbinC.addActionListener(al);
        this.luBpModelC.addActionListener(al);
        this.addInv.addActionListener(al);
        this.addBp.addActionListener(al);
        this.addFav.addActionListener(al);
        this.clearSel.addActionListener(al);
        this.delSel.addActionListener(al);
        this.setLoadout.addActionListener(al);
    }

    /**
     * The listener is attached to the list instances that exist at call time. initComponents
     * replaces the lists, so this must be called after construction.
     */
    public void setListSelectionListener(ListSelectionListener lsl) {
        weaponsList.addListSelectionListener(lsl);
        itemsList.addListSelectionListener(lsl);
        gadgetsList.addListSelectionListener(lsl);
        backpackList.addListSelectionListener(lsl);
    }

    /**
     * Uses surv for every count. The items label shows ITEM then ITEM2, and the gadgets label
     * shows NVbin then GADGET.
     */
    public void refreshFreeSpace() {

        try {
            luWeapons.setText("Weapons (" + surv.getFreeItemSpace(Save.WEAPON) + ")");
            luItems.setText("Items (" + surv.getFreeItemSpace(Save.ITEM) + "/" + surv.getFreeItemSpace(Save.ITEM2) + ")");
            luGadgets.setText("Gadgets (" + surv.getFreeItemSpace(Save.NVbin) + "/" + surv.getFreeItemSpace(Save.GADGET) + ")");
            luBackpack.setText("Backpack (" + surv.getFreeBpItemSpace() + ")");
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Couldn't compute the free Item Space. Maybe a file has been modified or deleted:\n" + e);
            e.printStackTrace();
        }

    }

    /**
     * The getters return the live components, so changes made through them appear directly in the
     * window.
     */
    public JComboBox getItemWeaponsC() {
        return ItemWeaponsC;
    }

    public JComboBox getItemWeaponsSecC() {
        return ItemWeaponsSecC;
    }

    public JComboBox getItemAmmoC() {
        return ItemAmmoC;
    }

    public JComboBox getItemAmmoSecC() {
        return ItemAmmoSecC;
    }

    public JComboBox getItems1C() {
        return Items1C;
    }

    public JComboBox getItems2C() {
        return Items2C;
    }

    public JComboBox getItemGadgetsC() {
        return ItemGadgetsC;
    }

    public JComboBox getItemNVbinC() {
        return ItemNVbinC;
    }

    public JLabel getSelItem() {
        return selItem;
    }

    public JButton getAddInv() {
        return addInv;
    }

    public JButton getAddBp() {
        return addBp;
    }

    public JButton getAddFav() {
        return addFav;
    }

    public JButton getDelSel() {
        return delSel;
    }

    public JTextArea getSqlCode() {
        return sqlCode;
    }

    public JList getWeaponsList() {
        return weaponsList;
    }

    public JList getItemsList() {
        return itemsList;
    }

    public JList getGadgetsList() {
        return gadgetsList;
    }

    public JList getBackpackList() {
        return backpackList;
    }

    /**
     * Any exception is ignored and the current look and feel stays in place.
     */
    private void setLF() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
    }

    /**
     * @return the weaponsListSel
     */
    public int getWeaponsListSel() {
        return weaponsListSel;
    }

    /**
     * @param weaponsListSel the weaponsListSel to set
     */
    public void setWeaponsListSel(int weaponsListSel) {
        this.weaponsListSel = weaponsListSel;
    }

    /**
     * @return the itemsListSel
     */
    public int getItemsListSel() {
        return itemsListSel;
    }

    /**
     * @param itemsListSel the itemsListSel to set
     */
    public void setItemsListSel(int itemsListSel) {
        this.itemsListSel = itemsListSel;
    }

    /**
     * @return the gadgetsListSel
     */
    public int getGadgetsListSel() {
        return gadgetsListSel;
    }

    /**
     * @param gadgetsListSel the gadgetsListSel to set
     */
    public void setGadgetsListSel(int gadgetsListSel) {
        this.gadgetsListSel = gadgetsListSel;
    }

    /**
     * @return the backpackListSel
     */
    public int getBackpackListSel() {
        return backpackListSel;
    }

    /**
     * @param backpackListSel the backpackListSel to set
     */
    public void setBackpackListSel(int backpackListSel) {
        this.backpackListSel = backpackListSel;
    }

    /**
     * @return the clearSel
     */
    public JButton getClearSel() {
        return clearSel;
    }

    /**
     * @return the setLoadout
     */
    public JButton getSetLoadout() {
        return setLoadout;
    }

    /**
     * @return the luBpModelC
     */
    public JComboBox getLuBpModelC() {
        return luBpModelC;
    }

    /**
     * @return the BpSqlCode
     */
    public JTextArea getBpSqlCode() {
        return BpSqlCode;
    }
}
