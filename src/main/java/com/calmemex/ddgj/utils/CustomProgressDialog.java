package com.calmemex.ddgj.utils;

/**
 * The app's one loading spinner, shared with the newer screens.
 */
public class CustomProgressDialog extends com.dy.safetyinspection.utils.CustomProgressDialog {
}
