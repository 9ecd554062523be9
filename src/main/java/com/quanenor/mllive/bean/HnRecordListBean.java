package com.quanenor.mllive.bean;

/**
 * HnRecordListMode 的 d。
 * 目前没有代码读取它的字段，所以这里不声明字段；gson 解析时会忽略返回里的其它键。
 */
public class HnRecordListBean {
}
