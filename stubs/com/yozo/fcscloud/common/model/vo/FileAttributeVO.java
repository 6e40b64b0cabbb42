package com.yozo.fcscloud.common.model.vo;

/**
 * Stand-in for the maker's shared model library, which can't be had: the attributes of a converted
 * file (its page count and text content) that GetParam prints after a conversion.
 */
public class FileAttributeVO {

    private Integer pageCount;

    private String content;

    public FileAttributeVO(Integer pageCount, String content) {
        this.pageCount = pageCount;
        this.content = content;
    }

    @Override
    public String toString() {
        return "FileAttributeVO{pageCount=" + pageCount + ", content=" + content + "}";
    }
}
