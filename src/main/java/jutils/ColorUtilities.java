package jutils;

import java.awt.Color;

public class ColorUtilities {

    /** the same hue and saturation at full brightness */
    public static Color brightest(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return Color.getHSBColor(hsb[0], hsb[1], 1f);
    }
}
