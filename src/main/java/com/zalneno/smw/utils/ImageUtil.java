/*
 * Static helpers for three kinds of image work: building image and avatar URLs, decoding bitmaps
 * at a requested width, and drawing badges or status images. URLs join a server base from
 * ServerConfig with a path, and most of the builders add a size suffix. The three loadMipmap
 * overloads follow one scheme. A bounds-only decode reads the source size, and a loop picks a
 * power-of-two sample factor. A second decode then reads the pixels, and
 * scalerBitmapAndReleaseSource stretches the result to the exact width while recycling the
 * intermediate bitmap. Calls share no state apart from the two suffix constants.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalneno.smw.config.ServerConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * @see 图片Icon处理类
 * 
 */
public class ImageUtil {

	/**
	 * The URL builders insert this just before the file extension; the avatar builders append it
	 * before a fixed .jpg.
	 */
	private static final String SMALLSUFFIX = "-smallicon";
	private static final String LARGESUFFIX = "-largeicon";
	
	/**
	 * 生成带数字标志的ICON，标志显示在右上角
	 * 
	 * @param icon原始icon
	 * @param num标志中的数字
	 * @param newNoticeIcon标志图片
	 * @return
	 */
	public static Bitmap generatorContactCountIcon(Bitmap icon, String num,
			Bitmap newNoticeIcon) {
		// The output keeps the size of icon, and the badge and number are placed at fixed pixel
		// offsets from the top-right corner, so they do not scale with the icon.
		int bitmapwidth = icon.getWidth();
		int bitmaphight = icon.getHeight();
		Bitmap contactIcon = Bitmap.createBitmap(bitmapwidth, bitmaphight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(contactIcon);

		Paint iconPaint = new Paint();
		iconPaint.setDither(true);
		iconPaint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		Rect dst = new Rect(0, 0, bitmapwidth, bitmaphight);
		// src and dst are the same size, so this copies icon unscaled into the new mutable
		// ARGB_8888 bitmap and leaves icon itself untouched.
		canvas.drawBitmap(icon, src, dst, iconPaint);

		// The badge's top-left corner sits 20 px in from the right edge and 5 px down, so a badge
		// wider than 20 px is clipped at the edge.
		canvas.drawBitmap(newNoticeIcon, bitmapwidth - 20, 5, iconPaint);

		// A null or empty num draws the badge alone.
		if (!TextUtils.isEmpty(num)) {
			Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.DEV_KERN_TEXT_FLAG);
			countPaint.setColor(Color.WHITE);
			countPaint.setTextSize(14);
			countPaint.setTypeface(Typeface.DEFAULT_BOLD);
			// The y value is the text baseline, so 14 px text with its baseline at 12 sits near
			// the top; the x value starts the text 4 px right of the badge's left edge.
			canvas.drawText(num, bitmapwidth - 16, 0 + 12, countPaint);
		}
		return contactIcon;
	}
	
	
	/**
	 * Get Large Image Url.
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getLargeImageUrl(final Context context,
			final String url) {
		// url must not be null, because its length is read outside the try. Example: a path
		// a/b.png gives the image base followed by a/b-largeicon.png.
		String rs = "";
		if (url.length() > 0) {
			try {
				// With no dot, pt is -1 and substring throws; the catch turns that, and any other
				// failure, into the empty result.
				int pt = url.lastIndexOf(".");
				String preurl = url.substring(0, pt);
				String suffixurl = url.substring(pt, url.length());
				StringBuffer sbt = new StringBuffer();
				sbt.append(ServerConfig.getImageUri()).append(preurl)
						.append(LARGESUFFIX).append(suffixurl);
				rs = sbt.toString();

			} catch (Exception e) {
			}
		}
		return rs;
	}

	/**
	 * Get Image Url.
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getImageUrl(final Context context, final String url) {
		String rs = "";
		if (url.length() > 0) {

			try {
				// This only prefixes the base and adds no suffix; an exception during
				// concatenation leaves the empty string.
				StringBuffer sbt = new StringBuffer();
				sbt.append(ServerConfig.getImageUri()).append(url);
				rs = sbt.toString();

			} catch (Exception e) {
			}
		}
		return rs;
	}

	/**
	 * Get Small Image Url.
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getSmallImageUrl(final Context context,
			final String url) {
		String rs = "";
		// Unlike the large variant, a null url is accepted and yields the empty string.
		if (url != null && url.length() > 0) {
			int pt = url.lastIndexOf(".");
			// A path with no dot, or whose only dot is its first character, gives the empty
			// string. There is no try here, so an exception from ServerConfig reaches the caller.
			if (pt <= 0) {
				return rs;
			}
			String preurl = url.substring(0, pt);
			String suffixurl = url.substring(pt, url.length());
			StringBuffer sbt = new StringBuffer();
			sbt.append(ServerConfig.getImageUri()).append(preurl)
					.append(SMALLSUFFIX).append(suffixurl);
			rs = sbt.toString();

		}
		return rs;

	}

	/**
	 * Get HeaderPhoto Image Url.
	 * 
	 * @param context
	 * @return
	 */
	public static String getHeadPhotoImgUrl(final Context context,
			String phoneNum) {

		String rs = "";
		// The result is the avatar base, then the name FileUtil.getHeadPhoneName returns for the
		// number, then the small suffix and .jpg. Any exception along the way returns the empty
		// string.
		if (TextUtils.isEmpty(phoneNum)) {
			return rs;
		} 
		StringBuffer sbt = new StringBuffer();

		try {
			String prestr = FileUtil.getHeadPhoneName(phoneNum);
			sbt.append(ServerConfig.getAvatarUrl()).append(prestr)
					.append(SMALLSUFFIX).append(".jpg");
		} catch (Exception e) {
			return rs;
		}
		rs = sbt.toString();
		return rs;
	}
	
