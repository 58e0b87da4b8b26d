package com.valvavia.android.util;

public class UnitFormat {

	/**
	 * Splits inches into feet (12") and inches.
	 * @param inches Number of inches.
	 * @return Array of two integers where array[0] is number of feet and array[1] is inches.
	 */
	public static int[] splitFeetInches(int inches) {
		final int[] arr = new int[2];
		arr[0] = inches / 12;
		arr[1] = inches % 12;
		return arr;
	}

	public static int[] cmToFeetInches(int cm) {
		final int[] arr = new int[2];
		// Rounds the whole length to inches before splitting, so the feet and inches always add up
		// to the rounded total. Example: 180 cm gives 71 in, which is {5, 11}.
		arr[1] = cmToInchesRounded(cm);
		arr[0] = arr[1] / 12;
		arr[1] = arr[1] % 12;
		return arr;
	}

	public static int cmToInchesRounded(int cm) {
		return Math.round(((float) cm) / 2.54f);
	}

}
