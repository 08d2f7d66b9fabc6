/*
 * Declares the cache operations a news data-access object offers: delete, update, list and view
 * rows by a where clause with bound arguments, add rows for several bean kinds each tagged with a
 * save type string, and clear the feed table.
 */
package com.landevik.wenjin.dao;

import android.content.ContentValues;

import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.WcmBasicData;

import java.util.List;
import java.util.Map;

/**
 * Description : 删除、更新、插入、查询接口。
 */
public interface NewsDaoInface {

	public boolean deleteCache(String whereClause, String[] whereArgs);

	public boolean updateCache(ContentValues values, String whereClause,
			String[] whereArgs);

	/**
	 * Callers in NewsManage read each returned map by column-name keys such as id and name.
	 */
	public List<Map<String, String>> listCache(String selection,
			String[] selectionArgs);

	public Map<String, String> viewCache(String selection,
			String[] selectionArgs);

	public boolean addCache(NewsItemShowCommonBean cache, String savatype);

	public boolean addCache(MyBean cache, String savatype);

	public boolean addChannelCache(ChannelShowBean cache, String savatype);

	public boolean addAdCache(AdBean cache, String savatype);

	public boolean addBaseDataCache(WcmBasicData cache, String savatype);

	public void clearFeedTable();
}
