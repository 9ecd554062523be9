package com.quanenor.mllive.bean;

/**
 * 兑换接口的返回。现有代码不读它的任何字段。
 */
public class HnConvertBean {
}
