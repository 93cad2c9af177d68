package com.synerex.radio.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bundled assets into the app's data folder, /data/data/<package>/, where the channel
 * files are read from.
 */
public class DataManager {

	/**
	 * A folder's contents go straight into the data folder (so "default_channel/channel.dat"
	 * becomes /data/data/<package>/channel.dat), its sub-folders become sub-folders there; a
	 * single file is copied under its own name. A file that is already there is left alone, so
	 * the bundled data only fills in what is missing, on first launch.
	 */
	public static void copyFileOrDir(Context context, String path) {
		AssetManager assetManager = context.getAssets();
		// A fixed path, so the files land beside the app's files folder, not inside it.
		File dataDir = new File("/data/data/" + context.getPackageName());
		try {
			String[] assets = assetManager.list(path);
			// list() is empty for a plain file, so such a path is copied as one file. A missing
			// path throws when opened and ends in the catch.
			if (assets == null || assets.length == 0) {
				copy(assetManager, path, new File(dataDir, new File(path).getName()));
			} else {
				copy(assetManager, path, dataDir);
			}
		} catch (IOException e) {
			// A failure stops the copy where it is, and files already written stay.
			e.printStackTrace();
		}
	}

	private static void copy(AssetManager assetManager, String path, File target) throws IOException {
		String[] assets = assetManager.list(path);
		if (assets != null && assets.length > 0) {
			if (!target.exists()) {
				target.mkdirs();
			}
			for (String name : assets) {
				// Asset paths always use '/', whatever the platform separator.
				copy(assetManager, path + "/" + name, new File(target, name));
			}
			return;
		}

		// Checked before opening, so an existing file is never overwritten, even when the bundled
		// one differs.
		if (target.exists()) {
			return;
		}
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(path);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
}
