/*
 * Reads and writes city records through the content resolver, converting between cursor rows,
 * ContentValues and CityListModel objects. Callers must obtain the instance through getInstance
 * first, because that call sets the mContext and mResolver fields that every other method uses.
 * Reads build a URI under the city table, pass it to the inherited defaultQuery, and map rows with
 * convertToCity. Writes go through iUCityList. It loads the stored cities, asks UpdateOperations
 * to choose an update or an insert for each incoming city, and applies all of them in one batch
 * under the shared authority. Column access goes through the inherited mDataAdapter helper.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.zalneno.smw.db.dbtable.DBTableCityList;
import com.zalneno.smw.db.dbtable.GlobalDatabaseURI;
import com.zalneno.smw.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

public class CityListDbAdapter extends BaseDbAdapter
{
	private static final String TAG = "CityListDbAdapter";

	private static CityListDbAdapter sInstance;

	public interface SendReceiveType {
		public int SEND = 0;

		public int RECEIVE = 1;
	}

	/**
	 * The instance is created lazily and lives for the whole process, but every call overwrites
	 * its context and resolver with ones taken from the caller's application context. The method
	 * is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized CityListDbAdapter getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new CityListDbAdapter();
		}

		sInstance.mContext = context.getApplicationContext();
		sInstance.mResolver = sInstance.mContext.getContentResolver();
		return sInstance;
	}

	/**
	 * delete all records
	 */
	public void DeleteAllCity()
	{
		// No selection or arguments are passed, so the provider receives no row filter for this
		// delete.
		mResolver.delete(DBTableCityList.URI_TABLE_CITYS, null, null);
	}

	/**
	 * Builds one operation per incoming city: an update addressed by city code when the code is in
	 * existCityCode, otherwise an insert. Each matched code is removed from the caller's list, so
	 * a code that appears twice in citylist is updated once and then inserted. For example, with
	 * existing codes [A, B] and incoming [A, C, A], the result is update A, insert C, insert A,
	 * and existCityCode ends as [B]. A null citylist yields null, and a null existCityCode turns
	 * every city into an insert.
	 */
	private List<ContentProviderOperation> UpdateOperations(
			List<String> existCityCode, List<CityListModel> citylist) {
		if (null == citylist)
		{
			return null;
		}
		
		List<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		
		for (CityListModel entity : citylist)
		{
			ContentValues values;
			ContentProviderOperation operation;
			if (existCityCode != null && existCityCode.contains(entity.getCityCode()))
			{
				values = convertToValues(entity);
				// The update target is the table URI with the city code appended as its last path
				// segment.
				operation = ContentProviderOperation.newUpdate(
						Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,
								entity.getCityCode())).withValues(values).build();
				// 将已经处理过的城市编码从列表中移除
				existCityCode.remove(entity.getCityCode());
			}
			else
			{
				values = convertToValues(entity);
				operation = ContentProviderOperation.newInsert(DBTableCityList.URI_TABLE_CITYS).withValues(values).build();
			}
			operations.add(operation);
			
		}
		
		return operations;
	}

	/**
	 * Returns without writing anything when the list is null or empty. getCityList returns null
	 * when the table has no rows; in that case existcode stays empty and every incoming city
	 * becomes an insert.
	 */
	public void iUCityList(List<CityListModel> citylist) {
        if (citylist == null || citylist.size() == 0) {
            Log.d(TAG, "No question's information need to be saved.");
            return;
        }
		
        List<CityListModel> existcitylist = this.getCityList();
        List<String> existcode = new ArrayList<String>();
        if (existcitylist != null && !existcitylist.isEmpty())
        {
            for (CityListModel entity : existcitylist)
            {
                existcode.add(entity.getCityCode());
            }
        }
        // The cast holds because UpdateOperations always builds an ArrayList for a non-null list,
        // and applyBatch requires an ArrayList.
        ArrayList<ContentProviderOperation> operations = (ArrayList<ContentProviderOperation>) UpdateOperations(existcode, citylist);
        // 插入/更新城市信息到数据库
        try {
            // The operations are applied as one batch against the shared authority. Both checked
            // failures are only logged, so the method returns normally and the caller gets no
            // failure signal.
            mResolver.applyBatch(GlobalDatabaseURI.AUTHORITY, operations);
        } catch (RemoteException e) {
            Log.w(TAG, "Refresh friend's information failed: " + e);
        } catch (OperationApplicationException e) {
            Log.w(TAG, "Refresh friend's information failed: " + e);
        }

	}

	/**
	 * The city name is appended as the last path segment. The result is the first matching row, or
	 * null when the query returns no cursor or no rows.
	 */
	public CityListModel searchSingleCity(String cityname) {
		CityListModel citymodel = null;
        Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, cityname);
        Cursor cursor = defaultQuery(uri);
        if (null != cursor)
        {
            if (cursor.moveToFirst())
            {
                citymodel = convertToCity(cursor);
            }
            cursor.close();
        }
        return citymodel;
	}

   public CityListModel searchSingleCityByCode(String citycode) {
        CityListModel citymodel = null;
        // The "code/" segment tells this lookup apart from searchSingleCity, which appends a bare
        // name.
        Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, "code/" + citycode);
        Cursor cursor = defaultQuery(uri);
        if (null != cursor)
        {
            if (cursor.moveToFirst())
            {
                citymodel = convertToCity(cursor);
            }
            cursor.close();
        }
        return citymodel;
    }
    

	/**
	 * Returns null, not an empty list, when the cursor is null or has no rows, so callers must
	 * check for null.
	 */
	public List<CityListModel> getCityList() {
		List<CityListModel> citylist = null;
		Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, "list");
        Cursor cursor = defaultQuery(uri);
		if (cursor != null)
		{
			// moveToFirst both tests for rows and places the cursor on the first row, which
			// convertToCityList reads before it advances.
			if (cursor.moveToFirst())
			{
				citylist = convertToCityList(cursor);
			}
			cursor.close();
		}
		
		return citylist;
	}

	/**
	 * Fills the columns that convertToCity reads back. The strings go through the data adapter
	 * helper, and level is boxed and put directly.
	 */
	private ContentValues convertToValues(CityListModel citymodel) {
	    ContentValues values = new ContentValues();
	    mDataAdapter.putStringToValues(values, "city_code", citymodel.getCityCode());
	    mDataAdapter.putStringToValues(values, "city_name", citymodel.getCityName());
	    mDataAdapter.putStringToValues(values, "app_id", citymodel.getAppID());
	    mDataAdapter.putStringToValues(values, "app_key", citymodel.getAppKey());
	    mDataAdapter.putStringToValues(values, "city_name_key", citymodel.getCityNameKey());
	    mDataAdapter.putStringToValues(values, "service_tel", citymodel.getServiceTel());
	    mDataAdapter.putStringToValues(values, "open_state", citymodel.getOpenState());
	    values.put("level", Integer.valueOf(citymodel.getLevel()));
		
		return values;
	}

	/**
	 * Reads only the row the cursor currently points at and never moves the cursor. A null cursor
	 * is logged and gives null.
	 */
	private CityListModel convertToCity(Cursor cursor)
	{
	    CityListModel entity = null;
	    if (cursor == null)
        {
            Log.e(TAG, "cursor is null in convertToCityList");
        }
        else
        {
            entity = new CityListModel();
    	    entity.setCityCode((String)mDataAdapter.getValueFromCursor(cursor, "city_code", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setCityName((String)mDataAdapter.getValueFromCursor(cursor, "city_name", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setAppID((String)mDataAdapter.getValueFromCursor(cursor, "app_id", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setAppKey((String)mDataAdapter.getValueFromCursor(cursor, "app_key", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setCityNameKey((String)mDataAdapter.getValueFromCursor(cursor, "city_name_key", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setLevel((Integer)mDataAdapter.getValueFromCursor(cursor, "level", BaseDbAdapter.DataAdapter.DataType.DT_INT));
    	    entity.setServiceTel((String)mDataAdapter.getValueFromCursor(cursor, "service_tel", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
    	    entity.setOpenState((String)mDataAdapter.getValueFromCursor(cursor, "open_state", BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        }
	    
	    return entity;
	}
	
	/**
	 * The cursor must already sit on a valid row: the do-while converts the current row before it
	 * calls moveToNext, and it stops when moveToNext reports no further row.
	 */
	private List<CityListModel> convertToCityList(Cursor cursor)
	{
	    ArrayList<CityListModel> cityList = new ArrayList<CityListModel>();
        if (cursor != null)
        {
            // 遍历所有记录，并将其信息转换到城市列表中
            do
            {
                CityListModel entity = convertToCity(cursor);
                if (entity != null)
                {
                    cityList.add(entity);
                }
            } while (cursor.moveToNext());
        }
        
        return cityList;
	}

}
