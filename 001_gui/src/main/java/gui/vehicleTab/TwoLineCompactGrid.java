/*
 * Builds a titled box of two labelled number fields and a "Set <title>" button, created disabled,
 * in a three-row grid. valueClass picks whole-number or up-to-three-decimal parsing, min and max
 * bound both fields (a max of -1 sets no upper bound), and both fields show null or -1 as empty
 * text and read empty text as null. Outside code fills the fields through setFirstText and
 * setSecondText and hooks one key listener to both fields and one action listener to the button
 * through setListeners.
 */
package gui.vehicleTab;

import gui.utilities.SpringUtilities;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.text.NumberFormatter;

public class TwoLineCompactGrid extends JPanel {
	private JLabel first, second, empty;
	private JFormattedTextField firstT, secondT;
	private JButton set;
	
	public TwoLineCompactGrid(String title,String first,String second, Class valueClass, double min, double max){
		setLayout(new SpringLayout());
		setBorder(BorderFactory.createTitledBorder(title));
		setPreferredSize(new Dimension(215, 100));
		
		this.first = new JLabel(first);
		this.second = new JLabel(second);
		empty = new JLabel();
		// The button text comes from the title, e.g. "Set Damage".
		set = new JButton("Set "+title);
		set.setEnabled(false);
		DecimalFormat df;
		// Integer fields use a pattern without decimals; any other class allows up to three
		// decimals, e.g. 1.25 shows as "1.25" and 1.0 as "1".
		if (valueClass == Integer.class){
			df = new DecimalFormat("#####");
		} else {
			df = new DecimalFormat("#.###");
		}
		NumberFormatter nf = new NumberFormatter(df){
			@Override
			public String valueToString(Object iv) throws ParseException {
				// The test is on intValue, so any value whose whole part is -1, such as -1.5, also
				// shows as empty text.
				if (iv == null || ((Number) iv).intValue() == -1){
					return "";
				} else return super.valueToString(iv);
			}

			@Override
			public Object stringToValue(String text) throws ParseException {
				// Returning null for empty text lets a field be cleared instead of failing to
				// parse.
				if ("".equals(text)){
					return null;
				} else return super.stringToValue(text); 
			}			
		};
		// a maximum of -1 means no upper bound; the bounds take the value class, as the formatter
		// compares them with the values
		if (max != -1) nf.setMaximum(valueClass == Integer.class ? (Comparable) (int) max : max);
		// For Integer the (int) cast truncates the bounds to whole numbers, e.g. a min of 0.000
		// becomes Integer 0.
		nf.setMinimum(valueClass == Integer.class ? (Comparable) (int) min : min);
		// Parsed values come back as this class, Integer or Double.
		nf.setValueClass(valueClass);
		firstT = new JFormattedTextField(nf);
		// the second field takes a copy, as a formatter serves one field
		try {
			secondT = new JFormattedTextField((NumberFormatter) nf.clone());
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		firstT.setBorder(BorderFactory.createEtchedBorder());
		secondT.setBorder(BorderFactory.createEtchedBorder());

		add(this.first);
		this.first.setLabelFor(firstT);
		add(firstT);
		add(this.second);
		this.second.setLabelFor(secondT);
		add(secondT);
		add(empty);
		empty.setLabelFor(set);
		add(set);

		// The 3 by 2 grid must match the six components added above in pairs.
		SpringUtilities.makeCompactGrid(this, 3, 2, // rows, cols
				6, 6, // initX, initY
				6, 6);
	}
	
	/**
	 * The Set button's state is left unchanged here.
	 */
	public void setAllEnabled(boolean en){
		setEnabled(en);
		first.setEnabled(en);
		second.setEnabled(en);
		firstT.setEnabled(en);
		secondT.setEnabled(en);
	}
	
	public JFormattedTextField getFirstT() {
		return firstT;
	}

	public JFormattedTextField getSecondT() {
		return secondT;
	}
	
	/**
	 * The field's last value is cleared first, so an entry its formatter refuses empties the field
	 * rather than bringing back another vehicle's value.
	 */
	public void setFirstText(String text){
		firstT.setValue(null);
		firstT.setText(text);
	}
	
	/**
	 * Clears the old value first for the same reason as setFirstText.
	 */
	public void setSecondText(String text){
		secondT.setValue(null);
		secondT.setText(text);
	}
	
	/**
	 * One key listener serves both fields, so the handler tells them apart by the event's source.
	 */
	public void setListeners(KeyListener kl,ActionListener al){
		firstT.addKeyListener(kl);
		secondT.addKeyListener(kl);
		set.addActionListener(al);
	}
	
	public JButton getSet(){
		return set;
	}

}
