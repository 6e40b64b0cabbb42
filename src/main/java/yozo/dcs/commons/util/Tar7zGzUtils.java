/*
 * Unpacks tar, gzip-wrapped tar and 7z archives into a target folder. The tar and gz entry points
 * differ only in whether a GzipCompressorInputStream sits under the TarArchiveInputStream, and
 * both share extTar, while 7z reads its entries through SevenZFile. Every entry goes through
 * write, which either makes a directory or copies the entry's bytes. Each public method returns
 * true after the last entry and false, after logging, on an IOException, so a partly extracted
 * folder can remain after a failure.
 */
package yozo.dcs.commons.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

import yozo.dcs.web.log.LogUtil;

/**
 * 解压 tar, 7z 和 gz (tar.gz) 文件
 */
public class Tar7zGzUtils {

	public static boolean extTarFileList(String archive, String targetFolder) {
		try (InputStream in = new BufferedInputStream(new FileInputStream(archive))) {
			return extTar(new TarArchiveInputStream(in), targetFolder);
		} catch (IOException e) {
			LogUtil.error(e);
			return false;
		}
	}

	public static boolean extGzFileList(String archive, String targetFolder) {
		try (InputStream in = new GzipCompressorInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
			return extTar(new TarArchiveInputStream(in), targetFolder);
		} catch (IOException e) {
			LogUtil.error(e);
			return false;
		}
	}

	public static boolean ext7zFileList(String archive, String targetFolder) {
		try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
			new File(targetFolder).mkdirs();
			SevenZArchiveEntry entry;
			while ((entry = sevenZFile.getNextEntry()) != null) {
				write(entry.getName(), entry.isDirectory(), sevenZFile.getInputStream(entry), targetFolder);
			}
			return true;
		} catch (IOException e) {
			LogUtil.error(e);
			return false;
		}
	}

	private static boolean extTar(TarArchiveInputStream in, String targetFolder) throws IOException {
		new File(targetFolder).mkdirs();
		TarArchiveEntry entry;
		while ((entry = in.getNextEntry()) != null) {
			write(entry.getName(), entry.isDirectory(), in, targetFolder);
		}
		return true;
	}

	private static void write(String name, boolean directory, InputStream in, String targetFolder) throws IOException {
		File file = new File(targetFolder, name);
		if (directory) {
			file.mkdirs();
		} else {
			// The parent is created here because a file entry can come before its directory entry,
			// or have none at all.
			file.getParentFile().mkdirs();
			// REPLACE_EXISTING lets extracting again into the same folder overwrite earlier files
			// instead of throwing.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
