package cn.com.jalnenor.azdome.test.model;

/** The answer to a phone registration; no file names what it carries. */
public class ApiPhoneModel {
}
