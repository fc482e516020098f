package ctrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the manager's windows as a user would, and closes every JOptionPane it opens, noting its
 * message and answering YES.
 */
public class Gui {

	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	static {
		Thread closer = new Thread(() -> {
			Set<JOptionPane> seen = new HashSet<JOptionPane>();
			while (true) {
				Set<JOptionPane> showing = new HashSet<JOptionPane>();
				for (Window w : Window.getWindows()) {
					List<JOptionPane> panes = w instanceof JDialog && w.isShowing() ? all(w, JOptionPane.class) : new ArrayList<JOptionPane>();
					JOptionPane pane = panes.isEmpty() ? null : panes.get(0);
					if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
						showing.add(pane);
						// the dialog resets the value once it is shown, so a pane is answered a round after it was seen
						if (seen.contains(pane)) SwingUtilities.invokeLater(() -> answer(pane));
					}
				}
				seen = showing;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	private static void answer(JOptionPane pane) {
		if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) return;
		messages.add(String.valueOf(pane.getMessage()));
		pane.setValue(JOptionPane.YES_OPTION);
	}

	/** Starts the manager as its jar does, after closing what an earlier start left open. */
	public static dayzDbController start() {
		for (Window w : Window.getWindows()) w.dispose();
		messages.clear();
		DayzDbMain.main(new String[0]);
		return DayzDbMain.controller;
	}

	public static String lastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void click(AbstractButton b) {
		edt(b::doClick);
	}

	public static void select(JComboBox<?> c, Object item) {
		edt(() -> c.setSelectedItem(item));
	}

	/** Types the text into the field and lets its key listeners hear the key's release. */
	public static void type(JTextComponent field, String text) {
		edt(() -> {
			field.setText(text);
			KeyEvent release = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener kl : field.getKeyListeners()) kl.keyReleased(release);
		});
	}

	/** Commits the field's text as leaving the field does; false where its formatter refuses it. */
	public static boolean commits(JFormattedTextField field) {
		boolean[] taken = {true};
		edt(() -> {
			try {
				field.commitEdit();
			} catch (ParseException e) {
				taken[0] = false;
			}
		});
		return taken[0];
	}

	/** The newest showing window of that class. */
	public static <T extends Window> T shown(Class<T> type) {
		T found = null;
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) found = type.cast(w);
		}
		return found;
	}

	public static <T> T find(Container parent, Class<T> type) {
		return all(parent, type).get(0);
	}

	/** Every component of that class inside parent, in the order they were added. */
	public static <T> List<T> all(Container parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}
}
