/*
 * Checks ImageUtil under Robolectric: scaled decodes from files, content URIs and resources, and
 * the inSampleSize it picks. It also covers the image and avatar URL rules built on ServerConfig,
 * and the status-to-drawable table. Test pictures are real PNGs written by png(), while bitmap
 * sizes and decode options are read from Robolectric's shadows.
 */
package com.zalneno.smw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.wendeng.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Writes an all-black RGB PNG of the given size to a temp file that is removed when the JVM
	 * exits, and returns its path.
	 */
	private String png(int w, int h) throws Exception {
		File f = File.createTempFile("img", ".png");
		f.deleteOnExit();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getPath();
	}

	@Test
	public void loadsAndScalesPictures() throws Exception {
		Bitmap icon = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		// The result keeps the icon's 60 by 40 size rather than the 12 by 12 size of the badge.
		Bitmap badge = ImageUtil.generatorContactCountIcon(icon, "3", Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888));
		assertEquals(60, badge.getWidth());
		assertEquals(40, badge.getHeight());

		Bitmap res = ImageUtil.readBitmap(ctx, R.drawable.service_default_icon, Bitmap.Config.RGB_565);
		assertEquals(48, res.getWidth());

		String path = png(1000, 800);
		Bitmap fromPath = ImageUtil.loadMipmap(path, 300);
		// The height follows the width's ratio: 800 × 300 / 1000 = 240.
		assertEquals(300, fromPath.getWidth());
		assertEquals(240, fromPath.getHeight());
		Bitmap fromUri = ImageUtil.loadMipmap(ctx, Uri.fromFile(new File(path)), 300);
		assertEquals(300, fromUri.getWidth());
		Bitmap fromRes = ImageUtil.loadMipmap(ctx, R.drawable.service_default_icon, 96);
		assertEquals(96, fromRes.getWidth());
		// A file that does not exist gives null rather than an exception.
		assertNull(ImageUtil.loadMipmap(ctx, Uri.fromFile(new File(path + ".none")), 300));
	}

	/** Native graphics: a decode from a used-up stream gives no picture here. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loadMipmapReadsARewindableStreamAgainAndClosesIt() throws Exception {
		final boolean[] closed = {false};
		Uri content = Uri.parse("content://pictures.example/1");
		// A ByteArrayInputStream can be reset and read again. close() is overridden only to set
		// the flag, so the test sees whether loadMipmap closes the stream.
		shadowOf(ctx.getContentResolver()).registerInputStream(content,
				new ByteArrayInputStream(Files.readAllBytes(Paths.get(png(1000, 800)))) {
					@Override
					public void close() {
						closed[0] = true;
					}
				});
		Bitmap fromContent = ImageUtil.loadMipmap(ctx, content, 300);
		assertEquals(300, fromContent.getWidth());
		assertEquals(240, fromContent.getHeight());
		assertTrue(closed[0]);
	}

	@Test
	public void loadMipmapSamplesByTheHalvingsCounted() throws Exception {
		// 1000 -> 500: one halving, decoded at 500 wide and kept as it is
		Bitmap half = ImageUtil.loadMipmap(png(1000, 800), 500);
		// The shadow bitmap's description records the decode options, so the sample size can be
		// read from it; the description also serves as the failure message.
		assertTrue(shadowOf(half).getDescription(), shadowOf(half).getDescription().contains("inSampleSize=2"));
		// 1000 -> 300: 250 is nearer than 500, so two halvings
		Bitmap quarter = ImageUtil.loadMipmap(png(1000, 800), 300);
		assertTrue(shadowOf(quarter).getDescription(), shadowOf(quarter).getDescription().contains("inSampleSize=4"));
		// 400 -> 300: 400 is nearer than 200, decoded whole then scaled down
		Bitmap whole = ImageUtil.loadMipmap(png(400, 400), 300);
		assertFalse(shadowOf(whole).getDescription(), shadowOf(whole).getDescription().contains("inSampleSize"));
		assertEquals(300, whole.getWidth());
	}

	/**
	 * The derived names put -largeicon or -smallicon before the last dot. They give "" when there
	 * is no dot or when the dot is the first character, as with ".png", and empty or null input
	 * gives "" everywhere.
	 */
	@Test
	public void imageUrlRules() {
		String base = ServerConfig.getImageUri();
		assertEquals(base + "a/b.png", ImageUtil.getImageUrl(ctx, "a/b.png"));
		assertEquals("", ImageUtil.getImageUrl(ctx, ""));
		assertEquals(base + "a.b/c-largeicon.png", ImageUtil.getLargeImageUrl(ctx, "a.b/c.png"));
		assertEquals("", ImageUtil.getLargeImageUrl(ctx, "nodot"));
		assertEquals(base + "a.b/c-smallicon.png", ImageUtil.getSmallImageUrl(ctx, "a.b/c.png"));
		assertEquals("", ImageUtil.getSmallImageUrl(ctx, ".png"));
		assertEquals("", ImageUtil.getSmallImageUrl(ctx, null));

		// The avatar file name comes from FileUtil.getHeadPhoneName, and the size suffix is added
		// with a .jpg ending.
		String name = FileUtil.getHeadPhoneName("13800000000");
		assertEquals(ServerConfig.getAvatarUrl() + name + "-smallicon.jpg", ImageUtil.getHeadPhotoImgUrl(ctx, "13800000000"));
		assertEquals(ServerConfig.getAvatarUrl() + name + "-largeicon.jpg", ImageUtil.getLargeHeadPhotoImgUrl(ctx, "13800000000"));
		assertEquals("", ImageUtil.getHeadPhotoImgUrl(ctx, ""));
		assertEquals("", ImageUtil.getLargeHeadPhotoImgUrl(ctx, null));
	}

	@Test
	public void statusPictures() {
		// The table is indexed by status 0 to 10, and several statuses share a picture; for
		// example, 2, 3 and 5 all show yishouli_2_3.
		int[] expected = {R.drawable.ic_status_unapplied, R.drawable.yibohui1_6_9, R.drawable.yishouli_2_3,
				R.drawable.yishouli_2_3, R.drawable.ic_status_daizhuanban, R.drawable.yishouli_2_3,
				R.drawable.yibohui1_6_9, R.drawable.ic_status_answered, R.drawable.ic_status_resolved,
				R.drawable.yibohui1_6_9, R.drawable.ic_status_resolved};
		for (int status = 0; status < expected.length; status++) {
			ImageView iv = new ImageView(ctx);
			// Each view starts hidden, which shows that the call also makes the view visible for
			// every known status.
			iv.setVisibility(View.GONE);
			ImageUtil.setWenDaZhuangTaiPic(ctx, iv, status);
			assertEquals("status " + status, expected[status], shadowOf(iv.getDrawable()).getCreatedFromResId());
			assertEquals(View.VISIBLE, iv.getVisibility());
		}
		// an unknown status leaves the row's picture as it was
		ImageView iv = new ImageView(ctx);
		iv.setImageResource(R.drawable.no_data);
		iv.setVisibility(View.GONE);
		// 11 is one past the table, so neither the picture nor the visibility changes.
		ImageUtil.setWenDaZhuangTaiPic(ctx, iv, 11);
		assertEquals(R.drawable.no_data, shadowOf(iv.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, iv.getVisibility());
	}
}
