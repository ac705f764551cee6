package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ShareSDK's one-key share, an outside social-share SDK: it keeps what the app sets
 * and show() hands the title, text and link to Android's own share chooser.
 */
public class OnekeyShare {

	private String title = "", titleUrl = "", text = "", url = "";

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	/**
	 * Unlike ShareSDK's own platform grid, this opens Android's chooser with text only; the image,
	 * platform and silent setters change nothing here.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		String link = url.length() > 0 ? url : titleUrl;
		send.putExtra(Intent.EXTRA_TEXT, text.endsWith(link) ? text : text + " " + link);
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
