package com.landevik.wenjin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.NewsDetailBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.WcmBasicData;
import com.landevik.wenjin.entity.ZtpicBean;
import com.landevik.wenjin.widget.dianzibao.NewspaperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmlParseTest {

	private static final String ARTICLE = "<document><docchannel>11</docchannel><doctitle>标题</doctitle>"
			+ "<docsourcename>本报</docsourcename><opertime>2016-03-01 10:20:30</opertime>"
			+ "<docabstract>摘要</docabstract><dochtmlcon><![CDATA[<p>正文</p>]]></dochtmlcon><pcurl>./t1001.html</pcurl>"
			+ "<contenttype>1</contenttype><contenturl>http://h/page.html</contenturl>"
			+ "<as><a t=\"20\" url=\"http://h/v.mp4\" msg=\"视频\" n=\"v\"/><a t=\"10\" url=\"http://h/1.jpg\" msg=\"图说一\" n=\"图1\"/>"
			+ "<a t=\"10\" url=\"http://h/2.jpg\" msg=\"图说二\" n=\"图2\"/></as></document>";

	@Test
	public void listItemsTakeAttributesAndChildElements() {
		String xml = "<ds><d id=\"1001\" n=\"标题\" url=\"http://h/t1001.xml\"><ab>摘要</ab><rt>2016-03-01</rt></d>"
				+ "<d id=\"1002\" n=\"二\" url=\"u2\"/></ds>";
		List<NewsItemBean> list = new XmlParse().getXmlList(StringUtil.string2InputStream(xml), NewsItemBean.class, "d");
		assertEquals(2, list.size());
		assertEquals("1001", list.get(0).getId());
		assertEquals("http://h/t1001.xml", list.get(0).getUrl());
		assertEquals("摘要", list.get(0).getAb());
		assertEquals("2016-03-01", list.get(0).getRt());
		assertNull(list.get(1).getAb());

		List<ChannelShowBean> channels = new XmlParse().getXmlList(StringUtil.string2InputStream(
				"<cs><c id=\"11\" n=\"要闻\" t=\"\" lmt=\"\" ic=\"\" url=\"http://h/yw/\"/></cs>"), ChannelShowBean.class, "c");
		assertEquals(new ChannelShowBean("11", "要闻", "", "", "", "http://h/yw/"), channels.get(0));
	}

	@Test
	public void objectTakesRootChildren() {
		String xml = "<cs><apkurl>a.apk</apkurl><searchurl>s</searchurl><notifyurl>n.xml</notifyurl>"
				+ "<notifylpturl>lmt.txt</notifylpturl></cs>";
		WcmBasicData data = (WcmBasicData) new XmlParse().getXmlObject(StringUtil.string2InputStream(xml), WcmBasicData.class);
		assertEquals("n.xml", data.getNotifyurl());
		assertEquals("lmt.txt", data.getNotifylpturl());
	}

	public static class Issue { private List<Page> page; private List<Ad> ad; }
	public static class Page { private String no; }
	public static class Ad { private String aid; }

	@Test
	public void objectFillsEachListFieldWithItsOwnItems() {
		Issue issue = (Issue) new XmlParse().getXmlObject(StringUtil.string2InputStream(
				"<issue><page no=\"1\"/><page no=\"2\"/><ad aid=\"7\"/></issue>"), Issue.class);
		assertEquals(2, issue.page.size());
		assertEquals("2", issue.page.get(1).no);
		assertEquals("7", issue.ad.get(0).aid);
	}

	@Test
	public void paperIndexWithADateAfterItsPagesKeepsThePages() {
		List<NewspaperBean> pages = new XmlParse().NewspaperWork("<WCMDOCUMENTSLIST><WCMDOCUMENTS PAGENO=\"1\">"
				+ "<PUBLISHDATE>2016-03-02</PUBLISHDATE><WCMDOCUMENT><id>901</id></WCMDOCUMENT></WCMDOCUMENTS>"
				+ "<PUBLISHDATE>2016-03-02</PUBLISHDATE></WCMDOCUMENTSLIST>");
		assertEquals(1, pages.size());
		assertEquals("2016-03-02", pages.get(0).getNewDate());
		assertEquals("901", pages.get(0).getArrayList().get(0).getDocid());
	}

	@Test
	public void galleryFormReadsOnlyItemsInsideTheParent() {
		List<ZtpicBean> list = new XmlParse().getXmlList(StringUtil.string2InputStream(
				"<x><a t=\"10\" url=\"outside\"/>" + ARTICLE.substring(10) + "</x>"), ZtpicBean.class, "a", "as");
		assertEquals(3, list.size());
		assertEquals("20", list.get(0).getT());
		assertEquals("http://h/1.jpg", list.get(1).getUrl());
		assertEquals("图说一", list.get(1).getMsg());
		assertEquals("图2", list.get(2).getN());
	}

	@Test
	public void newsDetailsReadEveryField() {
		NewsDetailBean bean = new XmlParse().NewsDetailsDataWork(ARTICLE);
		assertEquals("11", bean.getColumnId());
		assertEquals("标题", bean.getNewsTitle());
		assertEquals("本报", bean.getNewsSource());
		assertEquals("2016-03-01 10:20:30", bean.getNewsTime());
		assertEquals("摘要", bean.getNewsDigest());
		assertEquals("<p>正文</p>", bean.getNewsContent());
		assertEquals("./t1001.html", bean.getNewsShareUrl());
		assertEquals("1", bean.getContenttype());
		assertEquals("http://h/page.html", bean.getContenturl());
		assertEquals("http://h/1.jpg", bean.getNewsImgUrl());
	}
}
