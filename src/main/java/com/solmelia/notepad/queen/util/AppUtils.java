package com.solmelia.notepad.queen.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.solmelia.notepad.queen.R;
import com.solmelia.notepad.queen.data.ChecksumRecord;
import com.solmelia.notepad.queen.data.GameItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folder, toasts, and the content server's item list and resource packs.
 */
public class AppUtils {
	/**
	 * The item list's name on the content server and in the app's folder.
	 */
	static final String ITEM_LIST = "items.json";
	/**
	 * The file in an unzipped folder that holds the folder's checksum.
	 */
	private static final String CHECKSUM_FILE = ".checksum";

	/**
	 * The app's folder on external storage.
	 */
	public static String getBaseDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/notepad_queen";
	}

	public static Toast makeToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * The item list that DataLoader stored; empty when there is none.
	 */
	public static List<GameItem> loadGameItems(Context context) {
		List<GameItem> items = new ArrayList<GameItem>();
		try {
			JSONArray list = new JSONArray(new String(Files.readAllBytes(new File(getBaseDir(),
					ITEM_LIST).toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < list.length(); i++) {
				items.add(new GameItem(list.getJSONObject(i).getInt("id")));
			}
		} catch (IOException | JSONException e) {
			Log.w("AppUtils", "no item list", e);
		}
		return items;
	}

	/**
	 * Downloads name from the content server into the app's folder.
	 * 
	 * @param callback
	 *            told the progress, when not null
	 * @return "1" on success, "0" on failure
	 */
	public static String downloadResource(int id, String name, Context context,
			ActionCallback callback) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					context.getString(R.string.server_address) + name).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "0";
				}
				long total = connection.getContentLength();
				File target = new File(getBaseDir(), name);
				target.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					long done = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						if (callback != null && total > 0) {
							callback.onProgress((int) (done * 1000 / total));
						}
					}
				}
				return "1";
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.w("AppUtils", "download of item " + id + " (" + name + ") failed", e);
			return "0";
		}
	}

	/**
	 * Extracts zip into baseDir/targetDir/sub and writes that folder's checksum record.
	 * 
	 * @return true when at least one file was extracted and the record written
	 */
	public static boolean unzip(Context context, File zip, String baseDir, String targetDir,
			String sub) {
		File folder = new File(baseDir + "/" + targetDir + "/" + sub);
		folder.mkdirs();
		int extracted = 0;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.isDirectory()) {
					continue;
				}
				try (OutputStream out = new FileOutputStream(new File(folder, entry.getName()))) {
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
				extracted++;
			}
			if (extracted > 0) {
				Files.write(new File(folder, CHECKSUM_FILE).toPath(),
						digest(folder).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			Log.w("AppUtils", "cannot unzip " + zip, e);
			return false;
		}
		return extracted > 0;
	}

	/**
	 * The checksum record of folder, or null when it has none.
	 */
	public static ChecksumRecord readChecksumRecord(String folder) {
		try {
			return new ChecksumRecord(new String(Files.readAllBytes(new File(folder,
					CHECKSUM_FILE).toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A digest of the files in the app's folder's targetDir/sub, so that a changed file no longer
	 * matches the folder's record.
	 */
	public static String computeChecksum(String sub, String targetDir, Context context) {
		try {
			return digest(new File(getBaseDir() + "/" + targetDir + "/" + sub));
		} catch (IOException e) {
			return "";
		}
	}

	private static String digest(File folder) throws IOException {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && !file.getName().equals(CHECKSUM_FILE)) {
					md5.update(file.getName().getBytes(StandardCharsets.UTF_8));
					md5.update(Files.readAllBytes(file.toPath()));
				}
			}
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md5.digest()) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
