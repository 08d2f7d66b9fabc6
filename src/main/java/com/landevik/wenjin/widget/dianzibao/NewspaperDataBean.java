/*
 * Holds one article on a page: id, title, URL, and the comma-separated coordinate string that init
 * parses into button margins.
 */
package com.landevik.wenjin.widget.dianzibao;

/**
 * @ClassName: NewspaperDataBean 
 * @Description: 报纸单条数据实体类
 */
public class NewspaperDataBean {
    //文章的ID
	private String docid;
    //文章的标题
	private String docpubTitle;
    //文章的地址
	private String docpubUrl;
    //文章的划线坐标
	private String mapList;
	
	public String getDocid() {
		return docid;
	}
	public void setDocid(String docid) {
		this.docid = docid;
	}
	public String getDocpubTitle() {
		return docpubTitle;
	}
	public void setDocpubTitle(String docpubTitle) {
		this.docpubTitle = docpubTitle;
	}
	public String getDocpubUrl() {
		return docpubUrl;
	}
	public void setDocpubUrl(String docpubUrl) {
		this.docpubUrl = docpubUrl;
	}
	public String getMapList() {
		return mapList;
	}
	/**
	 * The string is stored as given; init splits it on commas and reads entries 0, 1, 2 and 7.
	 */
	public void setMapList(String mapList) {
		this.mapList = mapList;
	}
}
