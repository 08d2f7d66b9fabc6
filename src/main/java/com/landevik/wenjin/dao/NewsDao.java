/*
 * Caches several kinds of feed data in one news table and reads them back as maps of column name
 * to string: news items, picture sets, channels, ads and config addresses. Each add method copies
 * a bean's fields into ContentValues and passes them to insert, which adds the caller's save type
 * so each kind can later be selected or deleted by that column. Reads go through listCache, and
 * viewCache keeps only its first row. Every delete goes through the private delete. The
 * constructor creates the single helper, and each call opens the database through it.
 */
package com.landevik.wenjin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.landevik.wenjin.db.SQLHelper;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.WcmBasicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * news 表的增删改查，save_type 区分各动作的数据
 */
public class NewsDao implements NewsDaoInface {

	/**
	 * No database handle is kept in a field; each method asks the helper for a writable or
	 * readable database when it runs.
	 */
	private SQLHelper helper;

	public NewsDao(Context context) {
		helper = new SQLHelper(context);
	}

	/**
	 * Passes the clause and args straight to delete, so a null clause empties the whole table, as
	 * clearFeedTable does.
	 */
	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		return delete(whereClause, whereArgs);
	}

	// 删除 columnName 与 likeValue 模式匹配的数据
	public boolean deleteLikeData(String columnName, String likeValue) {
		return delete(columnName + " like ?", new String[] { likeValue });
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		// update returns the number of changed rows, so false means no row matched.
		return helper.getWritableDatabase().update(SQLHelper.TABLE_NEWS, values, whereClause, whereArgs) > 0;
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// A null column list selects every column, so each map holds all columns of the table,
		// with null for any column that row never set.
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_NEWS, null, selection,
				selectionArgs, null, null, null);
		// The finally block closes the cursor even if reading a row throws.
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every value is read with getString, so numeric columns come back as text.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Without an order clause, the first matching row is whichever the query returns first. With
	 * no match, it returns a new empty map rather than null, so callers must treat missing keys as
	 * absent data.
	 */
	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = listCache(selection, selectionArgs);
		return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
	}

	/**
	 * n goes to NAME, ab to CONTENT, au to NEWSPERSON, rt to NEWSTIME and ic to IMAGEURL, beside
	 * id, url, top and comment count.
	 */
	@Override
	public boolean addCache(NewsItemShowCommonBean cache, String savatype) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, cache.getId());
		values.put(SQLHelper.NAME, cache.getN());
		values.put(SQLHelper.CONTENT, cache.getAb());
		values.put(SQLHelper.NEWSPERSON, cache.getAu());
		values.put(SQLHelper.NEWSTIME, cache.getRt());
		values.put(SQLHelper.IMAGEURL, cache.getIc());
		values.put(SQLHelper.NEWSURL, cache.getUrl());
		values.put(SQLHelper.NEWSTOP, cache.getTop());
		values.put(SQLHelper.NEWSCOMMON, cache.getCommonNum());
		return insert(values, savatype);
	}

	/**
	 * A picture set stores name, content and time only and sets no ID column.
	 */
	@Override
	public boolean addCache(MyBean cache, String savatype) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.NAME, cache.getName());
		values.put(SQLHelper.CONTENT, cache.getContent());
		values.put(SQLHelper.NEWSTIME, cache.getTime());
		String[] urls = cache.getUrls();
		if (urls != null) {
			// The URLs are joined with commas into one column, with their count stored beside it
			// as text. For example, urls a, b and c give "a,b,c" and "3". When urls is null, both
			// columns stay unset.
			values.put(SQLHelper.IMAGEURLS, TextUtils.join(",", urls));
			values.put(SQLHelper.IMAGEURLSNUM, String.valueOf(urls.length));
		}
		return insert(values, savatype);
	}

	/**
	 * Channels use the CHANNEL_ columns, not the news columns.
	 */
	@Override
	public boolean addChannelCache(ChannelShowBean cache, String savatype) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.CHANNEL_id, cache.getId());
		values.put(SQLHelper.CHANNEL_NAME, cache.getN());
		values.put(SQLHelper.CHANNEL_T, cache.getT());
		values.put(SQLHelper.CHANNEL_LMT, cache.getLmt());
		values.put(SQLHelper.CHANNEL_IC, cache.getIc());
		values.put(SQLHelper.CHANNEL_URL, cache.getUrl());
		return insert(values, savatype);
	}

	/**
	 * Ad fields reuse the news columns: aid to ID, adname to NAME, adlocation to CONTENT, adorder
	 * to NEWSPERSON, manageid to NEWSTIME, pictureurl to IMAGEURL, url to NEWSURL, status to
	 * NEWSTOP and createtime to NEWSCOMMON. Code that reads them must map them back the same way
	 * and filter by save type.
	 */
	@Override
	public boolean addAdCache(AdBean cache, String savatype) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, cache.getAid());
		values.put(SQLHelper.NAME, cache.getAdname());
		values.put(SQLHelper.CONTENT, cache.getAdlocation());
		values.put(SQLHelper.NEWSPERSON, cache.getAdorder());
		values.put(SQLHelper.NEWSTIME, cache.getManageid());
		values.put(SQLHelper.IMAGEURL, cache.getPictureurl());
		values.put(SQLHelper.NEWSURL, cache.getUrl());
		values.put(SQLHelper.NEWSTOP, cache.getStatus());
		values.put(SQLHelper.NEWSCOMMON, cache.getCreatetime());
		return insert(values, savatype);
	}

	/**
	 * The four addresses go to ID, NAME, CONTENT and NEWSPERSON in that order.
	 */
	@Override
	public boolean addBaseDataCache(WcmBasicData cache, String savatype) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, cache.getApkurl());
		values.put(SQLHelper.NAME, cache.getSearchurl());
		values.put(SQLHelper.CONTENT, cache.getNotifylpturl());
		values.put(SQLHelper.NEWSPERSON, cache.getNotifyurl());
		return insert(values, savatype);
	}

	@Override
	public void clearFeedTable() {
		// A null where clause deletes every row, whatever its save type.
		delete(null, null);
	}

	/**
	 * Adds the save type to the row before inserting it. SQLiteDatabase.insert returns -1 on
	 * failure, which becomes false.
	 */
	private boolean insert(ContentValues values, String savatype) {
		values.put(SQLHelper.SAVETYPE, savatype);
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_NEWS, null, values) != -1;
	}

	private boolean delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_NEWS, whereClause, whereArgs);
		// Returns true whatever number of rows was deleted, including zero.
		return true;
	}
}
