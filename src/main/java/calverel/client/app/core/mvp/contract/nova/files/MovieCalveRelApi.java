package calverel.client.app.core.mvp.contract.nova.files;

/**
 * The same file commands, as the video tab uses them.
 */
public interface MovieCalveRelApi extends CalveRelApi {
}
