/*
 * Reads the boolean constant useAppCommonInfoPage through ConstantReflector, passing false as the
 * default.
 */
package com.common.common.utils;

import com.common.common.ConstantReflector;

public class AppFeatureUtils {
	public static boolean getUseAppCommonInfoPage(){
		return ConstantReflector.getAdsContantValueBool("useAppCommonInfoPage", false);
	}
}
