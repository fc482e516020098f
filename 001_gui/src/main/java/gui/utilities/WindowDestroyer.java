/*
 * When a window closes, a height of neither 225 nor the main window's height re-enables the main
 * window, and any other height ends the program.
 */
package gui.utilities;

import ctrl.DayzDbMain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowDestroyer extends WindowAdapter {
	
	@Override
	public void windowClosing(WindowEvent e) {
		if (e.getWindow().getHeight() != 225 && e.getWindow().getHeight() != DayzDbMain.controller.getMainWindow().getHeight()) DayzDbMain.controller.getMainWindow().setEnabled(true);
		else System.exit(0);
	}
}
