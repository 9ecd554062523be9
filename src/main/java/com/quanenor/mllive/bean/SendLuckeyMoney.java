package com.quanenor.mllive.bean;

/**
 * 发红包（/app/1/sendLuckMoney）返回的 d。
 * 目前没有代码读取它的字段，所以这里不声明字段；gson 解析时会忽略返回里的其它键。
 */
public class SendLuckeyMoney {
}
