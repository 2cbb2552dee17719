/*
 * Placeholder so that the home screen compiles until issue 12 brings the real CommunicationService
 * (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. Nothing opens or starts it before that.
 */
package cn.com.jalnenor.azdome.jieli.service;

public class CommunicationService {
}
