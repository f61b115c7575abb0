/*
 * Starts the given BaseNewActivity subclass from a context and, when ifFinishSelf is true,
 * finishes the caller, so the context must then be an Activity.
 */
package com.rensatec.smartvision.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensatec.smartvision.Acctivity.BaseNewActivity;

public class ActivityUtil {
	
	public static void start(Context context, Class<? extends BaseNewActivity> clazz,boolean ifFinishSelf) {
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
		if(ifFinishSelf)
			((Activity) context).finish();
	}
}
