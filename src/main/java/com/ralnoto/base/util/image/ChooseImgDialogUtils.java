/*
 * Shows a bottom-style image dialog with two modes. In choose mode it offers camera and gallery;
 * in view mode it offers view and re-upload. Button labels come from the language table through
 * LanguageDaoUtils.getStrByFlag. The dialog lives in one static field, and every listener cancels
 * whatever the field holds, so each call replaces the previous dialog reference. In view mode,
 * re-upload reopens the dialog in choose mode, so that path ends in onCamera or onLocal.
 */
package com.ralnoto.base.util.image;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralnoto.base.R;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class ChooseImgDialogUtils {

	/**
	 * Any flag other than CHOOSE_IMG_CODE behaves like this view mode, because the code only tests
	 * for CHOOSE_IMG_CODE.
	 */
	public static final int VIEW_IMG_CODE = 1;
	public static final int CHOOSE_IMG_CODE = 0;
	/**
	 * Shared by every call; the click handlers read it when clicked, not when created.
	 */
	private static Dialog dialog_choose_img_way;

	static public void showChooseImgDialog(final Context context, final int flag, final ChooseImgOnClickListener listener) {
		ChooseImgDialogUtils.dialog_choose_img_way = new Dialog(context, R.style.MyDialogStyle);
		ChooseImgDialogUtils.dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
		ChooseImgDialogUtils.dialog_choose_img_way.setCanceledOnTouchOutside(true);
		// A tap on the area outside the content (other_view) closes the dialog, like a touch
		// outside it.
		ChooseImgDialogUtils.dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseImgDialogUtils.dialog_choose_img_way.cancel();
			}
		});
		Button btn_cancel = (Button) dialog_choose_img_way.findViewById(R.id.dialog_cancel);
		// An empty string comes back when the language table has no "cancel" entry, leaving the
		// button blank.
		btn_cancel.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseImgDialogUtils.dialog_choose_img_way.cancel();
			}
		});
		Button btn_choose_camera = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_camera);
		if (flag == CHOOSE_IMG_CODE) {
			btn_choose_camera.setText(LanguageDaoUtils.getStrByFlag(context, "Photo"));
		} else {
			btn_choose_camera.setText(LanguageDaoUtils.getStrByFlag(context, "View"));
		}
		btn_choose_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the callback runs; with a null listener the
				// buttons only close the dialog.
				ChooseImgDialogUtils.dialog_choose_img_way.cancel();
				if (listener != null) {
					if (flag == CHOOSE_IMG_CODE) {
						listener.onCamera();
					} else {
						listener.onViewPic();
					}
				}
			}
		});
		Button btn_choose_local = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_local);
		if (flag == CHOOSE_IMG_CODE) {
			btn_choose_local.setText(LanguageDaoUtils.getStrByFlag(context, "SelectPhotos"));
		} else {
			btn_choose_local.setText(LanguageDaoUtils.getStrByFlag(context, "ReUploadTheReceipt"));
		}
		btn_choose_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseImgDialogUtils.dialog_choose_img_way.cancel();
				if (listener != null) {
					if (flag == CHOOSE_IMG_CODE) {
						listener.onLocal();
					} else {
						// Instead of a callback, re-upload opens a new dialog in choose mode with
						// the same listener; this assigns the static field again.
						showChooseImgDialog(context, CHOOSE_IMG_CODE, listener);
					}
				}
			}
		});
		ChooseImgDialogUtils.dialog_choose_img_way.show();
	}

	public interface ChooseImgOnClickListener {
		void onCamera();

		void onLocal();

		void onViewPic();
	}
}
