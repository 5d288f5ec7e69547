package com.dorralor.xconsole.common.util;

import com.dorralor.xconsole.common.atmp.SpringContext;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

public class FileUtil {

	/**
	 * Full path of the first file below dir (searched depth first, names in sorted order) whose
	 * name matches namePattern, where "*" stands for any text. The path starts with dir as given.
	 * null when nothing matches.
	 */
	public static String getFilePath(String dir, String namePattern) {
		StringBuffer regex = new StringBuffer();
		String[] parts = namePattern.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				regex.append(".*");
			}
			if (parts[i].length() > 0) {
				regex.append(Pattern.quote(parts[i]));
			}
		}
		String rel = find(new File(dir), Pattern.compile(regex.toString()), "");
		if (rel == null) {
			return null;
		}
		if (dir.endsWith("/") || dir.endsWith(File.separator)) {
			return dir + rel;
		}
		return dir + File.separator + rel;
	}

	private static String find(File dir, Pattern pattern, String prefix) {
		File[] files = dir.listFiles();
		if (files == null) {
			return null;
		}
		Arrays.sort(files);
		for (File f : files) {
			if (f.isFile() && pattern.matcher(f.getName()).matches()) {
				return prefix + f.getName();
			}
		}
		for (File f : files) {
			if (f.isDirectory()) {
				String found = find(f, pattern, prefix + f.getName() + File.separator);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The web application root, without a trailing separator: the servlet context's real path,
	 * or, before the web context is up, the folder holding WEB-INF/classes.
	 */
	public static String getProjectPath() {
		String path = null;
		if (SpringContext.getCtx() != null) {
			path = SpringContext.getCtx().getServletContext().getRealPath("/");
		}
		if (path == null) {
			try {
				File classes = new File(FileUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				path = classes.getParentFile().getParentFile().getPath();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		while (path.length() > 1 && (path.endsWith("/") || path.endsWith(File.separator))) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}
}
