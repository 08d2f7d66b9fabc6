/*
 * Opens the app's SQLite database and creates its single news table, which holds news items,
 * channels, ads and configuration alike, told apart by save_type. The column name constants here
 * are the ones NewsManage uses to build where clauses and to read rows back.
 */
package com.landevik.wenjin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description : 业务类继承SQLiteOpenHelper 类，完善其中方法。
 */
public class SQLHelper extends SQLiteOpenHelper {

	/**
	 * Kept so NewsManage can build its DAO from the same context.
	 */
	private Context context;
	public static final String DB_NAME = "database.db";
	public static final int VERSION = 1;  // 数据库更新 添加 字段后调整
	
	public static final String TABLE_NEWS = "news";
	
	/**
	 * A text id from the data, separate from the _id autoincrement primary key.
	 */
	public static final String ID = "id";										//唯一标识
	public static final String NAME = "name"; 								// 标题
	public static final String CONTENT = "content";   				// 摘要
	public static final String NEWSPERSON = "news_person";    // 新闻来源  （广告 adorder）
	public static final String NEWSTIME = "news_time";    	// 发布时间 （广告 manageid）
	public static final String IMAGEURL = "image_url"; 	  	// 图片  （广告 pictureurl）
	public static final String NEWSURL = "news_url";  			// 新闻链接 （广告 url）
	public static final String NEWSTOP = "news_top";  			// 是否置顶 （广告 status）
	public static final String NEWSCOMMON = "news_common";   	// 评论数 （广告 createtime ）
	public static final String IMAGEURLS = "image_urls";  // 多图
	public static final String IMAGEURLSNUM = "image_urls_num";  // 多图数量 
	/**
	 * These two equal ID and NAME, which is why onCreate declares those columns only once.
	 */
	public static final String CHANNEL_id = "id";
	public static final String CHANNEL_NAME = "name";
	public static final String CHANNEL_T = "t";
	public static final String CHANNEL_LMT = "lmt";
	public static final String CHANNEL_IC = "ic";
	public static final String CHANNEL_URL = "url";
	public static final String SAVETYPE = "save_type";           //保存类型

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext(){
		return context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// When the table already exists this statement does nothing, so it never alters columns of
		// an existing table.
		String newsTable = "create table if not exists "+TABLE_NEWS+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID+" TEXT , "+
				NAME+" TEXT , "+
				CONTENT+" TEXT , "+
				NEWSPERSON+" TEXT , "+
				NEWSTIME+" TEXT , "+
				IMAGEURL+" TEXT , "+
				NEWSURL+" TEXT , "+
				NEWSTOP+" TEXT , "+
				NEWSCOMMON+" TEXT , "+
				IMAGEURLS+" TEXT , "+
				IMAGEURLSNUM+" TEXT , "+
				CHANNEL_T+" TEXT , "+
				CHANNEL_LMT+" TEXT , "+
				CHANNEL_IC+" TEXT , "+
				CHANNEL_URL+" TEXT , "+
				SAVETYPE+" TEXT)";
		
		db.execSQL(newsTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Re-running onCreate leaves the existing table and its rows in place.
		onCreate(db);
	}
}
