package application.dcs;

/**
 * Stand-in for the closed conversion engine's page-by-page HTML convertor (see Convert): each page
 * becomes a text record at the given path.
 */
public interface IHtmlConvertor {

    int resultCode();

    int getPageCount();

    void setNormal(boolean normal);

    int convertToHtml(String path, int page);

    void close();
}
