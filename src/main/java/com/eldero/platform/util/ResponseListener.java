/*
 * Both callbacks carry the requestCode the caller passed in, so a single listener can tell several
 * requests apart.
 */
package com.eldero.platform.util;

import android.os.Bundle;

/**
 * 异步请求的回调：成功时 Bundle 里 "json_data" 是返回内容，失败时为 null
 */
public interface ResponseListener {

	void onSuccess(Bundle result, int requestCode);

	void onFail(Bundle result, int requestCode);
}
