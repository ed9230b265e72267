package com.zalneno.smw.model;

/**
 * 问题类别（QuestionProxy.getQuestionTypeByCityCode 解析所得）
 */
public class QuestionType {
	// 类别ID
	public String id;
	// 类别名称
	public String eventName;
	// 排序号
	public String orderid;
}
