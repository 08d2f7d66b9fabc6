package com.landevik.wenjin.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevik.wenjin.entity.ChannelShowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表的本地保存："mychannels" 显示的频道，"showchannels" 未显示的频道，"mydingyue" 我的订阅。
 * 以 JSON 存于 SharedPreferences，findAll 每次返回新的列表。
 */
public class MyChannelsImpl {

	private static final String FILE_NAME = "my_channels";

	public static List<ChannelShowBean> findAll(Context context, String key) {
		String json = (String) SharePreferences.get(context, FILE_NAME, key, "");
		List<ChannelShowBean> list = null;
		if (json.length() > 0) {
			list = new Gson().fromJson(json, new TypeToken<List<ChannelShowBean>>() {}.getType());
		}
		return list == null ? new ArrayList<ChannelShowBean>() : list;
	}

	public static void addChannel(Context context, String key, ChannelShowBean bean) {
		List<ChannelShowBean> list = findAll(context, key);
		list.add(bean);
		save(context, key, list);
	}

	public static void addChannels(Context context, String key, List<ChannelShowBean> beans) {
		List<ChannelShowBean> list = findAll(context, key);
		list.addAll(beans);
		save(context, key, list);
	}

	// 按内容匹配删除
	public static void removeChannel(Context context, String key, ChannelShowBean bean) {
		List<ChannelShowBean> list = findAll(context, key);
		list.remove(bean);
		save(context, key, list);
	}

	public static void removeChannels(Context context, String key, List<ChannelShowBean> beans) {
		List<ChannelShowBean> list = findAll(context, key);
		list.removeAll(beans);
		save(context, key, list);
	}

	private static void save(Context context, String key, List<ChannelShowBean> list) {
		SharePreferences.set(context, FILE_NAME, key, new Gson().toJson(list));
	}
}
