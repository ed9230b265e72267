/*
 * Resolves the base URL of every backend service the app talks to by picking one cell from
 * per-service tables: the row comes from the ordinal of AppConfig.CURRENT_CITY and the column from
 * the ordinal of CURRENT_TYPE. Almost every lookup runs once, when the class is first loaded, and
 * is frozen into a public static final string that a getter later returns unchanged. Only the
 * shopping getters and the WEIHAI/RUSHAN branch of the question and voice getters index the tables
 * at call time. Separately, an XMPP port override is kept in SharedPreferences, and that path
 * works only after init has supplied a Context.
 */
package com.zalneno.smw.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every member is static, so the class acts as a process-wide registry. Java runs static field
 * initializers top to bottom on first use of the class. CURRENT_TYPE is therefore already set when
 * SUFFIX and every derived URL below read it, and each table must appear before the field that
 * indexes it. Moving a derived field above its table would be an illegal forward reference and
 * would not compile.
 */
public class ServerConfig {


    // 服务器环境
    public static PROTYPE CURRENT_TYPE = PROTYPE.PRODUCTION;


    //是否开启动态TABView
    public static boolean ENABLE_DYMANIC_TABVIEW = false;

    //  xmpp 端口
    private static final int DEFAULT_XMPP_PORT = 5222;

    /**
     * The constant order fixes the column index: TEST is 0, INTEGRATION is 1 and PRODUCTION is 2.
     * Every row in every table has exactly three entries in that order. Reordering the constants
     * silently swaps environments. Adding a fourth constant and selecting it would index past the
     * end of each row, and class loading would then fail with ArrayIndexOutOfBoundsException
     * wrapped in ExceptionInInitializerError.
     */
    public enum PROTYPE {TEST, INTEGRATION, PRODUCTION}

    ;

    /**
     * Indexed by the environment ordinal alone, never by city. TEST (0) reads "/service/", while
     * INTEGRATION (1) and PRODUCTION (2) both read "-". The array has one more entry than PROTYPE
     * has constants.
     */
    private static String[] SUFFIX_ARRAY = {"/service/", "-", "-", "/service/"
    };
    /**
     * Read once at class load. With the default PRODUCTION it holds "-". Assigning a new value to
     * CURRENT_TYPE after the class has loaded does not change this string.
     */
    protected static final String SUFFIX = SUFFIX_ARRAY[CURRENT_TYPE.ordinal()];


    /**
     * Holds the weather service bases, 27 rows (0 to 26) of TEST, INTEGRATION and PRODUCTION.
     * Column 0 is the same private-network host in every row. Most rows repeat the central staging
     * and mobile gateway pair. Rows 11, 15, 21, 23 and 24 use a regional host in both non-test
     * columns, and row 14 differs only in its PRODUCTION column. AppConfig.CURRENT_CITY's ordinal
     * must stay below the row count, or class loading fails.
     */
    private static String[][] PRODUCTION_WEATHER_SERVER_ARRAY = {

            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/weatherservice/service/", "http://gw.region-b.example/weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://gw.region-c.example/weatherservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/weatherservice/service/", "http://gw.region-d.example/weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://mobile-gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_weatherservice/service/", "http://gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_weatherservice/service/", "http://site.region-f.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://gw.portal-a.example/center_weatherservice/service/", "http://gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://region-g.example/weatherservice/service/", "http://region-g.example/weatherservice/service/"},
            {"http://172.16.1.70/", "http://gw.portal-a.example/center_weatherservice/service/", "http://gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_weatherservice/service/", "http://site.region-h.example/lo_weatherservice/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/weatherservice/service/", "http://site.region-i.example/weatherservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_weatherservice/service/", "http://gw.portal-a.example/center_weatherservice/service/"},
            {"http://172.16.1.70/", "http://gw.portal-a.example/center_weatherservice/service/", "http://gw.portal-a.example/center_weatherservice/service/"},

    };


    /**
     * Holds the SSO bases, with the same 27-row by 3-column shape as every other city table, so a
     * city row added to one table has to be added to all of them at the same index. Row 11 and row
     * 15 use one regional host for both INTEGRATION and PRODUCTION. Row 14 keeps the central
     * staging host and switches only PRODUCTION, and row 23's path differs from the plain sso one
     * used elsewhere.
     */
    private static String[][] PRODUCTION_SSO_SERVER_ARRAY = {

            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/sso/service/", "http://gw.region-b.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://gw.region-c.example/sso/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/sso/service/", "http://gw.region-d.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://region-g.example/sso/service/", "http://region-g.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://region-h.example/testsso/service/", "http://region-h.example/testsso/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/sso/service/", "http://site.region-i.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/sso/service/", "http://portal-a.example/sso/service/"},

    };


