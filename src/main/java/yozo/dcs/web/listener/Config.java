package yozo.dcs.web.listener;

import java.io.File;

/**
 * 转换服务的配置, 由 GetParam 和命令行参数设置
 */
public class Config {

    /** 转换引擎的临时目录 */
    public static File tempDir;

    public static File outputDir;

    public static File signatureDir;

    public static File inputDir;

    public static String signatureUrl;

    public static String domain;

    /** 为空时使用文件名, "$name" 同样表示文件名 */
    public static String htmlName;

    /** "$name" 表示 htmlName 或文件名 */
    public static String htmlTitle;

    /** "true" 时转换引擎检查文件权限 */
    public static String filePermission;

    /** 转换超时时间 (秒) */
    public static int convertTimeout = 600;
}
