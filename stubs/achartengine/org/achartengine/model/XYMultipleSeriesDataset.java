// Replacement for AChartEngine (see org.achartengine.ChartFactory): the series of one chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries series) {
        this.series.add(series);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
