package com.quanenor.mllive.bean;

/**
 * 回放同步消息(/app/1/getPlayBackMsg 的一条)。回放界面目前不读它的任何字段。
 */
public class BackSynch {
}
