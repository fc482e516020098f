/*
 * Left-hand vehicle chooser: a scrolling list of class names above an Add and a Remove button,
 * both created disabled. setHandlers hooks a selection listener to the list and one action
 * listener to both buttons, and getVehList lets the caller read the selection or replace the
 * contents.
 */
package gui.vehicleTab;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class LeftList extends JPanel {
	private JList vehList;
	private JScrollPane vehListS;
	private JButton add, del;
	private JPanel buttonBar;

	public LeftList() {
		// Starts with an empty list.
		this(new String[] {});
	}

	public LeftList(String[] classNames) {
		super();

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Select a vehicle"));

		vehList = new JList(classNames);
		// Allows one contiguous range of rows to be selected, not only a single row.
		vehList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		vehList.setLayoutOrientation(JList.VERTICAL);
		vehList.setVisibleRowCount(-1);
		vehListS = new JScrollPane(vehList);

		buttonBar = new JPanel();
		add = new JButton("Add");
		del = new JButton("Remove");
		add.setEnabled(false);
		del.setEnabled(false);

		buttonBar.add(add);
		buttonBar.add(del);

		vehListS.setPreferredSize(new Dimension(150, 200));
		buttonBar.setPreferredSize(new Dimension(150, 30));

		add(vehListS, BorderLayout.CENTER);
		add(buttonBar, BorderLayout.SOUTH);
	}

	/**
	 * The single action listener serves both buttons, so it tells Add from Remove by the event's
	 * source.
	 */
	public void setHandlers(ListSelectionListener lsl, ActionListener al) {
		vehList.addListSelectionListener(lsl);
		add.addActionListener(al);
		del.addActionListener(al);
	}
	
	public JList getVehList(){
		return vehList;
	}

}
