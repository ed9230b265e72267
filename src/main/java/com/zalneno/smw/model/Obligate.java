package com.zalneno.smw.model;

/**
 *预留类
 *
 */
public class Obligate {
	   /**
     * 是否UAP基础服务，1，2，3
     * 1:生活服务
     * 2:公共服务
     * 3:政务服务 
     */
    public String  isbasic;
    
//    规范 1:图文推送
//           2:页面推送
//           3:网页推送
    public String html5;
    
//    分类 1：居民民生服务
//           2：公共利益服务
//           3：政府公共管理
    public String category;
    
//    是否异步推送 1：推送
//               0：不推送
    public String popup;
}
