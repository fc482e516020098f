package gui;

import ctrl.DayzDbMain;
import ctrl.dayzDbController;

import data.Save;

import gui.utilities.WindowDestroyer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This java class creates the GUI for after startup to choose a database!
 * @<ul>paramstart Startup: true, else: false</ul>
 * @<ul>paramvisible</ul>
 */
public class ChangeDbWindow extends JFrame {
	/**
	 * The static final int WIDTH and HEIGHT are the window size parameters for the application
	 * that agreed for every Window class
	 * @WIDTH Width
	 * @HEIGHT Height
	 */
	public final static int WIDTH = 300;
	/**
	 * The size is fixed because the window cannot be resized.
	 */
	public final static int HEIGHT = 115;
	/**
	 * Container is inherited from java.awt.Container and contains the elements for the Form
	 * @container Container
	 */
	private Container container;
	/**
	 * The JPanel are the Panel box for the Form. Every new section is a new Panel in the Form.
	 * @unten JPanel
	 * @oben JPanel
	 */
	private JPanel unten, oben;
	/**
	 * The JComboBox is the dropdown menu in the Form.
	 * @dropdown JComboBox
	 */
	private JComboBox dropdown;
	/**
	 * JButton are the buttons in the Form
	 * @ok JButton
	 * @abort JButton
	 */
	private JButton ok, abort;
	
	/**
	 * Order matters: the look and feel is set before any component exists so they all use it, and
	 * components are created before initWindow and initForm use them. With start true, closing
	 * exits the application and Cancel is disabled.
	 */
	public ChangeDbWindow(boolean start, boolean visible) {
		
		setLF();
		initComponents();
		initWindow(start);
		initForm(start);
		setVisible(visible);
		
	}
	
	/**
	 * Sets and organizes the objects in the Form
	 * @param first true on startup, disables the cancel button
	 */
	private void initForm(boolean first)
	{
		container.setLayout(new BorderLayout());
		
		oben.setLayout(new GridLayout());
		oben.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
		oben.add(dropdown);
		container.add(oben, BorderLayout.CENTER);
		
		// On startup the window can only be left with Ok or by closing it, which ends the
		// application.
		if (first) this.abort.setEnabled(false);
		
		unten.setLayout(new GridLayout());
		unten.add(ok);
		unten.add(abort);
		unten.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
		
		container.add(unten, BorderLayout.SOUTH);
	}
	
	/**
	 * Creates the entries of the Form (JFrame)
	 */
	private void initWindow(boolean first)
	{
		this.addWindowListener(new WindowDestroyer());
		
		// Outside startup the window is only hidden on close and can be shown again.
		if (first) {
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		else
			this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			
		this.setTitle(DayzDbMain.prName+" - select a database");
		this.setSize(WIDTH, HEIGHT);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		
		this.setIconImage(DayzDbMain.appIcon.getImage());
	}
	
	private void initComponents()
	{
		container = this.getContentPane();
		// Created first so dropdown is never null: if loading the list throws, this empty box
		// stays and remains enabled.
		dropdown = new JComboBox();
		
		try {
			
			// With no stored databases the box stays empty and is disabled.
			if (Save.getNumberOfDb() == 0)
			{
				dropdown = new JComboBox();		// if there are no db's
				dropdown.setEnabled(false);
			}
			else
				dropdown = new JComboBox(dayzDbController.getDbListForComboBox());
			
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't load the list of databases:\n"+e);
			e.printStackTrace();
		}
		
		unten = new JPanel();
		oben = new JPanel();
		ok = new JButton("Ok");
		abort = new JButton("Cancel");
	}
	
	/**
	 * Sets Action listeners for the Form objects
	 * @param al Action listener for the Form objects (like buttons and dropdown)
	 */
	public void setActionListener(ActionListener al)
	{
		ok.addActionListener(al);
		abort.addActionListener(al);
	}
	
	public JButton getOkButton()
	{
		return ok;
	}
	
	/**
	 * Getters, if objects of the Form were needed
	 * @return button
	 */
	public JButton getAbortButton()
	{
		return abort;
	}
	
	/**
	 * Getters, if dropdown data was needed
	 * @return dropdown
	 */
	public JComboBox getDropdown()
	{
		return dropdown;
	}
	
	/**
	 * Look&Feel (Window style) of the JFrame
	 */
	private void setLF()
	{
		try{
			// If the system look and feel cannot be set, the error is ignored and the default one
			// stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception ex)
		{
		}
	}
}
