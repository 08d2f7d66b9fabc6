/*
 * Tests NewsManage's database cache through the application's SQL helper. Rows are stored under a
 * save-type key, such as news_0, ad_homepage or base, and must come back with every field intact.
 * Each key's rows are kept apart, and each delete or clear call removes only its own scope.
 * tearDown nulls the static newsManage field so the next test does not reuse this test's manager.
 */
package com.landevik.wenjin.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.WcmBasicData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsManageTest {

	private NewsManage manage;

	@Before
	public void setUp() {
		manage = NewsManage.getManage(MeApplication.getMeApplication().getSQLHelper());
	}

	@After
	public void tearDown() {
		NewsManage.newsManage = null;
	}

	/**
	 * Every derived field carries the id, so a mix-up between rows shows in the asserts; id "1"
	 * gives "ab1", "au1", "ic1" and "url1". The date and the final "0" are the same for all rows.
	 */
	private static NewsItemShowCommonBean news(String id, String n) {
		return new NewsItemShowCommonBean(id, n, "ab" + id, "au" + id, "2016-03-01", "ic" + id, "url" + id, "0");
	}

	@Test
	public void newsRowsAreKeptPerActionAndDeletedByAction() {
		manage.saveNewsToDB(Arrays.asList(news("1", "一"), news("2", "二")), "news_0");
		manage.saveNewsToDB(Arrays.asList(news("3", "三")), "news_1");

		List<NewsItemShowCommonBean> first = manage.getNewsFromDB("news_0");
		assertEquals(2, first.size());
		// The first row read back is id "1", so rows return in the order they were saved.
		NewsItemShowCommonBean one = first.get(0);
		assertEquals("1", one.getId());
		assertEquals("一", one.getN());
		assertEquals("ab1", one.getAb());
		assertEquals("au1", one.getAu());
		assertEquals("2016-03-01", one.getRt());
		assertEquals("ic1", one.getIc());
		assertEquals("url1", one.getUrl());

		// The first argument is the count and the second the news id. Id "3" was saved under
		// news_1, so that is where the new count shows.
		manage.updateCommonNum("7", "3");
		assertEquals("7", manage.getNewsFromDB("news_1").get(0).getCommonNum());

		manage.deleteTableData("news_0");
		// An emptied key reads back as null, not as an empty list, while the other key keeps its
		// one row.
		assertNull(manage.getNewsFromDB("news_0"));
		assertEquals(1, manage.getNewsFromDB("news_1").size());
	}

	@Test
	public void channelsAdsAndBaseDataKeepTheirFields() {
		manage.saveChannelToDB(Arrays.asList(new ChannelShowBean("11", "要闻", "t", "lmt", "ic", "url")), "channel");
		// This compares against a new instance, so it relies on ChannelShowBean.equals comparing
		// fields.
		assertEquals(new ChannelShowBean("11", "要闻", "t", "lmt", "ic", "url"), manage.getChannelsFromDB("channel").get(0));

		AdBean ad = new AdBean();
		ad.setAid("3");
		ad.setAdname("首页广告");
		ad.setAdlocation("homepage");
		ad.setAdorder("1");
		ad.setManageid("9");
		ad.setPictureurl("ad/home1.png");
		ad.setUrl("http://x/");
		ad.setStatus("1");
		ad.setCreatetime("2016-03-01");
		manage.saveAdToDB(Arrays.asList(ad), "ad_homepage");
		AdBean back = manage.getAdFromDB("ad_homepage").get(0);
		// All nine ad fields are compared in one list, so a swapped pair of columns fails too.
		assertEquals(Arrays.asList("3", "首页广告", "homepage", "1", "9", "ad/home1.png", "http://x/", "1", "2016-03-01"),
				Arrays.asList(back.getAid(), back.getAdname(), back.getAdlocation(), back.getAdorder(),
						back.getManageid(), back.getPictureurl(), back.getUrl(), back.getStatus(), back.getCreatetime()));

		WcmBasicData base = new WcmBasicData();
		base.setApkurl("apk");
		base.setSearchurl("search");
		base.setNotifylpturl("lpt");
		base.setNotifyurl("notify");
		manage.saveBaseDataToDB(base, "base");
		WcmBasicData read = manage.getBaseDataFromDB("base");
		assertEquals(Arrays.asList("apk", "search", "lpt", "notify"),
				Arrays.asList(read.getApkurl(), read.getSearchurl(), read.getNotifylpturl(), read.getNotifyurl()));
		// A key that was never saved reads back as null.
		assertNull(manage.getBaseDataFromDB("other"));
	}

	@Test
	public void clearLikeDataRemovesOnlyMatchingSaveTypes() {
		manage.saveNewsToDB(Arrays.asList(news("1", "一")), "myCountPage_2");
		manage.saveNewsToDB(Arrays.asList(news("2", "二")), "news_0");
		// Only the row under myCountPage_2 goes; the row under news_0 stays until clearAllData.
		manage.clearLikeData();
		assertNull(manage.getNewsFromDB("myCountPage_2"));
		assertEquals(1, manage.getNewsFromDB("news_0").size());

		manage.clearAllData();
		assertNull(manage.getNewsFromDB("news_0"));
	}
}
