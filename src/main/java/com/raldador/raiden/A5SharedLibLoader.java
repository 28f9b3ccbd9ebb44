/*
 * Keeps a private copy of the game's native libraries under the app's files directory and loads
 * them. loadSharedLib compares the installed versionCode (getVersion) with the one recorded in
 * A5Config.ini (getLocalVersion). On a mismatch it empties libs and client_so, copies each .so
 * from the app's lib folder with copyFile, then records the new version. Otherwise it moves a
 * staged package from client_so into libs when update.ini is present. init must run first:
 * loadSharedLib stops without an activity, and the version helpers dereference it.
 */
package com.raldador.raiden;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 用于装载共享库
 *
 */
public class A5SharedLibLoader {

	/**
	 * Holds the versionCode recorded after the last complete copy, as a decimal number on its
	 * first line.
	 */
	static final String versionFileName = "A5Config.ini";
	static final String updateDirName = "client_so";
	static final String libsDirName = "libs";
	static final String updateInfoFileName = "update.ini";	// 更新包中包含此文件，安装或更新时需要将updateDir下的文件拷贝到libsDir中
	
	private static Activity activity = null;
	// the order of the list is important
	static final String[] libNames = new String[] { "libcocos2d.so", "libextension.so", "libgame.so"};
	
	/**
	 * 初始化
	 * @param activity
	 */
	public static void init(Activity activity) {
		A5SharedLibLoader.activity = activity;
	}
	
	/**
	 * 根据A5Config.ini判断并更新共享库
	 */
	public static boolean loadSharedLib() {
		
		if (A5SharedLibLoader.activity != null) {
			// 获取SDK版本和上次启动时SDK启动存储的版本，如果不同表明可能是第一次安装或升级了
			boolean isFirstLoaded = false;
			int clientVersion = getVersion();
			int localVersion = getLocalVersion();
			
			// A missing or unreadable A5Config.ini reads as -1, so a fresh install takes the copy
			// branch, and so does any change of versionCode.
			if (clientVersion != localVersion) {
				isFirstLoaded = true;
			}
			
			// 获取内部存储文件夹和应用安装目录下的lib目录
			File filesDir = A5SharedLibLoader.activity.getFilesDir();
			File appDir = filesDir.getParentFile();
			// The lib folder beside files in the app's data directory, read as the source of the
			// installed native libraries.
			File appLibsDir = new File(appDir.getAbsoluteFile() + File.separator + "lib");
			
			File soFiles[];
			File libsDir = new File(filesDir.getPath() + File.separator + libsDirName);
			File updateDir = new File(filesDir.getAbsoluteFile() + File.separator + A5SharedLibLoader.updateDirName);
			if (!libsDir.exists() || !libsDir.isDirectory()) {
				libsDir.mkdirs();
			}
			
			if (isFirstLoaded) { // 第一次加载
				// 1. 清空libs文件夹，并检查updateDir中是否有更新包
				soFiles = libsDir.listFiles();
				for (File file : soFiles) {
					file.delete();
				}
				if (updateDir.exists()) {
					// A package staged under the previous version is discarded rather than moved
					// over the fresh copy.
					soFiles = updateDir.listFiles();
					for (File file : soFiles) {
						file.delete();
					}
				}
				// 2. 从应用lib拷贝到个人文件夹下的libs目录
				soFiles = appLibsDir.listFiles();
				// No lib folder to list means nothing to copy: returns false before recording the
				// version, so the next launch tries again.
				if (soFiles == null) {
					return false;
				}
				for (File file : soFiles) {
					if (file.getAbsolutePath().endsWith(".so")) {
						// force=true replaces any same-named leftover; one failed copy makes the
						// whole load fail.
						if (!copyFile(file.getAbsolutePath(), libsDir.getAbsolutePath() + File.separator + file.getName(), true)) {
							return false;
						}
					}
				}
				// 拷贝完成后才记下版本，中途失败时下次启动重新拷贝
				setLocalVersion(clientVersion);
			} else { 
				// 检查updateDir中是否有更新包
				File updateInfoFile = new File(updateDir.getAbsoluteFile() + File.separator + A5SharedLibLoader.updateInfoFileName);
				// Deleting the marker first keeps it out of libs and stops the same package from
				// being applied again next launch.
				if (updateInfoFile.exists()) {
					// 删除update.ini，用文件rename到libsDir下
					updateInfoFile.delete();  
					soFiles = updateDir.listFiles();
					for (File file : soFiles) {
						File dest = new File(libsDir.getAbsolutePath() + File.separator + file.getName());
						file.renameTo(dest);
					}
				}
			}
			// 加载
			soFiles = libsDir.listFiles();
			// The outer loop over libNames fixes the load order (libcocos2d.so, then
			// libextension.so, then libgame.so) whatever the directory listing order. Files
			// matching no name are never loaded. Matching is by path suffix, so 'xlibgame.so'
			// would also match.
			for (int i = 0; i < libNames.length; ++i) {
				for (File file : soFiles) {
					if (file.getAbsolutePath().endsWith(libNames[i])) {
						System.load(file.getAbsolutePath());
					}
				}
			}
			
			return true;
		} else {
			Log.e("A5SharedLibLoader", "Must call init(Activity) first.");
			return false;
		}
	}
	
