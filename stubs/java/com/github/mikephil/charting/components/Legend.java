// Stand-in for MPAndroidChart v3.0.0 (Legend): keeps the legend's settings and custom entries.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE
    }

    public enum LegendPosition {
        ABOVE_CHART_RIGHT, BELOW_CHART_CENTER
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private LegendForm mShape = LegendForm.SQUARE;
    private LegendPosition mPosition;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private boolean mWordWrapEnabled;
    private List<LegendEntry> mEntries = new ArrayList<>();
    private float mFormSize = 8f;
    private float mFormToTextSpace = 5f;
    private float mXEntrySpace = 6f;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    /**
     * Only stores the position, whereas this deprecated setter in MPAndroidChart translates it
     * into alignment, orientation and draw-inside settings.
     */
    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setDirection(LegendDirection direction) {
        mDirection = direction;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public void setCustom(List<LegendEntry> entries) {
        mEntries = new ArrayList<>(entries);
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
