/*
 * Builds the question-and-answer POST calls. Each method appends a fixed service code to
 * ServerConfig.getQuestionUrl(cityCode), so the same call reaches a city-specific base. It then
 * hands params, callback, a request flag and optional header values to sendPostRequest. Two
 * methods choose their service code at call time: one from the app's configured current city and
 * one from a login-kind argument. The nested creator returns parseDefault's result for every
 * response, whatever its parse type.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class QuestionAgent extends BaseAgent{

	/**
	 * Request flags handed to sendPostRequest with each URL; sendAnswer and replyAnswer both pass
	 * PUBLISH_ANSWER_OF_VOICE.
	 */
	private static final int GET_QUESTION_LIST = 1;

	private static final int GET_VOICE_ORG_ANSWER = 2;
	private static final int GET_VOICE_USER_ANSWER = 3;
	private static final int UPLOAD_IMG_OF_VOICE = 4;
	private static final int PUBLISH_QUESTION_OF_VOICE = 5;
	private static final int PUBLISH_QUESTION_OF_VOICE_THIRD = 6;
	private static final int PUBLISH_ANSWER_OF_VOICE = 7;
	
	private static final int GET_MYQUESTION_LIST = 8;
	private static final int GET_HTTP_HEAD = 9;
	private static final int ACCEPT_USER_ANSWER = 10;
	private static final int DELETE_USER_ANSWER = 11;
	private static final int REPLY_USER_ANSWER = 12;
	
    /**
     * Replaces the inherited mRestCreator with the nested creator, whose parseResponseStr
     * delegates to parseDefault.
     */
    public QuestionAgent() {
        mRestCreator = new QuestionRestCreator();
    }

    public void getQuestionList(HashMap<String, Object> params, String cityCode, AgentCallback cb,ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0020";

        sendPostRequest(url, params, cb, GET_QUESTION_LIST,headparams);
    }
    
    /**
     * No header values are forwarded here; the method has no ContentValues parameter and passes
     * null.
     */
    public void getHttpHead(HashMap<String, Object> params, String cityCode, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0029";

        sendPostRequest(url, params, cb, GET_HTTP_HEAD,null);
    }
    
    public void getMyQuestionList(HashMap<String, Object> params, String cityCode, AgentCallback cb,ContentValues headparams) {
    	String servicId = "CW0024";
    	// With AppConfig.CURRENT_CITY equal to CITYLIST.DEFAULT the URL ends in "CW0024", and for
    	// any other city it ends in "CW0019". The check reads the configured current city, not the
    	// cityCode argument, which only selects the base URL.
    	if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
    		servicId = "CW0019";
    	}
        String url = ServerConfig.getQuestionUrl(cityCode) + servicId;

        sendPostRequest(url, params, cb, GET_MYQUESTION_LIST,headparams);
    }
    public void sendAnswer(HashMap<String, Object> params, String cityCode, AgentCallback cb,ContentValues headparams){
    	  String url = ServerConfig.getQuestionUrl(cityCode) + "CW0006";

          sendPostRequest(url, params, cb, PUBLISH_ANSWER_OF_VOICE,headparams);
    }
    /**
     * The callback comes before cityCode here, unlike sendAnswer and getQuestionList; because the
     * types differ, swapped arguments at a call site fail to compile rather than misroute.
     */
    public void replyAnswer(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams){
    	String url = ServerConfig.getQuestionUrl(cityCode) + "CW0031";
        sendPostRequest(url, params, cb, PUBLISH_ANSWER_OF_VOICE,headparams);
    }
    public void deleteAnswer(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams){
    	String url = ServerConfig.getQuestionUrl(cityCode) + "CW0030";
        sendPostRequest(url, params, cb, DELETE_USER_ANSWER,headparams);
    }
    public void getVoiceOrgAnswer(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0021";

        sendPostRequest(url, params, cb, GET_VOICE_ORG_ANSWER,headparams);
    }
    public void getVoiceUserAnswer(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0023";
        sendPostRequest(url, params, cb, GET_VOICE_USER_ANSWER,headparams);
    }
    public void acceptVoiceUserAnswer(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0028";
        sendPostRequest(url, params, cb, ACCEPT_USER_ANSWER,headparams);
    }
    public void uploadImageOfVoice(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams){
    	 String url = ServerConfig.getQuestionUrl(cityCode) + "CW0003";

         sendPostRequest(url, params, cb, UPLOAD_IMG_OF_VOICE,headparams);
    }
    /**
     * isThirdLogging sets the flag and the service code together: true sends flag 6 to "CW0025",
     * and false sends flag 5 to "CW0002". Keep the two paired when editing either branch.
     */
    public void publishQuestionOfVoice(HashMap<String, Object> params,boolean isThirdLogging, AgentCallback cb,String cityCode,ContentValues headparams) {
        int requestFlag;
    	String serviceId = "CW0002";
        if(isThirdLogging){
        	requestFlag = PUBLISH_QUESTION_OF_VOICE_THIRD;
        	serviceId = "CW0025";
        } else {
        	requestFlag = PUBLISH_QUESTION_OF_VOICE;
        }
        String url = ServerConfig.getQuestionUrl(cityCode) + serviceId;
        sendPostRequest(url, params, cb, requestFlag,headparams);
    }
    
    /**
     * These two lookups pass flag 0 and null headers instead of one of the named flags above.
     */
    public void getCityAreasByCityCode(HashMap<String, Object> params, String cityCode, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0032";

        sendPostRequest(url, params, cb, 0,null);
    }
    
    public void getQuestionTypeByCityCode(HashMap<String, Object> params, String cityCode, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl(cityCode) + "CW0037";

        sendPostRequest(url, params, cb, 0,null);
    }

    private class QuestionRestCreator extends RestCreator {

        protected QuestionRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {
            // parseType is ignored, so every response from this agent is parsed the same way.
            return parseDefault(responseStr);
        }
    }
}