    /**
     * Holds the operation service bases. Rows 0, 17 and 25 put a longer service name in the
     * INTEGRATION column than in PRODUCTION, so the two environments do not always differ only by
     * host. Rows 18 to 26 point PRODUCTION at city-specific hosts, several of which add a short
     * prefix to the service segment.
     */
    private static String[][] PRODUCTION_OPERATION_SERVER_ARRAY = {

            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mobileoperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/moperationservice/service/", "http://gw.region-b.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.region-c.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/moperationservice/service/", "http://gw.region-d.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mobileoperationservice/service/", "http://gw.portal-a.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_moperationservice/service/", "http://branch1.portal-a.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_moperationservice/service/", "http://site.region-f.example/center_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://site.region-j.example/wd_moperationservice/service/"},
            {"http://172.16.1.70/", "http://region-g.example/moperationservice/service/", "http://region-g.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://site.region-k.example/qhd_moperationservice/service/", "http://site.region-k.example/qhd_moperationservice/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_moperationservice/service/", "http://site.region-h.example/lo_moperationservice/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/moperationservice/service/", "http://site.region-i.example/moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mobileoperationservice/service/", "http://branch2.portal-a.example/yc_moperationservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_moperationservice/service/", "http://site.region-l.example/rs_moperationservice/service/"},
    };

    /**
     * Holds the update-file bases. Column 0 ends in "home/android" with no trailing slash in every
     * row except 22 to 24, which end in a slash. Anything appended to a TEST value therefore joins
     * differently depending on the row. The other two columns end in "/file/".
     */
    private static String[][] PRODUCTION_UPDATE_SERVER_ARRAY = {
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://gw.region-b.example/file/", "http://gw.region-b.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.region-c.example/file/"},
            {"http://172.16.1.70/home/android", "http://gw.region-d.example/file/", "http://gw.region-d.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://preview-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://site.region-e.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/file/", "http://region-g.example/file/"},
            {"http://172.16.1.70/", "http://site.region-k.example/file/", "http://site.region-k.example/file/"},
            {"http://172.16.1.70/", "http://site.region-h.example/file/", "http://site.region-h.example/file/"},
            {"http://172.16.1.70/", "http://site.region-i.example/file/", "http://site.region-i.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/file/", "http://gw.portal-a.example/file/"},

    };

    /**
     * Holds the image host bases. These end at the host root rather than a service path, so
     * getImageUri and getAvatarUrl can append their relative paths straight after them. Rows 16
     * and 17 send PRODUCTION to the mobile gateway, and rows 20, 21 and 26 use the "home/android"
     * form in the TEST column.
     */
    private static String[][] PRODUCTION_HTTP_IMG_SERVER_ARRAY = {
            //图片基准url
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/", "http://gw.region-b.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.region-c.example/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/", "http://gw.region-d.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://mobile-gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://mobile-gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://site.region-e.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/", "http://region-g.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/", "http://site.region-h.example/", "http://site.region-h.example/"},
            {"http://172.16.1.70/", "http://site.region-i.example/", "http://site.region-i.example/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/", "http://gw.portal-a.example/"},

    };

    /**
     * Holds the verification-code service bases that getVerifyUrl returns. The regional rows
     * follow the same pattern as the SSO and user tables: row 11 and row 15 are regional in both
     * live columns, row 14 only in PRODUCTION, and row 23 adds a short prefix to the service
     * segment.
     */
    private static String[][] PRODUCTION_VERIFY_SERVER_ARRAY = {
            // 验证码服务
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/verifyserver/service/", "http://gw.region-b.example/verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.region-c.example/verifyserver/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/verifyserver/service/", "http://gw.region-d.example/verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/verifyserver/service/", "http://region-g.example/verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_verifyserver/service/", "http://site.region-h.example/lo_verifyserver/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/verifyserver/service/", "http://site.region-i.example/verifyserver/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_verifyserver/service/", "http://gw.portal-a.example/center_verifyserver/service/"},
    };

    /**
     * Holds the user service bases that getUserUrl returns. The layout mirrors the verification
     * table row for row, including the "home/android" TEST entries in rows 20, 21 and 26. Any
     * city-specific host change usually has to be repeated in both tables.
     */
    private static String[][] PRODUCTION_USERSERVICE_SERVER_ARRAY = {
            // 用户服务
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/userservice/service/", "http://gw.region-b.example/userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.region-c.example/userservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/userservice/service/", "http://gw.region-d.example/userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/userservice/service/", "http://region-g.example/userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_userservice/service/", "http://site.region-h.example/lo_userservice/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/userservice/service/", "http://site.region-i.example/userservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_userservice/service/", "http://gw.portal-a.example/center_userservice/service/"},

    };

