/*
 * Holds the settings of one conversion as a plain bean of boxed fields with getters and setters,
 * so null marks a value that was never set. GetParam fills it from the convertParameter.txt JSON,
 * putting defaults into many fields left out, and maps it back to a ConvertParameterBO. fastjson
 * can also write it out and read it back, as GetParamTest does. Arrays and the Color are stored as
 * passed, with no copy.
 */
package yozo.dcs.web.bo;

import java.awt.Color;

/**
 * 一次转换的参数, 由 GetParam 从 convertParameter.txt 生成
 */
public class ConvertParam {

	private String callbackName;
	/**
	 * Holds the name of an EnumConvertType constant, not its number: convertType 2 is stored as
	 * "MS_PDF", and EnumConvertType.getTargetValue turns the name back into 2.
	 */
	private String type;
	private String input;
	/**
	 * Name of the produced file or folder. When destFileName is given, it sets this field, so
	 * "named.pdf" lands here and in targetName alike.
	 */
	private String fileName;
	/**
	 * Full output path. For convertType 2 with file in.pdf in folder job, it is out/job/in.pdf.
	 * For the types 20, 21, 35 and 51, a file name such as page.html leaves out/job as the output,
	 * while the name of an existing folder is appended to it. GetParam also copies this path into
	 * Config.outputDir.
	 */
	private String output;
	private String relativePath;
	private String sourceFolder;
	/**
	 * Defaults to 0 when left out.
	 */
	private Integer isDelSrc;
	private Integer isZip;
	private String inputUrl;
	private String appendPath;
	private String destinationName;
	private String htmlName;
	private String encoding;
	private String htmlTitle;
	private Integer isCopy;
	/**
	 * Defaults to 1 when left out.
	 */
	private Integer isShowTitle;
	/**
	 * Integer array kept as given: a JSON list [0, 2] arrives here and passes unchanged to the BO.
	 */
	private Integer[] page;
	/**
	 * GetParam treats a zoom of 0 as missing and stores 1.0f instead, so 0 never survives as a
	 * value.
	 */
	private Float zoom;
	private String[] mergeInput;
	private String[] bookMark;
	private String wmContent;
	/**
	 * Defaults to 50 when left out.
	 */
	private Integer wmSize;
	/**
	 * Kept as a Color object, while the JSON carries a small integer code and the BO carries an
	 * RGB int. Code 2 gives Color.blue, code 11 gives Color.red, and a missing code gives
	 * Color.gray.
	 */
	private Color wmColor;
	/**
	 * An empty string counts as unset and becomes "宋体".
	 */
	private String wmFont;
	/**
	 * Defaults to 150 when left out.
	 */
	private Integer wmSpace;
	/**
	 * Defaults to 0.5f when left out.
	 */
	private Float wmTransparency;
	/**
	 * Defaults to -50 when left out, so negative values are valid here.
	 */
	private Integer wmRotate;
	private Integer wmSuspend;
	/**
	 * Defaults to 5 when left out.
	 */
	private Integer position;
	/**
	 * Defaults to 1 when left out.
	 */
	private Integer wmTileEffect;
	private Integer wmRgb;
	private Integer wmRgbRed;
	private Integer wmRgbBlue;
	private Integer wmRgbGreen;
	private String wmPicPath;
	private Integer isShowAll;
	/**
	 * Defaults to the empty string rather than null when left out.
	 */
	private String password;
	/**
	 * Defaults to 1 when left out.
	 */
	private Integer isShowList;
	/**
	 * Defaults to 1, and a null here still reaches the BO as 1 when getConvertParameterBO maps it.
	 */
	private Integer showFooter;
	/**
	 * Defaults to 1 when left out.
	 */
	private Integer acceptTracks;
	private Integer isHideBlank;
	private Integer isVertical;
	private Integer isPrint;
	/**
	 * The test job does not set this, yet the BO built from the bean carries 1.
	 */
	private Integer isShowNum;
	private String htmlPath;
	private Integer dynamicMark;
	private Integer dmXextra;
	private Integer dmYextra;
	private Integer dmFontSize;
	/**
	 * Held as text even when the JSON gives a number; the BO receives it parsed, so 0.3 becomes
	 * 0.3f.
	 */
	private String dmAlpha;
	private Integer dmAngle;
	private String dmFont;
	private String dmColor;
	private Integer isDownload;
	private Integer antiDownload;
	private Integer isFullScreen;
	private String pdfTitle;
	private String pdfAuthor;
	private String pdfSubject;
	private String pdfKeyword;
	private String jsPath;
	private String[] sourceReplace;
	private String[] targetReplace;
	private Integer isShowGridline;
	private Integer isShowColWidth;
	private Integer wmWord;
	private Integer isRar5;
	/**
	 * Set together with fileName from destFileName, so both carry the same name.
	 */
	private String targetName;
	private Integer startPage;
	private Integer endPage;
	private Integer isSourceDir;
	private Integer isDelTarget;
	private Integer onlineEdit;
	private Integer isAsync;
	private Integer supportCache;
	/**
	 * Relative path made of "signature", File.separator and a name taken from the job, e.g.
	 * signature/hash1 on Unix for the test job.
	 */
	private String signatureSourceFile;
	/**
	 * Absolute form of the signature path, placed under the out directory that holds the job
	 * folder and ending in the same signature/hash1 tail.
	 */
	private String signatureTargetFile;
	private String signatureImgPath;
	private String signatureFolder;
	private Integer signaturePage;
	/**
	 * Defaults to 0 when left out; EnumConvertType.isSignature lists the types that may take a
	 * signature.
	 */
	private Integer isSignature;
	private Integer isLikely;
	private String suffix;
	private String userHome;
	/**
	 * Defaults to Integer.MAX_VALUE, not 0 or null, when left out.
	 */
	private Integer wmX;
	private Integer wmY;
	private String wmImage;
	private Integer wmPull;
	private String imageType;
	private String searchString;
	private String ofdId;
	private String creationDate;
	private String creator;
	private String creatorVersion;
	private String title;
	private String author;
	private String modDate;
	private String customDatas;
	private Integer wordEdit;
	private Integer cadWidth;
	private Integer cadHeight;
	private Integer isFirstImage;
	private Integer isExcelWidth;
	private Integer isPdfBmp;
	private String targetImageFolder;
	private String baseUrl;

