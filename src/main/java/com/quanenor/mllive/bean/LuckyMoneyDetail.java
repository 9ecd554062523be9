package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * 红包领取明细的一项（LuckyMoneyDetailModel 的 d、LuckyMoneyResult 的 list）。LuckyMoneyResult 可序列化，所以它也实现 Serializable。
 * 目前没有代码读取它的字段，所以这里不声明字段；gson 解析时会忽略返回里的其它键。
 */
public class LuckyMoneyDetail implements Serializable {
}
