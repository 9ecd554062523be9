/*
 * Contract with one method to add a danmu message and one to poll.
 */
package com.quanenor.mllive.danmu;

import com.quanenor.mllive.bean.DanmuMessageInfo;

public interface DanmakuActionInter {

	void addDanmu(DanmuMessageInfo.DataBean danmuView);

	void pollDanmu();
}
