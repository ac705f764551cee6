/*
 * Converts timestamp strings laid out like "Tue May 31 17:46:55 +0800 2011" into epoch
 * milliseconds or short relative labels, loads stored comments through WeiboCommentData, and runs
 * two background downloads through ParserGuanFangWeibo. formatTime and formatWeiboDate cut the
 * string at fixed positions and map the month through formatMonth; formatWeiboDate then passes the
 * epoch value to formatDate. The two AsyncTask classes are inner, non-static classes, so they are
 * created from a WeiboService instance and report through its handler. They need the Handler
 * constructor, because onPostExecute dereferences handler.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.common.date.DateUtil;
import com.eldero.model.dao.WeiboCommentData;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.entity.CommentEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeiboService{

	/**
	 * Receives completion messages from both download tasks; it stays null after the no-argument
	 * constructor.
	 */
	private Handler handler;

	
	public WeiboService() {
		super();
	}
	
	public WeiboService(Handler handler) {
		super();
		this.handler = handler;
	}
	
	/**
	 * Reads fixed positions: 4-6 month, 8-9 day, 11-18 time, 26-29 year, so "Tue May 31 17:46:55
	 * +0800 2011" becomes "2011-05-31 17:46:55" before DateUtil parses it. The offset at 20-24 is
	 * not read. An empty string returns 0, and a string shorter than 30 characters makes substring
	 * throw.
	 */
	public static long formatTime(String dateString){   
	    long time = 0;   
	    String formatTime = "";   
	          
	    if(!"".equals(dateString)){   
	        String year = dateString.substring(26, 30);   
	        String month = dateString.substring(4, 7);   
	        month = formatMonth(month);   
	        String day = dateString.substring(8, 10);   
	        String hhmmss = dateString.substring(11, 19);   
	        formatTime = year+"-"+month+"-"+day+" "+hhmmss;   
	        String type = "yyyy-MM-dd HH:mm:ss";
	        time = DateUtil.parse(formatTime,type).getTime();   
	    }   
	    return time;   
	}
	
	/**
	 * Slices the string the same way as formatTime but returns formatDate's relative label; an
	 * empty input returns an empty string.
	 */
	public static String formatWeiboDate(String dateString){   
	    String time = "";    
	    String formatTime = "";  
	          
	    if(!"".equals(dateString)){   
	        String year = dateString.substring(26, 30);   
	        String month = dateString.substring(4, 7);   
	        month = formatMonth(month);   
	        String day = dateString.substring(8, 10);   
	        String hhmmss = dateString.substring(11, 19);   
	        formatTime = year+"-"+month+"-"+day+" "+hhmmss;   
	        String type = "yyyy-MM-dd HH:mm:ss";
	        time = formatDate(DateUtil.parse(formatTime,type).getTime());
	    }   
	    return time;   
	}
	
	/**
	 * Both times are formatted to whole seconds and parsed back, so spliteTime is the number of
	 * whole minutes from learetime to now.
	 */
	public static String formatDate(long learetime){   
	    String publishtime="";
	    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String nowtime = format.format(new java.util.Date()).toString();
	    String longformattime=format.format(learetime);
	      // The first shift gives yesterday and the second the day before; only their yyyy-MM-dd
	      // prefixes are compared.
	      Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, - 1);
        String yesterdaytime = format.format(c.getTime()).toString();
        c.add(Calendar.DAY_OF_MONTH, - 1);
        String qiantiantime = format.format(c.getTime()).toString();
	    try {
	        Date date2=format.parse(longformattime);
	        Date date3= format.parse(nowtime);
	        long spliteTime = (date3.getTime()-date2.getTime())/(1000*60);
	        // The calendar-day checks run before the minute checks, so a post made 30 minutes ago,
	        // before midnight, shows 昨天 rather than 30分钟前.
	        if(longformattime.substring(0, 10).equals(yesterdaytime.substring(0, 10))){
                  publishtime="昨天";
	        }else if(longformattime.substring(0, 10).equals(qiantiantime.substring(0, 10))){
                publishtime="前天";
              }else{
	                // Zero or negative minutes, including future times, all show 1分钟前.
	                if(spliteTime<=0) {
	                    publishtime="1分钟前";
	                }   
	                else if(spliteTime<60&&spliteTime>0) {
	                    publishtime=spliteTime+"分钟前";
	                }else if(spliteTime>=60&&spliteTime<60*24){
	                    // Integer division rounds down: 150 minutes gives 2小时前.
	                    publishtime=spliteTime/60+"小时前";
	                }else{
	                    // A post at least a day old that falls on neither of the two previous days
	                    // shows its yyyy-MM-dd date.
	                    publishtime=longformattime.substring(0, 10);
	                }
	            }
	    }   catch (Exception e) {
	        e.printStackTrace();
	    }   
	    return publishtime;   
	}
	
	/**
	 * Maps three-letter English month names to two-digit numbers; any other text, including other
	 * letter cases, is returned unchanged.
	 */
	public static String formatMonth(String month){
	    if("Jan".equals(month)) {
	        month = "01";
	    }else if("Feb".equals(month)) {
	        month = "02";
	    }else if("Mar".equals(month)) {
	        month = "03";
	    }else if("Apr".equals(month)) {
	        month = "04";
	    }else if("May".equals(month)) {
	        month = "05";
	    }else if("Jun".equals(month)) {
	        month = "06";
	    }else if("Jul".equals(month)) {
	        month = "07";
	    }else if("Aug".equals(month)) {
	        month = "08";
	    }else if("Sep".equals(month)) {
	        month = "09";
	    }else if("Oct".equals(month)) {
	        month = "10";
	    }else if("Nov".equals(month)) {
	        month = "11";
	    }else if("Dec".equals(month)) {
	        month = "12";
	    }
	    return month;
	}
	
	public ArrayList<CommentEntity> getCommentInfoById(String resid, int nowPage, int linages){
	    // A page number below 1 becomes 20 and a row count below 1 becomes 1 before
	    // WeiboCommentData runs the query, whose list is returned as is.
	    if (nowPage < 1) {
          nowPage = 20;
        }
        if (linages < 1) {
            linages = 1;
          }
		WeiboCommentData weiboCommentData = new WeiboCommentData(WeimenHuApp.context);
		ArrayList<CommentEntity> listComments = new ArrayList<CommentEntity>();
		listComments =  weiboCommentData.getCommentInfoById(resid, nowPage,linages);
		return listComments;
	}
	
	/**
	 * 下载微博资讯信息，封装成AsyncTask
	 */
	public class GetWeibo extends AsyncTask<String, Integer, String> {
		
		private String since_id;
		private String max_id;
		private String max_time;
		private int nowpage;
		private int linages;
		private int type;
		private String resId;

		public GetWeibo(String since_id,String max_id,String max_time,int nowpage,int linages,int type,String resId) {
			super();
			this.since_id=since_id;
			this.max_id = max_id;
			this.nowpage = nowpage;
			this.linages = linages;
			this.max_time = max_time;
			this.type = type;
			this.resId = resId;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and ignores the execute arguments; only the constructor
			// fields are passed on, and the parser's status string goes to onPostExecute.
			return ParserGuanFangWeibo.getWeiboInfo(since_id, max_id, max_time, nowpage, linages, type, resId);
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread: "success" sends what 456 and "error" sends what 123; any
			// other result, including null, sends nothing.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				handler.sendMessage(msg);
			}else if("error".equals(result)){
				Message msg = new Message();
		        msg.what = 123;
		        handler.sendMessage(msg);
			}
			
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * 下载微博评论信息，封装成AsyncTask
	 */
	public class GetWeiboPinglun extends AsyncTask<String, Integer, String> {
		
		private String since_id;
		private String max_id;
		private String max_time;
		private int nowpage;
		private int linages;
		private int type;
		private String resId;

		public GetWeiboPinglun(String since_id,String max_id,String max_time,int nowpage,int linages,int type,String resId) {
			super();
			this.since_id=since_id;
			this.max_id = max_id;
			this.nowpage = nowpage;
			this.linages = linages;
			this.max_time = max_time;
			this.type = type;
			this.resId = resId;
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Forwards the same seven constructor values as GetWeibo, but to getWeiboPinglun.
			return ParserGuanFangWeibo.getWeiboPinglun(since_id,max_id,max_time,nowpage, linages, type, resId);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Uses the same mapping as GetWeibo, so the what value alone does not show which task
			// finished.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				handler.sendMessage(msg);
			}else if("error".equals(result)){
				Message msg = new Message();
		        msg.what = 123;
		        handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
}
