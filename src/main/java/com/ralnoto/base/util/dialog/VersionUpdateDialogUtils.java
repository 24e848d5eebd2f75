/*
 * Shows the app-update prompt and drives the download and install of a new APK. The confirm
 * dialog's right button checks storage permission and calls downNewVersionApp. That method either
 * installs an APK already on disk, or swaps the confirm dialog for a progress dialog while
 * RxDownload fetches the file. On error or completion the confirm dialog is shown again and, once
 * the file exists, the system installer is launched. Both dialogs are kept in static fields shared
 * by every call, and a forced update (forced == 1) ends the process instead of letting the user
 * skip it.
 */
package com.ralnoto.base.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.VersionBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.property.util.ApkFileUriHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class VersionUpdateDialogUtils {

	/**
	 * Most recent confirm dialog; downNewVersionApp dismisses it, so showConfirmDialog must have
	 * run before a download starts.
	 */
	private static AlertDialog dialogConfirm;
	/**
	 * Progress dialog of the running download; the download callbacks check it for null and
	 * isShowing before touching it, and reset it to null after dismissing it.
	 */
	private static AlertDialog progressDialog;

	/**
	 * Builds a new dialog on every call and overwrites dialogConfirm; the labels come from
	 * LanguageDaoUtils by flag, while the version number and upgrade notes are shown as received.
	 */
	public static void showConfirmDialog(final Activity context, final VersionBean.VersionData versionData) {
		closeKeyboardHidden(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.VersionUpdateAppTheme);
		View contentView = View.inflate(context, R.layout.dialog_version_update_view, null);

		TextView find_new_version_tv = contentView.findViewById(R.id.find_new_version_tv);
		TextView version_tv = contentView.findViewById(R.id.version_tv);
		TextView version_context_tv = contentView.findViewById(R.id.version_context_tv);
		TextView left_tv = contentView.findViewById(R.id.left_tv);
		TextView right_tv = contentView.findViewById(R.id.right_tv);

		find_new_version_tv.setText(LanguageDaoUtils.getStrByFlag(context, "FoundANewVersion"));
		version_tv.setText(versionData.newVersion);
		version_context_tv.setText(versionData.upgradeContent);

		// For a forced update the left button leads to closeApp rather than a plain dismiss, so it
		// cannot be used to keep running the old version.
		if (versionData.forced == 1) {
			left_tv.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
		} else {
			left_tv.setText(LanguageDaoUtils.getStrByFlag(context, "UpdateLater"));
		}
		right_tv.setText(LanguageDaoUtils.getStrByFlag(context, "UpdateImmediately"));
		// A one-element array lets the listener below reach the dialog that is only created later
		// by builder.create(); it is filled before show(), so a click always finds it set.
		final AlertDialog[] shown = new AlertDialog[1];
		left_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (versionData.forced == 1) {
					closeApp(context);
				} else {
					shown[0].dismiss();
				}
			}
		});
		right_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without write permission only the request is made; nothing here retries, so the
				// user has to press the button again after granting it.
				if (PermissionUtils.checkWriteExternalStorage(context)) {
					downNewVersionApp(context, versionData);
				} else {
					PermissionUtils.requestWriteExternalStorage(context);
				}
			}
		});

		builder.setView(contentView);
		dialogConfirm = builder.create();
		shown[0] = dialogConfirm;
		dialogConfirm.setCanceledOnTouchOutside(false);
		// The back key still cancels, and the cancel listener turns that into closeApp for a
		// forced update and a plain dismiss otherwise, while touches outside are ignored.
		dialogConfirm.setCancelable(true);
		dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (versionData.forced == 1) {
					closeApp(context);
				}
			}
		});
		dialogConfirm.show();
	}

	// 关闭此APP
	private static void closeApp(Activity activity) {
		// Finishes the activity, then kills the own process so the app stops running.
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 隐藏软键盘
	 */
	private static void closeKeyboardHidden(Activity activity) {
		// 获取当前activity的view
		View v = activity.getWindow().peekDecorView();
		// 还没有DecorView时为null
		if (v != null) {
			// 获取输入法管理器
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Reuses an APK already saved for this version, otherwise downloads it into the directory from
	 * VersionUtil.getApkFiles() behind a progress dialog.
	 */
	private static void downNewVersionApp(final Activity activity, final VersionBean.VersionData versionData) {
		// 拿到下载app的根路径
		final File file = VersionUtil.getApkFiles();
		File[] files = file.listFiles();
		// 要下载的app名字
		final String apkFileName = activity.getString(R.string.property_name) + versionData.newVersion + ".apk";
		// 删除其他版本的 app 文件 节省资源
		for (int i = 0; i < files.length; i++) {
			// Every file whose name differs from the target is deleted, so the folder keeps at
			// most the APK for newVersion; with newVersion "2.1" only the file named property_name
			// + "2.1.apk" survives.
			if (!TextUtils.equals(files[i].getName(), apkFileName)) {
				files[i].delete();
			}
		}
		// 拿到下载app的路径 检测是否已经下载过了，如果下载过了就不要重新下载
		File apkfile = new File(file, apkFileName);
		// An existing file is treated as a finished download: a fresh confirm dialog is shown,
		// then the installer is started right away.
		if (apkfile.exists()) {
			showConfirmDialog(activity, versionData);
			Uri contentUri= ApkFileUriHelper.getUriForFile(activity,apkfile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// 对目标应用临时授权该Uri所代表的文件
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			// The APK MIME type routes the intent to the system package installer, and
			// FLAG_ACTIVITY_NEW_TASK starts it as its own task.
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			// The confirm dialog is replaced by a non-cancelable progress dialog, so the user
			// cannot leave it until the download ends or fails.
			dialogConfirm.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.VersionUpdateAppTheme);
			View contentView = View.inflate(activity, R.layout.dialog_down_apk, null);
			TextView titleTv = contentView.findViewById(R.id.title);
			final ProgressBar progressBar = contentView.findViewById(R.id.progressBar);
			final TextView left_tv = contentView.findViewById(R.id.left_tv);
			final TextView right_tv = contentView.findViewById(R.id.right_tv);
			titleTv.setText(LanguageDaoUtils.getStrByFlag(activity, "Downloading"));
			progressBar.setMax(100);
			progressBar.setProgress(0);
			builder.setView(contentView);
			progressDialog = builder.create();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The width is set after show() so the window exists; it is 0.95 of the screen width,
			// e.g. 1080 px gives 1026 px.
			WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
			params.width = (int) (ABLEStaticUtils.getSysWidth(activity) * 0.95);
			progressDialog.getWindow().setAttributes(params);
			// The download runs on the io scheduler and status updates arrive on the main thread,
			// because the callbacks update views.
			RxDownload.getInstance(activity)
					.download(versionData.downloadUrl, apkFileName, file.getAbsolutePath())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<DownloadStatus>() {
						@Override
						public void accept(DownloadStatus status) {
							if (progressDialog != null && progressDialog.isShowing()) {
								// The cast to int drops any fraction of the percent, so 42.7 shows
								// as 42 on the 0 to 100 bar.
								progressBar.setProgress((int) status.getPercentNumber());
								left_tv.setText(status.getPercent());
								right_tv.setText(status.getFormatStatusString());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							// On failure the user is returned to the confirm dialog and can press
							// update again.
							showConfirmDialog(activity, versionData);
						}
					}, new Action() {
						@Override
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							showConfirmDialog(activity, versionData);
							// The file is checked again before installing, so a completion with no
							// file on disk leaves only the confirm dialog.
							File apkfile = new File(file, apkFileName);
							if (apkfile.exists()) {
								Uri contentUri= ApkFileUriHelper.getUriForFile(activity,apkfile);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									// 对目标应用临时授权该Uri所代表的文件
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
								activity.startActivity(intent);
							}
						}
					});
		}
	}
}
