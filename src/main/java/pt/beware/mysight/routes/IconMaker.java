/*
 * Draws a square discount marker: an orange disc filling the bitmap, then the currency symbol
 * painted white into a smaller square bitmap that is pasted centred.
 */
package pt.beware.mysight.routes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.carlosefonseca.common.utils.ImageUtils;

import pt.beware.mysight.services.Pricing;

public final class IconMaker {

	private IconMaker() {
	}

	/** A px-square discount marker: the currency symbol, white on an orange disc. */
	public static Bitmap createDiscountIcon(int px) {
		Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0xE6, 0x51, 0x00));
		canvas.drawCircle(px / 2f, px / 2f, px / 2f, paint);
		// px/4 rounds down, so the symbol square is px - 2*inset. For example, px 42 gives inset
		// 10 and a 22 px symbol drawn at (10,10).
		int inset = px / 4;
		Bitmap symbol = Bitmap.createBitmap(px - 2 * inset, px - 2 * inset, Bitmap.Config.ARGB_8888);
		ImageUtils.placeTextFillingCanvas(new Canvas(symbol), Pricing.getCurrencySymbol(), Color.WHITE, null);
		canvas.drawBitmap(symbol, inset, inset, null);
		return bitmap;
	}
}
