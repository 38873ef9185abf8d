/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance, with typed get
 * and put helpers that each commit a single key at once. SERVER_IP and SERVER_PORT are an
 * in-memory copy of two stored keys: readMe fills them from storage and saveMe writes them back,
 * so callers run readMe before reading them and saveMe after changing them.
 */
package org.geometerplus.fbreader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference 处理类
 * 
 */
public class ShowSP
{
	private static final String SYS_CONF = "Configuration";
	private SharedPreferences preferences;
	/**
	 * Created on the first getInstance call, and the Context given then supplies the preferences
	 * every later caller shares.
	 */
	public static ShowSP instance;
	public String SERVER_IP, SERVER_PORT;

	private ShowSP(Context context)
	{
		preferences = context.getSharedPreferences(SYS_CONF, Context.MODE_PRIVATE);
	}

	/**
	 * Later calls ignore their context argument and return the instance built first.
	 */
	public static ShowSP getInstance(Context context) {
		if (instance==null) {
			instance = new ShowSP(context);
		}
		return instance;
	}

	/**
	 * 是否存在此键值
	 * 
	 * @param key
	 * @return
	 */
	public boolean containKey(String key)
	{
		return preferences.contains(key);
	}

	/**
	 * 清空存贮
	 * 
	 */
	public void clear()
	{
		// Removes every key, serverip and serverport included, but the SERVER_IP and SERVER_PORT
		// fields keep their old values until readMe runs again.
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.clear();
		preferencesEditor.commit();
	}
	
	public void saveMe()
	{
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("serverip", SERVER_IP);
		edit.putString("serverport", SERVER_PORT);
		// Both keys go out in one synchronous commit, so they are stored together.
		edit.commit();
	}
	
	public void readMe()
	{
		// A key that was never saved reads back as an empty string, not null.
		SERVER_IP = preferences.getString("serverip", "");
		SERVER_PORT = preferences.getString("serverport", "");
	}

	/**
	 * 读取Int
	 * 
	 * @param strKey
	 * @param defaultInt
	 * @return
	 */
	public int getInt(String strKey, int defaultInt)
	{
		return preferences.getInt(strKey, defaultInt);
	}

	/**
	 * 保存Int
	 * 
	 * @param strKey
	 * @param intValue
	 */
	public void putInt(String strKey, int intValue)
	{
		// Each put opens its own editor and commits synchronously, so several puts in a row make
		// several separate writes.
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putInt(strKey, intValue);
		preferencesEditor.commit();
	}

	/**
	 * 读取long
	 * 
	 * @param strKey
	 * @param defaultLong
	 * @return
	 */
	public long getLong(String strKey, long defaultLong)
	{
		return preferences.getLong(strKey, defaultLong);
	}

	/**
	 * 保存long
	 * 
	 * @param strKey
	 * @param longValue
	 */
	public void putLong(String strKey, long longValue)
	{
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putLong(strKey, longValue);
		preferencesEditor.commit();
	}

	/**
	 * 读取String
	 * 
	 * @param strKey
	 * @param defaultStr
	 * @return
	 */
	public String getString(String strKey, String defaultStr)
	{
		return preferences.getString(strKey, defaultStr);
	}

	/**
	 * 保存String
	 * 
	 * @param strKey
	 * @param strValue
	 */
	public void putString(String strKey, String strValue)
	{
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putString(strKey, strValue);
		preferencesEditor.commit();
	}

	/**
	 * 读Boolean
	 * 
	 * @param strKey
	 * @param defaultStr
	 * @return
	 */
	public boolean getBoolean(String strKey, boolean defaultStr)
	{
		return preferences.getBoolean(strKey, defaultStr);
	}

	/**
	 * 保存Boolean
	 * 
	 * @param strKey
	 * @param strValue
	 */
	public void putBoolean(String strKey, boolean strValue)
	{
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean(strKey, strValue);
		preferencesEditor.commit();
	}

}
