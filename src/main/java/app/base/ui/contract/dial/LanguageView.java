/*
 * View callbacks that deliver a list of LanguageBean entries, or signal an empty state.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.LanguageBean;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface LanguageView extends MvpView {
    void showLanguages(List<LanguageBean> languageBeanList);
    void showLanguageEmpty();
}
