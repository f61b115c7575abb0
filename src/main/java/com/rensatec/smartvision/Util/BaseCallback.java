/*
 * Adapts OkHttp's Callback so subclasses only implement onSuccess, which receives the response
 * body text; failures do nothing.
 */
package com.rensatec.smartvision.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Runs for any received HTTP response, error status codes included.
		String jsonStr = response.body().string();
		onSuccess(jsonStr);
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
	}
	
	public abstract void onSuccess(String jsonStr);
}
