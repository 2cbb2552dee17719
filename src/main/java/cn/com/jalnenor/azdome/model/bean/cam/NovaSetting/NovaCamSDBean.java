package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

/**
 * A Nova camera's XML reply; its elements are read as the screens need them.
 */
public class NovaCamSDBean implements Serializable {
}
