/*
 * Resolves app resources, builds simple UI objects and checks app state, all through the
 * application context in CSUMCApplication.sAppContext. That context must be set before any
 * resource method is called. Resources can be looked up by id or by name; names go through
 * getResId, which searches this app's package for the given resource type. getStateListDrawable
 * combines two drawables into one state list, and showSettingDialog sends the user to this app's
 * system settings page.
 */
package com.mellaza.cs_umc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.widget.RelativeLayout;

import com.mellaza.cs_umc.CSUMCApplication;

import java.util.List;

/**
 * General UI methods and shared UI configuration settings
 * 
 */
public final class UIUtils
{
	private UIUtils()
	{
		throw new AssertionError();
	}


	/**
	 * An unknown name makes getIdentifier return 0, and getString(0) then throws
	 * Resources.NotFoundException.
	 */
	public static String getTitle(String name) {
		int strId = getResId(name, "string");
		return CSUMCApplication.sAppContext.getResources().getString(strId);
	}

	public static String getTitle(int strId) {
		return CSUMCApplication.sAppContext.getResources().getString(strId);
	}

	public static Drawable getDrawable(int resId) {
		return ContextCompat.getDrawable(CSUMCApplication.sAppContext, resId);
	}

	/**
	 * Uses the same name lookup, so an unknown name resolves to id 0 and fails inside getDrawable.
	 */
	public static Drawable getDrawable(String name) {
		return getDrawable(getResId(name, "drawable"));
	}

	public static StateListDrawable getStateListDrawable(int stateListId, String onStateName, String offStateName) {
		return getStateListDrawable(stateListId, getResId(onStateName, "drawable"), getResId(offStateName, "drawable"));
	}
	/**
	 * stateListId is a state attribute such as android.R.attr.state_pressed. Order matters: a
	 * StateListDrawable uses the first matching entry, so the wildcard off state must be added
	 * last or it would hide the on state.
	 */
	public static StateListDrawable getStateListDrawable(int stateListId, int onStateId, int offStateId) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{stateListId}, getDrawable(onStateId));
		drawable.addState(StateSet.WILD_CARD, getDrawable(offStateId));
		return drawable;
	}

	private static int getResId(String str, String type) {
		return CSUMCApplication.sAppContext.getResources().getIdentifier(str, type, CSUMCApplication.sAppContext.getPackageName());
	}

	public static int getScreenHeight(Activity activity){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager()
				.getDefaultDisplay()
				.getMetrics(displaymetrics);

		// Returns a third of the display height rather than the full height: 1920 px gives 640.
		return displaymetrics.heightPixels/3;
	}

	public static int getScreenWidth(Activity activity){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager()
				.getDefaultDisplay()
				.getMetrics(displaymetrics);

		return displaymetrics.widthPixels;
	}

	/**
	 * The context must be able to show a dialog, in practice an Activity. Tapping Yes opens this
	 * app's details page in system settings, where the permission can be granted.
	 */
	public static void showSettingDialog(final Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle("info")
				.setMessage("You need to grant permission to take pictures")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The package URI tells the settings screen which app's page to open.
						Uri uri = Uri.fromParts("package", context.getPackageName(), null);
						intent.setData(uri);
						context.startActivity(intent);
					}
				}).show();
	}

	public static int getColor(int color) {
		return ContextCompat.getColor(CSUMCApplication.sAppContext, color);
	}

	/**
	 * Starts from true and clears it only on a positive match. On platforms newer than KitKat
	 * Watch it looks for a foreground process that lists this package. On older ones it checks
	 * whether the top task's top activity belongs to this app.
	 */
	public static boolean isAppIsInBackground(Context context) {
		boolean isInBackground = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
			if(runningProcesses != null){
				for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
					if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						for(String activeProcess : processInfo.pkgList) {
							if(activeProcess.equals(context.getPackageName())) {
								isInBackground=false;
							}
						}
					}
				}
			}
		} else {
			@SuppressWarnings("deprecation")
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			if (taskInfo != null) {
				ComponentName componentInfo = taskInfo.get(0).topActivity;
				if(componentInfo.getPackageName().equals(context.getPackageName())) {
					isInBackground = false;
				}
			}
		}
		return isInBackground;
	}

	public static void addImageView(RelativeLayout layout, String imagePath, Context context){
	}
}
