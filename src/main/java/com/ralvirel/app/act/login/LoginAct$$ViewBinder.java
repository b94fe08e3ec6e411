/*
 * Copies the nine views of LoginAct's layout into the activity's fields: the phone and code
 * inputs, the code and login buttons, two hint texts, the agreement and privacy links, and the
 * loading view. It clears them again on unbind.
 */
package com.ralvirel.app.act.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, which in ButterKnife fails when the id is
   * absent from the layout and uses the quoted field name in its message. castView then converts
   * the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_phone_ed, "field 'mPhoneEd'");
    target.mPhoneEd = finder.castView(view, R.id.login_phone_ed, "field 'mPhoneEd'");
    view = finder.findRequiredView(source, R.id.login_ver_ed, "field 'mVerEd'");
    target.mVerEd = finder.castView(view, R.id.login_ver_ed, "field 'mVerEd'");
    view = finder.findRequiredView(source, R.id.login_ver_btn, "field 'mVerBtn'");
    target.mVerBtn = finder.castView(view, R.id.login_ver_btn, "field 'mVerBtn'");
    view = finder.findRequiredView(source, R.id.login_phone_hint_txt, "field 'mPhoneHintTxt'");
    target.mPhoneHintTxt = finder.castView(view, R.id.login_phone_hint_txt, "field 'mPhoneHintTxt'");
    view = finder.findRequiredView(source, R.id.login_ver_hint_txt, "field 'mVerHintTxt'");
    target.mVerHintTxt = finder.castView(view, R.id.login_ver_hint_txt, "field 'mVerHintTxt'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'mLoginAgreement'");
    target.mLoginAgreement = finder.castView(view, R.id.login_agreement, "field 'mLoginAgreement'");
    view = finder.findRequiredView(source, R.id.login_privacy, "field 'mLoginPrivacy'");
    target.mLoginPrivacy = finder.castView(view, R.id.login_privacy, "field 'mLoginPrivacy'");
    view = finder.findRequiredView(source, R.id.login_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.login_loading, "field 'mLoadingView'");
  }

  /**
   * Clears every bound field in the same order as bind, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPhoneEd = null;
    target.mVerEd = null;
    target.mVerBtn = null;
    target.mPhoneHintTxt = null;
    target.mVerHintTxt = null;
    target.mLoginBtn = null;
    target.mLoginAgreement = null;
    target.mLoginPrivacy = null;
    target.mLoadingView = null;
  }
}
