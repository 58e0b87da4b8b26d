package com.valvavia.android.model.bean;

public class WeatherResult {
}