    /**
     * Holds the push service bases. Unlike the "/service/" tables, each live entry ends in a
     * hyphen instead of a slash, so any text appended to the value continues the last path segment
     * instead of starting a new one.
     */
    private static String[][] PRODUCTION_PUSH_SERVER_ARRAY = {
            // 推送
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://gw.region-b.example/pushserver-", "http://gw.region-b.example/pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.region-c.example/pushserver-"},
            {"http://172.16.1.70/", "http://gw.region-d.example/pushserver-", "http://gw.region-d.example/pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/home/android", "http://region-g.example/pushserver-", "http://region-g.example/pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/", "http://site.region-h.example/pushserver-", "http://site.region-h.example/pushserver-"},
            {"http://172.16.1.70/", "http://site.region-i.example/pushserver-", "http://site.region-i.example/pushserver-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_pushserver-", "http://gw.portal-a.example/center_pushserver-"},

    };

    /**
     * Holds the third-party service bases that getThirdUrl returns. Apart from the service name,
     * the rows match the user and verification tables: the central staging and gateway pair for
     * most cities, and regional hosts at rows 11, 14 (PRODUCTION only), 15, 21, 23 and 24.
     */
    private static String[][] PRODUCTION_THIRD_SERVER_ARRAY = {
            // 调用第三方服务
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/thirdservice/service/", "http://gw.region-b.example/thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.region-c.example/thirdservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/thirdservice/service/", "http://gw.region-d.example/thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/thirdservice/service/", "http://region-g.example/thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_thirdservice/service/", "http://site.region-h.example/lo_thirdservice/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/thirdservice/service/", "http://site.region-i.example/thirdservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_thirdservice/service/", "http://gw.portal-a.example/center_thirdservice/service/"},

    };

