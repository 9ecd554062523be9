/*
 * Queues incoming danmaku messages and hands each one to a registered channel that is idle. A
 * channel that finishes calls pollDanmu again, so the queue drains as channels free up. The list
 * and queue are unsynchronized, which is why calls must stay on the main thread.
 */
package com.quanenor.mllive.danmu;

import com.quanenor.mllive.bean.DanmuMessageInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕调度：收到的弹幕先排队，哪条通道空闲就交给哪条通道滑过屏幕。
 * 通道播完一条后回调 pollDanmu 取下一条。只在主线程调用。
 */
public class DanmakuActionManager implements DanmakuActionInter {

    private final List<DanmakuChannel> channels = new ArrayList<>();
    private final LinkedList<DanmuMessageInfo.DataBean> danEntities = new LinkedList<>();

    public void addChannel(DanmakuChannel channel) {
        channels.add(channel);
    }

    @Override
    public void addDanmu(DanmuMessageInfo.DataBean danmuView) {
        if (danmuView == null) {
            return;
        }
        danEntities.add(danmuView);
        pollDanmu();
    }

    /**
     * 把队首的弹幕依次分给空闲的通道，直到没有空闲通道或队列为空。
     */
    @Override
    public void pollDanmu() {
        // Channels are tried in registration order, so earlier channels get messages first and
        // busy ones are skipped.
        for (DanmakuChannel channel : channels) {
            if (danEntities.isEmpty()) {
                return;
            }
            if (!channel.isRunning()) {
                channel.mStartAnimation(danEntities.poll());
            }
        }
    }
}
