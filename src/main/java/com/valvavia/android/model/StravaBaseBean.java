package com.valvavia.android.model;

public class StravaBaseBean {
}
