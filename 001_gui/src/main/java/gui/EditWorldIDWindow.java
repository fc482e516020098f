/*
 * Shows a small frame where the user views and retypes a worldspace string. Each constructor runs
 * setLF, initComponents, initWindow and initForm in that order. The constructors differ only in
 * which initComponents overload fills the text area: empty, or from a survivor, vehicle spawn or
 * vehicle instance. The frame neither checks nor stores the text. The caller registers a listener
 * for both buttons and reads the typed value through getWorld_idT.
 */
package gui;

import ctrl.DayzDbMain;

import data.Survivor;
import data.VehicleInstance;
import data.VehicleSpawn;

import gui.utilities.WindowDestroyer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * Java class that provides GUI to rewrite worldspace of survivor, vehicle spawn or vehicle instance objects.
 */
public class EditWorldIDWindow extends JFrame {

    public static final int WIDTH = 400;
    public static final int HEIGHT = 120;

    private Container container;

    private JLabel setWid;
    private JTextArea world_idT;

    private JButton ok;
    private JButton cancel;
    private JPanel oben, mitte, unten;

    /**
     * Used when there is no existing object, so the text area starts empty.
     */
    public EditWorldIDWindow(boolean visible)
    {
        super();

        // The look and feel is set before any component is created, so the new components pick up
        // the system style.
        setLF();
        initComponents();
        initWindow();
        initForm();
        this.setVisible(visible);
    }

    public EditWorldIDWindow(boolean visible, Survivor s)
    {
        super();

        setLF();
        initComponents(s);
        initWindow();
        initForm();
        this.setVisible(visible);
    }

    public EditWorldIDWindow(boolean visible, VehicleSpawn vs)
    {
        super();

        setLF();
        initComponents(vs);
        initWindow();
        initForm();
        this.setVisible(visible);
    }

    public EditWorldIDWindow(boolean visible, VehicleInstance vi) {

        super();

        setLF();
        initComponents(vi);
        initWindow();
        initForm();
        this.setVisible(visible);
    }

    /**
     * Only arranges components that initComponents has already created, so it must run after one
     * of those overloads or the panels are still null.
     */
    public void initForm()
    {
        // set layout borders
        container.setLayout(new BorderLayout());

        // fill oben
        oben.add(setWid);

        // fill mitte
        world_idT.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // A 380-pixel preferred width keeps the single-line text area just inside the 400-pixel
        // frame.
        world_idT.setPreferredSize(new Dimension(380, 25));
        mitte.add(world_idT);

        // fill unten
        ok.setPreferredSize(new Dimension(100, 25));
        cancel.setPreferredSize(new Dimension(100, 25));
        unten.add(ok);
        unten.add(cancel);

        // add components to the container
        container.add(oben, BorderLayout.NORTH);
        container.add(mitte, BorderLayout.CENTER);
        container.add(unten, BorderLayout.SOUTH);
    }

    public void initWindow()
    {
        this.addWindowListener(new WindowDestroyer());

        // Hiding instead of disposing keeps the frame and its typed text available to the caller
        // after the window is closed.
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        this.setTitle(DayzDbMain.prName + " - edit worldspace");
        this.setSize(WIDTH, HEIGHT);
        this.setLocationRelativeTo(null);
        this.setResizable(false);

        this.setIconImage(DayzDbMain.appIcon.getImage());
    }

    /**
     * Each overload builds the same three panels, label and buttons; they differ only in the text
     * area's starting content.
     */
    public void initComponents()
    {
        container = this.getContentPane();

        // panels
        oben = new JPanel();
        mitte = new JPanel();
        unten = new JPanel();

        // edit textarea, labels and buttons
        setWid = new JLabel("Please type in a valid worldspace.");
        world_idT = new JTextArea("");

        ok = new JButton("Ok");
        cancel = new JButton("Cancel");
    }

    public void initComponents(Survivor s)
    {
        container = this.getContentPane();

        // panels
        oben = new JPanel();
        mitte = new JPanel();
        unten = new JPanel();

        // edit textarea, labels and buttons
        setWid = new JLabel("Please type in a valid worldspace.");
        // The survivor's worldspace string is shown exactly as it is stored.
        world_idT = new JTextArea(s.getWorldspace());

        ok = new JButton("Ok");
        cancel = new JButton("Cancel");
    }

    /**
     * The text comes from Worldspace.toString, which prints doubles, so a spawn stored as
     * "[90,[100.5,200,0]]" appears as "[90.0,[100.5,200.0,0.0]]".
     */
    public void initComponents(VehicleSpawn vs)
    {
        container = this.getContentPane();

        // panels
        oben = new JPanel();
        mitte = new JPanel();
        unten = new JPanel();

        // edit textarea, labels and buttons
        setWid = new JLabel("Please type in a valid worldspace.");
        // an invalid worldspace leaves the spawn without a worldspace object
        world_idT = new JTextArea(vs.getWorldspaceObj() == null ? "" : vs.getWorldspaceObj().toString());

        ok = new JButton("Ok");
        cancel = new JButton("Cancel");
    }

    public void initComponents(VehicleInstance vi)
    {
        container = this.getContentPane();

        // panels
        oben = new JPanel();
        mitte = new JPanel();
        unten = new JPanel();

        // edit textarea, labels and buttons
        setWid = new JLabel("Please type in a valid worldspace.");
        world_idT = new JTextArea(vi.getWorldspaceObj().toString());

        ok = new JButton("Ok");
        cancel = new JButton("Cancel");
    }

    /**
     * Both buttons share one listener, so it must compare the event source with getOk() or
     * getCancel(); calling this twice makes each click fire twice.
     */
    public void setActionListener(ActionListener al)
    {
        ok.addActionListener(al);
        cancel.addActionListener(al);
    }

    public JButton getOk() {
        return ok;
    }

    public JButton getCancel() {
        return cancel;
    }

    /**
     * Returns the live text area, so callers read its current text, typically after Ok is pressed.
     */
    public JTextArea getWorld_idT() {
        return world_idT;
    }

    /**
     * Any failure to apply the system look and feel is ignored, and the default look stays in use.
     */
    private void setLF()
    {
        try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(Exception ex)
        {
        }
    }
}
