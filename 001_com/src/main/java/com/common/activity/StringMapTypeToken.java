package com.common.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type token for a map of strings; the activity it holds is never read here.
 */
class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final BaseFeedbackActivity activity;

    StringMapTypeToken(BaseFeedbackActivity baseFeedbackActivity) {
        this.activity = baseFeedbackActivity;
    }
}
