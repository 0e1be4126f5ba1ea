package com.garmelio.kolesov.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
	private final ImageView imageView;

	public ImageLoadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * Returns null when the download throws IOException or the stream cannot be decoded.
	 */
	private Bitmap downloadBitmap(String url) {
		Bitmap loadedBitmap = null;
		try (InputStream content = (InputStream) new URL(url).getContent()) {
			loadedBitmap = BitmapFactory.decodeStream(content);
		} catch (IOException e) {
			// a failed download leaves the bitmap null
		}
		return loadedBitmap;
	}

	// Loads the bitmap from the first of the provided URLs
	protected Bitmap loadBitmap(String... urls) {
		for (String url : urls) {
			// Returns on the first element, so any further URLs are ignored.
			return downloadBitmap(url);
		}
		return null;
	}

	// Shows the loaded bitmap in the image view.
	protected void showBitmap(Bitmap loadedBitmap) {
		super.onPostExecute(loadedBitmap);
		imageView.setImageBitmap(loadedBitmap);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		return loadBitmap(urls);
	}

	@Override
	protected void onPostExecute(Bitmap newBitmap) {
		showBitmap(newBitmap);
	}
}
