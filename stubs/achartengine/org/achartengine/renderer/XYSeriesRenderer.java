// Replacement for AChartEngine (see org.achartengine.ChartFactory): how one series is drawn.
// Chart values and legend settings are accepted and unused: this replacement draws neither.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
    private final List<FillOutsideLine> fills = new ArrayList<>();
    private int color = Color.BLUE;
    private float lineWidth = 1;

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fills.toArray(new FillOutsideLine[0]);
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setShowLegendItem(boolean show) {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * The area to fill; BOUNDS_ALL fills between the line and the bottom of the chart.
     */
    public static class FillOutsideLine {
        public enum Type {
            BOUNDS_ALL
        }

        private int color = Color.argb(125, 0, 0, 200);

        public FillOutsideLine(Type type) {
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
