/*
 * Holds one newspaper page: its id, the page image path, a date, and the articles placed on it.
 */
package com.landevik.wenjin.widget.dianzibao;

import java.util.ArrayList;

/**
 * @ClassName: NewspaperBean 
 * @Description: 每版基本信息
 */
public class NewspaperBean {
    //版数
	private String paperId;
    //版面的图片地址
	private String  imagePath;

	/**
	 * Stored date of the page.
	 */
	private  String newDate;

	/**
	 * Articles in the order init uses for button tags and ids.
	 */
	private ArrayList<NewspaperDataBean> arrayList;

	public ArrayList<NewspaperDataBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<NewspaperDataBean> arrayList) {
		this.arrayList = arrayList;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setNewDate(String newDate) {
		this.newDate = newDate;
	}

	public String getNewDate() {
		return newDate;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	public String getImagePath() {
		return imagePath;
	}
}
