package com.valvavia.android.util;

public class UnitUtil {

	public static double convertWeightScaleAsDouble(float original) {
		float result = convertWeightScale(original);
		return (double) result;
	}

	public static float convertWeightScale(float original) {
		// Divides the value by 1.6.
		return original / 1.6f;
	}

	/**
	 * 磅对千克
	 * @param pounds to kg
	 * @return int
	 */
	public static int poundsToKg(float pounds) {
		// The cast cuts off the fraction instead of rounding, as do the other int conversions
		// below. Example: 150 lb gives 68 kg.
		return (int) (pounds * 0.4535924f);
	}

	/**
	 * 英寸对厘米。
	 */
	public static int inchesToCm(int inches) {
		// Dividing by inches-per-cm is the same as multiplying by 2.54.
		return (int) ((float) inches / 0.3937008f);
	}

	/**
	 * 厘米对英寸
	 */
	public static int cmToInches(int cm) {
		return (int) ((float) cm * 0.3937008f);
	}

	/**
	 * 千克对磅 （千克*2.2046226 = 磅）
	 * @param kg to pounds
	 * @return int
	 */
	public static int kgToPounds(float kg) {
		return (int) ((double) kg * 2.2046226d);
	}

}
