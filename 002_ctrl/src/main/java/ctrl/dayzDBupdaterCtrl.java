/*
 * Runs the whole update inside its constructor. It turns a three-digit argument into a dotted
 * version and asks the user to confirm. It then downloads latest.zip into the working directory
 * while reporting progress to the MainWindow, extracts it there, deletes it and offers to launch
 * the manager jar. All steps share one bar scale of 0 to 120: the download fills 0 to 100, and the
 * later steps set 100, 110 and 120. A failed download or extraction shows a message, removes the
 * zip and disposes the window, and declining any question exits the process.
 */
package ctrl;

import gui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class dayzDBupdaterCtrl implements ActionListener {
	
	MainWindow mw;
	String version;
	/**
	 * One extractor, used once after the download to unpack latest.zip.
	 */
	ZipArchiveExtractor zae = new ZipArchiveExtractor();
	
	public dayzDBupdaterCtrl(String[] s) {
		mw = new MainWindow();
		// the main program passes the version as three digits without dots
		if (s != null && s.length > 0 && s[0].length()==3) {
			// For example, the argument "124" gives version "1.2.4"; an argument of any other
			// length falls through to the manual-start question.
			version = s[0].charAt(0) + "." + s[0].charAt(1) + "." + s[0].charAt(2);
		} else {
			version = "X.X.X";
			// Any answer but Yes, including closing the dialog, ends the process before anything
			// is downloaded.
			if (JOptionPane.showOptionDialog(mw, "It seems like you started the updater manually, but it's only meant to be\nstarted by the main program itself. Continue with updating though?", "DayZdbUpdater", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("icons/iconSmall.png"), null, null) != JOptionPane.YES_OPTION) System.exit(0);
		}
		if (JOptionPane.showOptionDialog(mw, "Do you want to start downloading DayZdbManager v"+version+"?", "DayZdbUpdater", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION) {
			// The window is shown only after consent, so a declined update never displays it.
			mw.setVisible(true);
			try {
				// the manager's setting dayzdb.updateURL points at another update server
				downloadFile(new URL(System.getProperty("dayzdb.updateURL", "http://updates.example/dayzdb/") + "latest.zip"));
			} catch (IOException e) {
				JOptionPane.showMessageDialog(mw, "Couldn't download the file:\n" + e);
				e.printStackTrace();
				// nothing to extract: the updater ends without what a download left behind
				new File("latest.zip").delete();
				mw.dispose();
				return;
			}
			// Extraction reports no progress of its own; the bar sits at 100, the top of the
			// download range.
			mw.setProg("Extracting files", 100);
			// The relative name resolves to the file downloadFile wrote in the working directory,
			// and extraction targets that same directory through user.dir.
			File latest = new File("latest.zip");
			try {
				zae.extractArchive(latest, new File(System.getProperty("user.dir")));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(mw, "Couldn't extract the file:\n" + e);
				e.printStackTrace();
				// no new version to offer: the updater ends without the broken download
				latest.delete();
				mw.dispose();
				return;
			}
			mw.setProg("Deleting temporary files", 110);
			// A leftover zip is only reported, and the update still counts as finished.
			if (!latest.delete()) {
				JOptionPane.showMessageDialog(mw, "Couldn't delete the temporary file \"latest.zip\".\nPlease remove it manually.");
			}
			mw.setProg("Finished!", 120);
			if (JOptionPane.showOptionDialog(mw, "Finished with success!\nDo you want to run the new version now?", "DayZdbUpdater", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("icons/iconSmall.png"), null, null) == JOptionPane.YES_OPTION) {
				try {
					// The jar is looked up relative to the working directory, where the archive
					// was just extracted.
					Runtime.getRuntime().exec("java -jar DayZdbM.jar");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(mw, "Couldn't start DayZdbManager\nPlease try it on your own.");
					e.printStackTrace();
				}
			} else System.exit(0);
			// disposing the last window lets the updater end beside the started manager
			mw.dispose();
		} else System.exit(0);
	}
	
	/**
	 * Streams the URL into latest.zip in 1024-byte chunks and updates the label and bar after each
	 * chunk. The try-with-resources closes both streams even when a read or write throws, and the
	 * IOException then reaches the constructor.
	 */
	public void downloadFile(URL url) throws IOException {
		URLConnection con = url.openConnection();
		try (InputStream is = new BufferedInputStream(con.getInputStream());
				OutputStream os = new BufferedOutputStream(new FileOutputStream("latest.zip"))) {
			// -1 when the server sends no length: then the progress bar stays at 0
			int size = con.getContentLength();
			byte[] chunk = new byte[1024];
			int chunkSize;
			int downloaded = 0;
			while ((chunkSize = is.read(chunk)) != -1) {
				os.write(chunk, 0, chunkSize);
				downloaded = downloaded + chunkSize;
				// Sizes use integer division by 1000, and the bar value is a percentage: 512000 of
				// 1024000 bytes shows "Downloaded 512kB of 1024kB" at 50.
				mw.setProg("Downloaded "+downloaded/1000+"kB" + (size > 0 ? " of "+size/1000+"kB" : ""), size > 0 ? downloaded * 100.0 / size : 0);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {	
	}
}
