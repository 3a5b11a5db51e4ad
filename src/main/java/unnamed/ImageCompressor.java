/*
 * Shrinks an image file to a 300-pixel-wide bitmap, recompresses it under a size limit and writes
 * it to a timestamped file under a folder on external storage. It returns that file's path.
 * saveCompressedImage first reads only the bounds to pick a subsampling factor, then decodes,
 * scales and passes the bitmap through compressToSize before writing. The constructor only stores
 * a context, and all the work is static.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 读取图片，经过缩放和压缩后保存到SD卡中，并返回文件路径
 *
 */
public final class ImageCompressor {

	/**
	 *上下文
	 */
	private Context context;

	public ImageCompressor(Context ctx) {
		context = ctx;
	}

	/**
	 * 压缩图片后保存，并返回文件路径
	 * @param sourceFileName 源图片路径
	 * @return 保存后的文件路径
	 * @throws IOException
	 */
	public static String saveCompressedImage(String sourceFileName)
			throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// 只读取图片的宽高
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourceFileName, opt);

		opt.inJustDecodeBounds = false;
		// 缩放的目标大小，宽高
		final int REQUIRED_WIDTH = 300;
		// Keeps the source aspect ratio, so a 1200x900 source gives 900*300/1200 = 225, with
		// integer division truncating.
		final int REQUIRED_HEIGHT = opt.outHeight * REQUIRED_WIDTH
				/ opt.outWidth;

		int width_tmp = opt.outWidth, height_tmp = opt.outHeight;
		int scale = 1;
		// For that 1200x900 source, width exceeds height, so scale = round(900/225) = 4 and the
		// decode is subsampled before the exact resize below.
		if (height_tmp > REQUIRED_HEIGHT || width_tmp > REQUIRED_WIDTH) {
			if (width_tmp > height_tmp) {
				scale = Math.round((float) height_tmp / REQUIRED_HEIGHT);
			} else {
				scale = Math.round((float) width_tmp / REQUIRED_WIDTH);
			}
		}

		opt.inSampleSize = scale;

		// 获取到生成的图片对象
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeFile(sourceFileName, opt);
		// 按目标宽高缩放
		bitmap = Bitmap.createScaledBitmap(bitmap, 300, REQUIRED_HEIGHT, false);
		bitmap = compressToSize(bitmap);// 循环降低图片质量直到满足大小

		String sdCardDir = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "test/headImg/";
		// The name has one-second resolution, so two calls in the same second target the same
		// file, and the earlier one is deleted below.
		String format = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		final File file = new File(sdCardDir + File.separator + format + ".jpg");

		if (file.exists()) {
			file.delete();
		}

		/*
		 * 目录不存在时创建
		 */
		if (!new File(sdCardDir).exists()) {
			new File(sdCardDir).mkdirs();
		}

		file.createNewFile();

		FileOutputStream fo = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
		fo.flush();
		fo.close();
		// The bitmap is recycled here and only the path leaves this method.
		bitmap.recycle();
		System.gc();

		return file.getPath();
	}

	/**
	 * 使用JPEG格式逐步降低质量，直到小于100KB，得到bitmap对象
	 */
	private static Bitmap compressToSize(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
		int options = 100;
		// The first pass uses quality 80. Each later pass resets options to 100 minus 10 per round
		// (90, 80, ...) until the integer kilobyte count is at most 100.
		while (os.toByteArray().length / 1024 > 100) {
			options -= 10;
			os.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
		}
		// Decodes the compressed JPEG bytes back into a bitmap, so the caller receives the quality
		// loss in pixel form.
		return BitmapFactory.decodeStream(
				new ByteArrayInputStream(os.toByteArray()), null, null);
	}
}
