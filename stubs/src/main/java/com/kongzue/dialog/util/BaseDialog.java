/*
 * Stand-in for DialogV3 (com.kongzue.dialog), which no registry serves: what a button listener is
 * told its dialog is.
 */
package com.kongzue.dialog.util;

public class BaseDialog {
}
