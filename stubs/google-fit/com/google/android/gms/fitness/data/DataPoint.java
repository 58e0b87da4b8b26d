// Stand-in for Google Fit's data point: one record's time and field values.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final long timestamp;
    private final Map<Field, Integer> values;

    private DataPoint(DataType dataType, long timestamp, Map<Field, Integer> values) {
        this.dataType = dataType;
        this.timestamp = timestamp;
        this.values = values;
    }

    public static Builder builder(DataType dataType) {
        return new Builder(dataType);
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timestamp, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the int itself and throws NullPointerException for a field never set, since the null
     * is unboxed; Google Fit's getValue returns a Value object instead.
     */
    public int getValue(Field field) {
        return values.get(field);
    }

    public static final class Builder {
        private final DataType dataType;
        private final Map<Field, Integer> values = new HashMap<>();
        private long timestamp;

        private Builder(DataType dataType) {
            this.dataType = dataType;
        }

        public Builder setTimestamp(long time, TimeUnit unit) {
            timestamp = unit.toMillis(time);
            return this;
        }

        public Builder setField(Field field, int value) {
            values.put(field, value);
            return this;
        }

        public DataPoint build() {
            return new DataPoint(dataType, timestamp, new HashMap<>(values));
        }
    }
}
