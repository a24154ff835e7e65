/*
 * Persists app settings and login state in one SharedPreferences file named StaticData, reached
 * through a lazily created singleton. The private constructor takes the reader and editor that
 * SharePreferenceUtils opens for that file. Getters read a fixed or caller-built key and fall back
 * to a default. Setters write and commit immediately. Device address and name keys are prefixed
 * with the stored user ID, so they depend on setUserID having run, and changing the user ID
 * switches which device entry is seen. clearInstance wipes the whole file and drops the singleton.
 */
package com.dalteza.shishieachrt.wedgit.common;

import android.content.SharedPreferences;

import com.dalteza.shishieachrt.base.MyApplication;

public class StaticData{

	/**
	 * Reader for the StaticData file; assigned in the constructor and set to null by
	 * clearInstance.
	 */
	private SharedPreferences sp = null;
	/**
	 * Editor shared by all setters; each setter puts one value and calls commit, which writes
	 * synchronously before the setter returns.
	 */
	private SharedPreferences.Editor editor = null;

	/**
	 * Cached singleton, created on the first getInstance call and reset to null by clearInstance.
	 */
	private static StaticData instance = null;
	final static public String DataFileName = "StaticData";

	/**
	 * Only getInstance calls this; it uses the application context rather than any screen's
	 * context.
	 */
	private StaticData() {
		SharePreferenceUtils spUtil = new SharePreferenceUtils(
				MyApplication.context, DataFileName);

		sp = spUtil.sp;
		editor = spUtil.editor;
	}

	/**
	 * Creates the object on first use and returns the same one on every later call until
	 * clearInstance runs.
	 */
	public static StaticData getInstance() {
		if (instance == null) {
			instance = new StaticData();
		}
		return instance;
	}

	/**
	 * Erases every stored value, including the token and user ID, and commits before dropping
	 * references, so the next getInstance builds a fresh object.
	 */
	public void clearInstance() {
		editor.clear();
		editor.commit();
		sp = null;
		instance = null;
	}

	//设备的物理地址
	public String getDeviceAddress(){
		// The key is the stored user ID followed by "deviceAddress", e.g. user "42" reads
		// "42deviceAddress", so each user keeps a separate device; the default is an empty string.
		return  sp.getString(getInstance().getUserID()+"deviceAddress", "");
	}

	public void setDeviceAddress(String data){
		editor.putString(getInstance().getUserID()+"deviceAddress", data);
		editor.commit();
	}
	
	//设备的编码
	public String getDeviceName(){
		// Uses the same per-user prefix as the address, with the suffix deviceName.
		return  sp.getString(getInstance().getUserID()+"deviceName", "");
	}

	public void setDeviceName(String data){
		editor.putString(getInstance().getUserID()+"deviceName", data);
		editor.commit();
	}
	
	//token
	public String getAccessToken(){
		// The token sits under a single global key and is not prefixed per user.
		return sp.getString("token", "");
	}
	
	public void setAccessToken(String data){
		editor.putString("token", data);
		editor.commit();
	}

	public void setDeviceIsSucess(boolean  data){
		editor.putBoolean("deviceIsSucess", data);
		editor.commit();
	}

	public boolean getDeviceIsSucess(){
		return sp.getBoolean("deviceIsSucess", false);
	}
	
	//userID
	public String getUserID(){
		return sp.getString("id", "");
	}
	
	public void setUserID(String data){
		editor.putString("id", data);
		editor.commit();
	}
	//userSex
	public int getUserSex(){
		// Returns -1 when no gender has been saved, telling "unset" apart from any stored value.
		return sp.getInt("gender", -1);
	}
	//显示版本信息
	public void setShowVerCount(int data){
		editor.putInt("showvercount", data);
		editor.commit();
	}
	public int getShowVerCount(){
		return sp.getInt("showvercount", 0);
	}
	
	public void setUserSex(int data){
		editor.putInt("gender", data);
		editor.commit();
	}
	
	//UserName
	public String getLoginName(){
		return sp.getString("loginName", "");
	}
	
	public void setLoginName(String data){
		editor.putString("loginName", data);
		editor.commit();
	}

	public String getRealName(){
		return sp.getString("realName", "");
	}

	public void setRealName(String data){
		editor.putString("realName", data);
		editor.commit();
	}
	
	//roleId
	public int getRoleId(){
		return sp.getInt("roleId", 0);
	}
	
	public void setRoleId(int data){
		editor.putInt("roleId", data);
		editor.commit();
	}

	/**
	 *老师关联的智能笔设备deviceNames
	 */
	public String getTeacherSmartPen(){
		return sp.getString("deviceNames", "");
	}

	public void setTeacherSmartPen(String deviceNames){
		editor.putString("deviceNames", deviceNames);
		editor.commit();
	}

	/**
	 * 接口返回的是否存在其他身份
	 */
	public boolean hasOtherRole(){
		return sp.getBoolean("hasOtherRole", false);
	}