    /**
     * Holds the points service bases, which end in a hyphen like the push table. In rows 19, 20,
     * 25 and 26 the PRODUCTION column moves to a different host while INTEGRATION stays on the
     * central staging host, so testing against INTEGRATION does not exercise the city's live host
     * there.
     */
    private static String[][] PRODUCTION_POINTS_SERVER_ARRAY = {
            //积分
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://gw.region-b.example/points-", "http://gw.region-b.example/points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.region-c.example/points-"},
            {"http://172.16.1.70/", "http://gw.region-d.example/points-", "http://gw.region-d.example/points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_points-", "http://site.region-f.example/center_points-"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_points-", "http://site.region-j.example/wd_points-"},
            {"http://172.16.1.70/home/android", "http://region-g.example/points-", "http://region-g.example/points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://gw.portal-a.example/center_points-"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_points-", "http://site.region-h.example/lo_points-"},
            {"http://172.16.1.70/", "http://site.region-i.example/points-", "http://site.region-i.example/points-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_points-", "http://branch2.portal-a.example/yc_points-"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_points-", "http://site.region-l.example/rs_points-"},

    };

    /**
     * Holds the complaint service bases. Rows 18 to 26 diverge in PRODUCTION, several to hosts
     * with a short prefix before the service segment. Row 22 is the only row whose INTEGRATION and
     * PRODUCTION columns share a city host with that prefix.
     */
    private static String[][] PRODUCTION_COMPLAIN_SERVER_ARRAY = {
            // 投诉
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/complain/service/", "http://gw.region-b.example/complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.region-c.example/complain/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/complain/service/", "http://gw.region-d.example/complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://gw.portal-a.example/center_complain/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_complain/service/", "http://branch1.portal-a.example/complain/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_complain/service/", "http://site.region-f.example/center_complain/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_complain/service/", "http://site.region-j.example/wd_complain/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/complain/service/", "http://region-g.example/complain/service/"},
            {"http://172.16.1.70/", "http://site.region-k.example/qhd_complain/service/", "http://site.region-k.example/qhd_complain/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_complain/service/", "http://site.region-h.example/lo_complain/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/complain/service/", "http://site.region-i.example/complain/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_complain/service/", "http://branch2.portal-a.example/yc_complain/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_complain/service/", "http://site.region-l.example/rs_complain/service/"},

    };

    /**
     * Holds the bases returned by both getSearchUrl and getMobileServiceUrl. Rows 20 to 24 use the
     * "home/android" form in the TEST column. Rows 18 to 26 send PRODUCTION to city-specific
     * hosts.
     */
    private static String[][] PRODUCTION_SERVICE_SERVER_ARRAY = {
            // 搜索
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/mservicemodel/service/", "http://gw.region-b.example/mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.region-c.example/mservicemodel/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/mservicemodel/service/", "http://gw.region-d.example/mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://gw.portal-a.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_mservicemodel/service/", "http://branch1.portal-a.example/mservicemodel/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_mservicemodel/service/", "http://site.region-f.example/center_mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://site.region-j.example/wd_mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/mservicemodel/service/", "http://region-g.example/mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://site.region-k.example/qhd_mservicemodel/service/", "http://site.region-k.example/qhd_mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://site.region-h.example/lo_mservicemodel/service/", "http://site.region-h.example/lo_mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://site.region-i.example/mservicemodel/service/", "http://site.region-i.example/mservicemodel/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://branch2.portal-a.example/yc_mservicemodel/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_mservicemodel/service/", "http://site.region-l.example/rs_mservicemodel/service/"},
    };

    /**
     * Holds the CSP service bases that getCspServiceUrl returns. The row-by-row host pattern
     * matches the complaint and search tables, with regional hosts from row 18 onward and at rows
     * 11, 14 and 15.
     */
    private static String[][] PRODUCTION_HTTP_CSP_API_SERVER_ARRAY = {
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-b.example/cspservice/service/", "http://gw.region-b.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.region-c.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://gw.region-d.example/cspservice/service/", "http://gw.region-d.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://gw.portal-a.example/center_cspservice/service/"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_cspservice/service/", "http://branch1.portal-a.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_cspservice/service/", "http://site.region-f.example/center_cspservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://site.region-j.example/wd_cspservice/service/"},
            {"http://172.16.1.70/home/android", "http://region-g.example/cspservice/service/", "http://region-g.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://site.region-k.example/qhd_cspservice/service/", "http://site.region-k.example/qhd_cspservice/service/"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_cspservice/service/", "http://site.region-h.example/lo_cspservice/service/"},
            {"http://172.16.1.70/", "http://site.region-i.example/cspservice/service/", "http://site.region-i.example/cspservice/service/"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://branch2.portal-a.example/yc_cspservice/service/"},
            {"http://172.16.1.70/home/android", "http://stage-gw.portal-a.example/center_cspservice/service/", "http://site.region-l.example/rs_cspservice/service/"},
    };

    /**
     * Holds the question service bases, with hyphen-terminated entries. Besides the load-time
     * lookup, getQuestionUrl indexes rows 20 and 26 directly, and those are the two rows whose
     * INTEGRATION column points to a separate city host. The table must keep at least 27 rows, or
     * those direct lookups throw ArrayIndexOutOfBoundsException.
     */
    private static String[][] PRODUCTION_HTTP_QUESTION_API_SERVER_ARRAY = {
            // 问政
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://gw.region-b.example/event-", "http://gw.region-b.example/event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://gw.region-c.example/event-"},
            {"http://172.16.1.70/", "http://gw.region-d.example/event-", "http://gw.region-d.example/event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://mobile-gw.portal-a.example/center_event-"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_event-", "http://branch1.portal-a.example/event-"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_event-", "http://site.region-f.example/center_event-"},
            {"http://172.16.1.70/home/android", "http://site.region-m.example/wh_event-", "http://site.region-j.example/wd_event-"},
            {"http://172.16.1.70/home/android", "http://region-g.example/event-", "http://region-g.example/event-"},
            {"http://172.16.1.70/", "http://site.region-k.example/qhd_event-", "http://site.region-k.example/qhd_event-"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_event-", "http://site.region-h.example/lo_event-"},
            {"http://172.16.1.70/", "http://site.region-i.example/event-", "http://site.region-i.example/event-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_event-", "http://branch2.portal-a.example/yc_event-"},
            {"http://172.16.1.70/home/android", "http://site.region-m.example/wh_event-", "http://site.region-l.example/rs_event-"},
    };

    /**
     * Holds the voice information service bases, with hyphen-terminated entries.
     * getVoiceInfoBissnessUrl indexes rows 20 and 26 directly. Unlike the question table, both of
     * those rows stay on the central staging and gateway hosts, so the city code changes the
     * result only when row 0 differs from them.
     */
    private static String[][] PRODUCTION_HTTP_VOICE_API_SERVER_ARRAY = {
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://gw.region-b.example/informationbusiness-", "http://gw.region-b.example/informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://gw.region-c.example/informationbusiness-"},
            {"http://172.16.1.70/", "http://gw.region-d.example/informationbusiness-", "http://gw.region-d.example/informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://preview-gw.portal-a.example/center_informationbusiness-", "http://gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://site.region-e.example/center_informationbusiness-", "http://site.region-f.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://region-g.example/informationbusiness-", "http://region-g.example/informationbusiness-"},
            {"http://172.16.1.70/", "http://gw.portal-a.example/center_informationbusiness-", "http://gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://site.region-h.example/lo_informationbusiness-", "http://site.region-h.example/lo_informationbusiness-"},
            {"http://172.16.1.70/", "http://site.region-i.example/informationbusiness-", "http://site.region-i.example/informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://mobile-gw.portal-a.example/center_informationbusiness-"},
            {"http://172.16.1.70/", "http://stage-gw.portal-a.example/center_informationbusiness-", "http://gw.portal-a.example/center_informationbusiness-"},
    };
    /**
     * Holds the statistics upload endpoints, which are full URLs ending in the upload path rather
     * than bases. All 27 rows are identical, so the result depends only on CURRENT_TYPE. Each row
     * ends with a trailing comma inside the braces, which Java permits and which adds no fourth
     * element.
     */
    private static String[][] PRODUCTION_HTTP_STATISTIC_SERVER_ARRAY = {
            // 访问统计
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
            {"http://10.0.5.27:1337/analy/upload", "http://stage-stats.portal-a.example/analy/upload", "http://stats.portal-a.example/analy/upload",},
    };

    /**
     * Holds the payment service bases. The INTEGRATION column is the same numeric host and port
     * for every row. PRODUCTION uses the central billing host except at rows 13 and 20, which use
     * regional hosts. This table changes at row 13, whereas most other tables change at row 14.
     */
    private static String[][] PRODUCTION_PAY_SERVER_ARRAY = {
            // 支付
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://gw.region-c.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/home/android", "http://203.0.113.10:21080/payPlatform/service/", "http://site.region-j.example/wd_payPlatform/service/"},
            {"http://172.16.1.70/home/android", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
            {"http://172.16.1.70/home/android", "http://203.0.113.10:21080/payPlatform/service/", "http://billing.portal-a.example/payPlatform/service/"},
    };


    /**
     * Looks up row CURRENT_CITY.ordinal(), column CURRENT_TYPE.ordinal(). For example, city
     * ordinal 11 under PRODUCTION gives row 11, column 2, the regional SSO host. getSSOUrl returns
     * this frozen value.
     */
    public static final String PRODUCTION_SSO_SERVER = PRODUCTION_SSO_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Fixed at load time and returned by both getOperationUrl and getMobileOperationUrl, so those
     * two getters can never differ.
     */
    public static final String PRODUCTION_OPERATION_SERVER = PRODUCTION_OPERATION_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Base used by getImageUri and getAvatarUrl. It is a host root ending in a slash in the
     * INTEGRATION and PRODUCTION columns, so appending a relative path gives a single separator.
     */
    public static final String PRODUCTION_HTTP_IMG_SERVER = PRODUCTION_HTTP_IMG_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned unchanged by getUpdateUrl. Under TEST most rows give a value without a trailing
     * slash, while the other environments end in "/file/".
     */
    public static final String PRODUCTION_UPDATE_SERVER = PRODUCTION_UPDATE_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getPushUrl. Under PRODUCTION this ends in a hyphen, which matches the "-" held
     * in SUFFIX for the same environment.
     */
    public static final String PRODUCTION_PUSH_SERVER = PRODUCTION_PUSH_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getComplainUrl. Since it is computed only once, switching CURRENT_TYPE at
     * runtime does not redirect complaint calls.
     */
    public static final String PRODUCTION_COMPLAIN_SERVER = PRODUCTION_COMPLAIN_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Shared by getSearchUrl and getMobileServiceUrl. Both return this same string.
     */
    public static final String PRODUCTION_SERVICE_SERVER = PRODUCTION_SERVICE_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getPointUrl, and ends in a hyphen like the push base.
     */
    public static final String PRODUCTION_POINTS_SERVER = PRODUCTION_POINTS_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getThirdUrl without further processing.
     */
    public static final String PRODUCTION_THIRD_SERVER = PRODUCTION_THIRD_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getUserUrl. It follows the same row and column selection as the other frozen
     * bases.
     */
    public static final String PRODUCTION_USERSERVICE_SERVER = PRODUCTION_USERSERVICE_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Returned by getVerifyUrl. The verification and user bases come from tables with identical
     * host patterns, so for a given city they point at the same host.
     */
    public static final String PRODUCTION_VERIFY_SERVER = PRODUCTION_VERIFY_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Used only as the fallback in getVoiceInfoBissnessUrl for cities other than WEIHAI and
     * RUSHAN, and frozen at load time with the usual row and column selection.
     */
    public static final String PRODUCTION_HTTP_VOICE_API_SERVER = PRODUCTION_HTTP_VOICE_API_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Every row of the statistics table is the same, so this value changes only with CURRENT_TYPE.
     * Under PRODUCTION it is the live statistics upload URL.
     */
    public static final String PRODUCTION_HTTP_STATISTIC_SERVER = PRODUCTION_HTTP_STATISTIC_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];
    /**
     * Returned by getPayUrl. For most cities under INTEGRATION it resolves to the shared numeric
     * payment host.
     */
    public static final String PRODUCTION_HTTP_PAY_SERVER = PRODUCTION_PAY_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    // 天气服务器
    public static final String PRODUCTION_WEATHER_SERVER = PRODUCTION_WEATHER_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Relative path with no leading slash. getAvatarUrl appends it straight after the image base.
     */
    protected static final String GET_AVATAR_API = "image/get/system/avatar/";
    /**
     * Relative path appended to the image base by getImageUri. For example, a PRODUCTION base
     * ending in "/" plus "image/" yields a single slash between them.
     */
    protected static final String IMAGE_API = "image/";
    /**
     * Relative segment with no leading slash. A base that already ends in "/" joins it with
     * exactly one separator.
     */
    protected static final String GET_UPDATE_FILE = "file/";
    /**
     * Returned by getCspServiceUrl. It is declared after its table, as the initialization order
     * requires.
     */
    public static final String PRODUCTION_HTTP_CSP_API_SERVER = PRODUCTION_HTTP_CSP_API_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];
    /**
     * Frozen question base used by getQuestionUrl for every city except WEIHAI and RUSHAN. Those
     * two cities are resolved at call time instead.
     */
    public static final String PRODUCTION_HTTP_QUESTION_API_SERVER = PRODUCTION_HTTP_QUESTION_API_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];


    /**
     * Holds the order web bases, all host roots ending in a slash. Row 18 uses preview and
     * bare-portal hosts, and row 19 splits INTEGRATION and PRODUCTION across two different
     * regional web hosts.
     */
    private static String[][] PRODUCTION_ORDER_SERVER_ARRAY = {

            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.region-b.example/", "http://web.region-b.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.region-c.example/"},
            {"http://172.16.1.70/", "http://web.region-d.example/", "http://web.region-d.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://preview.portal-a.example/", "http://portal-a.example/"},
            {"http://172.16.1.70/", "http://web.region-e.example/", "http://web.region-f.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://region-g.example/", "http://region-g.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://site.region-h.example/", "http://site.region-h.example/"},
            {"http://172.16.1.70/", "http://web.region-i.example/", "http://web.region-i.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},

    };

    /**
     * Returned by getOrderUrl. It is computed once, like every other table-backed base.
     */
    public static final String PRODUCTION_ORDER_SERVER = PRODUCTION_ORDER_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Holds the reward web bases. Only row 0 points INTEGRATION at the staging web host. Row 11
     * stays on the central web host, whereas most other tables move row 11 to a regional host. Row
     * 19 uses one regional web host for both live columns.
     */
    private static String[][] PRODUCTION_REWARD_SERVER_ARRAY = {
            {"http://172.16.1.70/", "http://stage-web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.region-c.example/"},
            {"http://172.16.1.70/", "http://web.region-d.example/", "http://web.region-d.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://preview.portal-a.example/", "http://branch1.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.region-e.example/", "http://web.region-e.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://region-g.example/", "http://region-g.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://site.region-h.example/", "http://site.region-h.example/"},
            {"http://172.16.1.70/", "http://web.region-i.example/", "http://web.region-i.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
            {"http://172.16.1.70/", "http://web.portal-a.example/", "http://web.portal-a.example/"},
    };

    /**
     * Returned by getRewardUrl. Under PRODUCTION, city ordinal 18 selects the branch host and
     * every other city follows the table as above.
     */
    public static final String PRODUCTION_REWARD_SERVER = PRODUCTION_REWARD_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];


    /**
     * Holds the UGC service bases. All 27 rows are identical, so AppConfig.CURRENT_CITY has no
     * effect on this service and only the environment column matters.
     */
    private static String[][] PRODUCTION_UGC_SERVER_ARRAY = {
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},
            {"http://172.16.1.70/", "http://stage-core.portal-a.example/center_ugc/service/", "http://core.portal-a.example/center_ugc/service/"},

    };

    /**
     * Returned by getUGCUrl. Because every row is the same, any valid city ordinal yields the same
     * value for a given environment.
     */
    public static final String PRODUCTION_UGC_SERVER = PRODUCTION_UGC_SERVER_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * A one-dimensional array indexed only by CURRENT_TYPE, unlike the city tables. The three
     * shopping getters index it at call time, so they follow a runtime change to CURRENT_TYPE,
     * while the frozen bases do not.
     */
    private static String[] PRODUCTION_SHOPPING_SERVER_ARRAY = {
            // 购物
            "http://172.16.1.70/", "http://stage-web.portal-a.example/", "http://web.portal-a.example/"

    };
    /**
     * Holds the service-name prefix per city and environment. Most rows are "center_". Row 11 is
     * empty in every column. Rows 15, 21 and 24 are empty except in TEST, row 14 is empty only in
     * PRODUCTION, and row 23 is "lo_" in the live columns. These match the service-path prefixes
     * in the per-service tables' INTEGRATION and PRODUCTION columns. The value is frozen at load
     * time into SUFFIX_SERVICE.
     */
    private static String[][] SUFFIX_SERVICE_ARRAY = {
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"", "", ""},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", ""},
            {"center_", "", ""},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},
            {"center_", "", ""},
            {"center_", "center_", "center_"},
            {"center_", "lo_", "lo_"},
            {"center_", "", ""},
            {"center_", "center_", "center_"},
            {"center_", "center_", "center_"},

    };

    // suffix_service的组成部分之一
    public static final String SUFFIX_SERVICE = SUFFIX_SERVICE_ARRAY[AppConfig.CURRENT_CITY.ordinal()][CURRENT_TYPE.ordinal()];

    /**
     * Null until init runs. While null, getPreferences returns null, so the XMPP port methods fall
     * back silently. The reference is static and is kept for the life of the process.
     */
    private static Context sContext;

    /**
     * Stores the Context used only for the SharedPreferences port override. It must be called
     * before getXmppPort or changeXmppPort can read or persist anything. A later call replaces the
     * stored Context, and none of the URL values depend on it.
     */
    public static void init(Context ctx) {
        sContext = ctx;
    }

    /**
     * Returns the stored override if one exists, otherwise DEFAULT_XMPP_PORT. For example, before
     * init, or with nothing saved, the result is 5222. After changeXmppPort(5223) has succeeded
     * with a Context present, the result is 5223.
     */
    public static int getXmppPort() {
        int port = DEFAULT_XMPP_PORT;
        // A fresh lookup on every call. Nothing is cached here, so a value committed by
        // changeXmppPort is visible on the next read.
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            // The current default is passed as the fallback, so a missing key yields 5222.
            // SharedPreferences.getInt throws ClassCastException if the key was stored under a
            // non-int type.
            port = sp.getInt("prop_xmpp_server_port", port);
        }
        return port;
    }


    /**
     * Persists the port under the same key that getXmppPort reads. Before init there are no
     * preferences, and the call does nothing without any error. No range check is applied, so any
     * int, including zero or a negative value, is stored as given.
     */
    public static void changeXmppPort(int newValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            // commit writes synchronously on the calling thread and returns whether the write
            // succeeded. That result is discarded here, so a failed write goes unnoticed.
            sp.edit().putInt("prop_xmpp_server_port", newValue).commit();
        }

    }

    /**
     * Opens the preference file named "amsg_prefrence" in MODE_PRIVATE, so only this app can read
     * it. Returns null whenever sContext is unset, and both callers guard against that null.
     */
    private static SharedPreferences getPreferences() {
        SharedPreferences sPreferences = null;
        if (null != sContext) {
            sPreferences = sContext.getSharedPreferences("amsg_prefrence", Context.MODE_PRIVATE);
        }
        return sPreferences;
    }

    /**
     * Returns the verification base frozen at class load. It does not reflect a later change to
     * CURRENT_TYPE.
     */
    public static String getVerifyUrl() {
        return PRODUCTION_VERIFY_SERVER;
    }

    /**
     * Returns the payment base. The INTEGRATION column of that table is the same host for every
     * city.
     */
    public static String getPayUrl() {
        return PRODUCTION_HTTP_PAY_SERVER;
    }

    /**
     * Returns the points base, which ends in a hyphen in the live columns.
     */
    public static String getPointUrl() {
        return PRODUCTION_POINTS_SERVER;
    }

    /**
     * Returns the weather base chosen from the city row and environment column at class load.
     */
    public static String getWeatherUrl() {
        return PRODUCTION_WEATHER_SERVER;
    }

    /**
     * Chooses the host by the environment ordinal at call time, then appends a fixed front-end
     * path. Under PRODUCTION the result starts with the third array entry. The city never affects
     * it.
     */
    public static String getShoppingUrl() {
        return PRODUCTION_SHOPPING_SERVER_ARRAY[CURRENT_TYPE.ordinal()] + "leimingtech-front/goods/getWebCodeTag";
    }

    /**
     * Same host selection as getShoppingUrl but with the buyer address path. It follows
     * CURRENT_TYPE as it is at the moment of the call.
     */
    public static String getAddressUrl() {
        return PRODUCTION_SHOPPING_SERVER_ARRAY[CURRENT_TYPE.ordinal()] + "leimingtech-front/m/authc/buyer/address";
    }

    /**
     * Same call-time host selection, with the buyer favorites path appended.
     */
    public static String getCollectionUrl() {
        return PRODUCTION_SHOPPING_SERVER_ARRAY[CURRENT_TYPE.ordinal()] + "leimingtech-front/m/authc/buyer/favoriteGoods";
    }

    /**
     * Returns the user service base, whose host pattern matches the verification base for the same
     * city.
     */
    public static String getUserUrl() {
        return PRODUCTION_USERSERVICE_SERVER;
    }
    /**
     * Returns the push base. Callers receive a hyphen-terminated string in the live environments.
     */
    public static String getPushUrl() {
        return PRODUCTION_PUSH_SERVER;
    }

    /**
     * Returns the same string as getMobileServiceUrl, since both read PRODUCTION_SERVICE_SERVER.
     */
    public static String getSearchUrl() {
        return PRODUCTION_SERVICE_SERVER;
    }

    /**
     * Returns the SSO base frozen at class load.
     */
    public static String getSSOUrl() {
        return PRODUCTION_SSO_SERVER;
    }

    /**
     * Returns the order web root, which is a host ending in a slash, not a service path.
     */
    public static String getOrderUrl() {
        return PRODUCTION_ORDER_SERVER;
    }

    /**
     * Returns the reward web root, which differs from the order root in only a few rows.
     */
    public static String getRewardUrl() {
        return PRODUCTION_REWARD_SERVER;
    }

    /**
     * Returns the UGC base, which is the same for every city.
     */
    public static String getUGCUrl() { return PRODUCTION_UGC_SERVER; }

    /**
     * Returns the complaint base frozen at class load.
     */
    public static String getComplainUrl() {
        return PRODUCTION_COMPLAIN_SERVER;
    }

    /**
     * Returns the same value as getMobileOperationUrl.
     */
    public static String getOperationUrl() {
        return PRODUCTION_OPERATION_SERVER;
    }

    /**
     * Reads the same field as getOperationUrl, so the two getters are interchangeable.
     */
    public static String getMobileOperationUrl() {
        return PRODUCTION_OPERATION_SERVER;
    }

    /**
     * Alias of getSearchUrl; both return PRODUCTION_SERVICE_SERVER.
     */
    public static String getMobileServiceUrl() {
        return PRODUCTION_SERVICE_SERVER;
    }

    /**
     * For WEIHAI and RUSHAN, picks a question-table row from the passed code and reads the column
     * at call time. For every other city the code is ignored and the base frozen at load is
     * returned. Switching on a null AppConfig.CURRENT_CITY would throw NullPointerException.
     * Example: WEIHAI, code "371083", PRODUCTION gives row 26, column 2.
     */
    public static String getQuestionUrl(String  citycode) {
        String question_url = null;

        // Row 0 is the default when the code matches neither value, so a null or unknown code
        // under WEIHAI or RUSHAN reads row 0 of the table, not the city's own row.
        int CurrentCity = 0;
        // 按区县代码选择对应行
        switch (AppConfig.CURRENT_CITY){
            // The WEIHAI label falls through into the RUSHAN label, so both cities share one
            // branch.
            case WEIHAI:
            case RUSHAN:
                // The comparison starts from the literal, so a null citycode returns false instead
                // of throwing.
                if("371003".equals(citycode)){
                    // Row 20 is the row whose INTEGRATION column targets a city-specific event
                    // host.
                    CurrentCity = 20;
                }else if("371083".equals(citycode)){
                    // Row 26 must exist in the question table. Shortening that table below 27 rows
                    // would make this call throw ArrayIndexOutOfBoundsException.
                    CurrentCity = 26;
                }
                // Indexes with CURRENT_TYPE as it is now, so this branch follows a runtime
                // environment change, while the default branch returns the value fixed at class
                // load.
                question_url = PRODUCTION_HTTP_QUESTION_API_SERVER_ARRAY[CurrentCity][CURRENT_TYPE.ordinal()];
                break;
           default:
               // Uses the frozen base whose row is the ordinal of the current city.
               question_url = PRODUCTION_HTTP_QUESTION_API_SERVER;
                break;
        }
        return question_url;
    }



    /**
     * Returns the update base. Under TEST most rows end in "home/android" with no trailing slash.
     */
    public static String getUpdateUrl(){
        return PRODUCTION_UPDATE_SERVER;
    }

    /**
     * Concatenates the image base and "image/". With a base ending in "/", the result has exactly
     * one slash between host and path.
     */
    public static String getImageUri(){
        return PRODUCTION_HTTP_IMG_SERVER+IMAGE_API;
    }

    /**
     * Concatenates the image base and the avatar path. Under PRODUCTION, row 0 gives the gateway
     * root followed by "image/get/system/avatar/".
     */
    public static String getAvatarUrl(){
        return PRODUCTION_HTTP_IMG_SERVER+GET_AVATAR_API;
    }
    /**
     * Returns the third-party base chosen at class load.
     */
    public  static String getThirdUrl(){return PRODUCTION_THIRD_SERVER;}

    /**
     * Mirrors getQuestionUrl's selection over the voice table. WEIHAI and RUSHAN pick row 20 or 26
     * from the code, with row 0 for any other or null code. Other cities get the frozen base. In
     * the voice table, rows 20 and 26 still point at the central hosts.
     */
    public static String getVoiceInfoBissnessUrl(String  citycode){
        String voiceInfoBissness_url = null;

        // Row 0 is the fallback row when the passed code matches neither literal.
        int CurrentCity = 0;
        switch (AppConfig.CURRENT_CITY){
            case WEIHAI:
            case RUSHAN:
            // Calling equals on the literal means a null code falls to row 0 instead of throwing.
            if("371003".equals(citycode)){
                CurrentCity = 20;
            }else if("371083".equals(citycode)){
                CurrentCity = 26;
            }
            // The column comes from CURRENT_TYPE at call time, not from the value captured at
            // class load.
            voiceInfoBissness_url = PRODUCTION_HTTP_VOICE_API_SERVER_ARRAY[CurrentCity][CURRENT_TYPE.ordinal()];
            break;
         default:
            // Any city other than WEIHAI or RUSHAN gets the load-time value and ignores the code.
            voiceInfoBissness_url = PRODUCTION_HTTP_VOICE_API_SERVER;
            break;
        }
        return voiceInfoBissness_url;
         }
    /**
     * Returns the CSP base frozen at class load.
     */
    public  static String getCspServiceUrl(){return PRODUCTION_HTTP_CSP_API_SERVER;}

}