	public String getCallbackName() {
		return callbackName;
	}

	public void setCallbackName(String callbackName) {
		this.callbackName = callbackName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public String getSourceFolder() {
		return sourceFolder;
	}

	public void setSourceFolder(String sourceFolder) {
		this.sourceFolder = sourceFolder;
	}

	public Integer getIsDelSrc() {
		return isDelSrc;
	}

	public void setIsDelSrc(Integer isDelSrc) {
		this.isDelSrc = isDelSrc;
	}

	/**
	 * Returns null when the field was never set and no default applies; unboxing that null into an
	 * int throws NullPointerException.
	 */
	public Integer getIsZip() {
		return isZip;
	}

	public void setIsZip(Integer isZip) {
		this.isZip = isZip;
	}

	public String getInputUrl() {
		return inputUrl;
	}

	public void setInputUrl(String inputUrl) {
		this.inputUrl = inputUrl;
	}

	public String getAppendPath() {
		return appendPath;
	}

	public void setAppendPath(String appendPath) {
		this.appendPath = appendPath;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getHtmlName() {
		return htmlName;
	}

	public void setHtmlName(String htmlName) {
		this.htmlName = htmlName;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public Integer getIsCopy() {
		return isCopy;
	}

	public void setIsCopy(Integer isCopy) {
		this.isCopy = isCopy;
	}

	public Integer getIsShowTitle() {
		return isShowTitle;
	}

	public void setIsShowTitle(Integer isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public Integer[] getPage() {
		return page;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getPage.
	 */
	public void setPage(Integer[] page) {
		this.page = page;
	}

	public Float getZoom() {
		return zoom;
	}

	public void setZoom(Float zoom) {
		this.zoom = zoom;
	}

	public String[] getMergeInput() {
		return mergeInput;
	}

	/**
	 * Keeps the array reference, as setPage does.
	 */
	public void setMergeInput(String[] mergeInput) {
		this.mergeInput = mergeInput;
	}

	public String[] getBookMark() {
		return bookMark;
	}

	public void setBookMark(String[] bookMark) {
		this.bookMark = bookMark;
	}

	public String getWmContent() {
		return wmContent;
	}

	public void setWmContent(String wmContent) {
		this.wmContent = wmContent;
	}

	public Integer getWmSize() {
		return wmSize;
	}

	public void setWmSize(Integer wmSize) {
		this.wmSize = wmSize;
	}

	public Color getWmColor() {
		return wmColor;
	}

	public void setWmColor(Color wmColor) {
		this.wmColor = wmColor;
	}

	public String getWmFont() {
		return wmFont;
	}

	public void setWmFont(String wmFont) {
		this.wmFont = wmFont;
	}

	public Integer getWmSpace() {
		return wmSpace;
	}

	public void setWmSpace(Integer wmSpace) {
		this.wmSpace = wmSpace;
	}

	public Float getWmTransparency() {
		return wmTransparency;
	}

	public void setWmTransparency(Float wmTransparency) {
		this.wmTransparency = wmTransparency;
	}

	public Integer getWmRotate() {
		return wmRotate;
	}

	public void setWmRotate(Integer wmRotate) {
		this.wmRotate = wmRotate;
	}

	public Integer getWmSuspend() {
		return wmSuspend;
	}

	public void setWmSuspend(Integer wmSuspend) {
		this.wmSuspend = wmSuspend;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getWmTileEffect() {
		return wmTileEffect;
	}

	public void setWmTileEffect(Integer wmTileEffect) {
		this.wmTileEffect = wmTileEffect;
	}

	public Integer getWmRgb() {
		return wmRgb;
	}

	public void setWmRgb(Integer wmRgb) {
		this.wmRgb = wmRgb;
	}

	public Integer getWmRgbRed() {
		return wmRgbRed;
	}

	public void setWmRgbRed(Integer wmRgbRed) {
		this.wmRgbRed = wmRgbRed;
	}

	public Integer getWmRgbBlue() {
		return wmRgbBlue;
	}

	public void setWmRgbBlue(Integer wmRgbBlue) {
		this.wmRgbBlue = wmRgbBlue;
	}

	public Integer getWmRgbGreen() {
		return wmRgbGreen;
	}

	public void setWmRgbGreen(Integer wmRgbGreen) {
		this.wmRgbGreen = wmRgbGreen;
	}

	public String getWmPicPath() {
		return wmPicPath;
	}

	public void setWmPicPath(String wmPicPath) {
		this.wmPicPath = wmPicPath;
	}

	public Integer getIsShowAll() {
		return isShowAll;
	}

	public void setIsShowAll(Integer isShowAll) {
		this.isShowAll = isShowAll;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getIsShowList() {
		return isShowList;
	}

	public void setIsShowList(Integer isShowList) {
		this.isShowList = isShowList;
	}

	public Integer getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(Integer showFooter) {
		this.showFooter = showFooter;
	}

	public Integer getAcceptTracks() {
		return acceptTracks;
	}

	public void setAcceptTracks(Integer acceptTracks) {
		this.acceptTracks = acceptTracks;
	}

	public Integer getIsHideBlank() {
		return isHideBlank;
	}

	public void setIsHideBlank(Integer isHideBlank) {
		this.isHideBlank = isHideBlank;
	}

	public Integer getIsVertical() {
		return isVertical;
	}

	public void setIsVertical(Integer isVertical) {
		this.isVertical = isVertical;
	}

	public Integer getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(Integer isPrint) {
		this.isPrint = isPrint;
	}

	public Integer getIsShowNum() {
		return isShowNum;
	}

	public void setIsShowNum(Integer isShowNum) {
		this.isShowNum = isShowNum;
	}

	public String getHtmlPath() {
		return htmlPath;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	public Integer getDynamicMark() {
		return dynamicMark;
	}

	public void setDynamicMark(Integer dynamicMark) {
		this.dynamicMark = dynamicMark;
	}

	public Integer getDmXextra() {
		return dmXextra;
	}

	public void setDmXextra(Integer dmXextra) {
		this.dmXextra = dmXextra;
	}

	public Integer getDmYextra() {
		return dmYextra;
	}

	public void setDmYextra(Integer dmYextra) {
		this.dmYextra = dmYextra;
	}

	public Integer getDmFontSize() {
		return dmFontSize;
	}

	public void setDmFontSize(Integer dmFontSize) {
		this.dmFontSize = dmFontSize;
	}

	public String getDmAlpha() {
		return dmAlpha;
	}

	public void setDmAlpha(String dmAlpha) {
		this.dmAlpha = dmAlpha;
	}

	public Integer getDmAngle() {
		return dmAngle;
	}

	public void setDmAngle(Integer dmAngle) {
		this.dmAngle = dmAngle;
	}

	public String getDmFont() {
		return dmFont;
	}

	public void setDmFont(String dmFont) {
		this.dmFont = dmFont;
	}

	public String getDmColor() {
		return dmColor;
	}

	public void setDmColor(String dmColor) {
		this.dmColor = dmColor;
	}

	public Integer getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(Integer isDownload) {
		this.isDownload = isDownload;
	}

	public Integer getAntiDownload() {
		return antiDownload;
	}

	public void setAntiDownload(Integer antiDownload) {
		this.antiDownload = antiDownload;
	}

	public Integer getIsFullScreen() {
		return isFullScreen;
	}

	public void setIsFullScreen(Integer isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public String getPdfTitle() {
		return pdfTitle;
	}

	public void setPdfTitle(String pdfTitle) {
		this.pdfTitle = pdfTitle;
	}

	public String getPdfAuthor() {
		return pdfAuthor;
	}

	public void setPdfAuthor(String pdfAuthor) {
		this.pdfAuthor = pdfAuthor;
	}

	public String getPdfSubject() {
		return pdfSubject;
	}

	public void setPdfSubject(String pdfSubject) {
		this.pdfSubject = pdfSubject;
	}

	public String getPdfKeyword() {
		return pdfKeyword;
	}

	public void setPdfKeyword(String pdfKeyword) {
		this.pdfKeyword = pdfKeyword;
	}

	public String getJsPath() {
		return jsPath;
	}

	public void setJsPath(String jsPath) {
		this.jsPath = jsPath;
	}

	public String[] getSourceReplace() {
		return sourceReplace;
	}

	public void setSourceReplace(String[] sourceReplace) {
		this.sourceReplace = sourceReplace;
	}

	public String[] getTargetReplace() {
		return targetReplace;
	}

	public void setTargetReplace(String[] targetReplace) {
		this.targetReplace = targetReplace;
	}

	public Integer getIsShowGridline() {
		return isShowGridline;
	}

	public void setIsShowGridline(Integer isShowGridline) {
		this.isShowGridline = isShowGridline;
	}

	public Integer getIsShowColWidth() {
		return isShowColWidth;
	}

	public void setIsShowColWidth(Integer isShowColWidth) {
		this.isShowColWidth = isShowColWidth;
	}

	public Integer getWmWord() {
		return wmWord;
	}

	public void setWmWord(Integer wmWord) {
		this.wmWord = wmWord;
	}

	public Integer getIsRar5() {
		return isRar5;
	}

	public void setIsRar5(Integer isRar5) {
		this.isRar5 = isRar5;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public Integer getStartPage() {
		return startPage;
	}

	public void setStartPage(Integer startPage) {
		this.startPage = startPage;
	}

	public Integer getEndPage() {
		return endPage;
	}

	public void setEndPage(Integer endPage) {
		this.endPage = endPage;
	}

	public Integer getIsSourceDir() {
		return isSourceDir;
	}

	public void setIsSourceDir(Integer isSourceDir) {
		this.isSourceDir = isSourceDir;
	}

	public Integer getIsDelTarget() {
		return isDelTarget;
	}

	public void setIsDelTarget(Integer isDelTarget) {
		this.isDelTarget = isDelTarget;
	}

	public Integer getOnlineEdit() {
		return onlineEdit;
	}

	public void setOnlineEdit(Integer onlineEdit) {
		this.onlineEdit = onlineEdit;
	}

	public Integer getIsAsync() {
		return isAsync;
	}

	public void setIsAsync(Integer isAsync) {
		this.isAsync = isAsync;
	}

	public Integer getSupportCache() {
		return supportCache;
	}

	public void setSupportCache(Integer supportCache) {
		this.supportCache = supportCache;
	}

	public String getSignatureSourceFile() {
		return signatureSourceFile;
	}

	public void setSignatureSourceFile(String signatureSourceFile) {
		this.signatureSourceFile = signatureSourceFile;
	}

	public String getSignatureTargetFile() {
		return signatureTargetFile;
	}

	public void setSignatureTargetFile(String signatureTargetFile) {
		this.signatureTargetFile = signatureTargetFile;
	}

	public String getSignatureImgPath() {
		return signatureImgPath;
	}

	public void setSignatureImgPath(String signatureImgPath) {
		this.signatureImgPath = signatureImgPath;
	}

	public String getSignatureFolder() {
		return signatureFolder;
	}

	public void setSignatureFolder(String signatureFolder) {
		this.signatureFolder = signatureFolder;
	}

	public Integer getSignaturePage() {
		return signaturePage;
	}

	public void setSignaturePage(Integer signaturePage) {
		this.signaturePage = signaturePage;
	}

	public Integer getIsSignature() {
		return isSignature;
	}

	public void setIsSignature(Integer isSignature) {
		this.isSignature = isSignature;
	}

	public Integer getIsLikely() {
		return isLikely;
	}

	public void setIsLikely(Integer isLikely) {
		this.isLikely = isLikely;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getUserHome() {
		return userHome;
	}

	public void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	public Integer getWmX() {
		return wmX;
	}

	public void setWmX(Integer wmX) {
		this.wmX = wmX;
	}

	public Integer getWmY() {
		return wmY;
	}

	public void setWmY(Integer wmY) {
		this.wmY = wmY;
	}

	public String getWmImage() {
		return wmImage;
	}

	public void setWmImage(String wmImage) {
		this.wmImage = wmImage;
	}

	public Integer getWmPull() {
		return wmPull;
	}

	public void setWmPull(Integer wmPull) {
		this.wmPull = wmPull;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getOfdId() {
		return ofdId;
	}

	public void setOfdId(String ofdId) {
		this.ofdId = ofdId;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatorVersion() {
		return creatorVersion;
	}

	public void setCreatorVersion(String creatorVersion) {
		this.creatorVersion = creatorVersion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getModDate() {
		return modDate;
	}

	public void setModDate(String modDate) {
		this.modDate = modDate;
	}

	public String getCustomDatas() {
		return customDatas;
	}

	public void setCustomDatas(String customDatas) {
		this.customDatas = customDatas;
	}

	public Integer getWordEdit() {
		return wordEdit;
	}

	public void setWordEdit(Integer wordEdit) {
		this.wordEdit = wordEdit;
	}

	public Integer getCadWidth() {
		return cadWidth;
	}

	public void setCadWidth(Integer cadWidth) {
		this.cadWidth = cadWidth;
	}

	public Integer getCadHeight() {
		return cadHeight;
	}

	public void setCadHeight(Integer cadHeight) {
		this.cadHeight = cadHeight;
	}

	public Integer getIsFirstImage() {
		return isFirstImage;
	}

	public void setIsFirstImage(Integer isFirstImage) {
		this.isFirstImage = isFirstImage;
	}

	public Integer getIsExcelWidth() {
		return isExcelWidth;
	}

	public void setIsExcelWidth(Integer isExcelWidth) {
		this.isExcelWidth = isExcelWidth;
	}

	public Integer getIsPdfBmp() {
		return isPdfBmp;
	}

	public void setIsPdfBmp(Integer isPdfBmp) {
		this.isPdfBmp = isPdfBmp;
	}

	public String getTargetImageFolder() {
		return targetImageFolder;
	}

	public void setTargetImageFolder(String targetImageFolder) {
		this.targetImageFolder = targetImageFolder;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
