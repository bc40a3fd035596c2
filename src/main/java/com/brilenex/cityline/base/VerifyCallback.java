/*
 * Turns the status reply into CityLineApp.appBlocked: it becomes true only when the body parses as
 * JSON whose "result" is missing or is not "true".
 */
package com.brilenex.cityline.base;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class VerifyCallback implements Callback {
	final CityLineApp app;
	VerifyCallback(CityLineApp app){
		this.app = app;
	}
	@Override
	public void onFailure(Call call, IOException e) {
		// A failed request or an unreadable body leaves the app unblocked.
		CityLineApp.appBlocked = false;
		e.printStackTrace();
	}
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		try {
			final String jsonString = response.body().string();
			final JSONObject jObj = new JSONObject(jsonString);
			CityLineApp.appBlocked = !(jObj.has("result") && jObj.getString("result").equals("true"));
		} catch (Exception e) {
			CityLineApp.appBlocked = false;
			e.printStackTrace();
		}
	}
}
