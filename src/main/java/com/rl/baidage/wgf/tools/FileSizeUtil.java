/*
 * Adds up file lengths recursively through a folder tree and formats the total, returning "0B"
 * directly when it is zero.
 */
package com.rl.baidage.wgf.tools;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

	/** 文件或文件夹（含子目录）的大小，格式化显示；不存在或为空时为 "0B" */
	public static String getAutoFileOrFilesSize(String filePath) {
		long size = getSize(new File(filePath));
		return size == 0 ? "0B" : AppTools.formatFileSize(size);
	}

	private static long getSize(File file) {
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or a path that does not exist; length() then
		// counts the file itself, and is 0 for a missing path.
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getSize(f);
		}
		return size;
	}
}
