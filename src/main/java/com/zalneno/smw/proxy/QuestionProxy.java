/*
 * Sends question, answer, image and city-setup requests through a QuestionAgent and turns the JSON
 * replies into calls on the callback interfaces declared at the end. Most request methods build a
 * HashMap of upper-case fields, read the stored selected city code through SpUtils, and hand both
 * to the agent. They pass an anonymous AgentCallback that treats HTTP 200 with head.rtnCode
 * "000000" as success. AppConfig.CURRENT_CITY switches which fields are sent, and the SOURCE field
 * relies on app IDs that getHttpHead writes into the CityListDbAdapter city list. One singleton
 * holds the agent and a shared Gson.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityArea;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.GetHttpHeadResponse;
import com.zalneno.smw.model.QuestionThreadModel;
import com.zalneno.smw.model.QuestionType;
import com.zalneno.smw.model.VoiceQuestoinResModel;
import com.zalneno.smw.model.VoiceUserAnswerResModel;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.QuestionAgent;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionProxy extends BaseProxy{
	private static final String TAG = "QuestionProxy";
	/**
	 * Single shared instance, created lazily by getInstance; it keeps the Context it was first
	 * given.
	 */
	private static QuestionProxy sInstance = null;
	private QuestionAgent mQuestionAgent;
	/**
	 * One Gson instance, reused by the callbacks to map response bodies into model classes.
	 */
	private Gson gson = new Gson();
	
	/**
	 * Synchronized so that two threads calling at once cannot create two proxies; later calls
	 * return the existing instance and ignore their context argument.
	 */
	public static synchronized QuestionProxy getInstance(Context context){
		if(sInstance==null){
			sInstance = new QuestionProxy(context);
		}
		return sInstance;
	}
	
	private QuestionProxy(Context context){
		super(context);
		mContext = context;
		// The agent is created once here. Each request method except getQuestionTypeByCityCode and
		// getCityAreasByCityCode checks it for null before building a request.
		if(mQuestionAgent == null){
			mQuestionAgent = new QuestionAgent();
		}
	}

	/**
	 * Nothing is set up here; the agent is created in the constructor instead.
	 */
	@Override
	protected void initialize() {
	}
    // 删除回复问题
	public void deleteAnswer(String commentId, String isparent,
			final SendAnswerCallback cb) {
		// Without an agent the caller gets onFailed(702) at once and no request is sent; the
		// answer and list methods below use the same guard and code.
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("COMMENT_ID", commentId);
		params.put("ISPARENT", isparent);
		// No extra headers are sent; headerparams stays null in every method that declares it.
		ContentValues headerparams = null;

        // The selected city code is read on each call, so a city switch takes effect on the next
        // request without rebuilding the singleton.
        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		mQuestionAgent.deleteAnswer(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				// There are three outcomes. A non-200 status or missing JSON reports the HTTP
				// status as an int. A head.rtnCode other than "000000" reports head.rtnMsg as a
				// string. Success passes an empty string as the reply id.
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String msg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (handleCode.equalsIgnoreCase("000000")) {
						try {
							if (cb != null) {
								cb.onSuccess("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (cb != null) {
							cb.onFailed(msg);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}
		}, citycode,headerparams);
	}
	
    // 回复提问
	public void AnswerQuestion(String eventid, String ANSWER_CONTENT,
			String token, final SendAnswerCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("EVENT_ID", eventid);
		params.put("TOKEN", token);
		params.put("ANSWER_CONTENT", ANSWER_CONTENT);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
        // V_CODE stays "000000" in the default build. In a city-specific build both CITYCODE and
        // V_CODE carry the selected city code, so a stored code "123456" gives V_CODE "123456".
        String vCode = "000000";
		if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
			params.put("CITYCODE", citycode);
            vCode = citycode;
		}
		params.put("V_CODE", vCode);
		// SOURCE is the app ID stored for the selected city, which getHttpHead fills in; if the
		// city has no local entry, SOURCE is omitted.
		CityListModel model = CityListDbAdapter.getInstance(mContext).searchSingleCityByCode(citycode);
		if(model != null){
			params.put("SOURCE", model.getAppID());
		}

		// sendAnswer takes the city code before the callback, while deleteAnswer and the other
		// agent calls take it after.
		mQuestionAgent.sendAnswer(params,citycode, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String msg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (handleCode.equalsIgnoreCase("000000")) {
						// If reading the body or the callback throws, the exception is
						// printed and the failure reported with the HTTP status.
						try {
							// The new reply id comes from body.epals_reply_id; optString yields an
							// empty string if that field is missing.
							String epals_reply_id = jsonObj
									.optJSONObject("body").optString(
											"epals_reply_id");
							if (cb != null) {
								cb.onSuccess(epals_reply_id);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(msg);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}
		}, headerparams);
	}

    // 回复建议
	public void replyAnswer(String eventid, String ANSWER_CONTENT,
			String USER_ID, String USER_NAME, String COMMENT_USERID,
			String COMMENT_USERNAME, String COMMENT_ID,
			final SendAnswerCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		// Sends the same city-dependent CITYCODE, V_CODE and SOURCE fields as AnswerQuestion, plus
		// the ids and names of both the replying user and the comment being replied to.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("EVENT_ID", eventid);
		params.put("USER_ID", USER_ID);
		params.put("ANSWER_CONTENT", ANSWER_CONTENT);
		params.put("USER_NAME", USER_NAME);
		params.put("COMMENT_USERID", COMMENT_USERID);
		params.put("COMMENT_USERNAME", COMMENT_USERNAME);
		params.put("COMMENT_ID", COMMENT_ID);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		String vCode = "000000";
		if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
			params.put("CITYCODE", citycode);
			vCode = citycode;
		}

		params.put("V_CODE", vCode);

		CityListModel model = CityListDbAdapter.getInstance(mContext).searchSingleCityByCode(citycode);
		if(model != null){
			params.put("SOURCE", model.getAppID());
		}

		mQuestionAgent.replyAnswer(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String msg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (handleCode.equalsIgnoreCase("000000")) {
						try {
							// Success hands back body.comment_id. Any exception while reading it
							// or inside onSuccess is printed and turned into onFailed(status).
							String comment_id = jsonObj
									.optJSONObject("body").optString(
											"comment_id");
							if (cb != null) {
								cb.onSuccess(comment_id);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(msg);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}
		}, citycode,headerparams);
	}

	/**
	 * Requests the answer data for one EVENT_ID and maps the whole body into a
	 * VoiceQuestoinResModel.
	 */
	public void getVoiceOrgAnswer(String eventid,
			final GetVoiceOrgAnswerCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("EVENT_ID", eventid);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		mQuestionAgent.getVoiceOrgAnswer(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String msg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (handleCode.equalsIgnoreCase("000000")) {
						try {
							// If gson cannot map the body, the exception is printed and the
							// failure reported with the HTTP status.
							VoiceQuestoinResModel response = gson.fromJson(
									jsonObj.optString("body"),
									VoiceQuestoinResModel.class);
							if (cb != null) {
								cb.onSuccess(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(msg);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}
		}, citycode,headerparams);
	}

	/**
	 * Requests one page of user answers for a question; page_no and page_size are sent as the
	 * strings given.
	 */
	public void getVoiceUserAnswer(String eventid, String page_no,
			String page_size, final GetVoiceUserAnswerCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("EVENT_ID", eventid);
		params.put("PAGE_NO", page_no);
		params.put("PAGE_SIZE", page_size);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		mQuestionAgent.getVoiceUserAnswer(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String msg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (handleCode.equalsIgnoreCase("000000")) {
							// A missing body makes optString return an empty string, which Gson
							// maps to null, so onSuccess can receive null here.
							VoiceUserAnswerResModel response = gson.fromJson(
									jsonObj.optString("body"),
									VoiceUserAnswerResModel.class);
							if (cb != null) {
								cb.onSuccess(response);
							}
					} else {
						if (cb != null) {
							cb.onFailed(msg);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}
		}, citycode,headerparams);
	}

    // 采纳建议
	public void acceptVoiceUserAnswer(String EVENT_ID, String COMMENT_ID,
			final AcceptAnswerCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		// Only EVENT_ID and COMMENT_ID are sent; the city code goes to the agent separately.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("EVENT_ID", EVENT_ID);
		params.put("COMMENT_ID", COMMENT_ID);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		mQuestionAgent.acceptVoiceUserAnswer(params,
				new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int status, JSONObject jsonObj) {
						if (status == 200 && jsonObj != null) {
							String handleCode = jsonObj.optJSONObject("head")
									.optString("rtnCode");
							String msg = jsonObj.optJSONObject("head")
									.optString("rtnMsg");
							// Nothing is read from the body on success; onSuccess always receives
							// an empty string here.
							if (handleCode.equalsIgnoreCase("000000")) {
								if (cb != null) {
									cb.onSuccess("");
								}
							} else {
								if (cb != null) {
									cb.onFailed(msg);
								}
							}
						} else {
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					}
				}, citycode,headerparams);
	}

	/**
	 * Loads one page of questions. CITY_CODE is always sent in the body as well as passed to the
	 * agent.
	 */
	public void getQuestionList(String pageno, String pagesize,
			final QuestionListCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PAGE_NO", pageno);
		params.put("PAGE_SIZE", pagesize);
		params.put("CITY_CODE", citycode);
		ContentValues headerparams = null;
		mQuestionAgent.getQuestionList(params, citycode, new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int status, JSONObject jsonObj) {
						if (status == 200 && jsonObj != null) {
							String handleCode = jsonObj.optJSONObject("head")
									.optString("rtnCode");
							// A rtnCode other than "000000" still reports the HTTP status, which
							// is 200 on this path, because QuestionListCallback has no string
							// overload.
							if (handleCode.equalsIgnoreCase("000000")) {
								JSONObject json = jsonObj.optJSONObject("body");
								// totalPage and totalRecord become 0 when absent. The list is null
								// when the body has no resultList (see parseQuestionList).
								int totalpageno = json.optInt("totalPage");
								int totalrecordno = json.optInt("totalRecord");
								List<QuestionThreadModel> questionlist = parseQuestionList(json);
								if (cb != null) {
									cb.onSuccess(totalpageno, totalrecordno,
											questionlist);
									// The raw body is cached only after onSuccess returns and only
									// when a callback was given, so "question_list_cache_data"
									// holds the latest successful page.
									SpUtils.putValueToSp(mContext, "question_list_cache_data", json.toString());
								}
							} else {
								if (cb != null) {
									cb.onFailed(status);
								}
							}
						} else {
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					}

				}, headerparams);
	}

	/**
	 * 获取各城市的appid、appkey并写入城市列表
	 */
	public void getHttpHead(final QuestionProxyCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("OSTYPE", "1");
		// Unlike the other requests, this call passes no header argument to the agent.
		mQuestionAgent.getHttpHead(params, citycode, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString("rtnCode");
					if (handleCode.equalsIgnoreCase("000000")) {
						// The time of each successful fetch is stored as "last_head_datetime"
						// before the body is examined, so it is updated even when the body then
						// has no city list.
						String currentdate = DateUtil.getCurrentDateStr();
						SpUtils.putValueToSp(mContext, "last_head_datetime", currentdate);
						
						// The whole response, head included, is mapped into GetHttpHeadResponse.
						// Its body is read as a list of HeadItem entries, each with appkey, appid
						// and citycode.
						GetHttpHeadResponse response = gson.fromJson(jsonObj.toString(), GetHttpHeadResponse.class);
						// A body without the city list is reported as a failure with the HTTP
						// status.
						if(response != null){
							if(response.body != null){
								CityListDbAdapter cla = CityListDbAdapter.getInstance(mContext);
								List<CityListModel> citylist = cla.getCityList();
								List<CityListModel> listmodel = new ArrayList<CityListModel>();
								// In a city-specific build, only the first entry whose code equals
								// AppConfig.localCityCode (ignoring case) is kept and the stored
								// city list is not consulted. At most one model is produced.
								if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
									for(GetHttpHeadResponse.HeadItem item : response.body){
										String appkey = item.appkey;
										String appid  = item.appid;
										String citycode = item.citycode;
										if(AppConfig.localCityCode.equalsIgnoreCase(citycode)){
											CityListModel citymodel = new CityListModel();
											citymodel.setCityCode(citycode);
											citymodel.setAppID(appid);
											citymodel.setAppKey(appkey);
											listmodel.add(citymodel);
											break;
										}
									}
								}else if(citylist != null){
									// In the default build, each stored city is matched against
									// the server entries. The first entry with the same code
									// updates that city's key and ID. An entry with an empty key,
									// ID or code leaves the city out, as does a city with no
									// matching entry.
									for(CityListModel citymodel:citylist){
										for(GetHttpHeadResponse.HeadItem item : response.body){
											String appkey = item.appkey;
											String appid  = item.appid;
											String citycode = item.citycode;
											if(citymodel.getCityCode().equalsIgnoreCase(citycode)){
												if(TextUtils.isEmpty(appkey)||TextUtils.isEmpty(appid)||citycode.isEmpty()||citymodel==null){
													break;
												}
												citymodel.setAppKey(appkey);
												citymodel.setAppID(appid);
												citymodel.setCityCode(citycode);
												listmodel.add(citymodel);
												break;
											}
										}
									}
								}
								// The collected models go to the adapter's iUCityList before
								// onSuccess is called. listmodel may be empty, for example when no
								// server code matches.
								cla.iUCityList(listmodel);
								if (cb != null) {
									cb.onSuccess();
								}
							}else if (cb != null) {
								cb.onFailed(status);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(status);
						}
					}
				} else {
					if (cb != null) {
						cb.onFailed(status);
					}
				}
			}

		});
	}
	
	/**
	 * Loads one page of questions using the stored "current_access_ticket" as TOKEN. CITY_CODE is
	 * added only in a city-specific build, whereas getQuestionList always sends it.
	 */
	public void getMyQuestionList(String pageno, String pagesize,
			final QuestionListCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("TOKEN",SpUtils.getStringToSp(mContext, "current_access_ticket"));
		params.put("PAGE_NO", pageno);
		params.put("PAGE_SIZE", pagesize);
		if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT)
			params.put("CITY_CODE", citycode);
		ContentValues headerparams = null;
		mQuestionAgent.getMyQuestionList(params, citycode, new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int status, JSONObject jsonObj) {
						if (status == 200 && jsonObj != null) {
							String handleCode = jsonObj.optJSONObject("head")
									.optString("rtnCode");
							if (handleCode.equalsIgnoreCase("000000")) {

								JSONObject json = jsonObj.optJSONObject("body");
								// The body is cached before parsing and whether or not a callback
								// was given. It uses a key separate from getQuestionList's cache,
								// so the two lists do not overwrite each other.
								SpUtils.putValueToSp(mContext, "question_list_cache_data_999999", json.toString());
								
								int totalpageno = json.optInt("totalPage");
								int totalrecordno = json.optInt("totalRecord");
								List<QuestionThreadModel> questionlist = parseQuestionList(json);
								if (cb != null) {
									cb.onSuccess(totalpageno, totalrecordno,
											questionlist);
								}
							} else {
								if (cb != null) {
									cb.onFailed(status);
								}
							}
						} else {
							if (cb != null) {
								cb.onFailed(status);
							}
						}
					}

				}, headerparams);
	}

	/**
	 * Uploads one image passed as the IMG_STR string; ZOOM_VERTICAL is sent only when zoom is
	 * non-null.
	 */
	public void uploadImageOfVoice(String img_str,String zoom ,
			final UserProxy.VertifyLoginCallback cb) {
		if (mQuestionAgent == null) {
			// With no agent this returns without calling the callback, unlike the answer and list
			// methods, which report 702.
			Log.d(TAG, "ProfileAgent is null");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("IMG_STR", img_str);
		if(zoom != null)
			params.put("ZOOM_VERTICAL", zoom);
		ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		mQuestionAgent.uploadImageOfVoice(params, new BaseAgent.AgentCallback() {
					@Override
					public void onObjectReceived(int status, JSONObject jsonObj) {
						// Failures arrive as strings: the server rtnCode when it is not "000000",
						// otherwise the HTTP status as text, so a 500 response gives
						// onFailed("500").
						if (cb != null) {
							if (status == 200 && jsonObj != null) {
								String rtsCode = jsonObj.optJSONObject("head")
										.optString("rtnCode");
								if (!rtsCode.equals("000000")) {
									cb.onFailed(rtsCode);
								} else {
									// The picture URL is the body itself read as a string, not a
									// field inside it.
									String picture_url = jsonObj
											.optString("body");
									cb.onSuccess(picture_url);
								}
							} else {
								cb.onFailed(Integer.toString(status));
							}
						}
					}
				}, citycode,headerparams);
	}
	
    // 发布问题
	public void publishQuestionOfVoice(String title, String content,
			String token, String x, String y, String address,
			String imageURL, String areacode, boolean thirdLogging,
			String type_id, String ispublish, String isphone,
			final UserProxy.VertifyLoginCallback cb) {
		if (mQuestionAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("TITLE", title);
		params.put("CONTENT", content);
		params.put("TOKEN", token);
		params.put("X", x);
		params.put("Y", y);
		params.put("ADDRESS", address);
		params.put("IMAGE_URL", imageURL);
		params.put("AREA_CODE", areacode);
		params.put("TYPE_ID", type_id);
		// 威海的参数
		if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.WEIHAI || AppConfig.CURRENT_CITY == AppConfig.CITYLIST.RUSHAN) {
			params.put("IS_PUBLIC", ispublish);
			params.put("IS_ANONYMOUS", isphone);
			String date = DateUtil.getCurrentDateStr();
			params.put("HAPPEN_TIME", date);
		}
		
		// SOURCE comes from the stored entry for the selected city and is left out if that city
		// has no entry.
		CityListModel model = CityListDbAdapter.getInstance(mContext).
				searchSingleCityByCode(SpUtils.getStringToSp(mContext, "selected_city_code"));
		if(model != null)
			params.put("SOURCE", model.getAppID());

        ContentValues headerparams = null;

        String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		// thirdLogging is passed through unchanged to the agent.
		mQuestionAgent.publishQuestionOfVoice(params, thirdLogging,
				new BaseAgent.AgentCallback() {
					@Override
					public void onObjectReceived(int status, JSONObject jsonObj) {
						if (cb != null) {
							if (status == 200 && jsonObj != null) {
								String rtsCode = jsonObj.optJSONObject("head")
										.optString("rtnCode");
								if (!rtsCode.equals("000000")) {
									cb.onFailed(rtsCode);
								} else {
									// The new question's id is read from body.event_id and passed
									// to onSuccess.
									String questionID = jsonObj.optJSONObject(
											"body").optString("event_id");
									cb.onSuccess(questionID);
								}
							} else {
								cb.onFailed(Integer.toString(status));
							}
						}
					}
				}, citycode,headerparams);
	}

	/**
	 * Returns null, not an empty list, when the body or its resultList is missing, and an empty
	 * list when resultList has no elements. Array entries that are not JSON objects are skipped.
	 */
	protected ArrayList<QuestionThreadModel> parseQuestionList(
			JSONObject questionjson) {
		ArrayList<QuestionThreadModel> questionlist = new ArrayList<QuestionThreadModel>();
		if (questionjson == null) {
			questionlist = null;
		} else {
			JSONArray questionArray = questionjson.optJSONArray("resultList");
			if (questionArray == null) {
				questionlist = null;
			} else {
				for (int i = 0; i < questionArray.length(); i++) {
					JSONObject subObject = questionArray.optJSONObject(i);
					if (subObject != null) {
						QuestionThreadModel model = new QuestionThreadModel();
						model.setEventId(subObject.optString("event_id"));
						model.setCommentNum(subObject
								.optString("comment_num"));
						model.setUserId(subObject.optString("user_id"));
						model.setUserName(subObject.optString("user_name"));
						model.setUserPhoto(subObject.optString("user_photo"));
						model.setContent(subObject.optString("content"));
						model.setCreateTime(subObject
								.optString("create_time"));
						model.setImageUrl(subObject.optString("image_url"));
						
						// Numeric fields use optInt, so a missing or non-numeric value becomes 0.
						model.setStatus(subObject.optInt("status"));
						model.setAddress(subObject.optString("address"));
						model.setIsNetReply(subObject.optInt("is_netReply"));
						model.setIsTop(subObject.optInt("is_top"));
						model.setTitle(subObject.optString("title"));
						
						
						// Only the first element of the comment array is read. It supplies the
						// answer text, its author's id and type, and the accept flag.
						JSONArray commentarray = subObject.optJSONArray("comment");
						if(commentarray!=null){
							JSONObject commentobj = commentarray.optJSONObject(0);
							if(commentobj!=null){
								if(commentobj.optString("replier_name") != null){
									model.setCommentUserType(commentobj.optInt("user_type"));
									// The replier name stored on the model comes from the
									// comment's user_name field.
									model.setReplierName(commentobj.optString("user_name"));
									model.setAnswerContent(commentobj.optString("answer_content"));
									model.setIsAccept(commentobj.optInt("is_accept"));
									model.setmAnswerUserId(commentobj.optString("user_id"));
								}
							}
						}
								
						questionlist.add(model);
					}
				}
			}
		}
		return questionlist;
	}
	
	/**
	 * 根据城市cityID获取问题类别
	 * @param cityid
	 * @param cb
	 */
	public void getQuestionTypeByCityCode(String cityid, final CityAreaCallback<QuestionType> cb){
		// Requests one city's question categories. The body is parsed by hand with string
		// scanning, not with Gson or JSONArray.
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("CITY_CODE", cityid);
		mQuestionAgent.getQuestionTypeByCityCode(params, cityid, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					String handleCode = jsonObj.optJSONObject("head").optString("rtnCode");
					if (handleCode.equals("000000")) {
						List<QuestionType> cityAreas = new ArrayList<QuestionType>();
						
						/*********************************************************************/
						// 解析response的bodyJsonObject，封装进cityAreas
						String content = jsonObj.optString("body");
						// 截断
						int start = content.indexOf('[');
						// Only the text between the first '[' and the first ']' is kept, so the
						// body must hold one flat array of objects. For example,
						// {"list":[{"id":"3","eventName":"Road","orderid":"1"}]} leaves
						// {"id":"3","eventName":"Road","orderid":"1"}.
						int end = content.indexOf(']');
						content = content.substring(start + 1, end);
						
						String[][] arr = new String[3][];
						int i = 0;
						String[] tokens = null;
						// Each pass finds the next {...} pair after the previous closing brace and
						// stops when none is left, so an empty array gives an empty list.
						for (start = 0, end = 0;;) {
							start = content.indexOf('{', end);
							if (start == -1)
								break;
							end = content.indexOf('}', start);
							if (end == -1)
								break;
							// 内容，分三个一组
							String inner = content.substring(start + 1, end);
							
							// Quotes become '\0' rather than being removed; split trims each half,
							// and String.trim drops '\0' as well as spaces, so the token "id":"3"
							// yields key id and value 3. Each object needs at least three
							// comma-separated pairs, and a comma inside a value shifts the pairs.
							tokens = inner.replace('"', '\0').split(",");
							arr[0] = split(tokens[0], ':');
							arr[1] = split(tokens[1], ':');
							arr[2] = split(tokens[2], ':');
							
							String id = null,eventName = null,orderid = null;
							// Keys are matched exactly and in any order; a field whose key is
							// absent among the three pairs stays null.
							for (i = 0; i < 3; i++) {
								String[] sub = arr[i];
								if (sub[0].equals("id")) {
									id = sub[1];
								}else if(sub[0].equals("eventName")){
									eventName = sub[1];
								}else if(sub[0].equals("orderid")){
									orderid=sub[1];
								}
							}
							QuestionType model = new QuestionType();
							model.eventName=eventName;
							model.id=id;
							model.orderid = orderid;
							cityAreas.add(model);
						}

						/*********************************************************************/
						
						// 解析完毕，回调
						cb.onSuccess(cityAreas);
					} else {
						cb.onFailed(handleCode);
					}
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		});
	}
	
	/**
	 * Uses the same hand parser as getQuestionTypeByCityCode. Nothing is requested when cb is
	 * null.
	 */
	public void getCityAreasByCityCode(String cityid, final CityAreaCallback<CityArea> cb) {
		if(cb != null){
			HashMap<String, Object> params = new HashMap<String, Object>(1);
			params.put("CITY_CODE", cityid);
			mQuestionAgent.getCityAreasByCityCode(params, cityid, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String handleCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (handleCode.equals("000000")) {
							List<CityArea> cityAreas = new ArrayList<CityArea>();
							
							/*********************************************************************/
							// 解析response的bodyJsonObject，封装进cityAreas
							String content = jsonObj.optString("body");
							// 截断
							int start = content.indexOf('[');
							int end = content.indexOf(']');
							content = content.substring(start + 1, end);
							
							String[][] arr = new String[2][];
							int i = 0;
							String[] tokens = null;
							for (start = 0, end = 0;;) {
								start = content.indexOf('{', end);
								if (start == -1)
									break;
								end = content.indexOf('}', start);
								if (end == -1)
									break;
								// 内容，分两个一组
								String inner = content.substring(start + 1, end);
								
								// Only the first two pairs of each object are read, as areaname
								// and areacode in either order. For example,
								// {"areaname":"North","areacode":"01"} gives a CityArea named
								// North with code 01.
								tokens = inner.replace('"', '\0').split(",");
								arr[0] = split(tokens[0], ':');
								arr[1] = split(tokens[1], ':');
								
								String areaname = null, areacode = null;
								for (i = 0; i < 2; i++) {
									String[] sub = arr[i];
									if (sub[0].equals("areaname")) {
										areaname = sub[1];
									}else if(sub[0].equals("areacode")){
										areacode= sub[1];
									}
								}
								CityArea area = new CityArea();
								area.setAreacode(areacode);
								area.setAreaname(areaname);
								cityAreas.add(area);
							}
	
							/*********************************************************************/
							
							// 解析完毕，回调
							cb.onSuccess(cityAreas);
						} else {
							cb.onFailed(handleCode);
						}
					} else {
						cb.onFailed(Integer.toString(status));
					}
				}
			});
		}
	}
	

	/**
	 * 用于解析字符，按第一个分隔符拆成前后两段
	 */
	private static String[] split(String src, char token) {
		// src must contain token: with index -1, substring(0, -1) throws
		// StringIndexOutOfBoundsException. Only the first occurrence splits, so "t:10:30" gives
		// "t" and "10:30".
		int index = src.indexOf(token);
		String front = src.substring(0, index).trim();
		String end = src.substring(index + 1).trim();
		return new String[] { front, end };
	}
	
	
	/**
	 * Used by getHttpHead; onFailed receives 702 or the HTTP status.
	 */
	public interface QuestionProxyCallback {
		public void onSuccess();

		public void onFailed(int errorCode);
	}
	
	/**
	 * Shared by getQuestionList and getMyQuestionList; questionlist may be null when the body has
	 * no resultList.
	 */
	public interface QuestionListCallback {
		public void onSuccess(int totalpageno, int totalrecordno,
				List<QuestionThreadModel> questionlist);

		public void onFailed(int errorCode);
	}
	
	/**
	 * onFailed(int) receives 702 or an HTTP status, and onFailed(String) receives the server's
	 * rtnMsg.
	 */
	public interface SendAnswerCallback {
		public void onSuccess(String replyid);

		public void onFailed(int errorCode);
		public void onFailed(String errorCode);
	}
	
	public interface AcceptAnswerCallback {
		public void onSuccess(String replyid);

		public void onFailed(int errorCode);
		public void onFailed(String errorCode);
	}
	
	public interface GetVoiceOrgAnswerCallback {
		public void onSuccess(VoiceQuestoinResModel response);

		public void onFailed(int errorCode);
		public void onFailed(String errorCode);
	}
	
	public interface GetVoiceUserAnswerCallback {
		public void onSuccess(VoiceUserAnswerResModel response);

		public void onFailed(int errorCode);
		public void onFailed(String errorCode);
	}
	
	/**
	 * Used by the two city-code lookups; every failure arrives as a string, either the rtnCode or
	 * the HTTP status as text.
	 */
	public interface CityAreaCallback<T> {
		public void onSuccess(List<T> cityAreas);
		public void onFailed(String errorMessage);
	}
	
}
