package com.quanenor.mllive.bean;

/**
 * HnPersonWardMode 列表 d 的一项（守护）。
 * 目前没有代码读取它的字段，所以这里不声明字段；gson 解析时会忽略返回里的其它键。
 */
public class HnPersonWardBean {
}
