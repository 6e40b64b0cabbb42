/*
 * Wraps one Convert engine instance under an integer key and runs document, image, archive and
 * media conversions through it. The constructor fixes engine limits and a temp folder for that
 * key. convert first resets the options kept on the engine with clearParam and runs the verify
 * check for types that need it. It then applies the request's watermark, display, naming and
 * signature options, dispatches on the conversion type to engine calls, and maps the numeric
 * result into an IResult. All options are stored on the one shared engine object, so overlapping
 * calls on one instance would mix their settings. The other public entry points only set the
 * timeout (or bookmarks) before calling the engine.
 */
package yozo.dcs.web.service.convert;

import application.dcs.Convert;
import application.dcs.IHtmlConvertor;
import application.dcs.IPICConvertor;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

import yozo.dcs.commons.util.Rar5Util;
import yozo.dcs.commons.util.SeparatorUtils;
import yozo.dcs.commons.util.Tar7zGzUtils;
import yozo.dcs.web.bo.ConvertParam;
import yozo.dcs.web.cons.DefaultResult;
import yozo.dcs.web.cons.EnumConvertType;
import yozo.dcs.web.cons.IResult;
import yozo.dcs.web.cons.ResultCode;
import yozo.dcs.web.listener.Config;
import yozo.dcs.web.log.LogUtil;
import yozo.dcs.web.service.file.FileService;
import yozo.dcs.web.service.signature.SignatureService;

public class ConvertInstance2 {
    /**
     * The engine whose setters hold every per-request option until they are reset; it is assigned
     * only in the constructor.
     */
    private Convert converter;
    /**
     * Identifies this instance to callers and names its private temp subfolder.
     */
    private final Integer key;

    public ConvertInstance2(Integer index) {
        this.converter = new Convert();
        this.key = index;
        // Fixed engine limits, passed through as given; the same values apply to every request on
        // this instance.
        this.converter.setEmptyCount(150, 150);
        this.converter.setXlsxMaxRowCol(65536, 256);
        // A temp path is set only when Config.tempDir is non-null and non-empty, for example
        // "/tmp/dcs" with index 3 gives "/tmp/dcs/3/", so instances with distinct keys do not
        // share a temp folder; otherwise the engine keeps its own default.
        if (Config.tempDir != null && !"".equals(Config.tempDir)) {
            this.converter.setTempPath(Config.tempDir + File.separator + index + File.separator);
        }
    }

    public Integer getKey() {
        return key;
    }

    /**
     * Standalone manual run that converts one fixed spreadsheet path to HTML with a fresh Convert,
     * so none of this class's limits, temp path or Config timeout apply.
     */
    public static void main(String[] args) {
        String sourcePath = "E:\\dcs\\sampledoc\\input\\e8bd45af-8b56-4859-9554-0f6400c0796d\\xlstest.xls";
        String targetPath = "E:\\dcs\\sampledoc\\input\\e8bd45af-8b56-4859-9554-0f6400c0796d\\xlstest.html";
        Convert converter = new Convert();
        converter.convertMStoHTML(sourcePath, targetPath);
    }

    /**
     * @return 查询转换服务次数
     */
    public int queryTimes() {
        return this.converter.getTimes();
    }

    /**
     * @return 查询使用天数
     */
    public int queryDays() {
        return this.converter.getDays();
    }

    /**
     * @return 校验结果
     */
    public Boolean verify() {
        return this.converter.verify();
    }

    /**
     * Returns the engine's register code unchanged.
     */
    public String getRegCode() {
        return this.converter.getRegisterCode();
    }

    /**
     * Writes converted bytes to targetFile, picking the engine call by suffix, case-insensitively:
     * "PDF" goes to convertBytesToPDF, and any other suffix such as "docx" goes to
     * convertBytesToOffice. A null suffix throws NullPointerException. The initial -1 is
     * overwritten in both branches, so the returned code is always the engine's own.
     */
    public Integer getConvertFile(byte[] sourceBytes, String targetFile, String suffix) {
        int i = -1;
        this.converter.setTimeout(Config.convertTimeout);
        if (suffix.toLowerCase().equals("pdf")) {
            i = this.converter.convertBytesToPDF(sourceBytes, targetFile);
        } else {
            i = this.converter.convertBytesToOffice(sourceBytes, targetFile);
        }
        return i;
    }

    /**
     * Returns the engine's converted bytes directly, with only the configured timeout applied
     * first.
     */
    public byte[] getConvert(byte[] sourceBytes, String targetFile) {
        this.converter.setTimeout(Config.convertTimeout);
        byte[] bytes = this.converter.convertBytes(sourceBytes, targetFile);
        return bytes;
    }

