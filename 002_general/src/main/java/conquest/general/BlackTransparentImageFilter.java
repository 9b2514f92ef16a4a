/*
 * Filters ARGB pixels: any fully transparent pixel becomes 0 with its colour bits cleared, and
 * every other pixel passes through with alpha and colour unchanged.
 */
package conquest.general;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

//----------------------------------------------
//-----BlackTransparentImageFilter----------------
//----------------------------------------------
public class BlackTransparentImageFilter extends RGBImageFilter {
	public int filterRGB(int x, int y, int rgb) {
		DirectColorModel rdcm = (DirectColorModel) ColorModel.getRGBdefault();
		int r = rdcm.getRed(rgb);
		int g = rdcm.getGreen(rgb);
		int b = rdcm.getBlue(rgb);
		int a = rdcm.getAlpha(rgb);
		// e.g. 0x00FF8040 becomes 0x00000000, while 0x80FF8040 stays as it is.
		if (a == 0)
			return a << 24 | 0 | 0 | 0;
		return a << 24 | r << 16 | g << 8 | b;
	}
}
