// Stand-in for Google Fit's data set: data points of one data type, sent together.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints;

    private DataSet(DataType dataType, List<DataPoint> dataPoints) {
        this.dataType = dataType;
        this.dataPoints = dataPoints;
    }

    /**
     * Keyed by data type alone, whereas Google Fit's builder takes a DataSource, which carries the
     * data type along with where the data came from.
     */
    public static Builder builder(DataType dataType) {
        return new Builder(dataType);
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }

    public static final class Builder {
        private final DataType dataType;
        private final List<DataPoint> dataPoints = new ArrayList<>();

        private Builder(DataType dataType) {
            this.dataType = dataType;
        }

        public Builder add(DataPoint dataPoint) {
            if (dataPoint.getDataType() != dataType) {
                throw new IllegalArgumentException("a " + dataPoint.getDataType().getName() + " point in a " + dataType.getName() + " set");
            }
            dataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(dataType, new ArrayList<>(dataPoints));
        }
    }
}
