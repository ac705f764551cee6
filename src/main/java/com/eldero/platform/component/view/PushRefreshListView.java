/*
 * Extends ListView with a header that follows a downward drag started while the first row is
 * visible. While the finger moves, the header tip switches between pull and release text. On
 * release past PULL_DISTANCE, the header switches to the refreshing look and the listener is
 * called once. The owner must then call onRefreshComplete to restore the idle look and stamp the
 * update time, and pulls are ignored until it does.
 */
package com.eldero.platform.component.view;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.platform.android.R;

/**
 * 下拉刷新列表：在顶部下拉超过一定距离后松开，显示"正在刷新"并通知 OnRefreshListener
 */
public class PushRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 下拉多少像素后松开即刷新 */
	private static final int PULL_DISTANCE = 80;

	private OnRefreshListener refreshListener;
	private View arrowView;
	private ProgressBar progressBar;
	private TextView tipsView, lastUpdatedView;
	/**
	 * Y position of the finger at ACTION_DOWN, or -1 when the drag did not start at the top; -1
	 * turns off the pull logic for that gesture.
	 */
	private float downY = -1;
	private boolean refreshing;

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, null);
		arrowView = header.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) header.findViewById(R.id.head_progressBar);
		tipsView = (TextView) header.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		// The header is added with no data and is not selectable, so it sits above the adapter's
		// rows without becoming an item.
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** 显示正在刷新 */
	public void setRefreshing() {
		refreshing = true;
		arrowView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		tipsView.setText(R.string.refreshing);
	}

	/** 刷新结束 */
	public void onRefreshComplete() {
		refreshing = false;
		arrowView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tipsView.setText(R.string.pull_to_refresh);
		// Formats month-day hour:minute using the default locale and time zone.
		lastUpdatedView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if position 0, which is the header, is visible when the finger
			// goes down.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing) {
				// For example, a drag from y=100 to y=190 covers 90 px, more than 80, so the tip
				// reads release-to-refresh; at y=170 it still reads pull-to-refresh.
				tipsView.setText(event.getY() - downY > PULL_DISTANCE ? R.string.release_to_refresh : R.string.pull_to_refresh);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Uses the same threshold as the move check, and the refreshing flag keeps a second
			// refresh from starting while one is running.
			if (downY >= 0 && !refreshing && event.getY() - downY > PULL_DISTANCE) {
				setRefreshing();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			// Cleared on every up, so the next gesture has to begin with its own down.
			downY = -1;
			break;
		}
		// Every event still goes to ListView, so ordinary scrolling keeps working.
		return super.onTouchEvent(event);
	}
}
