/*
 * Downloads the chosen sections one at a time as zip files, then unpacks each and passes its
 * json.txt to OfflineStartDownloadService for parsing. initData starts the first section at once.
 * A DownloadTask fetches the zip on a background thread and posts message 1 per chunk for the
 * percentage; on success, message 4 runs downloadAndParse on the main thread. downloadAndParse
 * marks the section done, records it and starts the task for the next index, so sections run
 * strictly in list order. A failed download marks its section "下载失败" and starts no later section.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.OfflineStartAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.OfflineStartDownloadService;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.api.url.ApiUrls;
import com.eldero.api.AppPaths;
import com.eldero.textutil.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OfflineStartDownload extends Activity {

	ListView downloadList;
	
	ProgressBar progressBar;
	int downloadedBytes;
	/**
	 * Content length of the current response; an unknown length is negative, which the percentage
	 * shows as 0.
	 */
	long totalBytes;
	ArrayList<OfflineSelectEntity> resList = new ArrayList<OfflineSelectEntity>();
	/**
	 * Index in resList of the section being downloaded; only downloadAndParse moves it forward,
	 * and toggleDownload resets it to 0 on a stop.
	 */
	int currentIndex = 0;
	Timer refreshTimer;
	DownloadTask downloadTask;
	OfflineStartAdapter downloadAdapter;
	private boolean downloading = false;
	private OfflineStartDownloadService downloadService;
	
	TextView progressText, startText;//progressText 是当前下载进度，如40%  startText 是开始下载与停止下载
	
	/**
	 * cancelled is set by toggleDownload and read by the background read loop to stop early.
	 */
	volatile boolean cancelled = false, parsed = false;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offstartdownload);
		initViews();
		initData();
	}

	// 初始化控件
	private void initViews() {
		refreshTimer = new Timer();
		progressBar = (ProgressBar) findViewById(R.id.startdownload_progress);
		downloadList = (ListView) findViewById(R.id.offdownload_list);
		startText = (TextView) findViewById(R.id.startdownload_text);
		progressText = (TextView) findViewById(R.id.progress_text);
		downloadService = new OfflineStartDownloadService(this);
	}
	
	private void initData() {
		//获取将要进行下载的数据
		Intent intent = getIntent();
		// The list from OfflineDownload, which only opens this screen with at least one entry.
		resList = (ArrayList<OfflineSelectEntity>) intent.getSerializableExtra("resultList");
		downloadAdapter=new OfflineStartAdapter(resList, this);
		downloadAdapter.notifyDataSetChanged();
		downloadList.setAdapter(downloadAdapter);
		handler = new downloadHandler();
		// Opening the screen starts downloading straight away.
		toggleDownload();
	}

	@Override
	protected void onDestroy() {
		refreshTimer.cancel();
		super.onDestroy();
	}

	// 开始或停止下载
	public void toggleDownload() {
		// A first call starts from currentIndex. A second call sets cancelled, cancels the running
		// task, resets the byte count and the index to 0, and marks the entry at that index
		// "准备下载".
		if (!downloading) {
			cancelled = false;
			downloading = true;
			startTask();
		} else {
			cancelled = true;
			downloadedBytes = 0;
			currentIndex = 0;
			if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) 
				downloadTask.cancel(true);
			resList.get(currentIndex).setResSubscribe("准备下载");
			downloadAdapter.notifyDataSetChanged();
			downloading = false;
		}
	}

	// 开始下载任务
	private void startTask() {
		downloading = true;
		resList.get(currentIndex).setResSubscribe("下载中");
		downloadAdapter.notifyDataSetChanged();
		// Each section gets a new task, since an AsyncTask can be executed only once.
		downloadTask = new DownloadTask(resList.get(currentIndex));
		downloadTask.execute();
	}

	@SuppressLint("HandlerLeak")
	class downloadHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For example, 512000 of 1024000 bytes gives 50. The cap at 99 leaves 100% to be
				// shown only by message 4; an unknown length shows 0.
				int percent = totalBytes > 0 ? (int) (100L * downloadedBytes / totalBytes) : 0;
				percent = percent > 99 ? 99 : percent;
				progressText.setText(percent + "%");
				break;
			case 2:
				downloadAndParse();
				break;
			case 4:
				progressText.setText("100%");
				downloadAdapter.notifyDataSetChanged();
				// downloadAndParse runs only if no stop was asked for in the meantime.
				downloading = false;
				if (!cancelled) 
					downloadAndParse();
				break;
			case 5:
				break;
			default:
				break;
			}
		}
	}

	public void downloadAndParse() {
		// finish() does not return, so for the last index the section is still unpacked and
		// recorded below before the activity closes.
		if (currentIndex == resList.size() - 1) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			refreshTimer.cancel();
		}
		// For example, cateId 12 reads downloadDir + "res12.zip", the file downloadFile wrote, and
		// unpacks it into cacheRoot + "/res12".
		String zipName=AppPaths.downloadDir+"res"+ resList.get(currentIndex).getCateId()+".zip";
		String zipPath=AppPaths.cacheRoot+"/res"+ resList.get(currentIndex).getCateId();
		FileUtils.unzip(zipName, zipPath);
		
		String jsonPath=AppPaths.cacheRoot+"/res"+ resList.get(currentIndex).getCateId()+"/"+"json.txt";
		FileUtils fileUtils=new FileUtils();
		String json=fileUtils.readFile(jsonPath);
		
		// A missing or empty json.txt skips parsing, but the section is still marked done and
		// recorded.
		if (json!=null&&!"".equals(json)) {
			downloadService.Parserdownloadinfo(json);
			parsed=true;
		}else {
			parsed=true;
		}
		// 这一栏目完成，记入离线下载列表，再下载下一栏目
		resList.get(currentIndex).setResSubscribe("下载完成");
		// Each finished section is recorded on its own, so sections finished before a failure stay
		// recorded.
		new OfflinedownloadData(this).addDownloadRes(resList.get(currentIndex));
		downloadAdapter.notifyDataSetChanged();
		// The byte count is reset so the next section's percentage starts at 0.
		if (currentIndex < resList.size() - 1) {
			currentIndex++;
			downloadedBytes = 0;
			startTask();
		}
	}

	// 异步下载并更新下载进度条
	class DownloadTask extends AsyncTask<String, Void, String> {
		private OfflineSelectEntity selectEntity;

		DownloadTask(OfflineSelectEntity selectEntity) {
			this.selectEntity = selectEntity;
		}

		@Override
		protected String doInBackground(String... str) {
			return downloadFile(str);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		protected String downloadFile(String... urlstr) {
			HttpClient client = new DefaultHttpClient();
			FileOutputStream outputStream = null;
			// The URL comes from the section's cateId; execute() passes no arguments, and urlstr
			// is not read.
			String urlString = ApiUrls.getInstance().getOfflineResUrl(String.valueOf(selectEntity.getCateId()));
			HttpGet get = new HttpGet(urlString);
			HttpParams httpParameters = client.getParams();
			// Connecting may take 10 seconds and each read may wait 30 seconds before an
			// IOException ends the download as "badNet".
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			try {
				HttpResponse response = client.execute(get);
				// A non-200 status writes nothing and fails the entry as a bad network does.
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream stream = response.getEntity().getContent();
					totalBytes = response.getEntity().getContentLength();
					File dirFile = new File(AppPaths.downloadDir);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					File file = new File(AppPaths.downloadDir+"res"+selectEntity.getCateId()+".zip");
					outputStream = new FileOutputStream(file);
					byte[] bytesArray = new byte[1024];
					int size;
					// Reads in 1024-byte chunks until the stream ends or cancelled is set, posting
					// message 1 after every chunk.
					while ((size = stream.read(bytesArray)) != -1
							&& !cancelled) {
						outputStream.write(bytesArray, 0, size);
						downloadedBytes += size;
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					outputStream.close();
				} else {
					return "badNet";
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "badNet";
			} finally {
				// Runs on every exit path: the client is shut down and the stream closed again,
				// which is harmless after the earlier close.
				client.getConnectionManager().shutdown();
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}
			}
			// null means success, including a loop stopped by cancelled; a task cancelled through
			// cancel(true) gets onCancelled instead of onPostExecute.
			return null;
		}

		protected void showResult(String result) {
			// On failure the section is marked failed, downloading is cleared and no next section
			// is started.
			if ("badNet".equals(result)) {
				resList.get(currentIndex).setResSubscribe("下载失败");
				downloadAdapter.notifyDataSetChanged();
				downloading = false;
				Toast.makeText(OfflineStartDownload.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			} else {
				// Success goes through message 4 on the handler rather than calling
				// downloadAndParse directly.
				Message message = handler.obtainMessage();
				message.what = 4;
				handler.sendMessage(message);
				super.onPostExecute(result);
			}
		}
	}
}
