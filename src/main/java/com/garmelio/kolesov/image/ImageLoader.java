/*
 * Loads a URL's image into a view in the background, ignoring null views.
 */
package com.garmelio.kolesov.image;

import android.widget.ImageView;

public class ImageLoader {
	public static void load(ImageView imageView, String url) {
		if (imageView != null) {
			new ImageLoadTask(imageView).execute(url);
		}
	}
}
