/*
 * Local file helpers: content cache paths under AppPaths.cacheRoot, whole-file UTF-8 reading and
 * writing, saving a stream to a file, zip extraction and recursive deletion. saveFile goes through
 * saveStream, and both saveStream and unzip use the shared 4 KB copy loop. Failures are printed or
 * returned as null rather than thrown, except in saveStream.
 */
package com.eldero.textutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.eldero.api.AppPaths;

/**
 * 本地文件：读写文本、缓存路径、保存下载流、解压、删除目录
 */
public class FileUtils {

	/** 正文缓存文件 */
	public static String getCachePath(int resId, String infoId) {
		// For resId 3 and infoId "42", the path is cacheRoot/res3/info42/42.html.
		return AppPaths.cacheRoot + "/res" + resId + "/info" + infoId + "/" + infoId + ".html";
	}

	/** 读出 UTF-8 文本；文件不存在时返回 null */
	public String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			// The buffer is sized to the file length at open time, and the loop stops at that
			// length or at end of stream; a file that shrank is decoded from the bytes actually
			// read.
			byte[] data = new byte[(int) file.length()];
			int off = 0, len;
			while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
				off += len;
			}
			in.close();
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** 以 UTF-8 写入 dir/fileName，目录不存在时建立 */
	public void saveFile(String content, String dir, String fileName) {
		try {
			// Errors are only printed, so the caller cannot tell whether the write happened.
			saveStream(new java.io.ByteArrayInputStream(content.getBytes("UTF-8")), dir, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveStream(InputStream in, String dir, String fileName) throws IOException {
		// The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
		// throws instead.
		new File(dir).mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			copy(in, out);
		} finally {
			// Both streams are closed even when copy fails, so the caller's input stream is always
			// closed too.
			out.close();
			in.close();
		}
	}

	/** 把 zipFile 解压到 destDir */
	public static void unzip(String zipFile, String destDir) {
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File target = new File(destDir, entry.getName());
				// Entries whose resolved path falls outside destDir, such as names containing
				// "..", are skipped.
				if (!target.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath())) {
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made here because an archive need not list a directory entry
				// before its files.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				copy(zip, out);
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除目录及其下所有文件 */
	public void deleteDir(String path) {
		File file = new File(path);
		// listFiles gives null for a plain file or a missing path, which ends the recursion there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child.getPath());
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory.
		file.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
