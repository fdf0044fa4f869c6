/*
 * Builds the general feedback form on the base activity: content is required and email is
 * optional. A feedback type is picked from four radio buttons. The social field is sent as
 * "facebook" for non-Chinese overseas channels and as "qq" otherwise, and initExtraViews swaps the
 * label under the opposite condition so the two stay consistent.
 */
package com.common.activity;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.feedback.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFeedbackActivity {
  private EditText phoneEdit;
  /**
   * Starts as the improve button and is then the last button checked; its tag becomes the "type"
   * field.
   */
  private CompoundButton selectedType;

  // Keeps only one feedback type checked at a time
  private void onTypeChecked(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // Unchecks the previous choice, which fires this listener again with isChecked false, so
      // that call does nothing.
      this.selectedType.setChecked(false);
      this.selectedType = buttonView;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_common_feedback;
  }

  @Override
  protected boolean validateInput() {
    return checkContent() && checkEmail(false);
  }

  @Override
  protected void resetForm() {
    super.resetForm();
    // The phone field belongs only to this layout, so the base reset does not clear it.
    clearText(phoneEdit);
  }

  @Override
  protected void initExtraViews() {
    phoneEdit = findViewById(R.id.et_phone);
    TextView tvFb = findViewById(R.id.tv_feedback);
    CompoundButton rbImprove = (RadioButton) findViewById(R.id.rb_improve);
    CompoundButton rbComplain = (RadioButton) findViewById(R.id.rb_complain);
    CompoundButton rbTucao = (RadioButton) findViewById(R.id.rb_tucao);
    CompoundButton rbBug = (RadioButton) findViewById(R.id.rb_bug);
    // The field is set by its initializer when the activity is constructed, before onCreate calls
    // this method, so it is never null here.
    rbImprove.setOnCheckedChangeListener(checkListener);
    rbComplain.setOnCheckedChangeListener(checkListener);
    rbTucao.setOnCheckedChangeListener(checkListener);
    rbBug.setOnCheckedChangeListener(checkListener);
    selectedType = rbImprove;
    if (isChineseLanguage() || !isChannelOverseas()) {
      tvFb.setText(R.string.com_feedback_contact_QQ);
    }
  }

  @Override
  protected JSONObject buildParams() {
    JSONObject json = new JSONObject();
    String content = contentEdit.getText().toString();
    String email = emailEdit.getText().toString();
    String phone = phoneEdit.getText().toString();
    String social = facebookEdit.getText().toString();
    // Each radio button needs a tag in the layout, because a missing tag makes this line throw.
    String type = selectedType.getTag().toString();

    try {
      json.put("type", type);
      json.put("content", content);
      json.put("email", email);
      json.put("phonenum", phone);
      if (!isChineseLanguage() && isChannelOverseas()) {
        json.put("facebook", social);
      } else {
        json.put("qq", social);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json;
  }

  private final CompoundButton.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> onTypeChecked(buttonView, isChecked);
}
