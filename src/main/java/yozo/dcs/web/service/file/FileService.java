/*
 * Copies a file into a folder under a chosen name and deletes files. Copy failures are logged and
 * reported as false.
 */
package yozo.dcs.web.service.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import yozo.dcs.web.log.LogUtil;

/**
 * 文件操作
 */
public class FileService {

    /**
     * 将源文件拷贝到目标目录下, 目录不存在时创建
     *
     * @return 源文件不存在或拷贝失败时返回 false
     */
    public static boolean copyFile(String source, String targetFolder, String fileName) {
        File sourceFile = new File(source);
        if (!sourceFile.isFile()) {
            return false;
        }
        File folder = new File(targetFolder);
        // The mkdirs result is ignored; a folder that cannot be made surfaces as an IOException
        // from the copy.
        folder.mkdirs();
        try {
            Files.copy(sourceFile.toPath(), new File(folder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LogUtil.error(e);
            return false;
        }
    }

    /**
     * 删除源文件
     */
    public static void deleteSource(String path) {
        // File.delete reports failure only through a return value, which is dropped, so a missing
        // file passes silently.
        new File(path).delete();
    }
}
