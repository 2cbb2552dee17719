/*
 * Stand-in for DialogV3 (com.kongzue.dialog), which no registry serves: what a button listener is
 * told its dialog is, which it can close.
 */
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    public abstract void doDismiss();
}
