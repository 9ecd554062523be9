/*
 * Extends BaseResponseModel with a payload object, d, that groups an int flag, a recharge-benefits
 * text and a list of HnCoinListBean entries.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnCoinList2Mode extends BaseResponseModel {

	/**
	 * Public as well as reachable through getD and setD; null until assigned.
	 */
	public DBean d;

	public void setD(DBean d) {
		this.d = d;
	}

	public DBean getD() {
		return d;
	}

	public static class DBean {
		private int flag;

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		private String recharge_benefits;

		public void setRecharge_benefits(String recharge_benefits) {
			this.recharge_benefits = recharge_benefits;
		}

		public String getRecharge_benefits() {
			return recharge_benefits;
		}

		/**
		 * Returned as stored, so callers share the same list reference; null when never set.
		 */
		private List<HnCoinListBean> coin_list;

		public void setCoin_list(List<HnCoinListBean> coin_list) {
			this.coin_list = coin_list;
		}

		public List<HnCoinListBean> getCoin_list() {
			return coin_list;
		}
	}
}
