package com.norlatro.zhcccus;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

	/**
	 * Returns true when every permission is already held or the device is below Android M, where
	 * install-time grants apply; returns false after starting a request, and the answer arrives in
	 * the activity's permission callback under requestCode.
	 */
	public static boolean  applyPermission(String[] needPermission,
			Activity context,int requestCode) {
		List<String> needApply = new ArrayList<String>();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : needPermission) {
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
					needApply.add(permission);
			}
		} else {
			return true;
		}

		// An empty needPermission array also lands here and counts as granted.
		if (needApply.size() == 0)
			return true;
	    ActivityCompat.requestPermissions(context, needApply.toArray(new String[needApply.size()]), requestCode);
		return false;
	}

}
