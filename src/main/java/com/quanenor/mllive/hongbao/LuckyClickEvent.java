/*
 * Carries one flag: whether the red packet message should become clickable again.
 */
package com.quanenor.mllive.hongbao;

/**
 * 抢红包流程结束(弹窗关闭或请求失败)时发出；直播间收到后按 isClick() 恢复红包消息的点击。
 */
public class LuckyClickEvent {

    private final boolean click;

    public LuckyClickEvent(boolean click) {
        this.click = click;
    }

    public boolean isClick() {
        return click;
    }
}
