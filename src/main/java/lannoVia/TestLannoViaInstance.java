/*
 * Acts as a command-line entry that either answers a status query or converts the documents
 * described in one folder, and reports the outcome as the process exit status. main checks the
 * first argument against four query keywords, each answered through CheckService; any other value
 * is treated as a source path whose folder goes to convert(String). That method loads a
 * ConvertParam from the folder with GetParam, runs the private convert(ConvertParam) on a
 * one-thread executor under a time limit, and maps timeouts and exceptions to ResultCode values.
 * The private convert chooses signing or one of two converters, records the page count through the
 * same GetParam, and may delete the source.
 */
package lannoVia;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import yozo.dcs.web.bo.ConvertParam;
import yozo.dcs.web.cons.EnumConvertType;
import yozo.dcs.web.cons.IResult;
import yozo.dcs.web.cons.ResultCode;
import yozo.dcs.web.listener.Config;
import yozo.dcs.web.service.convert.ConvertInstance;
import yozo.dcs.web.service.convert.ConvertInstance2;
import yozo.dcs.web.service.file.FileService;

/**
 * lannovia jar包非界面模式
 * 
 */
public class TestLannoViaInstance {
	/**
	 * Keywords are matched exactly against the first argument; any other value is taken as a path.
	 */
	private static String CheckDays = "checkdays";
	private static String CheckTimes = "checktimes";
	private static String CheckAvailable = "checkavailable";
	private static String CheckRegisterCode = "checkregistercode";
	/**
	 * Used both to read the parameters and to write the page count, so one instance serves a whole
	 * conversion.
	 */
	GetParam getParam = new GetParam();