    /**
     * Converts a file for signing while holding a lock obtained from SignatureService for the
     * source file. If no lock is returned, nothing runs and the result stays E_SIGNATURE_USE. Only
     * a true flag from the branch that ran turns the result into E_SUCCES. Type values other than
     * the three handled leave flag false.
     */
    public Integer signature(String sourceFileName, String targetFileName, String picPath, String htmlFolder,
                             Integer pageIndex, int type) {
        Integer code = ResultCode.E_SIGNATURE_USE.getValue();
        boolean flag = false;
        this.converter.setTimeout(Config.convertTimeout);
        FileLock fl = null;
        try {
            fl = SignatureService.getInstance().getFileLock(sourceFileName);
            if (fl != null) {
                // Office-to-HTML types write straight to targetFileName.
                if (type == EnumConvertType.MS_HTML.getValue() || type == EnumConvertType.MS_HTMLOFPIC.getValue()) {
                    flag = this.converter.convertForPic(sourceFileName, targetFileName, picPath, htmlFolder, pageIndex);
                } else if (type == EnumConvertType.PDF_HTML.getValue()) {
                    // The PDF route writes to a side file whose name gets "1" before the last dot,
                    // for example "/data/a.pdf" becomes "/data/a1.pdf". targetFileName must
                    // contain a dot, since lastIndexOf returning -1 makes substring throw.
                    String target1 = targetFileName.substring(0, targetFileName.lastIndexOf("."));
                    String target2 = targetFileName.substring(targetFileName.lastIndexOf("."));
                    target1 = target1 + "1";
                    targetFileName = target1 + target2;
                    flag = this.converter.convertForPicOfPdf(sourceFileName, targetFileName, picPath, htmlFolder, pageIndex);
                    // On success the source is deleted and the side file is renamed onto the
                    // source path, so the source path ends up holding the converted output. flag
                    // becomes the rename result, so a failed rename is reported as failure.
                    if (flag) {
                        File file = new File(sourceFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        File file2 = new File(targetFileName);
                        flag = file2.renameTo(file);
                    }
                }
            }
        } finally {
            // The lock is released on every exit, including when the engine throws; a release
            // error is only printed and does not change the result.
            try {
                if (fl != null) {
                    fl.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (flag) {
            code = ResultCode.E_SUCCES.getValue();
        }
        return code;
    }

    /**
     * Extracts OFD text through the engine with the configured timeout and returns it unchanged.
     */
    public String getOfdInfo(String filePath) {
        this.converter.setTimeout(Config.convertTimeout);
        String info = this.converter.convertOfdToTxt(filePath);
        return info;
    }


    /**
     * Plain engine conversion that applies only bookmarks. It neither calls clearParam nor sets
     * the timeout, so options left on the engine by earlier requests still apply, including
     * earlier bookmarks when param supplies none.
     */
    public void convertdoc(String inFile, String outFile, ConvertParam param) {
        if (param.getBookMark() != null && param.getBookMark().length > 0) {
            converter.setBookmarks(param.getBookMark());
        }
        converter.convert(inFile, outFile);
    }

    /**
     * Builds the eight OFD metadata entries consumed by the OFD_OFD case. Null request values go
     * into the map as nulls, and the map is turned into a JSONObject with the JSON library's
     * toJSON.
     */
    private JSONObject getOfdJson(ConvertParam param) {
        Map<String, Object> map = new HashMap<>();
        map.put("DocID", param.getOfdId());
        map.put("CreationDate", param.getCreationDate());
        map.put("CreatorVersion", param.getCreatorVersion());
        map.put("Title", param.getTitle());
        map.put("Author", param.getAuthor());
        map.put("CustomDatas", param.getCustomDatas());
        map.put("Creator", param.getCreator());
        map.put("ModDate", param.getModDate());
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        return json;
    }

    /**
     * 清除上一次的参数信息
     */
    public void clearParam() {
        converter.setOpenPsw(null);
        converter.setViewAll(false);
        converter.setAntiCopy(false);
        converter.setShowTitle(true);
        // This default title string matches the fallback convert uses when neither the request nor
        // Config supplies a title.
        converter.setHtmlTitle("示例转换平台");
        converter.setBookmarks(null);
        // Clears any previous text watermark by installing one with empty content, using the same
        // argument order as convert's insertTextWaterMark calls.
        converter.insertTextWaterMark("", "", 100, Color.black, true, true, true, true, true, 50, 0.5f, -45);
        converter.setDownloadUrl(null);
        converter.setHtmlPath(null);
        converter.setFullScreen(false);
        converter.setJSPath(null);
        converter.setWarterMarkForWord(false);
        converter.setHtmlComment(null);
        converter.setWordEditable(true);
        // Integer.MAX_VALUE for both coordinates is the reset value for the text watermark
        // position.
        converter.setTxtWaterMarkXY(Integer.MAX_VALUE, Integer.MAX_VALUE);
        converter.setAntiDownload(false);
        converter.setShowList(false);
        converter.setHideBlank(false);
    }

    /**
     * Canonicalizes both paths, resolving "." and ".." segments, and Path.startsWith compares
     * whole name elements. For example, base "/out/" with child "/out/../etc" resolves to "/etc"
     * and gives false, and "/out/ab" is not inside "/out/a". A failure to canonicalize throws
     * IOException, which convert's catch turns into a generic failure.
     */
    private static boolean isInsideFolder(String baseDir, String childPath) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(childPath).getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    /**
     * Returns false only when the type is one that EnumConvertType marks for verification and the
     * engine's verify check fails. All other types pass without calling the engine.
     */
    private Boolean dccverify(ConvertParam param) {
        if (EnumConvertType.isVerify(param.getType())) {
            boolean verify = this.converter.verify();
            if (!verify) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Runs one conversion request. The result is a success carrying pagecount when the code is
     * E_SUCCES or E_CONVERSION_TIMEOUT, and a failure with the code's info otherwise. Any
     * exception gives a generic failure. pagecount stays null except in the page-based cases. bag
     * is handed to the engine only in the async branches of TIF_HTML, PDF_HTML and MS_HTML_SVG.
     */
    public IResult<Integer> convert(ConvertParam param, HashMap bag) {
        // The reset has to come first, because every option below is written onto the shared
        // engine and would otherwise stack on the previous request's settings.
        clearParam();
        Boolean verResult = dccverify(param);
        if (!verResult) {
            return DefaultResult.failResult(ResultCode.E_DCC_EXPIRE.getInfo(), ResultCode.E_DCC_EXPIRE.getValue());
        }
        // A leading slash is added to the JS path, so "static/js" becomes "/static/js".
        if (param.getJsPath() != null && !"".equals(param.getJsPath())) {
            converter.setJSPath("/" + param.getJsPath());
        }
        this.converter.setAutoDeleteTempFiles(true);
        this.converter.setTimeout(Config.convertTimeout);
        // Replacement pairs are registered by index, for example source {"a","b"} and target
        // {"x","y"} register a→x and b→y. If the arrays differ in length, no pair is registered.
        if (param.getSourceReplace() != null && !"".equals(param.getSourceReplace()) && param.getTargetReplace() != null
                && !"".equals(param.getTargetReplace())) {
            String[] source = param.getSourceReplace();
            String[] target = param.getTargetReplace();
            if (source.length == target.length) {
                int size = param.getSourceReplace().length;
                for (int i = 0; i < size; i++) {
                    converter.replace(source[i], target[i], false, false);
                }
            }
        }
        // Fixed slot order passed to the engine: title, author, subject, keyword. Null request
        // values are passed through as nulls.
        String[] pdfProperties = new String[4];
        pdfProperties[0] = param.getPdfTitle();
        pdfProperties[1] = param.getPdfAuthor();
        pdfProperties[2] = param.getPdfSubject();
        pdfProperties[3] = param.getPdfKeyword();
        converter.setPdfProperties(pdfProperties);
        // A text watermark is added only for non-empty content. Suspend is on only for value 1,
        // and tiling is off only for value 0. With wmRgb equal to 1 the colour is built from three
        // components; java.awt.Color throws IllegalArgumentException for any component outside
        // 0–255, which ends as a generic failure. Otherwise the request's own Color is used.
        if (param.getWmContent() != null && !"".equals(param.getWmContent())) {
            boolean wmSuspend = false;
            if (param.getWmSuspend() != null && param.getWmSuspend() == 1) {
                wmSuspend = true;
            }
            boolean wmTileEffect = true;
            if (param.getWmTileEffect() == 0) {
                wmTileEffect = false;
            }
            if (param.getWmRgb() != null && param.getWmRgb() == 1) {
                converter.insertTextWaterMark(param.getWmContent(), param.getWmFont(), param.getWmSize(),
                        new Color(param.getWmRgbRed(), param.getWmRgbGreen(), param.getWmRgbBlue()), true, true, true,
                        wmTileEffect, wmSuspend, param.getWmSpace(), param.getWmTransparency(), param.getWmRotate());
            } else {
                converter.insertTextWaterMark(param.getWmContent(), param.getWmFont(), param.getWmSize(),
                        param.getWmColor(), true, true, true, wmTileEffect, wmSuspend, param.getWmSpace(),
                        param.getWmTransparency(), param.getWmRotate());
            }
        }
        // Inverted flag: 0 turns track acceptance on, while null or any other value turns it off.
        if (param.getAcceptTracks() != null && param.getAcceptTracks() == 0) {
            converter.setAcceptTracks(true);
        } else {
            converter.setAcceptTracks(false);
        }
        // Page numbers are hidden only for 0, so a null flag shows them.
        if (param.getIsShowNum() != null && param.getIsShowNum() == 0) {
            converter.setShowPageNumber(false);
        } else {
            converter.setShowPageNumber(true);
        }
        // Each of these flags is written in both branches, so the previous request's value never
        // survives, and only 1 enables the option.
        if (param.getIsShowColWidth() != null && param.getIsShowColWidth() == 1) {
            converter.setConfigColWidth(true);
        } else {
            converter.setConfigColWidth(false);
        }
        if (param.getIsVertical() != null && param.getIsVertical() == 1) {
            converter.setForMigu(true);
        } else {
            converter.setForMigu(false);
        }
        if (param.getIsShowGridline() != null && param.getIsShowGridline() == 1) {
            converter.setPrintGridline(true);
        } else {
            converter.setPrintGridline(false);
        }
        if (param.getIsPrint() != null && param.getIsPrint() == 1) {
            converter.setShowPrint(true);
        } else {
            converter.setShowPrint(false);
        }
        if (param.getPassword() != null && !"".equals(param.getPassword())) {
            converter.setOpenPsw(param.getPassword());
        }
        // Only the exact, case-sensitive Config value "true" enables file permission, so "TRUE"
        // disables it.
        if (Config.filePermission != null && !"".equals(Config.filePermission) && Config.filePermission.equals("true")) {
            converter.setFilePermission(true);
        } else {
            converter.setFilePermission(false);
        }
        // The footer is hidden only for 0 and shown for null or any other value.
        if (param.getShowFooter() != null && param.getShowFooter() == 0) {
            converter.setShowFooter(false);
        } else {
            converter.setShowFooter(true);
        }
        // From here, flags are only switched on for value 1 and otherwise keep the defaults
        // restored by clearParam.
        if (param.getIsShowAll() != null && param.getIsShowAll() == 1) {
            converter.setViewAll(true);
        }
        if (param.getWmWord() != null && param.getWmWord() == 1) {
            converter.setWarterMarkForWord(true);
        }
        // Inverted: wordEdit 1 makes Word output not editable.
        if (param.getWordEdit() != null && param.getWordEdit() == 1) {
            converter.setWordEditable(false);
        }
        // A picture watermark is added only with a non-empty path. Its position is set only when
        // both X and Y are present, and pull is on only for value 1.
        if (param.getWmPicPath() != null && !"".equals(param.getWmPicPath())) {
            boolean pull = false;
            if (param.getWmPull() != null && param.getWmPull() == 1) {
                pull = true;
            }
            if (param.getWmX() != null && param.getWmY() != null) {
                converter.setPicWaterMarkXY(param.getWmX(), param.getWmY());
            }
            converter.insertPicWaterMark(param.getWmPicPath(), 1, false, pull);
        }
        if (param.getIsCopy() != null && param.getIsCopy() == 1) {
            converter.setAntiCopy(true);
        }
        if (param.getIsFullScreen() != null && param.getIsFullScreen() == 1) {
            converter.setFullScreen(true);
        }
        if (param.getAntiDownload() != null && param.getAntiDownload() == 1) {
            converter.setAntiDownload(true);
        }
        if (param.getIsShowList() != null && param.getIsShowList() == 1) {
            converter.setShowList(true);
        }
        if (param.getIsHideBlank() != null && param.getIsHideBlank() == 1) {
            converter.setHideBlank(true);
        }
        // HTML name precedence: first the request's htmlName. Next comes Config.htmlName, where ""
        // sets an empty name, "$name" uses the request's file name, and any other value is used
        // literally. When Config.htmlName is null, the request's file name is used. For example,
        // Config "$name" and file name "report.docx" give "report.docx".
        if (param.getHtmlName() != null && !"".equals(param.getHtmlName())) {
            converter.setHtmlName(param.getHtmlName());
        } else {
            if (Config.htmlName != null) {
                if ("".equals(Config.htmlName)) {
                    converter.setHtmlName("");
                } else {
                    if ("$name".equals(Config.htmlName))
                        converter.setHtmlName(param.getFileName());
                    else
                        converter.setHtmlName(Config.htmlName);
                }
            } else {
                converter.setHtmlName(param.getFileName());
            }
        }
        // The title is hidden only for 0; clearParam leaves it shown by default.
        if (param.getIsShowTitle() != null && param.getIsShowTitle() == 0) {
            converter.setShowTitle(false);
        }
        // The resource path is joined with "/" and given a ".files" suffix, for example htmlPath
        // "base", relativePath "sub" and folder "doc" give "base/sub/doc.files".
        if (param.getHtmlPath() != null && !"".equals(param.getHtmlPath())) {
            converter.setHtmlPath(
                    param.getHtmlPath() + "/" + param.getRelativePath() + "/" + param.getTargetImageFolder() + ".files");
        }
        // The download URL is set only when download is requested with 1 and an input URL is
        // present.
        if (param.getIsDownload() != null && param.getIsDownload() == 1 && param.getInputUrl() != null && !"".equals(param.getInputUrl())) {
            converter.setDownloadUrl(param.getInputUrl());
        }

        if (param.getEncoding() != null && !"".equals(param.getEncoding())) {
            converter.setHtmlEncoding(param.getEncoding());
        }
        // Title precedence: first the request's htmlTitle. Next comes a Config title that is
        // non-blank after trimming: its untrimmed value "$name" means the request's htmlName if
        // present, or else its file name, and any other value is used literally. A missing or
        // blank Config title falls back to the default string.
        if (param.getHtmlTitle() != null && !"".equals(param.getHtmlTitle())) {
            converter.setHtmlTitle(param.getHtmlTitle());
        } else {
            if (Config.htmlTitle != null && !"".equals(Config.htmlTitle.trim())) {
                if ("$name".equals(Config.htmlTitle)) {
                    if (param.getHtmlName() != null && !"".equals(param.getHtmlName())) {
                        converter.setHtmlTitle(param.getHtmlName());
                    } else {
                        converter.setHtmlTitle(param.getFileName());
                    }
                } else {
                    converter.setHtmlTitle(Config.htmlTitle);
                }
            } else {
                converter.setHtmlTitle("示例转换平台");
            }
        }
        if (param.getBookMark() != null && param.getBookMark().length > 0) {
            converter.setBookmarks(param.getBookMark());
        }
        // Signature data is attached only for signature-capable types whose isSignature flag is 1.
        // The input is copied into the signature target folder under its own name, and the URLs,
        // folder and target type are then handed to the engine via setHtmlComment.
        if (EnumConvertType.isSignature(param.getType())) {

            if (param.getIsSignature() == 1) {
                int type = EnumConvertType.getTargetValue(param.getType());
                String inputPath = param.getInput();
                inputPath = SeparatorUtils.updateFileSeparator(inputPath);
                File inputFile = new File(inputPath);
                String signaturePath = param.getSignatureTargetFile();
                signaturePath = SeparatorUtils.updateFileSeparator(signaturePath);
                FileService.copyFile(inputPath, signaturePath, inputFile.getName());
                String fileUrlPath = param.getSignatureSourceFile();
                fileUrlPath = SeparatorUtils.updateFileSeparator(fileUrlPath);
                // The file path is the normalized signature source folder plus the separator plus
                // the input's file name.
                fileUrlPath = fileUrlPath + File.separator + inputFile.getName();
                // The regex strips the last extension of the final path segment before ".files" is
                // added. For example, "sub/report.docx" becomes "sub/report.files", while
                // "sub.v/readme" has no extension after the last slash and becomes
                // "sub.v/readme.files".
                String targetFolder = param.getRelativePath().replaceAll("\\.[^./\\\\]*$", "") + ".files";
                String fileUrl = null;
                String signatureUrl = null;
                // With a configured signature URL, fileUrl is that URL followed directly by the
                // file path. Otherwise the relative endpoint "signature/convert" is used, and
                // fileUrl points at the request's base URL download path with the file path as a
                // query value.
                if (Config.signatureUrl != null && !"".equals(Config.signatureUrl)) {
                    signatureUrl = Config.signatureUrl;
                    fileUrl = Config.signatureUrl + fileUrlPath;
                } else {
                    signatureUrl = "signature/convert";
                    fileUrl = param.getBaseUrl() + "/download?fileSingaturePath=" + fileUrlPath;
                }
                // This second normalization pass affects only the values put in the map; fileUrl
                // was composed before it.
                targetFolder = SeparatorUtils.updateFileSeparator(targetFolder);
                fileUrlPath = SeparatorUtils.updateFileSeparator(fileUrlPath);
                System.out.println("folderUrl: " + targetFolder);
                System.out.println("filePath: " + fileUrlPath);
                HashMap map = new HashMap();
                map.put("signatureUrl", signatureUrl);
                map.put("folderUrl", targetFolder);
                map.put("fileUrl", fileUrl);
                map.put("filePath", fileUrlPath);
                map.put("Type", type);
                converter.setHtmlComment(map);
            }
        }
        // Both loaders are declared outside the try so the finally block can close whichever one
        // was opened. re starts as a conversion failure, so any branch that never assigns it, such
        // as an image that fails to load, reports failure.
        IPICConvertor image = null;
        IHtmlConvertor htmlconvertor = null;
        Integer re = ResultCode.E_CONVERSION_FAIL.getValue();
        Integer pagecount = null;
        try {
            // Java's switch throws NullPointerException on a null enum, so if getEnumByType
            // returns null the catch turns it into a generic failure.
            switch (EnumConvertType.getEnumByType(param.getType())) {
                case ZIP_HTML_TEMP:

                    // The folder name comes from htmlName, else the file name, else "NewFile".
                    String addPath = null;
                    if (param.getHtmlName() != null && !"".equals(param.getHtmlName())) {
                        addPath = param.getHtmlName();
                    } else {
                        addPath = param.getFileName() == null ? "NewFile" : param.getFileName();
                    }
                    // The extension is the text after the last dot, or the whole name when there
                    // is no dot, so "NewFile" yields "NewFile". The name loses its last extension
                    // only when its first dot is past position 0: "pack.tar" gives "pack",
                    // "a.b.zip" gives "a.b", and ".zip" stays ".zip".
                    String extension = addPath.substring(addPath.lastIndexOf(".") + 1);
                    boolean unComResult = false;
                    addPath = addPath.indexOf(".") > 0 ? addPath.substring(0, addPath.lastIndexOf(".")) : addPath;
                    // The extraction folder must resolve inside the output folder, so a name like
                    // "../x" is rejected with E_INVALID_PARAM before anything is written.
                    if (!isInsideFolder(param.getOutput() + File.separator, param.getOutput() + File.separator + addPath)) {
                        re = ResultCode.E_INVALID_PARAM.getValue();
                        break;
                    }
                    // Extraction is dispatched case-insensitively: tar, 7z and gz go to the
                    // archive helpers. The external unrar route needs isRar5 equal to 1, a
                    // non-empty userHome and an input path ending in "rar"; anything else goes to
                    // the engine's unCompress with the request encoding.
                    if (extension.toLowerCase().equals("tar")) {
                        unComResult = Tar7zGzUtils.extTarFileList(param.getInput(),
                                param.getOutput() + File.separator + addPath);
                    } else if (extension.toLowerCase().equals("7z")) {
                        unComResult = Tar7zGzUtils.ext7zFileList(param.getInput(),
                                param.getOutput() + File.separator + addPath);
                    } else if (extension.toLowerCase().equals("gz")) {
                        unComResult = Tar7zGzUtils.extGzFileList(param.getInput(),
                                param.getOutput() + File.separator + addPath);
                    } else if (param.getIsRar5() == 1 && param.getUserHome() != null && !"".equals(param.getUserHome()) && param.getInput().toLowerCase().matches(".*(rar)")) {
                        // The destination folder is created before the external tool runs, and the
                        // executable under userHome is chosen by platform, with the request
                        // password passed along.
                        File f = new File(param.getOutput() + File.separator + addPath);
                        String userHome = param.getUserHome();
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        if (Rar5Util.isWin()) {
                            unComResult = Rar5Util.unrar(userHome + "/rar5/windows/WinRAR.exe", param.getInput(), param.getOutput() + File.separator + addPath, param.getPassword());
                        } else {
                            unComResult = Rar5Util.unrar(userHome + "/rar5/linux/rar/unrar", param.getInput(), param.getOutput() + File.separator + addPath, param.getPassword());
                        }
                    } else {
                        unComResult = converter.unCompress(param.getInput(), param.getOutput() + File.separator + addPath,
                                false, param.getEncoding());
                    }
                    // On success the original archive is also copied into the output folder under
                    // the request's file name.
                    if (!unComResult) {
                        re = ResultCode.E_UNCOMPRESS_FAIL.getValue();
                    } else {
                        FileService.copyFile(param.getInput(), param.getOutput(), param.getFileName());
                        re = ResultCode.E_SUCCES.getValue();
                    }
                    break;
                // Cases like this return the engine's result code directly as re.
                case VIDEO_MP4:
                    re = converter.convertMediaToMp4(param.getInput(), param.getOutput());
                    break;
                case IMAGE_IMAGE:
                    re = converter.convertPic(param.getInput(), param.getOutput());
                    break;
                case PDF_TXT:
                    re = converter.convertPdfToTxt(param.getInput(), param.getOutput());
                    break;
                // No conversion happens here: after a separate verify check, the input is only
                // copied into the output folder, as in the temp group below.
                case OFD_TXT:
                    boolean verify = this.converter.verify();
                    if (!verify) {
                        re = ResultCode.E_DCC_EXPIRE.getValue();
                    } else {
                        boolean result = FileService.copyFile(param.getInput(), param.getOutput(), param.getFileName());
                        re = result ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    }
                    break;
                // Loads the document once, then writes one HTML file per page. Missing page
                // numbers default to every zero-based index, and files are named by one-based
                // page, so page 0 becomes "1.html". setNormal is applied only for MS_HTML_PAGE.
                // With zero pages re stays failed, and the per-page results are not checked, so
                // success is set once the loop ends.
                case MS_HTML_PAGE:
                case MS_SVG_PAGE:
                    htmlconvertor = converter.convertMStoHtml(param.getInput());
                    if (htmlconvertor != null && htmlconvertor.resultCode() == 0) {
                        pagecount = htmlconvertor.getPageCount();
                        if (pagecount > 0) {
                            Integer[] pages = param.getPage();
                            if (pages == null || pages.length < 1) {
                                pages = new Integer[pagecount];
                                for (int i = 0; i < pagecount; i++) {
                                    pages[i] = i;
                                }
                            }
                            if (EnumConvertType.MS_HTML_PAGE.getType().equals(param.getType())) {
                                htmlconvertor.setNormal(true);
                            }
                            for (Integer page : pages) {
                                htmlconvertor.convertToHtml(
                                        param.getOutput() + File.separator + (page + 1) + ".html", page);
                            }
                            re = ResultCode.E_SUCCES.getValue();
                        }
                    }
                    break;
                case PIC_HTML:
                    re = converter.convertPicToHtml(param.getInput(), param.getOutput());
                    break;
                case HTML_MS:
                    boolean r = converter.convertHTMLToMS(param.getInput(), param.getOutput());
                    re = r ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    break;
                // The async branch passes bag to the engine; the sync branch does not.
                case TIF_HTML:
                    if (param.getIsAsync() == 1) {
                        re = converter.convertTifToHtml2(param.getInput(), param.getOutput(), bag);
                    } else {
                        re = converter.convertTifToHtml(param.getInput(), param.getOutput());
                    }

                    break;
                // These temp types only pass the verify check and copy the input into the output
                // folder under the request's file name.
                case OFD_HTML_TEMP:
                case TIF_HTML_TEMP:
                case EPUB_HTML_TEMP:
                case PDF_HTML_TEMP:
                    verify = this.converter.verify();
                    if (!verify) {
                        re = ResultCode.E_DCC_EXPIRE.getValue();
                    } else {
                        boolean result = FileService.copyFile(param.getInput(), param.getOutput(), param.getFileName());
                        re = result ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    }
                    break;
                case PDF_HTML:
                    if (param.getIsAsync() == 1) {
                        re = converter.convertPdfToHtml(param.getInput(), param.getOutput(), param.getZoom(), bag);
                    } else {
                        re = converter.convertPdfToHtml(param.getInput(), param.getOutput(), param.getZoom());
                    }
                    break;

                case MS_HTML:
                    re = converter.convertMStoHTML(param.getInput(), param.getOutput());
                    break;
                case MS_TXT:
                    re = converter.convertMStoTxt(param.getInput(), param.getOutput());
                    break;
                // An isLikely value of 1 selects the engine's three-argument PDF call.
                case MS_PDF:
                    if (param.getIsLikely() != null && param.getIsLikely() == 1) {
                        re = converter.convertMStoPDF(param.getInput(), param.getOutput(), true);
                    } else {
                        re = converter.convertMStoPDF(param.getInput(), param.getOutput());
                    }
                    break;
                // The engine's boolean is mapped onto E_SUCCES or E_CONVERSION_FAIL.
                case MS_MS:
                    boolean o = converter.convertMStoOOX(param.getInput(), param.getOutput());
                    re = o ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    break;
                // The OFD metadata built by getOfdJson is written into the output file.
                case OFD_OFD:
                    re = converter.insertDocInfoIntoOfd(param.getInput(), param.getOutput(), getOfdJson(param));
                    break;
                // The loader (Office or PDF) is chosen by type. Missing pages default to all
                // zero-based indices, and each page is rendered on its own with the same start and
                // end. The loop stops at the first non-success, leaving that code in re. With zero
                // pages re stays failed, and pagecount is returned on success.
                case MS_GIF:
                case PDF_GIF:
                    if (param.getType() == EnumConvertType.MS_GIF.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (Integer page : pages) {
                            re = image.convertToGIF(page, page, param.getZoom(), param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                case MS_MERGE:
                    // The main input goes first, followed by the merge inputs in order, for
                    // example input "a" with {"b","c"} gives {"a","b","c"}. A null merge list
                    // throws and ends as a generic failure.
                    String[] docMergeFile = new String[param.getMergeInput().length + 1];
                    System.arraycopy(param.getMergeInput(), 0, docMergeFile, 1, param.getMergeInput().length);
                    docMergeFile[0] = param.getInput();
                    boolean result = converter.convertForMerge(docMergeFile, param.getOutput());
                    re = result ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    break;
                // Same page loop as the GIF case, rendering PNG.
                case MS_PNG:
                case PDF_PNG:
                    if (param.getType() == EnumConvertType.MS_PNG.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (Integer page : pages) {
                            re = image.convertToPNG(page, page, param.getZoom(), param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                // Same page loop as the GIF case, rendering JPG.
                case MS_JPG:
                case PDF_JPG:
                    if (param.getType() == EnumConvertType.MS_JPG.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (Integer page : pages) {
                            re = image.convertToJPG(page, page, param.getZoom(), param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                // Same page loop as the GIF case, rendering TIFF.
                case MS_TIFF:
                case PDF_TIFF:
                    if (param.getType() == EnumConvertType.MS_TIFF.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (Integer page : pages) {
                            re = image.convertToTIFF(page, page, param.getZoom(), param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                // Same page loop as the GIF case, rendering BMP.
                case MS_BMP:
                case PDF_BMP:
                    if (param.getType() == EnumConvertType.MS_BMP.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (Integer page : pages) {
                            re = image.convertToBMP(page, page, param.getZoom(), param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                // Only the Office loader is used, and the zoom is fixed at 1f rather than the
                // request's zoom.
                case MS_SVG:
                case MS_SVG_TEMP:
                    image = converter.convertMStoPic(param.getInput());
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        Integer[] pages = param.getPage();
                        if (pages == null || pages.length < 1) {
                            pages = new Integer[pagecount];
                            for (int i = 0; i < pagecount; i++) {
                                pages[i] = i;
                            }
                        }
                        for (int page : pages) {
                            re = image.convertToSVG(page, page, 1f, param.getOutput());
                            if (!ResultCode.E_SUCCES.getValue().equals(re)) {
                                break;
                            }
                        }
                    }
                    break;
                // The sync branch passes null in place of bag.
                case MS_HTML_SVG:
                    if (param.getIsAsync() == 1) {
                        re = converter.convertMStoHtmlOfSvg(param.getInput(), param.getOutput(), param.getZoom(), bag);
                    } else {
                        re = converter.convertMStoHtmlOfSvg(param.getInput(), param.getOutput(), param.getZoom(), null);
                    }
                    break;
                case MS_HTMLOFPIC:
                    re = converter.convertMSToHtmlOfPic(param.getInput(), param.getOutput(), param.getZoom());
                    break;
                case INDD_PDF:
                    re = converter.convertInddToPdf(param.getInput(), param.getOutput());
                    break;
                // The engine's return value is not used; success is judged only by whether the
                // output file exists. A null output becomes new File(""), which does not exist, so
                // that case reports failure. result is the boolean declared at switch-block level
                // in the MS_MERGE case, which these later cases share.
                case PDF_MERGE:
                    String[] pdfMergeFile = new String[param.getMergeInput().length + 1];
                    System.arraycopy(param.getMergeInput(), 0, pdfMergeFile, 1, param.getMergeInput().length);
                    pdfMergeFile[0] = param.getInput();
                    converter.mergePdfFiles(pdfMergeFile, param.getOutput(), true);
                    File file = new File(param.getOutput() == null ? "" : param.getOutput());
                    if (file.exists()) {
                        result = true;
                    } else {
                        result = false;
                    }
                    re = result ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    break;
                case HTML_PDF:
                    re = converter.convertHtmlToPdf(param.getInput(), param.getOutput());
                    break;
                // Same existence check as PDF_MERGE, applied to the OFD merge output.
                case OFD_MERGE:
                    String[] ofdMergeFile = new String[param.getMergeInput().length + 1];
                    System.arraycopy(param.getMergeInput(), 0, ofdMergeFile, 1, param.getMergeInput().length);
                    ofdMergeFile[0] = param.getInput();
                    converter.convertMergeOfd(ofdMergeFile, param.getOutput());
                    File file2 = new File(param.getOutput() == null ? "" : param.getOutput());
                    if (file2.exists()) {
                        result = true;
                    } else {
                        result = false;
                    }
                    re = result ? ResultCode.E_SUCCES.getValue() : ResultCode.E_CONVERSION_FAIL.getValue();
                    break;
                // Dispatches on the whole lower-cased input path ending in one of the listed
                // strings, tested in order: images, then Office and text formats, then pdf, ai,
                // dwg, indd, cdr and psd. For example, "report.PNG" goes to convertPicToPdf. The
                // pdf branch only adds a watermark and reports success whatever it returns, and
                // unmatched paths give E_INVALID_PARAM.
                case ALL_PDF_TEMP:
                    String filePath = param.getInput();
                    if (filePath.toLowerCase().matches(".*(jpg|jpeg|png|bmp|gif)")) {
                        re = converter.convertPicToPdf(param.getInput(), param.getOutput());
                    } else if (filePath.toLowerCase()
                            .matches(".*(ppt|pptx|pptm|pot|potx|potm|odp|pps|ppsx|doc|docx|docm|dot|dotx|dotm|odt|rtf|txt|xls|xlsx|xlsm|xls)")) {
                        if (param.getIsLikely() != null && param.getIsLikely() == 1) {
                            re = converter.convertMStoPDF(param.getInput(), param.getOutput(), true);
                        } else {
                            re = converter.convertMStoPDF(param.getInput(), param.getOutput());
                        }
                    } else if (filePath.toLowerCase().matches(".*(pdf)")) {
                        converter.addPdfWaterMark(param.getInput(), param.getOutput());
                        re = ResultCode.E_SUCCES.getValue();
                    } else if (filePath.toLowerCase().matches(".*(ai)")) {
                        re = converter.convertAiToPdf(param.getInput(), param.getOutput());
                    } else if (filePath.toLowerCase().matches(".*(dwg)")) {
                        re = converter.convertCadToPdf(param.getInput(), param.getOutput());
                    } else if (filePath.toLowerCase().matches(".*(indd)")) {
                        re = converter.convertInddToPdf(param.getInput(), param.getOutput());
                    } else if (filePath.toLowerCase().matches(".*(cdr)")) {
                        re = converter.convertCdrToPdf(param.getInput(), param.getOutput());
                    } else if (filePath.toLowerCase().matches(".*(psd)")) {
                        re = converter.convertPsdToPic(param.getInput(), param.getOutput());
                    } else {
                        re = ResultCode.E_INVALID_PARAM.getValue();
                    }
                    break;
                // Only a watermark is applied, and success is reported without checking the
                // engine's outcome.
                case PDF_PDF:
                    converter.addPdfWaterMark(param.getInput(), param.getOutput());
                    re = ResultCode.E_SUCCES.getValue();
                    break;
                case PIC_PDF:
                    re = converter.convertPicToPdf(param.getInput(), param.getOutput());
                    break;
                case IMAGE_OFD:
                    re = converter.convertPicToOfd(param.getInput(), param.getOutput());
                    break;
                case HTML_OFD:
                    re = converter.convertHtmlToOfd(param.getInput(), param.getOutput());
                    break;
                case AI_PDF:
                    re = converter.convertAiToPdf(param.getInput(), param.getOutput());
                    break;
                case PSD_PDF:
                    re = converter.convertPsdToPic(param.getInput(), param.getOutput());
                    break;
                case CAD_PDF:
                    re = converter.convertCadToPdf(param.getInput(), param.getOutput());
                    break;
                case CDR_PDF:
                    re = converter.convertCdrToPdf(param.getInput(), param.getOutput());
                    break;
                case MS_OFD:
                    re = converter.convertMStoOFD(param.getInput(), param.getOutput());
                    break;
                case MS_UOF:
                    re = converter.convertMStoUOF(param.getInput(), param.getOutput());
                    break;
                // Loads the document only to read its page count, which is returned with success
                // and no output is written.
                case GET_PAGECONUT_MS:
                case GET_PAGECONUT_PDF:
                    if (param.getType() == EnumConvertType.GET_PAGECONUT_MS.getType()) {
                        image = converter.convertMStoPic(param.getInput());
                    } else {
                        image = converter.convertPdftoPic(param.getInput());
                    }
                    if (image != null && image.resultCode() == 0) {
                        pagecount = image.getPageCount();
                        re = ResultCode.E_SUCCES.getValue();
                    }
                    break;
                default:
                    re = ResultCode.E_INVALID_PARAM.getValue();
            }

            // A timeout code is reported as a success result, carrying the timeout's own info text
            // and pagecount.
            if (ResultCode.E_SUCCES.getValue().equals(re) || ResultCode.E_CONVERSION_TIMEOUT.getValue().equals(re)) {
                return DefaultResult.successResult(ResultCode.getEnum(re).getInfo(), pagecount);
            }
            return DefaultResult.failResult(ResultCode.getEnum(re).getInfo(), re);
        } catch (Exception e) {
            LogUtil.error(e);
            return DefaultResult.failResult();
        } finally {
            // Runs on every exit, clearing the watermark set for this request and closing any
            // opened loader; close errors are swallowed so they cannot replace the returned
            // result.
            converter.clearWaterMark();
            if (image != null) {
                try {
                    image.close();
                } catch (Exception e) {
                }
            }
            if (htmlconvertor != null) {
                try {
                    htmlconvertor.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
