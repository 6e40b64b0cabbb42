/*
 * Runs an external WinRAR executable through Apache Commons Exec to extract an archive into a
 * target folder, with an optional password. unrar returns true only when the archive exists and
 * the process exits with code 0. A watchdog kills the process after 10 seconds. isWin checks
 * whether the OS name starts with "win".
 */
package yozo.dcs.commons.util;

import java.io.File;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteWatchdog;

/**
 * 使用winrar5解压文件
 *
 */
public class Rar5Util {

	/**
	 * 使用RAR5解压文件
	 * winrarPath winrar可执行文件的路径
	 * rarFile 所要解压的文档的路径
	 * target 解压到目标文件夹
	 * password 解压密码
	 */
	public static boolean unrar(String winrarPath, String rarFile, String target, String password) {

		boolean result = false;
		File file = new File(rarFile);
		// A missing archive returns false without launching anything.
		if (file.exists()) {
			int exitValue = 1;
			CommandLine cmdLine = new CommandLine(winrarPath);
			cmdLine.addArgument(" x ");
			if (password != null && !"".equals(password)) {
				cmdLine.addArgument(" -p" + password + " ");
			}
			cmdLine.addArgument(file + "");
			cmdLine.addArgument(target);
			DefaultExecutor executor = new DefaultExecutor();
			// 等待10s解压不完直接杀死该进程
			ExecuteWatchdog watchdog = new ExecuteWatchdog(10000); 
			executor.setWatchdog(watchdog);
			try {
				// By default execute throws on a nonzero exit, so the catch turns both failures
				// and watchdog kills into false.
				exitValue = executor.execute(cmdLine);
				if (exitValue == 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean isWin() {
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().startsWith("win")) {
			return true;
		}
		return false;
	}

	public static void main(String[] args) {
		// 进行解压
		System.out.println(Rar5Util.unrar("H:/WinRAR.exe", "H:/1.rar", "H:/",
				"123456"));
	}

}
