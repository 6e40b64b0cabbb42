/*
 * Runs batch conversions over a fixed list of Windows folders from the command line, without a
 * user interface. main runs the startTest1 and startTest3 groups in order. Each group calls
 * testLannoViaInstance once per folder, which passes the folder to lannoViaInstance, where a fresh
 * TestLannoViaInstance converts it. A folder that fails only prints its code, so the batch moves
 * on to the next folder, and the process ends with status 0 whatever the codes were.
 */
package lannoVia;

import java.io.File;
import java.util.Date;

/**
 * lannovia jar包非界面模式
 * 
 */
public class TestDcc {
	/**
	 * The groups run one after another on this thread, and each convert call blocks until its
	 * folder finishes or times out, so folders are processed strictly in sequence.
	 */
	public static void main(String[] args) {
		startTest1();
		startTest3();
		// Exits with status 0 regardless of the per-folder codes, and ends the JVM even if a
		// cancelled conversion thread is still running.
		System.exit(0);
	}
	
	public static void startTest(){
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_12\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_13\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_14\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\html_15\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\ofd_46\\");
	}
	/**
	 * Covers every folder listed in the other groups in one run, then prints an " end" marker.
	 */
	public static void startTestAll(){
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_0\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_1\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_2\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_3\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_4\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_5\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_6\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_7\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_8\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_9\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_10\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_11\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_12\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_13\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_14\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\html_15\\");
		
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_16\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_18\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_23\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_24\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_25\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_26\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_27\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_29\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_30\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_33\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_28\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_34\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_32\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_43\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_44\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_47\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\ofd_46\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\ofd_48\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\html_50\\");
		System.out.println(" end");
	}
	
	/**
	 * startTest1, startTest2 and startTest3 split the startTestAll list into three consecutive
	 * parts, keeping the same order.
	 */
	public static void startTest1(){
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_0\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_1\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_2\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_3\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_4\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_5\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_6\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_7\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\doc_8\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_9\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_10\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_11\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_12\\");
	}
	public static void startTest2(){
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_13\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\pdf_14\\");
		testLannoViaInstance("E:\\dcs\\\\testdcc\\html_15\\");
		
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_16\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_18\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_23\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_24\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_25\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_26\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_27\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_29\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_30\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_33\\");
	}
	public static void startTest3(){
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_28\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pdf_34\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_32\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\doc_43\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_44\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\pic_47\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\ofd_46\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\ofd_48\\");
		testLannoViaInstance("E:\\dcs\\testdcc\\html_50\\");
	}
	/**
	 * Wraps one folder path in a one-element array so lannoViaInstance takes its single-argument
	 * branch.
	 */
	public static void testLannoViaInstance(String path){
		String[] args = new String[1];
		args[0] = path;
		lannoViaInstance(args);
	}
	
	/**
	 * Mirrors the conversion part of TestLannoViaInstance.main but prints the result code instead
	 * of exiting, so it can be called many times in one process.
	 */
	public static void lannoViaInstance(String[] args) {
		// 9 is the code reported when no conversion result came back, for example when there is
		// not exactly one argument or when convert throws.
		int code = 9;
		String srcPath = "";
		long timeout = 0;
		for (int i = 0; i < args.length; i++) {
			System.out.println(" args" + i + ": " + args[i] + ";");
		}

		try {
			// Only a single argument is accepted; with none or several, timeout stays 0 and the
			// "need srcFilePath" branch is taken. Long.MAX_VALUE here only marks that a path was
			// given.
			if (args.length == 1) {
				srcPath = args[0];
				// Removes every double quote, so a path passed with surrounding quotes becomes the
				// bare path.
				srcPath = srcPath.replaceAll("\"", "");
				timeout = Long.MAX_VALUE;
			} 
			if (timeout > 0) {

				System.out.println(new Date() + ":start " + srcPath);

				try {

					String srcFolderPath = srcPath;
					File file = new File(srcPath);
					// A path naming an existing regular file is replaced by its parent folder,
					// because convert works on a folder; a directory or a path that does not exist
					// is passed on unchanged.
					if (file.isFile() && !file.isDirectory()) {
						// file
						srcFolderPath = file.getParent();
					}
					// A new instance per folder gives each run its own GetParam.
					TestLannoViaInstance instance = new TestLannoViaInstance();
					code = instance.convert(srcFolderPath);
				} catch (Exception e) {
					System.out.println("dcc convert jar exception"
							+ e.getMessage());
					e.printStackTrace();
				}

			} else {
				System.out.println("need srcFilePath");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("lannoVia jar code:" + code);
	}
}
