package com.valvavia.android.greendao.helper;

import android.content.Context;

import com.valvavia.android.greendao.gen.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }
}
