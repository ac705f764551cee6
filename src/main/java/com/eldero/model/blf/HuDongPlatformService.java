/*
 * Wraps the portal's interactive-platform requests. Each public method builds a URL or a form,
 * sends it through ResponseStringConverter or the local postRequest helper, parses the JSON reply
 * with the shared ParserHuDongPlatform, and posts the outcome to the Handler given at
 * construction. Callers tell replies apart by Message.arg1: 0 for departments, 111 for submit, 222
 * or 223 for lists, 333 for detail, 444 for search and 555 for login. The verification-code reply
 * is the exception and travels in the Message's data Bundle instead. Login state lives in the
 * private "user" SharedPreferences, written by userlogin and read by isLogin; onFail bodies send
 * no message.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.api.AppPaths;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.dataparser.ParserHuDongPlatform;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.entity.HudongPlatformUserEntity;
import com.eldero.platform.util.ResponseListener;
import com.eldero.platform.util.ResponseStringConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HuDongPlatformService {
    Handler handler;
	/**
	 * One parser instance is shared by every callback except userlogin, which builds its own.
	 */
	ParserHuDongPlatform parserHuDongPlatform = new ParserHuDongPlatform();
    public static final String JSON_DATA = "json_data";
    private Context context;
    /**
     * getFileList clears this list and then swaps in the parser's new list, so the list object
     * sent in the previous message is emptied by the next call.
     */
    ArrayList<HuDongPlatformFileEntity> arrayList = new ArrayList<HuDongPlatformFileEntity>();
    SharedPreferences sharedPreferences;
    /**
     * These hold the last values read from a verification-code reply and persist across calls, so
     * a key absent from a later reply leaves the earlier value in place.
     */
    String result2,message2,code,sessionId;

    public HuDongPlatformService(Context context,Handler handler){
        this.handler = handler;
        this.context = context;
        // The same "user" preferences file is written by userlogin and wiped by Logout.
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
    public boolean isLogin(){
        // A missing key defaults to "", so the user counts as logged in only when a non-empty
        // userId has been stored.
        return !"".equals(sharedPreferences.getString("userId", ""));
    }
    public void Logout(){
        // This removes every key in "user", including the stored login id, password and profile
        // fields, so isLogin returns false afterwards.
        sharedPreferences.edit().clear().commit();
    }
    //获取部门目录
    public void getBuMenList(){
    	String weburl = ApiUrls.getInstance().getSubObjectUrl("1");
    	ResponseStringConverter.request(weburl, 0, new ResponseListener() {
			@Override
			public void onSuccess(Bundle savedInstanceState, int requestCode) {
				String json_data = savedInstanceState.getString(JSON_DATA);
				ArrayList<HuDongPlatformBuMenEntity> buMenList = parserHuDongPlatform.getBuMenList(json_data);
                Message message = new Message();
                message.arg1 = 0;
                message.obj = buMenList;
                handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle savedInstanceState, int stateCode) {
			
			}
		});
    	
    }
    //提交邮件
    public void submitFile(Bundle bundle){
    	String weburl = ApiUrls.getInstance().getMailWriteUrl(bundle);
    	// Request code 111 and arg1 111 are also used by the session-based overload, so the
    	// handler treats both submit paths alike.
    	ResponseStringConverter.request(weburl, 111, new ResponseListener() {
			@Override
			public void onSuccess(Bundle savedInstanceState, int requestCode) {
				String json_data = savedInstanceState.getString(JSON_DATA);
				HudongPlatformSubmitEntity submitEntity = parserHuDongPlatform.parserSubmitFile(json_data);
                Message message = new Message();
                message.arg1 = 111;
                message.obj = submitEntity;
                handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle savedInstanceState, int stateCode) {
			
			}
		});
    }


    /**
     * This overload copies the bundle keys one to one into form fields, adds the device UUID from
     * AppPaths, and posts them with the given session id sent as a cookie.
     */
    public void submitFile(Bundle bundle,String sessionId){
        HashMap<String , String> params = new HashMap<String, String>();  //请求参数
        params.put("sysid", bundle.getString("sysid"));

        params.put("ispublic", bundle.getString("ispublic"));

        params.put("title",bundle.getString("title"));
        params.put("name",bundle.getString("name"));
        params.put("mphone",bundle.getString("mphone"));
        params.put("email",bundle.getString("email"));
        params.put("content",bundle.getString("content"));
        params.put("code",bundle.getString("code"));
        params.put("groupid",bundle.getString("groupid"));
        params.put("filepath",bundle.getString("filepath"));
        params.put("userid",bundle.getString("userid"));
        System.out.println("Constants.UUID="+ AppPaths.deviceUuid);
        params.put("uuid",AppPaths.deviceUuid);
        // The listener receives 763 back from postRequest and checks it before parsing, yet it
        // reports with arg1 111 like the other submit method.
        postRequest(ApiUrls.host("http://portal.example") + "/jact/interface/transactinfo/mailwrite.jsp", params, 763, new ResponseListener() {
            @Override
            public void onSuccess(Bundle savedInstanceState, int requestCode) {
                if(requestCode == 763){
                String json_data = savedInstanceState.getString(JSON_DATA);
                HudongPlatformSubmitEntity submitEntity = parserHuDongPlatform.parserSubmitFile(json_data);
                Message message = new Message();
                message.arg1 = 111;
                message.obj = submitEntity;
                handler.sendMessage(message);
                }
            }
            @Override
            public void onFail(Bundle savedInstanceState, int stateCode) {
                    System.out.println("onFail");
            }
        }, sessionId);
    }
    //获取办件列表
    public void getFileList(final Bundle bundle){
    	// The clear runs before the request is sent, so the shared list stays empty until a reply
    	// arrives.
    	arrayList.clear();
    	final String from = bundle.getString("from");
        String weburl = "";
        // Only the exact value "public" picks the anonymous list URL; any other value, including
        // null, picks the logged-in one.
        if("public".equals(from)){
            weburl = ApiUrls.getInstance().getTransactListUrl(bundle);
        }else{
            weburl = ApiUrls.getInstance().getTransactListWithLoginUrl(bundle);
        }
        System.out.println("======办件列表===========>"+weburl);
        ResponseStringConverter.request(weburl, 222, new ResponseListener() {
                    @Override
                    public void onSuccess(Bundle savedInstanceState, int requestCode) {
                        String json_data = savedInstanceState.getString(JSON_DATA);//返回的json话串
                        if("public".equals(from)){
                        arrayList = parserHuDongPlatform.getFileList(json_data);
                    }else{
                        arrayList = parserHuDongPlatform.getFileList(json_data);
                    }
                        Message message = new Message();
                        // Parsing is the same for both sources; only arg1 differs, 222 for public
                        // and 223 otherwise, so the handler can tell them apart.
                        if("public".equals(from)){
                            message.arg1 = 222;
                            message.obj = arrayList;
                        }else{
                            message.arg1 = 223;
                            message.obj = arrayList;
                        }

                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail(Bundle savedInstanceState, int stateCode) {

                    }
                });

    	
    }
    //获取办件详情
    public void getFileContent(String listid,String uuid){
    	// The detail reply is passed on as the raw JSON string with arg1 333; parsing is left to
    	// the handler.
    	String weburl = ApiUrls.getInstance().getTransactByIdUrl(listid,uuid);
        System.out.println("======办件详情===========>"+weburl);
        ResponseStringConverter.request(weburl,333,new ResponseListener() {
    			@Override
    			public void onSuccess(Bundle savedInstanceState, int requestCode) {
    				String json_data = savedInstanceState.getString(JSON_DATA);
    				Message message = new Message();
                    message.arg1 = 333;
                    message.obj = json_data;
                    handler.sendMessage(message);
    			}
    			@Override
    			public void onFail(Bundle savedInstanceState, int stateCode) {
    			
    			}
    		});
    }
    //查询办件
    public void searchFile(String key,String uuid,String titleiszh){
    	// The search reply is likewise passed on unparsed, as a string with arg1 444.
    	String weburl = ApiUrls.getInstance().getSearchTransactUrl(key,uuid,titleiszh);
        System.out.println("查询url=="+weburl);
        ResponseStringConverter.request(weburl, 444, new ResponseListener() {
            @Override
            public void onSuccess(Bundle savedInstanceState, int requestCode) {
                String json_data = savedInstanceState.getString(JSON_DATA);
                Message message = new Message();
                message.arg1 = 444;
                message.obj = json_data;
                handler.sendMessage(message);
            }
            @Override
            public void onFail(Bundle savedInstanceState, int stateCode) {
            }
        });

      
    }
    //用户登录
    public void userlogin(final String logid, final String logpwd){
        String weburl = ApiUrls.getInstance().getLandedUrl(logid, logpwd);
        ResponseStringConverter.request(weburl, 555, new ResponseListener() {
            @Override
            public void onSuccess(Bundle savedInstanceState, int requestCode) {
                String json_data = savedInstanceState.getString(JSON_DATA);
                HudongPlatformUserEntity user = new ParserHuDongPlatform()
                .getUser(json_data);
                // Values are stored only when logResult is exactly "true", each putString
                // committed separately. The user entity is sent either way, so the handler can
                // read a failed result too.
                if("true".equals(user.getLogResult())){
                    sharedPreferences.edit().putString("userId", user.getUserId()).commit();
                    sharedPreferences.edit().putString("loginId", logid).commit();
                    sharedPreferences.edit().putString("loginPwd", logpwd).commit();
                    sharedPreferences.edit().putString("userEmail", user.getUserEmail()).commit();
                    sharedPreferences.edit().putString("userName", user.getUserName()).commit();
                    sharedPreferences.edit().putString("userPhone", user.getUserPhone()).commit();
                }
                Message message = new Message();
                message.arg1 = 555;
                message.obj = user;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Bundle savedInstanceState, int stateCode) {

            }
        });
    }
    public ArrayList<HudongPlatformSubmitEntity> getFileCodeList(){
    	HuDongPlatformData data = new HuDongPlatformData(WeimenHuApp.appContext);
    	return data.getFileCode();
    }
    //获取验证码
    public void getyanzhengma(String sessionId){
        // Request code 333 is shared with getFileContent, but this reply is routed by its data
        // Bundle, not by the code.
        String weburl = ApiUrls.getInstance().getVerifyCodePhoneUrl(sessionId);
        System.out.println("======验证码===========>"+weburl);
        ResponseStringConverter.request(weburl,333,new ResponseListener() {
            @Override
            public void onSuccess(Bundle savedInstanceState, int requestCode) {
                String json_data = savedInstanceState.getString(JSON_DATA);
                // A null or empty reply sends no message at all.
                if(json_data!=null&&!"".equals(json_data)){
                    try {
                        JSONObject jsonObject = new JSONObject(json_data);
                        if(!jsonObject.isNull("result")){
                             result2 = jsonObject.getString("result");
                        }
                        if(!jsonObject.isNull("message")) {
                            message2 = jsonObject.getString("message");
                            System.out.println("message==="+message2);
                        }
                        if(!jsonObject.isNull("code")) {
                            code = jsonObject.getString("code");
                        }
                        if(!jsonObject.isNull("sessionId")) {
                            // The qualified name is needed because the method parameter sessionId
                            // shadows the field.
                            HuDongPlatformService.this.sessionId = jsonObject.getString("sessionId");
                        }
                        // The four values go into the Message's data Bundle, and arg1 stays at its
                        // default 0.
                        Bundle bundle = new Bundle();
                        bundle.putString("result",result2);
                        bundle.putString("message",message2);
                        bundle.putString("code",code);
                        bundle.putString("sessionId",HuDongPlatformService.this.sessionId);
                        Message message = new Message();
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        // Malformed JSON only prints the stack trace; no message reaches the
                        // handler.
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFail(Bundle savedInstanceState, int stateCode) {

            }
        });
    }

    /**
     * Runs the blocking post on AsyncTask's background thread and calls the listener on the main
     * thread. Any exception, or a non-200 status, yields null and becomes onFail(null,
     * requestCode). Otherwise the body is wrapped in a Bundle under JSON_DATA, which the listeners
     * read with getString(JSON_DATA) like the other callbacks here.
     */
    public static void postRequest(final String url,final Map<String, String> params,
	        final int requestCode, final ResponseListener listener,final String sessionid) {
	    new AsyncTask<Void, Void, String>() {
	        @Override
	        protected String doInBackground(Void... voids) {
	            String result = null;
	            try {
	                result = postRequest(url, params, sessionid);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }
	        @Override
	        protected void onPostExecute(String result) {
	            // onFail receives a null Bundle, so listeners must not read from it.
	            if (result == null) {
	                // 请求失败
	                listener.onFail(null, requestCode);
	            } else {
	                // 请求成功
	                Bundle bundle = new Bundle();
	                bundle.putString(JSON_DATA, result );
	                listener.onSuccess(bundle, requestCode);
	            }
	        }
	    }.execute();
	}

	/**
	 * post方式请求服务器
	 *
	 * @param url 请求地址
	 * @param params post参数
	 * @param sessionId 会话id，非空时作为JSESSIONID发送
	 * @return 响应内容，状态码不是200时为null
	 */
	static String postRequest(String url, Map<String, String> params,String sessionId) throws IOException {
	   // A new client is built for every call.
	   HttpClient httpClient = new DefaultHttpClient();

	    HttpPost httppost = new HttpPost(url);
        // The cookie is added for any sessionId except the empty string.
        if(!"".equals(sessionId)){
	    	httppost.setHeader("Cookie","JSESSIONID="+sessionId);
        }
	    List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
	// 遍历所有参数
	    for (String key : params.keySet()) { parameters.add(new BasicNameValuePair(key, params.get(key)));
	    }
	    HttpResponse response;
	    String responseString = null;
	    // 设置请求编码为UTF-8
	    httppost.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));
	    // 执行请求
	    response = httpClient.execute(httppost);
	    // 请求成功HttpStatus.SC_OK = 200
	    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){ responseString  = EntityUtils.toString(response.getEntity(),
	                        "utf-8");
	    }
	    // This stays null unless the status was exactly 200, which the async wrapper turns into
	    // onFail.
	    return responseString;
    }
}
