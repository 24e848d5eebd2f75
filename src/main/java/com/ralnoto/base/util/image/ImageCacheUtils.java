/*
 * Caches one product image at a time as a JPEG file inside the app cache directory. The path is
 * always <cacheDir>/ProductImg_file/product_<productId>, built the same way by every method.
 * Writing deletes every file already in that folder, so only the most recent product stays cached.
 * Reads return null when the file is missing or cannot be decoded.
 */
package com.ralnoto.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCacheUtils {
	public static final String IMG_CACHE_FILE_NAME = "ProductImg_file";
	public static final String IMG_PRODUCT_HEARD_NAME = "product_";

	public static Bitmap getBitmapFromLocal(Context activity, String productId) {
		// For productId "42" this becomes "product_42".
		String imageName = ImageCacheUtils.IMG_PRODUCT_HEARD_NAME + productId;
		Bitmap imageBitmap = null;
		try {
			File imageDir = new File(activity.getCacheDir(), ImageCacheUtils.IMG_CACHE_FILE_NAME);
			File picFile = new File(imageDir, imageName);
			// A missing file throws FileNotFoundException, which is caught, so the method returns
			// null.
			FileInputStream in = new FileInputStream(picFile);
			imageBitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}

	public static File getBitmapFile(Context activity, String productId) {
		String imageName = ImageCacheUtils.IMG_PRODUCT_HEARD_NAME + productId;
		File imageDir = new File(activity.getCacheDir(), ImageCacheUtils.IMG_CACHE_FILE_NAME);
		return new File(imageDir, imageName);
	}

	public static RequestBuilder<Drawable> getDrawableRequest(Context activity, String productId) {
		File picFile = ImageCacheUtils.getBitmapFile(activity, productId);
		// Returns null instead of a Glide request when nothing is cached, so callers must check
		// before calling into().
		if (picFile.exists()) {
			return Glide.with(activity).load(picFile);
		} else {
			return null;
		}
	}


	public static void setBitmapToLocal(Context activity, ImageView imageView, String productId) {
		// 得到缓存的图片
		imageView.setDrawingCacheEnabled(true);
		// 获取imageView当前绘制的图片
		Bitmap bitmap = null;
		try {
			// createBitmap copies the cache, so the copy still holds its pixels after the cache is
			// switched off below; a null drawing cache throws here and is caught, and then nothing
			// is saved.
			bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageView.setDrawingCacheEnabled(false);
		if (bitmap != null) {
			ImageCacheUtils.setBitmapToLocal(activity, productId, bitmap);
		}
	}


	/**
	 * 缓存的时候调用
	 */
	public static void setBitmapToLocal(Context activity, String productId, Bitmap imageBitmap) {
		String imageName = ImageCacheUtils.IMG_PRODUCT_HEARD_NAME + productId;
		File imageDir = new File(activity.getCacheDir(), ImageCacheUtils.IMG_CACHE_FILE_NAME);
		// An existing folder is emptied first, which removes images cached for any other product
		// id.
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		} else {
			File[] files = imageDir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					file.delete();
				}
			}
		}
		try {
			File picFile = new File(imageDir, imageName);
			FileOutputStream out = new FileOutputStream(picFile);
			// JPEG quality 90 of 100; transparent areas are not kept in this format.
			imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
