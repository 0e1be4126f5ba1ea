package com.garmelio.kolesov.image;

import android.widget.ImageView;

public class ImageLoader {
	public static void load(ImageView imageView, String url) {
		String[] listOfImages = {"http://media.example/2014/04/fan_zone_144.png"};
		// The array's initial entry is always replaced by the given url.
		listOfImages[0] = url;
		// A null view starts no task at all.
		if (imageView != null) {
			new ImageLoadTask(imageView).execute(listOfImages);
		}
	}
}
