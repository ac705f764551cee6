/*
 * Opens the screen for a pushed item and fetches push lists. tiaoZhuan marks the item read, then
 * chooses a target by infoType: "1" opens the article screen, "2" and "3" open a VIEW intent on
 * the first attachment as video or audio, and "4" opens the picture browser. For types 2 to 4 the
 * home tab activity is started first. A list item is converted to a detail and routed the same
 * way. getPushList fetches and parses in the background and posts the result to the handler as
 * message 0.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.HometabActivity;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.platform.util.ResponseStringConverter;

import java.util.ArrayList;

public class PushService {
	
	/**
	 * 推送跳转
	 * @param context 上下文
	 * @param pd 推送实体
	 * */
	public void tiaoZhuan(Context context, PushDetailsEntity pd){
		new MessageCenterService().updateInfoIsReader(context, pd.getInfoId());
		Intent intent = new Intent();
		// NEW_TASK lets startActivity be called from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// infoType is compared with equals, so a null type throws here.
		if (pd.getInfoType().equals("1")) {// 跳到文章详情
			intent.setClass(context, Content.class);
			intent.putExtra("from", "infoPushContent");
			intent.putExtra("resEntity", pd);
		}else if(pd.getInfoType().equals("2")){//视频
			// Called before the action and data are set, so the home tab copy carries only the
			// flags. The target then starts after the home tab.
			openApp(context, intent);
			intent.setAction("android.intent.action.VIEW");    
			// Only the first attachment is played. An empty attachment list makes get(0) throw.
			Uri uri = Uri.parse(pd.getAttachment().get(0));
			intent.setDataAndType(uri, "video/*");  
			intent.putExtra("infoId", pd.getInfoId());
		}else if(pd.getInfoType().equals("3")){//音频
			openApp(context, intent);
			intent.setAction("android.intent.action.VIEW");    
			Uri uri = Uri.parse(pd.getAttachment().get(0));
			intent.setDataAndType(uri, "audio/*");  
			intent.putExtra("infoId", pd.getInfoId());
		}else if(pd.getInfoType().equals("4")){//图片
			openApp(context, intent);
			intent.setClass(context, PicBrowseActivity.class);
			// The whole attachment list is passed, and browsing starts at index 0.
			intent.putStringArrayListExtra("pics", pd.getAttachment());
			intent.putExtra("curPos", 0);
			intent.putExtra("infoId", pd.getInfoId());
		}
		context.startActivity(intent);
	}
	
	/**推送跳转*/
	public void tiaoZhuan(Context context, PushListEntity pd){
		// The detail carries what the list item holds. An item has no classification, so its id
		// stands for the resource id, as in Content's push list.
		PushDetailsEntity pde = new PushDetailsEntity();
		pde.setInfoId(pd.getInfoId());
		pde.setInfoType(pd.getInfoType());
		pde.setInfoTitle(pd.getInfoTitle());
		pde.setSubtext(pd.getSubText());
		pde.setInfoTime(pd.getInfotime());
		pde.setInfoUrl(pd.getInfoUrl());
		pde.setClassficationId(pd.getInfoId());
		pde.setAttachment(pd.getImgUrls());
		tiaoZhuan(context, pde);
		
	}
	
	/**
	 * 先启动应用主页
	 * */
	private void openApp(Context context,Intent i){
		// The copy keeps the flags and extras set so far, and its class is replaced by the home
		// tab.
		Intent proIntent = new Intent(i);
		proIntent.setClass(context, HometabActivity.class);
		context.startActivity(proIntent);
	}
	
	
	/**
	 * 获取推送列表
	 * @param handler 请求回调
	 * @param sorts 栏目ID
	 * @param sinceTime 时间戳
	 * @param nextTime 标识下次加载用哪个时间戳
	 * @param linages 条数*/
	public void getPushList(final Handler handler,final String sorts,final String sinceTime,final String nextTime,final int linages){
		final ParserPushList p = new ParserPushList();
		// doInBackground always returns "success", so the handler always receives message 0 with
		// whatever list the parser produced.
		new AsyncTask<String, Integer, String>() {
			// Written in doInBackground and read in onPostExecute. AsyncTask makes the background
			// write visible on the main thread.
			ArrayList<PushListEntity> pushlist;
			@Override
			protected String doInBackground(String... params) {
				String url = ApiUrls.getInstance().getPushClassificationInfoLogUrl(sorts, sinceTime, nextTime, linages);
				System.out.println("请求推送列表URL==============>"+url);
				// The raw response is decoded before it is parsed.
				String jsonStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
				pushlist = p.parserPushListJson(jsonStr);
				return "success";
			}
			
			protected void onPostExecute(String result) {
				if("success".equals(result)){
					Message msg = new Message();
					msg.what = 0;
					msg.obj = pushlist;
					handler.sendMessage(msg);
				}
			};
			
		}.execute();
	}
	
}