	/**
	 * Returns 0 if the package manager cannot find this package.
	 */
	protected static int getVersion() {
    	int versioncode = 0;
	    PackageManager pm = A5SharedLibLoader.activity.getPackageManager();
	    try {
			PackageInfo pi = pm.getPackageInfo(
					A5SharedLibLoader.activity.getPackageName(), 0);
			versioncode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
	    
	    return versioncode;
	}
	
	protected static int getLocalVersion() {
		File verFile = new File(A5SharedLibLoader.activity.getFilesDir().getAbsolutePath() + File.separator + A5SharedLibLoader.versionFileName);
		FileReader in = null;
		BufferedReader br = null;
		int nRet = -1;
		
		if (verFile.exists()) {
			try {
				in = new FileReader(verFile);
				br = new BufferedReader(in);
				// Only the first line is parsed; an empty file makes readLine return null,
				// parseInt throws, and the catch yields -1 as for any non-numeric text.
				nRet = Integer.parseInt(br.readLine());
			} catch (Exception e) {
				nRet = -1;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {}
				}
			}
		}
		
		return nRet;
	}
	
	protected static boolean setLocalVersion(int versionCode) {
		File verFile = new File(A5SharedLibLoader.activity.getFilesDir().getAbsolutePath() + File.separator + A5SharedLibLoader.versionFileName);
		// Delete and recreate, so the file holds only the new number; returns true once the write
		// call has succeeded.
		verFile.delete();
		BufferedWriter bw = null;
		FileWriter out = null;
		boolean bRet = false;
		
		try {
			verFile.createNewFile();
			out = new FileWriter(verFile);
			bw = new BufferedWriter(out);
			bw.write("" + versionCode);
			bRet = true;
		} catch (Exception e) {
			bRet = false;
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
		
		return bRet;
	}
	
	// 拷贝文件；拷贝成功时返回true
	protected static boolean copyFile(String srcFile, String desFile, boolean force) {
		File src = new File(srcFile);
		File des = new File(desFile);
		
		// Copies only when the destination is absent or force is set, and the source exists and is
		// readable; otherwise returns false untouched, e.g. force=false with an existing
		// destination.
		if ((!des.exists() || force) && src.exists() && src.canRead()) {
			des.delete();			
			FileInputStream in = null;
			FileOutputStream out = null;
		
			try {
				des.createNewFile();
				in = new FileInputStream(src);
				out = new FileOutputStream(des);
				byte[] buffer = new byte[8192];
				int length = 0;
				
				// Streams 8 KB chunks until read returns no more data; any exception returns
				// false, possibly leaving a partial destination.
				while ((length = in.read(buffer)) > 0){
					out.write(buffer, 0, length);
				}
			} catch (Exception e) {
				return false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {}
				}
			}			
			return true;
		}
		
		return false;
	}
}
