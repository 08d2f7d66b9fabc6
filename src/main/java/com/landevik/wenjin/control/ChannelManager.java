/*
 * Reads channel data cached as XML files and parses it into bean lists through XmlParse. The two
 * readers differ when the file is missing or empty. getAllChannelsInCache then returns an empty
 * list, while getDefaultChannelsInCache returns null, so its callers see null rather than an empty
 * list.
 */
package com.landevik.wenjin.control;

import android.content.Context;
import android.text.TextUtils;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.XmlParse;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager {
	
	/**
	 * 得到所有频道列表
	 */
	public static List<ChannelShowBean> getAllChannelsInCache(Context context){
		String strNews = FileUtilCache.readSpecifyFile(context, "news.xml");
		List<ChannelShowBean> allColumns = new ArrayList<ChannelShowBean>();
		if(!TextUtils.isEmpty(strNews)){
			List<ChannelShowBean> cultures = 
					new XmlParse().getXmlList(StringUtil.string2InputStream(strNews),
							ChannelShowBean.class, "c");
			// A null parse result leaves the list empty rather than null.
			if(cultures!=null){
				allColumns.addAll(cultures);
			}
		}
		return allColumns;
	}
	
	/**
	 * 得到所有默认分类/频道列表
	 */
	public static List<NewsItemBean> getDefaultChannelsInCache(Context context){
		List<NewsItemBean> defaultColumns = null;
		String strDefault = FileUtilCache.readSpecifyFile(context, "wcm_default_data.xml");
		if(!TextUtils.isEmpty(strDefault)){
			defaultColumns = new ArrayList<NewsItemBean>();
			if(!TextUtils.isEmpty(strDefault)){
				List<NewsItemBean> defaults = 
						new XmlParse().getXmlList(StringUtil.string2InputStream(strDefault),
								NewsItemBean.class, "d");
				// Once the file has text, the result is a list, possibly empty, even if parsing
				// returns null.
				if(defaults!=null){
					defaultColumns.addAll(defaults);
				}
			}
		}
		return defaultColumns;
	}

}
