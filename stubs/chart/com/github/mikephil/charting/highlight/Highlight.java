/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.highlight;

/** The bar a tap hit. */
public class Highlight {
}
