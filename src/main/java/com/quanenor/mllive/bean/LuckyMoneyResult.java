/*
 * Serializable result pairing an id, an amount and a list of LuckyMoneyDetail entries.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyMoneyResult implements Serializable {

	private String lmid;// id, 用于查看红包贡献榜时使用
	/**
	 * The amount is kept as a String, so parse it before any arithmetic.
	 */
	private String rob_money;// 抢到的金额
	/**
	 * Stored and returned as the same reference; null when never set.
	 */
	private List<LuckyMoneyDetail> list;

	public String getLmid() {
		return lmid;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}

	public String getRob_money() {
		return rob_money;
	}

	public void setRob_money(String rob_money) {
		this.rob_money = rob_money;
	}

	public List<LuckyMoneyDetail> getList() {
		return list;
	}

	public void setList(List<LuckyMoneyDetail> list) {
		this.list = list;
	}
}
