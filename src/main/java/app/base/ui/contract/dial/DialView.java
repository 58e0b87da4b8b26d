/*
 * Marker view with no methods beyond those it inherits from MvpView.
 */
package app.base.ui.contract.dial;

import app.base.ui.mvp.MvpView;

public interface DialView extends MvpView {
}
