/*
 * Instance helpers, holding no state, that hand control to other apps. They open a fixed
 * custom-scheme URI, check whether a package is installed, start a package's launcher activity,
 * open a fixed web URL, and test a URL for a path fragment. Each launch goes through the given
 * Context's startActivity.
 */
package com.zalneno.smw.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class LaunchaThirdAppUtil {
	
	
	/**
	 * 启动悦办,条件是    已安装悦办appp
	 * @param context
	 */
	public void openLaunchaApp(Context context){
		// If no installed app handles this scheme, startActivity throws ActivityNotFoundException,
		// which is not caught here. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		String url = "yueban://com/youban/yuebanclient?data=mydata" ;
       
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)) ;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;

        context.startActivity(intent) ;
	}
	
	
	/**
	 * 判断app是否安装在客户端
	 * @param pkg app包名
	 * @param mContext
	 * @return
	 */
	public boolean isInstallApp(String pkg,Context mContext){
		PackageManager packageManager = mContext.getPackageManager();		
		try {
			// A missing package surfaces as NameNotFoundException, which is printed and turned
			// into false.
			PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
			if(packageInfo != null){
				return true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			
		};
		return false;
	}
	
	/**
	 * 启动第三方app
	 * @param pkg app的包名
	 * @param mContext
	 */
    public void startUpApplication(String pkg,Context mContext){
		
		PackageManager packageManager = mContext.getPackageManager();				
		//获取packageinfo
		PackageInfo packageInfo = null;
		try {
			// A missing package shows a short toast and returns without launching.
			packageInfo = packageManager.getPackageInfo(pkg, 0);
			if(packageInfo == null)return;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "应用没有安装", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageInfo.packageName);
		
		//通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0);
		ResolveInfo resolveinfo = null;
		try {
			resolveinfo = resolveinfoList.iterator().next();
			if(resolveinfo == null)return;
		}catch (Exception e) {
			e.printStackTrace();
		}
		if ( resolveinfo != null) {
			//这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			//LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			//设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(pkg, className);
			
			intent.setComponent(cn);
			mContext.startActivity(intent);
		}		
	  }
    
    
    public void openAliPay(Context context,String url){
    	url="https://mobilecodec.alipay.com/client_download.htm?qrcode=bax05351pgjhc4yegd2y2084";
    	try {
    		Uri.parse(url);
    		// The URL is parsed as an intent URI and marked browsable with no explicit component,
    		// so the system picks a handler. Any failure, including no handler being found, is
    		// silently ignored.
    		Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    		intent.addCategory(Intent.CATEGORY_BROWSABLE);
    		intent.setComponent(null);        
    		context.startActivity(intent);
			
		} catch (Exception  e) {
			
		}  
    }
    
    /**
     * 是否是这只支付宝的标志
     * 
     * @param url
     * @return
     */
    public boolean parseScheme(String url) {
		// Returns true exactly when url contains the fragment; a null url throws
		// NullPointerException.
		if (url .contains("platformapi/startapp")) {
			return true;
		} else {
			return false;
		}
	}
    
    

}
