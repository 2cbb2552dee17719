package cn.com.jalnenor.azdome.constant;

/**
 * A file on the camera's card, as the albums list it.
 */
public class CalveRelFile {
}
