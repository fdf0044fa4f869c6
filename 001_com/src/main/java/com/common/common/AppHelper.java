package com.common.common;

/**
 * The application facade under another name: same statics as UserApp (curApp, LogD, LogE).
 */
public class AppHelper extends UserApp {
}