	/**
	 * Get HeaderPhoto Image Url.
	 * 
	 * @param context
	 * @return
	 */
	public static String getLargeHeadPhotoImgUrl(final Context context,
			String phoneNum) {

		String rs = "";
		// Same construction as getHeadPhotoImgUrl, but with the large suffix.
		if (TextUtils.isEmpty(phoneNum)) {
			return rs;
		} 
		StringBuffer sbt = new StringBuffer();

		try {
			String prestr = FileUtil.getHeadPhoneName(phoneNum);
			sbt.append(ServerConfig.getAvatarUrl()).append(prestr)
					.append(LARGESUFFIX).append(".jpg");
		} catch (Exception e) {
			return rs;
		}
		rs = sbt.toString();
		return rs;
	}


	public static Bitmap readBitmap(final Context context, int resId,
			final Config config) {
		// Tries up to four decodes of a raw resource with sample sizes 1, 2, 4 and 8, and stops at
		// the first that does not run out of memory. If all four fail, the result stays null. Only
		// OutOfMemoryError is caught.
		Bitmap result = null;
		final Options opt = new Options();
		opt.inPreferredConfig = config;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream is = null;
		for (int i = 0; i < 4; i++) {
			try {
				if (i == 0) {
					// inSampleSize carries over between attempts, so doubling the previous value
					// gives 1, 2, 4, 8.
					opt.inSampleSize = 1;
				} else {
					opt.inSampleSize *= 2;
				}
				is = context.getResources().openRawResource(resId);
				result = BitmapFactory.decodeStream(is, null, opt);
				// Success
				break;
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the collector is asked to run, and if the stream had been
				// opened there is a 200 ms pause before the next, smaller attempt.
				System.gc();
				if (is != null) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e1) {
						// Ignore
					}
				}
			} finally {
				// Each attempt opens a fresh stream, so this closes the one just used whether or
				// not decoding succeeded.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						// Ignore
					}
				}
				is = null;
			}
		}

		return result;
	}
	
	/**
	 * 加载Bitmap
	 * 
	 * @param uri
	 * @param deserWidth
	 * @return
	 */
	public static Bitmap loadMipmap(final Context context, final Uri uri,
			final int deserWidth) {
		// A non-positive width is rejected before any I/O, and a Uri that cannot be opened returns
		// null.
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}
		Bitmap rs = null;
		Options options = new Options();
		options.inJustDecodeBounds = true;

		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e1) {
			return rs;
		}
		// 记录输入流是否支持重置
		boolean isSupportRewind = in.markSupported();
		if (isSupportRewind) {
			// The mark limit covers the whole stream, so the reset after the bounds pass can
			// return to the start however much the header decode consumed.
			in.mark(Integer.MAX_VALUE);
		}
		BitmapFactory.decodeStream(in, null, options);
		if (isSupportRewind) {
			// 支持重置的输入流回到开头，供下面的解码再读一次
			try {
				in.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// inSampleSize counts halvings, not the factor itself.
		int inSampleSize = 0;
		int sourceWidth = options.outWidth;
		int sourceHeight = options.outHeight;
		// Each loop step halves width and height. The loop stops when a halving would reach zero,
		// or when deserWidth falls between the halved and the current width. At that point one
		// more halving is taken only if hf / deserWidth exceeds deserWidth / sourceWidth, which
		// holds roughly when deserWidth is under 0.71 of the current width. So the decode may come
		// out narrower than the target and be stretched up afterwards.
		if (deserWidth < sourceWidth) {
			while (true) {
				int hf = sourceWidth >> 1;
				int vf = sourceHeight >> 1;
				if (hf == 0 || vf == 0) {
					break;
				}
				// 如果原始宽高大于欲被反序列化的宽高
				if (deserWidth <= sourceWidth) {
					// 如果当前宽度小于欲被反序列化的宽度
					if (deserWidth > hf) {
						float f1 = (float) deserWidth / sourceWidth;
						float f2 = (float) hf / deserWidth;
						if (f2 > f1) {
							inSampleSize++;
						}
						break;
					}
				}
				sourceWidth = hf;
				sourceHeight = vf;
				inSampleSize++;
			}
			// The downsampled decode uses RGB_565, which has no alpha; the full-size branch below
			// keeps the decoder's default config.
			options.inPreferredConfig = Config.RGB_565;
			options.inJustDecodeBounds = false;
			// The sample factor is 2 to the power inSampleSize, the halvings counted. Example:
			// source width 1000 and deserWidth 300 give inSampleSize 2 and factor 4. That is a
			// 250 px wide decode, which the scaler then stretches to 300.
			options.inSampleSize = 1 << inSampleSize;
			// The bounds pass has already read from the stream. A stream with mark support was
			// reset to its start above; one without is closed and reopened from the same Uri
			// before the pixel decode. If reopening fails, in keeps the closed stream.
			if (!isSupportRewind) {
				// 如果输入流不支持重置，则重新获取，避免不必要的麻烦
				try {
					in.close();
					in = context.getContentResolver().openInputStream(uri);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			rs = BitmapFactory.decodeStream(in, null, options);
			closeStream(in);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		} else {
			// Reached when the source is no wider than deserWidth, or when the bounds pass yielded
			// no size; the full-size decode is then scaled up or left as is.
			options.inJustDecodeBounds = false;
			if (!isSupportRewind) {
				// 如果输入流不支持重置，则重新获取，避免不必要的麻烦
				try {
					in.close();
					in = context.getContentResolver().openInputStream(uri);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			rs = BitmapFactory.decodeStream(in, null, options);
			closeStream(in);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		}
	}

	/**
	 * A failure to close is printed and swallowed.
	 */
	private static void closeStream(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载Bitmap
	 * 
	 * @param imagePath
	 * @param deserWidth
	 * @return
	 */
	public static Bitmap loadMipmap(final String imagePath,
			final int deserWidth) {
		// Same scheme as the Uri overload, but the file is opened by path for each decode, so no
		// rewinding is needed.
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int inSampleSize = 0;
		int sourceWidth = options.outWidth;
		int sourceHeight = options.outHeight;
		// Example: with an 800 px source and deserWidth 700, the first step has hf 400. f1 is
		// 0.875 and f2 is about 0.571, so no extra halving is taken, the factor is 1 and the 800
		// px decode is scaled down to 700. With deserWidth 500, f2 is 0.8 and beats f1 at 0.625,
		// giving factor 2 and a 400 px decode stretched to 500.
		if (deserWidth < sourceWidth) {
			while (true) {
				int hf = sourceWidth >> 1;
				int vf = sourceHeight >> 1;
				if (hf == 0 || vf == 0) {
					break;
				}
				// 如果原始宽高大于欲被反序列化的宽高
				if (deserWidth <= sourceWidth) {
					// 如果当前宽度小于欲被反序列化的宽度
					if (deserWidth > hf) {
						float f1 = (float) deserWidth / sourceWidth;
						float f2 = (float) hf / deserWidth;
						if (f2 > f1) {
							inSampleSize++;
						}
						break;
					}
				}
				sourceWidth = hf;
				sourceHeight = vf;
				inSampleSize++;
			}
			options.inPreferredConfig = Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1 << inSampleSize;
			Bitmap rs = BitmapFactory.decodeFile(imagePath, options);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		} else {
			options.inJustDecodeBounds = false;
			Bitmap rs = BitmapFactory.decodeFile(imagePath, options);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		}
	}
	
	/**
	 * 加载Bitmap
	 * 
	 * @param resid
	 * @param deserWidth
	 * @return
	 */
	public static Bitmap loadMipmap(final Context context, final int resid,
			final int deserWidth) {
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// Same scheme again for a drawable resource.
		BitmapFactory.decodeResource(context.getResources(), resid, options);
		int inSampleSize = 0;
		int sourceWidth = options.outWidth;
		int sourceHeight = options.outHeight;
		if (deserWidth < sourceWidth) {
			while (true) {
				int hf = sourceWidth >> 1;
				int vf = sourceHeight >> 1;
				if (hf == 0 || vf == 0) {
					break;
				}
				// 如果原始宽高大于欲被反序列化的宽高
				if (deserWidth <= sourceWidth) {
					// 如果当前宽度小于欲被反序列化的宽度
					if (deserWidth > hf) {
						float f1 = (float) deserWidth / sourceWidth;
						float f2 = (float) hf / deserWidth;
						if (f2 > f1) {
							inSampleSize++;
						}
						break;
					}
				}
				sourceWidth = hf;
				sourceHeight = vf;
				inSampleSize++;
			}
			// Unlike the other two overloads, the sampled decode here keeps the default config
			// instead of switching to RGB_565.
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1 << inSampleSize;
			Bitmap rs = BitmapFactory.decodeResource(context.getResources(),
					resid, options);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		} else {
			options.inJustDecodeBounds = false;
			Bitmap rs = BitmapFactory.decodeResource(context.getResources(),
					resid, options);
			rs = scalerBitmapAndReleaseSource(rs, deserWidth);
			return rs;
		}
	}

	/**
	 * 返回缩放后的Bitmap并Recycle原始Bitmap
	 * 
	 * @param src
	 * @param deserWidth
	 * @param config
	 * @return
	 */
	public static Bitmap scalerBitmapAndReleaseSource(final Bitmap src,
			final int deserWidth, final Config config) {
		// The aspect ratio is kept: the height is scaled by the same factor and truncated.
		// Example: a 250x400 bitmap with deserWidth 300 gives f 1.2 and a 300x480 result.
		Bitmap rs = src;
		// When the width already matches, src itself is returned and not recycled. Otherwise src
		// is recycled after drawing, so callers must not use it again.
		if (rs.getWidth() != deserWidth) {
			float f = (float) deserWidth / rs.getWidth();
			Rect rect = new Rect(0, 0, deserWidth, (int) (rs.getHeight() * f));
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
					config);
			Canvas g = new Canvas(bitmap);
			// With a null paint the bitmap is drawn without filtering.
			g.drawBitmap(rs, null, rect, null);
			rs.recycle();
			rs = bitmap;
		}
		return rs;
	}
	
	/**
	 * 返回缩放后的Bitmap并Recycle原始Bitmap
	 * 
	 * @param src
	 * @param deserWidth
	 * @return
	 */
	public static Bitmap scalerBitmapAndReleaseSource(final Bitmap src,
			final int deserWidth) {
		// The scaled copy keeps the source bitmap's pixel config.
		return scalerBitmapAndReleaseSource(src, deserWidth,
				src.getConfig());
	}
	
	
	/**
	 * 设置文答的图片状态
	 * 
	 * @param iv
	 * @param questionStatus
	 */
	public static void setWenDaZhuangTaiPic(Context cx, ImageView iv,
			int questionStatus) {
		// Statuses 2, 3 and 5 share one image, as do 1, 6 and 9, and 8 and 10. Any other value
		// leaves both the image and the visibility of iv unchanged.
		switch (questionStatus) {
		// Each matched case sets the drawable and also forces iv visible, so a view hidden
		// elsewhere is shown again.
		case 0:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"ic_status_unapplied"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"yibohui1_6_9"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"yishouli_2_3"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"yishouli_2_3"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 4:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"ic_status_daizhuanban"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 5:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"yishouli_2_3"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 6:
		case 9:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"yibohui1_6_9"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 7:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"ic_status_answered"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 8:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"ic_status_resolved"));
			iv.setVisibility(View.VISIBLE);
			break;
		case 10:
			iv.setImageResource(ResUtil.getResofR(cx).getDrawable(
					"ic_status_resolved"));
			iv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
