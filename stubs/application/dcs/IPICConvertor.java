package application.dcs;

/**
 * Stand-in for the closed conversion engine's page-picture convertor (see Convert): each call writes
 * a text record as "folder/(page+1).ext" for each page from start to end, and returns 3 for a page
 * outside the document.
 */
public interface IPICConvertor {

    int resultCode();

    int getPageCount();

    int convertToGIF(int start, int end, float zoom, String folder);

    int convertToPNG(int start, int end, float zoom, String folder);

    int convertToJPG(int start, int end, float zoom, String folder);

    int convertToTIFF(int start, int end, float zoom, String folder);

    int convertToBMP(int start, int end, float zoom, String folder);

    int convertToSVG(int start, int end, float zoom, String folder);

    void close();
}