	public static void main(String[] args) {
		// Stays 9, and becomes the exit status, when no conversion result came back or convert
		// threw.
		int code = 9;
		String srcPath = "";
		String tempPath = "";
		
		long timeout = 0;
		for (int i = 0; i < args.length; i++) {
			System.out.println(" args" + i + ": " + args[i] + ";");
		}

		try {

			// One argument is a path or keyword as given. Two arguments add a temp folder, which
			// is stored in Config.tempDir before any conversion starts. Any other count leaves
			// timeout at 0.
			if (args.length == 1) {
				srcPath = args[0];
				timeout = Long.MAX_VALUE;
			} else if (args.length == 2) {
				srcPath = args[0];
				srcPath = srcPath.replaceAll("\"", "");
				tempPath = args[1];
				tempPath = tempPath.replaceAll("\"", "");
				Config.tempDir = new File(tempPath);
				timeout = Long.MAX_VALUE;
			}
			// With one argument, srcPath has not had its quotes removed yet, so a quoted keyword
			// does not match and is handled as a path.
			if (srcPath.equals(CheckDays)) {
				try {
					CheckService checkService = new CheckService();
					int days = checkService.getExpireDate();
					System.out.println("day: " + days);
					// The day count itself becomes the exit status. The exit(0) after the catch
					// runs only when the query threw.
					System.exit(days);
				} catch (Exception e) {
					System.out.println("dcc convert jar exception"
							+ e.getMessage());
					e.printStackTrace();
				}
				System.exit(0);
			} else if (srcPath.equals(CheckTimes)) {
				try {
					CheckService checkService = new CheckService();
					int times = checkService.getTimes();
					System.out.println("times: " + times);
					System.exit(times);
				} catch (Exception e) {
					System.out.println("dcc convert jar exception"
							+ e.getMessage());
					e.printStackTrace();
				}
				System.exit(0);
			}else if (srcPath.equals(CheckAvailable)){
				try {
					CheckService checkService = new CheckService();
					boolean available = checkService.getIsAvailable();
					System.out.println("available: " + available);
					// Availability is reported as status 1 for true and 0 for false.
					System.exit(available?1:0);
				} catch (Exception e) {
					System.out.println("dcc convert jar exception"
							+ e.getMessage());
					e.printStackTrace();
				}
				System.exit(0);
			}else if (srcPath.equals(CheckRegisterCode)){
				try {
					CheckService checkService = new CheckService();
					String regcode = checkService.getRegisterCode();
					System.out.println("checkregistercode:" + regcode);
					// The registration code is only printed; the exit status is 0 either way.
					System.exit(0);
				} catch (Exception e) {
					System.out.println("dcc convert jar exception"
							+ e.getMessage());
					e.printStackTrace();
				}
				System.exit(0);
			}
			if (timeout > 0) {

				System.out.println(new Date() + ":start " + srcPath);

				try {
					srcPath = srcPath.replaceAll("\"", "");
					String srcFolderPath = srcPath;
					File file = new File(srcPath);
					// An existing file is replaced by its parent folder, because convert reads its
					// parameters from a folder.
					if (file.isFile()) {
						// file
						srcFolderPath = file.getParent();
					}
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
		// Callers read the result code from the exit status.
		System.exit(code);
	}

	/**
	 * Returns E_INVALID_PARAM when GetParam finds no parameters for the folder. Otherwise it
	 * returns the code from the conversion task, or a failure code from the catch below.
	 */
	public int convert( String srcFolderPath) throws FileNotFoundException, Exception {
		Integer result = ResultCode.E_INVALID_PARAM.getValue();
		ConvertParam param =  getParam.getConfigString(srcFolderPath);
		if (param == null)
		{
			
			System.err.println(srcFolderPath + File.separator + "convertParameter.txt not exist");
			return ResultCode.E_INVALID_PARAM.getValue();
		}
		
		// Used with TimeUnit.SECONDS below, so the limit is 3,000,000 s, about 34.7 days
		// (3,000,000 / 86,400).
		long timeout = 3000000;
		Callable<Integer> task = new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				int code = convert(param);
				System.out.println("code : " + code);
				return code;
			}
		};
		// One worker thread runs the single task. The calling thread blocks in get, so the call
		// stays synchronous while still being bounded by the timeout.
		ExecutorService exeservices = new ThreadPoolExecutor(1, 1, 0L,
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(1024));
		Future<Integer> future = exeservices.submit(task);
		try {
			result = future.get(timeout, TimeUnit.SECONDS); // 任务处理超时时间设为n秒
		} catch (Exception e) {
			int errorCode = ResultCode.E_CONVERSION_FAIL.getValue();
			e.printStackTrace();
			// An exception thrown inside the task arrives wrapped and yields E_CONVERSION_FAIL;
			// only running past the limit yields E_CONVERSION_TIMEOUT.
			if (e instanceof TimeoutException) {
				System.err.println("dcc convert timeout: " + timeout + " seconds");
				errorCode = ResultCode.E_CONVERSION_TIMEOUT.getValue();
			}
			else
			{
				System.err.println("dcc convert failed: " + e.getMessage());
			}

			exeservices.shutdown();
			// cancel(true) interrupts the worker thread; a converter that does not respond to
			// interrupts keeps running until it returns.
			future.cancel(true); // 中断当前任务的执行
			System.out.println("Exception result:" + e);
			return errorCode;
		}
		// Shutting down lets the pool's core thread end, so an idle non-daemon worker does not
		// keep the JVM alive.
		exeservices.shutdown();
		return result;

	}
	
	/**
	 * Signature with an image path goes to signature(param), signature without one uses ConvertInstance2,
	 * and anything else uses ConvertInstance. On failure, the result data is returned as the error
	 * code.
	 */
	private int convert(ConvertParam param) {
		System.out.println("param:" + JSONObject.toJSONString(param));
		// isSignature must be exactly 1; null or any other value goes to the plain conversion
		// branch.
		if (param.getIsSignature() != null && param.getIsSignature() == 1 && param.getSignatureImgPath() != null)
		{
			//版式文件添加签名
			return this.signature(param);
		}
		else if (param.getIsSignature() != null && param.getIsSignature() == 1) 
		{
			ConvertInstance2 convertInstance = new ConvertInstance2(0);
			IResult<Integer> result = convertInstance.convert(param, null);
			if (result.isSuccess()) {
				Integer pagecount = result.getData();
				// 写属性文件，保存总页数
				getParam.getFileAttributeVO(pagecount, null);
			
				Boolean isDelSrc = false;
				// The source is deleted only after a successful conversion, and only when isDelSrc
				// is exactly 1; null or other values keep it.
				if (param.getIsDelSrc() != null && param.getIsDelSrc() == 1) {
					isDelSrc = true;
				}
				if (isDelSrc) {
					System.out.println("del src: " + param.getInput());
					FileService.deleteSource(param.getInput());
				}
				return ResultCode.E_SUCCES.getValue();
			} else {
				return result.getData();
			}
		}else{
			// 转换
			Long start = System.currentTimeMillis();

			// start is taken before the converter is built, so "time converter1" measures
			// construction and "time2" also includes the conversion itself.
			ConvertInstance convertInstance = new ConvertInstance(0);

			System.out.println("time converter1: " + (System.currentTimeMillis() - start) + "ms");
			System.out.println("config:" + Config.filePermission);
			System.out.println("time1: " + (System.currentTimeMillis() - start) + "ms");
			IResult<Integer> result = convertInstance.convert(param,null);
			Long end = System.currentTimeMillis();
			System.out.println("time2: " + (end - start) + "ms");
			System.out.println("result: " + JSONObject.toJSONString(result));
			// Unlike the signature branch, the page count is written even on failure, with null
			// passed in place of a count.
			Integer pagecount = result.isSuccess() ? result.getData() : null;
			// 写属性文件，保存总页数
			getParam.getFileAttributeVO(pagecount, null);
			if (result.isSuccess()) {

				Boolean isDelSrc = false;
				if (param.getIsDelSrc() != null && param.getIsDelSrc() == 1) {
					isDelSrc = true;
				}
				if (isDelSrc) {
					System.out.println("del: " + param.getInput());
					FileService.deleteSource(param.getInput());
				}
				return ResultCode.E_SUCCES.getValue();
			} else {
				return result.getData();
			}
		}
	}
	
	public Integer signature( ConvertParam param) {

            // Built outside the try, so an exception here reaches the task and ends as
            // E_CONVERSION_FAIL in convert(String).
            ConvertInstance2 convertInstance = new ConvertInstance2(0);

            // Any exception inside the try leaves this default as the result.
            Integer result = ResultCode.E_SIGNATURE_FAIL.getValue();
            try {
                String sourceFileName = param.getInput();
                String targetFileName = param.getOutput();
                String picPath = param.getSignatureImgPath();
                String htmlFolder = param.getSignatureFolder();
                Integer pageIndex = param.getSignaturePage();
                String type = param.getType();
                System.out.println("picPath: " + picPath);
                System.out.println("pageIndex: " + pageIndex);
                System.out.println("sourceFileName: " + sourceFileName);
                System.out.println("targetFileName: " + targetFileName);
                System.out.println("type: " + type);
                System.out.println("htmlFolder: " + htmlFolder);
                result = convertInstance.signature(sourceFileName, targetFileName, picPath, htmlFolder, pageIndex, EnumConvertType.getTargetValue(type));
            } catch (Exception e) {
            }
            return result;

	}
}
