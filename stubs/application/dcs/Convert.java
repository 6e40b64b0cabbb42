/*
 * Each setter goes through keep, which stores its arguments as comma-joined text under the
 * setter's name (replace also adds the source text to the name). Calling the same setter again
 * therefore overwrites the value in its first-seen position, and clearWaterMark drops every key
 * that contains WaterMark. Each conversion builds its record with record and writes it with save,
 * which creates missing parent folders and returns false for a null record, a null target or a
 * write error; the int-returning calls map that to 0 or 3. Byte-array calls record only the
 * array's length, convertBytes returns the bytes of the record it wrote, convertOfdToTxt returns
 * the record without writing it, and unCompress writes unCompress.txt inside the given folder.
 * Page convertors count PDF page objects only when the file starts with %PDF, give at least 1 for
 * any readable file and 0 for a missing or unreadable one, and write page n's file as n+1.ext.
 */
package application.dcs;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the closed conversion engine, which can't be had and is not rebuilt: it renders no
 * format. It keeps every option it is given as name=value, and each conversion writes at its target
 * a UTF-8 text record of what it was asked: the call, each input with its size in bytes, and the
 * options kept, one a line. A conversion whose input is missing writes nothing and fails (3, false,
 * null, or a convertor whose resultCode() is 3). The licence is always refused.
 */
public class Convert {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Map<String, String> options = new LinkedHashMap<>();

    private void keep(String name, Object... values) {
        String value = Arrays.deepToString(values);
        options.put(name, value.substring(1, value.length() - 1));
    }

    /** The record of one call, or null when one of its inputs is missing. */
    private String record(String call, String... inputs) {
        StringBuilder text = new StringBuilder(call).append('\n');
        for (String input : inputs) {
            File file = new File(input == null ? "" : input);
            if (!file.isFile()) {
                return null;
            }
            text.append("input=").append(input).append(" (").append(file.length()).append(" bytes)\n");
        }
        for (Map.Entry<String, String> option : options.entrySet()) {
            text.append(option.getKey()).append('=').append(option.getValue()).append('\n');
        }
        return text.toString();
    }

    private String record(String call, byte[] input) {
        return input == null ? null : record(call + "\ninput=byte[] (" + input.length + " bytes)");
    }

