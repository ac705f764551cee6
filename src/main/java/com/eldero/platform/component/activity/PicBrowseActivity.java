/*
 * Shows a full-screen pager over the picture URLs passed in the launching intent. Each page is
 * inflated only when the pager asks for it, and its picture is downloaded and decoded on a
 * background task. A caption at the top shows the current page as "n/total". The caption is set
 * once for the starting page in onCreate and then again on every page change.
 */
package com.eldero.platform.component.activity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.platform.android.R;

/**
 * 图片浏览：左右翻看 "pics" 中的图片，从 "curPos" 开始
 */
public class PicBrowseActivity extends Activity {

	private ArrayList<String> pics;
	private TextView topText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_browser);
		// The list must be present in the intent, because both getCount and the caption read its
		// size.
		pics = getIntent().getStringArrayListExtra("pics");
		topText = (TextView) findViewById(R.id.pic_toptext);
		ViewPager pager = (ViewPager) findViewById(R.id.pic_viewPager);
		pager.setAdapter(new PicAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
		// The start index defaults to 0, and showPosition is called directly so the caption is
		// right before any swipe.
		int current = getIntent().getIntExtra("curPos", 0);
		pager.setCurrentItem(current);
		showPosition(current);
	}

	private void showPosition(int position) {
		// Positions count from zero, so with curPos 2 and 5 pictures the caption reads 3/5.
		topText.setText((position + 1) + "/" + pics.size());
	}

	private class PicAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View item = LayoutInflater.from(PicBrowseActivity.this).inflate(R.layout.pic_item, container, false);
			// The page view is added to the container and then returned, and isViewFromObject
			// relies on the page object being that same view.
			container.addView(item);
			final String url = pics.get(position);
			// One task runs per instantiated page, and it fills the captured item view once the
			// download ends.
			new AsyncTask<String, Integer, Bitmap>() {
				@Override
				protected Bitmap doInBackground(String... params) {
					try {
						InputStream in = new URL(url).openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						return bitmap;
					} catch (Exception e) {
						// Any failure, whether opening the stream or decoding, becomes null.
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// The spinner is hidden whether or not decoding succeeded, and only a non-null
					// bitmap is put into the image view.
					item.findViewById(R.id.pic_progressbarloading).setVisibility(View.GONE);
					if (bitmap != null) {
						((ImageView) item.findViewById(R.id.imag)).setImageBitmap(bitmap);
					}
				}
			}.execute();
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Reverses the addView in instantiateItem, where the object is the page view returned
			// there.
			container.removeView((View) object);
		}
	}
}
