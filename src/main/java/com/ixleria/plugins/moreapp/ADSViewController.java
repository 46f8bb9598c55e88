/*
 * Fills the activity's ADStable row of ADSItemView tiles in three passes: four disabled
 * placeholders, then rows cached in the donutgameadslist table, then, if the network is up, a list
 * requested from the server on a background thread. ADSViewHttpDelegate parses and sorts the
 * server reply, stores it in adsinfos and sends MSG_SHOW_ADS to the activity's handler. In
 * response, showADS refills the tiles on the UI thread and saves the list back to the table on
 * another thread. Every child of ADStable is cast to ADSItemView, so the row must hold nothing
 * else.
 */
package com.ixleria.plugins.moreapp;

import android.app.Activity;
import android.content.ContentValues;

import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.util.Common;
import com.ixleria.plugins.util.CustomerHttpClient;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADSViewController {

	MoreActivity context;
	
	ADSDBControl adsdbControl;
	
	//attention: the items are less than childView
	public List<ADSItemView> itemmViews;
	
	public List<ADSinfo> adsinfos;
	
	CustomerHttpClient httpclient;
	
	public ADSViewController(Activity context)
	{
		// The cast means only a MoreActivity can host this controller, and its ADStable is read
		// directly.
		this.context=(MoreActivity) context;
		adsdbControl=new ADSDBControl(context);
		itemmViews=new ArrayList<ADSItemView>();
		adsinfos=new ArrayList<ADSinfo>();
	}
	
	/**
	 * Runs on the UI thread from MSG_MAKE_ADS, both at start and on each pull refresh. The first
	 * two passes are synchronous, while the HTTP pass finishes later through the handler.
	 */
	public void makeADS()
	{
		//first load the default image
		addDefaultADS();
		//from the db
		addDBADS();
		//if is ok?;		
		if(NetWorkUtils.theNetIsOK(context))
		{
			addHTTPADS();
		}
	}

	//add the default ADS 
	private void addDefaultADS()
	{
		int readChildCount=context.ADStable.getChildCount();
		// Trims the row to four tiles: six children lose the two at indexes 4 and 5. Kept tiles
		// are disabled so stale ads can't be tapped until refilled.
		if(readChildCount>4)
		{
			int removeChilds=readChildCount-4;
			context.ADStable.removeViews(4, removeChilds);
		}
		
		for(int i=0;i<4;i++)
		{
			
			ADSItemView itemView1=(ADSItemView) context.ADStable.getChildAt(i);
			if(itemView1==null)
			{
				
				itemView1=new ADSItemView(context);
				context.ADStable.addView(itemView1);
			}
			else
			{
				itemView1.ads_image.setEnabled(false);
			}
		}
	}
	
	//add the local db ads
	private void addDBADS()
	{
		// Rows beyond four add new tiles, and a null result leaves only the placeholders.
		List<Object> adsinfos=this.adsdbControl.query("donutgameadslist",null);
		if(adsinfos!=null)
		{
			int i=0;
			for(Object object:adsinfos)
			{
				ADSinfo info=(ADSinfo) object;
				ADSItemView itemView1=(ADSItemView) context.ADStable.getChildAt(i);
				if(itemView1==null)
				{
					itemView1=new ADSItemView(context);
					context.ADStable.addView(itemView1);
				}
				itemView1.setADS(info);
				i++;
			}
		}
	}
	/**
	 * CustomerHTTPDelegate method
	 */
	CustomerHttpClient.CustomerHTTPDelegate ADSViewHttpDelegate=new CustomerHttpClient.CustomerHTTPDelegate() {
		
		@Override
		public void withReceiver(String data) {
			try {
				JSONObject jsonObject=new JSONObject(data);
				// Only code "0" is handled; any other code leaves the tiles and the cached rows as
				// they are.
				if(jsonObject.getString("code").compareTo("0")==0)
				{
					JSONObject adsJsonObject=jsonObject.getJSONObject("obj");
					JSONArray adArray=adsJsonObject.getJSONArray("icon_ads");
					// Filled on this thread and handed over whole, so a refresh or a save still
					// running on an earlier list never shares it.
					List<ADSinfo> received=new ArrayList<ADSinfo>();
					for(int i=0;i<adArray.length();i++)
					{
						JSONObject json=adArray.getJSONObject(i);
						ADSinfo info=new ADSinfo();
						info.advertiseimage_path=json.getString("advertiseimage_path");
						info.hrefUrl=json.getString("href_url");
						info.name=json.getString("name");
						//save as Integer form.
						info.id=json.getInt("id");
						
						info.order_no=json.getInt("order_no");
						
						String packagename=json.getString("package_name");
						
						// "a.b;c.d" becomes {"a.b","c.d"}. A stored "a.b;c.d;" gives the same
						// array because split drops trailing empty strings. A name without ';'
						// becomes a one-item array.
						if(packagename.contains(";"))
						{
							info.package_name=json.getString("package_name").split(";");
						}
						else
						{
							info.package_name=new String[]{packagename};
						}
						
						received.add(info);
					}
					// Sorting relies on ADSinfo's own ordering; the result is shown on the UI
					// thread through the handler, since this callback runs on the fetch thread.
					// The cached rows are deleted only now that a new list has been received.
					Collections.sort(received);
					adsdbControl.doSql("delete from 'donutgameadslist'");
					adsinfos=received;
					MoreActivity.morehandler.sendEmptyMessage(MoreActivity.MoreHandler.MSG_SHOW_ADS);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LOG.e(MoreActivity.class, "json pase error!!");
			}
		}
		
		@Override
		public void withError(String dadta) {
			
		}
	};
	
	/**
	 * GET the HTTP the ADS
	 */
	
	public void addHTTPADS()
	{
		new Thread(){
			public void run(){
				// Each call makes a new client on a new thread and overwrites httpclient; the
				// request carries only platform=2.
				NameValuePair nameValuePairs=new BasicNameValuePair("platform", "2");
				httpclient=new CustomerHttpClient();
				httpclient.setDelegate(ADSViewHttpDelegate);
				httpclient.post(Common.PRODUCT_URL, nameValuePairs);
			}
		}.start();
		
		
	}
	
	public void showADS()
	{
		// Removing the list from itself empties it.
		itemmViews.removeAll(itemmViews);
		int i=0;
		for(i=0;i<adsinfos.size();i++)
		{
			// Tile i is reused when present, and children past the new list's size keep their
			// earlier content.
			ADSItemView itemView1=(ADSItemView) context.ADStable.getChildAt(i);
			if(itemView1==null)
			{
				itemView1=new ADSItemView(context);
			}
			itemView1.setADS(adsinfos.get(i));
			
			// A tile just created has no parent yet and is appended; a reused one stays where it
			// is.
			if(itemView1.getParent()!=context.ADStable)
			{
				context.ADStable.addView(itemView1);
			}
			itemmViews.add(itemView1);
		}
		
		// The list just shown is written back so the next start can show it from the table.
		saveADSInfo();
	}
	
	//save the ADSinfo
	public void saveADSInfo()
	{
		// Capturing the reference keeps this thread on the list that was shown, even if the
		// delegate later assigns a new one.
		final List<ADSinfo> adsinfos=this.adsinfos;
		new Thread(){
			public void run(){
				if(context==null)
					return;
				// An empty list writes nothing.
				if(adsinfos.size()==0)
					return;
				List<ContentValues> cvlist=new ArrayList<ContentValues>();
				for(ADSinfo info:adsinfos)
				{
					ContentValues cv=new ContentValues();
					cv.put("name", info.name);
					cv.put("description", info.description);
					cv.put("hrefurl",info.hrefUrl);
					cv.put("image_path", info.image_path);
					//for the id
					cv.put("id", info.id);
					cv.put("time_stamp", info.time_stamp);
					// Names are joined with a trailing ';', so {"a.b","c.d"} becomes "a.b;c.d;".
					String tempstr="";
					for(int i=0;i<info.package_name.length;i++)
					{
						tempstr+=info.package_name[i];
						tempstr+=";";
					}
					cv.put("package_name", tempstr);
					cv.put("advertiseimage_path", info.advertiseimage_path);
					cvlist.add(cv);
				}
				adsdbControl.multiInsert("donutgameadslist", cvlist);
			}
		}.start();
	}
}
