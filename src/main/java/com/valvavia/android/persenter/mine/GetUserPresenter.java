package com.valvavia.android.persenter.mine;

import com.valvavia.android.base.BasePersenter;

/**
 * Adds nothing to BasePersenter; the view type stays generic.
 */
public class GetUserPresenter<V> extends BasePersenter<V> {

}
