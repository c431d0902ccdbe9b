// Replacement for AChartEngine (see org.achartengine.ChartFactory): how a whole chart is drawn.
// Labels, zoom and pan settings are accepted and unused: this replacement draws no labels and
// handles no touch.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private int xAxisColor = Color.LTGRAY;
    private int yAxisColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setXLabels(int xLabels) {
    }

    public void setYLabels(int yLabels) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public int getXAxisColor() {
        return xAxisColor;
    }

    public void setXAxisColor(int color) {
        xAxisColor = color;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public void setYAxisColor(int color) {
        yAxisColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }
}
