/*
 * Reads conversion settings for a source folder from a one-line JSON file named
 * convertParameter.txt and turns them into a ConvertParam. getConfigString goes through
 * getConfigStringConvertParameterBO and deserializeData to get a ConvertParameterBO. It then
 * copies each field into a new ConvertParam, filling defaults for absent values and setting many
 * fields to fixed values. Along the way it also writes some values into static fields of Config,
 * which all code reading Config shares. getConvertParameterBO maps a ConvertParam back the other
 * way for a subset of fields, and getFileAttributeVO prints page count and content to standard
 * output.
 */
package lannoVia;

import com.alibaba.fastjson.JSONObject;
import com.yozo.fcscloud.common.model.bo.ConvertParameterBO;
import com.yozo.fcscloud.common.model.vo.FileAttributeVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

import yozo.dcs.web.bo.ConvertParam;
import yozo.dcs.web.cons.EnumColor;
import yozo.dcs.web.cons.EnumConvertType;
import yozo.dcs.web.cons.EnumPosition;
import yozo.dcs.web.listener.Config;

public class GetParam {
	/**
	 * Key printed before the FileAttributeVO text by getFileAttributeVO, so a reader of standard
	 * output can pick that line out.
	 */
	public static final String FILEATTRIBUTEVO="fileAttributeVO";
	//获取转换参数
	public ConvertParam getConfigStringConvertParam(String srcFolderPath) throws Exception, FileNotFoundException
	{
		// The file name is fixed; the path is the folder joined to it with the platform separator.
		File configFile = new File(srcFolderPath + File.separator + "convertParameter.txt");
		if(!configFile.exists()) return null;
		InputStreamReader isr = new InputStreamReader(new FileInputStream(configFile), "UTF-8");
        BufferedReader bf= new BufferedReader(isr);
        // Only the first line is read, so the whole JSON must sit on one line; any later lines are
        // ignored.
        String configStr = bf.readLine();
        // Closing the BufferedReader also closes the wrapped reader and file stream.
        bf.close();
        // Parses straight into ConvertParam, skipping the defaults and Config updates that
        // getConfigString applies.
        return deserializeDataConvertParam(configStr);
	}
	/**
	 * Null when the folder holds no config file. destPath and destRelativePath must both be present.
	 */
	public ConvertParam getConfigString(String srcFolderPath) throws Exception, FileNotFoundException
	{
		// Null means no config file in the folder, and the method then returns null without
		// touching Config.
		ConvertParameterBO cpbo = getConfigStringConvertParameterBO(srcFolderPath);
		if(cpbo == null) return null;
		ConvertParam cp = new ConvertParam();
		// Static shared state: each call replaces the output directory for every reader of Config.
		// A null destPath fails here, since new File(null) throws NullPointerException.
		Config.outputDir = new File(cpbo.getDestPath());
		if(cpbo.getConvertTimeOut() != null){
			// Only overwritten when the config gives a timeout; otherwise the earlier Config value
			// stays.
			Config.convertTimeout = cpbo.getConvertTimeOut();
		}
		cp.setCallbackName(cpbo.getCallBack());
		// The config holds the enum's value and ConvertParam holds its type; getConvertParameterBO
		// maps back with getEnumByType.
		cp.setType(EnumConvertType.getEnum(cpbo.getConvertType()).getType());
		cp.setInput(cpbo.getSrcPath());
		cp.setFileName(cpbo.getSrcFileName());
		// A destination file name, when given, replaces the source file name set just above.
		if(cpbo.getDestFileName() != null){
			cp.setFileName(cpbo.getDestFileName());
		}
		cp.setOutput(cpbo.getDestPath());
		// 以下转换类型的 destPath 为目标文件路径或文件夹
		if(EnumConvertType.ZIP_HTML_TEMP.getValue().equals(cpbo.getConvertType()) || EnumConvertType.PDF_HTML_TEMP.getValue().equals(cpbo.getConvertType())
				|| EnumConvertType.OFD_HTML_TEMP.getValue().equals(cpbo.getConvertType()) || EnumConvertType.TIF_HTML_TEMP.getValue().equals(cpbo.getConvertType())){
			// For these four types destPath may name a file or a folder. Example: destPath
			// "out/a/index.html" that is not an existing directory gives fileName "index.html" and
			// output "out/a"; an existing directory keeps destPath as output.
			File file = new File(cpbo.getDestPath());
			String output = cpbo.getDestPath();
			cp.setFileName(file.getName());
			if(!file.isDirectory()){
				output = file.getParent();
			}
			cp.setOutput(output);
		}
		if(cpbo.getSignatureDir() != null){
			// Like the timeout, the signature settings in Config change only when the config
			// supplies them.
			Config.signatureDir = new File(cpbo.getSignatureDir());
		}
		if(cpbo.getSignatureUrl() != null){
			Config.signatureUrl = cpbo.getSignatureUrl();
		}
		cp.setRelativePath(cpbo.getDestRelativePath());
		cp.setSourceFolder(cpbo.getSrcRelativePath());
		if(cpbo.getIsDelSrc() != null){
			cp.setIsDelSrc(cpbo.getIsDelSrc());
		}else{
			cp.setIsDelSrc(0);
		}
		// Always 0, whatever the config says.
		cp.setIsZip(0);
		cp.setInputUrl(cpbo.getInputUrl());
		cp.setAppendPath(cpbo.getAppendPath());
		cp.setDestinationName(cpbo.getDestinationName());
		cp.setHtmlName(cpbo.getHtmlName());
		cp.setEncoding(cpbo.getEncoding());   
		cp.setHtmlTitle(cpbo.getHtmlTitle());
		cp.setIsCopy(cpbo.getIsCopy()!=null?cpbo.getIsCopy():0);
		cp.setIsShowTitle(cpbo.getIsShowTitle()!=null?cpbo.getIsShowTitle():1);
		cp.setPage(cpbo.getPage());
		// Zoom must be positive; null, zero or a negative value falls back to 1.0.
		if(cpbo.getZoom()!=null&&cpbo.getZoom()>0.0){
			cp.setZoom(cpbo.getZoom());
		}else{
			cp.setZoom(1.0f);
		}
		cp.setMergeInput(cpbo.getMergeInput());
		cp.setBookMark(cpbo.getBookMark());
		cp.setWmContent(cpbo.getWmContent());
		// Watermark defaults when absent: size 50, gray, font 宋体, spacing 150, transparency 0.5,
		// rotation -50, suspend 0, centred, tile effect 1, and 128 for each RGB part.
		if(cpbo.getWmSize() != null){
			cp.setWmSize(cpbo.getWmSize());
		}else{
			cp.setWmSize(50);
		}
		if(cpbo.getWmColor() != null){
			cp.setWmColor(EnumColor.getColor(cpbo.getWmColor()));
		}else{
			cp.setWmColor(EnumColor.GRAY.getColor());
		}
		// An empty font string is treated the same as a missing one.
		cp.setWmFont(cpbo.getWmFont() == null || cpbo.getWmFont().equals("")? "宋体" : cpbo.getWmFont());
		if(cpbo.getWmSpace()!=null){
			cp.setWmSpace(cpbo.getWmSpace());
		}else{
			cp.setWmSpace(150);
		}
		if(cpbo.getWmTransparency()!=null){
			cp.setWmTransparency(cpbo.getWmTransparency());
		}else{
			cp.setWmTransparency(0.5f);
		}
		if(cpbo.getWmRotate()!=null){
			cp.setWmRotate(cpbo.getWmRotate());
		}else{
			cp.setWmRotate(-50);
		}
		
		cp.setWmSuspend(cpbo.getWmSuspend()!=null?cpbo.getWmSuspend():0);
		cp.setPosition(cpbo.getPosition()!=null?cpbo.getPosition():EnumPosition.CENTER.getCode());
		if(cpbo.getWmTileEffect() != null){
			cp.setWmTileEffect(cpbo.getWmTileEffect());
		}else{
			cp.setWmTileEffect(1);
		}
		cp.setWmRgb(cpbo.getWmRgb()!=null?cpbo.getWmRgb():0);
		cp.setWmRgbRed(cpbo.getWmRgbRed()!=null?cpbo.getWmRgbRed():128);
		cp.setWmRgbBlue(cpbo.getWmRgbBlue()!=null?cpbo.getWmRgbBlue():128);
		cp.setWmRgbGreen(cpbo.getWmRgbGreen()!=null?cpbo.getWmRgbGreen():128);
		cp.setWmPicPath(cpbo.getWmPicPath());
		cp.setIsShowAll(cpbo.getIsShowAll()!=null?cpbo.getIsShowAll():0);
		// Absent password becomes an empty string, not null.
		cp.setPassword(cpbo.getPassword()!=null?cpbo.getPassword():"");
		cp.setIsShowList(cpbo.getIsShowList()!=null?cpbo.getIsShowList():1);
		cp.setShowFooter(cpbo.getShowFooter()!=null?cpbo.getShowFooter():1);
		cp.setAcceptTracks(cpbo.getAcceptTracks()!=null?cpbo.getAcceptTracks():1);
		cp.setIsHideBlank(cpbo.getIsHideBlank()!=null?cpbo.getIsHideBlank():0);
		cp.setIsVertical(cpbo.getIsVertical()!=null?cpbo.getIsVertical():0);
		cp.setIsPrint(cpbo.getIsPrint()!=null?cpbo.getIsPrint():0);
		cp.setIsShowNum(cpbo.getIsShowNum());
		cp.setHtmlPath(cpbo.getHtmlPath());
		cp.setDynamicMark(cpbo.getDynamicMark());
		cp.setDmXextra(cpbo.getDmXextra());
		cp.setDmYextra(cpbo.getDmYextra());
		cp.setDmFontSize(cpbo.getDmFontSize());
		// Stored as text; getConvertParameterBO parses it back with Float.valueOf, so the two
		// conversions must stay in step.
		cp.setDmAlpha(String.valueOf(cpbo.getDmAlpha()));
		cp.setDmAngle(cpbo.getDmAngle());
		cp.setDmFont(cpbo.getDmFont());
		cp.setDmColor(cpbo.getDmColor());
		cp.setIsDownload(cpbo.getIsDownload()!=null?cpbo.getIsDownload():0);
		cp.setAntiDownload(cpbo.getAntiDownload());
		cp.setIsFullScreen(cpbo.getIsFullScreen()== null?0:cpbo.getIsFullScreen());
		
		cp.setPdfTitle(cpbo.getPdfTitle());
		cp.setPdfAuthor(cpbo.getPdfAuthor());
		cp.setPdfSubject(cpbo.getPdfSubject());
		cp.setPdfKeyword(cpbo.getPdfKeyword());
		cp.setJsPath(cpbo.getJsPath());
		cp.setSourceReplace(cpbo.getSourceReplace());
		cp.setTargetReplace(cpbo.getTargetReplace());
		if(cpbo.getIsShowGridline()!=null){
			cp.setIsShowGridline(cpbo.getIsShowGridline());
		}else{
			cp.setIsShowGridline(0);
		}
		if(cpbo.getIsShowColWidth()!=null){
			cp.setIsShowColWidth(cpbo.getIsShowColWidth());
		}else{
			cp.setIsShowColWidth(0);
		}
		cp.setWmWord(cpbo.getWmWord()!=null?cpbo.getWmWord():0);
		
		if(cpbo.getIsRar5()!=null){
			cp.setIsRar5(cpbo.getIsRar5());
		}else{
			cp.setIsRar5(0);
		}
		
		// Keeps the raw destFileName even when fileName was replaced for the HTML template types
		// above.
		cp.setTargetName(cpbo.getDestFileName());
		// From here many fields take fixed values that the config cannot change, such as the page
		// range -1 to -1 and several flags at 0.
		cp.setStartPage(-1);
		cp.setEndPage(-1);
		cp.setIsSourceDir(0);
		cp.setIsDelTarget(0);
		cp.setOnlineEdit(0);
		cp.setIsAsync(0);
		cp.setSupportCache(0);
		
		// Cuts destRelativePath's length off the end of destPath, so both must be present and the
		// relative path must not be longer. Example: destPath "/data/out/job/a" (15 chars) and
		// destRelativePath "job/a" (5 chars) give substring(0, 10) = "/data/out/".
		String outdir = cpbo.getDestPath().substring(0, (cpbo.getDestPath().length() - cpbo.getDestRelativePath().length()));
		// The source is relative to the signature folder name and keyed by fileHash; the target
		// sits under the outdir found above.
		cp.setSignatureSourceFile("signature" + File.separator + cpbo.getFileHash());
		cp.setSignatureTargetFile(outdir + File.separator + "signature" + File.separator + cpbo.getFileHash());
		cp.setSignatureImgPath(cpbo.getSignatureImgPath());
		cp.setSignatureFolder(cpbo.getSignatureFolder());
		cp.setSignaturePage(cpbo.getSignaturePage());
		if(cpbo.getIsSignature() != null){
			cp.setIsSignature(cpbo.getIsSignature());
		}else{
			cp.setIsSignature(0);
		}
		cp.setIsLikely(0);
		cp.setSuffix("");
		cp.setUserHome("");
		// Watermark position defaults to Integer.MAX_VALUE on both axes when absent.
		cp.setWmX(cpbo.getWmX()!=null?cpbo.getWmX():Integer.MAX_VALUE);
		cp.setWmY(cpbo.getWmY()!=null?cpbo.getWmY():Integer.MAX_VALUE);
		cp.setWmImage(cpbo.getWmImage());
		cp.setWmPull(cpbo.getWmPull()!=null?cpbo.getWmPull():0);
		cp.setImageType(cpbo.getImageType()!=null?cpbo.getImageType():"");
		cp.setSearchString(cpbo.getSearchString()!=null?cpbo.getSearchString():"");
		cp.setOfdId(cpbo.getOfdId()!=null?cpbo.getOfdId():"");
		
		cp.setCreationDate(cpbo.getCreationDate()!=null?cpbo.getCreationDate():"");
		cp.setCreator(cpbo.getCreator()!=null?cpbo.getCreator():"");
		cp.setCreatorVersion(cpbo.getCreatorVersion()!=null?cpbo.getCreatorVersion():"");
		cp.setTitle(cpbo.getTitle()!=null?cpbo.getTitle():"");
		cp.setAuthor(cpbo.getAuthor()!=null?cpbo.getAuthor():"");
		cp.setModDate(cpbo.getModDate()!=null?cpbo.getModDate():"");
		cp.setCustomDatas(cpbo.getCustomDatas());
		cp.setWordEdit(cpbo.getWordEdit()!=null?cpbo.getWordEdit():0);
		cp.setCadWidth(297);
		cp.setCadHeight(210);
		cp.setIsFirstImage(0);
		cp.setIsExcelWidth(0);
		cp.setIsPdfBmp(0);
		return cp;
	}
	//将ConvertParam转换为ConvertParameterBO
	public ConvertParameterBO getConvertParameterBO(ConvertParam cp) throws Exception
	{
		// Inverse of getConfigString for a subset of fields. Most values are copied as they are,
		// nulls included.
		ConvertParameterBO cpbo = new ConvertParameterBO();
		cpbo.setCallBack(cp.getCallbackName());
		// Fails if getEnumByType returns null for an unknown type.
		cpbo.setConvertType(EnumConvertType.getEnumByType(cp.getType()).getValue());
		cpbo.setDestPath(cp.getOutput());
		cpbo.setDestRelativePath(cp.getRelativePath());
		cpbo.setSrcFileName(cp.getFileName());
		cpbo.setSrcPath(cp.getInput());
		cpbo.setSrcRelativePath(cp.getSourceFolder());
		// Overwritten at the end by targetName, so this value only lasts until then.
		cpbo.setDestFileName(cp.getFileName());
		cpbo.setIsDelSrc(cp.getIsDelSrc()); 
		cpbo.setInputUrl(cp.getInputUrl());
		cpbo.setAppendPath(cp.getAppendPath());
		cpbo.setDestinationName(cp.getDestinationName());
		cpbo.setHtmlName(cp.getHtmlName());
		cpbo.setEncoding(cp.getEncoding());   
		cpbo.setHtmlTitle(cp.getHtmlTitle());
		cpbo.setIsCopy(cp.getIsCopy());
		cpbo.setIsShowTitle(cp.getIsShowTitle());
		cpbo.setPage(cp.getPage());
		cpbo.setZoom(cp.getZoom());
		cpbo.setMergeInput(cp.getMergeInput());
		cpbo.setBookMark(cp.getBookMark());
		cpbo.setWmContent(cp.getWmContent());
		cpbo.setWmSize(cp.getWmSize());
		// The colour is stored as its packed RGB int, the reverse of EnumColor.getColor above; a
		// null colour throws here.
		cpbo.setWmColor(cp.getWmColor().getRGB());
		cpbo.setWmFont(cp.getWmFont());
		cpbo.setWmSpace(cp.getWmSpace());
		cpbo.setWmTransparency(cp.getWmTransparency());
		cpbo.setWmRotate(cp.getWmRotate());
		cpbo.setWmSuspend(cp.getWmSuspend());
		cpbo.setPosition(cp.getPosition());
		cpbo.setWmTileEffect(cp.getWmTileEffect());
		cpbo.setWmRgb(cp.getWmRgb());
		cpbo.setWmRgbRed(cp.getWmRgbRed());
		cpbo.setWmRgbBlue(cp.getWmRgbBlue());
		cpbo.setWmRgbGreen(cp.getWmRgbGreen());
		cpbo.setWmPicPath(cp.getWmPicPath());
		cpbo.setIsShowAll(cp.getIsShowAll());
		cpbo.setPassword(cp.getPassword());
		cpbo.setIsShowList(cp.getIsShowList());
		// Only showFooter (1), isShowNum (1) and antiDownload (0) get defaults in this direction.
		cpbo.setShowFooter(cp.getShowFooter()!=null?cp.getShowFooter():1);
		cpbo.setAcceptTracks(cp.getAcceptTracks());
		cpbo.setIsHideBlank(cp.getIsHideBlank());
		cpbo.setIsVertical(cp.getIsVertical());
		cpbo.setIsPrint(cp.getIsPrint());
		cpbo.setIsShowNum(cp.getIsShowNum()!=null?cp.getIsShowNum():1);
		cpbo.setHtmlPath(cp.getHtmlPath());
		cpbo.setDynamicMark(cp.getDynamicMark());
		cpbo.setDmXextra(cp.getDmXextra());
		cpbo.setDmYextra(cp.getDmYextra());
		cpbo.setDmFontSize(cp.getDmFontSize());
		// Parses the text written by String.valueOf in getConfigString; text that is not a number
		// throws NumberFormatException.
		cpbo.setDmAlpha(Float.valueOf(cp.getDmAlpha()));
		cpbo.setDmAngle(cp.getDmAngle());
		cpbo.setDmFont(cp.getDmFont());
		cpbo.setDmColor(cp.getDmColor());
		cpbo.setIsDownload(cp.getIsDownload()); 
		cpbo.setAntiDownload(cp.getAntiDownload()!=null?cp.getAntiDownload():0);
		cpbo.setIsFullScreen(cp.getIsFullScreen());
		
		cpbo.setPdfTitle(cp.getPdfTitle());
		cpbo.setPdfAuthor(cp.getPdfAuthor());
		cpbo.setPdfSubject(cp.getPdfSubject());
		cpbo.setPdfKeyword(cp.getPdfKeyword());
		cpbo.setJsPath(cp.getJsPath());
		cpbo.setSourceReplace(cp.getSourceReplace());
		cpbo.setTargetReplace(cp.getTargetReplace());
		cpbo.setIsShowGridline(cp.getIsShowGridline());
		cpbo.setIsShowColWidth(cp.getIsShowColWidth());
		cpbo.setWmWord(cp.getWmWord());
		
		cpbo.setIsRar5(cp.getIsRar5());
		
		cpbo.setDestFileName(cp.getTargetName());
		return cpbo;
	}
	/**
	 * Same file reading as getConfigStringConvertParam, but the result is a ConvertParameterBO,
	 * which getConfigString then maps.
	 */
	public ConvertParameterBO getConfigStringConvertParameterBO(String srcFolderPath) throws Exception, FileNotFoundException
	{
		File configFile = new File(srcFolderPath + File.separator + "convertParameter.txt");
		if(!configFile.exists()) return null;
		InputStreamReader isr = new InputStreamReader(new FileInputStream(configFile), "UTF-8");
        BufferedReader bf= new BufferedReader(isr);
        String configStr = bf.readLine();
        bf.close();
        return deserializeData(configStr);
	}
	//将json字符串转化为ConvertParameterBO
	public ConvertParameterBO deserializeData(String json){
		// fastjson matches JSON keys to the bean's properties.
		return JSONObject.parseObject(json, ConvertParameterBO.class);
	}
	//将json字符串转化为ConvertParam
	public ConvertParam deserializeDataConvertParam(String json){
		return JSONObject.parseObject(json, ConvertParam.class);
	}
	
	//将文件属性封装到FileAttributeVO中，用于输出
	public void getFileAttributeVO(Integer pageCount,String content){
		FileAttributeVO fileAttributeVO = new FileAttributeVO(pageCount,content);
		// Output line is "fileAttributeVO:" followed by the object's toString.
		System.out.println(FILEATTRIBUTEVO+":"+fileAttributeVO.toString());
	}
}
