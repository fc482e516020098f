/*
 * A titled panel that shows a read-only, wrapping text area above a left-aligned row holding a
 * button and, optionally, a combo box. Both constructors first call initMain, which builds the
 * area, button and row and sets a BorderLayout, then place the area at the center and the row at
 * the south. Callers attach a listener with setHandlers and fill the area through setText.
 */
package gui.vehicleTab;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class oneLineTextButton extends JPanel
{
	private JPanel right;
	private JPanel rightDown;
	private JTextArea textArea;
	private JButton button;
	private JComboBox comBox;
	private JLabel empty;
	private Font sansSerif;

	public oneLineTextButton(String title, String butText)
	{
		initMain(title, butText);
			
		this.add(textArea, BorderLayout.CENTER);
		this.add(right,    BorderLayout.SOUTH);
	}

	/**
	 * The boolean's value is never read; any value adds the combo box after the button.
	 */
	public oneLineTextButton(String title, String butText, boolean comBox)
	{
		initMain(title, butText);
		
		this.comBox = new JComboBox();
		this.comBox.setPreferredSize(new Dimension( 100, 23 ));
		this.right.add(this.comBox);
			
		this.add(textArea, BorderLayout.CENTER);
		this.add(right,    BorderLayout.SOUTH);
	}

	private void initMain(String title, String butText)
	{
		this.setBorder(BorderFactory.createTitledBorder(title));
		this.setPreferredSize(new Dimension(320, 200));
		
		sansSerif = new Font("Sans Serif",Font.PLAIN,12);
		
		textArea = new JTextArea( );
		textArea.setBorder(BorderFactory.createEtchedBorder());
		textArea.setFont(sansSerif);
		textArea.setLineWrap( true );
		// Users cannot type here, so setText is the only way content gets in.
		textArea.setEditable(false);
		
		this.button = new JButton(butText);
		this.button.setPreferredSize(new Dimension(100, 23));
		
		right = new JPanel();
		right.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Set before the constructors add children with BorderLayout constraints.
		this.setLayout(new BorderLayout());
		right.add(button);
	}

	public void setHandlers(ActionListener al)
	{
		this.button.addActionListener(al);
	}

	public void setComboData(String[] data)
	{
		if(this.comBox != null)
		{

		}
	}

	public void setAllEnabled(boolean en)
	{
		this.setEnabled(en);
		this.textArea.setEnabled(en);
		this.button.setEnabled(en);
		// Only the three-argument constructor creates the combo box.
		if(this.comBox != null)
			this.comBox.setEnabled(en);
	}

	public void setText(String text)
	{
		this.textArea.setText(text);
	}

	public String getText()
	{
		return this.textArea.getText();
	}

	public JButton getButton()
	{
		return this.button;
	}

	/**
	 * Returns null for panels built with the two-argument constructor.
	 */
	public JComboBox getComboBox()
	{
		return this.comBox;
	}
}
