/*
 * Holds the state of one room as a flat Serializable record: a game link and flag, diamond and
 * reward timers and types, counters, admin values, notices, an Anchor object, follow status,
 * balances and three item prices. Nearly every member is a private field with a plain getter and
 * setter; the only extra logic is toString, which prints a subset of the fields. Ints read 0 and
 * objects null until their setters run. The Anchor object and the live_notice list must themselves
 * be Serializable for the whole object to serialize.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable{

	private String gameurl;//游戏地址
	private int jewelCount;//需要多少钻石（过期跳转钻石专区）
	private int chaNum;
	private int maxNum;
	private String intro;//直播间介绍H5界面
	/**
	 * Only 0 and 1 are described; other values are stored as given, with no check here.
	 */
	private int gameFlag;//0游戏按钮从右面进去，1游戏按钮从左面进去
	private int jewelTime;//时间过期
	private int rewarTime;//时间过期
	/**
	 * Any value outside 0 to 8 is stored unchanged; 0 is also the int default, so an unset field
	 * reads as the hide-icon case.
	 */
	private int rewarType; //0:隐藏打赏图标;1:普通礼物;2:火箭;3:游艇;4:包机;5:航母;6:邮轮;7:直升机;8:火车
	private int unread_msg;//未读消息个数
	private String admin;
	private String superadmin;
	private String avatar;
	private String richlvl;
	/**
	 * Returned by reference, so changes a caller makes to the list show up in this object.
	 */
	private List<String> live_notice;
	/**
	 * Concatenated directly by toString, so its own toString decides how it appears there; a null
	 * anchor prints as null.
	 */
	private Anchor anchor;
	private String notify;
	private String live;
	private boolean followed;
	private String ownerid;
	/**
	 * The balance is kept as a String while flower is an int; parse coin before comparing it with
	 * the int prices below.
	 */
	private String coin;
	private int flower;
	private String logintype;

	/**
	 * All three prices are ints, so an unset price reads 0.
	 */
	private int laba_price;
	private int song_price;
	private int flyword_price;

	public int getJewelCount() {
		return jewelCount;
	}

	public void setJewelCount(int jewelCount) {
		this.jewelCount = jewelCount;
	}

	public int getChaNum() {
		return chaNum;
	}

	public void setChaNum(int chaNum) {
		this.chaNum = chaNum;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getGameFlag() {
		return gameFlag;
	}

	public void setGameFlag(int gameFlag) {
		this.gameFlag = gameFlag;
	}

	public int getJewelTime() {
		return jewelTime;
	}

	public void setJewelTime(int jewelTime) {
		this.jewelTime = jewelTime;
	}

	public int getRewarTime() {
		return rewarTime;
	}

	public void setRewarTime(int rewarTime) {
		this.rewarTime = rewarTime;
	}

	public int getRewarType() {
		return rewarType;
	}

	public void setRewarType(int rewarType) {
		this.rewarType = rewarType;
	}

	public int getUnread_msg() {
		return unread_msg;
	}

	public void setUnread_msg(int unread_msg) {
		this.unread_msg = unread_msg;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getSuperadmin() {
		return superadmin;
	}

	public void setSuperadmin(String superadmin) {
		this.superadmin = superadmin;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRichlvl() {
		return richlvl;
	}

	public void setRichlvl(String richlvl) {
		this.richlvl = richlvl;
	}

	public List<String> getLive_notice() {
		return live_notice;
	}

	public void setLive_notice(List<String> live_notice) {
		this.live_notice = live_notice;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public int getFlower() {
		return flower;
	}

	public void setFlower(int flower) {
		this.flower = flower;
	}

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public int getLaba_price() {
		return laba_price;
	}

	public void setLaba_price(int laba_price) {
		this.laba_price = laba_price;
	}

	public int getSong_price() {
		return song_price;
	}

	public void setSong_price(int song_price) {
		this.song_price = song_price;
	}

	public int getFlyword_price() {
		return flyword_price;
	}

	public void setFlyword_price(int flyword_price) {
		this.flyword_price = flyword_price;
	}

	/**
	 * Prints anchor through flyword_price in declaration order; fields declared before anchor,
	 * such as gameurl and jewelCount, are left out. For example, ownerid "7" and flower 3 print as
	 * ownerid='7' and flower=3, with String fields wrapped in single quotes.
	 */
	@Override
	public String toString() {
		return "RoomInfo{" +
				"anchor=" + anchor +
				", notify='" + notify + '\'' +
				", live='" + live + '\'' +
				", followed=" + followed +
				", ownerid='" + ownerid + '\'' +
				", coin='" + coin + '\'' +
				", flower=" + flower +
				", logintype='" + logintype + '\'' +
				", laba_price=" + laba_price +
				", song_price=" + song_price +
				", flyword_price=" + flyword_price +
				'}';
	}

	public String getGameurl() {
		return gameurl;
	}

	public void setGameurl(String gameurl) {
		this.gameurl = gameurl;
	}
}