	public void setOtherRole(boolean hasOtherRole){
		editor.putBoolean("hasOtherRole", hasOtherRole);
		editor.commit();
	}

	public void setUserList(String data){
		editor.putString("userList", data);
		editor.commit();
	}

	/**
	 * setId and getId use the same loginName key as setLoginName and getLoginName, so a write
	 * through either pair replaces the other's value.
	 */
	public void setId(String id) {
		editor.putString("loginName", id);
		editor.commit();
	}
	
	public String getId() {
		return sp.getString("loginName", "");
	}
	
	public void setPasswd(String passwd) {
		editor.putString("passwd", passwd);
		editor.commit();
	}
	
	public String getPasswd() {
		return sp.getString("passwd", "");
	}
	
	public void setIsSavePassword(boolean savePassword) {
		editor.putBoolean("savePassword", savePassword);
		editor.commit();
	}
	
	public boolean getIsSavePassword() {
		// Defaults to true, so saving the password is on until it is explicitly turned off.
		return sp.getBoolean("savePassword", true);
	}

	public void setIsAutoLogin(boolean autoLogin) {
		editor.putBoolean("autoLogin", autoLogin);
		editor.commit();
	}

	public boolean getIsOpen() {
		// Stored under the key "getIsOpen"; defaults to true.
		return sp.getBoolean("getIsOpen", true);
	}

	public void setIsOpen(boolean autoLogin) {
		editor.putBoolean("getIsOpen", autoLogin);
		editor.commit();
	}
	
	public boolean getIsAutoLogin() {
		return sp.getBoolean("autoLogin", false);
	}
	
	public void setIsFirst(boolean isFirst) {
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}
	
	public boolean getisFirst() {
		// Reads true until setIsFirst(false) has been saved.
		return sp.getBoolean("isFirst", true);
	}
	
	public void setVersion(String version) {
		editor.putString("version", version);
		editor.commit();
	}
	
	public String getVersion() {
		return sp.getString("version", "");
	}

	public void setNewVersion(String version) {
		editor.putString("newVersion", version);
		editor.commit();
	}

	public String getNewVersion() {
		return sp.getString("newVersion", "");
	}

	public void setBlueToChildId(String data){
		editor.putString("childId", data);
		editor.commit();
	}

	public String getBlueToChildId(){
		return sp.getString("childId", "");
	}

	public int getErrorListProcess() {
		// Defaults to 5 when nothing is stored.
		return sp.getInt("errorProcess", 5);
	}

	public void setErrorListProcess(int data) {
		editor.putInt("errorProcess", data);
		editor.commit();
	}

	//读取该本子读到第几页了
	public int getBookPageOn(String bookId){
		// The bare book ID is the key, e.g. the page for book "b1" is stored under "b1"; unknown
		// books start at page 0.
		return sp.getInt(bookId, 0);
	}

	public void setBookPageOn(String bookId,int pageOn){
		editor.putInt(bookId, pageOn);
		editor.commit();
	}

	public void setFilePath(String data){
		editor.putString("filePath", data);
		editor.commit();
	}

	public String getFilePath(){
		return sp.getString("filePath", "");
	}

	public String getDownFilePath(){
		// Appends the download path to the stored base, e.g. base "X" gives
		// "X/file/download?name=", ready for a file name to be appended.
		return sp.getString("filePath", "")+"/file/download?name=";
	}

	public void setAliasId(String data){
		editor.putString("aliasId", data);
		editor.commit();
	}

	public String getAliasId(){
		return sp.getString("aliasId", "");
	}


	public void setBlueToChildName(String data){
		editor.putString("childName", data);
		editor.commit();
	}

	public String getBlueToChildName(){
		return sp.getString("childName", "");
	}
    //记录版本信息
	public void setVersionContent(String  data){
		editor.putString("versioncontent", data);
		editor.commit();
	}
	public String getVersionContent(){
		return sp.getString("versioncontent", "");
	}

	//下线了几个人的计数
	public int getOffNum(){
		return sp.getInt("offNum", 0);
	}

	public void setOffNum(int num){
		editor.putInt("offNum", num);
		editor.commit();
	}
	public void setGroupAssignCount(String groupId, int num) {
		editor.putInt(groupId, num);
		editor.commit();
	}

	public int getGroupAssignCount(String  groupId){
       // The group ID itself is the key; -1 means no count was saved for that group.
       return  sp.getInt(groupId, -1);
	}

	public void setCorrectType(int num) {
		editor.putInt("correctType", num);
		editor.commit();
	}

	public int getCorrectType(){
		// Defaults to 1 when no correction type is stored.
		return  sp.getInt("correctType", 1);
	}

	public  void setDownZipContent(String  id,String data){
		// The key is the ID plus "zip", e.g. ID "7" is stored under "7zip".
		editor.putString(id+"zip", data);
		editor.commit();
	}
	public String getDownZipContent(String id){
		return sp.getString(id+"zip", "");
	}

}
