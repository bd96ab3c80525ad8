// Stand-in for MPAndroidChart v3.0.0 (Highlight): a highlighted value; the code only clears highlights.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
