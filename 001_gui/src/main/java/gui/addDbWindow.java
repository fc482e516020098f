/*
 * Builds a small fixed-size Swing form that collects a hostname, database, username and password
 * for a database connection, with one Add button. The caller registers on that button through
 * setActionListener and reads the fields through the getters. The first-start flag adds a welcome
 * label above the form and switches to the taller HEIGHT2. The constructor runs setLF,
 * initComponents, initWindow and initForm in that order. initForm needs both the components from
 * initComponents and the BorderLayout that initWindow sets on the content pane.
 */
package gui;

import ctrl.DayzDbMain;

import gui.utilities.SpringUtilities;
import gui.utilities.WindowDestroyer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class addDbWindow extends JFrame {

    /**
     * HEIGHT2 is 45 pixels taller than HEIGHT to leave room for the welcome label, whose preferred
     * height is 50.
     */
    public static final int WIDTH = 300, HEIGHT = 205, HEIGHT2 = 250;

    private Container container;
    private JLabel esTxt, hn, db, nn, pw, leer;
    private JTextArea hnt, dbt, nnt;
    private JPasswordField pwt;
    private JButton ok, beenden;
    private JPanel innen, innenu;
    private Font sansSerif;

    public addDbWindow(boolean ersterStart, boolean visible) {
        setLF();
        initComponents();
        initWindow(ersterStart);
        initForm(ersterStart);
        setVisible(visible);
    }

    /**
     * The welcome label goes into the content pane's NORTH slot only on first start; the form and
     * button fill CENTER and SOUTH in both cases.
     */
    private void initForm(boolean ersterStart) {
        innenu.setLayout(new BorderLayout());
        innen.setLayout(new SpringLayout());

        if (ersterStart) {
            esTxt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            esTxt.setPreferredSize(new Dimension(WIDTH, 50));
            container.add(esTxt, BorderLayout.NORTH);
        }

        innen.setBorder(BorderFactory.createTitledBorder("Database"));
        hnt.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        dbt.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        nnt.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        pwt.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        hn.setPreferredSize(new Dimension(100, 25));
        db.setPreferredSize(new Dimension(100, 25));
        nn.setPreferredSize(new Dimension(100, 25));
        pw.setPreferredSize(new Dimension(100, 25));

        innen.setPreferredSize(new Dimension(WIDTH, 200));

        innen.add(hn);
        hn.setLabelFor(hnt);
        innen.add(hnt);

        innen.add(db);
        db.setLabelFor(dbt);
        innen.add(dbt);

        innen.add(nn);
        nn.setLabelFor(nnt);
        innen.add(nnt);

        innen.add(pw);
        pw.setLabelFor(pwt);
        innen.add(pwt);

        // Four label/field pairs give exactly the 4 × 2 = 8 children this grid expects, in add
        // order.
        SpringUtilities.makeCompactGrid(innen,
                4, 2, //rows, cols
                6, 6, //initX, initY
                6, 6); //xPad, yPad

        container.add(innen, BorderLayout.CENTER);

        innenu.add(ok, BorderLayout.CENTER);
        // The 80-pixel left and right insets narrow the centered Add button to about 140 pixels of
        // the 300-pixel window.
        innenu.setBorder(BorderFactory.createEmptyBorder(10, 80, 10, 80));

        container.add(innenu, BorderLayout.SOUTH);
    }

    private void initWindow(boolean ersterStart) {
        addWindowListener(new WindowDestroyer());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // This call overrides EXIT_ON_CLOSE on the line above, so closing the window hides it
        // instead of ending the program.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setResizable(false);
        // The BorderLayout is set here, before initForm adds children with BorderLayout
        // constraints.
        container.setLayout(new BorderLayout());
        setIconImage(DayzDbMain.appIcon.getImage());
        if (ersterStart) {
            setTitle("Welcome to " + DayzDbMain.prName + "!");
            setSize(WIDTH, HEIGHT2);
        } else {
            setTitle(DayzDbMain.prName + " - add database");
            setSize(WIDTH, HEIGHT);
        }
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        container = getContentPane();
        // HTML in the label lets the text break at <br> within the 300-pixel width.
        esTxt = new JLabel("<html>It seems that this is your first launch of " + DayzDbMain.prName + ".<br>Please add your first DayZ database:</html>");
        hn = new JLabel("Hostname");
        db = new JLabel("Database");
        nn = new JLabel("Username");
        pw = new JLabel("Password");
        leer = new JLabel("      ");
        hnt = new JTextArea(0, 0);
        dbt = new JTextArea(0, 0);
        nnt = new JTextArea(0, 0);
        pwt = new JPasswordField();
        sansSerif = new Font("Sans Serif", Font.PLAIN, 12);
        hnt.setFont(sansSerif);
        dbt.setFont(sansSerif);
        nnt.setFont(sansSerif);
        ok = new JButton("Add");
        beenden = new JButton("      Close      ");
        innen = new JPanel();
        innenu = new JPanel();
    }

    /**
     * Only the Add button gets the listener.
     */
    public void setActionListener(ActionListener al) {
        ok.addActionListener(al);
    }

    public JButton getOkButton() {
        return ok;
    }

    public JTextArea getHostname() {
        return hnt;
    }

    public JTextArea getDatabase() {
        return dbt;
    }

    public JTextArea getUsername() {
        return nnt;
    }

    public JPasswordField getPassword() {
        return pwt;
    }

    private void setLF() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
    }
}