    private boolean save(String record, String target) {
        if (record == null || target == null) {
            return false;
        }
        File file = new File(target).getAbsoluteFile();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            Files.write(file.toPath(), record.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private int task(String call, String input, String target) {
        return save(record(call, input), target) ? 0 : 3;
    }

    public void setEmptyCount(int rows, int cols) {
        keep("setEmptyCount", rows, cols);
    }

    public void setXlsxMaxRowCol(int rows, int cols) {
        keep("setXlsxMaxRowCol", rows, cols);
    }

    public void setTempPath(String path) {
        keep("setTempPath", path);
    }

    public void setTimeout(int timeout) {
        keep("setTimeout", timeout);
    }

    public void setAutoDeleteTempFiles(boolean delete) {
        keep("setAutoDeleteTempFiles", delete);
    }

    public void setOpenPsw(String password) {
        keep("setOpenPsw", password);
    }

    public void setViewAll(boolean viewAll) {
        keep("setViewAll", viewAll);
    }

    public void setAntiCopy(boolean antiCopy) {
        keep("setAntiCopy", antiCopy);
    }

    public void setAntiDownload(boolean antiDownload) {
        keep("setAntiDownload", antiDownload);
    }

    public void setShowTitle(boolean showTitle) {
        keep("setShowTitle", showTitle);
    }

    public void setHtmlTitle(String title) {
        keep("setHtmlTitle", title);
    }

    public void setHtmlName(String name) {
        keep("setHtmlName", name);
    }

    public void setHtmlEncoding(String encoding) {
        keep("setHtmlEncoding", encoding);
    }

    public void setHtmlPath(String path) {
        keep("setHtmlPath", path);
    }

    public void setHtmlComment(Map<?, ?> comment) {
        keep("setHtmlComment", comment);
    }

    public void setJSPath(String path) {
        keep("setJSPath", path);
    }

    public void setDownloadUrl(String url) {
        keep("setDownloadUrl", url);
    }

    public void setBookmarks(String[] bookmarks) {
        keep("setBookmarks", (Object) bookmarks);
    }

    public void setPdfProperties(String[] properties) {
        keep("setPdfProperties", (Object) properties);
    }

    public void setFullScreen(boolean fullScreen) {
        keep("setFullScreen", fullScreen);
    }

    public void setWordEditable(boolean editable) {
        keep("setWordEditable", editable);
    }

    public void setAcceptTracks(boolean accept) {
        keep("setAcceptTracks", accept);
    }

    public void setShowPageNumber(boolean show) {
        keep("setShowPageNumber", show);
    }

    public void setConfigColWidth(boolean config) {
        keep("setConfigColWidth", config);
    }

    public void setForMigu(boolean vertical) {
        keep("setForMigu", vertical);
    }

    public void setPrintGridline(boolean print) {
        keep("setPrintGridline", print);
    }

    public void setShowPrint(boolean show) {
        keep("setShowPrint", show);
    }

    public void setFilePermission(boolean permission) {
        keep("setFilePermission", permission);
    }

    public void setShowFooter(boolean show) {
        keep("setShowFooter", show);
    }

    public void setShowList(boolean show) {
        keep("setShowList", show);
    }

    public void setHideBlank(boolean hide) {
        keep("setHideBlank", hide);
    }

    public void setWarterMarkForWord(boolean forWord) {
        keep("setWarterMarkForWord", forWord);
    }

    public void replace(String source, String target, boolean matchCase, boolean wholeWord) {
        keep("replace " + source, target, matchCase, wholeWord);
    }

    public void insertTextWaterMark(String text, String font, int size, Color color, boolean view, boolean print,
                                    boolean html, boolean tile, boolean suspend, int space, float transparency,
                                    int rotate) {
        keep("insertTextWaterMark", text, font, size, color, view, print, html, tile, suspend, space, transparency,
                rotate);
    }

    public void setTxtWaterMarkXY(int x, int y) {
        keep("setTxtWaterMarkXY", x, y);
    }

    public void insertPicWaterMark(String path, int scale, boolean behind, boolean pull) {
        keep("insertPicWaterMark", path, scale, behind, pull);
    }

    public void setPicWaterMarkXY(int x, int y) {
        keep("setPicWaterMarkXY", x, y);
    }

    public void clearWaterMark() {
        options.keySet().removeIf(name -> name.contains("WaterMark"));
    }

    public int convert(String input, String target) {
        return task("convert", input, target);
    }

    public int convertMStoHTML(String input, String target) {
        return task("convertMStoHTML", input, target);
    }

    public int convertMStoTxt(String input, String target) {
        return task("convertMStoTxt", input, target);
    }

    public int convertMStoPDF(String input, String target) {
        return task("convertMStoPDF", input, target);
    }

    public int convertMStoPDF(String input, String target, boolean likely) {
        return task("convertMStoPDF likely=" + likely, input, target);
    }

    public int convertMStoOFD(String input, String target) {
        return task("convertMStoOFD", input, target);
    }

    public int convertMStoUOF(String input, String target) {
        return task("convertMStoUOF", input, target);
    }

    public boolean convertMStoOOX(String input, String target) {
        return task("convertMStoOOX", input, target) == 0;
    }

    public int convertMStoHtmlOfSvg(String input, String target) {
        return task("convertMStoHtmlOfSvg", input, target);
    }

    public int convertMStoHtmlOfSvg(String input, String target, float zoom, Map<?, ?> bag) {
        return task("convertMStoHtmlOfSvg zoom=" + zoom, input, target);
    }

    public int convertMSToHtmlOfPic(String input, String target, float zoom) {
        return task("convertMSToHtmlOfPic zoom=" + zoom, input, target);
    }

    public boolean convertHTMLToMS(String input, String target) {
        return task("convertHTMLToMS", input, target) == 0;
    }

    public int convertHtmlToPdf(String input, String target) {
        return task("convertHtmlToPdf", input, target);
    }

    public int convertHtmlToOfd(String input, String target) {
        return task("convertHtmlToOfd", input, target);
    }

    public int convertPdfToHtml(String input, String target, float zoom) {
        return task("convertPdfToHtml zoom=" + zoom, input, target);
    }

    public int convertPdfToHtml(String input, String target, float zoom, Map<?, ?> bag) {
        return task("convertPdfToHtml zoom=" + zoom, input, target);
    }

    public int convertPdfToTxt(String input, String target) {
        return task("convertPdfToTxt", input, target);
    }

    public int addPdfWaterMark(String input, String target) {
        return task("addPdfWaterMark", input, target);
    }

    public int convertTifToHtml(String input, String target) {
        return task("convertTifToHtml", input, target);
    }

    public int convertTifToHtml2(String input, String target, Map<?, ?> bag) {
        return task("convertTifToHtml2", input, target);
    }

    public int convertPicToHtml(String input, String target) {
        return task("convertPicToHtml", input, target);
    }

    public int convertPicToPdf(String input, String target) {
        return task("convertPicToPdf", input, target);
    }

    public int convertPicToOfd(String input, String target) {
        return task("convertPicToOfd", input, target);
    }

    public int convertPic(String input, String target) {
        return task("convertPic", input, target);
    }

    public int convertMediaToMp4(String input, String target) {
        return task("convertMediaToMp4", input, target);
    }

    public int convertAiToPdf(String input, String target) {
        return task("convertAiToPdf", input, target);
    }

    public int convertCadToPdf(String input, String target) {
        return task("convertCadToPdf", input, target);
    }

    public int convertInddToPdf(String input, String target) {
        return task("convertInddToPdf", input, target);
    }

    public int convertCdrToPdf(String input, String target) {
        return task("convertCdrToPdf", input, target);
    }

    public int convertPsdToPdf(String input, String target) {
        return task("convertPsdToPdf", input, target);
    }

    public int convertPsdToPic(String input, String target) {
        return task("convertPsdToPic", input, target);
    }

    public int convertPsdToPic(String input, String target, String picType, Integer[] pages) {
        return task("convertPsdToPic picType=" + picType + " pages=" + Arrays.toString(pages), input, target);
    }

    public int insertDocInfoIntoOfd(String input, String target, Map<String, Object> docInfo) {
        return task("insertDocInfoIntoOfd docInfo=" + docInfo, input, target);
    }

    public boolean convertForMerge(String[] inputs, String target) {
        return save(record("convertForMerge", inputs), target);
    }

    public boolean mergePdfFiles(String[] inputs, String target, boolean bookmarks) {
        return save(record("mergePdfFiles", inputs), target);
    }

    public boolean convertMergeOfd(String[] inputs, String target) {
        return save(record("convertMergeOfd", inputs), target);
    }

    public boolean convertForPic(String input, String target, String picPath, String htmlFolder, Integer page) {
        return save(record("convertForPic htmlFolder=" + htmlFolder + " page=" + page, input, picPath), target);
    }

    public boolean convertForPicOfPdf(String input, String target, String picPath, String htmlFolder, Integer page) {
        return save(record("convertForPicOfPdf htmlFolder=" + htmlFolder + " page=" + page, input, picPath), target);
    }

    public boolean unCompress(String input, String folder, boolean overwrite, String encoding) {
        return save(record("unCompress encoding=" + encoding, input), folder + File.separator + "unCompress.txt");
    }

    public String convertOfdToTxt(String input) {
        return record("convertOfdToTxt", input);
    }

    public int convertBytesToPDF(byte[] input, String target) {
        return save(record("convertBytesToPDF", input), target) ? 0 : 3;
    }

    public int convertBytesToOffice(byte[] input, String target) {
        return save(record("convertBytesToOffice", input), target) ? 0 : 3;
    }

    public byte[] convertBytes(byte[] input, String target) {
        String record = record("convertBytes", input);
        return save(record, target) ? record.getBytes(StandardCharsets.UTF_8) : null;
    }

    public IPICConvertor convertMStoPic(String input) {
        return new Pages("convertMStoPic", input);
    }

    public IPICConvertor convertPdftoPic(String input) {
        return new Pages("convertPdftoPic", input);
    }

    public IHtmlConvertor convertMStoHtml(String input) {
        return new Pages("convertMStoHtml", input);
    }

    public boolean verify() {
        return false;
    }

    public int getDays() {
        return 0;
    }

    public int getTimes() {
        return 0;
    }

    public String getRegisterCode() {
        try {
            return Integer.toHexString(InetAddress.getLocalHost().getHostName().hashCode()).toUpperCase();
        } catch (IOException e) {
            return "";
        }
    }

    /** One opened document: its pages, counted from the page objects of a PDF, else 1. */
    private class Pages implements IPICConvertor, IHtmlConvertor {

        private final String call;
        private final String input;
        private int pageCount;
        private boolean normal;

        Pages(String call, String input) {
            this.call = call;
            this.input = input;
            if (input != null && new File(input).isFile()) {
                try {
                    String text = new String(Files.readAllBytes(new File(input).toPath()), StandardCharsets.ISO_8859_1);
                    Matcher page = PAGE.matcher(text);
                    while (text.startsWith("%PDF") && page.find()) {
                        pageCount++;
                    }
                    pageCount = Math.max(pageCount, 1);
                } catch (IOException e) {
                    pageCount = 0;
                }
            }
        }

        private int pages(String what, int start, int end, float zoom, String folder, String ext) {
            for (int page = start; page <= end; page++) {
                if (page(what + " zoom=" + zoom, page, folder + File.separator + (page + 1) + "." + ext) != 0) {
                    return 3;
                }
            }
            return 0;
        }

        private int page(String what, int page, String target) {
            if (page < 0 || page >= pageCount) {
                return 3;
            }
            return save(record(call + " " + what + " page=" + page, input), target) ? 0 : 3;
        }

        public int resultCode() {
            return pageCount > 0 ? 0 : 3;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int convertToGIF(int start, int end, float zoom, String folder) {
            return pages("convertToGIF", start, end, zoom, folder, "gif");
        }

        public int convertToPNG(int start, int end, float zoom, String folder) {
            return pages("convertToPNG", start, end, zoom, folder, "png");
        }

        public int convertToJPG(int start, int end, float zoom, String folder) {
            return pages("convertToJPG", start, end, zoom, folder, "jpg");
        }

        public int convertToTIFF(int start, int end, float zoom, String folder) {
            return pages("convertToTIFF", start, end, zoom, folder, "tiff");
        }

        public int convertToBMP(int start, int end, float zoom, String folder) {
            return pages("convertToBMP", start, end, zoom, folder, "bmp");
        }

        public int convertToSVG(int start, int end, float zoom, String folder) {
            return pages("convertToSVG", start, end, zoom, folder, "svg");
        }

        public void setNormal(boolean normal) {
            this.normal = normal;
        }

        public int convertToHtml(String path, int page) {
            return page("convertToHtml normal=" + normal, page, path);
        }

        public void close() {
        }
    }
}
