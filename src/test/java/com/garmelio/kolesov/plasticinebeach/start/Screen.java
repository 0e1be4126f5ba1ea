package com.garmelio.kolesov.plasticinebeach.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

/**
 * Shared by the start runners: saves an activity's screen as a PNG and prints its visible texts.
 */
final class Screen {

	static void save(Activity activity, String file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// A fixed 1080×1920 pixels is 360×640 dp at xxhdpi (3×), matching the callers' qualifiers.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(decor.getMeasuredWidth(), decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "), visible texts:");
		printTexts(decor);
	}

	private static void printTexts(View view) {
		// A view that is invisible or gone skips its whole subtree, so no text inside it is
		// printed.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
