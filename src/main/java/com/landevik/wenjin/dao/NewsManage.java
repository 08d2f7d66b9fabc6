/*
 * Sits between callers and NewsDao, turning bean lists into cache rows and rows back into beans,
 * with one shared instance made by the first getManage call. News, channels, ads and configuration
 * all live in one table and are kept apart by the save_type column, which every reader here
 * matches against the given action. Readers copy map values column by column into new beans;
 * writers hand each bean and the action to the matching add method. Ads and configuration reuse
 * the news columns, so the column-to-field pairing below must stay in step with how rows are
 * saved.
 */
package com.landevik.wenjin.dao;

import android.content.ContentValues;
import android.database.SQLException;

import com.landevik.wenjin.db.SQLHelper;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.WcmBasicData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsManage {

	private NewsDao newsDao;

	/**
	 * Public and static so every caller shares it; it is null until getManage first runs.
	 */
	public static NewsManage newsManage;

	/**
	 * The DAO is built from the helper's context, not from the helper object itself.
	 */
	private NewsManage(SQLHelper dbHelper) throws SQLException {
		if (newsDao == null) {
			newsDao = new NewsDao(dbHelper.getContext());
		}
	}

	/**
	 * Later calls return the first instance and ignore the dbHelper passed to them.
	 */
	public static NewsManage getManage(SQLHelper dbHelper) throws SQLException {
		if (newsManage == null) {
			newsManage = new NewsManage(dbHelper);
		}
		return newsManage;
	}

	// 删除数据库中对应动作的所有数据
	public boolean deleteTableData(String action) {
		// The action is bound as a where argument rather than joined into the clause text.
		return newsDao.deleteCache(SQLHelper.SAVETYPE + "= ?",
				new String[] { action });
	}

	// 更新指定 id 的 news_common 字段
	public boolean updateCommonNum(String commonNum,String id){
		ContentValues values = new ContentValues();
		values.put(SQLHelper.NEWSCOMMON, commonNum);
		// Matches the text id column, not the _id primary key, so every row holding that id is
		// changed whatever its save_type.
		return newsDao.updateCache(values, SQLHelper.ID + "= ?",
				new String[] { id });
	}
	
	// 得到数据库中对应动作的所有信息
	public List<NewsItemShowCommonBean> getNewsFromDB(String action) {

		List<Map<String, String>> maplist = newsDao.listCache(SQLHelper.SAVETYPE
				+ "= ?", new String[] { action });

		// Stays null when nothing matches, so callers get null rather than an empty list.
		List<NewsItemShowCommonBean> list = null;

		if (maplist != null && !maplist.isEmpty()) {
			int count = maplist.size();
			list = new ArrayList<NewsItemShowCommonBean>();
			
			for (int i = 0; i < count; i++) {
				NewsItemShowCommonBean newBean = new NewsItemShowCommonBean();
				
				// Each column feeds one bean field: name to n, content to ab, news_person to au,
				// news_time to rt, image_url to ic, news_url to url, news_top to top, news_common
				// to commonNum.
				newBean.setId(maplist.get(i).get(SQLHelper.ID));
				newBean.setN(maplist.get(i).get(SQLHelper.NAME));
				newBean.setAb(maplist.get(i).get(SQLHelper.CONTENT));
				newBean.setAu(maplist.get(i).get(SQLHelper.NEWSPERSON));
				newBean.setRt(maplist.get(i).get(SQLHelper.NEWSTIME));
				newBean.setIc(maplist.get(i).get(SQLHelper.IMAGEURL));
				newBean.setUrl(maplist.get(i).get(SQLHelper.NEWSURL));
				newBean.setTop(maplist.get(i).get(SQLHelper.NEWSTOP));
				newBean.setCommonNum(maplist.get(i).get(SQLHelper.NEWSCOMMON));
				String urls = maplist.get(i).get(SQLHelper.IMAGEURLS);
				String urlnum = maplist.get(i).get(SQLHelper.IMAGEURLSNUM);

				list.add(newBean);
			}
		}

		return list;
	}

	// 得到数据库中对应通道的所有信息
	public List<ChannelShowBean> getChannelsFromDB(String action) {

		List<Map<String, String>> maplist = newsDao.listCache(SQLHelper.SAVETYPE
				+ "= ?", new String[] { action });

		List<ChannelShowBean> list = null;

		if (maplist != null && !maplist.isEmpty()) {
			int count = maplist.size();
			list = new ArrayList<ChannelShowBean>();

			for (int i = 0; i < count; i++) {
				ChannelShowBean newBean = new ChannelShowBean();

				// CHANNEL_id and CHANNEL_NAME are the same id and name columns news rows use; the
				// other four channel fields have their own columns.
				newBean.setId(maplist.get(i).get(SQLHelper.CHANNEL_id));
				newBean.setN(maplist.get(i).get(SQLHelper.CHANNEL_NAME));
				newBean.setT(maplist.get(i).get(SQLHelper.CHANNEL_T));
				newBean.setLmt(maplist.get(i).get(SQLHelper.CHANNEL_LMT));
				newBean.setIc(maplist.get(i).get(SQLHelper.CHANNEL_IC));
				newBean.setUrl(maplist.get(i).get(SQLHelper.CHANNEL_URL));

				list.add(newBean);
			}
		}

		return list;
	}
	
	// 得到数据库中对应广告的所有信息
		public List<AdBean> getAdFromDB(String action) {

			List<Map<String, String>> maplist = newsDao.listCache(SQLHelper.SAVETYPE
					+ "= ?", new String[] { action });

			List<AdBean> list = null;

			if (maplist != null && !maplist.isEmpty()) {
				int count = maplist.size();
				list = new ArrayList<AdBean>();
				
				for (int i = 0; i < count; i++) {
					AdBean newBean = new AdBean();
					
					// Ad fields ride in news columns: name from name, location from content, order
					// from news_person, manage id from news_time, picture from image_url, status
					// from news_top, create time from news_common.
					newBean.setAid(maplist.get(i).get(SQLHelper.ID));
					newBean.setAdname(maplist.get(i).get(SQLHelper.NAME));
					newBean.setAdlocation(maplist.get(i).get(SQLHelper.CONTENT));
					newBean.setAdorder(maplist.get(i).get(SQLHelper.NEWSPERSON));
					newBean.setManageid(maplist.get(i).get(SQLHelper.NEWSTIME));
					newBean.setPictureurl(maplist.get(i).get(SQLHelper.IMAGEURL));
					newBean.setUrl(maplist.get(i).get(SQLHelper.NEWSURL));
					newBean.setStatus(maplist.get(i).get(SQLHelper.NEWSTOP));
					newBean.setCreatetime(maplist.get(i).get(SQLHelper.NEWSCOMMON));

					list.add(newBean);
				}
			}

			return list;
		}
		
	// 得到数据库中对应配置信息的信息
	public WcmBasicData getBaseDataFromDB(String action) {

		// Only one map comes back, so a single configuration row is expected per action; the
		// result is null when nothing matches.
		Map<String, String> maplist = newsDao.viewCache(SQLHelper.SAVETYPE
				+ "= ?", new String[] { action });

		WcmBasicData newBean = null;

		if (maplist != null && !maplist.isEmpty()) {
			newBean = new WcmBasicData();
			
			// The four configuration URLs are held in the id, name, content and news_person
			// columns.
			newBean.setApkurl(maplist.get(SQLHelper.ID));
			newBean.setSearchurl(maplist.get(SQLHelper.NAME));
			newBean.setNotifylpturl(maplist.get(SQLHelper.CONTENT));
			newBean.setNotifyurl(maplist.get(SQLHelper.NEWSPERSON));
		}

		return newBean;
	}
	
	// 清空数据库中所有缓存数据
	public void clearAllData() {
		newsDao.clearFeedTable();
	}

	// 清空数据库中所喜欢的数据
	public void clearLikeData() {
		// Unlike the other deletes, this passes the save_type column name and a pattern wrapped in
		// % wildcards instead of an equality clause.
		newsDao.deleteLikeData(SQLHelper.SAVETYPE, "%myCountPage%");
	}

	// 把新闻信息保存到数据库中
	public void saveNewsToDB(List<NewsItemShowCommonBean> list,String action) {

		// Each bean is added by its own addCache call in list order; a null list throws on size().
		for (int i = 0; i < list.size(); i++) {
			NewsItemShowCommonBean commonBean = list.get(i);
			newsDao.addCache(commonBean,action);
		}
	}
	
	// 把 MyBean 列表保存到数据库中
		public void saveImgToDB(List<MyBean> list,String action) {

			for (int i = 0; i < list.size(); i++) {
				MyBean commonBean = list.get(i);
				newsDao.addCache(commonBean,action);
			}
		}

	// 把通道信息保存到数据库中
	public void saveChannelToDB(List<ChannelShowBean> list,String action) {

		for (int i = 0; i < list.size(); i++) {
			ChannelShowBean commonBean = list.get(i);
			newsDao.addChannelCache(commonBean,action);
		}
	}
	
	// 把广告信息保存到数据库中
		public void saveAdToDB(List<AdBean> list,String action) {

			for (int i = 0; i < list.size(); i++) {
				AdBean adBean = list.get(i);
				newsDao.addAdCache(adBean,action);
			}
		}
		
	// 把配置信息保存到数据库中
		public void saveBaseDataToDB(WcmBasicData bean,String action) {
			// Saves a single configuration bean, not a list, under the given action.
			newsDao.addBaseDataCache(bean,action);
		}
}
