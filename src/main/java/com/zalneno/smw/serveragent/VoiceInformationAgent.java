/*
 * Builds request parameter maps for voice-information article lists, article details and article
 * comments, and posts each one through BaseAgent's sendPostRequest. The target is the base URL
 * from ServerConfig.getVoiceInfoBissnessUrl with a service code such as "CW1006" appended. Results
 * reach the caller through the supplied AgentCallback. The constructor installs an inner
 * RestCreator, and its parse step always hands the raw response to parseDefault.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class VoiceInformationAgent extends BaseAgent {

    public VoiceInformationAgent() {
        // Installs the inherited mRestCreator, so every response from the requests below is parsed
        // by VoiceInformationRestCreator.
        this.mRestCreator = new VoiceInformationRestCreator();
    }

    /**
     * 获取文章列表
     *
     * @param cb            回调
     * @param citycode      城市编码
     * @param businesstype  业务类型
     * @param pageIndex     页索引
     * @param pageSize      页大小
     * @param cityId        城市编号 VoiceInfotab的频道名称需要拼上城市
     */
    public void getVoiceInformationList(AgentCallback cb, String citycode,
                                        String businesstype, String pageIndex, String pageSize, String cityId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteNo", AppConfig.getLocalSiteNo(citycode));
        // The channel is derived from the city, e.g. cityId "A" is sent as "A_myvoice", and any
        // channel chosen by the caller is ignored.
        params.put("channelname", cityId + "_myvoice");
        params.put("businesstype", businesstype);

        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Three list methods post to "CW1006" and differ only in how channelname is formed and
        // whether isTop is sent.
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1006", params, cb, 0, null);
    }
    public void getVoiceInformationListNewApi(AgentCallback cb, String citycode, String channelName,
                                        String businesstype, String pageIndex, String pageSize, String recommendSize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteNo", AppConfig.getLocalSiteNo(citycode));
        params.put("channelname", channelName);
        params.put("businesstype", businesstype);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("recommendSize",recommendSize);
        // Same parameters as the list call, plus recommendSize, posted to the "CW1015" service
        // instead.
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1015", params, cb, 0, null);
    }
    public void getVoiceInformationListByChannelName(AgentCallback cb, String citycode, String channelName,
                                                     String businesstype, String pageIndex, String pageSize, String cityId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteNo", AppConfig.getLocalSiteNo(citycode));
        params.put("channelname", channelName);
        params.put("businesstype", businesstype);

        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1006", params, cb, 0, null);
    }
    public void getVoiceInformationListByChannel(AgentCallback cb, String citycode, String channelName,
                                        String businesstype, String pageIndex, String pageSize, String cityId,String isTop) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteNo", AppConfig.getLocalSiteNo(citycode));
        // Joined with no separator, e.g. cityId "A" and channelName "news" give "Anews".
        params.put("channelname", cityId+channelName);
        params.put("businesstype", businesstype);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // isTop is sent only when non-empty, and isTop must not be null because isEmpty() would
        // throw a NullPointerException.
        if(!isTop.isEmpty())
            params.put("isTop",isTop);
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1006", params, cb, 0, null);
    }
    public void getVoiceInformationArticleDetail2(AgentCallback cb, String articleId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("articleId", articleId);

        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(articleId) + "CW1008", params, cb, 0, null);
    }

    public void getVoiceInformationImageArticleDetail2(AgentCallback cb, String articleId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("articleId", articleId);

        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(articleId) + "CW1009", params, cb, 0, null);
    }

    public void getVoiceInfoArticlCommentList(AgentCallback cb, String articleId, String pageIndex,
                                                 String pageSize, String pageIndex2, String pageSize2, String sortType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("articleId", articleId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("pageIndex2", pageIndex2);
        params.put("pageSize2", pageSize2);
        params.put("sortType", sortType);

        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(articleId) + "CW1002", params, cb, 0, null);
    }

    /**
     * The caller assembles the whole comment payload, and the map is posted as given with no
     * fields added here.
     */
    public void commitVoiceInfoArticlComment(AgentCallback cb, HashMap<String, Object> params, String citycode) {

        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1001", params, cb, 0, null);
    }

    public void deleteVoiceInfoArticlComment(AgentCallback cb, String commentId, String citycode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", commentId);
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl(citycode) + "CW1007", params, cb, 0, null);
    }

    /**
     * Response parser used for every request this agent sends.
     */
    private class VoiceInformationRestCreator extends RestCreator {

        private Gson gson = null;

        public VoiceInformationRestCreator() {
            gson = new Gson();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {

            return parseDefault(responseStr);
        }
    }
}
