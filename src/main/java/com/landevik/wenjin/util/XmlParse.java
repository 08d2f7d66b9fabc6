package com.landevik.wenjin.util;

import android.util.Log;
import android.util.Xml;

import com.landevik.wenjin.entity.NewsDetailBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * XML 解析：getXmlList / getXmlObject 与电子报共用 widget.dianzibao.XmlParse，
 * 这里加上只取父标签内条目的 getXmlList 和新闻详情解析
 */
public class XmlParse extends com.landevik.wenjin.widget.dianzibao.XmlParse {

	// 只解析 parentName 标签内的 classname 条目（如 as 中的 a）
	public List getXmlList(InputStream xml, Class<?> cls, String classname, String parentName) {
		List list = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xml, "UTF-8");
			boolean inParent = false;
			Object t = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (parentName.equals(name)) {
						inParent = true;
					} else if (inParent && classname.equals(name)) {
						t = cls.newInstance();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							setXmlValue(t, parser.getAttributeName(i), parser.getAttributeValue(i));
						}
					} else if (t != null) {
						setXmlValue(t, name, parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (parentName.equals(parser.getName())) {
						inParent = false;
					} else if (t != null && classname.equals(parser.getName())) {
						list.add(t);
						t = null;
					}
				}
			}
		} catch (Exception e) {
			Log.e("xml pull error", e.toString());
		}
		return list;
	}

	/**
	 * 新闻详情 XML：docchannel、doctitle、docsourcename、opertime、dochtmlcon、docabstract、pcurl、
	 * contenttype、contenturl，图片取第一个 t="10" 的 a 的 url
	 */
	public NewsDetailBean NewsDetailsDataWork(String result) {
		NewsDetailBean bean = new NewsDetailBean();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(StringUtil.string2InputStream(result), "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("docchannel".equals(name)) {
					bean.setColumnId(parser.nextText());
				} else if ("doctitle".equals(name)) {
					bean.setNewsTitle(parser.nextText());
				} else if ("docsourcename".equals(name)) {
					bean.setNewsSource(parser.nextText());
				} else if ("opertime".equals(name)) {
					bean.setNewsTime(parser.nextText());
				} else if ("dochtmlcon".equals(name)) {
					bean.setNewsContent(parser.nextText());
				} else if ("docabstract".equals(name)) {
					bean.setNewsDigest(parser.nextText());
				} else if ("pcurl".equals(name)) {
					bean.setNewsShareUrl(parser.nextText());
				} else if ("contenttype".equals(name)) {
					bean.setContenttype(parser.nextText());
				} else if ("contenturl".equals(name)) {
					bean.setContenturl(parser.nextText());
				} else if ("a".equals(name) && bean.getNewsImgUrl() == null
						&& "10".equals(parser.getAttributeValue(null, "t"))) {
					bean.setNewsImgUrl(parser.getAttributeValue(null, "url"));
				}
			}
		} catch (Exception e) {
			Log.e("xml pull error", e.toString());
		}
		return bean;
	}
}
